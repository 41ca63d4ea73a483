/*
 * Holds a name and picture URL filled through setters, and carries both across a Parcel; CREATOR
 * rebuilds an item by reading the two strings back.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable baby picture entry: the name shown and the picture's URL.
 */
public class BabyItem implements Parcelable {

    private String name;
    private String pictureURL;

    public BabyItem() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match BabyItem(Parcel).
        dest.writeString(name);
        dest.writeString(pictureURL);
    }

    /**
     * Android looks up this public static CREATOR field by name when reading a BabyItem from a
     * Parcel or Bundle.
     */
    public static final Parcelable.Creator<BabyItem> CREATOR
        = new Parcelable.Creator<BabyItem>() {
        @Override
        public BabyItem createFromParcel(Parcel source) {
            return new BabyItem(source);
        }

        @Override
        public BabyItem[] newArray(int size) {
            return new BabyItem[size];
        }
    };

    /**
     * Private, so only CREATOR builds items from a Parcel; a null string written stays null when
     * read.
     */
    private BabyItem(Parcel source) {
        name = source.readString();
        pictureURL = source.readString();
    }
}
