/*
 * A Parcelable record of remitter details: name, mobile phone and bank number. It can be built
 * empty and filled through setters, or rebuilt from a Parcel through CREATOR. All three fields are
 * nullable strings, and nothing here validates them.
 */
package com.lanrotor.gpaysdk.service.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打款信息实体类
 *
 */
public class OrderRemitInfo implements Parcelable {
    private String remitUserName;
    private String remitMobilePhone;
    private String remitBankNum;

    public String getRemitBankNum() {
        return remitBankNum;
    }

    public void setRemitBankNum(String remitBankNum) {
        this.remitBankNum = remitBankNum;
    }

    public void setRemitMobilePhone(String remitMobilePhone) {
        this.remitMobilePhone = remitMobilePhone;
    }

    public void setRemitUserName(String remitUserName) {
        this.remitUserName = remitUserName;
    }

    /**
     * Leaves all three fields null until their setters are called.
     */
    public OrderRemitInfo() {
    }

    public String getRemitUserName() {
        return remitUserName;
    }

    public String getRemitMobilePhone() {
        return remitMobilePhone;
    }

    /**
     * The read order is name, bank number, then phone, not declaration order. It must match
     * writeToParcel exactly, since each readString takes the next value from the Parcel.
     */
    protected OrderRemitInfo(Parcel in) {
        remitUserName = in.readString();
        remitBankNum = in.readString();
        remitMobilePhone = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above. Reordering just one side
        // swaps values between fields on read.
        dest.writeString(remitUserName);
        dest.writeString(remitBankNum);
        dest.writeString(remitMobilePhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so instances and arrays can be rebuilt from a Parcel.
     */
    public static final Creator<OrderRemitInfo> CREATOR = new Creator<OrderRemitInfo>() {
        @Override
        public OrderRemitInfo createFromParcel(Parcel in) {
            return new OrderRemitInfo(in);
        }

        @Override
        public OrderRemitInfo[] newArray(int size) {
            return new OrderRemitInfo[size];
        }
    };
}
