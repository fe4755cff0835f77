/*
 * Decodes an RPA status byte frame and carries the result over Parcel. The frame yields a sequence
 * number, a timestamp, one-byte status and reason arrays, two flag values and an optional
 * three-byte intersection block. Both the byte constructor and setRPAStatus run setStatusData,
 * which slices with splitByte and joins big-endian bytes with bytesToInt.
 */
package sytelor.facade.bean.rpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * rpa状态
 */
public class RPAStatusInfo implements Parcelable {
    /**RPA状态数据包序号（成功：0~0x7FFF，失败：0x8000~0xFFFF)*/
    public int nSeq;
    /**时间戳*/
    public long mTimestamp;
    /**RPA状态(0x00：未就绪，0x01：就绪，0x02：RPA自动泊车激活，0x03：RPA遥控泊车激活，0x04：运动中，0x05：暂停中，0x06：云台重置中，0x07：退出)*/
    public byte [] rpaStatus;
    /**暂停、退出原因码*/
    public byte [] reason;
    /** 激活状态辅助信息：0x00：正常激活 0x01：辅助激活 */
    public int auxiliaryInfo;
    /**撤销状态 0x00：无撤销状态 0x01：正在撤销 */
    public int undoState;
    /**遥控贴边泊入泊出对应点云(各点距离车雷达坐标系原点的距离信息)*/
    public byte [] intersection;

    public static byte[] splitByte(byte[] src, int begin){
        return splitByte(src, begin, 1);
    }
    /**
     * Copies count bytes starting at begin. If begin + count runs past the end of src,
     * IndexOutOfBoundsException is thrown.
     */
    public static byte[] splitByte(byte[] src, int begin, int count){
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }
    /**
     * byte数组转int
     */
    public static int bytesToInt(byte[] bytes) {
        // Joins the bytes big-endian. Four bytes with the top bit set overflow to a negative int;
        // for example, FF FF FF FF gives -1.
        int addr = 0;
        for (int i = 0; i < bytes.length; i++) {
            addr = addr << 8 | (bytes[i] & 0xff);
        }
        return addr;
    }

    /**
     * Needs at least 10 bytes: 0–1 sequence, 2–5 timestamp, 6 status, 7 reason, 8 auxiliary info,
     * 9 undo state.
     */
    private void setStatusData(byte[] rpaStatus){

        nSeq = bytesToInt(splitByte(rpaStatus, 0,2));
        // Masking with 0xFFFFFFFFL restores the unsigned 32-bit value, so a -1 from bytesToInt
        // becomes 4294967295.
        mTimestamp = bytesToInt(splitByte(rpaStatus, 2,4)) & 0xFFFFFFFFL;
        this.rpaStatus = splitByte(rpaStatus, 6,1);
        this.reason = splitByte(rpaStatus, 7,1);
        auxiliaryInfo = bytesToInt(splitByte(rpaStatus, 8));
        undoState = bytesToInt(splitByte(rpaStatus, 9));
        // Only 13- or 19-byte frames take their last three bytes as intersection (indices 10–12 or
        // 16–18). For any other length the field is left untouched, so a reused object keeps its
        // earlier value.
        if (rpaStatus.length ==13 || rpaStatus.length ==19) {
            intersection = splitByte(rpaStatus, rpaStatus.length - 3,3);
        }
    }

    public RPAStatusInfo(){}

    public void setRPAStatus(byte[] rpaStatus){
        setStatusData(rpaStatus);
    }

    public RPAStatusInfo(byte[] rpaStatus){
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
        // A null array written here comes back as null from createByteArray. This matters for
        // intersection when no matching frame length was parsed.
        dest.writeByteArray(this.rpaStatus);
        dest.writeByteArray(this.reason);
        dest.writeInt(this.auxiliaryInfo);
        dest.writeInt(this.undoState);
        dest.writeByteArray(this.intersection);
    }

    protected RPAStatusInfo(Parcel in) {
        this.nSeq = in.readInt();
        this.mTimestamp = in.readLong();
        this.rpaStatus = in.createByteArray();
        this.reason = in.createByteArray();
        this.auxiliaryInfo = in.readInt();
        this.undoState = in.readInt();
        this.intersection = in.createByteArray();
    }

    public static final Creator<RPAStatusInfo> CREATOR = new Creator<RPAStatusInfo>() {
        @Override
        public RPAStatusInfo createFromParcel(Parcel source) {
            return new RPAStatusInfo(source);
        }

        @Override
        public RPAStatusInfo[] newArray(int size) {
            return new RPAStatusInfo[size];
        }
    };
}
