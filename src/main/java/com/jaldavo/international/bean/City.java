/*
 * Carries one city between screens as a Parcelable, writing id, name and fletter in that order.
 * The Parcel constructor must read them back in exactly that order.
 */
package com.jaldavo.international.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市信息
 */
public class City implements Parcelable {
    public String id;
    public String name;
    public String fletter;         //首字母

    public City() {
    }

    /**
     * Reads mirror writeToParcel. A field written as null comes back as null.
     */
    protected City(Parcel in) {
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
     * Used by Android to rebuild City objects from a parcel; newArray only allocates an empty
     * array.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
