/*
 * Keeps one shared connection state for a charging pile reached over Bluetooth Low Energy, and
 * turns app requests into hex protocol frames written to that pile. Each public command method
 * checks that a target MAC is set, builds its frame through PileBluetoothProtocolManager, converts
 * the hex to bytes with AESUtils and sends it through writeData, which first makes sure
 * notifications on the read characteristic are subscribed. Replies arrive in bleNotifyResponse,
 * which joins split packets in the data buffer and hands each complete body to parseCmdProtocol.
 * That parser dispatches on the first two hex characters, updates cached pile state such as the
 * auth, button, quick-charge and network flags, and reports results to the single registered
 * HomeEnergyCallback. A self-check run and a firmware upload are chained from the parser: each
 * reply removes the finished command from selfCheckMap or upCmdList and sends the next one.
 */
package com.evrilin.chargehomeclient.manager;

import android.text.TextUtils;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.protocol.PileBluetoothProtocolManager;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.utils.AESUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.module.http.config.EnergyFailure;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BluetoothManager {
    /**
     * Lazily created by getInstance. Every field below is shared by all callers through this one
     * object, so pile state cached while serving one caller is what the next caller reads.
     */
    private static BluetoothManager instance;

    // 判断低功耗蓝牙连接
    private boolean bluetoothConnected;
    /**
     * MAC of the pile that commands are written to. An empty value means no target, and every
     * command method then only logs and returns without writing. setNotify also uses it for the
     * notification subscription.
     */
    private String currentMac = "";
    /**
     * Pile id that the connection checks compare against: isBluetoothConnected and isConnected
     * answer false for any other id. Card-list replies also stamp it as the holder id.
     */
    private String currentPileId = "";
    //电桩认证状态
    private boolean curPileAuthEnable = true;
    //电桩按键充电状态
    private boolean curPileChargeButtonEnable = false;
    //电桩快速启动状态
    private boolean curPileQuickChargeEnable = false;
    //电桩固件版本
    private String softVersion;
    //蓝牙固件版本
    private String bleFmVersion = "";
    //电桩网络状态
    private int curPileNetwork = 0;
    //电桩是否是自检模式
    private boolean isSelfCheckMode = false;
    private boolean isClickConnected = false;
    //电桩是否是OTA模式
    private boolean isOTAMode = false;
    //电桩是否升级中
    private boolean isFirmUpdateMode = false;

    /**
     * Double-checked lazy creation. The unlocked null test skips the lock after the first call,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * <strong>开启</strong>、<strong>关闭</strong> 认证充电指令。true：开启 false：关闭
     */
    public void writeSwitchAuth(boolean isSwitch) {
        // Same guard as in every other command method: with no MAC set, the frame is not built and
        // nothing is sent, so the caller also gets no reply through the callback.
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("writeSwitchAuth: currentMac is empty");
            return;
        }
        // PileBluetoothProtocolManager returns the frame as a hex string, and Hex2Bytes turns it
        // into the raw bytes that writeData sends on the write characteristic. The pile's answer
        // is not returned here; it comes back later through parseCmdProtocol.
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().switchPileAuth(isSwitch));
        writeData(currentMac, bytes);
    }

    /**
     * 开关充电
     */
    public void switchCharge(boolean isSwitch) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("switchCharge: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().switchPileCharge(isSwitch));
        writeData(currentMac, bytes);
    }

    /**
     * 电桩当前状态
     */
    public void queryPileStatus() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileStatus: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().queryChargeStatus());
        writeData(currentMac, bytes);
    }

    /**
     * 电桩自检故障
     */
    public void queryPileMalfunction(String cmd) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileMalfunction: currentMac is empty");
            return;
        }
        byte[] bytes;
        // Acts as the step sender of the self-check run. The codes AA and BB from selfCheckMap
        // select the network-status query and the Bluetooth firmware version query. Every other
        // code goes into the self-check status frame unchanged, so 07, for example, builds a
        // self-check query that carries 07.
        if (TextUtils.equals(cmd, "AA")) {
            bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().queryPileNetworkStatus());
            //获取电桩ble FM版本
        } else if (TextUtils.equals(cmd, "BB")) {
            bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().getBleSoftVersion());
        } else {
            bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().querySelfCheckStatus(cmd));
        }
        writeData(currentMac, bytes);
    }

    /**
     * 查询电桩
     */
    public void queryPileSettings() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().queryPileSettings());
        writeData(currentMac, bytes);
    }

    /**
     * Sends the charge-button on/off frame only. The cached curPileChargeButtonEnable is not
     * touched here; it changes only when a parsed reply or a settings query sets it.
     */
    public void switchPileButton(boolean isSwitch) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().switchPileButton(isSwitch));
        writeData(currentMac, bytes);
    }

    /**
     * Like switchPileButton, this only sends the frame. curPileQuickChargeEnable changes later,
     * when a parsed reply updates it.
     */
    public void switchPileQuickCharge(boolean isSwitch) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().switchPileQuickCharge(isSwitch));
        writeData(currentMac, bytes);
    }

    public void modifyBleName(String name) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().modifyBluetoothName(name));
        writeData(currentMac, bytes);
    }

    /**
     * The flag and both card UIDs go unchanged into the protocol frame. No format check is made
     * here, so UID length and case are left to the protocol manager.
     */
    public void replaceBoundCar(boolean replaceBoundCard, String oldCard, String newCard) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().replaceBoundCar(replaceBoundCard, oldCard, newCard));
        writeData(currentMac, bytes);
    }

    public void addBindCar(String cardUid) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().addBindCar(cardUid));
        writeData(currentMac, bytes);
    }

    /**
     * Sends the same frame that queryPileMalfunction builds for code BB.
     */
    public void getBleSoftVersion() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().getBleSoftVersion());
        writeData(currentMac, bytes);
    }

    public void queryBoundCardListInfo() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileSettings: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().queryBoundCardListInfo());
        writeData(currentMac, bytes);
    }

    public void queryCardHistoryInfo() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryCardHistoryInfo: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().querySwipeCardRecord());
        writeData(currentMac, bytes);
    }

    /**
     * The mode number is handed straight to setCardWorkMode; no range check is made here.
     */
    public void changeCardWorkMode(int type) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryCardHistoryInfo: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().setCardWorkMode(type));
        writeData(currentMac, bytes);
    }

    public void deleteCardByManual(String cardUid) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("deleteCardByManual: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().deleteCardInfo(cardUid));
        writeData(currentMac, bytes);
    }

    /**
     * 数据重置
     */
    public void ClearPileBleData() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("ClearPileBleData: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().clearPileBleData());
        writeData(currentMac, bytes);
    }

    /**
     * Sends the same network-status frame that queryPileMalfunction uses for code AA.
     */
    public void queryPileNetwork() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileNetwork: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().queryPileNetworkStatus());
        writeData(currentMac, bytes);
    }

    /**
     * 查询电桩网络信号
     */
    public void queryPileNetworkSignal() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryPileNetworkSignal: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().queryNetworkSignal());
        writeData(currentMac, bytes);
    }

    /**
     * 蓝牙进入OTA升级
     */
    public void enterOTAMode() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("enterOTAMode: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().enterOtaMode());
        writeData(currentMac, bytes);
    }


    /**
     * Writes a fixed four-byte frame built from a hex constant on the default write
     * characteristic, without going through PileBluetoothProtocolManager.
     */
    public void resetOta() {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("queryCardHistoryInfo: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes("00000000");
        writeData(currentMac, bytes);
    }

    /**
     * Like resetOta, this sends a fixed hex constant. It goes through the four-argument writeData,
     * so it uses the service and characteristic given by the caller instead of the stored write
     * UUIDs.
     */
    public void enterOTAModeWithCustomCharacter(UUID serviceUUID, UUID character) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("enterOTAModeWithCustom: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes("64000000");
        writeData(currentMac, bytes, serviceUUID, character);
    }

    /**
     * 查询电桩版本信息
     */
    public void searchPileVersions(String... cmdType) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("searchPileVersions: currentMac is empty");
            return;
        }

        // The varargs command types pass through as one array; a call with no arguments passes an
        // empty array to searchPileVersions.
        byte[] bytes = AESUtils.Hex2Bytes(PileBluetoothProtocolManager.getInstance().searchPileVersions(cmdType));
        writeData(currentMac, bytes);
    }

    /**
     * 请求授权充电
     */
    public void requestChargeAuth(String id) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("requestChargeAuth: currentMac is empty");
            return;
        }
        String auth = PileBluetoothProtocolManager.getInstance().requestChargeAuth(id);
        byte[] bytes = AESUtils.Hex2Bytes(auth);
        writeData(currentMac, bytes);
    }

    /**
     * Expects cmd to already be a complete hex frame, which is converted and sent as given. After
     * each acknowledged package, the firmware upload loop in parseCmdProtocol calls this with the
     * next entry of upCmdList.
     */
    public void updateSoftVersion(String cmd) {
        if (TextUtils.isEmpty(currentMac)) {
            HHLog.d("updateSoftVersion: currentMac is empty");
            return;
        }
        byte[] bytes = AESUtils.Hex2Bytes(cmd);
        writeData(currentMac, bytes);
    }

    /**
     * Queue of hex frames for a firmware upload. The head is the frame in flight: each upload
     * acknowledgement removes it and sends the new head, and an empty list ends the upload by
     * clearing isUpdate. The field is static, so the queue belongs to the class rather than to the
     * singleton instance.
     */
    public static List<String> upCmdList = new LinkedList<>();

    /**
     * Single receiver of every parsed reply and timeout, and setting a new one replaces the old.
     * While it is null, onNotify parses nothing and drops any partly joined frame.
     */
    private HomeEnergyCallback callback;
    /**
     * The write UUIDs are used by every command through the two-argument writeData; the read UUIDs
     * are used only by setNotify. setNotify skips the subscription while either read UUID is null,
     * so both must be set before replies can arrive.
     */
    private UUID writeServiceUUID;
    private UUID writeCharacterUUID;
    private UUID readServiceUUID;
    private UUID readCharacterUUID;

    /**
     * These four UUIDs are only stored and returned here; no method in this class reads them.
     */
    private UUID ff03ServiceUUID;
    private UUID ff03CharacterUUID;
    private UUID ff04ServiceUUID;
    private UUID ff04CharacterUUID;

    // 自检指令对应的步骤
    private Map<String, Integer> selfCheckMap = new LinkedHashMap<>();
    // 发送给电桩的自检指令集合
    private List<String> selfCheckCmdList = new LinkedList<>();

    /**
     * True once notify has been requested for the current MAC and read characteristic, so later
     * writes do not subscribe again. Calling setNotify(false) forces a fresh subscription on the
     * next write.
     */
    private boolean isNotify = false;

    //蓝牙固件是否升级
    private boolean isUpdate = false;

    //蓝牙固件升级长度
    private long updateFileLength = 0;

    /**
     * Rebuilds the self-check plan, and must run before a self-check starts because the step
     * lookups need a non-empty map. LinkedHashMap keeps insertion order, so the commands run as
     * follows: 03 and 04 as step 1, AA as step 2, 01 as step 3, the eleven fault codes as step 4
     * (with 0E before 0D), and BB as step 5.
     */
    public void initSelfCheckCmds() {
        selfCheckMap.clear();
        selfCheckCmdList.clear();
        selfCheckMap.put("03", 1);
        selfCheckMap.put("04", 1);
        selfCheckMap.put("AA", 2);
        selfCheckMap.put("01", 3);
        selfCheckMap.put("05", 4);
        selfCheckMap.put("06", 4);
        selfCheckMap.put("07", 4);
        selfCheckMap.put("08", 4);
        selfCheckMap.put("09", 4);
        selfCheckMap.put("0A", 4);
        selfCheckMap.put("0B", 4);
        selfCheckMap.put("0C", 4);
        selfCheckMap.put("0E", 4);
        selfCheckMap.put("0D", 4);
        selfCheckMap.put("11", 4);
        selfCheckMap.put("BB", 5);
        // selfCheckCmdList keeps a full copy of the plan, while selfCheckMap is used up as replies
        // arrive.
        selfCheckCmdList.addAll(selfCheckMap.keySet());
        // Called last because initPileTestData reads the current step from the freshly filled map;
        // at this point that is step 1, for command 03.
        initPileTestData();
    }

    /**
     * Finished commands are removed from the map, so the current command is simply the first key
     * left in insertion order. An empty map yields an empty string.
     */
    public String getCurrentSelfCheckCmd() {
        String cmd = "";
        Set<String> set = selfCheckMap.keySet();
        if (set.iterator().hasNext()) {
            cmd = set.iterator().next();
        }
        return cmd;
    }

    /**
     * Gives the fault text for the step-4 command in progress, used when a step-4 query fails or
     * times out. Any code outside the eleven fault codes falls to the generic device-error text.
     */
    public String getCurrentCmdException() {
        String cmd = getCurrentSelfCheckCmd();
        String error = "";
        switch (cmd) {
            case "05":
                error = "继电器粘连故障";
                break;
            case "06":
                error = "初始化失败故障";
                break;
            case "07":
                error = "过温故障";
                break;
            case "08":
                error = "LN反接故障";
                break;
            case "09":
                error = "急停故障";
                break;
            case "0A":
                error = "硬件故障";
                break;
            case "0B":
                error = "CP电压故障";
                break;
            case "0C":
                error = "继电器断路故障";
                break;
            case "0D":
                error = "计费模型部分错误";
                break;
            case "0E":
                error = "漏电流故障";
                break;
            case "11":
                error = "输出短路故障";
                break;
            default:
                error = "设备异常";
                break;
        }
        return error;
    }

    /**
     * Maps the current step to a fixed percentage: 10, 30, 50, 80 and 100 for steps 1 to 5, and 50
     * for any other step number. When no command is left, getCurrentSelfCheckStep throws; the
     * catch logs it and the result stays 0.
     */
    public int getCurrentProgress() {
        int progress = 0;
        try {
            switch (getCurrentSelfCheckStep()) {
                case 1:
                    progress = 10;
                    break;
                case 2:
                    progress = 30;
                    break;
                case 3:
                    progress = 50;
                    break;
                case 4:
                    progress = 80;
                    break;
                case 5:
                    progress = 100;
                    break;
                default:
                    progress = 50;
                    break;
            }
        } catch (Exception e) {
            HHLog.d("获取进度出错");
        }
        return progress;
    }

    /**
     * Precondition: selfCheckMap must still hold the current command. With an empty map the lookup
     * returns null, and unboxing that null into int throws a NullPointerException.
     */
    public int getCurrentSelfCheckStep() {
        return selfCheckMap.get(getCurrentSelfCheckCmd());
    }

    public String getCurrentPileId() {
        return currentPileId;
    }

    public void setCurrentPileId(String currentPileId) {
        HHLog.d("setCurrentPileId: " + currentPileId);
        this.currentPileId = currentPileId;
    }

    public boolean isCurPileAuthEnable() {
        return curPileAuthEnable;
    }

    public boolean isCurPileChargeButtonEnable() {
        return curPileChargeButtonEnable;
    }

    public boolean isCurPileQuickChargeEnable() {
        return curPileQuickChargeEnable;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getBleFmVersion() {
        return bleFmVersion;
    }

    public void setBleFmVersion(String bleFmVersion) {
        this.bleFmVersion = bleFmVersion;
    }

    public int getCurPileNetwork() {
        return curPileNetwork;
    }

    public void setCurPileNetwork(int curPileNetwork) {
        this.curPileNetwork = curPileNetwork;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isOTAMode() {
        return isOTAMode;
    }

    public void setOTAMode(boolean OTAMode) {
        isOTAMode = OTAMode;
    }

    public boolean isFirmUpdateMode() {
        return isFirmUpdateMode;
    }

    public void setFirmUpdateMode(boolean firmUpdateMode) {
        isFirmUpdateMode = firmUpdateMode;
    }

    /**
     * Subscribes to notifications at most once per connection. If the MAC or either read UUID is
     * missing, isNotify is reset to false and nothing is done, so a later write retries once they
     * are set.
     */
    private void setNotify() {
        if (TextUtils.isEmpty(currentMac) || readServiceUUID == null || TextUtils.isEmpty(readServiceUUID.toString())
                || readCharacterUUID == null || TextUtils.isEmpty(readCharacterUUID.toString())) {
            isNotify = false;
            return;
        }

        if (isNotify) {
            return;
        }

        // Every notification from this subscription goes to bleNotifyResponse. isNotify is set
        // straight after the request without waiting for its result, since the notify response
        // callback is empty.
        ClientManager.getClient().notify(currentMac, readServiceUUID, readCharacterUUID, bleNotifyResponse);
        isNotify = true;
    }

    public boolean isNotify() {
        return isNotify;
    }

    /**
     * Lets connection code clear the flag so that the next writeData subscribes again.
     */
    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    /**
     * Common send path for every command except the custom-characteristic OTA one. The write
     * result code is ignored through mWriteRsp, so a failed write shows up only as a missing reply
     * or a timeout.
     */
    private void writeData(String mac, byte[] bytes) {
        HHLog.e("ble", "writeData111: " + AESUtils.bytesToHexString(bytes));
        // Subscribing before the write makes sure the reply to this same command can be received.
        setNotify();
        ClientManager.getClient().write(mac, getInstance().getWriteServiceUUID(), getInstance().getWriteCharacterUUID(), bytes, mWriteRsp);
    }

    /**
     * Same as the two-argument form, but writes to the given service and characteristic.
     * Notifications still come from the stored read characteristic.
     */
    private void writeData(String mac, byte[] bytes, UUID serviceUUID, UUID character) {
        HHLog.d("writeData111: " + AESUtils.bytesToHexString(bytes));
        setNotify();
        ClientManager.getClient().write(mac, serviceUUID, character, bytes, mWriteRsp);
    }

    /**
     * Write completion codes are received here and ignored.
     */
    private BleWriteResponse mWriteRsp = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {

        }
    };

    /**
     * Must be set before commands are sent: onNotify parses only while a callback exists, and the
     * timeout and parser paths call it without a null check.
     */
    public void setOnBluetoothResultCallback(HomeEnergyCallback callback) {
        this.callback = callback;
    }

    public boolean isSelfCheckMode() {
        return isSelfCheckMode;
    }

    public void setSelfCheckMode(boolean selfCheckMode) {
        isSelfCheckMode = selfCheckMode;
    }

    public boolean isClickConnected() {
        return isClickConnected;
    }

    public void setClickConnected(boolean clickConnected) {
        isClickConnected = clickConnected;
    }

    /**
     * Connection flag scoped to one pile: even when bluetoothConnected is true, this answers false
     * if pileId differs from currentPileId.
     */
    public boolean isBluetoothConnected(String pileId) {
        if (!TextUtils.equals(pileId, currentPileId)) {
            return false;
        }
        return bluetoothConnected;
    }

    public void setBluetoothConnected(boolean bluetoothConnected) {
        HHLog.d("setBluetoothConnected: " + bluetoothConnected);
        this.bluetoothConnected = bluetoothConnected;
    }

    /**
     * True only for the current pile with Bluetooth connected, and then only if either the phone
     * has no network or the pile last reported network state 0. Example: with the phone online and
     * curPileNetwork 1 after an 80/AA reply, the result is false. With the phone offline it is
     * true whatever curPileNetwork holds.
     */
    public boolean isConnected(String pileId) {
        HHLog.d("isConnected: " + pileId + "..." + currentPileId);
        return TextUtils.equals(pileId, currentPileId)
                && (!ConstantManager.NETWORK_CONNECTED && bluetoothConnected
                || curPileNetwork == 0 && bluetoothConnected && ConstantManager.NETWORK_CONNECTED);
    }

    public String getCurrentMac() {
        return currentMac;
    }

    public void setCurrentMac(String currentMac) {
        this.currentMac = currentMac;
    }

    public UUID getWriteServiceUUID() {
        return writeServiceUUID;
    }

    public void setWriteServiceUUID(UUID writeServiceUUID) {
        this.writeServiceUUID = writeServiceUUID;
    }

    public UUID getWriteCharacterUUID() {
        return writeCharacterUUID;
    }

    public void setWriteCharacterUUID(UUID writeCharacterUUID) {
        this.writeCharacterUUID = writeCharacterUUID;
    }

    public UUID getReadServiceUUID() {
        return readServiceUUID;
    }

    public void setReadServiceUUID(UUID readServiceUUID) {
        this.readServiceUUID = readServiceUUID;
    }

    public UUID getReadCharacterUUID() {
        return readCharacterUUID;
    }

    public void setReadCharacterUUID(UUID readCharacterUUID) {
        this.readCharacterUUID = readCharacterUUID;
    }

    public long getUpdateFileLength() {
        return updateFileLength;
    }

    public void setUpdateFileLength(long updateFileLength) {
        this.updateFileLength = updateFileLength;
    }

    public UUID getFf03ServiceUUID() {
        return ff03ServiceUUID;
    }

    public void setFf03ServiceUUID(UUID ff03ServiceUUID) {
        this.ff03ServiceUUID = ff03ServiceUUID;
    }

    public UUID getFf03CharacterUUID() {
        return ff03CharacterUUID;
    }

    public void setFf03CharacterUUID(UUID ff03CharacterUUID) {
        this.ff03CharacterUUID = ff03CharacterUUID;
    }

    public UUID getFf04ServiceUUID() {
        return ff04ServiceUUID;
    }

    public void setFf04ServiceUUID(UUID ff04ServiceUUID) {
        this.ff04ServiceUUID = ff04ServiceUUID;
    }

    public UUID getFf04CharacterUUID() {
        return ff04CharacterUUID;
    }

    public void setFf04CharacterUUID(UUID ff04CharacterUUID) {
        this.ff04CharacterUUID = ff04CharacterUUID;
    }

    /**
     * Clears only the four read/write UUIDs and leaves isNotify as it was. The next setNotify call
     * then sets it to false because the read UUIDs are null.
     */
    public void clearWriteAndReadUUID() {
        writeServiceUUID = null;
        writeCharacterUUID = null;
        readServiceUUID = null;
        readCharacterUUID = null;
    }

    /**
     * Self-check report that is changed step by step and handed to the callback after each
     * self-check reply. initPileTestData replaces it at the start of every run.
     */
    private HomePileTestResponse htp = new HomePileTestResponse();

    /**
     * Builds five items numbered 1 to 5, one for each step number in selfCheckMap, all starting at
     * checking result 0. Later replies set 1, 2 or 3, and the failure branches set 3 together with
     * an error text.
     */
    private void initPileTestData() {
        htp = new HomePileTestResponse();
        htp.setCurrStep(getCurrentSelfCheckStep());
        // This uses integer division: at step 1 it is 1 / 5 = 0, then 0 * 100 = 0, so a new report
        // starts at 0 percent.
        htp.setProgress(getCurrentSelfCheckStep() / 5 * 100);
        htp.setStatus(1);
        List<HomePileTestResponse.ItemList> list = new ArrayList<>();
        list.add(new HomePileTestResponse.ItemList(1, "电压状态", 0, null, null));
        list.add(new HomePileTestResponse.ItemList(2, "网络状态", 0, null, null));
        list.add(new HomePileTestResponse.ItemList(3, "接地状态", 0, null, null));
        list.add(new HomePileTestResponse.ItemList(4, "故障状态", 0, null, null));
        list.add(new HomePileTestResponse.ItemList(5, "在线升级", 0, null, null));
        htp.setItemList(list);
    }

    /**
     * 蓝牙协议解析
     */
    private BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Each packet is first converted to hex text, and all joining and parsing below works
            // on that string, two characters per byte.
            String strValue = AESUtils.bytesToHexString(value);
            HHLog.d("onNotify: ..." + strValue + "..." + PileBluetoothProtocolManager.getInstance().parseProtocol2Body(strValue));
            // Notifications are parsed only when the characteristic UUID text contains ff01 and a
            // callback is registered. Any other notification throws away a partly joined frame.
            if (callback != null && character.toString().contains("ff01")) {
                String body = PileBluetoothProtocolManager.getInstance().parseProtocol2Body(strValue);

                // Fast path: the packet is a complete frame on its own, so it is parsed, and any
                // leftover partial data is discarded.
                if (!TextUtils.isEmpty(body)) {
                    parseCmdProtocol(body, callback);
                    data = new StringBuffer();
                } else if (data.toString().startsWith("68") && strValue.startsWith("68")) {

                    // A buffered fragment that starts with 68, followed by a new packet that also
                    // starts with 68, is taken as the start of a new frame. The buffer is tried on
                    // its own and then replaced by the new packet instead of being joined to it.
                    body = PileBluetoothProtocolManager.getInstance().parseProtocol2Body(data.toString());
                    HHLog.d("onNotify data:" + data.toString() + "..." + "body:" + body);
                    if (!TextUtils.isEmpty(body)) {
                        parseCmdProtocol(body, callback);

                    }
                    // Keeps the new packet as the first part of the next frame, whether or not the
                    // old buffer parsed.
                    data = new StringBuffer(strValue);
                } else {
                    // 分包数据拼接后再解析
                    data.append(strValue);
                    // Otherwise the packet is treated as a continuation. Parsing is retried on the
                    // whole buffer after each packet, and the buffer is cleared only once a body
                    // comes out. Example: for the two halves of one frame, the first gives an
                    // empty body and the second gives the full body.
                    body = PileBluetoothProtocolManager.getInstance().parseProtocol2Body(data.toString());
                    HHLog.d("onNotify data:" + data.toString() + "..." + "body:" + body);

                    if (!TextUtils.isEmpty(body)) {
                        parseCmdProtocol(body, callback);
                        data = new StringBuffer();
                    }

                    HHLog.d("onNotify dataStr:" + data.toString());
                }
            } else {
                HHLog.d("onNotify: 清除data");
                // The reply came on another characteristic, or no callback is set: the buffer is
                // dropped so stale fragments cannot join a later frame.
                data = new StringBuffer();
            }
        }

        @Override
        public void onResponse(int code) {

        }
    };

    /**
     * Hex text of a frame being joined across notifications. Only onNotify touches it, and it is
     * replaced with a new StringBuffer rather than emptied after each use.
     */
    private StringBuffer data = new StringBuffer();

    /**
     * Dispatches one complete frame body. The first two hex characters pick the reply type and the
     * next two, flag, usually carry a status, so every body needs at least four characters or
     * substring throws. Unknown types, and unknown flags in the types that switch on flag, fall
     * through without calling the callback.
     */
    private void parseCmdProtocol(String body, HomeEnergyCallback callback) {
        String parseType = body.substring(0, 2);
        String detail = body.substring(2);
        HHLog.e("ble", "parseCmdProtocol detail: " + body);
        String flag = detail.substring(0, 2);
        HomeNormalResult result = new HomeNormalResult();

        switch (parseType) {
            case "68":
                switch (flag) {
                    case "AA":
                        result.data = true;
                        result.msg = "开启成功";
                        HHLog.e("****", "开启成功");
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        HHLog.e("****", "开启失败");
                        callback.onSuccessful(result);
                        break;
                }
                break;
            // Acknowledges the first stage. On AA nothing is reported yet; a 30-second timer is
            // armed instead, and the final answer comes either from a 6B reply or from that timer.
            case "6A":
                switch (flag) {
                    case "AA":
                        // 写入成功
                        result.data = true;
                        result.msg = "开启成功";
                        // Type 0 means that if no 6B reply arrives within 30 seconds, the callback
                        // gets a result with data false. cancelTimeout in the 6B branch stops the
                        // timer.
                        setCmdTimeout(0, 30);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            // Cancels every pending timer in compositeDisposable, not only the one set by 6A.
            case "6B":
                cancelTimeout();
                result.data = true;
                // Characters 2 to 14 are six bytes taken as the returned MAC and put into
                // result.code. Twelve zero characters set data to false, while msg keeps the
                // success text.
                String bluetoothMac = body.substring(2, 14);
                if (TextUtils.equals("000000000000", bluetoothMac)) {
                    result.data = false;
                }
                result.code = bluetoothMac;
                result.msg = "添加成功";
                HHLog.d("CMD_TYPE_RESPONSE_BIND_CAR  bluetoothMac：" + bluetoothMac);
                callback.onSuccessful(result);
                break;
            case "6E":
                List<HomeCardBindAndUnbindResponse> list = new ArrayList<>();
                HomeCardBindAndUnbindResponse response = new HomeCardBindAndUnbindResponse();
                response.setChangeModeStatus(true);
                list.add(response);
                callback.onSuccessful(list);
                break;
            case "6F":
                switch (flag) {
                    case "00":
                        List<HomeCardBindAndUnbindResponse> list1 = new ArrayList<>();
                        HomeCardBindAndUnbindResponse c = new HomeCardBindAndUnbindResponse();
                        c.setChangeModeStatus(true);
                        list1.add(c);
                        callback.onSuccessful(list1);
                        break;
                    case "01":
                        List<HomeCardBindAndUnbindResponse> listDoc = new ArrayList<>();
                        HomeCardBindAndUnbindResponse bindResponseDo = new HomeCardBindAndUnbindResponse();
                        bindResponseDo.setChangeModeStatus(true);
                        listDoc.add(bindResponseDo);
                        callback.onSuccessful(listDoc);
                        break;
                    case "02":
                        List<HomeCardBindAndUnbindResponse> listDto = new ArrayList<>();
                        HomeCardBindAndUnbindResponse bindResponseT = new HomeCardBindAndUnbindResponse();
                        bindResponseT.setChangeModeStatus(true);
                        listDto.add(bindResponseT);
                        callback.onSuccessful(listDto);
                        break;
                }
                break;
            // The card UID is the four bytes after the type, and the display name reuses its last
            // two bytes. So body 81A1B2C3D4 gives UID A1B2C3D4 and name 充电卡_C3D4, reported as a
            // one-entry bound list.
            case "81":
                String cardUid81 = body.substring(2, 10);
                HHLog.d("parseCmdProtocol: " + cardUid81);
                String cardName81 = "充电卡_" + body.substring(6, 10);
                List<HomeCardBindAndUnbindResponse> list81 = new ArrayList<>();
                HomeCardBindAndUnbindResponse bindResponse = new HomeCardBindAndUnbindResponse();
                bindResponse.setCardUid(cardUid81);
                bindResponse.setCardName(cardName81);
                bindResponse.setChangeModeStatus(false);
                bindResponse.setBind(true);
                bindResponse.setSuccess(true);
                list81.add(bindResponse);
                callback.onSuccessful(list81);
                break;
            // Same layout as 81, but the single entry is reported as unbound.
            case "83":
                String cardUid83 = body.substring(2, 10);
                HHLog.d("parseCmdProtocol: " + cardUid83);
                String cardName83 = "充电卡_" + body.substring(6, 10);
                List<HomeCardBindAndUnbindResponse> list83 = new ArrayList<>();
                HomeCardBindAndUnbindResponse unbindResponse = new HomeCardBindAndUnbindResponse();
                unbindResponse.setCardUid(cardUid83);
                unbindResponse.setCardName(cardName83);
                unbindResponse.setBind(false);
                unbindResponse.setSuccess(true);
                unbindResponse.setChangeModeStatus(false);
                list83.add(unbindResponse);
                callback.onSuccessful(list83);
                break;
            // Only the success flags AA and BB change the cached button state; the failure flags
            // 55 and 66 leave it as it was.
            case "62":
                switch (flag) {
                    case "AA":
                        curPileChargeButtonEnable = true;
                        result.data = true;
                        result.msg = "开启成功";
                        callback.onSuccessful(result);
                        break;
                    case "BB":
                        curPileChargeButtonEnable = false;
                        result.data = true;
                        result.msg = "关闭成功";
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        callback.onSuccessful(result);
                        break;
                    case "66":
                        result.data = false;
                        result.msg = "关闭失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            case "74":
                HHLog.i("CMD_TYPE_RESPONSE_BIND_CARD_INFO: ");
                List<HomeCardListInfoResponse> list74 = new ArrayList<>();
                // The flag is the card count in hex. Card i occupies hex chars 4+8i to 12+8i, so
                // flag "02" reads chars 4–12 and 12–20. A card is read only if it ends within
                // the body.
                for (int i = 0; i < Integer.parseInt(flag, 16); i++) {
                    if (i * 8 + 12 <= body.length()) {
                        HomeCardListInfoResponse infoResponse = new HomeCardListInfoResponse();
                        String cardUid = body.substring(i * 8 + 4, i * 8 + 12);
                        HHLog.i("bindCardInfo: " + cardUid + " " + body);
                        // The name suffix is the last four hex characters of the UID, so A1B2C3D4
                        // gives 充电卡_C3D4.
                        String cardName = "充电卡_" + cardUid.substring(4);
                        infoResponse.setCardUid(cardUid);
                        infoResponse.setCardName(cardName);
                        infoResponse.setUrlState(ConstantManager.CURRENT_URL_STATE);
                        infoResponse.setHolderId(getInstance().currentPileId);
                        list74.add(infoResponse);
                    }
                }
                callback.onSuccessful(list74);
                break;
            // Unlike most types, failure here goes to onFailure with an EnergyFailure, so callers
            // must handle both callback paths. Type 66 below works the same way.
            case "7B":
                switch (flag) {
                    case "AA":
                        result.data = true;
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        // 开启失败
                        EnergyFailure failure = new EnergyFailure();
                        failure.setMessage("开启失败");
                        callback.onFailure(failure);
                        break;
                }
                break;
            case "66":
                switch (flag) {
                    case "AA":
                        result.data = true;
                        result.msg = "修改成功";
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "修改失败";
                        EnergyFailure failure = new EnergyFailure();
                        failure.setMessage("修改失败");
                        callback.onFailure(failure);
                        break;
                }
                break;
            case "78":
                switch (flag) {
                    case "AA":
                        result.data = true;
                        result.msg = "删除成功";
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "删除失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            // Reply to one self-check query. In self-check mode, the item for the current step is
            // updated, the shared report is sent, the current command is removed and the next one
            // is queried; this is what drives the whole run. Outside self-check mode, an empty
            // result is reported.
            case "76":
                switch (flag) {
                    case "AA":
                        if (getInstance().isSelfCheckMode) {
                            htp.setProgress(getCurrentProgress());
                            htp.setStatus(1);
                            htp.setCurrStep(getCurrentSelfCheckStep());
                            List<HomePileTestResponse.ItemList> itemLists = htp.getItemList();
                            for (int i = 0; i < itemLists.size(); i++) {
                                // Only the item whose number equals the current step is changed;
                                // the loop walks all five items to find it.
                                if (getCurrentSelfCheckStep() == i + 1) {
                                    // Step 1 has two commands. After 03 the voltage item is marked
                                    // 1; after 04 it is marked 2, unless an earlier failure
                                    // already set it to 3.
                                    if (i == 0) {
                                        if (TextUtils.equals(getCurrentSelfCheckCmd(), "03")) {
                                            itemLists.get(i).setCheckingResult(1);
                                        } else {
                                            if (itemLists.get(i).getCheckingResult() != 3) {
                                                itemLists.get(i).setCheckingResult(2);
                                            }
                                        }
                                    } else if (i == 1) {
                                        if (itemLists.get(i).getCheckingResult() != 3) {
                                            itemLists.get(i).setCheckingResult(2);
                                        }
                                    } else if (i == 2) {
                                        if (itemLists.get(i).getCheckingResult() != 3) {
                                            itemLists.get(i).setCheckingResult(2);
                                        }
                                    } else if (i == 3) {
                                        if (itemLists.get(i).getCheckingResult() != 3) {
                                            itemLists.get(i).setCheckingResult(2);
                                        }
                                    } else if (i == 4) {
                                        // Item 5 ignores its earlier state: it takes 3 while
                                        // isUpdate is set, and 2 otherwise.
                                        itemLists.get(i).setCheckingResult(isUpdate ? 3 : 2);
                                    }
                                }
                            }
                            htp.setItemList(itemLists);
                            callback.onSuccessful(htp);
                            // The order matters: the finished command is removed first, so
                            // getCurrentSelfCheckCmd below yields the next one to query. Example:
                            // once 03 is removed, 04 is sent.
                            selfCheckMap.remove(getCurrentSelfCheckCmd());
                            HHLog.d("startTest22: " + getInstance().getCurrentSelfCheckCmd());
                            getInstance().queryPileMalfunction(getCurrentSelfCheckCmd());
                        } else {
                            callback.onSuccessful(result);
                        }
                        break;
                    // The current self-check query failed. The report status becomes 3 and the
                    // step's item gets 3 plus an error text, but the run still continues with the
                    // next command.
                    case "55":
                        if (getInstance().isSelfCheckMode) {
                            htp.setCurrStep(getCurrentSelfCheckStep());
                            htp.setProgress(getCurrentProgress());
                            htp.setStatus(3);
                            List<HomePileTestResponse.ItemList> itemLists = htp.getItemList();
                            for (int i = 0; i < itemLists.size(); i++) {
                                if (getCurrentSelfCheckStep() == i + 1) {
                                    if (i == 0) {
                                        itemLists.get(i).setCheckingResult(3);
                                        itemLists.get(i).setErrorInfo("电压异常");
                                    } else if (i == 1) {
                                        itemLists.get(i).setCheckingResult(3);
                                        itemLists.get(i).setErrorInfo("网络异常");
                                    } else if (i == 2) {
                                        itemLists.get(i).setCheckingResult(3);
                                        itemLists.get(i).setErrorInfo("接地异常");
                                    } else if (i == 3) {
                                        itemLists.get(i).setCheckingResult(3);
                                        String exception = itemLists.get(i).getErrorInfo();
                                        // Step 4 runs eleven fault queries, so failures are
                                        // joined. If 07 and then 0A fail, the item's error text
                                        // becomes 过温故障,硬件故障.
                                        String currentException= getCurrentCmdException();
                                        if (TextUtils.isEmpty(exception)) {
                                            itemLists.get(i).setErrorInfo(currentException);
                                        } else {
                                            itemLists.get(i).setErrorInfo(exception + "," + currentException);
                                        }
                                    } else if (i == 4) {
                                        itemLists.get(i).setCheckingResult(isUpdate ? 3 : 2);
                                    }
                                }
                            }
                            htp.setItemList(itemLists);
                            callback.onSuccessful(htp);
                            selfCheckMap.remove(getCurrentSelfCheckCmd());
                            HHLog.d("startTest33: " + getInstance().getCurrentSelfCheckCmd());
                            getInstance().queryPileMalfunction(getCurrentSelfCheckCmd());
                        } else {
                            callback.onSuccessful(result);
                        }
                        break;
                }
                break;
            // Network status reply. Both paths update curPileNetwork, which isConnected and every
            // charge-state report read. The callback is called only in self-check mode.
            case "80":
                switch (flag) {
                    case "AA":
                        if (getInstance().isSelfCheckMode) {
                            // The step is fixed at 2 here because item 2 is the only one this
                            // reply updates.
                            htp.setCurrStep(2);
                            htp.setProgress(getCurrentProgress());
                            htp.setStatus(1);
                            List<HomePileTestResponse.ItemList> itemLists = htp.getItemList();
                            for (int i = 0; i < itemLists.size(); i++) {
                                if (i == 1) {
                                    if (itemLists.get(i).getCheckingResult() != 3) {
                                        itemLists.get(i).setCheckingResult(2);
                                    }
                                }
                            }
                            htp.setItemList(itemLists);
                            callback.onSuccessful(htp);
                            selfCheckMap.remove(getCurrentSelfCheckCmd());
                            HHLog.d("startTest44: " + getInstance().getCurrentSelfCheckCmd());
                            getInstance().queryPileMalfunction(getCurrentSelfCheckCmd());
                            // Set after the next query is sent: it becomes 1 after AA here and 0
                            // after 55 below.
                            curPileNetwork = 1;
                            HHLog.d("蓝牙下当前桩网络正常");
                        } else {
                            result.data = true;
                            result.msg = "获取网络状态成功";
                            curPileNetwork = 1;
                            HHLog.d("蓝牙下当前桩网络正常");
                        }
                        break;
                    case "55":
                        if (getInstance().isSelfCheckMode) {
                            htp.setCurrStep(2);
                            htp.setProgress(getCurrentProgress());
                            htp.setStatus(3);
                            List<HomePileTestResponse.ItemList> itemLists = htp.getItemList();
                            for (int i = 0; i < itemLists.size(); i++) {
                                if (i == 1) {
                                    itemLists.get(i).setCheckingResult(3);
                                    itemLists.get(i).setErrorInfo("网络异常");
                                }
                            }
                            callback.onSuccessful(htp);
                            selfCheckMap.remove(getCurrentSelfCheckCmd());
                            HHLog.d("startTest55: " + getInstance().getCurrentSelfCheckCmd());
                            curPileNetwork = 0;
                            HHLog.d("蓝牙下当前桩网络离线");
                            getInstance().queryPileMalfunction(getCurrentSelfCheckCmd());
                        } else {
                            result.data = false;
                            result.msg = "获取网络状态失败";
                            curPileNetwork = 0;
                            HHLog.d("蓝牙下当前桩网络离线");
                        }
                        break;
                }
                break;
            // Firmware upload acknowledgement. Characters 2 to 4 are a package counter. Characters
            // 4 to 12 are the received total, put through reverseHex before parsing, and this
            // total drives both the percentage and the sending of the next frame.
            case "10":
                HomeUpdateVersionResponse updateResponse = new HomeUpdateVersionResponse();
                String curCount = body.substring(2, 4);
                String strReceiveTotal = AESUtils.reverseHex(body.substring(4, 4 + 8));
                try {
                    int curPackage = Integer.parseInt(curCount, 16);
                    long receivePackage = Long.parseLong(strReceiveTotal, 16);
                    if (receivePackage >= updateFileLength) {
                        updateResponse.setStatus(2);
                    } else {
                        updateResponse.setStatus(3);
                    }
                    // Computed in long arithmetic with the multiply first: 51200 received of
                    // 204800 gives 5120000 / 204800 = 25. updateFileLength must be set non-zero
                    // before uploading; zero throws ArithmeticException, the catch prints it, and
                    // no next frame is sent.
                    int progress = (int) (100 * receivePackage / updateFileLength);
                    updateResponse.setPercentage(progress);
                    updateResponse.setStatus(2);
                    callback.onSuccessful(updateResponse);
                    HHLog.d("CMD_TYPE_RESPONSE_UPDATE_FILE cur: " + curPackage +
                            " rec: " + receivePackage + " progress: " + progress);
                    // 发送下一包
                    upCmdList.remove(0);
                    // The acknowledged head has just been removed. An empty queue means the last
                    // package is confirmed, so isUpdate is cleared and the method returns before
                    // sending anything.
                    if (upCmdList.isEmpty()) {
                        isUpdate = false;
                        return;
                    }
                    // Sends the new head, keeping the loop of one frame per acknowledgement.
                    updateSoftVersion(upCmdList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Swipe history: up to five records of 20 hex characters each, starting at character
            // 2. A record is read only if it ends within the body.
            case "72":
                HHLog.i("CMD_TYPE_RESPONSE_SWIPE_CARD_HISTORY: ");
                try {
                    List<HomeCardSwipeHistoryResponse> list72 = new ArrayList<>();
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // Field order of the 12-digit time string built below: seconds, minutes,
                    // hours, day, month and a two-digit year.
                    SimpleDateFormat formatter = new SimpleDateFormat("ssmmHHddMMyy");
                    for (int i = 0; i < 5; i++) {
                        if (22 + i * 20 <= body.length()) {
                            HomeCardSwipeHistoryResponse swipeHistoryResponse = new HomeCardSwipeHistoryResponse();
                            // Within record i, one hex digit at 11 + 20i is read as a number and
                            // zero-padded to two decimal digits, so A gives 10 and 7 gives 07. The
                            // character at 10 + 20i is not used.
                            int codeType = Integer.parseInt(body.substring(11 + i * 20, 11 + i * 20 + 1), 16);
                            String strType = codeType + "";
                            if (codeType < 10) {
                                strType = "0" + codeType;
                            }
                            // For i = 1 the parts are: eight time characters 22–30, the padded
                            // digit from 31, two more characters from 32–34, then the UID at
                            // 34–42. Together the time parts form the 12-digit string that
                            // formatter parses.
                            String time1 = body.substring(2 + i * 20, 2 + i * 20 + 8);
                            String time2 = body.substring(12 + i * 20, 12 + i * 20 + 2);
                            String time = time1 + strType + time2;
                            String cardUid = body.substring(14 + i * 20, 22 + i * 20);
                            String cardName = "充电卡_" + body.substring(18 + i * 20, 22 + i * 20);
                            HHLog.i("cardHistory: " + cardUid + " " + body + ".." + time);
                            try {
                                Date date = formatter.parse(time);
                                String timeString = dfs.format(date);
                                long timeLong = date.getTime();
                                // Records older than 180 days are dropped: a record is kept when
                                // its time plus 180 days is not before now. A record that fails to
                                // parse is skipped on its own, but any other error abandons the
                                // whole list without calling the callback.
                                timeLong = timeLong + 180L * 24 * 60 * 60 * 1000;
                                swipeHistoryResponse.setTime(timeString);
                                swipeHistoryResponse.setCardName(cardName);
                                if (timeLong >= Calendar.getInstance().getTime().getTime()) {
                                    list72.add(swipeHistoryResponse);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    callback.onSuccessful(list72);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Settings reply with three two-character flags at 2, 4 and 6. AA sets the cached
            // value, 55 clears it, and any other value leaves it unchanged. The callback only gets
            // data true, so callers read the getters afterwards.
            case "12":
                String authEnable = body.substring(2, 4);
                String buttonChargeEnable = body.substring(4, 6);
                String quickChargeEnable = body.substring(6, 8);

                if (TextUtils.equals(authEnable, "AA")) {
                    curPileAuthEnable = true;
                } else if (TextUtils.equals(authEnable, "55")) {
                    curPileAuthEnable = false;
                }

                if (TextUtils.equals(buttonChargeEnable, "AA")) {
                    curPileChargeButtonEnable = true;
                } else if (TextUtils.equals(buttonChargeEnable, "55")) {
                    curPileChargeButtonEnable = false;
                }

                if (TextUtils.equals(quickChargeEnable, "AA")) {
                    curPileQuickChargeEnable = true;
                } else if (TextUtils.equals(quickChargeEnable, "55")) {
                    curPileQuickChargeEnable = false;
                }
                result.data = true;
                callback.onSuccessful(result);
                break;
            case "86":
                String version = "";
                try {
                    // flag is the version length in bytes, so the version covers 2 × flag hex
                    // characters after it. Flag 05 reads characters 4 to 14, which is five bytes.
                    String strVersionLength = body.substring(4, 4 + Integer.parseInt(flag, 16) * 2);
                    byte[] softVersionByte = AESUtils.Hex2Bytes(strVersionLength);
                    // The bytes become text with the platform default charset. On any parse error,
                    // version stays empty and the cached softVersion keeps its old value.
                    version = new String(softVersionByte);
                    HHLog.i("softversion: " + version);
                    setSoftVersion(version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 根据是否处于自检模式分别处理
                if (getInstance().isSelfCheckMode) {
                    // In self-check mode this updates the current step's item with status 2.
                    // Unlike the 76 and 80 replies, it neither removes the current command nor
                    // queries another, so no further self-check query is sent from here.
                    htp.setCurrStep(getCurrentSelfCheckStep());
                    htp.setProgress(getCurrentProgress());
                    htp.setStatus(2);
                    List<HomePileTestResponse.ItemList> itemLists = htp.getItemList();
                    for (int i = 0; i < itemLists.size(); i++) {
                        if (getCurrentSelfCheckStep() == i + 1) {
                            if (i == 0) {
                                if (TextUtils.equals(getCurrentSelfCheckCmd(), "03")) {
                                    itemLists.get(i).setCheckingResult(1);
                                } else {
                                    if (itemLists.get(i).getCheckingResult() != 3) {
                                        itemLists.get(i).setCheckingResult(2);
                                    }
                                }
                            } else if (i == 1) {
                                if (itemLists.get(i).getCheckingResult() != 3) {
                                    itemLists.get(i).setCheckingResult(2);
                                }
                            } else if (i == 2) {
                                if (itemLists.get(i).getCheckingResult() != 3) {
                                    itemLists.get(i).setCheckingResult(2);
                                }
                            } else if (i == 3) {
                                if (itemLists.get(i).getCheckingResult() != 3) {
                                    itemLists.get(i).setCheckingResult(2);
                                }
                            } else if (i == 4) {
                                itemLists.get(i).setCheckingResult(isUpdate ? 3 : 2);
                            }
                        }
                    }
                    htp.setItemList(itemLists);
                    callback.onSuccessful(htp);
                } else {
                    result.data = true;
                    result.msg = version;
                    callback.onSuccessful(result);
                }
                break;
            // Same length-prefixed layout as 86. An empty or failed decode keeps the previous
            // bleFmVersion, which is then still reported as msg.
            case "8C":
                try {
                    String strFmVersion = body.substring(4, 4 + Integer.parseInt(flag, 16) * 2);
                    byte[] bleFmVersionByte = AESUtils.Hex2Bytes(strFmVersion);
                    String fmVersion = new String(bleFmVersionByte);
                    if (!TextUtils.isEmpty(fmVersion)) {
                        bleFmVersion = fmVersion;
                        HHLog.i("fmVersion: " + fmVersion + " bleFmVersion " + bleFmVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.data = true;
                result.msg = bleFmVersion;
                callback.onSuccessful(result);
                break;
            // Auth switch reply: AA and BB update curPileAuthEnable, while 55 and 66 only report
            // failure. The field starts as true until a reply or a settings query changes it.
            case "06":
                switch (flag) {
                    case "AA":
                        curPileAuthEnable = true;
                        result.data = true;
                        result.msg = "开启成功";
                        curPileAuthEnable = true;
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        callback.onSuccessful(result);
                        break;
                    case "BB":
                        curPileAuthEnable = false;
                        result.data = true;
                        result.msg = "关闭成功";
                        curPileAuthEnable = false;
                        callback.onSuccessful(result);
                        break;
                    case "66":
                        result.data = false;
                        result.msg = "关闭失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            case "08":
                switch (flag) {
                    case "AA":
                        result.data = true;
                        result.msg = "开启成功";
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            // Quick-charge reply with the same four flags as 62 and 06; only AA and BB update the
            // cached flag.
            case "64":
                switch (flag) {
                    case "AA":
                        curPileQuickChargeEnable = true;
                        result.data = true;
                        result.msg = "开启成功";
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        callback.onSuccessful(result);
                        break;
                    case "BB":
                        curPileQuickChargeEnable = false;
                        result.data = true;
                        result.msg = "关闭成功";
                        callback.onSuccessful(result);
                        break;
                    case "66":
                        result.data = false;
                        result.msg = "关闭失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            case "7A":
                switch (flag) {
                    case "AA":
                        result.data = true;
                        result.msg = "开启成功";
                        callback.onSuccessful(result);
                        break;
                    case "55":
                        result.data = false;
                        result.msg = "开启失败";
                        callback.onSuccessful(result);
                        break;
                }
                break;
            // Charge-state reply, where flag is the state code. Voltage and current are two bytes
            // each at 4 and 8, and energy and duration are four bytes each at 12 and 20. Each is
            // put through reverseHex before hex parsing.
            case "0A":
                HomeChargeStateResponse response11 = new HomeChargeStateResponse();

                int electricVoltage = 0;
                int electricCurrent = 0;
                int eleCount = 0;
                int duration = 0;

                double voltage = 0;
                double current = 0;
                double pow = 0;
                double eleCount2 = 0;

                String strVoltage = "";
                String strCurrent = "";
                String strEleCount = "";
                String strPow = "";
                try {
                    // If the body is too short or not hex, the catch below leaves all strings
                    // empty and all numbers zero, and the state switch still reports with those
                    // values.
                    String electricVoltageHex = AESUtils.reverseHex(body.substring(4, 8));
                    String electricCurrentHex = AESUtils.reverseHex(body.substring(8, 12));
                    String eleCountHex = AESUtils.reverseHex(body.substring(12, 20));
                    String durationHex = AESUtils.reverseHex(body.substring(20, 28));

                    electricVoltage = Integer.parseInt(electricVoltageHex, 16);
                    electricCurrent = Integer.parseInt(electricCurrentHex, 16);
                    eleCount = Integer.parseInt(eleCountHex, 16);
                    duration = Integer.parseInt(durationHex, 16);

                    // Scaling example: raw 2200 and 320 give voltage 220.0 and current 32.0, so
                    // pow = 220.0 × 32.0 / 1000 = 7.04.
                    voltage = electricVoltage / 10.0;
                    current = electricCurrent / 10.0;
                    pow = voltage * current / 1000;

                    // Device power type 2 multiplies by the square root of 3, so 7.04 becomes
                    // about 12.19.
                    if (ConstantManager.CURRENT_DEVICE.getDevicePowerType() == 2) {
                        pow = pow * Math.sqrt(3);
                    }
                    eleCount2 = eleCount / 1000.0;

                    BigDecimal strEleCountValue = new BigDecimal(eleCount2);
                    BigDecimal voltageValue = new BigDecimal(voltage);
                    BigDecimal currentValue = new BigDecimal(current);
                    BigDecimal powValue = new BigDecimal(pow);

                    // Energy keeps two decimals as a BigDecimal string, so raw 1500 gives 1.50.
                    // The other three values pass through doubleValue: 7.04 becomes 7.0, 12.19
                    // becomes 12.2, and whole numbers still print with one decimal, as in 220.0.
                    strEleCount = String.valueOf(strEleCountValue.setScale(2, BigDecimal.ROUND_HALF_UP));
                    strVoltage = String.valueOf(voltageValue.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    strCurrent = String.valueOf(currentValue.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    strPow = String.valueOf(powValue.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());

                    HHLog.d("parseCmdProtocol: :" + flag + "..." + electricVoltageHex +
                            "..voltage" + strVoltage + "..current:" + strCurrent +
                            "..eleCount:" + strEleCount + "..pow:" + strPow + " duration:" + duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // State codes map to charge statuses as follows: 00→1, 01 and 07→2, 02→3, 04→5, 09
                // and 0A→7, 03 and 05→9. Other codes send nothing. Only 02, 09 and 0A allow
                // stopping, only 02 carries energy and duration, and 04 carries no power readings.
                switch (flag) {
                    case "00":
                        response11.setChargeStatus(1);
                        response11.setCanStopCharge(false);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        callback.onSuccessful(response11);
                        break;
                    case "01":
                        response11.setChargeStatus(2);
                        response11.setCanStopCharge(false);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        callback.onSuccessful(response11);
                        break;
                    case "02":
                        result.code = "02";
                        response11.setChargeStatus(3);
                        response11.setCanStopCharge(true);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeDuration(10000);
                        response11.setChargeElectricCount(strEleCount);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        response11.setChargeDuration(duration);
                        callback.onSuccessful(response11);
                        break;
                    case "03":
                        result.code = "03";
                        response11.setChargeStatus(9);
                        response11.setCanStopCharge(false);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        callback.onSuccessful(response11);
                        break;
                    case "04":
                        result.code = "04";
                        response11.setChargeStatus(5);
                        response11.setCanStopCharge(false);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        callback.onSuccessful(response11);
                        break;
                    case "05":
                        result.code = "05";
                        response11.setChargeStatus(9);
                        response11.setCanStopCharge(false);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        callback.onSuccessful(response11);
                        break;
                    case "07":
                        result.code = "07";
                        response11.setChargeStatus(2);
                        response11.setCanStopCharge(false);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        callback.onSuccessful(response11);
                        break;
                    case "09":
                    case "0A":
                        result.code = "09";
                        response11.setChargeStatus(7);
                        response11.setCanStopCharge(true);
                        response11.setNetworkStatus(curPileNetwork);
                        response11.setChargeAccountId("");
                        response11.setPower(strPow);
                        response11.setElectricVoltage(strVoltage);
                        response11.setElectricCurrent(strCurrent);
                        callback.onSuccessful(response11);
                        break;
                }
                break;
            // Characters 2 to 4 are passed to the caller as result.code.
            case "8A":
                String authLength = body.substring(2, 4);
                result.data = true;
                result.code = authLength;
                callback.onSuccessful(result);
                break;
            case "8E":
                result.data = true;
                result.msg = "success";
                callback.onSuccessful(result);
                break;
        }
    }

    //电桩蓝牙超时类型
    private int timeoutType = 0;

    /**
     * Arms a one-shot timer and adds it to compositeDisposable so cancelTimeout can stop it. The
     * timer body runs on an RxJava io thread, not the main thread. Type 0 reports a plain failure;
     * type 1 marks the current self-check step failed and moves on to the next command.
     */
    private void setCmdTimeout(int type, int timeSecond) {
        compositeDisposable.add(Observable.timer(timeSecond, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        switch (type) {
                            case 0:
                                HomeNormalResult result = new HomeNormalResult();
                                result.data = false;
                                callback.onSuccessful(result);
                                break;
                            // Mirrors the 76/55 failure handling, with two differences: the step-4
                            // error text replaces the old text instead of being appended, and the
                            // voltage failure text is set whether the command is 03 or 04.
                            case 1:
                                htp.setCurrStep(getCurrentSelfCheckStep());
                                htp.setProgress(getCurrentProgress());
                                htp.setStatus(3);
                                List<HomePileTestResponse.ItemList> itemLists = htp.getItemList();
                                for (int i = 0; i < itemLists.size(); i++) {
                                    if (getCurrentSelfCheckStep() == i + 1) {
                                        if (i == 0) {
                                            if (TextUtils.equals(getCurrentSelfCheckCmd(), "03")) {
                                                itemLists.get(i).setCheckingResult(3);
                                                itemLists.get(i).setErrorInfo("电压异常");
                                            } else {
                                                itemLists.get(i).setCheckingResult(3);
                                                itemLists.get(i).setErrorInfo("电压异常");
                                            }
                                        } else if (i == 1) {
                                            itemLists.get(i).setCheckingResult(3);
                                            itemLists.get(i).setErrorInfo("网络异常");
                                        } else if (i == 2) {
                                            itemLists.get(i).setCheckingResult(3);
                                            itemLists.get(i).setErrorInfo("接地异常");
                                        } else if (i == 3) {
                                            itemLists.get(i).setCheckingResult(3);
                                            String currentException= getCurrentCmdException();
                                            if (TextUtils.isEmpty(currentException)) {
                                                itemLists.get(i).setErrorInfo("设备异常");
                                            } else {
                                                itemLists.get(i).setErrorInfo(currentException);
                                            }
                                        } else if (i == 4) {
                                            itemLists.get(i).setCheckingResult(isUpdate ? 3 : 2);
                                        }
                                    }
                                }
                                htp.setItemList(itemLists);
                                callback.onSuccessful(htp);
                                // Advances the run exactly as a reply would: the timed-out command
                                // is removed and the next one is queried.
                                selfCheckMap.remove(getCurrentSelfCheckCmd());
                                HHLog.d("startTest66: " + getInstance().getCurrentSelfCheckCmd());
                                getInstance().queryPileMalfunction(getCurrentSelfCheckCmd());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HHLog.d("throwable" + throwable.toString());
                    }
                }));
    }

    /**
     * clear disposes every pending timer but keeps the container usable, so later setCmdTimeout
     * calls still work.
     */
    private void cancelTimeout() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Holds the pending timeout timers. It is declared after the anonymous classes, but they read
     * it only when their methods run, by which time all field initializers have finished.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


}
