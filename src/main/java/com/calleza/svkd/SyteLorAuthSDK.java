/*
 * Provides one process-wide entry point for a Bluetooth digital-key client. init stores the
 * application context and sets up the open API and preferences. setCurrentUseDk imports a key
 * after verification and white-box decryption. The buildCipherInstruction overloads map a command
 * type or length onto one BleDigitalKeyLogic builder, and assign GLSdkConfig.controlType before
 * calling it. Most other methods forward to GLCache, GLSharePreferences, BleDigitalKeyLogic or
 * crypto helpers. Many methods first call checkContextNull, which only logs while no context is
 * known; the white-box methods pass mContext to openKeyFile, so init should come first.
 */
package com.calleza.svkd;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvotia.CommonOpenApi;
import com.calleza.svkd.cmd.BleConnectTool;
import com.calleza.svkd.cmd.BleDigitalKeyLogic;
import com.calleza.svkd.cmd.ControlMsgManage;
import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.svkd.rpa.RPAGLSdkConfig;
import com.calleza.svkd.utils.DataTools;
import com.calleza.svkd.utils.GLCache;
import com.calleza.svkd.utils.GLSharePreferences;
import com.calleza.svkd.utils.IwallAESUtil;
import com.calleza.tech.security.GLAlgorithmApi;
import com.calleza.tech.whitebox.WhiteBoxApi;
import com.calleza.tech.whitebox.software.Algorithm;
import com.calleza.tech.whitebox.software.Padding;

import java.util.Arrays;

import cldo.cldo.cldo.cldo.clint.DkLog;

public class SyteLorAuthSDK {
    private static final String TAG = SyteLorAuthSDK.class.getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SyteLorAuthSDK instance = null;
    /**
     * Application context captured by init; it stays null until init accepts a non-null
     * Application.
     */
    private Context mContext;
    /**
     * Starts true and becomes false once init succeeds or checkContextNull sees a non-null
     * context; nothing sets it back, so later checks do nothing.
     */
    private boolean checkContextIsNull = true;

    /**
     * Only writes an error log while the flag is set and the context is null; it neither throws
     * nor returns early, so callers carry on with whatever mContext holds.
     */
    private void checkContextNull(Context context) {
        if (checkContextIsNull) {
            if (null == context) {
                DkLog.getInstance().logAuthVehicle(TAG, "checkContextNull not Initialization", DkLog.LEVEL_ERROR);
                checkContextIsNull = true;
            } else {
                checkContextIsNull = false;
            }
        }
    }

    private SyteLorAuthSDK() {
    }

    /**
     * The unsynchronised read keeps the usual path lock-free, and the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static SyteLorAuthSDK getInstance() {
        if (null == instance) {
            synchronized (SyteLorAuthSDK.class) {
                if (null == instance) {
                    instance = new SyteLorAuthSDK();
                }
            }
        }
        return instance;
    }

    //1、白盒解密
    public byte[] SVKD_WbDecryptData(byte[] data) {
        // Returns null for null or empty input and for any exception from the white-box calls, so
        // the return value alone does not tell bad input from failed decryption. The key file is
        // opened on every call using mContext, then the data is decrypted with SM4-ECB, PKCS5
        // padding and a null third argument.
        this.checkContextNull(this.mContext);
        byte[] wbsm4DecryptData;
        if (data == null || data.length == 0) {
            DkLog.getInstance().logAuthVehicle(TAG, "SVKD_WbDecryptData data is null", DkLog.LEVEL_ERROR);
            return null;
        }
        try {
            WhiteBoxApi.getInstance().openKeyFile(this.mContext);
            wbsm4DecryptData = WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, data);
        } catch (Exception e) {
            e.printStackTrace();
            wbsm4DecryptData = null;
        }
        return wbsm4DecryptData;
    }

    //2、白盒加密
    public String SVKD_WbEncryptData(byte[] data) {
        // Follows the same white-box path as SVKD_WbDecryptData but encrypts, and returns the
        // cipher bytes as a Base64 string with flag 0 (Base64.DEFAULT), which wraps long output
        // with line breaks; it returns null on empty input or on any exception.
        this.checkContextNull(this.mContext);
        String encrypted;
        if (data == null || data.length == 0) {
            DkLog.getInstance().logAuthVehicle(TAG, "SVKD_WbEncryptData data is null", DkLog.LEVEL_ERROR);
            return null;
        }
        try {
            WhiteBoxApi.getInstance().openKeyFile(this.mContext);
            encrypted = Base64.encodeToString(WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, data), 0);
        } catch (Exception e) {
            e.printStackTrace();
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * （车控信息）构建蓝牙数据包
     *
     * @param instruction 指令内容
     */
    public void buildCipherInstruction(byte[] instruction) {
        // Picks the builder by length alone: a 1- or 2-byte instruction goes to the
        // vehicle-control builder, and 3 or more bytes go to the old RPA builder. Both builders
        // get null params and an intent byte with bit 2 set.
        byte isConnected = 0x00;
        isConnected = DataTools.setBitBoolean(isConnected, 2);
        this.checkContextNull(this.mContext);
        if (instruction == null || instruction.length == 0) {
            DkLog.getInstance().logAuthVehicle(TAG, "构建指令 buildCipherInstruction instruction is null");
            return;
        }
        if (instruction.length >= 3) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_RPA_OLD;// 默认传老RPA
            BleDigitalKeyLogic.getInstance().buildInstructionRpaOld(instruction, null, isConnected);
        } else {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_VEHICLE;// 默认传 整车控制
            BleDigitalKeyLogic.getInstance().buildInstruction(instruction, null, isConnected);
        }
    }

    /**
     * 清理所有数字钥匙
     */
    public void clearDigitalKey() {
        // Clears the in-memory GLCache first, then the GLSharePreferences store that
        // setCurrentUseDk writes the key, VIN and key material into.
        this.checkContextNull(this.mContext);
        GLCache.getInstance().clear();
        GLSharePreferences.getInstance().clear();
    }

    /**
     * 计算crc16校验码
     */
    public byte[] crc16(byte[] data) {
        this.checkContextNull(this.mContext);
        // The data goes to GLAlgorithmApi unchanged; apart from the context log there is no input
        // check here.
        return GLAlgorithmApi.getInstance().crc16(data);
    }

    /**
     * 本地数据解析，匹配密钥指令
     *
     * @param bytes 原始数据
     */
    public void dealBleData(byte[] bytes) {
        this.checkContextNull(this.mContext);
        // Anything shorter than 10 bytes, null included, is logged and never reaches
        // BleDigitalKeyLogic; exactly 10 bytes passes.
        if (bytes == null || bytes.length < 10) {
            DkLog.getInstance().logAuthVehicle(TAG, "解析指令\n蓝牙上报数据02 长度异常<10字节，dealBleData data is null");
            return;
        }
        BleDigitalKeyLogic.getInstance().dealBleData(bytes);
    }

    //3、自己通过随机密钥解密
    public byte[] decryptData(byte[] key, byte[] ciphertext) {
        this.checkContextNull(this.mContext);
        // AES-GCM with a key from the caller; the IV is always GLSdkConfig.IV, the same one
        // encryptData uses, so the two round-trip when given the same key.
        return IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, key, ciphertext);
    }

    /**
     * 销毁会话信息
     */
    public void destroySession() {
        this.checkContextNull(this.mContext);
        // Delegates the teardown to BleDigitalKeyLogic; unlike clearDigitalKey it does not touch
        // GLCache or GLSharePreferences directly.
        BleDigitalKeyLogic.getInstance().destroySession();
    }

    //4、自己通过随机密钥加密
    public byte[] encryptData(byte[] key, byte[] plaintext) {
        this.checkContextNull(this.mContext);
        return IwallAESUtil.aes_gcm_encrypt(GLSdkConfig.IV, key, plaintext);
    }

    /**
     * （车型认证）查询车型
     */
    public int findMatchBLE(byte[] bleVin) {
        this.checkContextNull(this.mContext);
        // A static lookup on BleConnectTool whose int result is returned unchanged.
        return BleConnectTool.findMatchBLE(bleVin);
    }

    /**
     * Like getCMDSize, getDigitalKeyId, getInt, getIsSendEnable, getString, getVinCode, setInt and
     * setString, this skips checkContextNull and goes straight to a shared singleton.
     */
    public byte[] getBleRadioRandom() {
        return GLCache.getInstance().getBleRadioRandom();
    }

    /**
     * 待发送指令数量
     */
    public int getCMDSize() {
        // Counts the entries held by the ControlMsgManage singleton; this class keeps no queue of
        // its own.
        return ControlMsgManage.getInstance().getSize();
    }

    /**
     * 获取通信计数器
     */
    public byte[] getCounter() {
        this.checkContextNull(this.mContext);
        return GLCache.getInstance().getBytesCounterAdd();
    }

    /**
     * 获取数字钥匙id
     */
    public byte[] getDigitalKeyId() {
        return GLSharePreferences.getInstance().getDigitalKeyId();
    }

    /**
     * 获取本地整型数据
     */
    public int getInt(String key) {
        return GLSharePreferences.getInstance().getInt(key);
    }


    /**
     * 当前是否可以发送数据
     *
     * @return true: 可以发送 false：不能发送
     */
    public boolean getIsSendEnable() {
        // Reads the public isSendEnable field of BleDigitalKeyLogic directly, so the result is
        // whatever that singleton last stored.
        return BleDigitalKeyLogic.getInstance().isSendEnable;
    }

    /**
     * 获取手机Id
     */
    public byte[] getMobileId() {
        this.checkContextNull(this.mContext);
        return GLSharePreferences.getInstance().getMobileId();
    }

    /**
     * 获取通信序数
     */
    public byte[] getNseq() {
        this.checkContextNull(this.mContext);
        return GLCache.getInstance().getBytesNseqAdd();
    }

    /**
     * 获取指定长度的随机数，长度不大于0时返回null
     */
    public byte[] getRandData(int length) {
        // Zero or negative lengths give null rather than an empty array: getRandData(0) is null,
        // while getRandData(16) asks DataTools.getRand for 16 bytes.
        this.checkContextNull(this.mContext);
        if (length > 0) {
            return DataTools.getRand(length);
        }
        return null;
    }

    /**
     * 获取会话密钥
     */
    public byte[] getSessionKey() {
        this.checkContextNull(this.mContext);
        return GLCache.getInstance().getSessionAndMacKey();
    }

    /**
     * 获取持久化的字符串
     */
    public String getString(String key) {
        return GLSharePreferences.getInstance().getString(key);
    }

    /**
     * 获取保存的vin码
     *
     * @return String
     */
    public String getVinCode() {
        // Counterpart of the setVinCode call in setCurrentUseDk.
        return GLSharePreferences.getInstance().getVinCode();
    }

    /**
     * Initialize SDK
     */
    public void init(Application application, String appKey, String netAppKey) {
        // Only application and netAppKey are required; appKey may be empty and is passed on as
        // given. When the call is rejected, mContext keeps its earlier value.
        if (application == null || TextUtils.isEmpty(netAppKey)) {
            DkLog.getInstance().logAuthVehicle(TAG, "异常 init application is null", "Error");
            return;
        } else {
            // Keeps the application context rather than the Application object, and clears the
            // flag so checkContextNull stays silent from here on.
            this.mContext = application.getApplicationContext();
            this.checkContextIsNull = false;
        }
        // A failure in either step is logged and swallowed while mContext stays set; if
        // initComOpenAPI throws, GLSharePreferences.init never runs.
        try {
            CommonOpenApi.initComOpenAPI(this.mContext, appKey, netAppKey);
            GLSharePreferences.getInstance().init(this.mContext);
        } catch (Exception e) {
            e.printStackTrace();
            DkLog.getInstance().logAuthVehicle(TAG, "异常 init license" + " error", "Error");
        }
    }

    /**
     * 调试开关（参数当前未使用）
     *
     * @param isDebug true：开发调试 false：生产使用
     */
    public SyteLorAuthSDK isDebug(boolean isDebug) {
        this.checkContextNull(this.mContext);
        return this;
    }

    /**
     * 清理保存的认证key
     */
    public void removeSPAuthKey() {
        this.checkContextNull(this.mContext);
        // setCurrentUseDk drops this same "auth_key" entry whenever it stores a new key.
        this.removeSharePref("auth_key");
    }

    /**
     * 清理持久化的字符串
     */
    public void removeSharePref(String key) {
        this.checkContextNull(this.mContext);
        GLSharePreferences.getInstance().remove(key);
    }

    /**
     * 设置： 车型认证重试次数
     */
    public SyteLorAuthSDK setAuthRetryCount(int times) {
        this.checkContextNull(this.mContext);
        // Negative counts are clamped, so setAuthRetryCount(-3) passes 0; returning this lets the
        // setters be chained.
        if (times < 0) {
            times = 0;
        }
        BleDigitalKeyLogic.getInstance().setAuthRetryCount(times);
        return this;
    }

    /**
     * 设置监听回调
     */
    public void setBleAuthListener(SyteLorAuthListener listener) {
        this.checkContextNull(this.mContext);
        // The listener is passed straight to BleDigitalKeyLogic; this class keeps no reference to
        // it.
        BleDigitalKeyLogic.getInstance().setBleAuthListener(listener);
    }

    /**
     * 设置： 控制重试次数
     */
    public SyteLorAuthSDK setControlRetryCount(int times) {
        this.checkContextNull(this.mContext);
        // Applies the same clamping as the auth retry setter: negative values become 0 before
        // being handed on.
        if (times < 0) {
            times = 0;
        }
        BleDigitalKeyLogic.getInstance().setControlRetryCount(times);
        return this;
    }

    /**
     * （数字钥匙激活）导入当前使用的数字钥匙 若已存在不做操作
     *
     * @param digitalKey        数字钥匙
     * @param communicationKeyE 通信密钥的加密存储态（已进行白盒加密，SM4-ECB-PKCS5Padding） 被base64编码过
     * @param idE               身份密钥的加密存储态（已进行白盒加密，SM4-ECB-PKCS5Padding）
     */
    public void setCurrentUseDk(String digitalKey, String communicationKeyE, String idE, String vin) {
        // All four strings must be non-empty, and verifyDKInfo must return exactly "OK"; any other
        // outcome only logs. If the stored digital key already equals digitalKey, nothing is
        // written, even when the other arguments differ.
        this.checkContextNull(this.mContext);
        if (!TextUtils.isEmpty(digitalKey) && !TextUtils.isEmpty(communicationKeyE) && !TextUtils.isEmpty(idE) && !TextUtils.isEmpty(vin)) {
            String verifyDigitalKeyInfo = this.verifyDKInfo(digitalKey, vin);
            if (verifyDigitalKeyInfo.equals("OK")) {
                DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 设置数字钥匙");
                String digitalKeyStr = GLSharePreferences.getInstance().getDigitalKey();
                if (!TextUtils.isEmpty(digitalKeyStr) && digitalKeyStr.equals(digitalKey)) {
                    DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 设置数字钥匙: 数字钥匙已存在");
                } else {
                    // Both values are Base64-decoded and white-box decrypted before anything is
                    // saved, so if either key fails to decrypt, no write happens.
                    byte[] communicationKey = this.SVKD_WbDecryptData(Base64.decode(communicationKeyE, 0));
                    byte[] identityKey = this.SVKD_WbDecryptData(Base64.decode(idE, 0));
                    if (communicationKey == null || identityKey == null) {
                        DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 useDigitalKey error parameters", "Error");
                        return;
                    }
                    GLSharePreferences.getInstance().setVinCode(vin);
                    GLSharePreferences.getInstance().setDigitalKey(digitalKey);
                    GLSharePreferences.getInstance().setCommunicationKey(Base64.encodeToString(communicationKey, 0));// 保存白盒解密过的明文数据
                    GLSharePreferences.getInstance().setIdentityKey(Base64.encodeToString(identityKey, 0));// 保存白盒解密过的明文数据
                    // The saved auth_key is removed only on this path, when a different digital
                    // key replaces the stored one.
                    this.removeSPAuthKey(); // 认证key
                }
            } else {
                DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 useDigitalKey error parameters", "Error");
            }
        } else {
            DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 useDigitalKey error parameters", "Error");
        }
    }

    /**
     * 设置：等待车辆唤醒延时
     */
    public SyteLorAuthSDK setDevicesWakeupDelay(int time) {
        this.checkContextNull(this.mContext);
        // Negative delays are clamped to 0, as in the retry setters.
        if (time < 0) {
            time = 0;
        }
        BleDigitalKeyLogic.getInstance().setDevicesWakeupDelay(time);
        return this;
    }

    /**
     * 设置本地整型数据
     */
    public void setInt(String key, int value) {
        GLSharePreferences.getInstance().setInt(key, value);
    }

    /**
     * 设置：重试延时
     */
    public SyteLorAuthSDK setRetryDelay(int deley) {
        this.checkContextNull(this.mContext);
        // Negative delays become 0 before being handed to BleDigitalKeyLogic; returns this for
        // chaining.
        if (deley < 0) {
            deley = 0;
        }
        BleDigitalKeyLogic.getInstance().setRetryDelay(deley);
        return this;
    }

    /**
     * 持久化字符串
     */
    public void setString(String key, String value) {
        GLSharePreferences.getInstance().setString(key, value);
    }

    /**
     * 开始认证
     */
    public void startAuth() {
        this.checkContextNull(this.mContext);
        // Takes no arguments, so authentication runs on state already held by the singletons, such
        // as the listener and the imported key.
        BleDigitalKeyLogic.getInstance().startAuth();
    }

    /**
     * 校验数字钥匙信息
     */
    public String verifyDKInfo(String digitalKey, String vin) {
        this.checkContextNull(this.mContext);
        // setCurrentUseDk treats only the exact string "OK" as success; every other returned
        // string counts as failure.
        return BleDigitalKeyLogic.getInstance().verifyDigitalKeyInfo(digitalKey, vin);
    }

    /**
     * 按指令类型构建蓝牙数据包，携带参数从指令内容中截取
     *
     * @param type        指令类型
     * @param instruction 指令内容
     */
    public void buildCipherInstruction(int type, byte[] instruction) {
        byte nIntent;
        // Derives the params and the intent byte from the raw instruction, then calls the
        // four-argument overload. Types 1, 2, 4, 6 and 7 start with bit 2 set; all other types
        // start with 0.
        if (type != 1 && type != 2 && type != 4 && type != 6 && type != 7) {
            nIntent = 0;
        } else {
            nIntent = DataTools.setBitBoolean((byte) 0, 2);
        }
        // 参数在指令内容中的起始位置
        int paramsOffset;
        // Where the params start: type 1 skips 2 bytes, types 2 and 4 skip 3 bytes, or 4 when the
        // first byte is the out-mode or intersection-select command, and every other type has no
        // params.
        if (type == 1) {
            paramsOffset = 2;
        } else if (type != 2 && type != 4) {
            paramsOffset = 0;
        } else {
            byte[] head = new byte[1];
            System.arraycopy(instruction, 0, head, 0, 1);
            if (!Arrays.equals(head, RPAGLSdkConfig.CMD_RPA_OUT_MODE)
                    && !Arrays.equals(head, RPAGLSdkConfig.CMD_RPA_INTERSECTION_SELECT)) {
                paramsOffset = 3;
            } else {
                paramsOffset = 4;
            }
        }
        byte[] paramBytes;
        // The >= 2 test rules out offset 0, and the length test means that nothing after the
        // offset gives null. Example: type 1 with a 5-byte instruction copies bytes 2 to 4 into a
        // 3-byte array, while a 2-byte instruction gives null.
        if (paramsOffset >= 2 && instruction.length > paramsOffset) {
            paramBytes = new byte[instruction.length - paramsOffset];
            System.arraycopy(instruction, paramsOffset, paramBytes, 0, instruction.length - paramsOffset);
        } else {
            paramBytes = null;
        }
        // With bit 2 already set by the type check, a straight forward or backward command ends
        // with bits 0, 1 and 2 set; other RPA commands keep only bit 2.
        if (type == 2 || type == 4) {
            byte[] head = new byte[1];
            System.arraycopy(instruction, 0, head, 0, 1);
            // 直行前进/后退时置位 bit0、bit1
            if (Arrays.equals(RPAGLSdkConfig.CMD_RPA_STRAIGHT_FORWARD, head)
                    || Arrays.equals(RPAGLSdkConfig.CMD_RPA_STRAIGHT_BACKWARD, head)) {
                nIntent = DataTools.setBitBoolean(DataTools.setBitBoolean(nIntent, 0), 1);
            }
        }
        // The params bytes become a String in the platform default charset; null becomes an empty
        // string, which the overload also treats as no params.
        buildCipherInstruction(type, instruction, paramBytes != null ? new String(paramBytes) : "", Byte.valueOf(nIntent));
    }

    /**
     * 构建蓝牙数据包为下发指令
     *
     * @param type        指令类型（1整车控制 2老RPA 3PE 4RPA 5扩展 6标定 7预同步 8心跳）
     * @param instruction 控车指令
     * @param params      携带参数
     * @param nIntent     指令意图标志位
     */
    public void buildCipherInstruction(int type, byte[] instruction, String params, Byte nIntent) {
        // Checks the input, then dispatches by type to exactly one BleDigitalKeyLogic builder. The
        // log line joins the array reference, not its contents.
        DkLog.getInstance().logAuthVehicle(TAG, "<<<buildCipherInstructi type = " + type + ", instruction = " + instruction);
        // 入参检查
        checkContextNull(this.mContext);
        // Only the heartbeat type 8 may pass a null or empty instruction; every other type stops
        // here with a log entry.
        if (type != 8) {
            if (instruction == null || instruction.length == 0) {
                DkLog.getInstance().logAuthVehicle(TAG, "构建指令 buildCipherInstruction2 instruction is null");
                return;
            }
        }
        // A null or non-positive intent resets to 0. A byte with bit 7 set is negative, so for
        // example (byte) 0x84 is discarded entirely before bit 2 is added.
        if (nIntent == null || nIntent <= 0) {
            nIntent = 0x00;
        }
        if (params == null || params.length() == 0) {
            params = "";
        }
        // Applies to the same five types as the two-argument overload, so an intent that came from
        // there already carries bit 2.
        if (type == 1 || type == 2 || type == 4 || type == 6 || type == 7) {
            nIntent = DataTools.setBitBoolean(nIntent, 2); // 置位 bit2
        }
        // controlType is assigned just before each builder runs, so this shared static reflects
        // the most recent valid build call; an unknown type only logs and leaves it unchanged.
        if (type == 1) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_VEHICLE;
            BleDigitalKeyLogic.getInstance().buildInstruction(instruction, params, nIntent);
        } else if (type == 2) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_RPA_OLD;
            BleDigitalKeyLogic.getInstance().buildInstructionRpaOld(instruction, params, nIntent);
        } else if (type == 3) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_PE;
            BleDigitalKeyLogic.getInstance().buildInstructionPE(instruction, params, nIntent);
        } else if (type == 4) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_RPA;
            BleDigitalKeyLogic.getInstance().buildInstructionRpa(instruction, params, nIntent);
        } else if (type == 5) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_SCALABILITY;
            BleDigitalKeyLogic.getInstance().buildInstructionScalability(instruction, params, nIntent);
        } else if (type == 6) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_CALIB;
            BleDigitalKeyLogic.getInstance().buildInstructionCalib(instruction, params, nIntent);
        } else if (type == 7) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTROL_PRE_SYNC;
            BleDigitalKeyLogic.getInstance().buildInstructionSync(instruction, params, nIntent);
        } else if (type == 8) {
            GLSdkConfig.controlType = GLSdkConfig.ControlType.CONTORL_HEART_TICK;
            BleDigitalKeyLogic.getInstance().buildInstructionHeart(instruction, params, nIntent);
        } else {
            DkLog.getInstance().logAuthVehicle(TAG, "构建指令 buildCipherInstruction2 Invalid input parameter of type:" + type, "Error");
        }
    }

}
