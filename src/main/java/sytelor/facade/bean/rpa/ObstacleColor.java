/*
 * Holds twelve obstacle distances decoded from a 12-byte block and carries them across Android
 * Parcel boundaries. Byte i of the block becomes one field, as an unsigned value from 0 to 255.
 * The byte constructor and the same-named instance method both go through setColorData, which
 * pairs splitByte with bytesToInt for each byte. writeToParcel and the Parcel constructor must
 * handle the twelve ints in the same order. RPAVehicleDataInfo builds this object from bytes 19–30
 * of its own frame.
 */
package sytelor.facade.bean.rpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆与障碍物距离信息
 */
public class ObstacleColor implements Parcelable {
    /**前方左侧距离障碍物距离*/
    public int pas_pdc_distance_fl;
    /**前方左侧距离障碍物距离*/
    public int pas_pdc_distance_fml;
    /**前方右侧距离障碍物距离*/
    public int pas_pdc_distance_fmr;
    /**前方右侧距离障碍物距离*/
    public int pas_pdc_distance_fr;
    /**后方左侧距离障碍物距离*/
    public int pas_pdc_distance_rl;
    /**后方左侧距离障碍物距离*/
    public int pas_pdc_distance_rml;
    /**后方右侧距离障碍物距离*/
    public int pas_pdc_distance_rmr;
    /**后方右侧距离障碍物距离*/
    public int pas_pdc_distance_rr;
    /**前外侧距离障碍物距离*/
    public int pas_pdc_distance_lsf;
    /**前外侧距离障碍物距离*/
    public int pas_pdc_distance_rsf;
    /**后外侧距离障碍物距离*/
    public int pas_pdc_distance_lsr;
    /**后外侧距离障碍物距离*/
    public int pas_pdc_distance_rsr;


    /**
     * Copies exactly one byte at index begin into a new array. An index outside src makes
     * System.arraycopy throw IndexOutOfBoundsException, and a null src throws
     * NullPointerException.
     */
    public static byte[] splitByte(byte[] src, int begin){
        byte[] bs = new byte[1];
        System.arraycopy(src, begin, bs, 0, 1);
        return bs;
    }

    /**
     * byte数组转int
     */
    public static int bytesToInt(byte[] bytes) {
        // Builds a big-endian unsigned value. Each step shifts the running total left by 8 and ORs
        // in the next byte masked to 0–255. So {0x01, 0x2C} gives 300, the single byte 0xFF gives
        // 255 rather than -1, and an empty array gives 0.
        int addr = 0;
        for (int i = 0; i < bytes.length; i++) {
            addr = addr << 8 | (bytes[i] & 0xff);
        }
        return addr;
    }

    /**
     * Needs at least 12 bytes. Byte i feeds the i-th field in declaration order (0 goes to fl, 7
     * to rr, 11 to rsr), and bytes past index 11 are ignored.
     */
    private void setColorData(byte[] obstacleColor){

        pas_pdc_distance_fl=bytesToInt(splitByte(obstacleColor, 0));
        pas_pdc_distance_fml=bytesToInt(splitByte(obstacleColor, 1));
        pas_pdc_distance_fmr=bytesToInt(splitByte(obstacleColor, 2));
        pas_pdc_distance_fr=bytesToInt(splitByte(obstacleColor, 3));

        pas_pdc_distance_rl=bytesToInt(splitByte(obstacleColor, 4));
        pas_pdc_distance_rml=bytesToInt(splitByte(obstacleColor, 5));
        pas_pdc_distance_rmr=bytesToInt(splitByte(obstacleColor, 6));
        pas_pdc_distance_rr=bytesToInt(splitByte(obstacleColor, 7));

        pas_pdc_distance_lsf=bytesToInt(splitByte(obstacleColor, 8));
        pas_pdc_distance_rsf=bytesToInt(splitByte(obstacleColor, 9));
        pas_pdc_distance_lsr=bytesToInt(splitByte(obstacleColor, 10));
        pas_pdc_distance_rsr=bytesToInt(splitByte(obstacleColor, 11));
    }

    public ObstacleColor(){

    }

    /**
     * 按字节数组重新解析距离数据
     */
    public void ObstacleColor(byte [] obstacleColor){
         // With a void return type this is an instance method, not a constructor, so it overwrites
         // the fields of an existing object in place.
         setColorData(obstacleColor);
    }

    public ObstacleColor(byte [] obstacleColor){
        setColorData(obstacleColor);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this write order must match the read order in the
        // Parcel constructor.
        dest.writeInt(this.pas_pdc_distance_fl);
        dest.writeInt(this.pas_pdc_distance_fml);
        dest.writeInt(this.pas_pdc_distance_fmr);
        dest.writeInt(this.pas_pdc_distance_fr);
        dest.writeInt(this.pas_pdc_distance_rl);
        dest.writeInt(this.pas_pdc_distance_rml);
        dest.writeInt(this.pas_pdc_distance_rmr);
        dest.writeInt(this.pas_pdc_distance_rr);
        dest.writeInt(this.pas_pdc_distance_lsf);
        dest.writeInt(this.pas_pdc_distance_rsf);
        dest.writeInt(this.pas_pdc_distance_lsr);
        dest.writeInt(this.pas_pdc_distance_rsr);
    }

    protected ObstacleColor(Parcel in) {
        this.pas_pdc_distance_fl = in.readInt();
        this.pas_pdc_distance_fml = in.readInt();
        this.pas_pdc_distance_fmr = in.readInt();
        this.pas_pdc_distance_fr = in.readInt();
        this.pas_pdc_distance_rl = in.readInt();
        this.pas_pdc_distance_rml = in.readInt();
        this.pas_pdc_distance_rmr = in.readInt();
        this.pas_pdc_distance_rr = in.readInt();
        this.pas_pdc_distance_lsf = in.readInt();
        this.pas_pdc_distance_rsf = in.readInt();
        this.pas_pdc_distance_lsr = in.readInt();
        this.pas_pdc_distance_rsr = in.readInt();
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<ObstacleColor> CREATOR = new Creator<ObstacleColor>() {
        @Override
        public ObstacleColor createFromParcel(Parcel source) {
            return new ObstacleColor(source);
        }

        @Override
        public ObstacleColor[] newArray(int size) {
            return new ObstacleColor[size];
        }
    };
}
