/*
 * Carries one province between screens as a Parcelable. The three strings, id, name and fletter,
 * travel in a fixed order that writeToParcel and the Parcel constructor must share.
 */
package com.jaldavo.international.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省份信息
 */
public class Province implements Parcelable {
    public String id;
    public String name;
    public String fletter;         //首字母

    public Province() {
    }

    /**
     * Reads in the same order as the writes; a null field stays null.
     */
    protected Province(Parcel in) {
        id = in.readString();
        name = in.readString();
        fletter = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(fletter);
    }

    /**
     * Android uses this creator to rebuild Province objects from a parcel.
     */
    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };
}
