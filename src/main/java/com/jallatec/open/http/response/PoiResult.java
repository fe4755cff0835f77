/*
 * Carries a named point (name, longitude, latitude) through Android Parcels. The Parcel
 * constructor reads in writeToParcel's order: a string, then longitude, then latitude. Swapping
 * the two doubles would silently exchange the coordinates.
 */
package com.jallatec.open.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of interest in a remote control answer (send to car).
 */
public class PoiResult implements Parcelable {
    /**
     * Android uses CREATOR to rebuild PoiResult objects and arrays from a Parcel.
     */
    public static final Creator<PoiResult> CREATOR = new Creator<PoiResult>() {
        @Override
        public PoiResult createFromParcel(Parcel in) {
            return new PoiResult(in);
        }

        @Override
        public PoiResult[] newArray(int size) {
            return new PoiResult[size];
        }
    };
    public String name;
    public double longitude;
    public double latitude;

    public PoiResult() {
    }

    protected PoiResult(Parcel in) {
        name = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }
}
