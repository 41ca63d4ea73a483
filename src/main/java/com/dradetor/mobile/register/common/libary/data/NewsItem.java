/*
 * Holds a title, date text and detail URL; title and date have setters, but urlString has none, so
 * it stays null unless the item comes from a Parcel that carried one. CREATOR rebuilds items
 * through the private Parcel constructor.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable news entry: title, date text and the URL of its detail page.
 */
public class NewsItem implements Parcelable {

    private String title;
    private String dateString;
    private String urlString;

    public NewsItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getUrlString() {
        return urlString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match NewsItem(Parcel).
        dest.writeString(title);
        dest.writeString(dateString);
        dest.writeString(urlString);
    }

    /**
     * Android finds this public static field by name when it reads a NewsItem from a Parcel or
     * Bundle.
     */
    public static final Parcelable.Creator<NewsItem> CREATOR
        = new Parcelable.Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel source) {
            return new NewsItem(source);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    /**
     * Private, so only CREATOR uses it; a null string written comes back null.
     */
    private NewsItem(Parcel source) {
        title = source.readString();
        dateString = source.readString();
        urlString = source.readString();
    }
}
