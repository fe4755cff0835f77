/*
 * Checks whether a BLE advertisement comes from the vehicle bound to the local account, using the
 * stored VIN and communication key. It walks the length-prefixed fields of the scan record and
 * takes the first 26-byte field, or 22-byte field padded to 26, that starts with 0xFF. It compares
 * the last two VIN bytes, then recomputes a 4-byte id with AES over the broadcast random. On a
 * match it caches the random and stores PEPS status, lock status and TBox version in the SDK
 * before returning 0; every failure returns a nonzero code.
 */
package com.calleza.svkd.cmd;

import com.calleza.svkd.SyteLorAuthSDK;
import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.svkd.utils.GLCache;
import com.calleza.svkd.utils.GLSharePreferences;
import com.calleza.svkd.utils.HexUtil;
import com.calleza.tech.security.GLAlgorithmApi;
import com.calleza.tech.security.software.AESMode;

import java.util.Arrays;

import cldo.cldo.cldo.cldo.clint.DkLog;

/**
 * 蓝牙连接校验
 */
public class BleConnectTool {
    private static final String TAG = "findMatchBLE";
    /**
     * 解析蓝牙出错
     */
    public static final int MATCHBLE_EXCEPTION = 400001;
    /**
     * vin码校验失败
     */
    public static final int MATCHBLE_VIN_ERROR = 400001;
    /**
     * 蓝牙校验出错
     */
    public static final int MATCHBLE_CRYPTED_ERROR = 400002;
    /**
     * 本地计算的crptedId为空
     */
    public static final int MATCHBLE_CRYPTED_NULL = 400002;

    /**
     * The only value findMatchBLE returns for a matched advertisement.
     */
    public static final int MATCHBLE_NO_ERROR = 0;

    public static int findMatchBLE(byte[] scanRecord) {
        String vinCode = GLSharePreferences.getInstance().getVinCode();
        byte[] vinBytes = vinCode.getBytes();

        // Stops before any parsing when the stored VIN is empty.
        if (vinBytes == null || vinBytes.length == 0) {
            DkLog.getInstance().logAuthVehicle(TAG, "code:30006, desc:" + "本地vin不存在", DkLog.LEVEL_ERROR);
            return MATCHBLE_EXCEPTION;
        }

        //获取通信密钥
        byte[] txKey = GLSharePreferences.getInstance().getCommunicationKeyBytes();
        if (txKey == null || txKey.length == 0) {
            DkLog.getInstance().logAuthVehicle(TAG, "code:30002, desc:" + "通信密钥不存在", DkLog.LEVEL_ERROR);
            return MATCHBLE_EXCEPTION;
        }

        //广播数据为空
        if (scanRecord == null || scanRecord.length == 0) {
            DkLog.getInstance().logAuthVehicle(TAG, "findMatchBLE data is null ", DkLog.LEVEL_ERROR);
            return MATCHBLE_EXCEPTION;
        }
        try {
            int index_loc = 0;
            // Each field is one length byte followed by that many bytes. A length byte above 0x7F
            // reads as negative, and a length that runs past the end makes arraycopy throw; both
            // reach the catch below.
            while (index_loc < scanRecord.length) {
                int lenghtOfField = scanRecord[index_loc++];
                byte[] fieldData = new byte[lenghtOfField];
                System.arraycopy(scanRecord, index_loc, fieldData, 0, fieldData.length);

                index_loc += lenghtOfField;


                // Fields of any length other than 22 or 26 are skipped and the scan moves to the
                // next field.
                switch (lenghtOfField) {
                    // A 0xFF field of 22 bytes has no break, so it falls through into the 26-byte
                    // case. Bytes 0 to 2 are kept, four zero bytes are inserted at 3 to 6, and
                    // bytes 3 to 21 move to 7 to 25.
                    case 22: {
                        // 22字节的字段补齐为26字节后按26字节格式处理
                        if (fieldData[0] == (byte) 0xFF) {
                            final byte[] buffer = new byte[lenghtOfField];
                            System.arraycopy(fieldData, 0, buffer, 0, fieldData.length);
                            fieldData = new byte[26];
                            System.arraycopy(buffer, 0, fieldData, 0, 3);
                            fieldData[3] = 0;
                            fieldData[4] = 0;
                            fieldData[5] = 0;
                            fieldData[6] = 0;
                            System.arraycopy(buffer, 3, fieldData, 7, buffer.length - 3);
                        } else {
                            // Only leaves the switch; the while loop goes on to the next field.
                            break;
                        }
                    }

                    case 26: {
                        if (fieldData[0] != (byte) 0xFF) {
                            break;
                        }
                        // Drops the leading 0xFF, so buffer offsets are field offsets minus one.
                        // 0–1 is vehicle type, 2–3 is VIN high, 6 is TBox version, 8 is card
                        // status, 9 is status bits, 11–12 is VIN low, 13–16 is cryptedId and 17–24
                        // is the random.
                        final byte[] buffer = new byte[25];
                        System.arraycopy(fieldData, 1, buffer, 0, buffer.length);

                        final byte[] vehicleType = new byte[2];
                        final byte[] vinHigh2Byte = new byte[2];
                        System.arraycopy(buffer, 0, vehicleType, 0, vehicleType.length);
                        System.arraycopy(buffer, 2,
                                vinHigh2Byte, 0, vinHigh2Byte.length);

                        final byte[] vinLow2Byte = new byte[2];
                        final byte[] vinLocalCode = new byte[2];
                        System.arraycopy(buffer, 11,
                                vinLow2Byte, 0, vinLow2Byte.length);

                        // Takes the last two bytes of the local VIN; a VIN shorter than two bytes
                        // throws and ends as MATCHBLE_EXCEPTION.
                        System.arraycopy(vinBytes, vinBytes.length - vinLocalCode.length,
                                vinLocalCode, 0, vinLocalCode.length);


                        // A mismatch returns at once, so later fields in the record are not
                        // examined.
                        if (!Arrays.equals(vinLow2Byte, vinLocalCode)) {
                            DkLog.getInstance().logAuthVehicle(TAG, "VIN码不匹配！！！\n广播中的vin最后2字节:" + HexUtil.BytesToHexStr(vinLow2Byte)
                                    + "\n本地账号下的vin最后2字节:" + HexUtil.BytesToHexStr(vinLocalCode)
                                    + "\nscanRecord:" + HexUtil.BytesToHexStr(buffer), DkLog.LEVEL_ERROR);
                            return MATCHBLE_VIN_ERROR;
                        }


                        int random_start = 17;
                        final byte[] random = new byte[8];
                        System.arraycopy(buffer, random_start, random, 0, random.length);

                        final byte[] plaintext = new byte[16];
                        final byte[] cryptedId = new byte[4];
                        System.arraycopy(buffer, 13, cryptedId, 0, cryptedId.length);


                        // The plaintext is the random followed by its bitwise inverse, 16 bytes,
                        // one AES block; for example, byte 0x12 pairs with 0xED.
                        final byte[] randomInverse = new byte[random.length];
                        for (int i = 0; i < random.length; i++) {
                            randomInverse[i] = (byte) (~random[i]);
                        }

                        System.arraycopy(random, 0, plaintext, 0, random.length);
                        System.arraycopy(randomInverse, 0, plaintext, random.length, randomInverse.length);


                        final byte[] calculateCryptedId = new byte[4];
                        // Encrypts in CBC mode with the SDK IV and the stored communication key.
                        final byte[] encryData = GLAlgorithmApi.getInstance().aes_encrypt(AESMode.CBC, GLSdkConfig.IV, plaintext, txKey);
                        if (encryData == null || encryData.length == 0) {
                            DkLog.getInstance().logAuthVehicle(TAG, "crptedId校验\n本地计算的crptedId为空，请检查广播数据中的随机数！！！\n参数>>txKey<<:" + "***" + "\n>>random<<:" + HexUtil.BytesToHexStr(plaintext) + "\nscanRecord:" + HexUtil.BytesToHexStr(buffer), DkLog.LEVEL_ERROR);
                            return MATCHBLE_CRYPTED_NULL;
                        }
                        // The source offset is calculateCryptedId.length - 1, which is 3, so
                        // encrypted bytes 3 to 6 are compared with broadcast bytes 13 to 16.
                        System.arraycopy(encryData, calculateCryptedId.length - 1, calculateCryptedId, 0, calculateCryptedId.length);
                        if (!Arrays.equals(cryptedId, calculateCryptedId)) {
                            DkLog.getInstance().logAuthVehicle(TAG, "crptedId校验  crptedId不匹配！！！\n>>txKey<<:" + "***" + "\n>>random<<:" + HexUtil.BytesToHexStr(plaintext) + "\n>>本地计算的crptedId<<: " + HexUtil.BytesToHexStr(calculateCryptedId)
                                    + "\n>>广播数据中的crptedId<<: " + HexUtil.BytesToHexStr(cryptedId)
                                    + "\nscanRecord:" + HexUtil.BytesToHexStr(buffer), DkLog.LEVEL_ERROR);
                            return MATCHBLE_CRYPTED_ERROR;
                        }

                        //广播的随机数写入缓存
                        GLCache.getInstance().setBleRadioRandom(random);

                        final byte[] data_control_card_status_0x6108 = new byte[1];
                        System.arraycopy(buffer, 8, data_control_card_status_0x6108, 0, data_control_card_status_0x6108.length);

                        final byte[] res_statue = new byte[1];
                        System.arraycopy(buffer, 9, res_statue, 0, res_statue.length);

                        // PEPS status is bits 0 to 2 of the status byte and lock status is bits 3
                        // to 4. For example, 0x1D (binary 00011101) gives pepsStatus 5 and
                        // lockStatus 3.
                        Integer pepsStatus = getVehicleStatus(res_statue, 0, 0, 2);
                        Integer lockStatus = getVehicleStatus(res_statue, 0, 3, 4);

                        SyteLorAuthSDK.getInstance().setInt("peps_status_key", pepsStatus);
                        SyteLorAuthSDK.getInstance().setInt("lock_status_key", lockStatus);

                        // The version is read as a signed byte, so a value above 0x7F is stored as
                        // a negative int.
                        final byte[] versionTs = new byte[1];
                        System.arraycopy(buffer, 6, versionTs, 0, 1);

                        //保存tbox版本号
                        SyteLorAuthSDK.getInstance().setInt("user_tbox_version", versionTs[0]);
                        DkLog.getInstance().logAuthVehicle(TAG, "蓝牙广播数据匹配\n>>广播数据<<:" + HexUtil.BytesToHexStr(buffer) + "\n>>tbox version<<: " + versionTs[0] + ", >>pepsStatus<<: " + pepsStatus + ", >>lockStatus<<: " + lockStatus, "Normal");
                        // The first matching field ends the scan.
                        return MATCHBLE_NO_ERROR;
                    }
                }
            }
        } catch (Exception ex) {
            // Malformed field lengths and failed copies end here as MATCHBLE_EXCEPTION.
            ex.printStackTrace();
            return MATCHBLE_EXCEPTION;
        }
        // Reached when no 22- or 26-byte field starting with 0xFF was found.
        return MATCHBLE_EXCEPTION;
    }

    /**
     * Builds an int from bits startBitIndex to endBitIndex, inclusive, of one byte, lowest bit
     * first. Returns null only when the array has no byte at byteIndex.
     */
    public static Integer getVehicleStatus(byte[] vehicleStatusByte,
                                           int byteIndex, int startBitIndex, int endBitIndex) {
        if (vehicleStatusByte == null || vehicleStatusByte.length < byteIndex + 1) {
            return null;
        }
        final byte b = vehicleStatusByte[byteIndex];
        int result = 0;
        int index = 0;
        for (int i = startBitIndex; i <= endBitIndex; i++) {
            // Math.pow gives a double; the compound assignment narrows the sum back to int.
            result += get(b, i) * Math.pow(2, index);
            index++;
        }
        return result;
    }

    /**
     * Returns bit index of b. The arithmetic shift copies the sign bit, but only the lowest bit is
     * kept, so indexes 0 to 7 read correctly.
     */
    public static int get(byte b, int index) {
        b = (byte) (b >> index);
        b = (byte) (b & 0x0f);
        return b & 0x01;
    }
}
