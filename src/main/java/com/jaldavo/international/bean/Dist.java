/*
 * Carries one district as a Parcelable. id, name and fletter are written and read back in that
 * same fixed order, so any change to one method must be made to the other.
 */
package com.jaldavo.international.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区县信息
 */
public class Dist implements Parcelable {
    public String id;
    public String name;
    public String fletter;         //首字母

    public Dist() {
    }

    /**
     * Mirrors writeToParcel field for field; null values survive as null.
     */
    protected Dist(Parcel in) {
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
     * The creator Android uses to turn parcel data back into Dist objects.
     */
    public static final Creator<Dist> CREATOR = new Creator<Dist>() {
        @Override
        public Dist createFromParcel(Parcel in) {
            return new Dist(in);
        }

        @Override
        public Dist[] newArray(int size) {
            return new Dist[size];
        }
    };
}
