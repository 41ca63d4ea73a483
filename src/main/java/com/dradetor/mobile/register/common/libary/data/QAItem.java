package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable entry for one question of the QA board; it carries no fields yet.
 */
public class QAItem implements Parcelable {

    public QAItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<QAItem> CREATOR
        = new Parcelable.Creator<QAItem>() {
        @Override
        public QAItem createFromParcel(Parcel source) {
            return new QAItem();
        }

        @Override
        public QAItem[] newArray(int size) {
            return new QAItem[size];
        }
    };
}
