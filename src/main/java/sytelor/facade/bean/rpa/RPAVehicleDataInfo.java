/*
 * Decodes an RPA vehicle-data frame and carries the result over Parcel. The frame yields sequence,
 * timestamp, gear, converted speed, slot type and quartile, four corner distances, a nested
 * ObstacleColor and an optional steering angle. setStatusData slices fixed offsets with splitByte
 * and joins bytes with bytesToInt or byte2short. It passes bytes 19–30 to ObstacleColor's byte
 * constructor. The Parcel write and read sequences mirror each other field by field, and the
 * nested object travels as a Parcelable.
 */
package sytelor.facade.bean.rpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * rpa车身数据
 */
public class RPAVehicleDataInfo implements Parcelable {

    /**RPA车身数据包序号（成功：0~0x7FFF，失败：0x8000~0xFFFF)*/
    public int nSeq;
    /**时间戳*/
    public long mTimestamp;
    /**档位*/
    public int gear;
    /**车速 精度：1/0.05625 文档描述单位为km/h ，应用层直接使用*/
    public int speed;
    /**车位类型：0：平行车位，1：垂直车位，2：斜车位*/
    public int slotType;
    /**车位角度 车位相对于本车的象限位置，车位位于本车后方右侧90度为0度，后方左侧0度为4，后方右侧180度为1，用来标识车辆与车位的象限点方便算法更新点云象限*/
    public int quartile;
    /** 车辆与车位的距离：用于激活显示  单位：cm*/
    public int upCorX;
    /** 车辆与车位的距离：用于激活显示  单位：cm*/
    public int upCorY;
    /** 车辆与车位的距离：用于激活显示  单位：cm*/
    public int downCorX;
    /** 车辆与车位的距离：用于激活显示  单位：cm*/
    public int downCorY;
    /** 车辆与障碍物距离信息*/
    public ObstacleColor obstacleColor;
    /**方向盘角度*/
    public int steerWheelAngle;


    public static byte[] splitByte(byte[] src, int begin){
        return splitByte(src, begin, 1);
    }
    public static byte[] splitByte(byte[] src, int begin, int count){
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }
    /**
     * byte数组转int
     */
    public static int bytesToInt(byte[] bytes) {
        int addr = 0;
        for (int i = 0; i < bytes.length; i++) {
            addr = addr << 8 | (bytes[i] & 0xff);
        }
        return addr;
    }

    /**
     * 两字节大端转short，结果除以10
     */
    public static short byte2short(byte[] b) {
        // Returns 0 unless exactly two bytes are given. Otherwise it joins them big-endian as a
        // signed short and divides by 10, truncating toward zero: 01 F4 (500) gives 50, and FF 9C
        // (-100) gives -10.
        short s = 0;
        if ((b == null) || (b.length != 2)) {
            return s;
        }
        short s0 = (short)(b[0] & 0xFF);
        short s1 = (short)(b[1] & 0xFF);
        s0 = (short)(s0 << 8);
        s = (short)(s0 | s1);
        s = (short)(s/10);
        return s;
    }


    /**
     * Requires at least 31 bytes: 0–1 sequence, 2–5 timestamp, 6 gear, 7–8 raw speed, 9 slot type,
     * 10 quartile, 11–18 four unsigned 2-byte corner distances, 19–30 obstacle block.
     */
    private void setStatusData(byte[] rpaStatus){

        nSeq = bytesToInt(splitByte(rpaStatus, 0, 2));
        mTimestamp = bytesToInt(splitByte(rpaStatus, 2, 4)) & 0xFFFFFFFFL;
        gear = bytesToInt(splitByte(rpaStatus, 6, 1));
        speed = bytesToInt(splitByte(rpaStatus, 7, 2));
        slotType = bytesToInt(splitByte(rpaStatus, 9, 1));
        quartile = bytesToInt(splitByte(rpaStatus, 10, 1));
        upCorX = bytesToInt(splitByte(rpaStatus, 11, 2));
        upCorY = bytesToInt(splitByte(rpaStatus, 13, 2));
        downCorX = bytesToInt(splitByte(rpaStatus, 15, 2));
        downCorY = bytesToInt(splitByte(rpaStatus, 17, 2));
        obstacleColor = new ObstacleColor(splitByte(rpaStatus, 19, 12));
        // Multiplies raw speed by 0.05625. Above 3 the value is scaled by 1.03 and offset by 1.25
        // before flooring. Raw 1000 gives 56.25, then 59.1875, stored as 59; raw 40 gives 2.25,
        // stored as 2.
        double a = 0.05625*speed;
        if(a>3){
            a = a*1.03 + 1.25;
            speed = (int)Math.floor(a);
        } else {
            speed = (int)Math.floor(a);
        }
        // Reads the steering angle from bytes 31–32 only for frames of 33 bytes or more. Shorter
        // frames leave steerWheelAngle at its previous value.
        if(rpaStatus !=null && rpaStatus.length >= 33){
            steerWheelAngle = byte2short(splitByte(rpaStatus, 31, 2));
        }
    }

    public RPAVehicleDataInfo() {}

    public void setRPAVehicleData(byte[] rpaStatus){
        setStatusData(rpaStatus);
    }

    public RPAVehicleDataInfo(byte[] rpaStatus){
        setStatusData(rpaStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nSeq);
        dest.writeLong(this.mTimestamp);
        dest.writeInt(this.gear);
        dest.writeInt(this.speed);
        dest.writeInt(this.slotType);
        dest.writeInt(this.quartile);
        dest.writeInt(this.upCorX);
        dest.writeInt(this.upCorY);
        dest.writeInt(this.downCorX);
        dest.writeInt(this.downCorY);
        dest.writeParcelable(this.obstacleColor, flags);
        dest.writeInt(this.steerWheelAngle);
    }

    protected RPAVehicleDataInfo(Parcel in) {
        this.nSeq = in.readInt();
        this.mTimestamp = in.readLong();
        this.gear = in.readInt();
        this.speed = in.readInt();
        this.slotType = in.readInt();
        this.quartile = in.readInt();
        this.upCorX = in.readInt();
        this.upCorY = in.readInt();
        this.downCorX = in.readInt();
        this.downCorY = in.readInt();
        // readParcelable needs ObstacleColor's class loader to locate its CREATOR when rebuilding
        // the nested object written by writeParcelable.
        this.obstacleColor = in.readParcelable(ObstacleColor.class.getClassLoader());
        this.steerWheelAngle = in.readInt();
    }

    public static final Creator<RPAVehicleDataInfo> CREATOR = new Creator<RPAVehicleDataInfo>() {
        @Override
        public RPAVehicleDataInfo createFromParcel(Parcel source) {
            return new RPAVehicleDataInfo(source);
        }

        @Override
        public RPAVehicleDataInfo[] newArray(int size) {
            return new RPAVehicleDataInfo[size];
        }
    };
}
