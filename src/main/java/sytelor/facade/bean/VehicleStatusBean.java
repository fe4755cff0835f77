/*
 * Decodes a vehicle status report, given as a byte array, into thirty-two Integer fields by
 * reading small bit groups from bytes 0 to 8. The byte-array constructor and setVehicleStatus both
 * go through setStatusData, which gives getVehicleStatus each field's byte position and bit range.
 * getVehicleStatus then assembles the value bit by bit with get. A field whose byte lies beyond
 * the array stays null, and every field is null when the array is null.
 */
package sytelor.facade.bean;

import java.io.Serializable;

public class VehicleStatusBean implements Serializable {
    /**
     * The fields are boxed so that null can mean the byte was not present. Each holds an unsigned
     * bit group, so a two-bit field ranges 0 to 3 and a three-bit field 0 to 7.
     */
    private Integer doorOpenStatusDriver;//左前门门状态 0-关，1-开
    private Integer doorOpenStatusPassenger;//右前门门状态0-关，1-开
    private Integer doorOpenStatusDriverRear;//左后门门状态0-关，1-开
    private Integer doorOpenStatusPassengerRear;//右后门门状态0-关，1-开
    private Integer doorLockStatusDriver;//左前门门锁状态 0-关，1-开
    private Integer doorLockStatusPassenger;//右前门门锁状态 0-关，1-开
    private Integer doorLockStatusDriverRear;//左后门门锁状态 0-关，1-开
    private Integer doorLockStatusPassengerRear;//右后门门锁状态 0-关，1-开
    private Integer winStatusDriver;//主驾车窗位置信号 0-关，1-开
    private Integer winStatusPassenger;//副驾车窗位置信号0-关，1-开
    private Integer winStatusDriverRear;//左后玻璃升降状态0-关，1-开
    private Integer winStatusPassengerRear;//右后玻璃升降状态0-关，1-开
    private Integer trunkLockStatus;//后盖锁状态信号 0-关， 1-开
    private Integer engineHoodOpenStatus;//发动机舱盖开关状态值 0-关， 1-开
    private Integer trunkOpenStatus;//后备箱开门状态 0-关，1-开
    private Integer engineReservationStatus;//空调预约状态 0-关，1-开
    private Integer sunroofOpenStatus;//天窗信号 0-关， 1-开
    private Integer eptReadyStatus;//READY 状态 0-Ready 指示灯 关， 1-Ready 指示灯开
    private Integer engineStatus;//0：未打火；1：正在打火；2：已打火； 3： 已熄火
    private Integer oneKeyVentilation;//一键通风 0-关， 1-开
    private Integer ePBStatus;//EPB 状态 0-Release Park Brake， 1-Apply Half Parking Brake 2-Apply Full Parking Brake， 3-Error
    private Integer pepsPowerMode;//PEPS 电源状态 0-OFF， 1-ACC， 2-ON， 3-False Acc， 4-暂时不用
    private Integer accStatus;//ACC 状态0-OFF， 1-ACC， 2-暂时不用， 3-False Acc
    private Integer breakLight;//制动灯状态 0-熄灭，1-点亮
    private Integer lowBeamLight;//近灯信号状态 0-关灯；1-开近灯
    private Integer innerLight;//室内灯 00 关闭， 01 开启
    private Integer mirror;//后视镜折叠状态 0-折叠，1-展开
    private Integer rolloPos;//卷帘开关状态  0-遮阳卷帘关, 1-遮阳卷帘开，2-未定义；3-非法
    private Integer warnStatus;//报警信号 0-解除，1-设防，2-未定义，3-非法
    private Integer vehicleLock;//车闭锁信号 0-解锁，1-锁车，2-未定义，3-非法
    private Integer frunkLockStatus;//前备箱锁状态 0-锁车，1-开锁，2-未定义，3-非法
    private Integer frunkOpenStatus;//前备箱开关状态信号 0-关，1-开，2-未定义，3-非法

    /**
     * All fields stay null until setVehicleStatus is called.
     */
    public VehicleStatusBean() {

    }

    /**
     * Each call passes the byte index, then the lowest and highest bit, both inclusive. The array
     * needs at least 9 bytes for every field to be set; with fewer, fields drawn from the later
     * bytes become null.
     */
    private void setStatusData(byte[] byteArray) {
        // Byte 0 is split into four two-bit groups, bits 0–1, 2–3, 4–5 and 6–7, one per door-open
        // flag. Bytes 1, 2 and 3 repeat this layout for the door locks, the windows, and the
        // trunk, hood and reservation group.
        doorOpenStatusDriver = getVehicleStatus(byteArray, 0, 0, 1);
        doorOpenStatusPassenger = getVehicleStatus(byteArray, 0, 2, 3);
        doorOpenStatusDriverRear = getVehicleStatus(byteArray, 0, 4, 5);
        doorOpenStatusPassengerRear = getVehicleStatus(byteArray, 0, 6, 7);
        doorLockStatusDriver = getVehicleStatus(byteArray, 1, 0, 1);
        doorLockStatusPassenger = getVehicleStatus(byteArray, 1, 2, 3);
        doorLockStatusDriverRear = getVehicleStatus(byteArray, 1, 4, 5);
        doorLockStatusPassengerRear = getVehicleStatus(byteArray, 1, 6, 7);
        winStatusDriver = getVehicleStatus(byteArray, 2, 0, 1);
        winStatusPassenger = getVehicleStatus(byteArray, 2, 2, 3);
        winStatusDriverRear = getVehicleStatus(byteArray, 2, 4, 5);
        winStatusPassengerRear = getVehicleStatus(byteArray, 2, 6, 7);
        trunkLockStatus = getVehicleStatus(byteArray, 3, 0, 1);
        engineHoodOpenStatus = getVehicleStatus(byteArray, 3, 2, 3);
        trunkOpenStatus = getVehicleStatus(byteArray, 3, 4, 5);
        engineReservationStatus = getVehicleStatus(byteArray, 3, 6, 7);
        // Byte 4 uses unequal groups: three bits (0–2), then two bits (3–4 and 5–6). Bit 7 is
        // never read here, nor in bytes 5, 7 and 8.
        sunroofOpenStatus = getVehicleStatus(byteArray, 4, 0, 2);
        eptReadyStatus = getVehicleStatus(byteArray, 4, 3, 4);
        engineStatus = getVehicleStatus(byteArray, 4, 5, 6);
        // Byte 5 splits as bits 0–1, 2–4 and 5–6, so ePBStatus spans three bits and ranges 0–7.
        oneKeyVentilation = getVehicleStatus(byteArray, 5, 0, 1);
        ePBStatus = getVehicleStatus(byteArray, 5, 2, 4);
        accStatus = getVehicleStatus(byteArray, 5, 5, 6);
        // Byte 6 returns to four two-bit groups and is the only byte after byte 3 that uses all
        // eight bits.
        breakLight = getVehicleStatus(byteArray, 6, 0, 1);
        lowBeamLight = getVehicleStatus(byteArray, 6, 2, 3);
        innerLight = getVehicleStatus(byteArray, 6, 4, 5);
        mirror = getVehicleStatus(byteArray, 6, 6, 7);
        // Byte 7 follows the same three-two-two split as byte 4.
        rolloPos = getVehicleStatus(byteArray, 7, 0, 2);
        warnStatus = getVehicleStatus(byteArray, 7, 3, 4);
        vehicleLock = getVehicleStatus(byteArray, 7, 5, 6);
        // pepsPowerMode is read from byte 8, not from byte 5 where accStatus lives.
        pepsPowerMode = getVehicleStatus(byteArray, 8, 0, 2);
        frunkLockStatus = getVehicleStatus(byteArray, 8, 3, 4);
        frunkOpenStatus = getVehicleStatus(byteArray, 8, 5, 6);
    }


    public Integer getAccStatus() {
        return accStatus;
    }

    public Integer getBreakLight() {
        return breakLight;
    }

    public Integer getDoorLockStatusDriver() {
        return doorLockStatusDriver;
    }

    public Integer getDoorLockStatusDriverRear() {
        return doorLockStatusDriverRear;
    }

    public Integer getDoorLockStatusPassenger() {
        return doorLockStatusPassenger;
    }

    public Integer getDoorLockStatusPassengerRear() {
        return doorLockStatusPassengerRear;
    }

    public Integer getDoorOpenStatusDriver() {
        return doorOpenStatusDriver;
    }

    public Integer getDoorOpenStatusDriverRear() {
        return doorOpenStatusDriverRear;
    }

    public Integer getDoorOpenStatusPassenger() {
        return doorOpenStatusPassenger;
    }

    public Integer getDoorOpenStatusPassengerRear() {
        return doorOpenStatusPassengerRear;
    }

    public Integer getEngineHoodOpenStatus() {
        return engineHoodOpenStatus;
    }

    public Integer getEngineReservationStatus() {
        return engineReservationStatus;
    }

    public Integer getEngineStatus() {
        return engineStatus;
    }

    public Integer getEptReadyStatus() {
        return eptReadyStatus;
    }

    public Integer getFrunkLockStatus() {
        return frunkLockStatus;
    }

    public Integer getFrunkOpenStatus() {
        return frunkOpenStatus;
    }

    public Integer getInnerLight() {
        return innerLight;
    }

    public Integer getLowBeamLight() {
        return lowBeamLight;
    }

    public Integer getMirror() {
        return mirror;
    }

    public Integer getOneKeyVentilation() {
        return oneKeyVentilation;
    }

    public Integer getPepsPowerMode() {
        return pepsPowerMode;
    }

    public Integer getRolloPos() {
        return rolloPos;
    }

    public Integer getSunroofOpenStatus() {
        return sunroofOpenStatus;
    }

    public Integer getTrunkLockStatus() {
        return trunkLockStatus;
    }

    public Integer getTrunkOpenStatus() {
        return trunkOpenStatus;
    }

    public Integer getVehicleLock() {
        return vehicleLock;
    }

    /**
     * Returns bit index of set as 0 or 1; shift binds tighter than &, so this is (set >> index) &
     * 1. The byte is sign-extended to int first, which changes only bits 8 and up, so indices 0–7
     * still read the true bit. For example, with set = (byte) 0x80 and index 7, -128 >> 7 is -1,
     * and -1 & 1 gives 1.
     */
    public static int get(byte set, int index) {
        return set >> index & 1;
    }

    /**
     * Combines bits index1 to index2 of v[position] into an unsigned number, with index1 as the
     * lowest bit. It returns null when v is null or has no element at position, and 0 when index1
     * exceeds index2, because the loop never runs.
     */
    public Integer getVehicleStatus(byte[] v, int position, int index1, int index2) {
        if (v != null && v.length >= position + 1) {
            byte byteData = v[position];
            int result = 0;
            // Each bit is weighted 2^(i - index1). For example, engineStatus reads bits 5–6 of
            // 0x40: bit 5 is 0 and bit 6 is 1, so the result is 0·1 + 1·2 = 2.
            for (int i = index1; i <= index2; i++) {
                // Math.pow yields a double, and the compound += narrows the sum back to int. The
                // weights are exact powers of two, so nothing is lost.
                result += get(byteData, i) * Math.pow(2, i - index1);
            }
            return result;
        }
        return null;
    }

    public Integer getWarnStatus() {
        return warnStatus;
    }

    public Integer getWinStatusDriver() {
        return winStatusDriver;
    }

    public Integer getWinStatusDriverRear() {
        return winStatusDriverRear;
    }

    public Integer getWinStatusPassenger() {
        return winStatusPassenger;
    }

    public Integer getWinStatusPassengerRear() {
        return winStatusPassengerRear;
    }

    public Integer getePBStatus() {
        return ePBStatus;
    }


    /**
     * Re-decodes every field from the new array and overwrites the earlier values. A shorter array
     * nulls the fields whose bytes it lacks: a 5-byte array decodes bytes 0–4 and sets the fields
     * from bytes 5–8 to null.
     */
    public void setVehicleStatus(byte[] vehicleStatus) {
        this.setStatusData(vehicleStatus);
    }

    /**
     * Decodes at construction; a null array leaves every field null.
     */
    public VehicleStatusBean(byte[] vehicleStatus) {
        this.setStatusData(vehicleStatus);
    }

    @Override
    public String toString() {
        // Prints each field as name=value, showing null for fields that were not decoded.
        return "VehicleStatusBean{" +
                "doorOpenStatusDriver=" + doorOpenStatusDriver +
                ", doorOpenStatusPassenger=" + doorOpenStatusPassenger +
                ", doorOpenStatusDriverRear=" + doorOpenStatusDriverRear +
                ", doorOpenStatusPassengerRear=" + doorOpenStatusPassengerRear +
                ", doorLockStatusDriver=" + doorLockStatusDriver +
                ", doorLockStatusPassenger=" + doorLockStatusPassenger +
                ", doorLockStatusDriverRear=" + doorLockStatusDriverRear +
                ", doorLockStatusPassengerRear=" + doorLockStatusPassengerRear +
                ", winStatusDriver=" + winStatusDriver +
                ", winStatusPassenger=" + winStatusPassenger +
                ", winStatusDriverRear=" + winStatusDriverRear +
                ", winStatusPassengerRear=" + winStatusPassengerRear +
                ", trunkLockStatus=" + trunkLockStatus +
                ", engineHoodOpenStatus=" + engineHoodOpenStatus +
                ", trunkOpenStatus=" + trunkOpenStatus +
                ", engineReservationStatus=" + engineReservationStatus +
                ", sunroofOpenStatus=" + sunroofOpenStatus +
                ", eptReadyStatus=" + eptReadyStatus +
                ", engineStatus=" + engineStatus +
                ", oneKeyVentilation=" + oneKeyVentilation +
                ", ePBStatus=" + ePBStatus +
                ", accStatus=" + accStatus +
                ", breakLight=" + breakLight +
                ", lowBeamLight=" + lowBeamLight +
                ", innerLight=" + innerLight +
                ", mirror=" + mirror +
                ", rolloPos=" + rolloPos +
                ", vehicleLock=" + vehicleLock +
                ", warnStatus=" + warnStatus +
                ", frunkLockStatus=" + frunkLockStatus +
                ", frunkOpenStatus=" + frunkOpenStatus +
                ", pepsPowerMode=" + pepsPowerMode +
                '}';
    }
}
