/*
 * Carries one address between screens as a Parcelable. writeToParcel writes id and def as ints,
 * then the fifteen strings in a fixed order, and the Parcel constructor reads them back in that
 * same order. Adding, removing or reordering a field means changing both methods together;
 * otherwise values land in the wrong fields, or the reads run past the written data.
 */
package com.jaldavo.international.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址
 */
public class Address implements Parcelable {
    public int id;
    public int def;                //1 默认地址
    public String name;
    public String mobi;            //手机号
    public String email;
    public String zcod;            //邮编
    public String addr;            //详细地址
    public String sesn;
    public String cid;
    public String did;
    public String cityId;
    public String destId;
    public String countryId;
    public String provinceName;
    public String cityName;
    public String destName;
    public String countryName;

    public Address() {
    }

    /**
     * Each read must mirror writeToParcel exactly. readString returns null for a string written as
     * null, so unset fields survive the round trip as null.
     */
    protected Address(Parcel in) {
        id = in.readInt();
        def = in.readInt();
        name = in.readString();
        mobi = in.readString();
        email = in.readString();
        zcod = in.readString();
        addr = in.readString();
        sesn = in.readString();
        cid = in.readString();
        did = in.readString();
        cityId = in.readString();
        destId = in.readString();
        countryId = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        destName = in.readString();
        countryName = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(def);
        dest.writeString(name);
        dest.writeString(mobi);
        dest.writeString(email);
        dest.writeString(zcod);
        dest.writeString(addr);
        dest.writeString(sesn);
        dest.writeString(cid);
        dest.writeString(did);
        dest.writeString(cityId);
        dest.writeString(destId);
        dest.writeString(countryId);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(destName);
        dest.writeString(countryName);
    }

    /**
     * Android uses CREATOR to rebuild an Address from a parcel, for example one received as an
     * Intent extra. newArray only allocates an array of nulls.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
