/*
 * Builds the binary frames this SDK sends to the vehicle device: each builder prepares a payload
 * and hands it to one of three packers that add a common header (0xFE, protocol version, length,
 * two-byte frame type, two-byte sequence) and a trailing CRC16. The handshake frames 0x0001 to
 * 0x0005 carry either a truncated SHA-256 or an AES-GCM result from IwallAESUtil. Control commands
 * build a plain body of sequence, seconds timestamp and command bytes, encrypt it with
 * SyteLorAuthSDK.encryptData under a 16-byte key, and reuse that same sequence in the outer
 * header. The protocol version comes from the SDK setting "user_tbox_version" and sequence bytes
 * come from GLCache, both read at build time. Two helpers derive auth tokens and a numeric code
 * from hashes instead of building frames.
 */
package com.calleza.svkd.cmd;

import cldo.cldo.cldo.cldo.clint.DkLog;
import com.dalvotia.utils.HexUtil;
import com.calleza.svkd.SyteLorAuthSDK;
import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.svkd.clif.ProtocolVersion;
import com.calleza.svkd.rpa.RPAGLSdkConfig;
import com.calleza.svkd.utils.DataTools;
import com.calleza.svkd.utils.GLCache;
import com.calleza.svkd.utils.IwallAESUtil;
import com.calleza.tech.security.GLAlgorithmApi;

import java.util.Arrays;

public class BleInstructionCreater {
    private static String TAG = "BleInstructionCreater";
    private BleInstructionCreater(){}

    /**
     * Layout: byte 0 is 0xFE, byte 1 the low byte of the stored version, bytes 2-3 the length,
     * bytes 4-5 the frame type, bytes 6-7 a sequence taken from GLCache on this call, then the
     * payload and a 2-byte CRC over everything before it. The length counts the 8 header bytes
     * plus the payload but not the CRC: an 8-byte payload gives a length of 16 and an 18-byte
     * array.
     */
    private static byte[] packFrame(byte[] cmdType, byte[] payload) {
        int tboxVersion = SyteLorAuthSDK.getInstance().getInt("user_tbox_version");
        int payloadLen = payload.length + 8;
        byte[] result = new byte[payloadLen];
        result[0] = (byte) 0xFE;
        result[1] = (byte) tboxVersion;
        byte[] lenBytes = DataTools.intTo2Byte(payloadLen);
        System.arraycopy(lenBytes, 0, result, 2, 2);
        // cmdType is copied at its own length, so an empty type leaves bytes 4-5 zero; only two
        // type bytes fit before the sequence overwrites byte 6.
        System.arraycopy(cmdType, 0, result, 4, cmdType.length);
        byte[] nseq = GLCache.getInstance().getBytesNseqAdd();
        System.arraycopy(nseq, 0, result, 6, 2);
        System.arraycopy(payload, 0, result, 8, payload.length);
        // The CRC is computed over the header and payload only, then appended, so the receiver
        // checks the first payloadLen bytes against the last two.
        byte[] crc = GLAlgorithmApi.getInstance().crc16(result);
        byte[] tmp = new byte[payloadLen + 2];
        System.arraycopy(result, 0, tmp, 0, payloadLen);
        System.arraycopy(crc, 0, tmp, payloadLen, 2);
        for (int k = 0; k < tmp.length; k++) {
            tmp[k] = (byte) (tmp[k] & 255);
        }
        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(cmdType)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nseq) +
                "\npayload:" + HexUtil.encodeHexStr(payload) + "" + HexUtil.encodeHexStr(tmp));
        return tmp;
    }

    /**
     * Frame type 0x0004; the three arguments go to aes_gcm_encrypt in the order data, iv, key, and
     * the cipher output becomes the whole payload.
     */
    static byte[] encryptFrame4(byte[] iv, byte[] key, byte[] data) {
        byte[] encrypt = IwallAESUtil.aes_gcm_encrypt(data, iv, key);
        byte[] cmdType = new byte[]{0, 4};
        return packFrame(cmdType, encrypt);
    }


    /**
     * 0x0003 = accIV(17) + deviceIV(8) 参与加密
     * @return F3
     */
    static byte[] encryptFrame3(byte[] accIV, byte[] deivceIV8, byte[] deviceCmdCiphertext, byte[] accKey) {
        // accIV must have at least 17 bytes and deivceIV8 at least 8, or arraycopy throws
        // IndexOutOfBoundsException; any extra bytes are ignored.
        byte[] tmp = new byte[17 + 8];
        System.arraycopy(accIV, 0, tmp, 0, 17);
        System.arraycopy(deivceIV8, 0, tmp, 17, 8);
        // The arguments are passed in the order accKey, the 25-byte concatenation, then
        // deviceCmdCiphertext, which differs from the order used by encryptFrame4.
        byte[] encrypt = IwallAESUtil.aes_gcm_encrypt(accKey, tmp, deviceCmdCiphertext);
        byte[] cmdType = new byte[]{0, 3};
        return packFrame(cmdType, encrypt);
    }

    /**
     * Frame type 0x0005, with the GCM output of accIv18, deviceIv and key as the payload.
     */
    static byte[] encryptFrame5(byte[] deviceIv, byte[] key, byte[] accIv18) {
        byte[] encrypt = IwallAESUtil.aes_gcm_encrypt(accIv18,deviceIv, key);
        byte[] cmdType = new byte[]{0, 5};
        return packFrame(cmdType, encrypt);
    }


    static byte[] encryptFrame2(byte[] deviceKey, byte[] deviceIv, byte[] accHashiv18, byte[] accKey, byte[] tmp) {
        // The 40-byte buffer holds the first 16 bytes of deviceKey at offset 0, the first 8 of
        // deviceIv at 16 and the first 16 of accHashiv18 at 24; each input must be at least that
        // long.
        byte[] aad = new byte[16 + 8 + 16];
        System.arraycopy(deviceKey, 0, aad, 0, 16);
        System.arraycopy(deviceIv, 0, aad, 16, 8);
        System.arraycopy(accHashiv18, 0, aad, 24, 16);
        byte[] encrypt = IwallAESUtil.aes_gcm_encrypt(tmp, aad, accKey);
        byte[] cmdType = new byte[]{0, 2};
        return packFrame(cmdType, encrypt);
    }

    /**
     * 取SHA256(nonce + accIV)的前8个字节, 封装为0x0001帧
     * @return
     */
    static byte[] buildHashCommand(byte[] nonce, byte[] accIV) {
        // 16 nonce bytes followed by 8 accIV bytes, 24 in total; longer inputs are truncated to
        // those prefixes.
        byte[] encryptdata = new byte[24];
        System.arraycopy(nonce, 0, encryptdata, 0, 16);
        System.arraycopy(accIV, 0, encryptdata, 16, 8);
        byte[] data = GLAlgorithmApi.getInstance().sha256(encryptdata);
        byte[] shortEncryptdata = new byte[8];
        System.arraycopy(data, 0, shortEncryptdata, 0, 8);
        byte[] cmdType = new byte[]{0, 1};
        // The 8-byte digest prefix gives a frame of 18 bytes with a length field of 16.
        return packFrame(cmdType, shortEncryptdata);
    }

    /**
     * 生成写入设备端的命令
     */
     public static byte[] buildEncryptedFrame(byte[] content, byte[] alg_key) {
        // 第一步：对内容加密
         byte[] key16 = new byte[16];
         // Only the first 16 bytes of alg_key are used, so alg_key must hold at least 16 bytes.
         System.arraycopy(alg_key, 0, key16, 0, 16);
        byte[] encryptData = SyteLorAuthSDK.getInstance().encryptData(content, key16);

        // 第二步：封装数据内容结构体
        byte[] rData = packFrame(new byte[]{}, encryptData);

        return rData;
    }

    /**
     * 帧序号 2 / 时间戳 4 / 命令 1 / 开门方式 1 / 角度 1 / 巡航标志 1 / 路口选择 1 / 预留 6 / 保护值 2
     *
     * @param cmd
     * @param device_key
     * @return
     */
    static byte[] buildCommand(byte[] cmd, byte[] device_key) {
        //2 + 4 + 1 + 1 + 1 + 1 + 1 + 6 + 2 = 19
        byte[] packetData = new byte[19];
        // This sequence is written into the encrypted body and passed unchanged to
        // packFrameWithSeq, so inner and outer sequence numbers match; packFrame would take a
        // separate value.
        byte[] nPacketNseqAdd = GLCache.getInstance().getBytesNseqAdd();
        //帧序号
        System.arraycopy(nPacketNseqAdd, 0, packetData, 0, 2);

        // Dropping the last three decimal digits of the millisecond clock gives whole seconds,
        // e.g. 1700000000123 becomes "1700000000"; Integer.valueOf throws NumberFormatException
        // once that value exceeds Integer.MAX_VALUE.
        long lateTime_ = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(String.valueOf(lateTime_));
        String timeStamp = s.substring(0, s.length() - 3);
        int ts_int = Integer.valueOf(timeStamp);
        byte[] timeStampByte = DataTools.intToBytes(ts_int);


        System.arraycopy(timeStampByte, 0, packetData, 2, 4);

        // cmd is read as cmd[0] command, cmd[1] angle, cmd[2] cruise flag and an optional cmd[3]
        // parameter, so cmd needs at least three bytes.
        byte[] lockCMD = new byte[1];
        System.arraycopy(cmd, 0, lockCMD, 0, 1);
        System.arraycopy(lockCMD, 0, packetData, 6, 1);

        byte[] openType = new byte[1];
        // For either out-mode command cmd[3] must be 1 to 6; because bytes are signed, a value
        // such as 0x80 is negative and fails too. Any other command leaves the open-type byte 0.
        if (Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_OUT_MODE) || Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_OUT_MODE_WITH_CRUISE)) {
                if ( cmd.length > 3
                        && cmd[3] >= 1 && cmd[3] <=6) {
                    System.arraycopy(cmd, 3, openType, 0, 1);
                } else {
                    // On a bad parameter the error "20000" is reported and null is returned, so
                    // callers must check for null before sending.
                    BleDigitalKeyLogic.getInstance().onLocalError("20000");
                    return null;
                }
        }
        System.arraycopy(openType, 0, packetData, 7, 1);
        //角度
        System.arraycopy(cmd, 1, packetData, 8, 1);
        //巡航标志
        System.arraycopy(cmd, 2, packetData, 9, 1);
        //路口选择
        byte[] crossType = new byte[1];
        // Intersection selection accepts only cmd[3] from 0 to 3; other commands keep the crossing
        // byte at 0.
        if (Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_INTERSECTION_SELECT)) {
            if (cmd.length > 3
                    && (0x00 <= cmd[3] && cmd[3] <= 0x03)) {
                System.arraycopy(cmd, 3, crossType, 0, 1);
                } else {
                    BleDigitalKeyLogic.getInstance().onLocalError("20000");
                    return null;
                }
        }
        System.arraycopy(crossType, 0, packetData, 10, 1);
        //预留 六字节
        byte[] yuliu = new byte[]{0,0,0,0,0,0};
        // The reserved and protection fields are written as explicit zero arrays; the body array
        // is already zero-filled, so these copies only make the layout visible.
        System.arraycopy(yuliu, 0, packetData, 11, 6);
        //保护值
        //2 byte
        byte[] baohuzhi = new byte[]{0,0};
        System.arraycopy(baohuzhi, 0, packetData, 17, 2);

        byte[] frame = packetData;

        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(cmd)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nPacketNseqAdd) +
                "" + HexUtil.encodeHexStr(frame));

        byte[] key16 = new byte[16];
        // Only the first 16 bytes of device_key are used for encryptData.
        System.arraycopy(device_key, 0, key16, 0, 16);
        byte[] encrypData = SyteLorAuthSDK.getInstance().encryptData(frame, key16);

        // The header frame type is always CMD_RPA_CONTORL, whatever command sits inside the
        // encrypted body.
        return packFrameWithSeq(RPAGLSdkConfig.CMD_RPA_CONTORL, encrypData, nPacketNseqAdd);
    }

    /**
     * Same body as buildCommand without the 2-byte protection value, so the plaintext is 17 bytes;
     * validation, error code and null return are identical.
     */
    static byte[] buildShortCommand(byte[] cmd, byte[] device_key) {
        byte[] shortData = new byte[17];
        byte[] nPacketNseqAdd = GLCache.getInstance().getBytesNseqAdd();
        System.arraycopy(nPacketNseqAdd, 0, shortData, 0, 2);
        long lateTime_ = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(String.valueOf(lateTime_));
        String timeStamp = s.substring(0, s.length() - 3);
        int ts_int = Integer.valueOf(timeStamp);
        byte[] timeStampByte = DataTools.intToBytes(ts_int);
        System.arraycopy(timeStampByte, 0, shortData, 2, 4);
        byte[] lockCMD = new byte[1];
        System.arraycopy(cmd, 0, lockCMD, 0, 1);
        System.arraycopy(lockCMD, 0, shortData, 6, 1);
        byte[] openType = new byte[1];
        if (Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_OUT_MODE) ||
                Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_OUT_MODE_WITH_CRUISE)) {
            if (cmd.length > 3
                    && (0x01 <= cmd[3] && cmd[3] <= 0x06)) {
                System.arraycopy(cmd, 3, openType, 0, 1);
                    } else {
                BleDigitalKeyLogic.getInstance().onLocalError("20000");
                return null;
                    }
        }
        System.arraycopy(openType, 0, shortData, 7, 1);
        System.arraycopy(cmd, 1, shortData, 8, 1);
        System.arraycopy(cmd, 2, shortData, 9, 1);
        byte[] crossType = new byte[1];
        if (Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_INTERSECTION_SELECT)) {
            if (cmd.length > 3
                    && (0x00 <= cmd[3] && cmd[3] <= 0x03)) {
                System.arraycopy(cmd, 3, crossType, 0, 1);

            } else {
                BleDigitalKeyLogic.getInstance().onLocalError("20000");
                return null;
                }
        }
        System.arraycopy(crossType, 0, shortData, 10, 1);
        byte[] yuliu = new byte[]{0,0,0,0,0,0};
        System.arraycopy(yuliu, 0, shortData, 11, 6);
        byte[] frame = shortData;
        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(cmd)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nPacketNseqAdd) +
                "" + HexUtil.encodeHexStr(frame));

        byte[] key16 = new byte[16];
        System.arraycopy(device_key, 0, key16, 0, 16);
        byte[] encrypData = SyteLorAuthSDK.getInstance().encryptData(frame, key16);
        return packFrameWithSeq(RPAGLSdkConfig.CMD_RPA_CONTORL, encrypData, nPacketNseqAdd);
    }

    /**
     * Concatenates the first 32 bytes of each random, hashes the 64 bytes with SHA-256 and turns
     * the last 4 digest bytes into an int via DataTools.bytesToInt.
     */
    static int generateCode(byte[] clientRandom, byte[] tboxRandom) {
        byte[] tmpData = new byte[64];
        System.arraycopy(clientRandom, 0, tmpData, 0, 32);
        System.arraycopy(tboxRandom, 0, tmpData, 32, 32);
        byte[] sha256Code = GLAlgorithmApi.getInstance().sha256(tmpData);
        byte[] tmpData2 = new byte[4];
        System.arraycopy(sha256Code, sha256Code.length - 4, tmpData2, 0, 4);
        // The remainder by 1000000 keeps the sign of that int, so the code ranges from -999999 to
        // 999999 and is negative whenever bytesToInt returns a negative value.
        int ret = (int) (DataTools.bytesToInt(tmpData2) % 1000000L);

        return ret;
    }

    /**
     * Unlike buildCommand, byte 6 is the fixed value 1 and the command moves to byte 7, shifting
     * the open type, angle and cruise bytes one place along.
     */
    static byte[] buildOutModeCommand(byte[] cmd, byte[] device_key) {
        // 帧序号 2 / 时间戳 4 / 固定值1 1 / 命令 1 / 开门方式 1 / cmd[1] 1 / cmd[2] 1 / 预留 6
        byte[] body = new byte[17];
        byte[] nPacketNseqAdd = GLCache.getInstance().getBytesNseqAdd();
        System.arraycopy(nPacketNseqAdd, 0, body, 0, 2);

        long lateTime_ = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(String.valueOf(lateTime_));
        String timeStamp = s.substring(0, s.length() - 3);
        int ts_int = Integer.valueOf(timeStamp);
        byte[] timeStampByte = DataTools.intToBytes(ts_int);
        System.arraycopy(timeStampByte, 0, body, 2, 4);

        byte[] deviceU = new byte[]{1};
        System.arraycopy(deviceU, 0, body, 6, 1);

        byte[] lockCMD = new byte[1];
        System.arraycopy(cmd, 0, lockCMD, 0, 1);
        System.arraycopy(lockCMD, 0, body, 7, 1);

        byte[] openType = new byte[1];
        // Only CMD_RPA_OUT_MODE is checked here; the cruise variant passes with open type 0 and no
        // range check on cmd[3].
        if (Arrays.equals(lockCMD, RPAGLSdkConfig.CMD_RPA_OUT_MODE)){
            if ( cmd.length > 3
                    && cmd[3] >= 1 && cmd[3] <=6) {
                System.arraycopy(cmd, 3, openType, 0, 1);
            } else {
                BleDigitalKeyLogic.getInstance().onLocalError("20000");
                return null;
            }
        }
        System.arraycopy(openType, 0, body, 8, 1);

        System.arraycopy(cmd, 1, body, 9, 1);
        System.arraycopy(cmd, 2, body, 10, 1);

        byte[] yuliu = new byte[]{0,0,0,0,0,0};
        System.arraycopy(yuliu, 0, body, 11, 6);

        byte[] frame = body;
        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(cmd)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nPacketNseqAdd) +
                "" + HexUtil.encodeHexStr(frame));

        byte[] key16 = new byte[16];
        System.arraycopy(device_key, 0, key16, 0, 16);
        byte[] encrypData = SyteLorAuthSDK.getInstance().encryptData(frame, key16);
        return packFrameWithSeq(RPAGLSdkConfig.CMD_RPA_CONTORL, encrypData, nPacketNseqAdd);
    }

    /**
     * 对拼接数据计算HMAC-SHA256, 再做一次SHA256
     */
    static byte[] computeHmac(byte[] acc_iv, byte[] sha256Code, byte[] nPacketNseq, byte[] client_cipert, byte[] nPacketSeq) {
        // The 97-byte input takes 32 bytes of acc_iv, 32 of sha256Code, 17 of nPacketNseq and 16
        // of client_cipert, at offsets 0, 32, 64 and 81.
        byte[] data = new byte[32 + 32 + 17 + 16];
        System.arraycopy(acc_iv, 0, data, 0, 32);
        System.arraycopy(sha256Code, 0, data, 32, 32);
        System.arraycopy(nPacketNseq, 0, data, 64, 17);
        System.arraycopy(client_cipert, 0, data, 81, 16);

        // nPacketSeq is the second argument to hmac_sha256, alongside the concatenated buffer.
        byte[] retByte = GLAlgorithmApi.getInstance().hmac_sha256(data, nPacketSeq);

        // The HMAC output is hashed once more with SHA-256, and that 32-byte digest is the
        // returned token.
        byte[] client_auth_token = GLAlgorithmApi.getInstance().sha256(retByte);

        return client_auth_token;
    }



    static byte[] encryptConcat(byte[] acc_iv,byte[] nonce, byte[] device_iv8, byte[] tmp, byte[] key) {
        // acc_iv is copied whole, followed by the first 4 nonce bytes and the first 8 device_iv8
        // bytes, so a 17-byte acc_iv gives 29 bytes.
        byte[] encryptdata = new byte[acc_iv.length + 4 + 8];
        System.arraycopy(acc_iv, 0, encryptdata, 0, acc_iv.length);
        System.arraycopy(nonce, 0, encryptdata, acc_iv.length, 4);
        System.arraycopy(device_iv8, 0, encryptdata, acc_iv.length + 4, 8);
        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(acc_iv)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nonce) +
                "" + HexUtil.encodeHexStr(encryptdata));
        // Only the first 16 bytes of tmp take part in the encryption.
        byte[] encrypt2 = new byte[16];
        System.arraycopy(tmp, 0, encrypt2, 0, 16);

        byte[] encrypt = IwallAESUtil.aes_gcm_encrypt(key, encryptdata, encrypt2);
        byte[] cmdType = BleDigitalKeyLogic.CMD_CONTROL;
        // packFrame takes a new sequence here; the nonce logged under "seq" above is not the frame
        // sequence.
        byte[] ret = packFrame(cmdType, encrypt);

        return ret;
    }

    /**
     * The body is the shared sequence, a seconds timestamp and cmdData copied unchanged, so its
     * length is 6 plus cmdData.length; CMD supplies the two header type bytes and must be at least
     * 2 bytes long.
     */
    public static byte[] buildSeqCommand(byte[] CMD, byte[] cmdData, byte[] key) {
        byte[] body = new byte[6 + cmdData.length];
        byte[] nPacketNseqAdd = GLCache.getInstance().getBytesNseqAdd();
        System.arraycopy(nPacketNseqAdd, 0, body, 0, 2);
        long lateTime_ = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(String.valueOf(lateTime_));
        String timeStamp = s.substring(0, s.length() - 3);
        int ts_int = Integer.valueOf(timeStamp);
        byte[] timeStampByte = DataTools.intToBytes(ts_int);
        System.arraycopy(timeStampByte, 0, body, 2, 4);
        System.arraycopy(cmdData, 0, body, 6, cmdData.length);
        byte[] frame = body;

        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(CMD)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nPacketNseqAdd) +
                "\n" + "传入cmdData:" + HexUtil.encodeHexStr(cmdData) +
                "" + HexUtil.encodeHexStr(frame));
        byte[] key16 = new byte[16];
        System.arraycopy(key, 0, key16, 0, 16);
        byte[] encrypData = SyteLorAuthSDK.getInstance().encryptData(frame, key16);

        return packFrameWithSeq(CMD, encrypData, nPacketNseqAdd);
    }

    /**
     * Unlike computeHmac, the HMAC result is returned directly without a second SHA-256.
     */
    static byte[] computeHmacTagged( byte[] client_nonce,
                                     byte[] client_prefix,
                                     byte[] acc_iv,
                                     byte[] device_iv_prefix,
                                     byte[] nPacketNseq, byte[] device_nounce_cipert,
                                     byte[] nPacketSeq) {
        // 构造待签名的数据缓冲区
        byte[] data = new byte[ 16
                + 8
                + 17
                + 8
                + 2
                + 16 ];

        // Fields sit at offsets 0, 16, 24, 41, 49 and 51, filling exactly 67 bytes; each input
        // must be at least as long as its slot.
        int offset = 0;
        System.arraycopy(client_nonce, 0, data, offset, 16);
        offset += 16;
        System.arraycopy(client_prefix, 0, data, offset, 8);
        offset += 8;
        System.arraycopy(acc_iv, 0, data, offset, 17);
        offset += 17;
        System.arraycopy(device_iv_prefix, 0, data, offset, 8);
        offset += 8;
        System.arraycopy(nPacketNseq, 0, data, offset, 2);
        offset += 2;
        System.arraycopy(device_nounce_cipert, 0, data, offset, 16);
        // 调用 HMAC-SHA256 计算 auth_token
        byte[] auth_token = GLAlgorithmApi.getInstance().hmac_sha256(data, nPacketSeq);
        return auth_token;
    }



    /**
     * When the stored version has no ProtocolVersion match, an empty array is returned and no
     * frame is built, which also keeps a null value out of the switch below.
     */
    static byte[] buildForVersion(byte[] cmdData) {
        byte[] ret = new byte[0];
        int version = SyteLorAuthSDK.getInstance().getInt("user_tbox_version");
        ProtocolVersion versionType = ProtocolVersion.fromValue(version);
        if (versionType != null) {
            ret = buildForVersion(versionType, cmdData);
        }
        return ret;
    }

    /**
     * 根据版本类型创建帧
     */
    static byte[] buildForVersion(ProtocolVersion versionType, byte[] cmdData) {
        // For a version that reaches the default branch these defaults stay, giving a 10-byte
        // frame of zero type, empty payload and CRC.
        byte[] cmdType = new byte[2];
        byte[] payload = new byte[]{};
        switch (versionType) {
            case V1:
            case V3:
                // V1 and V3 send type 0x2000 with the single byte 0xFF, an 11-byte frame whose
                // length field is 9; cmdData is ignored.
                cmdType = new byte[]{0x20, 0x00};
                payload = new byte[]{(byte) 0xFF};
                break;
            case V2:
                // 时间戳 4 bytes
                cmdType = GLSdkConfig.CMD_CONTORL_ACK;
                // V2 prefixes cmdData with a 4-byte seconds timestamp, made the same way as in the
                // command builders.
                payload = new byte[4 + cmdData.length];
                long lateTime = System.currentTimeMillis();
                StringBuilder s = new StringBuilder(String.valueOf(lateTime));
                String timeStamp = s.substring(0, s.length() - 3);
                int ts_int = Integer.valueOf(timeStamp);
                byte[] timeStampByte = DataTools.intToBytes(ts_int);
                System.arraycopy(timeStampByte, 0, payload, 0, 4);
                System.arraycopy(cmdData, 0, payload, 4, cmdData.length);
                break;
            default:
                break;
        }
        // A null versionType makes the switch above throw NullPointerException before this call is
        // reached.
        return packVersionFrame(versionType.getValue(), cmdType, payload);
    }


    /**
     * Same body layout, encryption and header as buildSeqCommand.
     */
    public static byte[] buildOutModeCommandAlt(byte[] CMD, byte[] cmdData, byte[] key) {
        byte[] body = new byte[6 + cmdData.length];
        byte[] nPacketNseqAdd = GLCache.getInstance().getBytesNseqAdd();
        System.arraycopy(nPacketNseqAdd, 0, body, 0, 2);
        long lateTime_ = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(String.valueOf(lateTime_));
        String timeStamp = s.substring(0, s.length() - 3);
        int ts_int = Integer.valueOf(timeStamp);
        byte[] timeStampByte = DataTools.intToBytes(ts_int);
        System.arraycopy(timeStampByte, 0, body, 2, 4);
        System.arraycopy(cmdData, 0, body, 6, cmdData.length);
        byte[] frame = body;
        DkLog.getInstance().logAuthVehicle(TAG, "" + HexUtil.encodeHexStr(CMD)
                + "\n" + "seq = " + HexUtil.encodeHexStr(nPacketNseqAdd) +
                "\n" + "传入cmdData:" + HexUtil.encodeHexStr(cmdData) +
                "" + HexUtil.encodeHexStr(frame));

        byte[] key16 = new byte[16];
        System.arraycopy(key, 0, key16, 0, 16);
        byte[] encrypData = SyteLorAuthSDK.getInstance().encryptData(frame, key16);

        return packFrameWithSeq(CMD, encrypData, nPacketNseqAdd);
    }

    /**
     * Same layout and CRC as packFrame, but the caller's sequence is written instead of a new one,
     * and exactly two bytes of cmdType and packetSeq are copied, so both must have at least two.
     * Nothing is logged here.
     */
    private static byte[] packFrameWithSeq(byte[] cmdType, byte[] payload, byte[] packetSeq) {
        int tboxVersion = SyteLorAuthSDK.getInstance().getInt("user_tbox_version");
        int payloadLen = payload.length + 8;
        byte[] result = new byte[payloadLen];
        result[0] = (byte) 0xFE;
        result[1] = (byte) tboxVersion;
        byte[] lenBytes = DataTools.intTo2Byte(payloadLen);
        System.arraycopy(lenBytes, 0, result, 2, 2);
        System.arraycopy(cmdType, 0, result, 4, 2);
        System.arraycopy(packetSeq, 0, result, 6, 2);
        System.arraycopy(payload, 0, result, 8, payload.length);
        byte[] crc = GLAlgorithmApi.getInstance().crc16(result);
        byte[] tmp = new byte[payloadLen + 2];
        System.arraycopy(result, 0, tmp, 0, payloadLen);
        System.arraycopy(crc, 0, tmp, payloadLen, 2);
        for (int k = 0; k < tmp.length; k++) {
            tmp[k] = (byte) (tmp[k] & 255);
        }
        return tmp;
    }


    /**
     * 通用封装函数
     * // 帧类型: 16 bits
     *  // 时间戳 4 bytes
     * @param versionType 版本类型
     * @param commandType 命令类型
     * @param data 要封装的数据
     * @return 封装后的数据包
     */
     static byte[] packVersionFrame(int versionType, byte[] commandType, byte[] data) {
        // 构造数据包
        int packetLength = 8 + data.length; // 8字节头部 + 数据部分
        // Bytes 6-7 are never written and stay zero, so these frames carry no sequence number,
        // unlike packFrame and packFrameWithSeq.
        byte[] packet = new byte[packetLength];

        // 帧头: 16 bits
        packet[0] = (byte) 0xFE;
        // The version comes from the argument, not from the stored "user_tbox_version" setting the
        // other packers read.
        packet[1] = (byte) versionType;

        // 数据包大小: 16 bits
        byte[] sizeBytes = DataTools.intTo2Byte(packetLength); // 数据包大小包括8字节头部和数据部分
        System.arraycopy(sizeBytes, 0, packet, 2, 2);

        // 帧类型: 16 bits
        System.arraycopy(commandType, 0, packet, 4, 2);

        // 数据部分
        System.arraycopy(data, 0, packet, 8, data.length);

        // 计算 CRC 校验码
        byte[] crc16 = GLAlgorithmApi.getInstance().crc16(packet);
        byte[] finalData = new byte[packetLength + 2]; // 增加2字节用于存储 CRC16 校验码
        System.arraycopy(packet, 0, finalData, 0, packetLength);
        System.arraycopy(crc16, 0, finalData, packetLength, 2);

        // 确保每个元素的值在无符号字节范围内
        for (int i = 0; i < finalData.length; i++) {
            finalData[i] = (byte) (finalData[i] & 0xFF);
        }
        return finalData;
    }
}
