/*
 * Holds one weekly schedule entry (department number, doctor ID, weekday, day time slot, room
 * number and doctor name) with getters and setters, a comma-joined toString, and Parcelable
 * support so it can pass between Android components.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ClinichHourList implements Parcelable {
    
    private int deptNo;
    private String docID;
    private int weekDay;
    private int dayTime;
    private int roomNO;
    private String docName;

    public ClinichHourList() {
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(deptNo).append(",");
        sb.append(docID).append(",");
        sb.append(weekDay).append(",");
        sb.append(dayTime).append(",");
        sb.append(roomNO).append(",");
        sb.append(docName);
        
        return sb.toString();
    }
    
    public void setDeptNo (int deptNo) {
        this.deptNo = deptNo;
    }
    
    public int getDeptNo () {
        return deptNo;
    }
    
    public void setDocID (String docID) {
        this.docID = docID;
    }
    
    public String getDocID () {
        return docID;
    }
    
    public void setWeekDay (int weekDay) {
        this.weekDay = weekDay;
    }

    public int getWeekDay () {
        return weekDay;
    }
    
    public void setDayTime (int dayTime) {
        this.dayTime = dayTime;
    }

    public int getDayTime () {
        return dayTime;
    }
    
    public void setRoomNO (int roomNO) {
        this.roomNO = roomNO;
    }
    
    public int getRoomNO () {
        return roomNO;
    }

    public void setDocName (String docName) {
        this.docName = docName;
    }
    
    public String getDocName () {
        return docName;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deptNo);
        dest.writeString(docID);
        dest.writeInt(weekDay);
        dest.writeInt(dayTime);
        dest.writeInt(roomNO);
        dest.writeString(docName);
    }

    public static final Parcelable.Creator<ClinichHourList> CREATOR 
        = new Parcelable.Creator<ClinichHourList>() {
        @Override
        public ClinichHourList createFromParcel(Parcel source) {
            return new ClinichHourList(source);
        }

        @Override
        public ClinichHourList[] newArray(int size) {
            return new ClinichHourList[size];
        }
    }; 

    private ClinichHourList(Parcel source) {
        deptNo = source.readInt();
        docID = source.readString();
        weekDay = source.readInt();
        dayTime = source.readInt();
        roomNO = source.readInt();
        docName = source.readString();
    }
    
}
