/*
 * A Parcelable installment option holding a cost, a stage count and a service charge. The only
 * constructor takes a Parcel. Instances outside subclasses or this package therefore come through
 * CREATOR.
 */
package com.lanrotor.gpaysdk.service.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分期支付方式
 */
public class Installment implements Parcelable {

    private double cost;
    private int stage;
    private double serviceCharge;

    /**
     * Must read the fields in the same order and types as writeToParcel writes them: double, int,
     * double. Changing either side alone breaks the round trip.
     */
    protected Installment(Parcel in) {
        cost = in.readDouble();
        stage = in.readInt();
        serviceCharge = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(cost);
        dest.writeInt(stage);
        dest.writeDouble(serviceCharge);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Required by Parcelable so the framework can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Installment> CREATOR = new Creator<Installment>() {
        @Override
        public Installment createFromParcel(Parcel in) {
            return new Installment(in);
        }

        @Override
        public Installment[] newArray(int size) {
            return new Installment[size];
        }
    };
}
