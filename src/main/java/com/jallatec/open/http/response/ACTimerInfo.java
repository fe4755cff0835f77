/*
 * Carries a climate timer (id, start time, duration in an int, on/off flag) and lets Android pass
 * it between components as a Parcel. writeToParcel and the Parcel constructor handle the fields in
 * the same order: two strings, an int, then a byte.
 */
package com.jallatec.open.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The climate timer a remote control answer extends with.
 */
public class ACTimerInfo implements Parcelable {
    /**
     * Android's Parcel reading looks up CREATOR to rebuild instances and arrays; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<ACTimerInfo> CREATOR = new Creator<ACTimerInfo>() {
        @Override
        public ACTimerInfo createFromParcel(Parcel in) {
            return new ACTimerInfo(in);
        }

        @Override
        public ACTimerInfo[] newArray(int size) {
            return new ACTimerInfo[size];
        }
    };
    public String timerId;
    public String startTime;
    public int duration;
    public boolean activated;

    public ACTimerInfo() {
    }

    protected ACTimerInfo(Parcel in) {
        timerId = in.readString();
        startTime = in.readString();
        duration = in.readInt();
        // The flag travels as a byte, so any non-zero value reads back as true.
        activated = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timerId);
        dest.writeString(startTime);
        dest.writeInt(duration);
        dest.writeByte((byte) (activated ? 1 : 0));
    }
}
