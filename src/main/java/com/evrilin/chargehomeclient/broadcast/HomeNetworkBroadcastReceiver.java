/*
 * Reacts to three broadcasts: connectivity changes, a Bluetooth reconnect request and a pile sync
 * request. When a new network comes up it uploads pending pile settings, VIN lists and card lists
 * from the local database and reconciles the privacy-agreement flag. A new connection, a loss of
 * network or a reconnect request may also restart polling that reconnects to the last saved pile
 * over Bluetooth. That polling is an RxJava interval held in bleDisposable, and a successful
 * connection finds the pile's characteristics, stores them in BluetoothManager, sets the shared
 * key and requests charge authorization. Sync runs one at a time, guarded by isSyncInfo, and state
 * is shared through BluetoothManager, CURRENT_DEVICE, ConstantManager flags, SharedPreferences and
 * EventBus events.
 */
package com.evrilin.chargehomeclient.broadcast;

import static com.evrilin.chargehomeclient.common.ConstantManager.CURRENT_DEVICE;
import static com.evrilin.chargehomeclient.common.ConstantManager.CURRENT_URL_STATE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.event.HomeBleEvent;
import com.evrilin.chargehomeclient.bean.event.HomePileNetEvent;
import com.evrilin.chargehomeclient.bean.protocol.PileBluetoothProtocolManager;
import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.request.HomeVinListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.chargehomeclient.ble.HomeChargeBleUtils;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomeCarDao;
import com.evrilin.chargehomeclient.database.HomeCardDao;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.http.HttpDataUtils;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.utils.AESUtils;
import com.evrilin.chargehomeclient.utils.HttpSyncUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.config.EnergyFailure;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态监听广播
 */
public class HomeNetworkBroadcastReceiver extends BroadcastReceiver {
    /**
     * last time network
     */
    private NetworkInfo lastConnectedNetwork;
    /**
     * Captured from the first broadcast and kept from then on; the HTTP result callbacks use it to
     * open the database, so they rely on onReceive having run at least once.
     */
    private Context mContext;
    /**
     * Holds the sync subscription and the post-connect refresh timer; only syncDisposable is ever
     * removed from it here, on network loss.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Holds only the reconnect polling; clear() on it disposes the interval and is called whenever
     * a link already exists, succeeds or polling should end.
     */
    private CompositeDisposable bleDisposable = new CompositeDisposable();
    /**
     * Latest syncPile subscription, kept so networkStateChange can remove it from disposable;
     * CompositeDisposable.remove also disposes it.
     */
    private Disposable syncDisposable;
    /**
     * MAC passed to the last connect call; when a tick targets a different MAC the old one is
     * disconnected first, and while this is empty nothing is disconnected.
     */
    private String lastBleMac = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the analytics SDK before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Only the first context is kept; later broadcasts do not replace it.
        if (mContext == null) {
            mContext = context;
        }
        // Actions are compared as plain strings; any other action falls through and is ignored.
        if (TextUtils.equals("android.net.conn.CONNECTIVITY_CHANGE", intent.getAction())) {
            networkStateChange(context);
        } else if (TextUtils.equals("android.ble.conn.RECONNECT", intent.getAction())) {
            // Reconnects when auto_connect is on outside firmware update mode, or whenever the
            // user connected by tapping, whatever the preference says; the same test is repeated
            // in networkStateChange.
            if ((SharedPreferenceUtils.getBoolean("auto_connect", false) && !BluetoothManager.getInstance()
                    .isFirmUpdateMode()) || BluetoothManager.getInstance().isClickConnected()) {
                startConnectBle();
            }
        } else if (TextUtils.equals("com.pile.sync_action", intent.getAction())) {
            HHLog.d("receive: SYNC_PILE");
            // A manual sync request skips the network-change checks but still passes through the
            // isSyncInfo guard in syncPile.
            syncPile(context);
        }
    }

    /**
     * 网络状态改变
     */
    public void networkStateChange(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active; that is the only case treated
        // as a disconnect below, so a non-null network in any state other than CONNECTED changes
        // nothing.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null && network.getState() == NetworkInfo.State.CONNECTED) {
            //网络已连接
            if (lastConnectedNetwork == null || lastConnectedNetwork.getType() != network.getType()
                    || !Objects.equals(lastConnectedNetwork.getExtraInfo(), network.getExtraInfo())) {
                // A CONNECTED broadcast is acted on only when it differs from the last one in type
                // or extra info, so a second broadcast for the same Wi-Fi network does not start
                // another sync or reconnect.
                HHLog.d("Network is connected");
                lastConnectedNetwork = network;
                ConstantManager.NETWORK_CONNECTED = true;
                // If a sync is still issuing requests this returns at once, so a quick network
                // switch does not start a second one.
                syncPile(context);
                if ((SharedPreferenceUtils.getBoolean("auto_connect", false) && !BluetoothManager.getInstance()
                        .isFirmUpdateMode()) || BluetoothManager.getInstance().isClickConnected()) {
                    startConnectBle();
                }
                // Subscribers hear that the network is up only after the sync and reconnect have
                // been started.
                HomePileNetEvent event = new HomePileNetEvent(true);
                EventBus.getDefault().post(event);
            }

        } else if (network == null) {
            //网络已断开
            if (syncDisposable != null) {
                // Removing disposes the subscription, so its main-thread consumer will never run;
                // isSyncInfo is reset here because otherwise every later syncPile would return at
                // once.
                disposable.remove(syncDisposable);
                isSyncInfo = false;
            }
            // Cleared so the next connected broadcast counts as new even for the same network.
            lastConnectedNetwork = null;
            HHLog.d("Disconnected from the network");
            ConstantManager.NETWORK_CONNECTED = false;
            // The Bluetooth link is retried on loss of network as well, under the same condition
            // as on connect.
            if ((SharedPreferenceUtils.getBoolean("auto_connect", false) && !BluetoothManager.getInstance()
                    .isFirmUpdateMode()) || BluetoothManager.getInstance().isClickConnected()) {
                startConnectBle();
            }

            HomePileNetEvent event = new HomePileNetEvent(false);
            EventBus.getDefault().post(event);
        }
    }

    // 监听蓝牙连接状态
    private BleConnectStatusListener bleConnectListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Every status other than 16 is handled as a disconnect.
            HHLog.i("onConnectStatusChanged: " + status);
            // 16: 已连接
            if (status == 16) {
                HHLog.d("is Connect ");
            } else {
                // The toast shows only while the manager still marks this pile connected, which is
                // why it is checked before setBluetoothConnected(false) below; a repeated
                // disconnect status then shows no toast.
                if (CURRENT_DEVICE != null) {
                    CURRENT_DEVICE.setFounded(false);
                    CURRENT_DEVICE.setConnected(false);
                    if (BluetoothManager.getInstance().isBluetoothConnected(CURRENT_DEVICE.getHolderId())) {
                        ToastManager.buildManager().showToast("蓝牙连接断开");
                    }
                }
                BluetoothManager.getInstance().setBluetoothConnected(false);
                // Pile network state and the notify flag are reset so nothing from the dropped
                // link is reused.
                BluetoothManager.getInstance().setCurPileNetwork(0);
                BluetoothManager.getInstance().setNotify(false);
                // notify ui connect
                HomeBleEvent.BleUpdatePileInfoEvent event = new HomeBleEvent.BleUpdatePileInfoEvent(0);
                // Tells subscribers to refresh pile info now that the link is down.
                EventBus.getDefault().post(event);
                // Reconnects after any drop without checking auto_connect; only firmware update
                // mode blocks it.
                if (!BluetoothManager.getInstance().isFirmUpdateMode()) {
                    startConnectBle();
                }
            }
        }
    };
    // 监听蓝牙状态
    private BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            // 蓝牙状态改变
            HHLog.i("onBluetoothStateChanged: " + openOrClosed);
            // Only the adapter turning off is handled; it resets the same state as a disconnect
            // but shows no toast, posts no event and starts no reconnect.
            if (!openOrClosed) {
                //ui show close
                BluetoothManager.getInstance().setBluetoothConnected(false);
                BluetoothManager.getInstance().setCurPileNetwork(0);
                BluetoothManager.getInstance().setNotify(false);
                if (CURRENT_DEVICE != null) {
                    CURRENT_DEVICE.setFounded(false);
                    CURRENT_DEVICE.setConnected(false);
                }
            }
        }
    };

    /**
     * Starts a polling loop that tries to reconnect to the pile saved under last_bluetooth_device;
     * any earlier loop is stopped first, so one loop at most runs at a time.
     */
    private void startConnectBle() {
        if (bleDisposable != null) {
            bleDisposable.clear();
        }
        // The pile is stored as Gson JSON; a missing value gives a null pileBean, and in that
        // case, or with an empty MAC, there is nothing to connect to.
        String lastPile = SharedPreferenceUtils.getString("last_bluetooth_device");
        Gson gson = new Gson();
        HomePileListSyncRequest pileBean = gson.fromJson(lastPile, HomePileListSyncRequest.class);
        if (pileBean == null || TextUtils.isEmpty(pileBean.getBluetoothMacAddress())) {
            if (bleDisposable != null) {
                bleDisposable.clear();
            }
            return;
        }

        // If the manager already marks this pile connected, no polling starts.
        if (BluetoothManager.getInstance().isBluetoothConnected(pileBean.getHolderId())) {
            if (bleDisposable != null) {
                bleDisposable.clear();
            }
            return;
        }

        // First tick after 2 s, then one every 10 s, each delivered on the main thread; tick
        // values count up from 0.
        bluetoothDisposable = Observable.interval(2000, 10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        HHLog.d("connect count " + aLong);
                        // Ticks 0 to 10 each try a connection, 11 attempts at 2 s, 12 s and so on
                        // up to 102 s; tick 11 at 112 s stops the loop without trying.
                        if (aLong > 10) {
                            if (bleDisposable != null) {
                                bleDisposable.clear();
                            }
                            return;
                        }
                        // 停止后续重试，本次仍继续连接
                        if ((!SharedPreferenceUtils.getBoolean("auto_connect", false)
                                || BluetoothManager.getInstance().isClickConnected()) && bleDisposable != null) {
                            // Clearing disposes the interval from inside its own tick, so when
                            // auto_connect is off or the user tapped connect the loop gets exactly
                            // one attempt.
                            bleDisposable.clear();
                        }
                        HHLog.d("bluetooth auto connecting..." + pileBean.getHolderId());
                        // Same MAC as last time means stop if already connected, otherwise retry
                        // it; a different MAC means the saved pile changed, so the old link is
                        // dropped before the new one is tried.
                        if (TextUtils.equals(pileBean.getBluetoothMacAddress(), lastBleMac)) {
                            if (BluetoothManager.getInstance().isBluetoothConnected(pileBean.getHolderId())) {
                                if (bleDisposable != null) {
                                    bleDisposable.clear();
                                }
                                return;
                            }
                        } else if (!TextUtils.isEmpty(lastBleMac)) {
                            HHLog.d("accept: 断开连接 " + lastBleMac);
                            ClientManager.getClient().disconnect(lastBleMac);
                        }
                        // Covers a tick whose MAC changed: the new pile may already be connected.
                        if (BluetoothManager.getInstance().isBluetoothConnected(pileBean.getHolderId())) {
                            if (bleDisposable != null) {
                                bleDisposable.clear();
                            }
                            return;
                        }
                        HHLog.d("bluetooth auto connecting...111..." + pileBean.getHolderId());
                        final String finalBluetoothMacAddress = pileBean.getBluetoothMacAddress();
                        // The connect result arrives in bleConnectResponse; the status listener is
                        // keyed to this MAC, and both listeners are registered again on every
                        // attempt.
                        ClientManager.getClient().connect(finalBluetoothMacAddress, bleConnectResponse);
                        ClientManager.getClient().registerConnectStatusListener(finalBluetoothMacAddress,
                                bleConnectListener);
                        ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);
                        // Recorded only after connect is issued, so the next tick compares against
                        // the pile just tried.
                        lastBleMac = finalBluetoothMacAddress;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error terminates the interval; polling stays stopped until
                        // startConnectBle runs again.
                        HHLog.d("throwable: " + throwable.toString());
                    }
                });
        // The 2 s initial delay leaves time for this add before the first tick can call clear() on
        // bleDisposable.
        bleDisposable.add(bluetoothDisposable);

    }


    /**
     * Current polling subscription; bleDisposable owns its disposal.
     */
    private Disposable bluetoothDisposable;
    // 监听蓝牙连接
    private BleConnectResponse bleConnectResponse = new BleConnectResponse() {
        @Override
        public void onResponse(int code, BleGattProfile profile) {
            HHLog.d("BleConnectResponse: is connected" + code);
            // A null profile changes no state and leaves polling running for its next tick.
            if (profile == null) {
                HHLog.d("profile is null ");
                return;
            }
            // Only code 0 is treated as success; any other code is just logged and polling
            // continues.
            if (code == 0) {

                // Setup runs only if the manager does not already mark its current pile connected;
                // otherwise the response only stops polling.
                if (!BluetoothManager.getInstance().isBluetoothConnected(BluetoothManager.getInstance()
                        .getCurrentPileId())) {
                    ToastManager.buildManager().showToast("蓝牙连接成功");
                    if (bleDisposable != null) {
                        bleDisposable.clear();
                    }
                    // Characteristics are matched by substring of their UUID text, ff01 for read,
                    // ff02 for write and ff03 and ff04 into their own slots; if several match the
                    // same text, the last one seen wins.
                    List<BleGattService> services = profile.getServices();

                    for (BleGattService service : services
                    ) {
                        List<BleGattCharacter> characters = service.getCharacters();
                        for (BleGattCharacter character : characters
                        ) {
                            if (character.getUuid().toString().contains("ff01")) {
                                BluetoothManager.getInstance().setReadServiceUUID(service.getUUID());
                                BluetoothManager.getInstance().setReadCharacterUUID(character.getUuid());
                            } else if (character.getUuid().toString().contains("ff02")) {
                                BluetoothManager.getInstance().setWriteServiceUUID(service.getUUID());
                                BluetoothManager.getInstance().setWriteCharacterUUID(character.getUuid());
                            } else if (character.getUuid().toString().contains("ff03")) {
                                BluetoothManager.getInstance().setFf03ServiceUUID(service.getUUID());
                                BluetoothManager.getInstance().setFf03CharacterUUID(character.getUuid());
                            } else if (character.getUuid().toString().contains("ff04")) {
                                BluetoothManager.getInstance().setFf04ServiceUUID(service.getUUID());
                                BluetoothManager.getInstance().setFf04CharacterUUID(character.getUuid());
                            }
                        }
                    }
                    // Connected is set before CURRENT_DEVICE is resolved, and notify is reset to
                    // false for the new link.
                    BluetoothManager.getInstance().setBluetoothConnected(true);
                    BluetoothManager.getInstance().setNotify(false);
                    // A missing in-memory device is restored from the same saved JSON the polling
                    // used.
                    if (CURRENT_DEVICE == null) {
                        String lastPile = SharedPreferenceUtils.getString("last_bluetooth_device");
                        Gson gson = new Gson();
                        CURRENT_DEVICE = gson.fromJson(lastPile, HomePileListSyncRequest.class);
                    }
                    // Nothing saved means polling stops and setup ends here.
                    if (CURRENT_DEVICE == null) {
                        if (bleDisposable != null) {
                            bleDisposable.clear();
                        }
                        HHLog.d("CURRENT_DEVICE is null ");
                        return;
                    }
                    CURRENT_DEVICE.setFounded(true);
                    CURRENT_DEVICE.setConnected(true);
                    // Both the protocol manager and AESUtils get the same key, the holder code
                    // followed by 0001, so a holder code H gives H0001; keys, pile id and MAC are
                    // all set before requestChargeAuth is issued.
                    PileBluetoothProtocolManager.getInstance().setKey(CURRENT_DEVICE.getHolderCode() + "0001");
                    AESUtils.setKey(CURRENT_DEVICE.getHolderCode() + "0001");
                    BluetoothManager.getInstance().setCurrentPileId(CURRENT_DEVICE.getHolderId());
                    BluetoothManager.getInstance().setCurrentMac(CURRENT_DEVICE.getBluetoothMacAddress());
                    String userId = SharedPreferenceUtils.getString("user_id");
                    // The callback is installed before requestChargeAuth so the result reaches it;
                    // both outcomes are only logged.
                    BluetoothManager.getInstance().setOnBluetoothResultCallback(new
                            HomeEnergyCallback<HomeNormalResult>() {
                                @Override
                                public void onSuccessful(HomeNormalResult data) {
                                    HHLog.d("auto connect auth success:");
                                }

                                @Override
                                public void onFailure(EnergyFailure error) {
                                    HHLog.d("auto connect auth failed:");
                                }
                            });
                    BluetoothManager.getInstance().requestChargeAuth(userId);
                    // Asks for an MTU of 185 bytes; the result is only logged and nothing waits
                    // for it.
                    ClientManager.getClient().requestMtu(CURRENT_DEVICE.getBluetoothMacAddress(), 185,
                            new BleMtuResponse() {
                                @Override
                                public void onResponse(int code, Integer data) {
                                    HHLog.d("requestMtu: " + code);
                                }
                            });
                    // Queries the pile's network state over Bluetooth; the reply is only logged
                    // here.
                    HomeChargeBleUtils bleUtils = new HomeChargeBleUtils();
                    bleUtils.setOnPileNetworkImpl(new HomeChargeBleUtils.OnPileNetworkImpl() {
                        @Override
                        public void onPileNetworkState(HomeNormalResult data) {
                            if (data != null) {
                                HHLog.d("onPileNetworkState: " + data.data);
                            }
                        }
                    });
                    bleUtils.queryPileBleNetwork();
                    // The refresh event is posted 4 s later from an io thread; this timer lives in
                    // disposable, not bleDisposable, so clearing the polling does not cancel it.
                    disposable.add(Observable.timer(4000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    HomeBleEvent.BleUpdatePileInfoEvent event = new HomeBleEvent
                                            .BleUpdatePileInfoEvent(0);
                                    EventBus.getDefault().post(event);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    HHLog.d("throwable" + throwable.toString());
                                }
                            }));
                } else {
                    // Already connected to the current pile: only stop polling.
                    if (bleDisposable != null) {
                        bleDisposable.clear();
                    }
                }

            }
        }
    };

    /**
     * 同步设置是否成功
     */
    private HttpSyncUtils.SyncSettingResultCallBack settingCallBack(HomePileInfoResponse pile) {
        // Each request gets its own callback holding its pile; on success the row is read again
        // from the database so only the two sync columns change and other columns keep their
        // stored values.
        return new HttpSyncUtils.SyncSettingResultCallBack() {
                @Override
                public void onSuccess(HomeNormalResult data) {
                        // Only the pile that was sent has its setting flag and time cleared.
                        HomePileInfoDao homePileDao = HomePileDatabase.getInstance(mContext).getHomePileDao();
                        HomePileInfoResponse infoResponse = homePileDao.queryHomePileInfoById(pile.getHolderId(),
                                CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                        // A pile deleted from the database meanwhile is skipped.
                        if (infoResponse != null) {
                            infoResponse.setSettingNeedSync(false);
                            infoResponse.setSettingUpdateTime("");
                            homePileDao.updateHomePile(infoResponse);
                        }
                }

                @Override
                public void onFailed(String failure) {
                    // Failure only logs; settingNeedSync stays set, so the next sync sends this
                    // pile again.
                    HHLog.d("setting onFailed: " + failure);
                }
            };
    }

    /**
     * 同步vin是否成功
     */
    private HttpSyncUtils.SyncVinListResultCallBack syncVinListResultCallBack = new HttpSyncUtils
            .SyncVinListResultCallBack() {
        @Override
        public void onSuccess(HomeVinListSyncResponse data) {
                // 设置为同步已完成  更新时间置空
                if (data.getSyncFlag() == 1) {
                    // Only syncFlag 1 counts as done; any other value leaves every flag set for
                    // the next sync. This single instance is shared by all VIN requests, so the
                    // pile is taken from the response's holder id.
                    HomeCarDao carDao = HomePileDatabase.getInstance(mContext).getHomeCarDao();
                    HomePileInfoDao homePileDao = HomePileDatabase.getInstance(mContext).getHomePileDao();
                    HomePileInfoResponse infoResponse = homePileDao.queryHomePileInfoById(data
                            .getHolderId(), CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                    // All cars of the URL state are loaded, those of this pile unflagged, and the
                    // whole list written back in one update.
                    List<HomeCarIdentifyVinResponse> ret = carDao.queryAllCarListInfo(CURRENT_URL_STATE);
                    if (ret != null && !ret.isEmpty()) {
                        for (HomeCarIdentifyVinResponse response : ret
                        ) {
                            if (TextUtils.equals(response.getHolderId(), data.getHolderId())) {
                                response.setNeedSync(false);
                            }
                        }
                        carDao.updateCarList(ret);
                        // This sits inside the non-empty check, so with no car rows at all for the
                        // URL state the pile keeps vinNeedSync.
                        if (infoResponse != null) {
                            infoResponse.setVinNeedSync(false);
                            infoResponse.setVinUpdateTime("");
                            homePileDao.updateHomePile(infoResponse);
                        }
                    }
                }
        }

        @Override
        public void onFailed(String failure) {
            // Failure only logs; car and pile flags stay set for the next sync.
            HHLog.d(" vin onFailed: " + failure);
        }
    };

    /**
     * 同步卡是否成功成功
     */
    private HttpSyncUtils.SyncCardResultCallBack cardCallBack(HomePileInfoResponse pile) {
        // Bound to the pile whose card list was sent, so replies for different piles each delete
        // and unflag their own pile.
        return new HttpSyncUtils.SyncCardResultCallBack() {
                @Override
                public void onSuccess(List<HomeCardSyncListResponse> data) {
                        HomeCardDao cardDao = HomePileDatabase.getInstance(mContext).getCardDao();
                        HomePileInfoDao homePileDao = HomePileDatabase.getInstance(mContext).getHomePileDao();
                        // A successful card sync deletes the local cards of the pile that was sent.
                        // It then clears the card flag and time on that pile only.
                        cardDao.deleteCardByHolderId(pile.getHolderId(), CURRENT_URL_STATE);
                        // Re-read after the delete so the stored row is updated; a missing pile is
                        // skipped.
                        HomePileInfoResponse infoResponse = homePileDao.queryHomePileInfoById(pile.getHolderId(),
                                CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                        if (infoResponse != null) {
                            infoResponse.setCardNeedSync(false);
                            infoResponse.setCardUpdateTime("");
                            homePileDao.updateHomePile(infoResponse);
                        }
                }

                @Override
                public void onFailed(String failure) {
                    // Failure keeps the local cards and the card flag for the next sync.
                    HHLog.d("card onFailed: " + failure);
                }
            };
    }

    /**
     * This is volatile; it is set before the io-thread body starts and cleared on the main thread.
     */
    private volatile boolean isSyncInfo = false;

    /**
     * 同步充电桩
     */
    private void syncPile(Context context) {

        // A call made while another sync is issuing requests returns at once and is not queued.
        if (isSyncInfo) {
            return;
        }
        isSyncInfo = true;
        // isSyncInfo is set here before the io-thread body and cleared on the main thread after onNext
        // or an error. The flag covers only issuing the requests: the HTTP callbacks above may
        // still run after it is cleared.
        syncDisposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Runs on an io thread; any exception thrown in this body reaches the error consumer,
            // which also clears isSyncInfo.
            HHLog.d("syncPile: setting");
            HomePileInfoDao homePileDao = HomePileDatabase.getInstance(context).getHomePileDao();
            HomeCarDao carDao = HomePileDatabase.getInstance(context).getHomeCarDao();
            HomeCardDao cardDao = HomePileDatabase.getInstance(context).getCardDao();
            // 所有的桩
            List<HomePileInfoResponse> ret = homePileDao.queryHomePileInfo(CURRENT_URL_STATE,
                    HomePileManager.buildSdk().getUserId());

            // 需要同步的
            for (HomePileInfoResponse response : ret) {
                // ret holds every pile of this user and URL state; each one with settingNeedSync
                // gets its own request and callback.
                if (response.isSettingNeedSync()) {
                    HttpSyncUtils.getInstance().syncPileSetting(response, settingCallBack(response));
                }

            }
            // vin
            HHLog.d("syncPile: vin");
            // Cars are loaded once and matched by holder id for each flagged pile below.
            List<HomeCarIdentifyVinResponse> carList = carDao.queryAllCarListInfo(CURRENT_URL_STATE);
            for (HomePileInfoResponse response : ret
            ) {
                // A flagged pile with no matching cars still sends a request, with an empty VIN
                // list.
                if (response.isVinNeedSync()) {
                    HomeVinListSyncRequest request = new HomeVinListSyncRequest();
                    request.setHolderId(response.getHolderId());
                    List<HomeVinListSyncRequest.HomeVinListRequest> list = new ArrayList<>();

                    if (carList != null && !carList.isEmpty()) {
                        for (HomeCarIdentifyVinResponse res : carList
                        ) {
                            if (TextUtils.equals(response.getHolderId(), res.getHolderId())) {
                                HomeVinListSyncRequest.HomeVinListRequest request1 = new HomeVinListSyncRequest
                                        .HomeVinListRequest();
                                request1.setVinCode(res.getVinCode());
                                request1.setName(res.getName());
                                request1.setActiveStatus(res.getActiveStatus());
                                request1.setActiveTime(res.getActiveTime());
                                request1.setCreateTime(res.getCreateTime());
                                request1.setBlueToothMac(res.getBlueToothMac());
                                list.add(request1);
                            }
                        }
                    }
                    request.setVinList(list);
                    // The VIN update time is the current device time as yyyy-MM-dd HH:mm:ss in the
                    // default time zone, whereas card requests send the time stored on the pile.
                    String updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date());
                    request.setUpdateTime(updateTime);
                    HttpSyncUtils.getInstance().syncPileVinList(request, syncVinListResultCallBack);
                }

            }

            // card
            HHLog.d("syncPile: card");
            // Card sync runs only when the card table has at least one row for the URL state; with
            // an empty table no pile's card list is sent, even if flagged.
            List<HomeCardListInfoResponse> cardList = cardDao.queryCardListInfo(CURRENT_URL_STATE);
            if (cardList != null && !cardList.isEmpty()) {
                for (HomePileInfoResponse response : ret
                ) {
                    if (response.isCardNeedSync()) {
                        HomeCardListSyncRequest request = new HomeCardListSyncRequest();
                        request.setHolderId(response.getHolderId());
                        List<String> list = new ArrayList<>();
                        for (HomeCardListInfoResponse res : cardList
                        ) {
                            // Only the card UIDs belonging to this pile go into its request.
                            if (TextUtils.equals(response.getHolderId(), res.getHolderId())) {
                                list.add(res.getCardUid());

                            }
                        }
                        // Sends the pile's stored card update time rather than the current time.
                        request.setUpdateTime(response.getCardUpdateTime());
                        request.setCardList(list);

                        HttpSyncUtils.getInstance().syncPileCardList(request, cardCallBack(response));
                    }

                }
            }


            // 同步隐私条款
            HttpDataUtils httpDataUtils = new HttpDataUtils();
            // The agreement status is reconciled after the sync requests are issued; this callback
            // may run after the emitter has completed.
            httpDataUtils.getProtocolStatus(new HttpDataUtils.UserProtocolStatusCallback() {
                @Override
                public void onSuccess(int realResult) {
                    if (realResult == 0) {
                        // 后台无记录，本地已同意则同步给后台
                        if(ret != null && !ret.isEmpty() && ret.get(0).isAgreeUserProtocol()){
                            // Only the first pile's agreement flag decides whether choice 1 is
                            // sent; both outcomes are ignored.
                            httpDataUtils.agreeProtocolChoice(1, new HttpDataUtils.UserProtocolCallback() {
                                @Override
                                public void onSuccess() {
                                    //返回成功
                                }

                                @Override
                                public void onFailed(String message) {
                                    //返回失败
                                }
                            });
                        }
                    } else {
                        // 后台有数据，同步到数据库
                        // The piles are read again: the syncs above may have changed them since.
                        List<HomePileInfoResponse> piles = homePileDao.queryHomePileInfo(CURRENT_URL_STATE,
                                HomePileManager.buildSdk().getUserId());
                        // Any non-zero status marks every pile of this user and URL state as
                        // agreed.
                        for (HomePileInfoResponse response : piles
                        ) {
                            response.setAgreeUserProtocol(true);
                        }

                        // Saved as one list update.
                        HomePileDatabase.getInstance(context).getHomePileDao().updateHomePileList(piles);

                    }
                }
                @Override
                public void onFailed(String message) {
                    //返回失败
                }
            });
            // The emitted value is never read; the consumer only uses the event to clear
            // isSyncInfo.
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> isSyncInfo = false, throwable -> {isSyncInfo = false; HHLog.d("syncPile: " + throwable.toString());});
        // Kept in disposable so networkStateChange can remove and dispose it through
        // syncDisposable.
        disposable.add(syncDisposable);
    }

}
