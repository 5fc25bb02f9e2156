/*
 * Parcelable pair of a description text and an image string, used as the list entries of
 * AddonDataModel. The Parcel constructor reads desc and then desc_Image, the same order
 * writeToParcel writes them. CREATOR wraps that constructor so that readTypedList can rebuild each
 * entry.
 */
package com.tallanex.gun.mod.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DescriptionModel implements Parcelable {
    String desc;
    String desc_Image;

    public DescriptionModel(String desc, String desc_Image) {
        this.desc = desc;
        this.desc_Image = desc_Image;
    }

    public DescriptionModel(Parcel in) {
        desc = in.readString();
        desc_Image = in.readString();
    }
    public static final Creator<DescriptionModel> CREATOR = new Creator<DescriptionModel>() {
        @Override
        public DescriptionModel createFromParcel(Parcel in) {
            return new DescriptionModel(in);
        }

        @Override
        public DescriptionModel[] newArray(int size) {
            return new DescriptionModel[size];
        }
    };

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc_Image() {
        return desc_Image;
    }

    public void setDesc_Image(String desc_Image) {
        this.desc_Image = desc_Image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, and a null string is written and read back
        // as null.
        dest.writeString(desc);
        dest.writeString(desc_Image);
    }
}
