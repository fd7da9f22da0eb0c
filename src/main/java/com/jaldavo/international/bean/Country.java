/*
 * Carries one country as a Parcelable with three strings. writeToParcel and the Parcel constructor
 * must keep the same order, id, name, fletter, or the values swap fields.
 */
package com.jaldavo.international.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家信息
 */
public class Country implements Parcelable {
    public String id;
    public String name;
    public String fletter;         //首字母

    public Country() {
    }

    /**
     * Reads follow the write order exactly; null strings come back as null.
     */
    protected Country(Parcel in) {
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
     * Android rebuilds Country objects through this creator, for example from an Intent extra.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
