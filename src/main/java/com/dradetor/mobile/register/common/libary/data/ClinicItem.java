/*
 * Models one clinic session slot (unit, date, weekday, time slot, department, room, doctor,
 * register and remind numbers, url and token) and converts it between several text layouts and a
 * Parcel. pares reads fifteen comma fields, the one-argument constructor reads an eleven-field '#'
 * record, and the two-argument constructor reads the fifteen-field '#' record that toRemindString
 * writes. For output, toRemoteString builds a comma list, toLocalRemindID packs a numeric key, and
 * toAskBookingString and toCheckString build text using the time slot. The Parcel write and read
 * sides share one eighteen-field order.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.mobile.register.common.libary.CommandPool;

import java.util.Locale;

public class ClinicItem implements Parcelable {
    
    private int unit;
    private int year;
    private int month;
    private int day;
    private int weekday;
    private int time;
    private int registerNo;
    private int remindNo;
    
    private String weekDayName;
    private String deptName;
    private int deptID;
    private String memo;
    private String roomID;
    private String docName;
    private String docID;
    private String title;
    
    private String urlString;
    private String tokenString;
    
    public ClinicItem () {
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(unit).append("#");
        sb.append(year).append("#");
        sb.append(month).append("#");
        sb.append(day).append("#");
        sb.append(weekday).append("#");
        sb.append(time).append("#");
        sb.append(registerNo).append("#");
        sb.append(remindNo).append("#");
        sb.append(weekDayName).append("#");
        sb.append(deptName).append("#");
        sb.append(memo).append("#");
        sb.append(roomID).append("#");
        sb.append(docName).append("#");
        sb.append(urlString).append("#");
        sb.append(tokenString);
        
        return sb.toString();
    }
    
    /**
     * Splits on commas and needs at least fifteen fields in this order: unit, year, month, day,
     * weekday, time, registerNo, remindNo, weekDayName, deptName, memo, roomID, docName,
     * urlString, tokenString. The first eight must parse as integers. Returning this allows new
     * ClinicItem().pares(s), and deptID, docID and title keep their earlier values.
     */
    public ClinicItem pares(String _infoString) {
        String [] infoAry = _infoString.split(",");

        unit = Integer.parseInt(infoAry[0]);
        year = Integer.parseInt(infoAry[1]);
        month = Integer.parseInt(infoAry[2]);
        day = Integer.parseInt(infoAry[3]);
        weekday = Integer.parseInt(infoAry[4]);
        time = Integer.parseInt(infoAry[5]);
        registerNo = Integer.parseInt(infoAry[6]);
        remindNo = Integer.parseInt(infoAry[7]);
        weekDayName = infoAry[8];
        deptName = infoAry[9];
        memo = infoAry[10];
        roomID = infoAry[11];
        docName = infoAry[12];
        urlString = infoAry[13];
        tokenString = infoAry[14];
        
        return this;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eighteen values, including deptID, docID and title, must stay in the same order as
        // the private Parcel constructor reads them, because a Parcel is read back by position.
        dest.writeInt(unit);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(weekday);
        dest.writeInt(time);
        dest.writeInt(registerNo);
        dest.writeInt(remindNo);
        dest.writeString(weekDayName);
        dest.writeString(deptName);
        dest.writeInt(deptID);
        dest.writeString(memo);
        dest.writeString(roomID);
        dest.writeString(docName);
        dest.writeString(docID);
        dest.writeString(title);
        dest.writeString(urlString);
        dest.writeString(tokenString);
    }

    public static final Parcelable.Creator<ClinicItem> CREATOR 
        = new Parcelable.Creator<ClinicItem>() {
        @Override
        public ClinicItem createFromParcel(Parcel source) {
            return new ClinicItem(source);
        }

        @Override
        public ClinicItem[] newArray(int size) {
            return new ClinicItem[size];
        }
    }; 

    private ClinicItem(Parcel source) {
        unit = source.readInt();
        year = source.readInt();
        month = source.readInt();
        day = source.readInt();
        weekday = source.readInt();
        time = source.readInt();
        registerNo = source.readInt();
        remindNo = source.readInt();
        weekDayName = source.readString();
        deptName = source.readString();
        deptID = source.readInt();
        memo = source.readString();
        roomID = source.readString();
        docName = source.readString();
        docID = source.readString();
        title = source.readString();
        urlString = source.readString();
        tokenString = source.readString();
    }
    
    public ClinicItem(String _infoString) {
        // Reads a '#' record with at least eleven fields: year, month, day and weekday at indexes
        // 0 to 3, deptName at 5, deptID at 6, time at 7, roomID at 8, memo at 9 and docName at 10.
        // Index 4 is not read. unit stays 0, and urlString, tokenString and docID stay null.
        String [] infoAry = _infoString.split("#");

        year = Integer.parseInt(infoAry[0]);
        month = Integer.parseInt(infoAry[1]);
        day = Integer.parseInt(infoAry[2]);
        weekday = Integer.parseInt(infoAry[3]);
        // weekday is used directly as an index into CommandPool.weekdayByClinicItem, so a value
        // outside that array's bounds makes the constructor throw ArrayIndexOutOfBoundsException.
        weekDayName = CommandPool.weekdayByClinicItem[weekday];
        time = Integer.parseInt(infoAry[7]);
        deptName = infoAry[5];
        deptID = Integer.parseInt(infoAry[6]);
        memo = infoAry[9];
        roomID = infoAry[8];
        docName = infoAry[10];
    }

    public ClinicItem(String _infoString, Boolean _serverFormat) {
        // Reads the fifteen-field '#' layout that toRemindString writes, in the same order, so its
        // output parses back here. A year below 1000 arrives already converted by toRemindString.
        String [] infoAry = _infoString.split("#");

        unit = Integer.parseInt(infoAry[0]);
        year = Integer.parseInt(infoAry[1]);
        month = Integer.parseInt(infoAry[2]);
        day = Integer.parseInt(infoAry[3]);
        weekday = Integer.parseInt(infoAry[4]);
        weekDayName = infoAry[5];
        deptName = infoAry[6];
        // This layout has no department number, so deptID is set to -1 instead of staying 0.
        deptID = -1;
        time = Integer.parseInt(infoAry[7]);
        memo = infoAry[8];
        roomID = infoAry[9];
        docName = infoAry[10];
        urlString = infoAry[11];
        registerNo = Integer.parseInt(infoAry[12]);
        remindNo = Integer.parseInt(infoAry[13]);
        tokenString = infoAry[14];
    }

    public int getDayIndex() {
        // Packs the date into one integer: year, then two-digit month, then two-digit day, so
        // month 12 and day 3 contribute 1203. Larger indexes therefore sort later, as long as
        // month and day stay below 100.
        return year * 10000 + month * 100 + day;
    }
    
    /**
     * Writes fields in the exact order the two-argument constructor parses them, with weekDayName
     * and deptName between weekday and time, and registerNo, remindNo and tokenString last.
     */
    public String toRemindString() {
        StringBuilder sb = new StringBuilder();
        int _year = -1;
        
        sb.append(unit).append("#");
        // Years below 1000 are ROC years; convert to the Gregorian year
        if (year < 1000) {
            _year = year + 1911;
            sb.append(_year).append("#");
        } else {
            sb.append(year).append("#");
        }
        sb.append(month).append("#");
        sb.append(day).append("#");
        sb.append(weekday).append("#");
        sb.append(weekDayName).append("#");
        sb.append(deptName).append("#");
        sb.append(time).append("#");
        sb.append(memo).append("#");
        sb.append(roomID).append("#");
        sb.append(docName).append("#");
        sb.append(urlString).append("#");
        sb.append(registerNo).append("#");
        sb.append(remindNo).append("#");
        sb.append(tokenString);
        
        return sb.toString();
    }
    
    /**
     * Builds a comma list: a literal 1, tokenString, deptName, then unit and roomID joined by '-',
     * then docName, registerNo and remindNo. A unit of zero or less is written as 1, so unit 0
     * with roomID "12" gives "1-12", while unit 3 gives "3-12".
     */
    public String toRemoteString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(1).append(",");
        sb.append(tokenString).append(",");
        sb.append(deptName).append(",");
        
        if (unit > 0)
            sb.append(unit).append("-");
        else
            sb.append("1").append("-");

        sb.append(roomID).append(",");
        sb.append(docName).append(",");
        sb.append(registerNo).append(",");
        sb.append(remindNo);
        
        return sb.toString();
    }
    
    public String toLocalRemindIDString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(unit).append(",");
        sb.append(year).append(",");
        sb.append(month).append(",");
        sb.append(day).append(",");
        sb.append(time).append(",");
        sb.append(roomID);
        
        return sb.toString();
    }
    
    public long toLocalRemindID() {
        // unit, month, day and time already fill seven digits, so six more need a long.
        long result = 0;
        // unit * 100 + month is computed in int and then widened, and the later steps multiply the
        // long. Example: unit 3, month 5, day 7, time 2 and roomID "15" give 305, then 30507, then
        // 3050702, then 3050702000015.
        result = unit * 100 + month;
        result = result * 100 + day;
        result = result * 100 + time;
        
        if (isNumeric(roomID)) {
            int roomIDInt = Integer.parseInt(roomID);
            result = result * 1000000 + roomIDInt;
        } else {
            // Any roomID that isNumeric rejects puts 9999 in the low six digits. All such rooms
            // with the same unit, month, day and time therefore share one ID.
            result = result * 1000000 + 9999;
        }
        
        return result;
    }
    
    public String toAskBookingString() {
        StringBuilder result = new StringBuilder();
        result.append("請問是否要預約");
        
        result.append(year).append("年");
        result.append(month).append("月");
        result.append(day).append("日");
        
        // time is one-based here: time 1 reads CommandPool.timeList[0], and time 0 would throw
        // ArrayIndexOutOfBoundsException.
        result.append(CommandPool.timeList[time-1]);
        
        result.append(docName).append("醫師門診").append("?");
        
        return result.toString();
    }
    
    /**
     * Concatenates zero-padded two-digit month, day and time minus one, then roomID and docName
     * with no separator. Month 5, day 7, time 2, roomID "15" and docName "D" give "050701"
     * followed by "15D".
     */
    public String toCheckString() {
        String result;
        
        result = String.format(Locale.getDefault(), "%02d", month);
        result = result
                + String.format(Locale.getDefault(), "%02d", day);
        result = result
                + String.format(Locale.getDefault(), "%02d", time-1);
        result = result + roomID + docName;
        
        return result;
    }
    
    public static Parcelable.Creator<ClinicItem> getCreator() {
        return CREATOR;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(int registerNo) {
        this.registerNo = registerNo;
    }

    public int getRemindNo() {
        return remindNo;
    }

    public void setRemindNo(int remindNo) {
        this.remindNo = remindNo;
    }

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public String getTokenString() {
        return tokenString;
    }

    public void setTokenString(String tokenString) {
        this.tokenString = tokenString;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Accepts anything Double.parseDouble accepts, such as "12", "-3" or "1.5", and returns false
     * only on NumberFormatException. A null argument makes Double.parseDouble throw
     * NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str) {
        try {
            @SuppressWarnings("unused")
            double d = Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            return false;
        }
        
        return true;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
    
}
