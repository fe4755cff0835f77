/*
 * Runs the phone side of a Bluetooth digital-key session. First comes a five-step authentication
 * handshake that ends with a session key; after that the class sends encrypted vehicle commands
 * and handles their replies. Outgoing frames are built by the build* methods and queued through
 * sendData and sendControl, then handed to the listener; for types 1 to 7, sendControl also arms a
 * retry Runnable on the main-thread Handler. Incoming bytes enter at dealBleData, are split into
 * frames, checked in parseBleData (length, CRC, session gate, retry cancellation) and dispatched
 * by command id in processDigitalKeyLogic. Keys, randoms and the last sent command are shared
 * through GLCache, so startAuth must finish before any session-key command works, and
 * destroySession resets the state between connections.
 */
package com.calleza.svkd.cmd;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dalvotia.utils.ComUtils;
import com.calleza.svkd.SyteLorAuthListener;
import com.calleza.svkd.SyteLorAuthSDK;
import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.svkd.clif.ProtocolVersion;
import com.calleza.svkd.rpa.RPAGLSdkConfig;
import com.calleza.svkd.utils.DataTools;
import com.calleza.svkd.utils.GLCache;
import com.calleza.svkd.utils.GLSharePreferences;
import com.calleza.svkd.utils.HexUtil;
import com.calleza.svkd.utils.IwallAESUtil;
import com.calleza.tech.security.GLAlgorithmApi;
import cldo.cldo.cldo.cldo.clint.DkLog;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Process-wide singleton. Every counter, map and flag below belongs to one BLE session at a time,
 * so two connections cannot be handled in parallel through this class.
 */
public class BleDigitalKeyLogic {

    private static final byte HAS_AUTH_KEY = 1;

    private static final String TAG = "BleDigitalKeyLogic";

    /**
     * Two-byte command ids, compared against bytes 4-5 of each frame. The first five are the
     * handshake steps, which parseBleData lets through before a session key exists.
     */
    private static final byte[] CMD_BLE_CONFIRM = {0x00, 0x01};
    private static final byte[] CMD_INFO_EXCHANGE = {0x00, 0x02};
    private static final byte[] CMD_IDENTITY_AUTH = {0x00, 0x03};
    private static final byte[] CMD_DK_VERIFY = {0x00, 0x04};
    private static final byte[] CMD_SESSION = {0x00, 0x05};
    public static final byte[] CMD_CONTROL = {0x01, 0x00};
    private static final byte[] CMD_CONTROL_RESULT = {0x01, 0x01};
    private static final byte[] CMD_REPORT_STATUS = {0x01, 0x02};
    public static final byte[] CMD_PE_SWITCH = {0x05, 0x01};
    /**
     * Two-byte status words from the vehicle. VERIFY_OK marks success; CRC_ERROR can trigger a
     * resend in onTboxResponseError; AUTH_MAC_ERROR makes it ask the SDK to drop the stored
     * authentication key.
     */
    private static final byte[] VERIFY_OK = {(byte) 0x90, 0x00};
    private static final byte[] CRC_ERROR = {0x6E, 0x00};
    private static final byte[] AUTH_MAC_ERROR = {0x6C, 0x00};

    public static final byte[] CMD_CONTORL_SCALABILITY = {0x01, 0x51};//扩展协议指令
    private static final byte[] CMD_CONTORL_SCALABILITY_BACK = {0x01, 0x52};//扩展协议指令

    public static final byte[] CMD_CONTORL_CALIB = {0x01, 0x31};//0x0131标定协议
    private static final byte[] CMD_CONTORL_CALIB_BACK = {0x01, 0x32};//标定协议反馈指令

    public static final byte[] CMD_CONTORL_PRE_SYNC = {0x01, 0x09};//预同步指令
    public static final byte[] CMD_CONTORL_HEART_TICK = {(byte) 0xFF, (byte) 0xff};//心跳

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private volatile static BleDigitalKeyLogic instance;
    private SyteLorAuthListener mSyteLorAuthListener;
    /**
     * A retry budget N allows N resends after the first send. The error is raised on the (N+1)th
     * timer tick.
     */
    private int authRetryCount = 4;//认证指令重试次数
    private int controlRetryCount = 4;//控车指令重试次数
    /**
     * Used both as the first wait after a send and as the gap between resends, in milliseconds.
     */
    private int commandRetryDelay = 1200;// 发送指令重试间隔
    private int devicesWakeupDelay = 1000;// 蓝牙密钥连接认证时激活设备后延迟发送CMD_BLE_CONFIRM

    /**
     * One counter per retry Runnable. Each is reset to zero when the matching reply arrives, on
     * onLocalError (all except the sync counter), and in destroySession.
     */
    private int currentAuthRetryTime = 0;//当前认证指令重试计数
    private int currentControlRetryTime = 0;//当前控车指令重试计数
    private int currentControlRpaRetryTime = 0;//当前控车指令重试计数
    private int currentControlPERetryTime = 0;//当前PE指令重试计数
    private int currentControlScalabilityRetryTime = 0;//当前扩展协议指令重试计数
    private int currentControlCalibRetryTime = 0;//当前标定协议指令重试计数
    private int currentControlSyncRetryTime = 0;//当前预同步指令重试计数

    /**
     * Keyed by the hex string of the two sequence bytes at frame offset 6. An entry is added only
     * for a non-empty mark and removed once onTboxResponseACK delivers it.
     */
    private HashMap<String, String> markMap = new HashMap<String, String>();//请求指令序列号与mark的对应
    /**
     * Holds the config byte of each sent command whose config is above 1. parseBleData reads bits
     * 1 and 2 of it and removes the entry on the first reply with that sequence.
     */
    private HashMap<String, Byte> rpaCmdMap = new HashMap<String, Byte>();//请求指令序列号与指令类型的对应

    /**
     * Cleared in onAuthenticationComplete and destroySession. Until then, every later
     * CMD_BLE_CONFIRM success reply is dropped.
     */
    private byte[] lastAuthData;//上一次收到的认证应答数据，用于拦截重复上报

    /**
     * While false, sendControl re-polls every 200 ms instead of dispatching, and heartbeats are
     * skipped. It becomes true again on certain replies, on some local errors and in
     * destroySession.
     */
    public boolean isSendEnable = true;
    /**
     * Set by sendControl whenever a non-heartbeat frame goes out, and consumed by the next
     * buildInstructionHeart call, which then skips one beat.
     */
    private boolean sendOther = false;//当前心跳发送后是否发送其他指令

    private BleDigitalKeyLogic() {

    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static BleDigitalKeyLogic getInstance() {
        if (instance == null) {
            synchronized (BleDigitalKeyLogic.class) {
                if (instance == null) {
                    instance = new BleDigitalKeyLogic();
                }
            }
        }
        return instance;
    }

    /**
     * 启动连接认证
     * 发送唤醒指令，延迟后发送确认码
     */
    public void startAuth() {
        DkLog.getInstance().logAuthVehicle(TAG, "连接认证 发送唤醒指令");
        // Type 0 matches no case in sendContorlData, so no retry Runnable is armed for the wake-up
        // frame. Config byte 3 is what sendControl reads its flags from.
        sendData(GLSdkConfig.ACTIVE_DEVICE, 0, (byte) 3);
        // The confirm frame goes out only after devicesWakeupDelay, 1000 ms by default, to give
        // the woken device time before the handshake begins.
        mHandler.postDelayed(startAuthRunnable, devicesWakeupDelay);
    }

    /**
     * 唤醒设备后开始认证
     * 发送确认码
     */
    private Runnable startAuthRunnable = new Runnable() {
        @Override
        public void run() {
            DkLog.getInstance().logAuthVehicle(TAG, "连接认证 唤醒设备后开始认证流程，发送确认码");
            // A new handshake starts with the full authRetryCount budget, even if a previous
            // attempt used part of it.
            currentAuthRetryTime = 0;
            byte[] bQrand = GLCache.getInstance().getBleRadioRandom();
            DkLog.getInstance().logAuthVehicle(TAG, "连接认证 bQrand：" + HexUtil.BytesToHexStr(bQrand));
            // The broadcast random and the communication key are both needed for the confirm hash.
            // Either one missing aborts the handshake through onLocalError, which also clears
            // every pending Handler task.
            if (bQrand == null) {
                onLocalError("30001");
                return;
            }
            byte[] communicationKeyBytes = GLSharePreferences.getInstance().getCommunicationKeyBytes();
            DkLog.getInstance().logAuthVehicle(TAG, "连接认证 communicationKeyBytes：" + (communicationKeyBytes == null ? "null" : "******"));
            if (communicationKeyBytes == null) {
                onLocalError("30002");
                return;
            }

            byte[] confirmConnection = BleInstructionCreater.buildHashCommand(communicationKeyBytes, bQrand);
            DkLog.getInstance().logAuthVehicle(TAG, "连接认证 confirmConnection：" + HexUtil.BytesToHexStr(confirmConnection));
            // Type 1 makes sendContorlData cache this frame as the command to retry and arm
            // authenticationRunnable.
            sendData(confirmConnection, 1);
        }

        ;
    };

    /**
     * 认证指令重发
     */
    private Runnable authenticationRunnable = new Runnable() {
        @Override
        public void run() {

            if (mSyteLorAuthListener != null) {
                // With the default budget of 4 and delay of 1200 ms, ticks 1-4 each resend the
                // cached frame. Tick 5 fires about 6000 ms after the first send and raises
                // "40000". Once the listener is null the loop stops without an error.
                currentAuthRetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "认证指令重发 重试次数 = " + currentAuthRetryTime);
                if (currentAuthRetryTime <= authRetryCount) {
                    retryData();//发送指令
                    // The Runnable re-posts itself. Only removeCallbacks (called when a reply
                    // arrives) or onLocalError ends the chain early.
                    mHandler.postDelayed(authenticationRunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40000");
                }
            }
        }
    };

    /**
     * 控车指令重发
     */
    private Runnable controlRunnable = new Runnable() {
        @Override
        public void run() {
            // Same pattern as authenticationRunnable, but it uses controlRetryCount and ends with
            // "40001". That code also sets isSendEnable back to true in onLocalError.
            if (mSyteLorAuthListener != null) {
                currentControlRetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "控车指令重发 重试次数 = " + currentControlRetryTime);
                if (currentControlRetryTime <= controlRetryCount) {
                    retryData();

                    mHandler.postDelayed(controlRunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40001");
                }
            }
        }
    };


    /**
     * RPA控车指令重发
     */
    private Runnable controlRpaRunnable = new Runnable() {
        @Override
        public void run() {
            // RPA, PE, extension, calibration and pre-sync retries all use the same
            // controlRetryCount and retryDelay but keep separate counters. They also resend
            // through retryData, which always sends the single most recently cached command.
            if (mSyteLorAuthListener != null) {
                currentControlRpaRetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "RPA控车指令重发 重试次数 = " + currentControlRpaRetryTime);
                if (currentControlRpaRetryTime <= controlRetryCount) {
                    retryData();

                    mHandler.postDelayed(controlRpaRunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40001");
                }
            }
        }
    };


    /**
     * PE指令重发
     */
    private Runnable controlPERunnable = new Runnable() {
        @Override
        public void run() {

            if (mSyteLorAuthListener != null) {
                currentControlPERetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "PE指令重发 重试次数 = " + currentControlPERetryTime);
                if (currentControlPERetryTime <= controlRetryCount) {
                    retryData();//发送指令
                    mHandler.postDelayed(controlPERunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40001");
                }
            }
        }
    };

    /**
     * 扩展协议指令重发
     */
    private Runnable controlScalabilityRunnable = new Runnable() {
        @Override
        public void run() {

            if (mSyteLorAuthListener != null) {
                currentControlScalabilityRetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "扩展协议指令重发 重试次数 = " + currentControlScalabilityRetryTime);
                if (currentControlScalabilityRetryTime <= controlRetryCount) {
                    retryData();//发送指令
                    mHandler.postDelayed(controlScalabilityRunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40001");
                }
            }
        }
    };

    /**
     * 标定协议指令重发
     */
    private Runnable controlCalibRunnable = new Runnable() {
        @Override
        public void run() {

            if (mSyteLorAuthListener != null) {
                currentControlCalibRetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "标定协议指令重发 重试次数 = " + currentControlCalibRetryTime);
                if (currentControlCalibRetryTime <= controlRetryCount) {
                    retryData();//发送指令
                    mHandler.postDelayed(controlCalibRunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40001");
                }
            }
        }
    };

    /**
     * 预同步指令重发
     */
    private Runnable controlSyncRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSyteLorAuthListener != null) {
                currentControlSyncRetryTime++;
                DkLog.getInstance().logAuthVehicle(TAG, "预同步指令重发 重试次数 = " + currentControlSyncRetryTime);
                if (currentControlSyncRetryTime <= controlRetryCount) {
                    retryData();//发送指令
                    mHandler.postDelayed(controlSyncRunnable, commandRetryDelay);//发送间隔
                } else {
                    onLocalError("40001");
                }
            }
        }
    };

    /**
     * Every retry Runnable and delayed sendControl runs on the main thread. Work started from
     * another thread through sendData, however, runs on that caller's thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 组装手机状态指令
     */
    private byte[] getPhoneStatus(byte[] bodyBytes) {
        // The output is 13 bytes longer than the body because body[0] stays at the front and
        // body[1..] moves to offset 14. For example, body {01,01,00} gives 16 bytes: 01, 01, two
        // version bytes, 00, 00, eight mobile-id bytes, 01, 00.
        byte[] phoneStatus = new byte[bodyBytes.length + 14 - 1];
        // 设备码(1)
        System.arraycopy(bodyBytes, 0, phoneStatus, 0, 1);
        // 信息ID(1)
        System.arraycopy(new byte[]{0x01}, 0, phoneStatus, 1, 1);
        // 拼接tbox版本
        System.arraycopy(DataTools.intTo2Byte(SyteLorAuthSDK.getInstance().getInt("user_tbox_version")), 0, phoneStatus, 2, 2);
        // Bytes 4-5 are always zero in the phone-status block.
        phoneStatus[4] = 0x00;
        phoneStatus[5] = 0x00;
        // 拼接 mobileId
        System.arraycopy(SyteLorAuthSDK.getInstance().getMobileId(), 0, phoneStatus, 6, 8);
        //拼接后面的数据
        System.arraycopy(bodyBytes, 1, phoneStatus, 14, bodyBytes.length - 1);
        return phoneStatus;
    }

    // Send Data to Ble

    public void buildInstruction(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        // The counter is read from GLCache and bound into the encrypted frame so that each control
        // frame carries its own counter value.
        byte[] instructionCounterAdd = GLCache.getInstance().getBytesCounterAdd();
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }
        // A fresh 8-byte nonce per frame makes two identical control requests encrypt differently.
        byte[] nonce = DataTools.getRand(8);
        byte[] actuatorParam = new byte[2];
        // Only the first two body bytes are used as the actuator parameter. A body shorter than 2
        // bytes throws here.
        System.arraycopy(bodyBytes, 0, actuatorParam, 0, 2);
        instruction = BleInstructionCreater.encryptConcat(actuatorParam, instructionCounterAdd, nonce,
                sessionAndMacKey, GLSdkConfig.IV);
        if (instruction != null && instruction.length > 0) {
            // The sequence number is read from the finished frame at offset 6, so putSeq must run
            // after encryption and before sending, or a fast reply could find no mark.
            putSeq(instruction, mark, type);
            sendData(instruction, 2, type);
        }
    }

    public void buildInstructionRpa(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }
        // The three RPA builders differ only in the BleInstructionCreater method used. All send
        // with type 3, so they share controlRpaRunnable.
        instruction = BleInstructionCreater.buildCommand(bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            sendData(instruction, 3, type);
        }
    }

    public void buildInstructionRpaGeNew(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }
        instruction = BleInstructionCreater.buildOutModeCommand(bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            sendData(instruction, 3, type);
        }
    }

    public void buildInstructionRpaOld(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }
        instruction = BleInstructionCreater.buildShortCommand(bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            sendData(instruction, 3, type);
        }
    }

    public void buildInstructionPE(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }
        // PE switch frames use type 4 and are retried by controlPERunnable until a CMD_PE_SWITCH
        // reply arrives.
        instruction = BleInstructionCreater.buildEncryptedFrame(bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            sendData(instruction, 4, type);
        }
    }

    /**
     * 构建标定协议指令
     */
    public void buildInstructionCalib(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }

        // The counter is reset on each new calibration command because parseBleData resets it only
        // when a CMD_CONTORL_CALIB reply arrives.
        currentControlCalibRetryTime = 0;

        instruction = BleInstructionCreater.buildSeqCommand(CMD_CONTORL_CALIB, bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            sendData(instruction, 6, type);
        }
    }

    /**
     * 构建扩展协议指令
     */
    public void buildInstructionScalability(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            // Without a session key, a disconnect request is dropped silently. Any other extension
            // command reports "30005".
            if (!Arrays.equals(bodyBytes, RPAGLSdkConfig.CMD_BLE_DISCONNECT)) {
                onLocalError("30005");
            }
            return;
        }
        instruction = BleInstructionCreater.buildSeqCommand(CMD_CONTORL_SCALABILITY, bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            // Type 5 arms controlScalabilityRunnable, which parseBleData cancels on
            // CMD_CONTORL_SCALABILITY_BACK rather than on the sent id.
            sendData(instruction, 5, type);
        }
    }

    /**
     * 构建预同步指令
     * 数据域=设备码(1)+信息ID(1)+tbox版本(2)+手机状态数据+后续数据
     */
    public void buildInstructionSync(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }

        currentControlSyncRetryTime = 0;

        // The body is first expanded with the phone-status header, and that expanded block is what
        // gets encrypted.
        byte[] datas = getPhoneStatus(bodyBytes);
        instruction = BleInstructionCreater.buildSeqCommand(CMD_CONTORL_PRE_SYNC, datas, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            putSeq(instruction, mark, type);
            sendData(instruction, 7, type);
        }
    }

    /**
     * 心跳指令
     */
    public void buildInstructionHeart(byte[] bodyBytes, String mark, byte type) {
        byte[] instruction;
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        if (sessionAndMacKey == null) {
            onLocalError("30005");
            return;
        }
        //当前发送指令后暂停一次心跳发送
        if (sendOther) {
            DkLog.getInstance().logAuthVehicle(TAG, "构建指令 \n此次心跳跳过不发，2s内有其他指令发送", DkLog.LEVEL_WARN);
            sendOther = false;
            return;
        }
        // Clearing sendOther here as well means the first beat after sending is re-enabled does
        // not also get skipped.
        if (!isSendEnable) {
            DkLog.getInstance().logAuthVehicle(TAG, "构建指令 \n此次心跳跳过不发,有其他指令正在执行", DkLog.LEVEL_WARN);
            sendOther = false;
            return;
        }
        // Heartbeats skip putSeq and use type 8, which sendContorlData ignores. Heartbeats are
        // never retried and do not set sendOther.
        instruction = BleInstructionCreater.buildOutModeCommandAlt(CMD_CONTORL_HEART_TICK, bodyBytes, sessionAndMacKey);
        if (instruction != null && instruction.length > 0) {
            sendData(instruction, 8, type);
        }
    }

    // DATA Read 从Ble中获取结果

    /**
     * 控车结果
     */
    public void controlResult(byte[] data) {
        // This and the next six methods forward decrypted or parsed results to the listener and
        // drop them when no listener is set.
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.controlResult(data);
        }
    }

    /**
     * 上报状态
     */
    public void reportState(byte[] data) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.reportState(data);
        }
    }

    /**
     * 泊车的车辆反馈数据
     */
    public void rpaVehicleData(byte[] data) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.rpaVehicleData(data);
        }
    }

    /**
     * 泊车状态
     */
    public void rpaStatus(byte[] data) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.rpaStatus(data);
        }
    }

    /**
     * PE开关结果
     */
    public void peSwitchResult(int type, int switchS, byte[] peSwitch) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.peSwitchResult(type, switchS, peSwitch);
        }
    }

    /**
     * 扩展协议结果
     */
    public void controlScalabilityResult(byte[] data) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.controlScalabilityResult(data);
        }
    }

    /**
     * 标定协议控车结果
     */
    public void controlCalibResult(byte[] result, byte[] data) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.controlCalibResult(result, data);
        }
    }

    // 从Ble 接收指令回调

    /**
     * 从Ble接收指令数据，按包头拆分后逐包解析
     *
     * @param bytes 总数据
     */
    public void dealBleData(byte[] bytes) {

        try {
            int lens = bytes.length;
            int index = 0;
            // The loop stops one byte before the end, so a lone trailing byte is never taken as a
            // frame header.
            while (index + 1 < lens) {
                //包头是0xFE 数据类型不大于3
                if (bytes[index] == (byte) 0xFE && (bytes[index + 1] <= 3)) {
                    index = index + 1;
                    byte[] lenBytes = new byte[2];
                    // After index moves to the type byte, the length sits at index+1 and index+2,
                    // that is, at offsets 2-3 of the frame.
                    System.arraycopy(bytes, index + 1, lenBytes, 0, lenBytes.length);
                    int mLens = DataTools.byte2ToInt(lenBytes); //获取包长度

                    // The length field counts the frame without its 2-byte CRC. For a length of
                    // 10, the 12 bytes from the 0xFE are passed to parseBleData.
                    byte[] data = new byte[mLens + 2]; //包内容加2字节校验
                    System.arraycopy(bytes, index - 1, data, 0, data.length);
                    parseBleData(data);

                    //获取后一次起始指针位置
                    index = (index - 1) + mLens + 2;
                } else {
                    index++;
                }
            }

        } catch (Exception e) {
            // A truncated last frame throws here. Frames parsed earlier in the same buffer are
            // kept; the rest of the buffer is dropped.
            e.printStackTrace();
            DkLog.getInstance().logAuthVehicle(TAG, ("解析指令\n蓝牙上报数据03，读取包内容异常") + "\nException: " + e.getMessage(), "Error");
        }
    }

    /**
     * 解析单个数据包
     *
     * @param bytes 数据包
     */
    public void parseBleData(byte[] bytes) {
        DkLog.getInstance().logAuthVehicle(TAG, "解析指令\n蓝牙上报数据04解析" + "parseBleData data：" + HexUtil.BytesToHexStr(bytes));
        // Frame layout: 0 header, 1 version, 2-3 length, 4-5 command, 6-7 sequence, 8 to length-1
        // body, then a 2-byte CRC.
        byte plVersion = bytes[1]; // 协议数据版本
        byte[] datas_len = new byte[2];
        System.arraycopy(bytes, 2, datas_len, 0, 2);
        int data_len = DataTools.byte2ToInt(datas_len);//从2-3获取数据内容长度，即包内容长度
        byte[] crc16_byte = new byte[2];
        //校验长度
        if (data_len != bytes.length - 2) {
            onLocalError("20001");
            return;
        }
        System.arraycopy(bytes, data_len, crc16_byte, 0, 2);//获取校验码
        byte[] tempBytes = new byte[data_len];
        System.arraycopy(bytes, 0, tempBytes, 0, tempBytes.length);
        // The CRC covers every byte before the checksum, header included.
        byte[] crc16 = GLAlgorithmApi.getInstance().crc16(tempBytes);//0-(size-2)进行校验

        if (!Arrays.equals(crc16_byte, crc16)) {
            DkLog.getInstance().logAuthVehicle(TAG, "解析指令\n蓝牙上报数据04解析异常 parseBleData crc:" + HexUtil.BytesToHexStr(crc16_byte) + " crc16: " + HexUtil.BytesToHexStr(crc16));
            onLocalError("20002");
            return;
        }

        //流水号与指令号
        byte[] seqBytes = new byte[2];
        System.arraycopy(bytes, 6, seqBytes, 0, 2);
        byte[] bytesCmd = new byte[2];
        byte[] bytesCmdNewLarge = new byte[2];
        System.arraycopy(bytes, 4, bytesCmd, 0, 2);
        // bytesCmdNewLarge keeps the original command id because bytesCmd may be replaced below
        // with the acknowledged command.
        System.arraycopy(bytes, 4, bytesCmdNewLarge, 0, 2);
        //密钥为空且不是认证指令
        byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
        // Until the handshake stores a session key, only the five handshake replies are accepted;
        // anything else is reported as "20006".
        if ((sessionAndMacKey == null || sessionAndMacKey.length == 0)
                && !Arrays.equals(bytesCmd, CMD_BLE_CONFIRM)
                && !Arrays.equals(bytesCmd, CMD_INFO_EXCHANGE)
                && !Arrays.equals(bytesCmd, CMD_IDENTITY_AUTH)
                && !Arrays.equals(bytesCmd, CMD_DK_VERIFY)
                && !Arrays.equals(bytesCmd, CMD_SESSION)) {
            DkLog.getInstance().logAuthVehicle(TAG, "解析指令\n蓝牙上报数据04解析异常 认证流程未完成就收到了非认证指令的脏数据");
            onLocalError("20006");
            return;
        }


        //针对扩展协议当前指令处理
        int sdkVer = SyteLorAuthSDK.getInstance().getInt("user_tbox_version");

        // For T-box version 2, a generic ACK of at least 14 bytes carries the acknowledged command
        // at offsets 12-13. The retry-cancel checks below then match that command instead of the
        // ACK id.
        if (sdkVer == 2) {
            if (Arrays.equals(bytesCmd, GLSdkConfig.CMD_CONTORL_ACK) && data_len >= 14) {
                System.arraycopy(bytes, 12, bytesCmd, 0, 2);//上报ACK的时候需要把指令号进行赋值
            }
        }

        // 区分sn rpa发送的指令如果收到上报的ack
        Byte controlType = rpaCmdMap.get(HexUtil.BytesToHexStr(seqBytes));
        if (controlType != null && controlType.byteValue() > 1) {
            rpaCmdMap.remove(HexUtil.BytesToHexStr(seqBytes));
            // When bit 1 is set, the reply is consumed here: no retry is cancelled, no ACK is sent
            // and nothing is dispatched.
            if (DataTools.getBitBoolean(controlType, 1)) {
                DkLog.getInstance().logAuthVehicle(TAG, "解析指令\n蓝牙上报数据04据解析拦截\n" + "cmdId" + HexUtil.BytesToHexStr(bytesCmd) + "\n" + "指令上报ack的seq:" + HexUtil.BytesToHexStr(seqBytes));
                return;
            }
        }

        boolean rpaWaitTag = DataTools.getBitBoolean(controlType, 1);
        boolean canSend = DataTools.getBitBoolean(controlType, 2);
        // Sending is re-enabled only for tracked commands whose config has bit 2 set and bit 1
        // clear.
        if (!rpaWaitTag && canSend) {
            isSendEnable = true;
        }

        //收到回复后移除对应的重发任务
        if (Arrays.equals(bytesCmd, CMD_CONTROL)) {
            mHandler.removeCallbacks(controlRunnable);
            currentControlRetryTime = 0;
        } else if (Arrays.equals(bytesCmd, RPAGLSdkConfig.CMD_RPA_CONTORL)) {
            mHandler.removeCallbacks(controlRpaRunnable);
            currentControlRpaRetryTime = 0;
        } else if (!Arrays.equals(bytesCmd, CMD_BLE_CONFIRM)
                && !Arrays.equals(bytesCmd, CMD_INFO_EXCHANGE)
                && !Arrays.equals(bytesCmd, CMD_IDENTITY_AUTH)
                && !Arrays.equals(bytesCmd, CMD_DK_VERIFY)
                && !Arrays.equals(bytesCmd, CMD_SESSION)) {
            if (Arrays.equals(bytesCmd, CMD_CONTORL_CALIB)) {//接收到指令CMD_CONTORL_CALIB回复的时候移除重发
                mHandler.removeCallbacks(controlCalibRunnable);
                currentControlCalibRetryTime = 0;
            } else if (Arrays.equals(bytesCmd, CMD_CONTORL_PRE_SYNC)) {//接收到指令CMD_CONTORL_PRE_SYNC回复的时候移除重发
                mHandler.removeCallbacks(controlSyncRunnable);
                currentControlSyncRetryTime = 0;
            } else if (Arrays.equals(bytesCmd, CMD_PE_SWITCH)) {
                mHandler.removeCallbacks(controlPERunnable);
                currentControlPERetryTime = 0;
            } else if (Arrays.equals(bytesCmd, CMD_CONTORL_SCALABILITY_BACK)) {
                mHandler.removeCallbacks(controlScalabilityRunnable);
                currentControlScalabilityRetryTime = 0;
            }
        } else {
            // Any of the five handshake replies cancels authenticationRunnable, even when the
            // reply reports a failure.
            mHandler.removeCallbacks(authenticationRunnable);
            currentAuthRetryTime = 0;
        }

        // Control results, RPA status and calibration results are acknowledged back to the vehicle
        // with type 0 and config 3, so no retry is armed for these ACKs.
        if (Arrays.equals(bytesCmd, CMD_CONTROL_RESULT)) {
            byte[] ack = BleInstructionCreater.buildForVersion(bytesCmd);
            sendData(ack, 0, (byte) 3);
        } else if (Arrays.equals(bytesCmd, RPAGLSdkConfig.CMD_RPA_CONTORL_STATUS)) {
            byte[] ack = BleInstructionCreater.buildForVersion(bytesCmd);
            sendData(ack, 0, (byte) 3);
        } else if (Arrays.equals(bytesCmd, CMD_CONTORL_CALIB_BACK)) {
            byte[] ack = BleInstructionCreater.buildForVersion(ProtocolVersion.V2, bytesCmd);
            sendData(ack, 0, (byte) 3);
        }
        // The original command id is passed on, so a version-2 ACK still takes the CMD_CONTORL_ACK
        // branch below.
        processDigitalKeyLogic(bytes, data_len, bytesCmdNewLarge, seqBytes, controlType);
    }

    /**
     * 数字钥匙处理逻辑
     */
    private void processDigitalKeyLogic(byte[] dataAll, int data_len, byte[] bytesCmd, byte[] seqBytes, Byte controlType) {
        try {
            //解析body内容
            byte[] bodyBytes = new byte[data_len - 8];
            System.arraycopy(dataAll, 8, bodyBytes, 0, bodyBytes.length);

            DkLog.getInstance().logAuthVehicle(TAG, "解析指令\n蓝牙上报数据05解析后逻辑处理" + " processDigitalKeyLogic" + "\n" +
                    "cmdId:" + HexUtil.BytesToHexStr(bytesCmd) + "\n" +
                    "seq:" + HexUtil.BytesToHexStr(seqBytes) + "\n" +
                    "data:" + HexUtil.BytesToHexStr(bodyBytes));

            // A control reply is valid only as a 4-byte body whose bytes 2-3 equal VERIFY_OK. Any
            // other length counts as an error and the whole body is reported.
            if (Arrays.equals(bytesCmd, CMD_CONTROL)) {
                if (bodyBytes.length == 4) {
                    byte[] bytes = new byte[2];
                    System.arraycopy(bodyBytes, 2, bytes, 0, 2);
                    if (!Arrays.equals(bytes, VERIFY_OK)) {
                        onTboxResponseError(bytesCmd, bodyBytes, controlType);
                    }
                } else {
                    onTboxResponseError(bytesCmd, bodyBytes, controlType);
                }
                //根据标志位判断是否需要ack确认帧，
                if (controlType != null && controlType.byteValue() > 0) {
                    if (DataTools.getBitBoolean(controlType, 2)) {
                        onTboxResponseACK(bytesCmd, HexUtil.BytesToHexStr(seqBytes), bodyBytes);
                    }
                }
            } else if (Arrays.equals(bytesCmd, RPAGLSdkConfig.CMD_RPA_CONTORL)) {
                if (bodyBytes.length == 4) {
                    byte[] bytes = new byte[2];
                    System.arraycopy(bodyBytes, 2, bytes, 0, 2);
                    if (!Arrays.equals(bytes, VERIFY_OK)) {
                        onTboxResponseError(bytesCmd, bodyBytes, controlType);
                    }
                } else {
                    onTboxResponseError(bytesCmd, bodyBytes, controlType);
                }
                //根据标志位判断是否需要ack确认帧，
                if (controlType != null && controlType.byteValue() > 0) {
                    if (DataTools.getBitBoolean(controlType, 2)) {
                        onTboxResponseACK(bytesCmd, HexUtil.BytesToHexStr(seqBytes), bodyBytes);
                    }
                }
            } else if (Arrays.equals(bytesCmd, GLSdkConfig.CMD_CONTORL_ACK)) {
                // A generic ACK body is 8 bytes: bytes 4-5 hold the acknowledged command and bytes
                // 6-7 its status.
                if (bodyBytes.length == 8) {
                    // This overwrites the array in place, so the error and ACK callbacks report
                    // the acknowledged command rather than the ACK id.
                    System.arraycopy(bodyBytes, 4, bytesCmd, 0, 2);//修改bytesCmd为具体指令
                    byte[] result = new byte[2];
                    System.arraycopy(bodyBytes, 6, result, 0, 2);
                    if (!Arrays.equals(result, VERIFY_OK)) {
                        onTboxResponseError(bytesCmd, result, controlType);
                    }
                } else {
                    onTboxResponseError(bytesCmd, bodyBytes, controlType);
                }
                //根据标志位判断是否需要ack确认帧，
                if (controlType != null && controlType.byteValue() > 0) {
                    if (DataTools.getBitBoolean(controlType, 2)) {
                        onTboxResponseACK(bytesCmd, HexUtil.BytesToHexStr(seqBytes), bodyBytes);
                    }
                }
            } else if (Arrays.equals(bytesCmd, CMD_BLE_CONFIRM)) { // 认证流程 -- 1
                DkLog.getInstance().logAuthVehicle(TAG, "认证流程 -- 1 -- 发起特征交换" + "\n" + "cmdId:" + HexUtil.BytesToHexStr(bytesCmd));

                // Step 1 succeeds only when the body is exactly VERIFY_OK; a longer body is
                // treated as an error.
                if (!Arrays.equals(bodyBytes, VERIFY_OK)) {
                    onTboxResponseError(bytesCmd, bodyBytes, controlType);
                    return;
                } else {
                    // Because the only accepted body is VERIFY_OK, any second success confirm
                    // within one handshake is dropped here.
                    if (lastAuthData != null && Arrays.equals(lastAuthData, bodyBytes)) {
                        DkLog.getInstance().logAuthVehicle(TAG, ("认证流程") + "\n" + "cmdId:" + HexUtil.BytesToHexStr(bytesCmd) + "\n" + "接收tbox返回2次相同的蓝牙连接认证数据，此处拦截第二次重复上报，重复上报内容：" + HexUtil.BytesToHexStr(lastAuthData));
                        return;
                    }
                    lastAuthData = bodyBytes;
                }

                // 生产随机数 MRand 长度 8 字节
                byte[] mRand = DataTools.getRand(8);
                GLCache.getInstance().setMRand(mRand);

                byte[] digitalKeyId = GLSharePreferences.getInstance().getDigitalKeyId();
                if (digitalKeyId == null) {
                    onLocalError("30006");
                    return;
                }
                byte[] identityRequest = BleInstructionCreater.encryptFrame2(GLSharePreferences.getInstance().
                                getMobileId(), mRand,
                        digitalKeyId, GLSharePreferences.getInstance().getCommunicationKeyBytes(), GLSdkConfig.IV);
                // Type 1 replaces the cached retry command with this request and re-arms the
                // authentication resend loop.
                sendData(identityRequest, 1);

            } else if (Arrays.equals(bytesCmd, CMD_INFO_EXCHANGE)) { // 认证流程 --2
                DkLog.getInstance().logAuthVehicle(TAG, ("认证流程  -- 2 -- 发起身份认证"));
                byte[] statusBytes = new byte[2];
                // Step 2 bodies start with a two-byte status, followed by ciphertext under the
                // communication key and the fixed IV.
                System.arraycopy(bodyBytes, 0, statusBytes, 0, 2);

                if (!Arrays.equals(statusBytes, VERIFY_OK)) {
                    onTboxResponseError(bytesCmd, statusBytes, controlType);
                    return;
                }
                byte[] bites = new byte[bodyBytes.length - 2];
                System.arraycopy(bodyBytes, 2, bites, 0, bites.length);

                byte[] idandRandDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bites, GLSharePreferences.getInstance().getCommunicationKeyBytes());
                if (idandRandDecryptResult == null || idandRandDecryptResult.length == 0) {
                    onLocalError("20005");
                    return;
                }

                //车辆Id
                byte[] vehicleBytes = new byte[17];
                // The decrypted block needs at least 26 bytes: VIN at 0-16, vehicle random at
                // 17-24, auth type at 25. A shorter block throws and is caught below.
                System.arraycopy(idandRandDecryptResult, 0, vehicleBytes, 0, 17);

                // The stored VIN is compared through String.getBytes with the platform default
                // charset, so it must encode to exactly these 17 bytes.
                if (!Arrays.equals(vehicleBytes, GLSharePreferences.getInstance().getVinCode().getBytes())) {
                    onLocalError("20006");
                    return;
                }
                // 车辆随机数
                byte[] vRand = new byte[8];
                System.arraycopy(idandRandDecryptResult, 17, vRand, 0, 8);
                GLCache.getInstance().setVRand(vRand);

                //快速认证 authType=1
                if (idandRandDecryptResult[25] == (byte) 0x01) {
                    byte[] authenticationKey = GLSharePreferences.getInstance().getAuthenticationKey();
                    if (authenticationKey != null && authenticationKey.length == 16) {
                        DkLog.getInstance().logAuthVehicle(TAG, ("认证流程  -- 6 -- 快速认证") + "\n" + "authenticationKey：******", "Normal");
                        byte[] mK1 = DataTools.getRand32();
                        GLCache.getInstance().setMk1(mK1);

                        byte[] identityKeyVerify = BleInstructionCreater.encryptFrame5(mK1, authenticationKey, GLSdkConfig.IV);
                        sendData(identityKeyVerify, 1);
                        return;
                    }
                }

                // Full path: the identity key both encrypts this request and, in step 3, decrypts
                // the reply.
                byte[] communicationKey = GLSharePreferences.getInstance().getIdentityKeyBytes();
                if (communicationKey == null) {
                    onLocalError("30003");
                    return;
                }

                byte[] authRequest = BleInstructionCreater.encryptFrame3(vehicleBytes, vRand,
                        communicationKey, GLSdkConfig.IV);
                sendData(authRequest, 1);
            } else if (Arrays.equals(bytesCmd, CMD_IDENTITY_AUTH)) {//认证流程  -- 3 -- 钥匙认证
                DkLog.getInstance().logAuthVehicle(TAG, "认证流程  -- 3 -- 钥匙认证");
                byte[] statusBytes = new byte[2];
                System.arraycopy(bodyBytes, 0, statusBytes, 0, 2);
                if (!Arrays.equals(statusBytes, VERIFY_OK)) {
                    onTboxResponseError(bytesCmd, statusBytes, controlType);
                    return;
                }
                byte[] bites = new byte[bodyBytes.length - 2];
                System.arraycopy(bodyBytes, 2, bites, 0, bites.length);

                byte[] communicationKey = GLSharePreferences.getInstance().getIdentityKeyBytes();
                // Step 3 decrypts with the identity key. The block must hold the 16-byte mobile id
                // at 0-15 and the 8-byte phone random from step 1 at 16-23.
                byte[] idandRandDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bites, communicationKey);
                if (idandRandDecryptResult == null || idandRandDecryptResult.length == 0) {
                    DkLog.getInstance().logAuthVehicle(TAG, ("认证流程") + "\n" + "bodes ：" + HexUtil.BytesToHexStr(bites) + " idKey 3：******");
                    onLocalError("20005");
                    return;
                }

                //手机ID
                byte[] mobileId = new byte[16];
                System.arraycopy(idandRandDecryptResult, 0, mobileId, 0, 16);

                if (!Arrays.equals(mobileId, GLSharePreferences.getInstance().getMobileId())) {
                    onLocalError("20006");
                    return;
                }

                //手机随机数
                byte[] mRand = new byte[8];
                System.arraycopy(idandRandDecryptResult, 16, mRand, 0, 8);

                byte[] mRandLocal = GLCache.getInstance().getMRand();
                // A mismatch here means the vehicle did not decrypt this session's step-1 random,
                // so the handshake stops with "20006".
                if (!Arrays.equals(mRand, mRandLocal)) {
                    DkLog.getInstance().logAuthVehicle(TAG, "认证流程 mRandLocal ：" + HexUtil.BytesToHexStr(mRandLocal));
                    onLocalError("20006");
                    return;
                }
                byte[] digitalKeyBytes = GLSharePreferences.getInstance().getDigitalKeyBytes();
                if (digitalKeyBytes == null) {
                    onLocalError("30006");
                    return;
                }

                byte[] byteSessionRequest = BleInstructionCreater.encryptFrame4(digitalKeyBytes, communicationKey, GLSdkConfig.IV);
                sendData(byteSessionRequest, 1);
            } else if (Arrays.equals(bytesCmd, CMD_DK_VERIFY)) { //   -- 4 -- 认证密钥
                DkLog.getInstance().logAuthVehicle(TAG, "认证流程  -- 4 -- 认证密钥");
                // Step 4 carries no ciphertext; its body must be exactly VERIFY_OK.
                if (!Arrays.equals(bodyBytes, VERIFY_OK)) {
                    onTboxResponseError(bytesCmd, bodyBytes, controlType);
                    return;
                }

                // All seven inputs are stored or cached values, so both sides can derive the same
                // key. mRand and vRand come from steps 1 and 2 of this handshake.
                byte[] authenticationKey = BleInstructionCreater.computeHmacTagged(
                        GLSharePreferences.getInstance().getMobileId(),
                        GLCache.getInstance().getMRand(),
                        GLSharePreferences.getInstance().getVinCode().getBytes(),
                        GLCache.getInstance().getVRand(),
                        GLSharePreferences.getInstance().getRandomT0(),
                        GLSharePreferences.getInstance().getDigitalKeyId(),
                        GLSharePreferences.getInstance().getIdentityKeyBytes());

                byte[] authenticationTempKey = new byte[16];
                System.arraycopy(authenticationKey, 0, authenticationTempKey, 0, 16);

                // Only the first 16 bytes are kept and persisted. On a later connection, step 2
                // can take the fast path when it finds a 16-byte key here.
                GLSharePreferences.getInstance().setAuthenticationKey(authenticationTempKey);

                // 生产随机数 MK1
                byte[] mK1 = DataTools.getRand32();
                GLCache.getInstance().setMk1(mK1);

                byte[] identityKeyVerify = BleInstructionCreater.encryptFrame5(mK1, authenticationTempKey, GLSdkConfig.IV);
                sendData(identityKeyVerify, 1);
            } else if (Arrays.equals(bytesCmd, CMD_SESSION)) { // 认证流程 --5
                DkLog.getInstance().logAuthVehicle(TAG, "认证流程  -- 5 -- 会话密钥");

                byte[] statusBytes = new byte[2];
                System.arraycopy(bodyBytes, 0, statusBytes, 0, 2);
                if (!Arrays.equals(statusBytes, VERIFY_OK)) {
                    onTboxResponseError(bytesCmd, statusBytes, controlType);
                    return;
                }
                byte[] bites = new byte[bodyBytes.length - 2];
                System.arraycopy(bodyBytes, 2, bites, 0, bites.length);

                // Step 5 decrypts with the first 16 bytes of the stored authentication key,
                // whether that key came from step 4 or from the fast path.
                byte[] idKey = GLSharePreferences.getInstance().getAuthenticationKey();
                if (idKey == null) {
                    onLocalError("30004");
                    return;
                }

                // 解密byteSession
                byte[] authenticationTempKey = new byte[16];
                System.arraycopy(idKey, 0, authenticationTempKey, 0, 16);
                byte[] byteSession = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bites, authenticationTempKey);
                if (byteSession == null || byteSession.length == 0) {
                    onLocalError("20005");
                    return;
                }

                // 保存VK2
                GLCache.getInstance().setVk2(byteSession);

                byte[] mK1 = GLCache.getInstance().getMk1();
                byte[] sessionKey = BleInstructionCreater.computeHmac(byteSession, mK1,
                        GLSharePreferences.getInstance().getVinCode().getBytes(),
                        GLSharePreferences.getInstance().getMobileId(),
                        authenticationTempKey);
                // Storing this key opens the parseBleData gate for non-handshake commands and lets
                // the build* methods stop reporting "30005".
                GLCache.getInstance().setSessionAndMacKey(sessionKey);

                DkLog.getInstance().logAuthVehicle(TAG, ("认证流程 sessionAndMacKey ：******"),
                        "Normal");
                int counterInitial = BleInstructionCreater.generateCode(
                        mK1,
                        byteSession);
                // The starting counter is derived from the same mK1 and vehicle material, so it is
                // fixed once per session.
                GLCache.getInstance().setCounterInitial(counterInitial);
                onAuthenticationComplete();
            } else if (Arrays.equals(bytesCmd, CMD_CONTROL_RESULT)) {//控车回复
                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                // These four report branches decrypt with the first 16 bytes of the session key
                // and pass the plaintext on unchanged.
                if (sessionAndMacKey == null)
                    return;
                byte[] tempSessionAndMacKey = new byte[16];
                System.arraycopy(sessionAndMacKey, 0, tempSessionAndMacKey, 0, 16);
                byte[] updateDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bodyBytes, tempSessionAndMacKey);
                if (updateDecryptResult == null || updateDecryptResult.length == 0) {
                    onLocalError("20005");
                    return;
                }
                controlResult(updateDecryptResult);
            } else if (Arrays.equals(bytesCmd, CMD_REPORT_STATUS)) {//上报状态
                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                if (sessionAndMacKey == null)
                    return;
                byte[] tempSessionAndMacKey = new byte[16];
                System.arraycopy(sessionAndMacKey, 0, tempSessionAndMacKey, 0, 16);
                byte[] updateDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bodyBytes, tempSessionAndMacKey);
                if (updateDecryptResult == null || updateDecryptResult.length == 0) {
                    onLocalError("20005");
                    return;
                }
                reportState(updateDecryptResult);
            } else if (Arrays.equals(bytesCmd, RPAGLSdkConfig.CMD_RPA_CONTORL_STATUS)) {//泊车状态
                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                if (sessionAndMacKey == null)
                    return;
                byte[] tempSessionAndMacKey = new byte[16];
                System.arraycopy(sessionAndMacKey, 0, tempSessionAndMacKey, 0, 16);
                byte[] updateDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bodyBytes, tempSessionAndMacKey);
                if (updateDecryptResult == null || updateDecryptResult.length == 0) {
                    onLocalError("20005");
                    return;
                }
                rpaStatus(updateDecryptResult);
            } else if (Arrays.equals(bytesCmd, RPAGLSdkConfig.CMD_RPA_CONTORL_DATA)) {//泊车执行中信息
                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                if (sessionAndMacKey == null)
                    return;
                byte[] tempSessionAndMacKey = new byte[16];
                System.arraycopy(sessionAndMacKey, 0, tempSessionAndMacKey, 0, 16);
                byte[] updateDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bodyBytes, tempSessionAndMacKey);
                if (updateDecryptResult == null || updateDecryptResult.length == 0) {
                    onLocalError("20005");
                    return;
                }
                rpaVehicleData(updateDecryptResult);
            } else if (Arrays.equals(bytesCmd, CMD_PE_SWITCH)) {//PE开关
                // A PE reply needs at least 4 bytes: byte 0 type, byte 1 switch state, bytes 2-3
                // the PE switch value. Shorter bodies report "20004" but may still trigger the ACK
                // callback.
                if (bodyBytes.length < 4) {
                    onLocalError("20004");
                } else {
                    byte[] peSwitch = new byte[2];
                    System.arraycopy(bodyBytes, 2, peSwitch, 0, 2);
                    peSwitchResult((int) bodyBytes[0],
                            (int) bodyBytes[1],
                            peSwitch);
                }
                if (controlType != null && controlType.byteValue() > 0) {
                    if (DataTools.getBitBoolean(controlType, 2)) {
                        onTboxResponseACK(bytesCmd, HexUtil.BytesToHexStr(seqBytes), bodyBytes);
                    }
                }
            } else if (Arrays.equals(bytesCmd, CMD_CONTORL_SCALABILITY_BACK)) {//扩展协议指令回复
                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                if (sessionAndMacKey == null) {
                    onLocalError("30005");
                    return;
                }
                byte[] key = new byte[16];
                System.arraycopy(sessionAndMacKey, 0, key, 0, 16);
                // Extension replies are encrypted. The plaintext must reach 9 bytes because the
                // status sits at offsets 7-8.
                byte[] updateDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bodyBytes, key);
                if (updateDecryptResult == null || updateDecryptResult.length == 0) {
                    onLocalError("20005");
                } else if (updateDecryptResult.length < 9) {//数据长度不够
                    onLocalError("20004");
                } else {
                    byte[] result = new byte[2];
                    System.arraycopy(updateDecryptResult, 7, result, 0, 2);//结果 90 00代表成功
                    if (!Arrays.equals(result, VERIFY_OK)) {
                        onTboxResponseError(bytesCmd, result, controlType);
                    } else {
                        controlScalabilityResult(updateDecryptResult);
                    }
                }
                //根据标志位判断是否需要ack确认帧，
                if (controlType != null && controlType.byteValue() > 0) {
                    if (DataTools.getBitBoolean(controlType, 2)) {
                        onTboxResponseACK(bytesCmd, HexUtil.BytesToHexStr(seqBytes), bodyBytes);
                    }
                }
            } else if (Arrays.equals(bytesCmd, CMD_CONTORL_CALIB_BACK)) {//标定协议
                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                if (sessionAndMacKey == null) {
                    onLocalError("30005");
                    return;
                }
                byte[] key = new byte[16];
                System.arraycopy(sessionAndMacKey, 0, key, 0, 16);
                byte[] updateDecryptResult = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, bodyBytes, key);
                if (updateDecryptResult == null || updateDecryptResult.length == 0) {
                    onLocalError("20005");
                    return;
                }
                // Calibration plaintext needs 8 bytes. The single result byte at offset 7 is
                // passed to the listener unchecked, together with the full plaintext.
                if (updateDecryptResult.length < 8) {//数据长度不够
                    onLocalError("20004");
                    return;
                }
                byte[] result = new byte[1];
                System.arraycopy(updateDecryptResult, 7, result, 0, 1);//结果
                controlCalibResult(result, updateDecryptResult);
            } else if (Arrays.equals(bytesCmd, CMD_CONTORL_PRE_SYNC)) {//预同步指令无需处理

            } else {
                // An unknown command whose body is exactly the CRC error status still goes through
                // the resend logic. Any other unknown command reports "20004".
                if (Arrays.equals(bodyBytes, CRC_ERROR)) {
                    onTboxResponseError(bytesCmd, bodyBytes, controlType);
                    return;
                }
                onLocalError("20004");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DkLog.getInstance().logAuthVehicle(TAG, ("蓝牙上报数据05解析后逻辑处理 异常: ") + e.getMessage(), "Error");
        }
    }

    public void onTboxResponseError(byte[] cmd, byte[] errCode, Byte config) {
        try {
            DkLog.getInstance().logAuthVehicle(TAG, ("蓝牙上报数据05解析后 异常" + "\n" + "cmdId = ") + HexUtil.BytesToHexStr(cmd) + " errorCode = " + (errCode == null ? "null" : HexUtil.BytesToHexStr(errCode)) + " config = " + (config == null ? "null" : HexUtil.ByteToHexStr(config.byteValue())));

            // When bit 0 of the sent config is set, a CRC error is reported to the listener
            // instead of resent.
            boolean resend = DataTools.getBitBoolean(config, 0); // 配置第0位
            if (mSyteLorAuthListener != null) {
                if (Arrays.equals(errCode, CRC_ERROR) && !resend) {//CRC校验错误 重发该指令
                    byte[] bytesCmd = GLCache.getInstance().getCmd();
                    byte[] bytesCmdNew = new byte[2];
                    // The cached frame uses the same layout as received frames, so its command id
                    // is at offsets 4-5.
                    System.arraycopy(bytesCmd, 4, bytesCmdNew, 0, 2);

                    if (Arrays.equals(bytesCmdNew, CMD_BLE_CONFIRM) ||
                            Arrays.equals(bytesCmdNew, CMD_INFO_EXCHANGE) ||
                            Arrays.equals(bytesCmdNew, CMD_IDENTITY_AUTH) ||
                            Arrays.equals(bytesCmdNew, CMD_DK_VERIFY) ||
                            Arrays.equals(bytesCmdNew, CMD_SESSION)) {
                        //认证指令重发
                        currentAuthRetryTime = 0;
                        mHandler.removeCallbacks(authenticationRunnable);
                        retryData();//发送指令
                        mHandler.postDelayed(authenticationRunnable, commandRetryDelay);//发送间隔
                    } else if (Arrays.equals(bytesCmdNew, CMD_PE_SWITCH)) {
                        //PE指令重发
                        currentControlPERetryTime = 0;
                        mHandler.removeCallbacks(controlPERunnable);
                        retryData();//发送指令
                        mHandler.postDelayed(controlPERunnable, commandRetryDelay);//发送间隔
                    } else if (Arrays.equals(bytesCmdNew, CMD_CONTORL_SCALABILITY)) {
                        //扩展协议指令重发
                        currentControlScalabilityRetryTime = 0;
                        mHandler.removeCallbacks(controlScalabilityRunnable);
                        retryData();//发送指令
                        mHandler.postDelayed(controlScalabilityRunnable, commandRetryDelay);//发送间隔
                    } else if (Arrays.equals(bytesCmdNew, CMD_CONTORL_CALIB)) {
                        //标定协议指令重发
                        currentControlCalibRetryTime = 0;
                        mHandler.removeCallbacks(controlCalibRunnable);
                        retryData();//发送指令
                        mHandler.postDelayed(controlCalibRunnable, commandRetryDelay);//发送间隔
                    } else {
                        mSyteLorAuthListener.onResError(cmd == null ? "" : HexUtil.BytesToHexStr(cmd), HexUtil.BytesToHexStr(errCode));
                    }

                } else {
                    if (Arrays.equals(errCode, AUTH_MAC_ERROR)) {//接收到6c00。删除本地认证密钥
                        // Dropping the stored authentication key after this status means the next
                        // step 2 cannot take the fast path.
                        SyteLorAuthSDK.getInstance().removeSPAuthKey();
                    }
                    mSyteLorAuthListener.onResError(cmd == null ? "" : HexUtil.BytesToHexStr(cmd), HexUtil.BytesToHexStr(errCode));
                }
            }
        } catch (Exception e) {
            // Exceptions here are printed and swallowed, so a missing cached command during a CRC
            // resend ends the call quietly.
            e.printStackTrace();
        }
    }

    private void onTboxResponseACK(byte[] cmd, String serialNum, byte[] bytes) {
        if (mSyteLorAuthListener != null) {
            String mark = "";
            // The mark is fetched by the hex sequence key, so an ACK reaches the listener with the
            // mark given when the command was built.
            if (ComUtils.checkString(markMap.get(serialNum))) {
                mark = markMap.get(serialNum);
            }
            mSyteLorAuthListener.onTboxResponseACK(cmd, serialNum, mark, bytes);
            // The entry is removed after delivery, so each mark is reported at most once.
            if (ComUtils.checkString(mark)) {
                markMap.remove(serialNum);
            }
        }
    }


    public void onAuthenticationComplete() {
        // Cleared before notifying so that the next connection's step-1 reply is not mistaken for
        // a duplicate.
        lastAuthData = null;
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.onComplete();
        }

        int tboxVersion = SyteLorAuthSDK.getInstance().getInt("user_tbox_version");
        // T-box versions 2 and 3 get a pre-sync with body {01,01,00} right after authentication.
        if (tboxVersion == 2 || tboxVersion == 3) {
            buildInstructionSync(new byte[]{0x01, 0x01, 0x00}, "", (byte) 0);
            // When sendControl dispatched the pre-sync at once, the retry it just armed is
            // cancelled here, so the frame is sent only once.
            mHandler.removeCallbacks(controlSyncRunnable);
            currentControlSyncRetryTime = 0;
        }
    }

    public void onLocalError(String error) {
        if (mSyteLorAuthListener != null) {
            mSyteLorAuthListener.onError(error);
        }
        // Removing every callback also stops a pending 200 ms sendControl poll, so queued frames
        // wait until the next sendData call.
        mHandler.removeCallbacksAndMessages(null);
        currentAuthRetryTime = 0;
        currentControlRetryTime = 0;
        currentControlRpaRetryTime = 0;
        currentControlPERetryTime = 0;
        currentControlScalabilityRetryTime = 0;
        currentControlCalibRetryTime = 0;
        // Only these codes, and an error string equal to the hex of AUTH_MAC_ERROR in any letter
        // case, turn sending back on.
        if ("40001".equals(error)
                || "20001".equals(error)
                || "20002".equals(error)
                || HexUtil.BytesToHexStr(AUTH_MAC_ERROR).equalsIgnoreCase(error)//6c00
        ) {
            isSendEnable = true;
        }

    }

    private void putSeq(byte[] instruction, String mark, byte type) {
        byte[] seqBytes = new byte[2];
        // Offsets 6-7 of an outgoing frame hold the same sequence field that replies carry, which
        // lets replies be matched to requests.
        System.arraycopy(instruction, 6, seqBytes, 0, 2);
        if (mark != null && mark.length() > 0) {
            markMap.put(HexUtil.BytesToHexStr(seqBytes), mark);
        }
        // 区分sn rpa发送的指令
        if (type > 1) {
            rpaCmdMap.put(HexUtil.BytesToHexStr(seqBytes), type);
        }
    }

    public void retryData() {
        if (mSyteLorAuthListener != null) {
            // Resends bypass the queue and isSendEnable, and go straight to the listener with
            // whatever frame was cached last.
            byte[] mBytesCmd = GLCache.getInstance().getCmd();
            if (mBytesCmd != null) {
                mSyteLorAuthListener.reSendData(mBytesCmd);
            }
        }
    }

    public void sendData(byte[] data, int type, byte markAndType) {
        if (data == null || data.length == 0) {
            // An empty or null frame reports "60006" and clears all pending retries through
            // onLocalError.
            onLocalError("60006");
            return;
        }
        ControlData message = new ControlData(data, type, markAndType);
        ControlMsgManage.getInstance().enqueueMessage(message);

        // The queue is drained synchronously on the caller's thread, one frame per call, in queue
        // order.
        sendControl.run();
    }

    public void sendData(byte[] data, int type) {
        sendData(data, type, (byte) 0);
    }

    public Runnable sendControl = new Runnable() {
        @Override
        public synchronized void run() {
            try {
                if (isSendEnable) {
                    ControlData message = ControlMsgManage.getInstance().getMessage();
                    if (message != null) {
                        // Only bit 0 of the config is used here, and it decides whether
                        // sendContorlData arms a retry. parseBleData reads bits 1 and 2 of the
                        // same byte.
                        boolean rpaWaitTag = DataTools.getBitBoolean(message.config, 0);
                        DataTools.getBitBoolean(message.config, 1);
                        DataTools.getBitBoolean(message.config, 2);
                        // Type 8 is the heartbeat. Any other type makes the next heartbeat skip
                        // once.
                        if (8 != message.dataType) {
                            sendOther = true;
                        }
                        sendContorlData(message.data, message.dataType, rpaWaitTag);
                    } else {
                        // With nothing left to send, any pending poll is removed so the Runnable
                        // stops re-posting.
                        mHandler.removeCallbacks(sendControl);
                        DkLog.getInstance().logAuthVehicle(TAG, "发送指令 指令队列为空");
                    }
                } else {
                    // While sending is disabled the frame stays queued and the check repeats every
                    // 200 ms until it is re-enabled.
                    mHandler.postDelayed(sendControl, 200L);
                    DkLog.getInstance().logAuthVehicle(TAG, "发送指令\n当前有指令在等ack回复，200ms后重试下发指令");

                }
            } catch (Exception e) {
                DkLog.getInstance().logAuthVehicle(TAG, "发送指令" + e.getMessage(), "Error");
            }
        }
    };

    public void sendContorlData(byte[] data, int type, boolean rpaWaitTag) {
        if (mSyteLorAuthListener != null) {
            // The frame goes to the listener before the retry is armed. Types 0 and 8 match no
            // case, so they are sent without retry or caching.
            mSyteLorAuthListener.sendData(data, type);
            if (!rpaWaitTag) {
                switch (type) {
                    case 1:
                        // Caching the frame is what retryData and onTboxResponseError resend. A
                        // later send of any type overwrites it.
                        GLCache.getInstance().setCmd(data);//用于存储当前认证的指令
                        mHandler.postDelayed(authenticationRunnable, commandRetryDelay);//发送间隔
                        break;
                    case 2:
                        GLCache.getInstance().setCmd(data);//用于存储当前控车指令
                        mHandler.postDelayed(controlRunnable, commandRetryDelay);//发送间隔
                        break;
                    case 3:
                        GLCache.getInstance().setCmd(data);//用于存储当前RPA控车指令
                        mHandler.postDelayed(controlRpaRunnable, commandRetryDelay);//发送间隔
                        break;
                    case 4:
                        GLCache.getInstance().setCmd(data);//用于存储当前PE开关的指令
                        mHandler.postDelayed(controlPERunnable, commandRetryDelay);//发送间隔
                        break;
                    case 5:
                        GLCache.getInstance().setCmd(data);//用于存储当前扩展协议指令
                        mHandler.postDelayed(controlScalabilityRunnable, commandRetryDelay);//发送间隔
                        break;
                    case 6:
                        GLCache.getInstance().setCmd(data);//用于存储当前标定协议指令
                        mHandler.postDelayed(controlCalibRunnable, commandRetryDelay);//发送间隔
                        break;
                    case 7:
                        GLCache.getInstance().setCmd(data);//用于存储当前预同步指令
                        mHandler.postDelayed(controlSyncRunnable, commandRetryDelay);//发送间隔
                        break;
                    default:
                        break;
                }
            }
        }
    }


    // DestroySession 销毁缓存数据

    /**
     * 销毁缓存数据
     */
    public void destroySession() {
        DkLog.getInstance().logAuthVehicle(TAG, "蓝牙断开 结束会话，销毁缓存数据", DkLog.LEVEL_ERROR);
        // Removes the eight retry and start Runnables. A pending sendControl poll is not removed
        // here.
        if (mHandler != null) {
            mHandler.removeCallbacks(startAuthRunnable);
            mHandler.removeCallbacks(authenticationRunnable);
            mHandler.removeCallbacks(controlRunnable);
            mHandler.removeCallbacks(controlRpaRunnable);
            mHandler.removeCallbacks(controlPERunnable);
            mHandler.removeCallbacks(controlScalabilityRunnable);
            mHandler.removeCallbacks(controlCalibRunnable);
            mHandler.removeCallbacks(controlSyncRunnable);
        }

        currentAuthRetryTime = 0;
        currentControlRetryTime = 0;
        currentControlRpaRetryTime = 0;
        currentControlPERetryTime = 0;
        currentControlScalabilityRetryTime = 0;
        currentControlCalibRetryTime = 0;
        currentControlSyncRetryTime = 0;
        // After the cache is cleared, replies other than the five handshake commands fail the
        // parseBleData gate until a new handshake finishes, as long as clearing drops the session
        // key.
        GLCache.getInstance().clear();
        markMap.clear();
        rpaCmdMap.clear();
        lastAuthData = null;
        // Sending is re-enabled, so the next session does not inherit a blocked queue.
        isSendEnable = true;
    }

    // 设置监听

    /**
     * 设置认证重试的次数
     */
    public void setAuthRetryCount(int authRetryCount) {
        // The Runnables read the budget on every tick, so a change applies to loops already
        // running. A budget of 0 raises the error on the first tick without resending.
        this.authRetryCount = authRetryCount;
    }

    /**
     * 设置控车指令重试次数
     */
    public void setControlRetryCount(int controlRetryCount) {
        this.controlRetryCount = controlRetryCount;
    }

    /**
     * 设置重发时间间隔单位ms
     */
    public void setRetryDelay(int commandRetryDelay) {
        this.commandRetryDelay = commandRetryDelay;
    }

    /**
     * 设置蓝牙密钥连接认证时激活设备后延迟发送CMD_BLE_CONFIRM的时间
     * 单位为ms
     */
    public void setDevicesWakeupDelay(int devicesWakeupDelay) {
        // Read only in startAuth, so the new value applies from the next call.
        this.devicesWakeupDelay = devicesWakeupDelay;
    }

    /**
     * BLE认证监听
     */
    public void setBleAuthListener(SyteLorAuthListener authListener) {
        // Every callback path checks this listener for null. Without one, retries stop and results
        // are dropped.
        this.mSyteLorAuthListener = authListener;
    }

    /**
     * 校验蓝牙数字钥匙信息
     */
    public String verifyDigitalKeyInfo(String digitalKeyInfo, String vinCode) {
        // The decoded key info must be exactly 149 bytes. Bytes 0-84 are the signed content,
        // 85-116 their digest, and bytes 117-148 are not examined here.
        byte[] dkInfo = Base64.decode(digitalKeyInfo, Base64.DEFAULT);

        if (dkInfo.length != 149) {
            DkLog.getInstance().logAuthVehicle(TAG, "校验钥匙信息 50001 DK长度错误", DkLog.LEVEL_ERROR);

            return "50001";
        }

        byte[] dkContent = new byte[85];
        System.arraycopy(dkInfo, 0, dkContent, 0, 85);
        byte[] dkHashContent = new byte[32];
        System.arraycopy(dkInfo, 85, dkHashContent, 0, 32);
        // The content is valid only if the digest GLAlgorithmApi.sha256 computes over bytes 0-84
        // equals bytes 85-116.
        byte[] dkHash = GLAlgorithmApi.getInstance().sha256(dkContent);
        if (!Arrays.equals(dkHashContent, dkHash)) {
            DkLog.getInstance().logAuthVehicle(TAG, "校验钥匙信息 50002 DK摘要错误", DkLog.LEVEL_ERROR);
            return "50002";
        }

        //移动终端ID
        byte[] mobileId = new byte[16];
        // Inside the content, bytes 53-68 hold the 16-byte mobile id, which must equal the stored
        // one.
        System.arraycopy(dkInfo, 53, mobileId, 0, 16);
        if (!Arrays.equals(mobileId, GLSharePreferences.getInstance().getMobileId())) {
            DkLog.getInstance().logAuthVehicle(TAG, "校验钥匙信息 50003 DK mobileID错误", DkLog.LEVEL_ERROR);
            return "50003";
        }
        //VINT
        byte[] vinT = new byte[16];
        System.arraycopy(dkInfo, 69, vinT, 0, 16);
        byte[] vinBytes = vinCode.getBytes();
        byte[] vinCodeBytes = new byte[16];
        // The VIN is compared without its first byte. For a 17-character VIN "ABCDEFGHJKLMNPRST",
        // bytes 69-84 must equal "BCDEFGHJKLMNPRST". A VIN under 17 bytes throws here, since this
        // method has no catch.
        System.arraycopy(vinBytes, 1, vinCodeBytes, 0, 16);
        if (!Arrays.equals(vinCodeBytes, vinT)) {
            DkLog.getInstance().logAuthVehicle(TAG, "校验钥匙信息 50004 DK Vin错误", DkLog.LEVEL_ERROR);
            return "50004";
        }

        // Each check returns its own code at the first failure, so "OK" means all four checks
        // passed.
        return "OK";
    }
}
