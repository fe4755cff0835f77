/*
 * Bridges Flutter method calls to a Bluetooth digital-key SDK, turning each call's arguments into
 * one SDK request and sending back a plain string on the MethodChannel result. Server-backed
 * requests (activation, creation, details, re-pairing, refresh, deactivation) go to
 * BaseFlowable.subscribe, which replies. Local key-store lookups are encoded with fastjson, or
 * sent as "" when nothing is found. Missing or empty arguments usually get "" rather than an
 * error. initSDK must run before any other member, because every other member goes through
 * DigitalkeyBleApi.getDkInstance(). A retry counter in the object is shared by scanOrConnectBle,
 * goConnectBle and retryConnect.
 */
package com.bridatro.car_link.digitalkey

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.alibaba.fastjson.JSON
import com.dalvotia.utils.CommonConfig
import com.bridatro.car_link.base.BaseFlowable
import com.bridatro.car_link.callback.CarEventHandler
import com.bridatro.car_link.config.Config
import com.bridatro.car_link.digitalkey.callback.DKCallback
import com.bridatro.car_link.digitalkey.callback.DKConnectionCallback
import com.bridatro.car_link.digitalkey.callback.DkHandleCallback
import com.bridatro.car_link.enum_.BLUETOOTHSTATUS
import com.bridatro.car_link.utils.log.RadarLogUtils

import sytelor.facade.bean.BleKeyBean
import sytelor.facade.open.DigitalkeyBleApi
import sytelor.facade.utils.Tools

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * A singleton, so the retry counter and the registered DK callback exist once for the whole
 * process and are shared by every caller.
 */
object DKMethod {

    const val TAG = "DKMethod>:"
    //蓝牙重连次数
    private const val MaxRetryCount = 3

    /**
     * Counts scan attempts started by goConnectBle since the last reset; it is mutated without
     * synchronization from callers and from main-looper runnables.
     */
    private var connectCount = 0

    /**
     * The same instance is registered with the SDK in initSDK and updated by sendControlCommand,
     * so both use one shared callback object.
     */
    private val dkCallback: DKCallback = DKCallback()

    /**
     * These accessors let outside code, such as the connection callback, read or reset the counter
     * between attempts.
     */
    fun getConnectCount() = connectCount

    fun setConnectCount(count: Int) {
        connectCount = count
    }

    /**
     * Inclusive check: counts 0 through 3 pass, so a run allows four scans. At count 4 the next
     * goConnectBle reports DisConnected and resets to 0.
     */
    val canRetry: Boolean
        get() = connectCount <= MaxRetryCount

    /**
     * 数字钥匙sdk初始化
     */
    fun initSDK(context: Context) {
        // Casting to Application throws ClassCastException for any other Context, so pass
        // applicationContext. The net API is created first because the getDkInstance calls below
        // depend on it; the log upload and both callback registrations happen only here.
        DigitalkeyBleApi.createDkAPI(context as Application).createNetAPI(
            Config.APP_ID,
            "JDEkMCQ5MGMzZTY0NzYyYjM1MzQyMmJlNjVlMzIxMDYwZDdkMzQ0YjhjNzdiNzEzYWUwNTI4YjkwYWM2MTI3MDQzNjhm",
            Config.APP_SECRET
        )
        //控制日志开关
        DigitalkeyBleApi.getDkInstance().setLogStatus(false, true, Config.APP_ID)
        // 发送之前记录的日志
        DigitalkeyBleApi.getDkInstance().sendLog()
        //蓝牙回调监听
        DigitalkeyBleApi.getDkInstance().registerBleCallback(DKConnectionCallback())
        //dk回调监听
        DigitalkeyBleApi.getDkInstance().registerDKCallback(dkCallback)
    }

    /**
     * 获取数字钥匙sdk密钥配置信息
     * @return CommonConfig
     */
    fun getConfig(): CommonConfig {
        return DigitalkeyBleApi.getDkInstance().commonConfig
    }

    /**
     * 激活数字钥匙
     * @param call MethodCall
     * @param result Result
     */
    fun activationKey(call: MethodCall, result: MethodChannel.Result) {
        // Both arguments must be non-empty. Null and "" both count as length 0 through the elvis,
        // so either fails the check.
        val vin = call.argument<String>("vin")
        val temId = call.argument<String>("temId")
        RadarLogUtils.i("CarDigitalKeyHandler ->激活数字钥匙parameter:", "temId:$temId   vin：$vin")
        // On success, BaseFlowable.subscribe receives the result and must reply; this method sends
        // nothing itself on that branch.
        if ((vin?.length ?: 0) > 0 && (temId?.length ?: 0) > 0) {
            BaseFlowable.subscribe(
                DigitalkeyBleApi.getDkInstance().activeDigitalkey(
                    mobileId,
                    vin, temId
                ), result
            )
        } else {
            // Invalid input is reported as a successful empty string, not as a Flutter error, so
            // the Dart side must treat "" as "not done".
            result.success("")
        }
    }

    /**
     * 查询激活状态
     * @param call MethodCall
     * @param result Result
     */
     fun activeDKStatus(call: MethodCall, result: MethodChannel.Result) {
        val vin = call.argument<String>("vin")
        val temId = call.argument<String>("temId")
        RadarLogUtils.i("CarDigitalKeyHandler ->查询激活状态parameter:", "temId:$temId   vin：$vin")
         if ((vin?.length ?: 0) > 0 && (temId?.length ?: 0) > 0) {
            BaseFlowable.subscribe(
                DigitalkeyBleApi.getDkInstance().activeDKStatus(vin, temId),
                result
            )
        } else {
            result.success("")
        }
    }

    /**
     * 查询【DK】详细信息
     * @param call MethodCall
     * @param result Result
     */
    fun obtainDkDetails(call: MethodCall, result: MethodChannel.Result) {
        // This runs before dkId is checked, so getDigitalkeyLine is requested, with a fresh
        // DkHandleCallback, even when the reply ends up being "".
        DigitalkeyBleApi.getDkInstance().getDigitalkeyLine(DkHandleCallback())
        val dkId = call.argument<String>("dkId")
        RadarLogUtils.i("CarDigitalKeyHandler ->查询DK详细信息parameter:", "dkId: $dkId")
        // Only null is rejected here; an empty dkId string is passed on to the SDK unchanged.
        if (dkId != null) {
            BaseFlowable.subscribe(
                DigitalkeyBleApi.getDkInstance().obtainDkDetails(dkId),
                result
            )
        } else {
            result.success("")
        }
    }

    /**
     * 申请生成数字钥匙
     * @param call MethodCall
     * @param result Result
     */
    fun createDigitalKey(call: MethodCall, result: MethodChannel.Result) {
        val vin = call.argument<String>("vin")
        val temId = call.argument<String>("temId")
        RadarLogUtils.i("CarDigitalKeyHandler ->查询激活状态parameter:", "temId:$temId   vin：$vin")
        // The unbracketed form parses like the bracketed checks above, because elvis binds tighter
        // than >: (vin?.length ?: 0) > 0.
        if (vin?.length ?: 0 > 0 && temId?.length ?: 0 > 0) {
            BaseFlowable.subscribe(
                DigitalkeyBleApi.getDkInstance().createDigitalkey(
                    mobileId,
                    vin, temId
                ),
                result
            )
        } else {
            result.success("")
        }
    }

    /**
     * 注销数字钥匙
     * @param call MethodCall
     * @param result Result
     */
    fun deActive(call: MethodCall, result: MethodChannel.Result) {
        val vin = call.argument<String>("vin")
        val temId = call.argument<String>("temId")
        RadarLogUtils.i("CarDigitalKeyHandler ->查询激活状态parameter:", "temId:$temId   vin：$vin")
        if (vin?.length ?: 0 > 0 && temId?.length ?: 0 > 0) {
             BaseFlowable.subscribe(
                 DigitalkeyBleApi.getDkInstance().deActive(vin, temId),
                 result
             )
        } else {
            result.success("")
        }
    }

    /**
     * 重新对码数字钥匙
     *
     * @param call MethodCall
     * @param result Result
     */
     fun reAuth(call: MethodCall, result: MethodChannel.Result) {
        val oldPhoneId = call.argument<String>("oldPhoneId")
        val newPhoneId = call.argument<String>("newPhoneId")
        val digitalKeyId = call.argument<String>("digitalKeyId")
        RadarLogUtils.i("CarDigitalKeyHandler ->重新认证数字钥匙parameter:", "oldPhoneId:$oldPhoneId newPhoneId:$newPhoneId  digitalKeyId:$digitalKeyId")
         // All three ids must be non-empty; a missing or empty one of any gives "".
         if ((oldPhoneId?.length ?: 0) > 0 && (newPhoneId?.length ?: 0) > 0 && (digitalKeyId?.length ?: 0) > 0) {
             // The catch only covers exceptions thrown while building the request or subscribing.
             // Failures reported later go through BaseFlowable.
             try {
                 BaseFlowable.subscribe(
                     DigitalkeyBleApi.getDkInstance().reAuth(oldPhoneId, newPhoneId, digitalKeyId),
                     result
                 )
             } catch (e: Exception) {
                 // Unlike the other handlers, a synchronous failure here becomes a Flutter error
                 // with code "reAuth" and the exception message.
                 result.error("reAuth", e.message, null)
             }
        } else {
            result.success("")
        }
    }

    /**
     * 刷新过期钥匙
     * @param call MethodCall
     * @param result Result
     */
    fun refreshDigitalKey(call: MethodCall, result: MethodChannel.Result) {
        val digitalKeyId = call.argument<String>("digitalKeyId")
        RadarLogUtils.i("CarDigitalKeyHandler ->刷新过期钥匙parameter:", "digitalKeyId:$digitalKeyId")
        if (digitalKeyId != null) {
            BaseFlowable.subscribe(
                DigitalkeyBleApi.getDkInstance().refreshDigitalKey(digitalKeyId),
                result
            )
        } else {
            result.success("")
        }
    }

    /**
     * 获取所有用户白盒保存的全部钥匙列表
     * @param result Result
     */
    fun getMasterBleKeyAll(result: MethodChannel.Result) {
        // Covers the stored keys of all users; the reply is a JSON array string, or "" when the
        // SDK returns null.
        val bleKeyData = DigitalkeyBleApi.getDkInstance().masterBleKeyAll
        RadarLogUtils.i("CarDigitalKeyHandler ->获取所有用户白盒保存的全部钥匙列表parameter:", "$bleKeyData")
        if (bleKeyData != null) {
            result.success(JSON.toJSONString(bleKeyData))
        } else {
            result.success("")
        }
    }

    /**
     * 获取对应vin码白盒保存的钥匙
     * @param call MethodCall
     * @param result Result
     */
    fun getMasterBleKey(call: MethodCall, result: MethodChannel.Result) {
        val vin = call.argument<String>("vin")
        RadarLogUtils.i("CarDigitalKeyHandler ->获取对应vin码白盒保存的钥匙parameter:", "vin:$vin")
        if (vin != null) {
            // Reads the stored key for this VIN from the local store, without contacting the
            // server.
            val bleKeyBean = DigitalkeyBleApi.getDkInstance().getMasterBleKey(vin)
            RadarLogUtils.i("CarDigitalKeyHandler ->bleKeyBean:", "$bleKeyBean")
            if (bleKeyBean == null) {
                result.success("")
            } else {
                // Side effect: a found key is also made the active key before replying, so this
                // lookup changes which key later Bluetooth authentication uses.
                setDigitalKey(bleKeyBean)
                result.success(JSON.toJSONString(bleKeyBean))
            }
        } else {
            result.success("")
        }
    }

    /**
     *清空【对应的】当前所有用户的本地钥匙数据
     */
    fun clearDigitalKey() {
        DigitalkeyBleApi.getDkInstance().clearDigitalKey()
    }

    /**
     * 蓝牙钥匙保存到白盒中
     * @param call MethodCall
     * @param result Result
     */
    fun createAndSaveDkInfo(call: MethodCall, result: MethodChannel.Result) {
        val dk = call.argument<String>("dk")
        val communicationKey = call.argument<String>("communicationKey")
        val identityKey = call.argument<String>("identityKey")
        val vin = call.argument<String>("vin")
        val phoneId = call.argument<String>("phoneId")
        RadarLogUtils.i("CarDigitalKeyHandler ->蓝牙钥匙保存到白盒中parameter:", "dk:$dk  vin:$vin  phoneId:$phoneId")
        // All five values are required; null for any of them skips saving and replies "". The
        // trailing SDK argument is always passed as "".
        if (dk != null && communicationKey != null && identityKey != null && vin != null && phoneId != null) {
            val bleKeyBean =
                DigitalkeyBleApi.getDkInstance().createAndSaveDkInfo(dk, communicationKey, identityKey, vin, phoneId, "")
            // The reply is the saved BleKeyBean as JSON, which has the same shape that
            // getMasterBleKey returns.
            if (bleKeyBean != null) {
                result.success(JSON.toJSONString(bleKeyBean))
            } else {
                result.success("")
            }
        } else {
            result.success("")
        }
    }

    /**
     * 退出清空单人的所有钥匙数据
     */
    fun logout() {
        DigitalkeyBleApi.getDkInstance().logout()
    }

    /**
     * 获取当前用户白盒保存的全部钥匙列表
     * @param call MethodCall
     * @param result Result
     */
    fun getMasterBleKeyGid(call: MethodCall, result: MethodChannel.Result) {
        val userId = call.argument<String>("userId")
        RadarLogUtils.i("CarDigitalKeyHandler", "->获取当前用户白盒保存的全部钥匙列表parameter:userId:$userId")
        if (userId != null) {
            val bleKeyData = DigitalkeyBleApi.getDkInstance().getMasterBleKeyGid(userId)
            if (bleKeyData != null) {
                result.success(JSON.toJSONString(bleKeyData))
            } else {
                result.success("")
            }
        } else {
            result.success("")
        }
    }

    /**
     * 保存钥匙信息
     *
     * @param bleKeyBean BleKeyBean?
     */
    fun saveDkInfo(bleKeyBean: BleKeyBean?) {
        // Called from Kotlin only; a null bean is passed straight through to the SDK.
        DigitalkeyBleApi.getDkInstance().saveDkInfo(bleKeyBean)
    }

    /**
     * 通过用户删除离线钥匙
     * @param call MethodCall
     * @param result Result
     */
    fun deleteDigitalKeyWithGid(call: MethodCall, result: MethodChannel.Result) {
        val userId = call.argument<String>("userId")
        RadarLogUtils.i("CarDigitalKeyHandler ->删除离线钥匙parameter：", "userId:$userId")
        if (userId != null) {
            // A null userId skips the delete but still gets the same reply below.
            DigitalkeyBleApi.getDkInstance().deleteDigitalKeyWithGid(userId)
        }
        // The reply is "true" whether or not anything was deleted, so it only means the call was
        // handled.
        result.success("true")
    }

    /**
     * 删除离线钥匙
     * @param call MethodCall
     */
    fun deleteDigitalKeyWithVin(call: MethodCall) {
        val vin = call.argument<String>("vin")
        RadarLogUtils.i("CarDigitalKeyHandler ->删除离线钥匙parameter：", "vin:$vin")
        // There is no result parameter, so the caller gets no confirmation, and a missing vin is
        // silently ignored.
        if (vin != null) {
            DigitalkeyBleApi.getDkInstance().deleteDigitalKeyWithVin(vin)
        }
    }

    /**
     * 设置当前使用(白盒保存的)钥匙信息
     * @param bleKeyBean BleKeyBean?
     */
    fun setDigitalKey(bleKeyBean: BleKeyBean?) {
        RadarLogUtils.i("CarDigitalKeyHandler ->设置当前使用钥匙信息：", "digitaley:$bleKeyBean ")
        // A null bean is a no-op, which lets getMasterBleKey and other callers pass lookup results
        // straight in.
        if (null == bleKeyBean) {
            return
        }
        DigitalkeyBleApi.getDkInstance().setDigitalKey(
            bleKeyBean.dkData, bleKeyBean.txKey,
            bleKeyBean.idkey, bleKeyBean.vin
        )
    }

    /**
     * 蓝牙校验白盒下载的钥匙是否有效
     * @param call MethodCall
     * @param result Result
     */
    fun verifyMasterKey(call: MethodCall, result: MethodChannel.Result) {
        // Looks up the stored key by VIN; a missing vin argument or a missing key yields null and
        // skips verification.
        val bleKeyBean = call.argument<String>("vin")?.let { DigitalkeyBleApi.getDkInstance().getMasterBleKey(it) }
        if (bleKeyBean != null) {
            DigitalkeyBleApi.getDkInstance().verifyMasterKey(bleKeyBean, DkHandleCallback())
        }
        // Replies at once with "". The verification outcome is not part of this reply; it is
        // delivered to the new DkHandleCallback instead.
        result.success("")
    }

    /**
     * 开始/关闭蓝牙
     * @param call MethodCall
     * @param result Result
     */
    fun enableBluetooth(call: MethodCall, result: MethodChannel.Result) {
        val enable = call.argument<Boolean>("enable")
        RadarLogUtils.i("CarDigitalKeyHandler ->开/关蓝牙parameter：", "$enable")
        if (enable != null) {
            DigitalkeyBleApi.getDkInstance().enableBluetooth(enable)
            // The reply is the adapter state read right after the request, not the requested
            // value, so enable=true can still answer "false".
            val isEnable = DigitalkeyBleApi.getDkInstance().isBlueEnable
            result.success(if (isEnable) "true" else "false")
        } else {
            result.success("false")
        }
    }

    /**
     * 蓝牙停止扫描
     */
    fun stopBleScan() {
        DigitalkeyBleApi.getDkInstance().stopBleScan()
    }

    /**
     * 主动断开蓝牙连接
     */
    fun disConnectBLE() {
        DigitalkeyBleApi.getDkInstance().disConnectBLE()
    }

    /**
     * 断开此次会话
     */
    fun destroySession() {
        DigitalkeyBleApi.getDkInstance().destroySession()
    }

    /**
     * 获取蓝牙连接状态
     * @param result Result
     */
    fun getBluetoothConnectStatus(result: MethodChannel.Result) {
        // The log below names the codes 0, 100, 200 and 300; retryConnect relies on the same
        // numbers.
        val currentStatus = DigitalkeyBleApi.getDkInstance().currentStatus
        RadarLogUtils.i(
            TAG,
            "getBluetoothConnectStatus()->获取蓝牙连接状态：未进行连接认证:0 连接认证中:100  认证完成:200  认证失败:300  " +
                    "currentStatus:$currentStatus"
        )
        // Sent as the number's text, e.g. "200", not as an int.
        result.success(currentStatus.toString())
    }

    /**
     * 开始认证蓝牙钥匙
     */
    fun startDigitalKeyAuth() {
        RadarLogUtils.i("CarDigitalKeyHandler ->开始认证蓝牙钥匙：", "")
        DigitalkeyBleApi.getDkInstance().startDigitalKeyAuth()
    }

    val mobileId: String
        /**
         * 获取手机设备指纹（唯一码）
         * @return String
         */
        get() {
            // The getter is recomputed on every read, so each access hex-encodes the SDK's
            // device-id bytes again and logs them.
            RadarLogUtils.i(
                "CarDigitalKeyHandler ->获取手机设备指纹（唯一码）：",
                Tools.BytesToHex(DigitalkeyBleApi.getDkInstance().mobileId) + " "
            )
            return Tools.BytesToHex(DigitalkeyBleApi.getDkInstance().mobileId)
        }

    /**
     * 设备是否支持蓝牙
     */
    fun isSupportBle(result: MethodChannel.Result) {
        val isSupportBle = DigitalkeyBleApi.getDkInstance().isSupportBle
        RadarLogUtils.i("CarDigitalKeyHandler ->是否支持蓝牙：", "$isSupportBle ")
        result.success(isSupportBle.toString())
    }

    /**
     * 设备蓝牙是否已开启
     * @param result MethodChannel.Result
     */
    fun isBlueEnable(result: MethodChannel.Result) {
        val isBlueEnable = DigitalkeyBleApi.getDkInstance().isBlueEnable
        RadarLogUtils.i("CarDigitalKeyHandler ->手机系统蓝牙是否已开启：", "$isBlueEnable ")
        result.success(isBlueEnable.toString())
    }

    /**
     * 发送蓝牙控指令
     * @param call MethodCall
     */
    fun sendControlCommand(call: MethodCall) {
        // The !! throws NullPointerException when type or controlId is missing from the call; no
        // reply is sent because there is no result.
        val type = call.argument<Int>("type")!!
        val controlId = call.argument<Int>("controlId")!!
        val data = getCarControlData(controlId)
        // Recorded on the shared callback before sending, so it is already set when the SDK starts
        // the command.
        dkCallback.setLastControlId(controlId.toString())
        DigitalkeyBleApi.getDkInstance().sendControlCommand(type, data)
        RadarLogUtils.d(TAG, "->发送蓝牙车控指令parameter：type:$type  controlId:$controlId  data:${Tools.BytesToHex(data)} data:$data")
    }

    /**
     * 蓝牙扫描
     * @param call MethodCall
     */
    fun scanOrConnectBle(call: MethodCall) {
        val integer = call.argument<Int>("timeout")
        RadarLogUtils.i("CarDigitalKeyHandler ->", "蓝牙扫描或连接:" + integer + " s")
        // A missing timeout falls back to 10 * 1000, the same value retryConnect uses, and is
        // passed through as the scan time limit.
        goConnectBle(integer ?: 10 * 1000)
    }

    fun goConnectBle(timeout: Int) {
        // Once four attempts have run, the UI is told the link is down and the counter is cleared,
        // so the next call starts a fresh round.
        if (!canRetry) {
            CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.DisConnected)
            connectCount = 0
            return
        }
        //设置蓝牙扫描规则，最后一个参数为扫描时间限制
        DigitalkeyBleApi.getDkInstance().setBleScanRule(
            null,
            null,
            false,
            0,
            null,
            1,
            timeout.toLong()
        )
        // The counter only goes up when scanOrConnectBle returns normally. A throwing attempt
        // sends error "6000" and does not count against the retry limit.
        try {
            DigitalkeyBleApi.getDkInstance().scanOrConnectBle()
            connectCount++
        } catch (e: Throwable) {
            CarEventHandler.sendError("6000","连接蓝牙异常")
        }
    }


    /**
     * 重新尝试连接
     * 延时两秒后，若蓝牙既不在连接认证中也未认证完成，则重新连接
     */
    fun retryConnect() {
        // The connection status is read when the runnable runs, not when retryConnect is called,
        // so a connection made during the two-second wait prevents a duplicate attempt.
        val connectBluetoothRunnable =
            Runnable {
                val currentStatus = DigitalkeyBleApi.getDkInstance().currentStatus
                RadarLogUtils.i(
                    TAG + " retryConnect()->尝试重新连接蓝牙连接状态：",
                    "未进行连接认证:0 连接认证中:100  认证完成:200  认证失败:300  " +
                            "currentStatus:$currentStatus"
                )
                // Per the logged code meanings, 100 is authenticating and 200 is authenticated;
                // any other code (0, 300, or an unlisted one) triggers another attempt, subject to
                // canRetry.
                if (currentStatus != 100 && currentStatus != 200) {
                    RadarLogUtils.d("${TAG}registerBleCallback:", "蓝牙重连接次数:$connectCount")
                    goConnectBle(10 * 1000)
                }
            }
        // Handler.createAsync only exists from API 28. It posts asynchronous messages that are not
        // held back by sync barriers. Older devices use a normal main-looper handler with the same
        // two-second delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val workerHandler = Handler.createAsync(Looper.getMainLooper())
            workerHandler.postDelayed(connectBluetoothRunnable, 2000)
        } else {
            Handler(Looper.getMainLooper()).postDelayed(connectBluetoothRunnable, 2000)
        }
    }


    /**
     * 构建车控指令包
     */
    private fun getCarControlData(id: Int): ByteArray {
        // The packet is always two bytes: a fixed 0x00 followed by the control id.
        val bti = ByteArray(2)
        bti[0] = 0x00
        // toByte keeps only the low 8 bits. For example, id 5 gives [0x00, 0x05], and id 300
        // (0x12C) gives [0x00, 0x2C].
        bti[1] = id.toByte()
        return bti
    }
}
