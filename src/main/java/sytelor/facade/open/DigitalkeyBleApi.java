/*
 * Declares the public facade of the digital key SDK as an abstract class and keeps one
 * process-wide instance of it. createDkAPI loads the implementation class
 * sytelor.facade.open.DigitalkeyBleImpl by name through reflection, constructs it with the
 * application context and stores it in a static field. getDkInstance and isApiInit then read that
 * field. The abstract methods cover BLE scanning and connecting, key storage, vehicle commands,
 * callback registration, logging, diagnosis, and network calls that return RxJava Observable or
 * Flowable results. Callers must run createDkAPI before getDkInstance, and setCommonConfig's own
 * comment asks for it to be called after createDkAPI.
 */
package sytelor.facade.open;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.dalvotia.BaseResult;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.utils.CommonConfig;
import com.clj.fastble.data.BleDevice;
import com.galmevik.model.entity.DKDetailsEntity;
import com.galmevik.model.entity.DKShareEntity;
import com.galmevik.model.entity.DKStatusEntity;
import com.galmevik.model.entity.DkActiveEntity;
import com.galmevik.model.entity.DkIdEntity;

import sytelor.facade.bean.BleKeyBean;
import sytelor.facade.bean.DkBuildConfig;
import sytelor.facade.callback.AutoDkCallback;
import sytelor.facade.callback.BLEScanConnectCallback;
import sytelor.facade.callback.DiagnosisListener;
import sytelor.facade.callback.DigitalKeyCallBack;
import sytelor.facade.callback.DigitalKeyLiveListener;
import sytelor.facade.callback.RequestCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import cldo.cldo.cldo.cldo.clint.DkLog;

/**
 * DesC     :
 * 开放给外部的接口
 */
public abstract class DigitalkeyBleApi {

    /**
     * Log tag for the init messages below; it is the simple class name of this abstract class, not
     * of the loaded implementation.
     */
    private static final String TAG = DigitalkeyBleApi.class.getSimpleName();
    /**
     * The single shared instance. It is null until a createDkAPI call succeeds, and nothing in
     * this class clears it, so once it is set every later createDkAPI returns it unchanged.
     */
    private static DigitalkeyBleApi DIGITALKEY_BLE_API;
    /**
     * @explain 上下文操作对象
     */
    private Context mContext;


    /**
     * @notes 数字钥匙的初始化
     **/
    public static DigitalkeyBleApi createDkAPI(Application context) {
        // A null Application fails fast with InvalidParameterException, an unchecked exception,
        // before any logging or reflection, so nothing is created and the static field stays as it
        // was.
        if ((context == null)) {
            throw new InvalidParameterException("param Context is null!");
        }
        // Logged on every call, including calls that only return the existing instance.
        DkLog.getInstance().logInitParam(TAG, "DK初始化 createBleNetApi");
        try {
            // Only the first successful call builds the instance. Later calls skip to the return
            // and ignore the context they pass, so the stored context stays the one from the first
            // success. getConstructor finds only a public constructor whose single parameter type
            // is exactly Context, which the Application argument satisfies.
            if (DIGITALKEY_BLE_API == null) {
                // 实现类通过反射按类名加载
                DIGITALKEY_BLE_API = (DigitalkeyBleApi) Class.forName("sytelor.facade.open.DigitalkeyBleImpl").getConstructor(Context.class).newInstance(context);
                // mContext is private to this base class, so it is filled in here from outside the
                // implementation's constructor. It holds the Application given on the first
                // successful call.
                DIGITALKEY_BLE_API.mContext = context;
            }
            // Reached on success and on every repeat call, returning the same object each time.
            return DIGITALKEY_BLE_API;
        } catch (ClassNotFoundException e) {
            // Each reflective failure listed here is only printed and then falls through to the
            // failure log and the null return. The cases are: the class is absent, it has no
            // public (Context) constructor, the constructor is not accessible, or the class cannot
            // be instantiated.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps an exception thrown inside the implementation's
            // constructor, and its cause holds that error. Unchecked exceptions are not caught
            // here and propagate to the caller, such as a ClassCastException when the loaded class
            // is not a DigitalkeyBleApi.
            e.printStackTrace();
        }
        // Only logged after one of the caught reflective failures.
        DkLog.getInstance().logInitParam(TAG, "DK初始化 createBleNetApi failed");
        // Returning null leaves the static field unset, so a later createDkAPI can retry. Until
        // one succeeds, getDkInstance keeps throwing and isApiInit keeps returning false, so
        // callers should check this result.
        return null;
    }

    /**
     * @notes 获取初始化实例
     **/
    public static DigitalkeyBleApi getDkInstance() {
        // Throws an unchecked RuntimeException instead of returning null. Code that may run before
        // initialisation should test isApiInit first.
        if (DIGITALKEY_BLE_API == null) {
            throw new RuntimeException("Please call \"DigitalkeyBleApi.createDkAPI ()\" for initialization");
        }
        return DIGITALKEY_BLE_API;
    }

    /**
     * @notes 判断初始化实例是否为null
     **/
    public static boolean isApiInit() {
        // Becomes true after the first successful createDkAPI and then stays true for the life of
        // the process, since nothing here resets the field.
        return DIGITALKEY_BLE_API != null;
    }

    /**
     * @notes 创建网络接口
     **/
    public abstract void createNetAPI(String vin, String utoken, String gId);

    /**
     * @notes 销毁会话连接
     **/
    public abstract void destroySession();

    /**
     * @notes sdk活体校验管理（上报车控云端）
     **/
    public abstract void setDigitalKeyLiveListener(DigitalKeyLiveListener listener);

    /**
     * @notes 移除 活体校验管理
     **/
    public abstract void removeDigitalKeyLiveListener(DigitalKeyLiveListener listener);

    /**
     * @notes 移出所有DigitalKeyLiveListener
     **/
    public abstract void removeAllDigitalKeyLiveListener();

    /**
     * @notes BLE扫描参数设置 在扫描前调用
     **/
    public abstract void setBleScanRule(String bluetoothName, String bluetoothMac, boolean bFuzzy, int rssi, byte[] aServiceUuids, int timeOut, long sacnTimeout);

    /**
     * @notes 通过存储的手机的GroupID获取信息
     **/
    public abstract BleKeyBean getMasterBleKey(String phoneGid);

    /**
     * @notes 通过GID获取数字钥匙信息
     **/
    public abstract List<BleKeyBean> getMasterBleKeyGid(String phoneGid);

    /**
     * @notes 获取手机上所有的数字钥匙信息
     **/
    public abstract List<BleKeyBean> getMasterBleKeyAll();

    /**
     * @notes 主钥匙和主设备的相关绑定信息
     **/
    public abstract BleKeyBean createDKInfo(String vin, String deviceGid, String vehiclePublicKey, String macAddress, String deviceName, String mobileTempkeyPrivateKey);

    /**
     * @notes 为钥匙创建信息进行存储
     **/
    public abstract BleKeyBean createAndSaveDkInfo(String vin, String key_gid, String vehiclePublicKey, String macAddress, String deviceName, String mobileTempkeyPrivateKey);

    /**
     * @notes 保存钥匙信息
     **/
    public abstract void saveDkInfo(BleKeyBean bleKey);

    /**
     * @notes 数字钥匙设置
     **/
    public abstract void setDigitalKey(String vin, String gid, String vehiclePublicKey, String mobileTempkeyPrivateKey);

    /**
     * @notes 数字钥匙单独控制清除
     **/
    public abstract void clearDigitalKey();

    /**
     * @notes 数字钥匙App端sdk初始化配置， 在createDkAPI()后调用
     **/
    public abstract void setCommonConfig(CommonConfig commonConfig);

    /**
     * @notes 获取数字钥匙SDK相关配置信息和返回处理实例
     **/
    public abstract CommonConfig getCommonConfig();

    /**
     * @notes 获取当前连接状态
     **/
    public abstract int getCurrentStatus();

    /**
     * @notes 设置蓝牙注册结果回调接口
     **/
    public abstract void registerBleCallback(BLEScanConnectCallback bleCallback);

    /**
     * @notes 解绑蓝牙注册结果回调接口
     **/
    public abstract void unregisterBleCallback(BLEScanConnectCallback bleCallback);

    /**
     * @notes 注册数字钥匙结果接口
     **/
    public abstract void registerDKCallback(DigitalKeyCallBack digitalKeyCallBack);

    /**
     * @notes 移除 数字钥匙结果接口
     **/
    public abstract void unregisterDKCallback(DigitalKeyCallBack digitalKeyCallBack);

    /**
     * @notes 获取手机唯一的身份标识码ID
     **/
    public abstract byte[] getMobileId();

    /**
     * @notes 获取BLE设备信息
     **/
    public abstract BleDevice getBleDevice();

    /**
     * @notes 设置蓝牙自定义配置
     **/
    public abstract void setBleConfig(DkBuildConfig dkBuildConfig);

    /**
     * @notes 获取蓝牙配置后默认参数
     **/
    public abstract DkBuildConfig getBleConfig();

    /**
     * @notes 获取车辆当前的状态信息
     **/
    public abstract byte[] getCarStatus();

    /**
     * @notes 开启自动连接
     **/
    public abstract void startKeepAlive();

    /**
     * @notes 关闭自动连接
     **/
    public abstract void stopKeepAlive();

    /**
     * @notes 断开通信连接
     **/
    public abstract void disConnectBLE();

    /**
     * @notes 扫描
     **/
    public abstract void startBleScan();

    /**
     * @notes 连接
     **/
    public abstract void connectBle();

    /**
     * @notes 停止扫描
     **/
    public abstract void stopBleScan();

    /**
     * @notes 发送控制命令
     **/
    @Deprecated
    public abstract void sendControlCommand(byte[] cmd);

    /**
     * @notes 发送控制命令
     **/
    public abstract void sendControlCommand(int cmd, byte[] data);

    /**
     * @notes 发送控制命令
     **/
    public abstract void sendControlCommand(int cmd, byte[] data, String mobileGids, Byte reserve_byte);

    /**
     * @notes 设置自动连接 默认开启
     **/
    public abstract void setAutoConnect(boolean isAuto);

    /**
     * @notes 是否开启自动连接
     **/
    public abstract boolean isAutoConnect();

    /**
     * @notes 设置自动动认证 默认开启
     **/
    public abstract void setAutoAuth(boolean isAutoAuth);

    /**
     * @notes 开始数字钥匙认证
     **/
    public abstract void startDigitalKeyAuth();

    /**
     * @notes 通过BleDevice连接BLE设备
     **/
    public abstract void connectDevice(BleDevice bleDevice);

    /**
     * @notes 通过ScanResult连接BLE设备
     **/
    public abstract void connectDevice(ScanResult result);

    /**
     * @notes SVKD加密
     **/
    public abstract String SVKD_WbEncryptData(byte[] data);

    /**
     * @notes 释放蓝牙连接对象,释放后需要重开
     **/
    public abstract void disConnectBLENegative();

    /**
     * @notes 断开连接
     **/
    public abstract void onDisconectClean();

    /**
     * @notes 是否支持BLE连接
     **/
    public abstract boolean isSupportBle();

    /**
     * @notes 开启蓝牙
     **/

    public abstract void openBluetooth(Activity activity, int requestCode);

    /**
     * @notes 蓝牙是否开启
     **/
    public abstract boolean isBlueEnable();

    /**
     * @notes 手动管理蓝牙
     **/
    public abstract void enableBluetooth(boolean isAuto);

    /**
     * @notes 扫描蓝牙连接车辆
     **/
    public abstract void scanOrConnectBle();

    /**
     * @notes 登陆Tsp
     **/
    public abstract Observable<BaseResult<LoginResponse>> loginTsp(String username, String token);

    /**
     * @notes 登陆账号
     **/
    public abstract void loginLinkco(String vin, String username, RequestCallback<LoginResponse> requestCallback);

    /**
     * @notes 登出
     **/
    public abstract void logout();

    /**
     * @notes 重置主设备密钥，并创建新主设备密钥
     **/
    public abstract Flowable<BaseResult> resetOwner(String vin);

    /**
     * @notes 恢复主设备密钥，恢复已经创建的原主设备密钥。
     **/
    public abstract Flowable<BaseResult> reAuth(String vin, String accessToken, String phoneGid);

    /**
     * @notes APP的数字钥匙创建
     **/
    public abstract Flowable<BaseResult<DkIdEntity>> createDigitalkey(String token, String utoken, String gid);

    /**
     * @notes 刷新数字钥匙
     **/
    public abstract Flowable<BaseResult> refreshDigitalKey(String vin);

    /**
     * @notes APP向TSP申请数字钥匙线（主钥匙与车端）
     **/
    public abstract void getDigitalkeyLine(AutoDkCallback autoDkCallback);

    /**
     * @notes 主钥匙校验 校验主钥匙信息是否正确，结果通过回调返回
     */
    public abstract void verifyMasterKey(BleKeyBean masterBleKey, AutoDkCallback autoDkCallback);

    /**
     * @explain 发送日志
     */
    public abstract void sendLog();

    /**
     * @notes 设置日志打印级别、日志存储模式和文件路径
     **/
    public abstract void setLogStatus(boolean isShowLog, boolean isSaveLog, String path);

    /**
     * @notes 设置日志tag
     **/
    public abstract void setLogTag(ArrayList<String> tags);

    /**
     * @notes 判断是否为闭锁指令
     **/
    public abstract boolean isLockCmd(byte[] bytes);

    /**
     * @notes 数字钥匙激活
     **/
    public abstract Flowable<BaseResult<DkActiveEntity>> activeDigitalkey(String token, String uToken, String gid);

    /**
     * @notes 数字钥匙去激活
     **/
    public abstract Flowable<BaseResult> deActive(String token, String vin);

    /**
     * @notes 获取数字钥匙激活状态
     **/
    public abstract Flowable<BaseResult<DKStatusEntity>> activeDKStatus(String token, String vin);

    /**
     * @notes 创建分享钥匙
     **/
    public abstract Flowable<BaseResult<DkIdEntity>> createShareDK(String vin, String token, String sharedUserId, long startTime, long endTime, int position, int count);

    /**
     * @notes 获取分享钥匙列表
     **/
    public abstract Flowable<BaseResult<DKShareEntity>> obatinShareDKList();

    /**
     * @notes 获取设备信息
     **/
    public abstract Flowable<BaseResult<DKDetailsEntity>> obtainDkDetails(String token);

    /**
     * @notes 钥匙签批同意--车端
     **/
    public abstract Flowable<BaseResult> signDigitalkey(String token, String gId, int state);

    /**
     * @notes 按配置进行数字钥匙诊断
     **/
    public abstract boolean diagDigitalkeyWithConfig(String config, String data, String phoneGid, DiagnosisListener diagnosisCallback);

    /**
     * @notes 取消数字钥匙诊断
     **/
    public abstract boolean cancelDiagDKWithCompletion(DiagnosisListener diagnosisCallback);

    /**
     * @notes 通过VIN删除数字钥匙
     **/
    public abstract void deleteDigitalKeyWithVin(String vin);

    /**
     * @notes 通过GID删除数字钥匙
     **/
    public abstract void deleteDigitalKeyWithGid(String gid);

    /**
     * @notes rpa请求的发送
     **/
    public abstract void sendRpaReq(byte[] bleName, boolean verificationSuccess, byte[] mac, byte[] gid, String phoneGid);

    /**
     * @notes BLE报文同步指令
     **/
    public abstract void sendDkPreSyncCmd(byte[] keyIndex, byte[] gid, byte[] counter, byte[] reserved, byte[] sdv, byte[] dec_serviceData,byte[] mobileid_07, byte[] vehicleMobileId);

    /**
     * @notes 判断是否允许发送数据
     **/
    public abstract boolean isSendEnable();

    /**
     * @notes 返回命令列表的大小
     **/
    public abstract int getCMDListSize();

    /**
     * @notes 获取当前上下文
     **/
    public abstract Context getContext();

}
