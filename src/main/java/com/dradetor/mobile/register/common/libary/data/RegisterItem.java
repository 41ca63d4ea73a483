/*
 * Mutable value object filled through setters. room, title and deptNO have setters but no getters,
 * so outside this class they are only read back by rebuilding the item from a Parcel through
 * CREATOR.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable row of the register table: session, number, room, status and doctor. Fields are
 * written to and read from the Parcel in the same order.
 */
public class RegisterItem implements Parcelable {

    private int time;
    private int no;
    /**
     * Text and int forms of the room are set and kept apart; neither is derived from the other.
     */
    private String roomString;
    private int room;
    private int status;
    private String doctorIDString;
    private String doctorName;
    /**
     * Like the room, the title has a text field and an int field, each set on its own.
     */
    private String titleString;
    private int title;
    private int deptNO;

    public RegisterItem() {
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getRoomString() {
        return roomString;
    }

    public void setRoomString(String roomString) {
        this.roomString = roomString;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDoctorIDString() {
        return doctorIDString;
    }

    public void setDoctorIDString(String doctorIDString) {
        this.doctorIDString = doctorIDString;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setDeptNO(int deptNO) {
        this.deptNO = deptNO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ints and strings alternate, so the reader must call readInt and readString at the same
     * positions; swapping the roomString and room writes would make the constructor read an int
     * where a string was written and shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match RegisterItem(Parcel).
        dest.writeInt(time);
        dest.writeInt(no);
        dest.writeString(roomString);
        dest.writeInt(room);
        dest.writeInt(status);
        dest.writeString(doctorIDString);
        dest.writeString(doctorName);
        dest.writeString(titleString);
        dest.writeInt(title);
        dest.writeInt(deptNO);
    }

    /**
     * Android looks up this public static field by name to rebuild items, for example in an
     * ArrayList<RegisterItem> sent to callBackFunctionRegister.
     */
    public static final Parcelable.Creator<RegisterItem> CREATOR
        = new Parcelable.Creator<RegisterItem>() {
        @Override
        public RegisterItem createFromParcel(Parcel source) {
            return new RegisterItem(source);
        }

        @Override
        public RegisterItem[] newArray(int size) {
            return new RegisterItem[size];
        }
    };

    /**
     * Private, so only CREATOR builds items from a Parcel.
     */
    private RegisterItem(Parcel source) {
        time = source.readInt();
        no = source.readInt();
        roomString = source.readString();
        room = source.readInt();
        status = source.readInt();
        doctorIDString = source.readString();
        doctorName = source.readString();
        titleString = source.readString();
        title = source.readInt();
        deptNO = source.readInt();
    }
}
