/*
 * Keeps one Bluetooth LE link to a vehicle for digital-key use. It moves encrypted frames between
 * the auth SDK and the BLE library, and forwards every event to registered listeners by
 * reflection. A connection runs in steps, each started from the previous step's callback: scan or
 * connect, then connect success, then an MTU request, then indication setup, then optional
 * automatic auth. Frames leave only through myBLeAuthListener's sendData and reSendData into
 * sendMsg. Indicated frames are handed to the SDK's dealBleData, and the SDK reports back through
 * the listener registered in createNetAPI. Per-connection fields such as mBleDevice, mtuChanging,
 * carStatus and disconnectCallbackIgnore are shared by these callbacks and reset together in
 * onDisconectClean, while login, key storage and server requests pass straight through to other
 * singletons.
 */
package sytelor.facade.open;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cldo.cldo.cldo.cldo.AppInfo;
import cldo.cldo.cldo.cldo.clfor.ConnectManager;
import cldo.cldo.cldo.cldo.clfor.ErrorCode;
import cldo.cldo.cldo.cldo.clint.DkLog;

import com.alibaba.fastjson.JSON;
import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.entity.NormelioLoginResponse;
import com.dalvotia.utils.ComUtils;
import com.dalvotia.utils.CommonConfig;
import com.dalvotia.utils.HexUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanRule;
import com.jallatec.blekey.thirdadapter.hwalive.api.HuaweiAdapter;
import com.jallatec.iwallsdk.entity.EnvType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calleza.svkd.SyteLorAuthListener;
import com.calleza.svkd.SyteLorAuthSDK;
import com.calleza.svkd.cmd.ControlMsgManage;
import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.svkd.utils.DataTools;
import com.calleza.svkd.utils.GLCache;
import com.calleza.svkd.utils.IwallAESUtil;
import com.calleza.tech.whitebox.WhiteBoxSpUtils;
import com.galmevik.BleNetApi;
import com.galmevik.base.Config;
import com.galmevik.model.entity.DKDetailsEntity;
import com.galmevik.model.entity.DKShareEntity;
import com.galmevik.model.entity.DKStatusEntity;
import com.galmevik.model.entity.DkActiveEntity;
import com.galmevik.model.entity.DkIdEntity;
import com.galmevik.model.requestbean.CreateMasterDkRequestBody;
import com.galmevik.model.requestbean.CreateShareDKRequestBody;
import com.galmevik.model.requestbean.DeActiveBleRequestBody;
import com.galmevik.model.requestbean.ReAuthRequestBody;
import com.galmevik.model.requestbean.ResetOwnerRequestBody;
import com.galmevik.model.requestbean.SignShareDKRequestBody;

import sytelor.facade.DK15Constants;
import sytelor.facade.DigitalKeyAliveManager;
import sytelor.facade.clif.BleConnectManager;
import sytelor.facade.bean.BleKeyBean;
import sytelor.facade.bean.DkBuildConfig;
import sytelor.facade.bean.DkRequestException;
import sytelor.facade.bean.VehicleStatusBean;
import sytelor.facade.callback.AutoDkCallback;
import sytelor.facade.callback.BLEScanConnectCallback;
import sytelor.facade.callback.DiagnosisListener;
import sytelor.facade.callback.DigitalKeyCallBack;
import sytelor.facade.callback.DigitalKeyLiveListener;
import sytelor.facade.callback.RequestCallback;
import sytelor.facade.callback.ResetDkCallback;
import sytelor.facade.clfor.DiagnosisManager;
import sytelor.facade.receiver.BleStatusChangedReceiver;
import sytelor.facade.utils.DkManager;
import sytelor.facade.utils.Tools;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The two listener lists are plain ArrayLists with no locking. The invoke helpers loop over copies
 * of them, so a listener may register or unregister from inside a callback without disturbing the
 * dispatch in progress.
 */
public class DigitalkeyBleImpl extends DigitalkeyBleApi {
    private final static String TAG = "DigitalkeyBleImpl";
    /**
     * 是否自动认证
     */
    private volatile boolean isAutoAuth = true;
    /**
     * 是否绑定
     */
    private volatile boolean bind = false;
    private long bleStart = 0;
    /**
     * Set only by the Context constructor. getContext throws while it is null, so an instance
     * built with the no-argument constructor throws from every method that needs a context.
     */
    private Context mContext;
    /**
     * Device of the current or pending connection. A scan match or a connect success sets it.
     * Every disconnect path clears it, and so does scanOrConnectBle when the stored auth data is
     * unusable.
     */
    private BleDevice mBleDevice = null;
    /**
     * Receivers of scan and connection events. registerBleCallback skips duplicates, and
     * invokeBLECallback calls each entry by method name.
     */
    private ArrayList<BLEScanConnectCallback> bleScanConnectCallbackList = new ArrayList<>();
    /**
     * Receivers of key-operation and vehicle events, coming from the SDK listener and from write
     * results, all sent through invokeDigitalKeyCallback.
     */
    private ArrayList<DigitalKeyCallBack> digitalKeyCallBackList = new ArrayList<>();
    private DkBuildConfig mDkConfig;
    /**
     * Main-looper handler. Connect attempts, scan-or-connect decisions, MTU requests and MTU
     * retries are all posted here, so they run on the main thread in the order they were posted.
     */
    private volatile Handler handle;
    /**
     * Number of MTU retries already made in the current negotiation. It is zeroed when a
     * negotiation starts, when it succeeds and when it finally fails.
     */
    private int mtuChange_count = 0;
    /**
     * Last vehicle status frame received by reportState. It is null before the first report and
     * again after onDisconectClean, and getCarStatus returns it as is.
     */
    private byte[] carStatus;
    /**
     * Previous RPA vehicle-data frame, kept only so unchanged frames are not logged twice. It
     * starts as an empty array, so any non-empty first frame is logged.
     */
    private byte[] lastStatus = new byte[]{};
    private ArrayList<String> logTag;
    /**
     * True from the first mtuChange of a connection until onDisconectClean or onConnectFail clears
     * it. This stops a repeated connect success from starting a second MTU negotiation.
     */
    private boolean mtuChanging;
    /**
     * Set just before an internal disconnect. It keeps the next disconnect event away from
     * listeners, which have already received onConnectFail. onDisconectClean sets it back to
     * false, so it covers a single disconnect.
     */
    private boolean disconnectCallbackIgnore;
    /**
     * Static, so every instance shares it. getDigitalkeyLine stores the last callback here, and
     * resetDigitalKey reuses it to fetch key data again after a reset.
     */
    private static AutoDkCallback getDigitalKeyLineCallback;
    /**
     * Holds connection and auth state. canScan gates scanning and diagnosis. The state becomes
     * CONNECTING when a connect starts, CONNECTED when auth completes, and DISCONNECT on failure
     * or cleanup.
     */
    public BleConnectManager mKeyAuthControl = new BleConnectManager();
    public String moduleName = "DK15";
    /**
     * True from a successful key reset until auth completes or a later ECU error is reported. It
     * limits the automatic reset on ECU error 7009 to one attempt in a row.
     */
    private boolean hasResetDk;
    /**
     * 保活
     */
    private DigitalKeyAliveManager mAliveManager;

    /**
     * 两次连接的记录
     */
    private volatile long lastConnectDeviceTime;


    /**
     * Leaves the context, handler, keep-alive manager and log tag list null. Only the Context
     * constructor sets them.
     */
    public DigitalkeyBleImpl() {
    }

    /**
     * Registers the adapter state receiver at once, so Bluetooth on/off changes are observed from
     * construction on.
     */
    public DigitalkeyBleImpl(Context context) {
        mContext = context;
        handle = new Handler(Looper.getMainLooper());
        logTag = new ArrayList<String>();
        mAliveManager = new DigitalKeyAliveManager();
        registerBleStatusReceiver(context);
    }

    /**
     * Formats a millisecond timestamp in the default time zone for log lines. A new
     * SimpleDateFormat is built per call, so concurrent callers share no formatter state. Any
     * failure gives an empty string.
     */
    public static String getTimeFromTimestamp(long timestamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Listens only for BluetoothAdapter.ACTION_STATE_CHANGED broadcasts. What happens on a change
     * is up to BleStatusChangedReceiver.
     */
    private void registerBleStatusReceiver(Context context) {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(new BleStatusChangedReceiver(), filter);


    }

    /**
     * MTU step of a connection: asks for an MTU of 200 on mBleDevice. On success it hands over to
     * indicateMsg. After repeated failure it tears the link down and reports onMtuChangedFail,
     * then onConnectFail.
     */
    private Runnable mMtuChangeRunnable = () -> {
        if (mBleDevice != null) {
            BleManager.getInstance().setMtu(mBleDevice, 200, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    DkLog.getInstance().logInitParam("DigitalkeyBleImpl", "拓宽MTU MTU拓宽失败！！！！！ERROR！！！！！\n>>mtuChange_count<<: "
                            + mtuChange_count + "\n>>exception<<："
                            + JSON.toJSONString(exception));

                    // Retries while the count is at most 3. After the first failure the count goes
                    // 0 to 1, then 2, 3 and 4, each retry coming 300 ms later. The fifth failure,
                    // at count 4, is final, so five requests are made in all.
                    if (mtuChange_count <= 3 && handle != null) {
                        mtuChange_count++;
                        DkLog.getInstance().logInitParam("DigitalkeyBleImpl", "拓宽MTU 重试拓宽MTU，reSetMtuTimes = " + mtuChange_count);
                        handle.postDelayed(mMtuChangeRunnable, 200 * 1 + 100);
                    } else {
                        mtuChange_count = 0;
                        DkLog.getInstance().logConnectBle("DigitalkeyBleImpl", "拓宽MTU MTU拓宽最终结果失败！！！！！ERROR！！！！！\n>>Exception<<: "
                                + exception.getDescription() + "\n主动断开销毁蓝牙！", "Error");
                        // The ignore flag is set before disconnecting. The disconnect that follows
                        // then does not also reach listeners as onDisConnected; they get
                        // onConnectFail below instead.
                        disconnectCallbackIgnore = true;
                        disConnectBLE();

                        invokeBLECallback("onMtuChangedFail", new Object[]{
                                exception.getDescription()
                        }, new Class[]{String.class});

                        invokeBLECallback("onConnectFail", new Object[]{
                                ErrorCode.GLG_ERROR_500001.getCode(),
                                new Gson().toJson(exception)
                        }, new Class[]{int.class, String.class});
                    }
                }

                @Override
                public void onMtuChanged(int mtu) {
                    // Clearing the connect timestamp lets the next connectDevice call pass the
                    // 2000 ms repeat guard straight away once the link is set up.
                    lastConnectDeviceTime = 0;
                    mtuChange_count = 0;
                    DkLog.getInstance().logConnectBle("DigitalkeyBleImpl", "拓宽MTU MTU拓宽成功 拓宽后的mtu： " + mtu, "Normal");
                    invokeBLECallback("onMtuChangeSuccess", null, null);
                    // Indications are enabled only after the MTU change has succeeded, which keeps
                    // the setup steps in this order.
                    indicateMsg(mBleDevice);
                }
            });
        } else {
            DkLog.getInstance().logConnectBle("DigitalkeyBleImpl", "拓宽MTU 未拓宽MTU，MTU拓宽对象mBleDevice = null", "Error");
        }
    };


    @Override
    public byte[] getCarStatus() {
        return carStatus;
    }

    @Override
    public void sendLog() {
    }

    /**
     * Decides whether an outgoing frame is a lock or unlock command by decrypting its payload with
     * the current session key. It returns false on any failure, including frames under 10 bytes, a
     * missing session key or a failed decryption.
     */
    @Override
    public boolean isLockCmd(byte[] sendData) {
        boolean isTrue = false;
        try {
            DkLog.getInstance().logBleControlVehicle(TAG, "<<<isLockCmd cmd = " + HexUtil.encodeHexStr(sendData));
            // The encrypted part skips an 8-byte header and the last 2 bytes. For a 30-byte frame,
            // bytes 8 to 27, 20 bytes in all, are decrypted.
            byte[] tarGet = new byte[sendData.length - 10];
            // 取AES加密的数据
            System.arraycopy(sendData, 8, tarGet, 0, sendData.length - 10);
            DkLog.getInstance().logBleControlVehicle(TAG, "<<<isLockCmd encrypted = " + HexUtil.encodeHexStr(tarGet));

            byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();

            byte[] encryptedKey = new byte[16];
            // Only the first 16 bytes of the combined session and MAC key serve as the AES-GCM
            // key, used with the fixed IV from GLSdkConfig.
            System.arraycopy(sessionAndMacKey, 0, encryptedKey, 0, 16);

            // 解密AES加密的数据
            byte[] aesDecryptData = IwallAESUtil.aes_gcm_decrypt(GLSdkConfig.IV, tarGet, encryptedKey);

            if (aesDecryptData != null && aesDecryptData.length != 0) {
                byte[] lockSendType = new byte[2];
                System.arraycopy(aesDecryptData, 0, lockSendType, 0, 2);
                byte[] lockByte = new byte[]{0, 1};
                byte[] unLockByte = new byte[]{0, 2};

                // The plaintext starts with a two-byte command type, and only 00 01 and 00 02
                // count. A plaintext starting 00 02 returns true; one starting 00 03 returns
                // false.
                if (Arrays.equals(lockSendType, lockByte) || Arrays.equals(lockSendType, unLockByte)) {
                    isTrue = true;
                }
            }
        } catch (Exception e) {
            DkLog.getInstance().logBleControlVehicle(TAG, "<<<isLockCmd 异常：" + e.getMessage(), "Error");
        }

        return isTrue;
    }

    /**
     * Always returns true; stopping the diagnosis is left to DiagnosisManager with the given
     * listener.
     */
    @Override
    public boolean cancelDiagDKWithCompletion(DiagnosisListener diagnosisListener) {
        DkLog.getInstance().logConnectBle(TAG, "诊断 关闭", "Normal");
        DiagnosisManager.getInstance().stopDiagnosis(diagnosisListener);

        return true;
    }

    @Override
    public boolean diagDigitalkeyWithConfig(String vin, String mChosenFilePath, String id, DiagnosisListener diagnosisListener) {
        DkLog.getInstance().logConnectBle(TAG, "诊断 开始", "Normal");

        // canScan being false means a connection exists or is under way. If auth has finished,
        // connectSuccess is reported with the current MAC (or an empty string) and code 0, and no
        // diagnosis runs. Otherwise the link is torn down first and diagnosis then starts.
        if (mKeyAuthControl != null && !mKeyAuthControl.canScan()) {
            if (mKeyAuthControl != null && mKeyAuthControl.isAuthFinish()) {
                DkLog.getInstance().logConnectBle(TAG, "诊断 已连接且已认证,诊断完成", "Normal");
                diagnosisListener.connectSuccess(getBleDevice() != null ? getBleDevice().getMac() : "", 0);
                return true;
            } else {
                disConnectBLE();
                DkLog.getInstance().logDiagnosisBle(TAG, "诊断 当前正在扫描连接，调用disConnectBLE清理回收，继续诊断");

            }
        }

        DiagnosisManager.getInstance().startDiagnosis(vin, mChosenFilePath, id, diagnosisListener);

        return true;
    }


    /**
     * Receives the auth SDK's callbacks once createNetAPI registers it. Most methods log and
     * forward to digital key listeners. Errors, outgoing frames and auth completion also change
     * connection state here.
     */
    SyteLorAuthListener myBLeAuthListener = new SyteLorAuthListener() {
        @Override
        public void controlScalabilityResult(byte[] bytes) {
            DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调  扩展指令上报数据 " + HexUtil.encodeHexStr(bytes));
            invokeDigitalKeyCallback("controlScalabilityResult", new Object[]{
                            bytes},
                    new Class[]{bytes.getClass()});

        }

        @Override
        public void controlCalibResult(byte[] status, byte[] value) {
            DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 标定上报数据 >>type<<: "
                    + com.dalvotia.utils.HexUtil.encodeHexStr(status) + "\n>>result<<: "
                    + com.dalvotia.utils.HexUtil.encodeHexStr(value));
            invokeDigitalKeyCallback("controlCalibResult", new Object[]{
                            status, value},
                    new Class[]{status.getClass(), value.getClass()});
        }

        @Override
        public void peSwitchResult(int type, int status, byte[] data) {
            DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 PE响应结果 "
                    + String.format("type: %d, status: %d, result: %s ", type, status, com.dalvotia.utils.HexUtil.encodeHexStr(data)));
            invokeDigitalKeyCallback("onPeSwitchResult", new Object[]{
                            type, status, data},
                    new Class[]{int.class, int.class, data.getClass()});

        }

        // Each response reaches listeners twice. The first call carries the raw frame. The second
        // carries it parsed into command ID (bytes 0–1), result code (bytes 2–3) and, for a
        // non-zero code, a message number (bytes 4–5) with its text from code2Msg.
        @Override
        public void controlResult(byte[] bytes) {
            try {
                invokeDigitalKeyCallback("onControlResult", new Object[]{
                                bytes},
                        new Class[]{bytes.getClass()});

                byte[] bytes_cmdId = new byte[2];

                System.arraycopy(bytes, 0, bytes_cmdId, 0, 2);

                String result = "";
                int code = 0;

                // For a frame 00 05 00 00 the second call gets code 0, message number 0 and an
                // empty text. A frame shorter than 4 bytes stops after the raw call and is only
                // logged through the catch.
                byte[] bytes_code = new byte[2];
                System.arraycopy(bytes, 2, bytes_code, 0, 2);
                code = Tools.byte2ToInt(bytes_code);
                if (code != 0) {
                    byte[] bytes_msg = new byte[2];
                    System.arraycopy(bytes, 4, bytes_msg, 0, 2);
                    int msg2 = Tools.byte2ToInt(bytes_msg);
                    String msg = String.valueOf(msg2);
                    result = Tools.code2Msg(msg);

                    // A non-zero code returns right after this call, so the success-form call
                    // further down is not made as well.
                    invokeDigitalKeyCallback("onControlResult", new Object[]{
                                    bytes, bytes_cmdId, code, msg2, result},
                            new Class[]{bytes.getClass(), bytes_cmdId.getClass(), int.class, int.class, result.getClass()});
                    DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 蓝牙车控响应结果\n" + "cmdId" + HexUtil.encodeHexStr(bytes_cmdId) + "\n" + "code" + code + " message" + result + "\nresult完整数据:" + HexUtil.encodeHexStr(bytes), "Normal");
                    return;
                }


                invokeDigitalKeyCallback("onControlResult", new Object[]{
                                bytes, bytes_cmdId, code, 0, result},
                        new Class[]{bytes.getClass(), bytes_cmdId.getClass(), int.class, int.class, result.getClass()});
                DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 蓝牙车控响应结果\n" + "cmdId" + HexUtil.encodeHexStr(bytes_cmdId) + "\n" + "code" + code + " message" + result + "\nresult完整数据:" + HexUtil.encodeHexStr(bytes), "Normal");
            } catch (Exception e) {
                DkLog.getInstance().logBleControlVehicle(TAG, "车控响应异常：" + e.getMessage());
            }
        }

        @Override
        public void onTboxResponseACK(byte[] bytes, String s, String s1, byte[] bytes1) {
            DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 ACK内容 onTboxResponseACK \n" +
                    "cmdId = " + Tools.BytesToHex(bytes) + " seq = " + s + " mark = " + s1 + "\n" +
                    "data = " + Tools.BytesToHex(bytes1));
            invokeDigitalKeyCallback("onTboxResponseACK", new Object[]{
                            bytes, s, s1, bytes1},
                    new Class[]{bytes.getClass(), s.getClass(), s1.getClass(), bytes1.getClass()});
        }

        // Outbound path for frames the SDK has built. Command types 0 to 7 are written to the
        // vehicle and echoed to listeners as sendData. Any other type is only logged.
        @Override
        public void sendData(byte[] bytes, int i) {
            long currentTimeMillis = System.currentTimeMillis();
            DkLog.getInstance().logBleControlVehicle(TAG, "发送指令"
                    + "\n" + ">>cmdType<<: "
                    + i + "\n" + "指令明细：" + GLSdkConfig.controlDes[i] + "\n"
                    + ">>data<<: " + HexUtil.encodeHexStr(bytes) + "\n"
                    + "当前发送指令的线程: " + Thread.currentThread().getName() + "\n" +
                    " [" + currentTimeMillis + "]" + getTimeFromTimestamp(currentTimeMillis));
            switch (i) {
                case 6:
                case 1:
                case 2:
                case 4:
                case 0:
                case 5:
                case 7:
                case 3:
                    // The type goes to sendMsg so that a write failure can set isLastSendFail for
                    // types 2 to 7.
                    sendMsg(bytes, i);
                    invokeDigitalKeyCallback("sendData", new Object[]{
                                    bytes, i},
                            new Class[]{bytes.getClass(), int.class});
                    break;
                default:
                    break;
            }
        }

        // The frame is stored as carStatus and passed to the keep-alive manager before listeners
        // receive reportState.
        @Override
        public void reportState(byte[] bytes) {
            DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 车辆状态上报 数据：" + HexUtil.encodeHexStr(bytes));
            VehicleStatusBean vehicleStatusBean = new VehicleStatusBean();
            vehicleStatusBean.setVehicleStatus(bytes);
            DkLog.getInstance().logBleControlVehicle(TAG, "车辆状态上报 状态：" + vehicleStatusBean);
            carStatus = bytes;
            mAliveManager.onVehicleStatus(bytes);
            invokeDigitalKeyCallback("reportState", new Object[]{
                            bytes},
                    new Class[]{bytes.getClass()});

        }

        @Override
        public void rpaStatus(byte[] bytes) {
            DkLog.getInstance().logConnectBle(TAG, "蓝牙上报数据06监听回调 RPA状态上报 " + HexUtil.encodeHexStr(bytes));
            invokeDigitalKeyCallback("rpaStatus", new Object[]{
                            bytes},
                    new Class[]{bytes.getClass()});
        }

        @Override
        public void rpaVehicleData(byte[] bytes) {

            try {
                // Only frames that differ from the previous one are logged. Listeners still
                // receive every frame, repeats included.
                if (!Arrays.equals(bytes, lastStatus)) {
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙上报数据06监听回调 RPA车辆状态 " + HexUtil.encodeHexStr(bytes));
                }
                lastStatus = bytes;
            } catch (Exception e) {
                DkLog.getInstance().logConnectBle(TAG, "RPA车辆状态 异常信息：" + e.getMessage());
            }
            invokeDigitalKeyCallback("rpaVehicleData", new Object[]{
                            bytes},
                    new Class[]{bytes.getClass()});

        }


        @Override
        public void onError(String s) {
            DkLog.getInstance().logBleControlVehicle(TAG, "SDK自定义异常\n" +
                    "errorCode: " + s + " errorMessage:" + Tools.code2Msg(s), "Error");
            // Only SDK error "40000" drops the link: the ignore flag is set, the link is closed,
            // and onConnectFail is sent with GLG_ERROR_600001. Every error, this one included,
            // still reaches listeners as onError.
            if ("40000".equals(s)) {
                DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙认证失败\n主动断开蓝牙", "Error");
                disconnectCallbackIgnore = true;
                disConnectBLE();
                invokeBLECallback("onConnectFail", new Object[]{
                                ErrorCode.GLG_ERROR_600001.getCode(),
                                ErrorCode.GLG_ERROR_600001.getMessage()
                        },
                        new Class[]{int.class, String.class});
            }
            invokeDigitalKeyCallback("onError", new Object[]{
                            s},
                    new Class[]{s.getClass()});
        }

        @Override
        public void onResError(String cmdId, String errorCode) {
            DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据06监听回调 ECU返回错误信息\n" +
                    "cmdId: " + cmdId + "\n" +
                    "errorCode: " + errorCode + " errorMessage:" + Tools.code2Msg(errorCode), "Error");
            // An error on command IDs 0001 to 0005 closes the link quietly and reports
            // onConnectFail with GLG_ERROR_500001, using the ECU error code as the text. Handling
            // then goes on below.
            if ("0001".equals(cmdId)
                    || "0002".equals(cmdId)
                    || "0003".equals(cmdId)
                    || "0004".equals(cmdId)
                    || "0005".equals(cmdId)
            ) {
                DkLog.getInstance().logAuthVehicle(TAG, "蓝牙认证失败\n主动断开蓝牙", "Error");
                disconnectCallbackIgnore = true;
                disConnectBLE();
                invokeBLECallback("onConnectFail", new Object[]{
                                ErrorCode.GLG_ERROR_500001.getCode(),
                                errorCode
                        },
                        new Class[]{int.class, String.class});
            }

            // Code 7009 on a master key (keyType 0) starts resetDigitalKey the first time and
            // returns without onTboxError. Once a reset has succeeded, hasResetDk is true, so a
            // second 7009 falls through, clears the flag and is reported as onTboxError.
            if ("7009".equals(errorCode)) {// 主钥匙首次遇到7009时重置钥匙
                if (DkManager.getMasterBleKey(getBleConfig().vin).keyType == 0
                        && !hasResetDk) {
                    resetDigitalKey();
                    return;
                }

            }
            hasResetDk = false;
            invokeDigitalKeyCallback("onTboxError", new Object[]{
                            cmdId, errorCode},
                    new Class[]{cmdId.getClass(), errorCode.getClass()});


        }

        // Resent frames go out with command type -1, so a failed resend never sets isLastSendFail.
        @Override
        public void reSendData(byte[] bytes) {
            long currentTimeMillis = System.currentTimeMillis();
            DkLog.getInstance().logBleControlVehicle(TAG, "发送指令 [" + currentTimeMillis + "]" + getTimeFromTimestamp(currentTimeMillis) + "\n重发数据\n" +
                    ">>data<<：" + HexUtil.encodeHexStr(bytes) + "\n>>length<<: " + bytes.length);
            sendMsg(bytes, -1);
            invokeDigitalKeyCallback("reSendData", new Object[]{
                            bytes},
                    new Class[]{bytes.getClass()});
        }

        // Auth has finished. Scanning stops, keep-alive is told, the state becomes CONNECTED and
        // the reset guard is cleared, all before listeners get onAuthComplete.
        @Override
        public void onComplete() {
            //认证完成清理
            stopBleScan();
            mKeyAuthControl.logAuthFinished();
            if (mAliveManager != null) {
                mAliveManager.onAuthComplete();
            }


            mKeyAuthControl.setConnectState(BleConnectManager.ConnectState.CONNECTED);
            hasResetDk = false;
            invokeDigitalKeyCallback("onAuthComplete", null,
                    null);
        }

    };

    @Override
    public void enableBluetooth(boolean enable) {
        DkLog.getInstance().logInitParam(TAG, "设置蓝牙开关 enable:" + enable);
        openBluetooth(enable);


    }

    /**
     * Sends one event to every scan/connect listener by reflection. getMethod looks up a public
     * method with this exact name and parameter types on the listener's runtime class; null types
     * mean a method with no arguments. A listener without that method, or one that throws, is
     * logged and skipped, and the others still run.
     */
    private void invokeBLECallback(String name, Object[] parms, Class<?>[] parmTypes) {
        String log = "蓝牙回调 （invokeBLECallback） "
                + "\n回调方法名：" + name + " 回调参数：" + new Gson().toJson(parms);


        // The loop runs over a copy, so it stays valid if a callback registers or unregisters
        // listeners while it runs.
        ArrayList<BLEScanConnectCallback> callbackTemp = new ArrayList<BLEScanConnectCallback>(bleScanConnectCallbackList);


        log += "\n回调类实例有" + callbackTemp.size() + "个";
        if (callbackTemp.size() > 0) {

            for (BLEScanConnectCallback callback : callbackTemp) {
                try {
                    if (callback != null) {
                        // The types must match the declared parameters exactly. That is why
                        // primitive parameters are given as int.class or boolean.class while the
                        // values travel boxed in parms.
                        Method method = callback.getClass().getMethod(name, parmTypes);
                        method.invoke(callback, parms);
                        log += "\n回调类实例：" + callback.toString() + (",回调方法已触发");
                    }
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                         NullPointerException e) {
                    e.printStackTrace();
                    log += "\n回调类反射调用报错：" + e.getMessage() + ",回调方法未触发";
                }

            }

        }

        DkLog.getInstance().logBleControlVehicle(TAG, log);

    }

    /**
     * Same reflective dispatch as invokeBLECallback, applied to the digital key listener list.
     */
    private void invokeDigitalKeyCallback(String name, Object[] parms, Class<?>[] parmTypes) {
        String log = "蓝牙回调 （invokeBLECallback） "
                + "\n回调方法名：" + name + " 回调参数：" + new Gson().toJson(parms);


        ArrayList<DigitalKeyCallBack> callbackTemp = new ArrayList<DigitalKeyCallBack>(digitalKeyCallBackList);


        log += "\n回调类实例有" + callbackTemp.size() + "个";
        if (callbackTemp.size() > 0) {

            for (DigitalKeyCallBack callback : callbackTemp) {
                try {
                    if (callback != null) {
                        Method method = callback.getClass().getMethod(name, parmTypes);
                        method.invoke(callback, parms);
                        log += "\n回调类实例：" + callback.toString() + (",回调方法已触发");
                    }
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                         NullPointerException e) {
                    e.printStackTrace();
                    log += "\n回调类反射调用报错：" + e.getMessage() + ",回调方法未触发";
                }

            }

        }

        DkLog.getInstance().logBleControlVehicle(TAG, log);

    }

    /**
     * 手机系统定位服务是否打开
     */
    private boolean isLocServiceEnable() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);  //网络定位
        // Scanning needs at least one of the GPS or network location providers switched on.
        // Otherwise starScan reports onLocateServiceNotOpened and does not scan.
        return gps || network;

    }

    /**
     * Resets the master key for the configured VIN through DkManager. A failure reported by the
     * reset callback is forwarded as onConnectFail with its own code. Any exception thrown while
     * starting the reset is reported as code 1001.
     */
    private void resetDigitalKey() {
        try {
            DkManager.resetDigitalKey(DkManager.getMasterBleKey(getBleConfig().vin).dkId, new ResetDkCallback() {
                @Override
                public void onResetFailed(DkRequestException exception) {
                    invokeBLECallback("onConnectFail", new Object[]{
                                    exception.getCode(), exception.getMessage()},
                            new Class[]{int.class, String.class});
                }

                @Override
                public void onResetSuccess() {
                    // After a successful reset the key data is fetched again with the callback
                    // saved by getDigitalkeyLine. When no callback was saved, listeners get
                    // onNeedRequestDigitalKeyLine so they can fetch it themselves.
                    hasResetDk = true;
                    if (getDigitalKeyLineCallback != null) {
                        getDigitalkeyLine(getDigitalKeyLineCallback);
                    } else {
                        invokeBLECallback("onNeedRequestDigitalKeyLine", null, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DkLog.getInstance().logBleControlVehicle(TAG, "重置钥匙 Exception = " + e.getMessage(), "Error");
            invokeBLECallback("onConnectFail", new Object[]{
                            1001, "重置钥匙异常"},
                    new Class[]{int.class, String.class});
        }
    }

    /**
     * Writes one frame to the vehicle's write characteristic and reports the result to digital key
     * listeners. cmdType only decides whether a failure sets GLCache.isLastSendFail.
     */
    private void sendMsg(byte[] data, int cmdType) {
        // The failure mark is cleared before every write, so it only ever reflects the latest
        // frame.
        GLCache.getInstance().isLastSendFail = false;


        // The boolean false is the library's split flag, so the frame goes out as one write rather
        // than being cut into packets.
        BleManager.getInstance().write(
                mBleDevice,
                "02362AF7-CF3A-11E1-EFDE-0002A5D5C51B",
                "02362A10-CF3A-11E1-EFDE-0002A5D5C51B",
                data,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙数据写入 成功！\n"
                                + ">>data<<: " + HexUtil.encodeHexStr(justWrite) + "\n"
                                + ">>length<<: " + justWrite.length);

                        invokeDigitalKeyCallback("onWriteSuccess", new Object[]{
                                        justWrite},
                                new Class[]{justWrite.getClass()});


                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // Only an OtherException on command types 2 to 7 sets the mark. Types 0
                        // and 1, the resend type -1, and any other exception kind leave it false.
                        if (exception instanceof OtherException) {
                            switch (cmdType) {
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    GLCache.getInstance().isLastSendFail = true;
                                    break;
                            }
                        }

                        DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙数据写入 失败！！！！！！ERROR！！！！！！！\n"
                                + ">>Data<<: " + HexUtil.encodeHexStr(data) + "\n"
                                + ">>Exception<<: " + exception.toString(), "Error");

                        invokeDigitalKeyCallback("onWriteFailure", new Object[]{
                                        exception.getDescription()},
                                new Class[]{String.class});


                    }
                });
    }

    /**
     * Starts MTU negotiation once per connection, 100 ms later on the main handler. mtuChanging
     * blocks a second start until cleanup or a connect failure resets it. The runnable works on
     * mBleDevice, which onConnectSuccess sets just before calling here.
     */
    private void mtuChange(BleDevice bleDevice) {
        if (mtuChanging) {
            DkLog.getInstance().logInitParam("DigitalkeyBleImpl", "拓宽MTU 忽略拓宽MTU，已经发起过修改MTU，此次重复操作忽略");
        } else {
            mtuChanging = true;
            mtuChange_count = 0;
            handle.postDelayed(mMtuChangeRunnable, 100);
        }
    }

    /**
     * Enables indications on the vehicle's notify characteristic, the last setup step. On success
     * listeners get onIndicateMsgSuccess and onConnectComplete with the MAC, and auth starts if
     * isAutoAuth is true.
     */
    private void indicateMsg(BleDevice bleDevice) {
        BleManager.getInstance().indicate(
                bleDevice,
                "02362AF7-CF3A-11E1-EFDE-0002A5D5C51B",
                "02362A11-CF3A-11E1-EFDE-0002A5D5C51B",
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        DkLog.getInstance().logConnectBle(TAG, "indicate 蓝牙打开通道成功", "Normal");
                        invokeBLECallback("onIndicateMsgSuccess", null,
                                null);
                        invokeBLECallback("onConnectComplete", new Object[]{
                                        bleDevice.getMac()},
                                new Class[]{String.class});
                        // 执行认证
                        if (isAutoAuth) {
                            startDigitalKeyAuth();
                        }
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        DkLog.getInstance().logConnectBle(TAG, "indicate 蓝牙打开通道失败！！！！！！！ERROR！！！！！！\n"
                                + ">>异常描述<<：" + exception.getDescription(), "Error");
                        invokeBLECallback("onIndicateMsgFail", new Object[]{
                                        exception.getDescription()},
                                new Class[]{String.class});

                        // An indication failure does not disconnect here. Listeners receive
                        // onIndicateMsgFail, then onConnectFail with GLG_ERROR_500001 and the
                        // serialised exception.
                        invokeBLECallback("onConnectFail", new Object[]{
                                        ErrorCode.GLG_ERROR_500001.getCode(),
                                        new Gson().toJson(exception)
                                },
                                new Class[]{int.class, String.class});
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        long currentTimeMillis = System.currentTimeMillis();
                        DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙上报数据01数据接收" + " [" + currentTimeMillis + "]" + getTimeFromTimestamp(currentTimeMillis) + "\n" + ">>data<<: " + HexUtil.encodeHexStr(data) + "\n" + ">>length<<: " + data.length);

                        // Each indicated frame goes to the SDK first and only then to scan/connect
                        // listeners as onCharacteristicChanged.
                        SyteLorAuthSDK.getInstance().dealBleData(data);
                        invokeBLECallback("onCharacteristicChanged", new Object[]{
                                        data},
                                new Class[]{data.getClass()});
                    }
                });
    }

    @Override
    public void connectBle() {
        // Connects the device kept from the last scan match. If no device is kept, connectDevice
        // rejects the call with GLG_ERROR_500001.
        connectDevice(mBleDevice);
    }

    @Override
    public byte[] getMobileId() {
        DkLog.getInstance().logBleControlVehicle(TAG, "DK必备流程 获取设备指纹 getMobileId");
        return SyteLorAuthSDK.getInstance().getMobileId();
    }

    @Override
    public void startDigitalKeyAuth() {
        // Starting auth is left to the connection manager. indicateMsg calls this itself when
        // isAutoAuth is true.
        mKeyAuthControl.tryStartAuth();
    }

    /**
     * Combines the BLE library's connect state with whether a session key exists, and maps the
     * result to 0, 100, 200 or 300.
     */
    @Override
    public int getCurrentStatus() {
        int status = 0;
        if (mBleDevice != null) {
            status = BleManager.getInstance().getConnectState(mBleDevice);
            // A library state of 2 with a null or empty session key is lowered to 1, giving 100
            // instead of 200. With no device at all the state stays 0 and the result is 0.
            if (status == 2) {

                byte[] sessionAndMacKey = GLCache.getInstance().getSessionAndMacKey();
                if (sessionAndMacKey == null || sessionAndMacKey.length == 0) {
                    status = 1;
                }
            }
        }

        DkLog.getInstance().logBleControlVehicle(TAG, "蓝牙连接状态 status: " + DK15Constants.statusStr[status]);

        return new int[]{0, 100, 200, 300}[status];

    }


    /**
     * Builds and queues an encrypted command inside the SDK. In this class, frames reach the link
     * only through the listener's sendData and reSendData.
     */
    @Override
    public void sendControlCommand(int cmdType, byte[] value) {
        SyteLorAuthSDK.getInstance().buildCipherInstruction(cmdType, value);

    }

    @Override
    public void sendControlCommand(byte[] value) {
        SyteLorAuthSDK.getInstance().buildCipherInstruction(value);

    }

    /**
     * Variant that also takes a trace ID and a control byte. sendRpaReq uses it with command type
     * 4.
     */
    @Override
    public void sendControlCommand(int cmdType, byte[] value, String ridStr, Byte controlByte) {
        SyteLorAuthSDK.getInstance().buildCipherInstruction(cmdType, value, ridStr, controlByte);

    }

    /**
     * Joins the eight key-sync fields in the order given, each at its own length with no
     * separators, and sends them as command type 7.
     */
    @Override
    public void sendDkPreSyncCmd(byte[] keyIdByte, byte[] vinByte, byte[] btDigitalKeyByte, byte[] rateBtDigitalKeyByte,
                                 byte[] publicKeyCert, byte[] btTokenIDByte, byte[] btSignTokenIDByte, byte[] btSignOfPubKeyByte) {
        sendControlCommand(7, Tools.byteMerger(
                keyIdByte,
                vinByte,
                btDigitalKeyByte,
                rateBtDigitalKeyByte,
                publicKeyCert,
                btTokenIDByte,
                btSignTokenIDByte,
                btSignOfPubKeyByte));
    }


    /**
     * enable_log_file turns on both file logging and common logging. isDebug controls logcat
     * output alone.
     */
    @Override
    public void setLogStatus(boolean enable_log_file, boolean isDebug, String App_NAME) {
        DkLog.getInstance().setFileLogEnabled(enable_log_file);
        DkLog.getInstance().setCommonLogEnabled(enable_log_file);
        DkLog.getInstance().setLogcatEnabled(isDebug);
    }


    /**
     * Sets up the SDK, logging, the BLE library and the network API in that order, all inside one
     * try. An exception, such as a context that is not an Application, is logged and the steps
     * after it are skipped.
     */
    @Override
    public void createNetAPI(final String appId, final String appSecret, String channelId) {
        try {
            SyteLorAuthSDK.getInstance().init((Application) getContext(), appId, appSecret);

            initLog(appId, appSecret, channelId);

            // SDK retry policy: 4 retries each for auth and for control commands, 1000 ms between
            // retries, and a 1000 ms device wake-up delay.
            SyteLorAuthSDK.getInstance()
                    .isDebug(false)
                    .setAuthRetryCount(4)//指令重试次数
                    .setControlRetryCount(4)
                    .setRetryDelay(1000)//重试时间
                    .setDevicesWakeupDelay(1000);
            // SDK events reach myBLeAuthListener only from this registration on.
            SyteLorAuthSDK.getInstance().setBleAuthListener(myBLeAuthListener);


            // 蓝牙初始化配置
            BleManager.getInstance().init((Application) getContext());
            // BLE policy: one reconnect 500 ms after a failure, a 10 s connect timeout, a 5 s
            // operation timeout, no autoConnect, and LE transport.
            BleManager.getInstance()
                    .enableLog(false)
                    .setReConnectCount(1, 500L)  // 连接次数,间隔
                    .setConnectOverTime(10000)   //连接超时时间
                    .setOperateTimeout(5000)
                    .setAutoConnect(false)
                    .setConnectTransportMode(BluetoothDevice.TRANSPORT_LE);

            BleNetApi.createNetAPI(getContext(), appId);

            DkLog.getInstance().logInitParam(TAG, "DK初始化 初始化 createNetAPI init success", "Normal");
        } catch (Exception e) {
            e.printStackTrace();
            DkLog.getInstance().logInitParam(TAG, "DK初始化 初始化 createNetAPI init Exception:" + e.getCause() + "\n" + e.getMessage(), "Error");
        }
    }

    /**
     * Builds the logger's AppInfo. Environment, area and operator start from built-in defaults and
     * are replaced by the stored common config when one exists.
     */
    private void initLog(String appId, final String appSecret, String channelId) {
        // operator
        String env = EnvType.PRODUCT.getName();
        String areaType = "CN";
        String operator = "GEELY";
        CommonConfig commonConfig = CommonOpenApi.getInstance().getCommonConfig();
        if (commonConfig != null) {
            env = commonConfig.getEnv();
            areaType = commonConfig.getAreaType();
            operator = commonConfig.getOperator();
        }


        DkLog.getInstance().init(getContext(), new AppInfo.Builder()
                .setAppId(appId)
                .setSecretKey(channelId)
                .setAppSecret(appSecret)
                .setEnv(env)
                .setAreaType(areaType)
                .setDebugLog(false)
                .setLocalLog(true)
                .setXOperate(operator)
                .build());
    }

    /**
     * 先通过这个接口获取经过签名的accessToken
     *
     * @param phone    用户名
     * @param password 密码
     */
    @Override
    public Observable<BaseResult<LoginResponse>> loginTsp(String phone, String password) {
        // The request is returned as is for the caller to subscribe to.
        return CommonOpenApi.getInstance().loginTsp(phone, password);
    }


    /**
     * 通过sdk获取的签名过的token 可以换取请求的token字段
     *
     * @param phone           用户名
     * @param digkeyAppId     ak
     * @param callBack        回调
     */
    @Override
    public void loginLinkco(String phone, String digkeyAppId, final RequestCallback<LoginResponse> callBack) {

        // logout runs first, so the stored auth key and any earlier tokens are cleared even if
        // this login then fails.
        logout();
        CommonOpenApi.getInstance().loginLinkco(phone, digkeyAppId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseResult<NormelioLoginResponse>, Observable<BaseResult<LoginResponse>>>() {
                    @Override
                    public Observable<BaseResult<LoginResponse>> apply(BaseResult<NormelioLoginResponse> result) throws Exception {
                        // The first response's access token is exchanged for the final token. A
                        // failed response becomes a DkRequestException with its code and message,
                        // or "Message is null!", and that exception reaches the error consumer.
                        if (result != null && result.isSuccess()) {
                            return CommonOpenApi.getInstance().exchangeTspToken(Config.identityType,
                                    result.getData().getAccessToken());
                        }
                        throw new DkRequestException(result.getCode(),
                                (ComUtils.checkString(result.getMessage()) ? result.getMessage() : "Message is null!"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<LoginResponse>>() {
                    @Override
                    public void accept(BaseResult<LoginResponse> result) throws Exception {
                        // Any non-null result goes to onData, unsuccessful ones included. Tokens
                        // are stored only when the call succeeded and both the access token and
                        // the refresh token are non-empty.
                        if (result != null) {

                            callBack.onData(result);
                            if (result.isSuccess() && result.getData() != null
                                    && ComUtils.checkString(result.getData().getAccessToken()) &&
                                    ComUtils.checkString(result.getData().getRefreshToken())) {
                                CommonOpenApi.getInstance().setToken(result.getData().getAccessToken());
                                CommonOpenApi.getInstance().setRefreshToken(result.getData().getRefreshToken());


                            }
                        } else {
                            callBack.onError(new DkRequestException(10001, "The interface returns null data!"));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request exceptions keep their own code. Any other error is wrapped with
                        // code -1 and its message.
                        if (throwable instanceof DkRequestException) {
                            callBack.onError(((DkRequestException) throwable));
                        } else {
                            callBack.onError(new DkRequestException(-1, throwable.getMessage()));
                        }
                    }
                })
        ;

    }

    @Override
    public void logout() {
        // Clears the stored auth key, resets the connect repeat guard, and clears the open API's
        // account state. The BLE link itself is left alone.
        removeSPAuthKey();
        lastConnectDeviceTime = 0;
        CommonOpenApi.getInstance().clear();
    }

    /**
     * 设置公共账号配置
     *
     * @param config config
     */
    @Override
    public void setCommonConfig(CommonConfig config) {
        CommonOpenApi.getInstance().setCommonConfig(config);
        // A null config is passed on as well; the null check here only decides what gets logged.
        if (config != null && ComUtils.checkString(config.deviceType)
                && ComUtils.checkString(config.operator)) {
            DkLog.getInstance().logInitParam(TAG, "deviceType: " + config.deviceType + " operator: " + config.operator);
        }


        DkLog.getInstance().logInitParam(TAG,
                "DK初始化 初始化setCommonConfig:" + (config != null ? config.toString() : "null"), "Normal");


    }

    @Override
    public CommonConfig getCommonConfig() {
        return CommonOpenApi.getInstance().getCommonConfig();

    }

    @Override
    public Flowable<BaseResult<DkActiveEntity>> activeDigitalkey(String mobileId, String vin, String temId) {
        CreateMasterDkRequestBody createMasterDkRequestBody = new CreateMasterDkRequestBody();
        createMasterDkRequestBody.setVin(vin);
        createMasterDkRequestBody.setPhoneId(mobileId);
        createMasterDkRequestBody.setTemId(temId);
        // The body built from vin, mobileId and temId is logged as JSON before it goes to the
        // network API.
        DkLog.getInstance().logInitParam(TAG, "DK必备流程 激活数字钥匙" + "\n" + JSON.toJSONString(createMasterDkRequestBody));
        return BleNetApi.getBleInstance().activeDigitalkey(
                createMasterDkRequestBody);
    }

    @Override
    public Flowable<BaseResult<DKStatusEntity>> activeDKStatus(String vin, String bleMac) {
        return BleNetApi.getBleInstance().activeDKStatus(vin, bleMac);
    }

    @Override
    public Flowable<BaseResult> resetOwner(String digitalKeyId) {
        ResetOwnerRequestBody requestBody = new ResetOwnerRequestBody();
        requestBody.digitalkeyId = digitalKeyId;
        return BleNetApi.getBleInstance().resetOwner(requestBody);
    }

    @Override
    public Flowable<BaseResult<DkIdEntity>> createDigitalkey(String mobileId, String vin, String temId) {
        CreateMasterDkRequestBody createMasterDkRequestBody = new CreateMasterDkRequestBody();
        createMasterDkRequestBody.setVin(vin);
        createMasterDkRequestBody.setPhoneId(mobileId);
        createMasterDkRequestBody.setTemId(temId);
        return BleNetApi.getBleInstance().createDigitalkey(
                createMasterDkRequestBody);
    }

    @Override
    public Flowable<BaseResult<DkIdEntity>> createShareDK(String vin, String temId, String sharedId, long startTime, long endTime, int keyType, int times) {
        // All seven share settings are copied into the body unchanged. No checks on start, end,
        // type or times are made here.
        CreateShareDKRequestBody requestBody = new CreateShareDKRequestBody();
        requestBody.setVin(vin);
        requestBody.setSharedId(sharedId);
        requestBody.setTemId(temId);
        requestBody.setStartTime(startTime);
        requestBody.setEndTime(endTime);
        requestBody.setKeyType(keyType);
        requestBody.setTimes(times);
        return BleNetApi.getBleInstance().createShareDK(requestBody);
    }

    @Override
    public Flowable<BaseResult> signDigitalkey(String mobileId, String digitalkeyId, int status) {
        SignShareDKRequestBody requestBody = new SignShareDKRequestBody();
        requestBody.setPhoneId(mobileId);
        requestBody.setDigitalkeyId(digitalkeyId);
        requestBody.setStatus(status);
        return BleNetApi.getBleInstance().signDigitalkey(requestBody);
    }

    @Override
    public Flowable<BaseResult<DKDetailsEntity>> obtainDkDetails(String dKId) {
        return BleNetApi.getBleInstance().obtainDkDetails(dKId);
    }


    @Override
    public Flowable<BaseResult> refreshDigitalKey(String digitalKeyId) {
        // The stored auth key is removed as soon as this method is called, before the request has
        // any result.
        removeSPAuthKey();
        return BleNetApi.getBleInstance().refreshDigitalKey(digitalKeyId);
    }

    @Override
    public Flowable<BaseResult> reAuth(String oldPhoneId, String newPhoneId, String digitalKeyId) {
        // As with refreshDigitalKey, the stored auth key is removed at call time, before the
        // request result is known.
        removeSPAuthKey();
        ReAuthRequestBody requestBody = new ReAuthRequestBody();
        requestBody.oldPhoneId = oldPhoneId;
        requestBody.newPhoneId = newPhoneId;
        requestBody.digitalKeyId = digitalKeyId;
        return BleNetApi.getBleInstance().reAuth(requestBody);
    }


    /**
     * 断开连接 已蓝牙相关回收
     */
    @Override
    public void disConnectBLE() {
        // Active disconnect: scanning stops, all devices are disconnected and mBleDevice is
        // dropped. State and session cleanup happens in onDisconectClean, called from the
        // onDisConnected callback.
        DkLog.getInstance().logConnectBle(TAG, "蓝牙断开 蓝牙相关回收注销");
        //清除Manager连接状态
        //关闭通讯，清除状态
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        mBleDevice = null;
    }

    @Override
    public void disConnectBLENegative() {
        try {
            // Used when the system Bluetooth is switched off. Cleanup and the onDisConnected(true,
            // 0) notice run here directly, and only when the state was CONNECTING or CONNECTED.
            DkLog.getInstance().logConnectBle(TAG, "蓝牙断开 被动断开蓝牙连接，特指关闭手机系统蓝牙");
            //清除Manager连接状态
            //关闭通讯，清除状态
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDeviceNegative();
            mBleDevice = null;
            // 连接中断，重置标志位，下次再连接时再重新识别
            if (mKeyAuthControl.getConnectState() == BleConnectManager.ConnectState.CONNECTED ||
                    mKeyAuthControl.getConnectState() == BleConnectManager.ConnectState.CONNECTING) {

                DkLog.getInstance().logConnectBle(TAG, "蓝牙断开 蓝牙连接断开\n >>status<<: " + 0);
                //disconnectCallbackIgnore用于忽略主动断开后的回调
                if (!disconnectCallbackIgnore) {
                    invokeBLECallback("onDisConnected", new Object[]{
                                    true, 0},
                            new Class[]{boolean.class, int.class});
                }

                onDisconectClean();

            }
        } catch (Exception e) {
            DkLog.getInstance().logConnectBle(TAG, "disConnectBLENegative() " + e.getMessage());
        }
    }

    public void removeSPAuthKey() {
        SyteLorAuthSDK.getInstance().removeSPAuthKey();

    }

    /**
     * 清除数字钥匙会话密钥等信息
     */
    @Override
    public void clearDigitalKey() {
        // The stored auth key is removed first, then the SDK clears its key material.
        removeSPAuthKey();
        SyteLorAuthSDK.getInstance().clearDigitalKey();
    }

    @Override
    public Flowable<BaseResult<DKShareEntity>> obatinShareDKList() {
        return BleNetApi.getBleInstance().obatinShareDKList();
    }

    @Override
    public Flowable<BaseResult> deActive(String vin, String temId) {
        DeActiveBleRequestBody requestBody = new DeActiveBleRequestBody();
        requestBody.setVin(vin);
        requestBody.setTemId(temId);
        return BleNetApi.getBleInstance().deActive(requestBody);
    }


    @Override
    public DkBuildConfig getBleConfig() {
        // Converts the common config into DkBuildConfig by a JSON round trip, matching fields by
        // name. With no common config, Gson returns null, nothing is cached, and the next call
        // tries again.
        if (mDkConfig == null) {
            CommonConfig commonConfig = CommonOpenApi.getInstance().getCommonConfig();
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            mDkConfig = new Gson().fromJson(gson.toJson(commonConfig), DkBuildConfig.class);
            return mDkConfig;
        }

        return mDkConfig;
    }

    @Override
    public void setBleConfig(DkBuildConfig dkBuildConfig) {
        // Stores the build config and mirrors it into the common config by the reverse JSON round
        // trip, so both views agree. The keep-alive manager is then told the config changed.
        mDkConfig = dkBuildConfig;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        CommonConfig commonConfig = new Gson().fromJson(gson.toJson(dkBuildConfig), CommonConfig.class);
        CommonOpenApi.getInstance().setCommonConfig(commonConfig);
        mAliveManager.onConfigChanged();

    }

    @Override
    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    @Override
    public void sendRpaReq(byte[] data, boolean isResponse, byte[] vehId, byte[] version, String traceId) {
        // Frame layout: byte 0 is data[0], byte 1 is vehId[0], byte 2 is version[0], then
        // data[1..]. A 5-byte data array d0..d4 becomes 7 bytes: d0, vehId[0], version[0], d1, d2,
        // d3, d4. data, vehId and version each need at least one byte.
        byte[] sendByte = new byte[data.length + 2];
        // 命令字

        System.arraycopy(data, 0, sendByte, 0, 1);
        // 车辆标识
        System.arraycopy(vehId, 0, sendByte, 1, 1);
        // 版本
        System.arraycopy(version, 0, sendByte, 2, 1);
        // 指令负载
        if (data.length > 1) {
            System.arraycopy(data, 1, sendByte, 3, data.length - 1);
        }
        // 设置标志位

        byte flag = (byte) 0x00;
        // Bits 2 and 0 always go through setBitBoolean and bit 1 only for requests, so requests
        // and responses differ in bit 1. The frame is sent as command type 4 with the trace ID.
        flag = DataTools.setBitBoolean(flag, 2);
        if (!isResponse) {
            flag = DataTools.setBitBoolean(flag, 1);
        }
        flag = DataTools.setBitBoolean(flag, 0);
        sendControlCommand(4, sendByte, traceId, flag);
    }


    /**
     * 打开系统蓝牙
     *
     * @param mActivity 当前activity
     * @param REQUEST_CODE 请求码
     */
    @Override
    public void openBluetooth(Activity mActivity, final int REQUEST_CODE) {
        BleManager.getInstance().openBluetooth(mActivity, REQUEST_CODE);
    }

    public void openBluetooth( boolean enable) {
        DkLog.getInstance().logInitParam(TAG, "系统蓝牙开关 enable: " + enable);
        // Switches the adapter on or off through the library directly, unlike the Activity variant
        // above, which takes a request code.
        BleManager.getInstance().enableBluetooth( enable);

    }

    @Override
    public boolean isBlueEnable() {
        return BleManager.getInstance().isBlueEnable();
    }

    @Override
    public boolean isSupportBle() {
        return BleManager.getInstance().isSupportBle();
    }

    @Override
    public boolean isSendEnable() {
        return SyteLorAuthSDK.getInstance().getIsSendEnable();
    }

    @Override
    public String SVKD_WbEncryptData(byte[] data) {
        return SyteLorAuthSDK.getInstance().SVKD_WbEncryptData(data);
    }


    /**
     * 验证主钥匙
     *
     * @param bleKeyBean bleKeyBean
     * @param callback callback
     */
    @Override
    public void verifyMasterKey(BleKeyBean bleKeyBean, AutoDkCallback callback) {
        DkManager.verifyMasterKey(bleKeyBean, callback);
    }

    /**
     * 持久化蓝牙数字钥匙
     *
     * @param key key
     */
    @Override
    public void saveDkInfo(BleKeyBean key) {
        DkManager.saveDkInfo(key);
    }

    /**
     * 创建并保存数字钥匙
     *
     * @param digitalKey 数字钥匙
     * @param session    session
     * @param macKey     macKey
     * @param dkId       dkId
     * @param vin        vin
     * @param bleMac     bleMac
     * @return BleKeyBean
     */
    @Override
    public BleKeyBean createAndSaveDkInfo(String digitalKey, String session, String macKey,
                                          String dkId, String vin, String bleMac) {
        return DkManager.createAndSaveDkInfo(digitalKey, session, macKey, dkId,vin, bleMac);
    }

    /**
     * 创建数字钥匙信息
     *
     * @param digitalKey 数字钥匙
     * @param session    session
     * @param macKey     macKey
     * @param dkId       数字钥匙ID
     * @param vin        车辆VIN码
     * @param bleMac     蓝牙Mac
     * @return BleKeyBean
     */
    @Override
    public BleKeyBean createDKInfo(String digitalKey, String session, String macKey,
                                   String dkId, String vin, String bleMac) {
        return DkManager.createDKInfo(digitalKey, session, macKey, dkId, vin, bleMac);
    }

    /**
     * 删除数字钥匙
     *
     * @param vin vin
     */
    @Override
    public void deleteDigitalKeyWithVin(String vin) {
        DkManager.deleteDigitalKeyWithVin(vin);
    }

    /**
     * 删除数字钥匙
     *
     * @param gid gid
     */
    @Override
    public void deleteDigitalKeyWithGid(String gid) {
        DkManager.deleteDigitalKeyWithGid(gid);
    }

    /**
     * 获取主数字钥匙
     *
     * @param vin vin
     * @return BleKeyBean
     */
    @Override
    public BleKeyBean getMasterBleKey(String vin) {
        return DkManager.getMasterBleKey(vin);
    }

    /**
     * 获取所有主钥匙
     *
     * @return List<BleKeyBean>
     */
    @Override
    public List<BleKeyBean> getMasterBleKeyAll() {
        return DkManager.getMasterBleKeyAll();
    }

    /**
     * 获取同一个广域帐号下的所有主钥匙
     *
     * @param gid gid
     * @return List<BleKeyBean>
     */
    @Override
    public List<BleKeyBean> getMasterBleKeyGid(String gid) {
        return DkManager.getMasterBleKeyGid(gid);
    }

    @Override
    public void scanOrConnectBle() {
        // While a diagnosis connect callback is set, this call returns without scanning or
        // connecting.
        if (ConnectManager.getInstance().getConnectCallback() != null) {
            DkLog.getInstance().logDiagnosisBle(TAG, "诊断 当前正在诊断中，保活调用扫描连接scanOrConnectBle跳出");
            return;
        }
        // Runs on the main handler. It connects straight to the remembered device when one is kept
        // and the stored auth data is usable; otherwise it starts a scan.
        handle.post(() -> {
            DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 扫描或连接蓝牙设备");
            byte[] authKey = WhiteBoxSpUtils.getBytes("digitalKeySdk",
                    "auth_key", null, true);
            byte[] bleRadioRandom = SyteLorAuthSDK.getInstance().getBleRadioRandom();

            // A stored auth key that is missing or not 16 bytes, or an empty radio random value,
            // discards the remembered device so that a scan is done instead.
            if (authKey == null || authKey.length != 16
                    || bleRadioRandom == null || bleRadioRandom.length == 0) {
                mBleDevice = null;
            }

            if (mBleDevice != null) {
                connectDevice(mBleDevice);
            } else {
                starScan();
            }
        });
    }

    @Override
    public void onDisconectClean() {
        // Resets every per-connection field in one place. It re-enables disconnect callbacks,
        // forgets the device, clears keep-alive's connected flag, allows a new MTU negotiation,
        // clears car status, ends the SDK session, clears ControlMsgManage's messages and marks
        // the state DISCONNECT.
        try {
            //恢复忽略外部callback
            disconnectCallbackIgnore = false;
            //BleDevice清空
            mBleDevice = null;
            //断开保活
            mAliveManager.setConnected(false);
            //拓宽标记
            mtuChanging = false;
            carStatus = null;

            destroySession();
            ControlMsgManage.getInstance().clearMessages();
            //修改蓝牙状态为断开
            mKeyAuthControl.setConnectState(BleConnectManager.ConnectState.DISCONNECT);

        } catch (Exception e) {
            DkLog.getInstance().logConnectBle(TAG, "disConnectBLENegative() " + e.getMessage());
        }
    }

    @Override
    public void destroySession() {
        DkLog.getInstance().logConnectBle(TAG, "蓝牙断开 蓝牙SDK相关回收注销：destroySession");
        SyteLorAuthSDK.getInstance().destroySession();
    }

    /**
     * 蓝牙扫描规则
     *
     * @param name                设备名
     * @param mac                 设备地址
     * @param useManufacturerData 是否按厂商数据过滤
     * @param manufactureId       manufactureId
     * @param manufactureData     manufactureData
     * @param scanMode            scanMode
     * @param scanTimeoutMillis   scanTimeoutMillis
     */
    @Override
    public void setBleScanRule(String name, String mac, final boolean useManufacturerData, int manufactureId, byte[] manufactureData, int scanMode, long scanTimeoutMillis) {
        setScanRule(name, mac, useManufacturerData, manufactureId, manufactureData, scanMode, scanTimeoutMillis);

    }

    public void setScanRule(String name, String mac, boolean useManufacturerData, int manufactureId, byte[] manufactureData, int scanMode, long scanTimeoutMillis) {
        DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 设置BLE扫描规则");
        // Builds a single ScanFilter from whichever of name, MAC and manufacturer data are given,
        // so all given criteria must match together. An empty name or MAC adds no condition.
        List<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(name)) {
            filterBuilder.setDeviceName(name);
        }
        if (!TextUtils.isEmpty(mac)) {
            filterBuilder.setDeviceAddress(mac);
        }
        if (useManufacturerData) {
            filterBuilder.setManufacturerData(manufactureId, manufactureData);
        }
        scanFilters.add(filterBuilder.build());
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // 非法扫描模式使用低功耗模式
        if (scanMode != 1 && scanMode != 0 && scanMode != 2 && scanMode != -1) {
            // Only the Android scan modes -1, 0, 1 and 2 (opportunistic, low power, balanced, low
            // latency) are kept. Any other value, such as 5, falls back to 0, low power.
            settingsBuilder.setScanMode(0);
        } else {
            settingsBuilder.setScanMode(scanMode);
        }
        ScanSettings scanSettings = settingsBuilder.build();
        // Each scan record is also handed to the SDK's findMatchBLE through the rule's connect
        // check, besides the platform filter and settings.
        BleScanRule scanRule = new BleScanRule.Builder()
                .setConnectRuleEx(scanRecord -> SyteLorAuthSDK.getInstance().findMatchBLE(scanRecord))
                .setListScanFilters(scanFilters)
                .setScanSettings(scanSettings)
                .setScanTimeOut(scanTimeoutMillis)
                .build();
        BleManager.getInstance().initScanRule(scanRule);
    }

    public void starScan() {
        // Scanning is refused with GLG_ERROR_500001 when the connection manager forbids it, and it
        // is not started while location services are off. The first matching device is kept and
        // the scan stops, but connecting is left to the caller.
        if (!mKeyAuthControl.canScan()) {
            ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_500001);
            return;
        }
        if (!isLocServiceEnable()) {
            DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 开始扫描ERROR！！！手机系统定位服务未开启！！！");
            invokeBLECallback("onLocateServiceNotOpened", null, null);
        } else {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanFailed(int errorCode) {
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙扫描异常！！！\nonScanFailed errorCode = " + errorCode);
                    // A scan failure is reported as onScanFinished(false, 400001), the same event
                    // a normal scan end uses.
                    invokeBLECallback("onScanFinished", new Object[]{
                                    false, 400001},
                            new Class[]{boolean.class, int.class});
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList, int code) {
                    StringBuilder devices = new StringBuilder();
                    // found is true when at least one device was listed. The library's code is
                    // passed through unchanged.
                    boolean found = scanResultList != null && scanResultList.size() > 0;
                    if (found) {
                        for (BleDevice device : scanResultList) {
                            if (devices.length() > 0) {
                                devices.append(", ");
                            }
                            devices.append(device.getName()).append(" ").append(device.getMac());
                        }
                    }
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙扫描结束 onScanFinished [" + devices + "]");
                    invokeBLECallback("onScanFinished", new Object[]{
                                    found, code},
                            new Class[]{boolean.class, int.class});
                }

                @Override
                public void onScanStarted(Boolean success) {
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙扫描开始 onScanStarted = " + success);
                    invokeBLECallback("onScanStarted", null, null);
                    // A start reported as unsuccessful becomes an immediate onScanFinished with
                    // found false and code 100004.
                    if (success != null && !success) {
                        onScanFinished(null, 100004);
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙扫描匹配成功 onScanning = " + bleDevice.getKey());
                    // The first matched device becomes mBleDevice and scanning stops at once.
                    // Listeners get its MAC together with the SDK's stored "peps_status_key" and
                    // "lock_status_key" values.
                    mBleDevice = bleDevice;
                    stopScan();
                    int pepsStatus = SyteLorAuthSDK.getInstance().getInt("peps_status_key");
                    int lockStatus = SyteLorAuthSDK.getInstance().getInt("lock_status_key");
                    invokeBLECallback("onScanDevice", new Object[]{
                                    bleDevice.getMac(), pepsStatus, lockStatus},
                            new Class[]{String.class, int.class, int.class});
                }
            });
        }
    }

    public void stopScan() {
        DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 停止扫描");
        BleManager.getInstance().cancelScan();
    }

    @Override
    public void stopBleScan() {
        stopScan();
    }

    @Override
    public void unregisterDKCallback(DigitalKeyCallBack dkCallBack) {
        DkLog.getInstance().logManageDk(TAG, "DK必备流程 注销钥匙操作监听");
        if (digitalKeyCallBackList.contains(dkCallBack)) {
            digitalKeyCallBackList.remove(dkCallBack);
        }
    }

    @Override
    public void registerDKCallback(DigitalKeyCallBack dkCallBack) {
        DkLog.getInstance().logManageDk(TAG, "DK必备流程 注册钥匙操作监听");
        // A listener already in the list is not added again, so each listener is called once per
        // event.
        if (digitalKeyCallBackList.contains(dkCallBack)) {
            return;
        }
        digitalKeyCallBackList.add(dkCallBack);
    }

    /**
     * 注册蓝牙连接事件
     *
     * @param bleCallback bleCallback
     */
    @Override
    public void registerBleCallback(BLEScanConnectCallback bleCallback) {
        DkLog.getInstance().logManageDk(TAG, "DK必备流程 注册蓝牙操作监听");
        if (bleScanConnectCallbackList.contains(bleCallback)) {
            return;
        }
        // Duplicates are skipped here as well, so the single remove in unregisterBleCallback takes
        // the listener out completely.
        bleScanConnectCallbackList.add(bleCallback);
    }

    @Override
    public void unregisterBleCallback(BLEScanConnectCallback bleCallback) {
        DkLog.getInstance().logManageDk(TAG, "DK必备流程 注销蓝牙操作监听");
        bleScanConnectCallbackList.remove(bleCallback);

    }


    @Override
    public boolean isAutoConnect() {
        return mAliveManager.isAutoConnect();
    }


    @Override
    public void setAutoConnect(final boolean isAutoConnect) {
        mAliveManager.setAutoConnect(isAutoConnect);
    }


    @Override
    public void startKeepAlive() {
        // Keep-alive needs the context, so this throws through getContext on an instance built
        // without one.
        mAliveManager.start(getContext());
    }

    @Override
    public void stopKeepAlive() {
        mAliveManager.stop();
    }

    @Override
    public Context getContext() {
        if (mContext != null) {
            return mContext;
        }
        throw new RuntimeException("Context is null! Please call the init() method");
    }

    @Override
    public void removeDigitalKeyLiveListener(DigitalKeyLiveListener key) {
        mAliveManager.removeListener(key);
    }

    @Override
    public void setDigitalKeyLiveListener(DigitalKeyLiveListener key) {
        // Listeners are kept only in the main process; calls from any other process are dropped
        // without notice.
        boolean isMainProcess = HuaweiAdapter.isMainProcess(getContext());
        if (isMainProcess) {
            mAliveManager.setListener(key);
        }

    }

    @Override
    public void removeAllDigitalKeyLiveListener() {
        mAliveManager.removeAllListeners();
    }

    @Override
    public void startBleScan() {
        starScan();
    }

    @Override
    public synchronized void connectDevice(ScanResult scanResult) {
        // Connects from a raw scan result only when findMatchBLE returns 0 for its advertising
        // bytes. A non-zero result is logged and ignored, and a result without a scan record is
        // ignored without a log.
        if (scanResult != null && scanResult.getScanRecord() != null) {
            DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 连接设备--scanResult方式");
            byte[] btInfo = scanResult.getScanRecord().getBytes();
            int ret = SyteLorAuthSDK.getInstance().findMatchBLE(btInfo);
            if (ret == 0) {
                connectDevice(new BleDevice(scanResult));
            } else {

                DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 广播数据不匹配,已忽略该次连接\n" +
                        "address:" + scanResult.getDevice().getAddress()
                        + " scanRecord:" + HexUtil.encodeHexStr(scanResult.getScanRecord().getBytes()) + "扫描失败code："
                        + ret);
            }

        }
    }

    @Override
    public synchronized void connectDevice(BleDevice bleDevice) {
        // The null check runs on the caller's thread and the rest is posted to the main handler,
        // so synchronized only covers the check and the post.
        if (bleDevice == null) {
            DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 connectDevice device is null!");
            ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_500001);
            return;
        }

        handle.post(() -> {
            try {
                long currentTimeMillis = System.currentTimeMillis();

                // Repeat guard: a call within 2000 ms of the last real attempt is refused with
                // GLG_ERROR_500001. An attempt at 10,000 ms blocks one at 11,500 ms but allows one
                // at 12,001 ms. onMtuChanged and logout reset the time to 0, which lifts the
                // guard.
                if (currentTimeMillis - lastConnectDeviceTime <= 2000) {
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 重复连接已忽略");
                    ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_500001);
                    return;
                } else if ((mKeyAuthControl.getConnectState() == BleConnectManager.ConnectState.CONNECTING || mKeyAuthControl.getConnectState() == BleConnectManager.ConnectState.CONNECTED)
                        && getCurrentStatus() == 0
                ) {
                    // If the manager still reports CONNECTING or CONNECTED while getCurrentStatus
                    // is 0 (no device, or library state 0), the stale state is cleaned up and this
                    // call ends without connecting. The next call can then connect.
                    onDisconectClean();
                    DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙连接异常中断，重置蓝牙连接状态为：ConnectState.DISCONNECT");
                    return;
                }
                // The time is recorded only for attempts that go on to connect, so refused calls
                // do not extend the guard.
                lastConnectDeviceTime = currentTimeMillis;

                DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 start connectDevice");

                BleManager.getInstance().connect(bleDevice, new BleGattCallback() {

                    @Override
                    public void onStartConnect() {
                        mKeyAuthControl.setConnectState(BleConnectManager.ConnectState.CONNECTING);
                        mKeyAuthControl.setConnectStartTime(System.currentTimeMillis());
                        invokeBLECallback("onStartConnect", null,
                                null);
                        DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙开始连接");
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                        mKeyAuthControl.setConnectState(BleConnectManager.ConnectState.DISCONNECT);
                        DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙连接失败！！！！！！ERROR！！！！！！\n"
                                + "bleDevice.key: " + bleDevice.getKey() + "\n"
                                + "ErrorCode: " + exception.getCode() + "\n"
                                + "ErrorDescription: " + exception.getDescription() + "\n销毁蓝牙资源！", "Error");

                        //销毁蓝牙资源
                        BleManager.getInstance().destroy();

                        // The library is destroyed before listeners hear of the failure. Device,
                        // keep-alive flag and MTU guard are then reset here directly; unlike
                        // onDisConnected, this path does not call onDisconectClean.
                        invokeBLECallback("onConnectFail", new Object[]{
                                        ErrorCode.GLG_ERROR_500001.getCode(),
                                        new Gson().toJson(exception)
                                },
                                new Class[]{int.class, String.class});
                        mBleDevice = null;
                        mAliveManager.setConnected(false);
                        mtuChanging = false;
                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 蓝牙连接成功\n"
                                + ">>bleDevice.key<<: " + bleDevice.getKey() + "\n"
                                + ">>status<<: " + status, "Normal");
                        // The connected device replaces mBleDevice. MTU negotiation then starts
                        // the rest of the setup chain, and keep-alive is marked connected.
                        mBleDevice = bleDevice;
                        invokeBLECallback("onBleConnectSuccess", null,
                                null);
                        //MTU拓宽
                        mtuChange(bleDevice);
                        //启动保活
                        mAliveManager.setConnected(true);
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        DkLog.getInstance().logConnectBle(TAG, "蓝牙断开 onDisConnected\n"
                                        + ">>isActiveDisConnected<<是否主动断开:" + isActiveDisConnected + "\n"
                                        + ">>bleDevice.key<<: " + bleDevice.getKey() + "\n"
                                        + ">>gatt<<: " + ((gatt != null && gatt.getDevice() != null) ? gatt.getDevice().getAddress() : "null") + "\n"
                                        + ">>status<<: " + status
                                , "Error");
                        //disconnectCallbackIgnore用于忽略主动断开后的回调
                        if (!disconnectCallbackIgnore) {
                            // Listeners hear of the disconnect unless an internal disconnect set
                            // the ignore flag. Cleanup then clears that flag, and the library is
                            // destroyed last.
                            invokeBLECallback("onDisConnected", new Object[]{
                                            isActiveDisConnected, status},
                                    new Class[]{boolean.class, int.class});
                        }
                        onDisconectClean();

                        //销毁蓝牙资源
                        BleManager.getInstance().destroy();


                    }
                });

            } catch (Exception e) {
                DkLog.getInstance().logConnectBle(TAG, "蓝牙扫描连接 connectDevice Exception: " + e.getMessage());
            }
        });
    }

    @Override
    public void setDigitalKey(String larcity, String TxKey, String idKey, String vin) {
        DkLog.getInstance().logInitParam(TAG, "DK必备流程\n" +
                "设置钥匙信息 >>vin<<: " + vin);
        // The key material is handed to the SDK as the key in use; only the VIN is logged.
        SyteLorAuthSDK.getInstance().setCurrentUseDk(larcity, TxKey, idKey, vin);

    }


    @Override
    public int getCMDListSize() {
        return SyteLorAuthSDK.getInstance().getCMDSize();
    }

    @Override
    public void setAutoAuth(boolean isAutoAuth) {
        // Read in indicateMsg. With false, the link is still set up, but auth waits for an
        // explicit startDigitalKeyAuth.
        this.isAutoAuth = isAutoAuth;
    }

    /**
     * 设置日志标签
     *
     * @param tags tags
     */
    @Override
    public void setLogTag(ArrayList<String> tags) {
        // Tags are appended to the existing list; null or empty input changes nothing.
        if (tags != null && tags.size() > 0) {
            this.logTag.addAll(tags);
        }

    }

    @Override
    public void getDigitalkeyLine(final AutoDkCallback callback) {
        // The callback is stored statically before the request, so a later key reset can repeat
        // the fetch with it.
        getDigitalKeyLineCallback = callback;
        DkManager.getDigitalkeyLine(callback);

    }
}
