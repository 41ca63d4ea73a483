/*
 * Parcelable with nothing to carry: writeToParcel adds no data and CREATOR answers a fresh empty
 * instance.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable entry for one page of baby pictures; it carries no fields yet.
 */
public class BabyPageItem implements Parcelable {

    public BabyPageItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<BabyPageItem> CREATOR
        = new Parcelable.Creator<BabyPageItem>() {
        @Override
        public BabyPageItem createFromParcel(Parcel source) {
            // Reads nothing, matching the empty writeToParcel; a new field must be written and
            // read at the same position.
            return new BabyPageItem();
        }

        @Override
        public BabyPageItem[] newArray(int size) {
            return new BabyPageItem[size];
        }
    };
}
