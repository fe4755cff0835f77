/*
 * Runs one diagnosis session against the vehicle in two phases: fetching a digital key, then
 * scanning for and connecting to the car over BLE. startDiagnosis installs a listener on
 * ConnectManager, checks gid, vin and termid against the stored BLE config, and requests the key.
 * When an owner or shared key arrives, handleKey saves it and, one second later, registers the
 * shared static callbacks and starts scanning. The state field records the phase; result paths
 * reset it, and stopDiagnosis reads it to choose whether to drop the BLE link and which code to
 * report.
 */
package sytelor.facade.clfor;

import android.os.Handler;

import cldo.cldo.cldo.cldo.clfor.ErrorCode;
import cldo.cldo.cldo.cldo.clfor.ConnectCallback;

import sytelor.facade.bean.BleKeyBean;
import sytelor.facade.bean.DkRequestException;
import sytelor.facade.callback.AutoDkCallback;
import sytelor.facade.callback.BLEScanConnectCallback;
import sytelor.facade.callback.DiagnosisListener;
import sytelor.facade.callback.DigitalKeyCallBack;
import sytelor.facade.open.DigitalkeyBleApi;

public  class DiagnosisManager {

    private static final String TAG = "cldo";

    /**
     * Set to 1 by startDiagnosis and moved to 2 only by handleKey. It is reset to 0 by validation
     * failures, by the listener's two result methods and by stopDiagnosis, which lets the delayed
     * scan block tell that the session has ended.
     */
    private int state = 0;//0未诊断  1获取钥匙中  2扫描连接中

    /**
     * Must stay volatile so that the unsynchronized first null check in getInstance never sees a
     * partly constructed instance.
     */
    private static volatile DiagnosisManager INSTANCE;

    private DiagnosisManager() {}

    /*	 双锁单例模式 */
    public static DiagnosisManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from creating two
        // instances.
        if (INSTANCE == null) {
            synchronized (DiagnosisManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DiagnosisManager();
                }
            }
        }
        return INSTANCE;
    }

    //扫描回调
    private static BLEScanConnectCallback bleCallback = new BLEScanConnectCallback() {
        /**
         * 扫描到目标车辆广播
         * @param name
         */
        @Override
        public void onScanDevice(String name, int rssi, int serviceSupportType) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  扫描到目标车辆广播-onScanDevice");
        }

        /**
         * 开始连接
         */
        @Override
        public void onStartConnect() {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  连接开始-onStartConnect");
        }

        /**
         * @param status
         * 失败码  ：可以查询一览表
         */
        @Override
        public void onConnectFail(int status, String err) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  连接通道失败-onConnectFail");
            // The raw status is mapped through ErrorCode.fromCode, with GLG_ERROR_500001 as its
            // second argument; err is only received, not used.
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.fromCode(status,ErrorCode.GLG_ERROR_500001));
        }
        /**
         * 连接完整流程结束
         */
        @Override
        public void onConnectComplete(String mac) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  连接通道成功-onConnectComplete");
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, int status) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  连接通道断开-onDisConnected");
            // Every disconnect while this callback is registered is reported as GLG_ERROR_500001;
            // isActiveDisConnected and status are ignored.
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_500001);
        }

        /**
         * BLE连接成功
         */
        @Override
        public void onBleConnectSuccess() {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  连接通道成功-onBleConnectSuccess");
        }

        /**
         * 指定mtu结束
         */
        @Override
        public void onMtuChangeSuccess() {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  MTU设置成功-onMtuChangeSuccess");
        }

        @Override
        public void onMtuChangedFail(String s) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  MTU设置失败-onMtuChangedFail");
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_500001);
        }

        /**
         * 设置Indicate
         */
        @Override
        public void onIndicateMsgSuccess() {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  Indicate设置成功-onIndicateMsgSuccess");
        }

        @Override
        public void onIndicateMsgFail(String errMsg) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  Indicate设置失败-onIndicateMsgFail");
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_500001);
        }

        @Override
        public void onLocateServiceNotOpened() {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  定位权限未授权-onLocateServiceNotOpened");
            // A disabled location service ends the attempt with its own code, GLG_ERROR_100002,
            // rather than the generic BLE failure.
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_100002);
        }

        @Override
        public void onScanFinished(boolean scanResult, int code) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  扫描结束-onScanFinished code："+ code);
            // Code 0 is treated as a normal end of scanning and reports nothing. For example, code
            // 0 only logs, while any other code is mapped through fromCode with GLG_ERROR_400001
            // as its second argument and reported as a failure.
            if (code != 0) {
                cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.fromCode(code, ErrorCode.GLG_ERROR_400001));
            }
        }

        @Override
        public void onScanStarted() {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,"诊断  开始扫描-onScanStarted");
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {

        }
    };

    //密钥与连接状态回调
    private static DigitalKeyCallBack dkCallback = new DigitalKeyCallBack() {
        @Override
        public void onAuthComplete() {
            super.onAuthComplete();
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断  连接认证成功 - onAuthComplete");
            // Success is reported only after authentication completes, not at onConnectComplete or
            // onBleConnectSuccess. It carries the current BLE device's MAC and a state of 0.
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectSuccess(DigitalkeyBleApi.getDkInstance().getBleDevice().getMac(), 0);
        }
    };

    private void handleKey(BleKeyBean keyBean) {
        // The key is saved even when the session has already ended, before state is checked.
        DigitalkeyBleApi.getDkInstance().saveDkInfo(keyBean);
        // Only the first key to arrive while state is 1 schedules a scan. A later call, for
        // example an owner key followed by a shared key, sees state 2 and only logs, so each start
        // schedules at most one scan.
        if (state == 1) {
            state = 2;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The block runs 1000 ms later and does nothing unless state is still 2.
            new Handler().postDelayed(() -> {
                if (state != 2) {
                    return;
                }
                // The key, scan rule and both callbacks are all set up before startBleScan, so
                // events from the scan are received by bleCallback and dkCallback.
                DigitalkeyBleApi.getDkInstance().setDigitalKey(keyBean.dkData, keyBean.txKey, keyBean.idkey, keyBean.vin);
                DigitalkeyBleApi.getDkInstance().setBleScanRule(null, null, false, 0, null, 1, 20000L);
                DigitalkeyBleApi.getDkInstance().registerBleCallback(bleCallback);
                DigitalkeyBleApi.getDkInstance().registerDKCallback(dkCallback);
                DigitalkeyBleApi.getDkInstance().startBleScan();
            },1000);
        } else {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 已关闭诊断，不再扫描连接");
        }
    }

    //开始诊断
    public void startDiagnosis( String gid,  String vin,  String termid,ConnectCallback listener) {
        state = 1;

        // The listener is installed before validation so that the failures below reach the caller
        // through it. Its parameter named state shadows the field, which is why the field is
        // written as DiagnosisManager.this.state.
        cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().setConnectCallback(new DiagnosisListener() {
            @Override
            public void connectSuccess(String mac , int state) {
                if (listener != null) {
                    listener.connectSuccess( mac, state);
                }

                DiagnosisManager.this.state = 0;
                // Each outcome unregisters both static callbacks, so that a later scan or
                // disconnect does not report into a session that has already ended.
                DigitalkeyBleApi.getDkInstance().unregisterBleCallback(bleCallback);
                DigitalkeyBleApi.getDkInstance().unregisterDKCallback(dkCallback);
            }

            @Override
            public void connectFail(int state ,String msg) {
                if (listener != null) {
                    listener.connectFail(state, msg);
                }

                DiagnosisManager.this.state = 0;
                DigitalkeyBleApi.getDkInstance().unregisterBleCallback(bleCallback);
                DigitalkeyBleApi.getDkInstance().unregisterDKCallback(dkCallback);
            }
        });

        // Each of the three checks rejects null, empty or mismatching input and resets state at
        // once; gid is checked first, so a call with both a bad gid and a bad vin reports
        // GLG_ERROR_800002.
        if (gid == null || gid.length()<=0 || !gid.equals(DigitalkeyBleApi.getDkInstance().getBleConfig().getGid())) {
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_800002);
            state = 0;
            return;
        }

        if (vin == null || vin.length()<=0 || !vin.equals(DigitalkeyBleApi.getDkInstance().getBleConfig().getVin())) {
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_800003);
            state = 0;
            return;
        }

        if (termid == null || termid.length()<=0 || !termid.equals(DigitalkeyBleApi.getDkInstance().getBleConfig().getTermid())) {
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_800003);
            state = 0;
            return;
        }

        try {
            // Key-fetch progress callbacks only log. The session advances only through
            // onDKMaterDetail and onDKShareDetail, which hand the key to handleKey.
            DigitalkeyBleApi.getDkInstance().getDigitalkeyLine(new AutoDkCallback() {
                @Override
                public void onAuthDK() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 认证钥匙--onAuthDK");
                }

                @Override
                public void onActiveStart() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 开始激活--onActiveStart");

                }

                @Override
                public void onActiveSuccess() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 激活成功--onActiveSuccess");
                }

                @Override
                public void onActiveFail() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 激活失败--onActiveFail");
                }

                @Override
                public void onDKCreate() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 创建钥匙--onDKCreate");
                }

                @Override
                public void onDKDetails() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 钥匙详情--onDKDetails");
                }

                @Override
                public void onDKVerifyDetail(BleKeyBean entity) {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 校验钥匙详情--onDKVerifyDetail");
                }

                @Override
                public void onDKMaterDetail(BleKeyBean entity) {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 车主钥匙详情-onDKMaterDetail");
                    handleKey(entity);
                }

                @Override
                public void onDKShareDetail(BleKeyBean keyBean) {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 分享钥匙详情-onDKShareDetail");
                    handleKey(keyBean);
                }

                @Override
                public void onActiveDKStatus() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 查询激活状态--onActiveDKStatus");
                }

                @Override
                public void onError(DkRequestException e) {
                    if (e != null) {
                        // Only codes above 100000 are forwarded as failures. For example, 100001
                        // is reported through fromCode, while 500 is only logged, and then no fail
                        // callback fires from here and state keeps its value.
                        if (e.getCode() > 100000) {
                            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.fromCode(e.getCode()));
                        }
                    }
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 重新获取钥匙失败--onError：" + e);
                }

                @Override
                public void onRefreshDk() {
                    cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "诊断 刷新钥匙-onRefreshDk");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions thrown while starting the key request are reported as GLG_ERROR_300003
            // through ConnectManager.
            cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().notifyConnectFail(ErrorCode.GLG_ERROR_300003);
        }
    }

    public void stopDiagnosis(ConnectCallback listener) {
        // The ConnectManager callback is cleared first so that no late success or failure reaches
        // the caller after cancelling.
        cldo.cldo.cldo.cldo.clfor.ConnectManager.getInstance().setConnectCallback(null);

        DigitalkeyBleApi.getDkInstance().unregisterBleCallback(bleCallback);
        DigitalkeyBleApi.getDkInstance().unregisterDKCallback(dkCallback);

        // The cancel code passed to the listener is the phase the session was in. State 2 also
        // covers the one-second wait before the scan starts, and in every case resetting state to
        // 0 below makes that pending block return without scanning.
        switch (this.state) {
            case 1:
                if (listener != null) {
                    listener.cancelFinish(1,"");
                }
                break;
            case 2:
                DigitalkeyBleApi.getDkInstance().disConnectBLE();
                if (listener != null) {
                    listener.cancelFinish(2,"");
                }
                break;
            default:
                if (listener != null) {
                    listener.cancelFinish(0,"");
                }
                break;
        }
        // Also runs when no session is active, so calling stop twice just reports cancelFinish(0,
        // "") the second time.
        this.state = 0;
    }

}
