/*
 * Holds one digital key's identifiers, validity window, usage counts and key material as public
 * fields. It is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the seventeen fields in one fixed order, and CREATOR lets the framework rebuild
 * the object from that stream.
 */
package sytelor.facade.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 钥匙数据。
 */
public class BleKeyBean implements Parcelable {

    /**
     * 数字钥匙ID,
     */
    public String dkId;
    /**
     * 车架号
     */
    public String vin;
    /**
     * 钥匙类型，0：普通钥匙，1：封闭钥匙
     */
    public int keyType;
    /**
     * 首次＞0，自定义＞首次生效时间，格式为yyyyMMddHHmmss
     */
    public long startTime;
    /**
     * 首次＞0，自定义＞首次失效时间，格式为yyyyMMddHHmmss
     */
    public long endTime;
    /**
     * 自定义＞剩余次数
     */
    public int times;
    /**
     * 首次＞0，自定义＞随机数T0，首次传车机
     */
    public String randomT0;

    /**
     * 首次＞0，自定义＞数字钥匙数据
     */
    public String dkData;
    /**
     * 首次＞0，自定义＞应用传输密钥
     */
    public String txKey;
    /**
     * 首次＞0，自定义＞车端IDKey
     */
    public String idkey;
    /**
     * 首次＞0，自定义＞管理密钥
     */
    public String authKey;

    /**
     * 首次＞0，自定义＞mac认证密钥
     */
    public String authMacKey;
    /**
     * 已使用的次数
     */
    public int useTimes;
    /**
     * 首次＞0，自定义＞创建时间，首次传输
     */
    public long createTime;
    /**
     * 首次为0，自定义＞最新修改时间
     */
    public long modifyTime;
    /**
     * 手机ID，uuid
     */
    public String phoneId;

    /**
     * 标注
     */
    public String remark;


    /**
     * Leaves every string null and every number zero, so the fields can be filled one by one.
     */
    public BleKeyBean() {

    }

    /**
     * Reads must follow writeToParcel's order and types exactly. A Parcel carries no field names,
     * so swapping or skipping one shifts every later value; reading endTime before startTime, for
     * example, would exchange the two times.
     */
    protected BleKeyBean(Parcel in) {
        dkId = in.readString();
        vin = in.readString();
        keyType = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        times = in.readInt();
        randomT0 = in.readString();
        dkData = in.readString();
        txKey = in.readString();
        idkey = in.readString();
        authKey = in.readString();
        authMacKey = in.readString();
        useTimes = in.readInt();
        createTime = in.readLong();
        modifyTime = in.readLong();
        phoneId = in.readString();
        remark = in.readString();
    }

    /**
     * Parcelable requires this static field: the framework uses it to unmarshal instances and to
     * allocate typed arrays.
     */
    public static final Creator<BleKeyBean> CREATOR = new Creator<BleKeyBean>() {
        @Override
        public BleKeyBean createFromParcel(Parcel in) {
            return new BleKeyBean(in);
        }

        @Override
        public BleKeyBean[] newArray(int size) {
            return new BleKeyBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as they are; Parcel marks null distinctly, so readString
        // returns null for them on the other side.
        dest.writeString(dkId);
        dest.writeString(vin);
        dest.writeInt(keyType);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(times);
        dest.writeString(randomT0);
        dest.writeString(dkData);
        dest.writeString(txKey);
        dest.writeString(idkey);
        dest.writeString(authKey);
        dest.writeString(authMacKey);
        dest.writeInt(useTimes);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeString(phoneId);
        dest.writeString(remark);
    }
}
