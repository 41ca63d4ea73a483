/*
 * Holds one advertisement entry built from a comma-separated record plus a directory path, and
 * carries it between Android components as a Parcelable. The string constructor derives the image
 * file name and its full path from the record. writeToParcel and the private Parcel constructor
 * must keep the same field order, and CREATOR connects them for the platform.
 */
package com.dradetor.mobile.register.common.libary.adhelper.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ADItem implements Parcelable {
    
    private String fileName;
    private String fullPahtFileName;
    private int indexOrder;
    private int firstShow;
    private int showPercent;
    private int clickType;
    private String toDo;

    public ADItem() {
    }
    
    public ADItem (String _itemStr, String _fullPath) {
        String [] infoAry = _itemStr.split(",");
        
        fileName = infoAry[0];
        // The raw name gets a fixed suffix. For example, "banner,1,0,50,2,x" with path "dir"
        // yields fileName "banner-640-100.png" and fullPahtFileName "dir/banner-640-100.png".
        fileName = String.format("%s-640-100.png", infoAry[0]);
        fullPahtFileName = String.format("%s/%s", _fullPath, fileName);
        indexOrder = Integer.parseInt(infoAry[1]);
        firstShow = Integer.parseInt(infoAry[2]);
        showPercent = Integer.parseInt(infoAry[3]);
        clickType = Integer.parseInt(infoAry[4]);
        toDo = infoAry[5];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the private Parcel constructor reads them. Adding or
        // reordering a field here needs the same change there, or every later value is read into
        // the wrong field.
        dest.writeString(fileName);
        dest.writeString(fullPahtFileName);
        dest.writeInt(indexOrder);
        dest.writeInt(firstShow);
        dest.writeInt(showPercent);
        dest.writeInt(clickType);
        dest.writeString(toDo);
    }

    public static final Parcelable.Creator<ADItem> CREATOR 
        = new Parcelable.Creator<ADItem>() {
        @Override
        public ADItem createFromParcel(Parcel source) {
            return new ADItem(source);
        }

        @Override
        public ADItem[] newArray(int size) {
            return new ADItem[size];
        }
    }; 

    private ADItem(Parcel source) {
        fileName = source.readString();
        fullPahtFileName = source.readString();
        indexOrder = source.readInt();
        firstShow = source.readInt();
        showPercent = source.readInt();
        clickType = source.readInt();
        toDo = source.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFullPahtFileName() {
        return fullPahtFileName;
    }

    public void setFullPahtFileName(String fullPahtFileName) {
        this.fullPahtFileName = fullPahtFileName;
    }

    public int getIndexOrder() {
        return indexOrder;
    }

    public void setIndexOrder(int indexOrder) {
        this.indexOrder = indexOrder;
    }

    public int getFirstShow() {
        return firstShow;
    }

    public void setFirstShow(int firstShow) {
        this.firstShow = firstShow;
    }

    public int getShowPercent() {
        return showPercent;
    }

    public void setShowPercent(int showPercent) {
        this.showPercent = showPercent;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getToDo() {
        return toDo;
    }

    public void setToDo(String toDo) {
        this.toDo = toDo;
    }
    
}
