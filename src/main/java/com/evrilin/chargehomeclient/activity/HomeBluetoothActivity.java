/*
 * Lists charging piles reachable over Bluetooth LE, scans for them, connects to the one the user
 * taps and then has the presenter authorise that connection. Startup in initData fills the list
 * from the remembered current device, or from the passed-in pile info when offline, and the
 * presenter's list result later replaces it. Scan callbacks then mark entries as found, by MAC
 * address or by name. A successful connect stores the device in ConstantManager.CURRENT_DEVICE and
 * shared preferences and records characteristic UUIDs in BluetoothManager. It then either requests
 * authorisation with a 5 s fallback timer or, with no stored user id, saves the address at once.
 * Scanning and listeners start in onResume and stop in onPause, which also cancels pending Rx
 * work.
 */
package com.evrilin.chargehomeclient.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomeBluetoothAdapter;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.protocol.PileBluetoothProtocolManager;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.ble.HomeChargeBleUtils;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomePileBleConnectContract;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.presenter.HomePileBleConnectAuthPresenter;
import com.evrilin.chargehomeclient.utils.AESUtils;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.kotlin.HHContextExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.ToastUtils;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract view, so the presenter's list, auth and delete results arrive in
 * onBleConnectListResult, onBleConnectAuth and onBleDeleteData; it is also the click listener for
 * the show-all and auto-connect rows.
 */
public class HomeBluetoothActivity extends BaseMvpActivity<HomePileBleConnectAuthPresenter>
        implements HomePileBleConnectContract.View, View.OnClickListener {

    private LinearLayout mLlChoose;
    private RelativeLayout mRlConnect;
    private ImageView mIvChoose;
    private RecyclerView mRvBluetooth;
    private HomeBluetoothAdapter mHomeBluetoothAdapter;
    /**
     * Entries the adapter currently shows; scan callbacks change these objects in place and
     * refresh single rows by their index in this list.
     */
    private List<HomePileListSyncRequest> mDeviceList = new ArrayList<>();
    /**
     * Every known entry, whatever the show-all filter; onClick rebuilds mDeviceList from it, so an
     * entry added to the shown list is also added here or it disappears when the filter is
     * toggled.
     */
    private List<HomePileListSyncRequest> mNearbyDeviceList = new ArrayList<>();
    /**
     * Device picked by a row tap or recovered in initData; set back to null after a user
     * disconnect or a failed connection, and checked by the lifecycle methods before registering
     * or removing the status listener.
     */
    private BluetoothDevice mDevice;
    /**
     * Set only from connect status events and cleared on row taps; connectDeviceIfNeeded does
     * nothing while it is true.
     */
    private boolean mConnected;
    private BleGattProfile mProfile;
    private PileBluetoothProtocolManager mPileBleProtocol;
    /**
     * True shows all piles, false narrows the list to entries matching this pile; starts from the
     * search_all extra, default true.
     */
    private boolean isAllChoose = true;
    private String mPileCode;
    private ImageView mIvAutoConnect;
    private boolean isAutoConnect = false;
    private CompositeDisposable disposable = new CompositeDisposable();
    private String mPileId;
    private CommonSubmitDialog mAddVinResultDialog;
    /**
     * Set by a rejected authorisation and reset only in initView, so it stays set for the rest of
     * this activity's life and is read by the 5 s fallback timer in connectDevice.
     */
    private boolean isAuthFailed = false;

    private HomePileInfoResponse mHomePileInfoResponse;
    /**
     * Keeps searchDevice from starting a second scan while one is flagged; stopSearchDevice clears
     * it.
     */
    private boolean isSearching=false;

    @Override
    public int getContentView() {
        return R.layout.home_activity_bluetooth;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBar, this);
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setTitleText(getString(R.string.home_pile_bluetooth));
        titleBar.setTitleBold();
        titleBar.setRightText(getString(R.string.home_pile_bluetooth_search));
        titleBar.setRightTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When FastClickUtils.check returns true the click is dropped and only the
                // tracking call runs.
                if (FastClickUtils.check(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(HomeBluetoothActivity.this, HomeBluetoothSearchActivity.class);
                // Passes the same pile info on, so the search screen works on this pile.
                intent.putExtra("pile_info", mHomePileInfoResponse);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initStatusBar() {
        // The two theme checks are independent, so one theme can get both the base status bar
        // setup and the transparent one.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    @Override
    public void initView() {
        // Later paths such as the offline fallback, name matching and the auth reply read this
        // object directly, so the screen expects the pile_info extra to be present.
        mHomePileInfoResponse = (HomePileInfoResponse) getIntent().getSerializableExtra("pile_info");
        isAllChoose = getIntent().getBooleanExtra("search_all", true);
        mLlChoose = findViewById(R.id.ll_show_all_bluetooth);
        mRlConnect = findViewById(R.id.rl_auto_connect);
        mIvChoose = findViewById(R.id.iv_choose_bluetooth);
        mRvBluetooth = findViewById(R.id.rv_bluetooth);
        mIvAutoConnect = findViewById(R.id.iv_auto_connect);
        mLlChoose.setOnClickListener(this);
        mRlConnect.setOnClickListener(this);
        // This is the only place isAuthFailed goes back to false.
        isAuthFailed = false;
    }

    @Override
    public void initData() {
        if (mHomePileInfoResponse != null) {
            mPileCode = mHomePileInfoResponse.getHolderCode();
            mPileId = mHomePileInfoResponse.getHolderId();
        }
        HHLog.d("initData: " + mPileCode + "..." + mPileId);
        // The adapter is built before initBluetooth because that call may start a scan whose
        // callbacks use mHomeBluetoothAdapter.
        initAdapter();
        initBluetooth();
        ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);
        mPileBleProtocol = PileBluetoothProtocolManager.getInstance();
        // The protocol manager and AESUtils get the same key, built from the pile code plus a
        // fixed suffix, so both work with one key.
        mPileBleProtocol.setKey(mPileCode + "0001");
        AESUtils.setKey(mPileCode + "0001");
        BluetoothManager.getInstance().setCurrentPileId(mPileId);
        HHLog.d("initView: " + mPileCode + " key " + AESUtils.getKey());
        // Asynchronous; its result later replaces both lists in onBleConnectListResult.
        presenter.requestBleConnectList();
        // Saved by the auto-connect toggle in onClick and only used here to pick the icon.
        isAutoConnect = SharedPreferenceUtils.getBoolean("auto_connect", false);
        if (isAutoConnect) {
            mIvAutoConnect.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_bluetooth_choose));
        } else {
            mIvAutoConnect.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_unchoose));
        }
        if (isAllChoose) {
            mIvChoose.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_bluetooth_choose));
        } else {
            mIvChoose.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_unchoose));
        }
        mNearbyDeviceList.clear();
        mDeviceList.clear();
        HHLog.d("CURRENT_DEVICE " + ConstantManager.CURRENT_DEVICE);
        // Both lists were cleared just above, so checkContains finds nothing and this branch is
        // taken whenever a current device is remembered globally; that device then seeds both
        // lists.
        if (ConstantManager.CURRENT_DEVICE != null && checkContains(ConstantManager.CURRENT_DEVICE.getHolderName())==null) {
            mDeviceList.add(ConstantManager.CURRENT_DEVICE);
            mNearbyDeviceList.add(ConstantManager.CURRENT_DEVICE);
            mHomeBluetoothAdapter.setData(mDeviceList);
            mHomeBluetoothAdapter.notifyDataSetChanged();
        } else {
            // Without network and without a remembered device, one entry is built from the
            // passed-in pile info so the user can still connect offline.
            if (!NetWorkUtils.isNetworkAvailable(this)) {
                HomePileListSyncRequest pileInfo = new HomePileListSyncRequest();
                pileInfo.setHolderName(mHomePileInfoResponse.getHolderCustomName());
                pileInfo.setHolderId(mHomePileInfoResponse.getHolderId());
                pileInfo.setDevicePowerType(mHomePileInfoResponse.getDevicePowerType());
                pileInfo.setHolderCode(mHomePileInfoResponse.getHolderCode());
                pileInfo.setBluetoothMacAddress(mHomePileInfoResponse.getBluetoothAddress());
                mDeviceList.add(pileInfo);
                mNearbyDeviceList.add(pileInfo);
                mHomeBluetoothAdapter.setData(mDeviceList);
                mHomeBluetoothAdapter.notifyDataSetChanged();
            }
        }
        // Takes the first entry whose pile BluetoothManager still reports as connected, rebuilds
        // mDevice from its stored address and listens for its status, so a disconnect is noticed
        // even though the link was made earlier; only that first entry is tracked.
        for (HomePileListSyncRequest info : mDeviceList) {
            if (BluetoothManager.getInstance().isBluetoothConnected(info.getHolderId())) {
                String mac = StringUtils.string2Mac(info.getBluetoothMacAddress());
                mDevice = BluetoothUtils.getRemoteDevice(mac);
                ClientManager.getClient().registerConnectStatusListener(mac, mConnectStatusListener);
                break;
            }
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Returns the first shown entry whose trimmed name equals holderName exactly, case included;
     * holderName itself is not trimmed, so "Pile " would not match a stored "Pile". Returns null
     * when nothing matches or the list is empty.
     */
    private HomePileListSyncRequest checkContains(String holderName){
        for (HomePileListSyncRequest info:mDeviceList){
            if (TextUtils.equals(info.getHolderName().trim(),holderName)){
                return info;
            }
        }
        return null;
    }

    /**
     * Without BLE support the screen shows a warning toast and closes at once; otherwise
     * permission and Bluetooth state decide whether a scan starts.
     */
    private void initBluetooth() {
        if (!ClientManager.getClient().isBleSupported()) {
            ToastManager.buildManager().showWarnToast("设备不支持蓝牙", 1500);
            finish();
        } else {
            checkPermission();
        }
    }

    private void checkPermission() {
        // Only the fine location permission is checked here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Bluetooth is switched on from an io thread and the outcome is ignored; the scan is
            // started later by mBluetoothStateListener once the adapter reports it is on.
            if (!ClientManager.getClient().isBluetoothOpened()) {
                disposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    ClientManager.getClient().openBluetooth();
                    emitter.onNext("");
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(s -> {

                        }, throwable -> {

                        }));
                HHLog.d("initBluetooth()=打开蓝牙");
            } else {
                searchDevice();
            }
        } else {
            // Any earlier dialog is dismissed first so repeated calls don't stack dialogs; the
            // title depends on whether Bluetooth is also off.
            dismissPermissionDialog();
            mAddVinResultDialog = new CommonSubmitDialog(this);
            if (!ClientManager.getClient().isBluetoothOpened()) {
                mAddVinResultDialog.setDialogTitle("请先开启定位权限和蓝牙开关！");
            } else {
                mAddVinResultDialog.setDialogTitle("请先开启定位权限！");
            }

            mAddVinResultDialog.setCancelButtonText("关闭");
            mAddVinResultDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mAddVinResultDialog.setSureButtonText("去开启");
            mAddVinResultDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
            mAddVinResultDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
                @Override
                public void onClick(View v) {
                    mAddVinResultDialog.dismiss();
                    // Opens this app's details page in system settings, where the user can grant
                    // the location permission.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAddVinResultDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    mAddVinResultDialog.dismiss();
                }
            });
            mAddVinResultDialog.show();
        }
    }

    private void dismissPermissionDialog() {
        if (mAddVinResultDialog != null) {
            mAddVinResultDialog.dismiss();
        }
    }

    /**
     * Starts a BLE scan whose results go to mSearchResponse; does nothing while isSearching is
     * set.
     */
    private void searchDevice() {
        HHLog.d("searchDevice()=搜索蓝牙 "+isSearching+" ==== "+ConstantManager.CURRENT_DEVICE);
        if (isSearching){
            return;
        }
        // Two scan phases: a 60000 ms BLE scan run 3 times, then the short final BLE scan.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(60000, 3)
                .searchBluetoothLeDevice(2000)      // 再扫BLE设备2s
                .build();
        ClientManager.getClient().search(request, mSearchResponse);
        isSearching = true;
    }

    private void stopSearchDevice() {
        ClientManager.getClient().stopSearch();
        isSearching = false;
    }

    /**
     * When Bluetooth turns on, scanning starts; when it turns off, scanning stops and every shown
     * entry is marked not found.
     */
    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            HHLog.d("监听蓝牙连接状态=" + openOrClosed);
            if (openOrClosed) {
                searchDevice();
            } else {
                stopSearchDevice();
                for (HomePileListSyncRequest info: mDeviceList){
                    info.setFounded(false);
                }
                mHomeBluetoothAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Connects only when no connection is reported and a device has been chosen; used by row taps
     * and by the automatic reconnect after a disconnect.
     */
    private void connectDeviceIfNeeded() {
        if (!mConnected) {
            if (mDevice != null) {
                HHLog.d("connectDeviceIfNeeded");
                connectDevice();
            }
        }
    }

    /**
     * Opens the loading dialog and then connects with the library's retries and timeouts; each
     * result branch hides the dialog itself, and the auth branch does so through the presenter's
     * reply or the 5 s timer.
     */
    private void connectDevice() {
        showLoadingDialog();
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)                 // 连接如果失败重试3次
                .setConnectTimeout(20000)           // 连接超时20s
                .setServiceDiscoverRetry(3)         // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)   // 发现服务超时10s
                .build();
        // An empty address stops here, before any connect call, and closes the dialog opened
        // above.
        if (TextUtils.isEmpty(mDevice.getAddress())) {
            hideLoadingDialog();
            return;
        }
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                HHLog.d("连接结果=" + String.format("profile:\n%s", data) + "..." + code);
                // 0: request succeeded
                if (code == 0) {
                    // Asks for a 185-byte MTU; the reply is only logged and the code below does
                    // not wait for it.
                    ClientManager.getClient().requestMtu(mDevice.getAddress(), 185, new BleMtuResponse() {
                        @Override
                        public void onResponse(int code, Integer data) {
                            HHLog.d("requestMtu: "+code);
                        }
                    });
                    String userId = SharedPreferenceUtils.getString("user_id");
                    HHLog.d("连接结果:连接成功,mac=" + mDevice.getAddress() + "..." + userId);
                    mProfile = data;
                    // The connected pile is kept in ConstantManager.CURRENT_DEVICE and saved as
                    // JSON under last_bluetooth_device; initData and onBleConnectListResult use
                    // the global copy to restore the selection.
                    ConstantManager.CURRENT_DEVICE = new HomePileListSyncRequest();
                    ConstantManager.CURRENT_DEVICE.setHolderName(mDevice.getName());
                    ConstantManager.CURRENT_DEVICE.setHolderCode(mPileCode);
                    ConstantManager.CURRENT_DEVICE.setHolderId(mPileId);
                    ConstantManager.CURRENT_DEVICE.setDevicePowerType(mHomePileInfoResponse.getDevicePowerType());
                    ConstantManager.CURRENT_DEVICE.setFounded(true);
                    ConstantManager.CURRENT_DEVICE.setBluetoothMacAddress(mDevice.getAddress());
                    SharedPreferenceUtils.put("last_bluetooth_device", new Gson().toJson(ConstantManager.CURRENT_DEVICE));
                    BluetoothManager.getInstance().setCurrentMac(mDevice.getAddress());
                    // The read, write, ff03 and ff04 UUIDs are stored in BluetoothManager before
                    // the auth request and network query below run.
                    selectWriteAndReadUUID(data);
                    // Marks this as a user-started connection, so a later disconnect event makes
                    // mConnectStatusListener reconnect.
                    BluetoothManager.getInstance().setClickConnected(true);
                    // With a stored user id the pile must authorise the connection; without one
                    // the connection is accepted at once and the address is saved.
                    if (!TextUtils.isEmpty(userId.trim())) {
                        BluetoothManager.getInstance().setNotify(false);
                        BluetoothManager.getInstance().setBluetoothConnected(true);
                        presenter.requestConnectAuth(mPileId, userId);
                        queryPileNetwork();
                        // Fallback for when no auth reply comes within 5000 ms: onBleConnectAuth
                        // clears the disposable and so cancels this timer, and onPause does the
                        // same. When it fires, a failure left in isAuthFailed disconnects;
                        // otherwise the pile is marked connected and checkBleConnect may send a
                        // reconnect broadcast.
                        disposable.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        HHLog.d("success hide: " + isAuthFailed);
                                        hideLoadingDialog();
                                        if (isAuthFailed) {
                                            ClientManager.getClient().disconnect(mDevice.getAddress());
                                            ToastManager.buildManager().showToast(getString(R.string.home_bluetooth_disconnect), 1500);
                                            BluetoothManager.getInstance().setBluetoothConnected(false);
                                            ConstantManager.CURRENT_DEVICE = null;
                                            mDevice = null;
                                        }else {
                                            BluetoothManager.getInstance().setBluetoothConnected(true);
                                            checkBleConnect();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // If the timer itself errors, the link is torn down the same
                                    // way as a failed auth.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        HHLog.d("error hide: ");
                                        hideLoadingDialog();
                                        ClientManager.getClient().disconnect(mDevice.getAddress());
                                        ToastManager.buildManager().showToast(getString(R.string.home_bluetooth_disconnect), 1500);
                                        BluetoothManager.getInstance().setBluetoothConnected(false);
                                        ConstantManager.CURRENT_DEVICE = null;
                                        mDevice = null;
                                    }
                                }));
                    } else {
                        BluetoothManager.getInstance().setNotify(false);
                        BluetoothManager.getInstance().setBluetoothConnected(true);
                        updateDevice2Database();
                        hideLoadingDialog();
                        queryPileNetwork();
                    }
                } else {
                    // The connection failed after the library's retries, so the global current
                    // device and mDevice are cleared and the next tap starts fresh.
                    hideLoadingDialog();
                    ToastManager.buildManager().showToast(getString(R.string.home_bluetooth_disconnect), 1500);
                    BluetoothManager.getInstance().setBluetoothConnected(false);
                    ConstantManager.CURRENT_DEVICE = null;
                    mDevice = null;
                }
                // Runs after every connect result and rebinds the list so rows show the new state.
                initAdapter();
            }
        });
    }


    /**
     * Sends a network-state query to the pile through a new HomeChargeBleUtils; the reply is only
     * logged.
     */
    private void queryPileNetwork() {
        HomeChargeBleUtils bleUtils = new HomeChargeBleUtils();
        bleUtils.setOnPileNetworkImpl(new HomeChargeBleUtils.OnPileNetworkImpl() {
            @Override
            public void onPileNetworkState(HomeNormalResult response) {
                if (response != null) {
                    HHLog.d("onPileNetworkState: " + response.data);
                }
            }
        });
        bleUtils.queryPileBleNetwork();
    }

    /**
     * When the phone has no network and the pile is not marked connected, sends a broadcast with
     * the reconnect action; the explicit component limits delivery to HomeNetworkBroadcastReceiver
     * in this package.
     */
    private void checkBleConnect() {
        if (mHomePileInfoResponse != null) {
            if (!NetWorkUtils.isNetworkAvailable(this)&&!BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                HHLog.d("checkBleConnect 发送自动连接广播");
                Intent intent = new Intent();
                intent.setAction("android.ble.conn.RECONNECT");
                intent.setComponent(new ComponentName(getPackageName(), "com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver"));
                sendBroadcast(intent);
            }
        }
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        // Records whether the list height has been fixed, so the layout params change at most
        // once.
        private boolean isLayout = false;

        @Override
        public void onSearchStarted() {
            HHLog.d("开始扫描");
        }

        // Matches each scan result to list entries, first by MAC and then by name; a result with
        // no name is handled as "NULL", which nameEquals compares like any other name.
        @Override
        public void onDeviceFounded(SearchResult device) {
            String anEquals = device.getName();
            if (anEquals == null) {
                anEquals = "NULL";
            }
            String address = device.getAddress();
            HHLog.d("onDeviceFounded: name" + anEquals+"..."+"address:"+address);
            // A known MAC takes priority: that row is marked found and refreshed, and no name
            // matching or list growth happens.
            for (HomePileListSyncRequest info : mDeviceList) {
                if (TextUtils.equals(info.getBluetoothMacAddress(), address)) {
                    if (!info.isFounded()){
                        info.setFounded(true);
                    }
                    mHomeBluetoothAdapter.setData(mDeviceList);
                    mHomeBluetoothAdapter.notifyItemChanged(mDeviceList.indexOf(info));
                    return;
                }
            }
            // Once more than 7 entries are shown, the list is capped at 333 dp tall so it scrolls
            // instead of growing.
            if (mDeviceList.size()>7&&!isLayout){
                ViewGroup.LayoutParams params = mRvBluetooth.getLayoutParams();
                params.height = PhoneUtils.dp2px(HomeBluetoothActivity.this,333);
                mRvBluetooth.setLayoutParams(params);
                isLayout = true;
            }
            // Show-all mode: every entry whose name matches takes the scanned MAC and is marked
            // found, so two entries with the same name both get this address.
            if (isAllChoose) {
                boolean flag = false;
                for (HomePileListSyncRequest info : mDeviceList) {
                    if (nameEquals(info.getHolderName().trim(),anEquals.trim())) {
                        if (!TextUtils.equals(info.getBluetoothMacAddress(),address)){
                            info.setBluetoothMacAddress(address);
                        }
                        info.setFounded(true);
                        mHomeBluetoothAdapter.setData(mDeviceList);
                        mHomeBluetoothAdapter.notifyItemChanged(mDeviceList.indexOf(info));
                        flag = true;
                    }
                }
                // A new entry is added only when the scanned name matches this pile's custom name;
                // other unknown devices are ignored. The new entry carries only a name, a MAC and
                // the found flag, with no holder id or code.
                if (!flag) {
                    if (nameEquals(mHomePileInfoResponse.getHolderCustomName(), anEquals)) {
                        HomePileListSyncRequest pileInfo = new HomePileListSyncRequest();
                        pileInfo.setBluetoothMacAddress(address);
                        pileInfo.setHolderName(anEquals.trim());
                        pileInfo.setFounded(true);
                        mDeviceList.add(pileInfo);
                        mNearbyDeviceList.add(pileInfo);
                        mHomeBluetoothAdapter.setData(mDeviceList);
                        mHomeBluetoothAdapter.notifyItemChanged(mDeviceList.indexOf(pileInfo));
                    }
                }
            } else {
                // Filtered mode hides the loading dialog on each scan result and then looks for an
                // entry with exactly this name.
                HHLog.d("onDeviceFounded hide dialog");
                hideLoading();
                // On an exact-name hit, the MAC and found flag are updated only when the MAC
                // changed; an unchanged MAC was already handled by the MAC loop above.
                HomePileListSyncRequest pileInfo = checkContains(anEquals);
                if (pileInfo!=null){
                    if (!TextUtils.equals(pileInfo.getBluetoothMacAddress(),address)){
                        pileInfo.setBluetoothMacAddress(address);
                        pileInfo.setFounded(true);
                        mHomeBluetoothAdapter.setData(mDeviceList);
                        mHomeBluetoothAdapter.notifyItemChanged(mDeviceList.indexOf(pileInfo));
                    }
                }else {
                    // With nothing listed, a device named like this pile is added as the only
                    // entry.
                    if (mDeviceList.isEmpty()) {
                        if (nameEquals(mHomePileInfoResponse.getHolderCustomName(), anEquals)) {
                            HomePileListSyncRequest reqPileInfo = new HomePileListSyncRequest();
                            reqPileInfo.setHolderName(anEquals);
                            reqPileInfo.setBluetoothMacAddress(address);
                            reqPileInfo.setFounded(true);
                            mDeviceList.add(reqPileInfo);
                            mNearbyDeviceList.add(reqPileInfo);
                            mHomeBluetoothAdapter.setData(mDeviceList);
                            mHomeBluetoothAdapter.notifyItemChanged(mDeviceList.indexOf(reqPileInfo));
                        }
                    } else {
                        // Otherwise the looser nameEquals check updates only the first matching
                        // entry.
                        for (HomePileListSyncRequest info : mDeviceList) {
                            HHLog.d("onDeviceFounded: mDeviceList"+info.getHolderName().trim()+"..."+anEquals.trim());
                            if (nameEquals(info.getHolderName().trim(),anEquals.trim())) {
                                if (!TextUtils.equals(info.getBluetoothMacAddress(),address)){
                                    info.setBluetoothMacAddress(address);
                                }
                                info.setFounded(true);
                                mHomeBluetoothAdapter.notifyItemChanged(mDeviceList.indexOf(info));
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Both end-of-scan callbacks rebind the adapter so the found flags are redrawn.
        @Override
        public void onSearchStopped() {
            HHLog.d("扫描结束");
            initAdapter();
        }

        @Override
        public void onSearchCanceled() {
            HHLog.d("扫描取消");
            initAdapter();
        }
    };

    /**
     * Returns false when either name is empty. Otherwise it is true when the trimmed names are
     * equal or the untrimmed upper-cased names are. For example, "Pile-A" and "PILE-A" match
     * through the upper-case check. "Pile-A " and "pile-a" match neither way, because the first
     * check keeps case and the second keeps the trailing space.
     */
    private boolean nameEquals(String mName,String aName){
        if (TextUtils.isEmpty(mName)||TextUtils.isEmpty(aName)){
            return false;
        }
        try {
            // toUpperCase here uses the default locale.
            return TextUtils.equals(mName.trim(),aName.trim())||TextUtils.equals(mName.toUpperCase(),aName.toUpperCase());
        }catch (Exception e){
            return false;
        }

    }

    /**
     * Walks every characteristic of every service and files its service and characteristic UUIDs
     * by whether the UUID text contains ff01, ff02, ff03 or ff04; ff01 is stored as read and ff02
     * as write. For a UUID such as 0000ff01-0000-1000-8000-00805f9b34fb the match is on the short
     * id inside it. If several characteristics contain the same substring, the last one visited
     * wins.
     */
    private void selectWriteAndReadUUID(BleGattProfile data) {
        List<BleGattService> services = data.getServices();
        for (BleGattService service : services) {
            List<BleGattCharacter> chars = service.getCharacters();
            for (BleGattCharacter character : chars) {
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
    }


    /**
     * Receives connect status per MAC; it is registered on row taps, in onResume and in initData.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // status 16: connected, 32: disconnected
            HHLog.d("蓝牙是否已连接:mac=" + mac + ",status=" + (status == 16));
            // Any status change stops an ongoing scan.
            mConnected = (status == 16);
            stopSearchDevice();
            // On disconnect, a user-started connection is reopened through connectDeviceIfNeeded.
            // After a user disconnect, where the click flag was cleared, the dialog closes after 2
            // s and the listener is removed if this MAC is no longer the chosen device.
            if (status == 32) {
                if (BluetoothManager.getInstance().isClickConnected()) {
                    connectDeviceIfNeeded();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            if (mDevice == null || !mac.equals(mDevice.getAddress())) {
                                ClientManager.getClient().unregisterConnectStatusListener(mac, mConnectStatusListener);
                            }
                        }
                    }, 2000);
                }
                // The connection is marked down at once, and the list is rebuilt after 2 s unless
                // the activity has been destroyed by then.
                BluetoothManager.getInstance().setBluetoothConnected(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HHContextExtKt.checkDestroy(HomeBluetoothActivity.this)) {
                            initAdapter();
                        }
                    }
                },2000);

            }
        }
    };

    /**
     * Restarts scanning and re-registers the listeners removed in onPause; searchDevice ignores
     * the call if a scan is already flagged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchDevice();
        ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);
        if (mDevice != null) {
            ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
        }
    }

    /**
     * Stops scanning and removes the listeners while the screen is hidden, and clears pending Rx
     * work, which cancels the 5 s auth fallback timer and the Bluetooth-open task.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopSearchDevice();
        ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
        if (mDevice != null) {
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
        }
        if (disposable != null)
            disposable.clear();
    }

    /**
     * Drops the delayed runnables posted by mConnectStatusListener so they don't touch the views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows a toast with the clear-data success or failure text; a null response shows nothing.
     */
    @Override
    public void onBleDeleteData(HomeNormalResult response) {
        if (response != null) {
            if (response.data) {
                ToastManager.buildManager().showSuccessToast(getResources().getString(R.string.home_bluetooth_clear_data_success));
            } else {
                ToastManager.buildManager().showSuccessToast(getResources().getString(R.string.home_bluetooth_clear_data_failed));
            }
        }
    }

    /**
     * Replaces both lists with the presenter's list. Every entry starts as not found, except the
     * globally remembered device: it takes the remembered MAC when one is stored and is marked
     * found only if its pile is still connected.
     */
    @Override
    public void onBleConnectListResult(List<HomePileListSyncRequest> response) {
        if (response != null) {
            mNearbyDeviceList.clear();
            mDeviceList.clear();
            for (HomePileListSyncRequest info : response) {
                info.setFounded(false);
                if (ConstantManager.CURRENT_DEVICE != null) {
                    if (TextUtils.equals(ConstantManager.CURRENT_DEVICE.getHolderId(), info.getHolderId())) {
                        if (!TextUtils.isEmpty(ConstantManager.CURRENT_DEVICE.getBluetoothMacAddress())) {
                            info.setBluetoothMacAddress(ConstantManager.CURRENT_DEVICE.getBluetoothMacAddress());
                        }
                        info.setFounded(BluetoothManager.getInstance().isBluetoothConnected(info.getHolderId()));
                    }
                }
            }
            // The nearby list keeps every pile; the shown list keeps all of them in show-all mode,
            // or otherwise only those whose holder code equals this pile's code.
            mNearbyDeviceList.addAll(response);
            if (isAllChoose) {
                mDeviceList.addAll(response);
                // In show-all mode the adapter gets the response list itself, which holds the same
                // entries as mDeviceList.
                mHomeBluetoothAdapter.setData(response);
                mHomeBluetoothAdapter.notifyDataSetChanged();
            } else {
                for (HomePileListSyncRequest info : response) {
                    if (TextUtils.equals(mPileCode, info.getHolderCode())) {
                        mDeviceList.add(info);
                    }
                }
                mHomeBluetoothAdapter.setData(mDeviceList);
                mHomeBluetoothAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the auth reply; clearing the disposable first cancels the 5 s fallback timer from
     * connectDevice.
     */
    @Override
    public void onBleConnectAuth(HomeNormalResult response) {
        if (disposable != null)
            disposable.clear();
        hideLoadingDialog();
        if (response.data) {
            // The success toast appears only when the pile was not already marked connected, so a
            // repeated auth on a live link shows no toast.
            if (!BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                ToastManager.buildManager().showToast(getString(R.string.home_bluetooth_connect_success), 1500);
            }
            BluetoothManager.getInstance().setBluetoothConnected(true);
            refreshDevice(true);
            updateDevice2Database();
        } else {
            // A rejected auth still counts as success when BluetoothManager reports a current pile
            // network value of 0; any other value disconnects, shows the not-bound toast and sets
            // isAuthFailed.
            if (BluetoothManager.getInstance().getCurPileNetwork() == 0) {
                if (!BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    ToastManager.buildManager().showToast(getString(R.string.home_bluetooth_connect_success), 1500);
                }
                BluetoothManager.getInstance().setBluetoothConnected(true);
                refreshDevice(true);
                updateDevice2Database();
            } else {
                ClientManager.getClient().disconnect(mDevice.getAddress());
                ToastManager.buildManager().showToast(getString(R.string.home_bluetooth_connect_failed_not_bind), 1500);
                BluetoothManager.getInstance().setBluetoothConnected(false);
                refreshDevice(false);
                isAuthFailed = true;
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();
        HHLog.d("hideLoadingDialog");
    }

    /**
     * Saves the connected device's address on the stored pile record for mPileId, looked up by the
     * current URL state and user id. Only the first list entry with that id is handled, nothing is
     * written if there is none, and mDevice must be set.
     */
    private void updateDevice2Database() {
        for (HomePileListSyncRequest info : mDeviceList) {
            if (TextUtils.equals(info.getHolderId(), mPileId)) {
                HHLog.d("updateDevice2Database: " + info.getHolderId());
                // An entry flagged as needing sync first has its pile BLE data cleared through
                // BluetoothManager.
                if (info.isNeedSync()) {
                    BluetoothManager.getInstance().ClearPileBleData();
                }
                HomePileInfoDao pileInfoDao = HomePileDatabase.getInstance(this)
                        .getHomePileDao();
                HomePileInfoResponse pileInfo = pileInfoDao.queryHomePileInfoById(mPileId, ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                if (pileInfo != null) {
                    pileInfo.setBluetoothAddress(mDevice.getAddress());
                    pileInfoDao.updateHomePile(pileInfo);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_show_all_bluetooth) {
            // Flips the filter and rebuilds mDeviceList from mNearbyDeviceList.
            isAllChoose = !isAllChoose;
            if (isAllChoose) {
                mDeviceList.clear();
                mDeviceList.addAll(mNearbyDeviceList);
                mHomeBluetoothAdapter.setData(mDeviceList);
                mHomeBluetoothAdapter.notifyDataSetChanged();
                mIvChoose.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_bluetooth_choose));
            } else {
                mDeviceList.clear();
                for (HomePileListSyncRequest info : mNearbyDeviceList) {
                    // Filtered mode keeps the entries named like this pile and resets their found
                    // flag, so they show as not found until the next scan result marks them again.
                    if (nameEquals(info.getHolderName(), mHomePileInfoResponse.getHolderCustomName())) {
                        info.setFounded(false);
                        mDeviceList.add(info);
                    }
                }
                mHomeBluetoothAdapter.setData(mDeviceList);
                mHomeBluetoothAdapter.notifyDataSetChanged();
                mIvChoose.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_unchoose));
            }
        } else if (viewId == R.id.rl_auto_connect) {
            // The new value is saved under auto_connect, which initData reads to pick the icon.
            isAutoConnect = !isAutoConnect;
            if (isAutoConnect) {
                mIvAutoConnect.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_bluetooth_choose));
            } else {
                mIvAutoConnect.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_unchoose));
            }
            SharedPreferenceUtils.put("auto_connect", isAutoConnect);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void refreshDevice(boolean success) {
    }

    /**
     * Creates the layout manager and adapter only on the first call; later calls just rebind
     * mDeviceList, and connect and scan callbacks use this to refresh the list.
     */
    private void initAdapter() {
        if (mHomeBluetoothAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvBluetooth.setLayoutManager(manager);
            mHomeBluetoothAdapter = new HomeBluetoothAdapter(this, mDeviceList);
            mRvBluetooth.setAdapter(mHomeBluetoothAdapter);
            mHomeBluetoothAdapter.setBluetoothItemClick(new HomeBluetoothAdapter.OnBluetoothItemClickListener() {
                @Override
                public void onItemClick(int position, HomePileListSyncRequest info) {
                    // The stored address goes through StringUtils.string2Mac before it is compared
                    // or used to look up the device.
                    String mac = StringUtils.string2Mac(info.getBluetoothMacAddress());
                    HHLog.d("mac " + mac + " ");
                    // Tapping a different row first removes the old device's listener and
                    // disconnects it, then connects to the new one.
                    if (mDevice != null && !mac.equals(mDevice.getAddress())) {
                        ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                        ClientManager.getClient().disconnect(mDevice.getAddress());
                        mConnected = false;
                    } else if (mDevice != null && mac.equals(mDevice.getAddress())) {
                        ClientManager.getClient().disconnect(mac);
                        BluetoothManager.getInstance().setClickConnected(false);
                        //点击断开，就设置当前设备为null
                        mDevice = null;
                        ConstantManager.CURRENT_DEVICE = null;
                        SharedPreferenceUtils.remove("last_bluetooth_device");
                        mConnected = false;
                        showLoadingDialog();
                        return;
                    }

                    // Scanning stops before connecting, and the status listener is registered
                    // before connectDeviceIfNeeded so events from this attempt are seen.
                    stopSearchDevice();
                    mDevice = BluetoothUtils.getRemoteDevice(mac);
                    if (mDevice != null && !TextUtils.isEmpty(mDevice.getAddress())) {
                        HHLog.d("item点击事件：" + mDevice.getAddress());
                        ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                        connectDeviceIfNeeded();
                    }
                }
            });
        } else {
            mHomeBluetoothAdapter.setData(mDeviceList);
            mHomeBluetoothAdapter.notifyDataSetChanged();
        }
    }
}
