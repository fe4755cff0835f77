/*
 * Carries one control command as raw bytes, an int type and a one-byte config. It implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must use the same order: byte array, then int, then byte.
 */
package com.calleza.svkd.cmd;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvotia.utils.HexUtil;

public class ControlData implements Parcelable {
    public byte[] data;
    public int dataType;
    public byte config;

    public ControlData() {
    }

    @Override
    public String toString() {
        // Shows data as a hex string so logged commands are readable.
        return "ControlData{" +
                "data=" + HexUtil.encodeHexStr(data) +
                ", dataType=" + dataType +
                ", config=" + config +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
        dest.writeInt(this.dataType);
        dest.writeByte(this.config);
    }

    public ControlData(byte[] data, int dataType, byte config) {
        this.data = data;
        this.dataType = dataType;
        this.config = config;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing either side alone shifts every
     * value.
     */
    protected ControlData(Parcel in) {
        this.data = in.createByteArray();
        this.dataType = in.readInt();
        this.config = in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ControlData> CREATOR = new Parcelable.Creator<ControlData>() {
        @Override
        public ControlData createFromParcel(Parcel source) {
            return new ControlData(source);
        }

        @Override
        public ControlData[] newArray(int size) {
            return new ControlData[size];
        }
    };
}
