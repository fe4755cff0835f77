/*
 * Gates BLE scanning and vehicle authentication so that neither starts twice or too soon. canScan
 * refuses while a CONNECTING attempt is under 15s old, while connected with a nonzero
 * DigitalkeyBleApi status, while BleScanner is busy, or once GLCache holds a non-empty
 * session-and-MAC key. tryStartAuth allows SyteLorAuthSDK.startAuth at most once per 1.5s. Both
 * gating methods lock on this instance.
 */
package sytelor.facade.clif

import com.clj.fastble.data.BleScanState
import com.clj.fastble.scan.BleScanner
import com.calleza.svkd.SyteLorAuthSDK
import com.calleza.svkd.utils.GLCache
import sytelor.facade.open.DigitalkeyBleApi

class BleConnectManager {
    enum class ConnectState {
        CONNECTED,
        CONNECTING,
        DISCONNECT
    }

    private val tag: String = BleConnectManager::class.java.simpleName
    private var authStartTime: Long = 0
    private var lastAuthTime: Long = 0
    private var connectStartTime: Long = 0

    /**
     * Volatile so that a change made on one thread is seen by readers on other threads; the
     * default is DISCONNECT.
     */
    @Volatile
    var connectState: ConnectState = ConnectState.DISCONNECT

    fun setConnectStartTime(time: Long) {
        connectStartTime = time
    }

    /**
     * Whether a new BLE scan may start: not inside a 15s connect attempt,
     * not already connected, scanner idle and not yet authenticated.
     */
    @Synchronized
    fun canScan(): Boolean {
        val now = System.currentTimeMillis()
        // Example: with connectStartTime 10000 and now 24000 the gap is 14000, so the scan is
        // blocked. At 26000 the gap is 16000 and the check falls through, so a stuck CONNECTING
        // state stops blocking after 15s.
        if ((connectState == ConnectState.CONNECTING) && (now - this.connectStartTime <= 15000)) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logScanBleDebug(
                tag, "蓝牙扫描连接 蓝牙设备正在连接 上次连接在15s内 扫描忽略"
            )
            return false
        }
        if (this.connectState == ConnectState.CONNECTED) {
            if (DigitalkeyBleApi.getDkInstance().currentStatus != 0) {
                cldo.cldo.cldo.cldo.clint.DkLog.getInstance()
                    .logScanBleDebug(tag, "蓝牙扫描连接 蓝牙设备已连接 无需扫描")
                return false
            }
            // A CONNECTED flag with status 0 is treated as a dropped link. The state is cleaned,
            // and the method goes on to the remaining checks instead of returning.
            DigitalkeyBleApi.getDkInstance().onDisconectClean()
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logScanBleDebug(
                tag, "蓝牙扫描连接" + "蓝牙连接异常中断，scan重置蓝牙连接状态为：ConnectState.DISCONNECT"
            )
        }
        val scanner = BleScanner.getInstance()
        if (scanner.scanState != BleScanState.STATE_IDLE) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance()
                .logScanBleDebug(tag, "蓝牙扫描连接 扫描正在执行 该次扫描忽略")
            return false
        }
        if (isAuthFinish()) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance()
                .logScanBleDebug(tag, "蓝牙扫描连接 已认证 无需扫描")
            return false
        }
        return true
    }

    fun logAuthFinished() {
        val times = System.currentTimeMillis() - authStartTime
        cldo.cldo.cldo.cldo.clint.DkLog.getInstance()
            .logAuthVehicle(tag, "认证流程 认证完成 耗时 times = $times", "Normal")
    }

    fun getConnectStartTime(): Long {
        return connectStartTime
    }

    fun isAuthFinish(): Boolean {
        val glCache = GLCache.getInstance()
        val sessionAndMacKey = glCache.getSessionAndMacKey()
        if (sessionAndMacKey == null || sessionAndMacKey.size == 0) {
            return false
        }
        return true
    }

    /** Starts authentication unless already authenticated or the last attempt was within 1.5s. */
    @Synchronized
    fun tryStartAuth(): Boolean {
        val now = System.currentTimeMillis()
        // lastAuthTime starts at 0, so the first call passes. If the last start was at 1000, a
        // call at 2400 is refused and one at 2600 is allowed. lastAuthTime is set before
        // startAuth, so a failed start still blocks retries for 1.5s.
        if (now - lastAuthTime > 1500 && !isAuthFinish()) {
            // 可以执行认证
            lastAuthTime = now
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logAuthVehicle(
                tag, "认证流程 开始认证 " + "线程：" + Thread.currentThread().name + "\n" + "开始认证时间：" + now, "Normal"
            )
            authStartTime = System.currentTimeMillis()
            SyteLorAuthSDK.getInstance().startAuth()
            return true
        } else {
            // 不执行认证
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance()
                .logAuthVehicle(tag, "认证流程 正在认证或距离上次认证1.5s内 -- 认证是否完成-isAuthFinish():" + isAuthFinish())
            return false
        }
    }
}
