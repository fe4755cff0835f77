package com.evrilin.chargehomeclient.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.VersionWarnBean;
import com.evrilin.chargehomeclient.bean.event.HomeBleEvent;
import com.evrilin.chargehomeclient.bean.event.HomeChargeDataEvent;
import com.evrilin.chargehomeclient.bean.event.HomeChargeStatusEvent;
import com.evrilin.chargehomeclient.bean.event.HomePileNetEvent;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomeLoginResponse;
import com.evrilin.chargehomeclient.bean.response.HomeOAuthResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver;
import com.evrilin.chargehomeclient.callback.HomeItemClickCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomeChargeContract;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.dialog.HomeProtocolDialog;
import com.evrilin.chargehomeclient.fragment.HomePileChargeFragment;
import com.evrilin.chargehomeclient.http.HttpDataUtils;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.presenter.HomeChargePresenter;
import com.evrilin.chargehomeclient.utils.FTPManager;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.activity.CommonScanCaptureActivity;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonInputDialog;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.ActivityHelper;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeChargeActivity extends BaseMvpActivity<HomeChargePresenter> implements HomeChargeContract.View, View.OnClickListener {
    /**
     * Listens for connectivity changes and for the "com.pile.sync_action" broadcast; it is
     * registered in initView and unregistered in onDestroy.
     */
    private HomeNetworkBroadcastReceiver receiver;
    /**
     * Index into pileInfoResponseList of the pile the user is viewing. It is shared by the socket
     * request, the FTP request and every HomeChargeDataEvent post, and showPileListPage resets it
     * to 0 when it falls outside the list.
     */
    private int choosePosition = 0;//选择桩的位子
    /**
     * This list object is kept for the life of the activity; showPileListPage replaces its
     * contents in place, so events that already hold a reference to it see later status updates.
     */
    private List<HomePileInfoResponse> pileInfoResponseList = new ArrayList<>();//桩列表集合
    private TitleBarManager titleBarManager;//标题栏
    private HomePileChargeFragment mFragment;//充电桩信息fragment
    private FragmentManager mFragmentManager;//fragment管理
    private CommonInputDialog mBindingDialog;//绑定桩dialog
    private CommonSubmitDialog mBindingErrorDialog;//绑定桩失败提示dialog
    /**
     * Holds the database and polling subscriptions; onDestroy clears it. The Bluetooth polling
     * timer also clears it, which disposes everything else still held here.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Kept apart from disposable so a new upgrade-file check can cancel only the previous download
     * chain, without touching the database work.
     */
    private CompositeDisposable downloadDisposable = new CompositeDisposable();
    /**
     * Last pile chosen in the fragment; a click on the same index skips the socket and FTP
     * requests.
     */
    private int lastPosition = 0;//上次选择的桩
    private int lastPileStatus = 0;//上次桩状态

    @Override
    public int getContentView() {
        return R.layout.home_activity_charge;
    }

    @Override
    public void initTitleBar() {
        titleBarManager = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBarManager, this);
        // Tapping the back image closes the screen; the tracking call after finish() still records
        // the click.
        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBarManager.setLeftImageLongListening(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        titleBarManager.setTitleText(getString(R.string.home_charge_title));
        titleBarManager.setTitleBold();
        titleBarManager.setRightText(getString(R.string.home_pile_title));
        // Opens HomePileSettingActivity with request code 1001 and the whole pile list. Every exit
        // path calls trackViewOnClick, so the click is recorded even when it is ignored.
        titleBarManager.setRightTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When FastClickUtils.check returns true, the click is dropped.
                if (FastClickUtils.check(view)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With no piles there is nothing to configure, so the settings page is not opened.
                if (pileInfoResponseList == null || pileInfoResponseList.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Bundle bundle = new Bundle();
                // The cast works because pileInfoResponseList is an ArrayList. Every element must
                // also be Serializable, or writing the bundle fails.
                bundle.putSerializable("PILE_LIST", (Serializable) pileInfoResponseList);
                bundle.putInt("PILE_POSITION", choosePosition);
                Intent intent = new Intent(HomeChargeActivity.this, HomePileSettingActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1001);
                // The settings page is already started at this point; this bound check only guards
                // the tracking lookup below.
                if (choosePosition >= pileInfoResponseList.size()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                HomePileTrackUtils.trackerButtonPressByType("050104", pileInfoResponseList.get(choosePosition).getHolderId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // In the radar theme, every toast shown through ToastManager uses these loading, success,
        // warn and error backgrounds.
        if (ThemeUtils.getInstance().isRadarVersion()) {
            ToastManager.buildManager().setCustomTheme(
                    R.drawable.normelio_shape_charge_loading_bg,
                    R.drawable.home_pile_toast_success,
                    R.drawable.home_pile_toast_warn,
                    R.drawable.common_toast_error);
        }
    }

    @Override
    public void initStatusBar() {

        // The base status-bar setup is skipped in the Normelio theme.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }

        // The radar theme keeps the status bar as it is and paints the title bar white instead.
        // That branch reads titleBarManager, so initTitleBar must have set it first.
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            titleBarManager.seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }

    }

    @Override
    public void initView() {
        // The socket is initialised here, but the callback that reacts to its messages is
        // registered in onResume through doRegisterReceiver.
        SocketManager.getInstance().initSocket(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // An incoming pile list replaces the current contents only when it is non-empty. A
                // missing or empty extra leaves the list empty until the presenter's data arrives.
                List<HomePileInfoResponse> pileList = (List<HomePileInfoResponse>) bundle.getSerializable("PILE_LIST");
                if (pileList != null && !pileList.isEmpty()) {
                    //桩名字list集合
                    pileInfoResponseList.clear();
                    pileInfoResponseList.addAll(pileList);
                }
            }
        }
        receiver = new HomeNetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This is the same action that syncPileInfo broadcasts on every resume, so this receiver
        // handles that sync request.
        filter.addAction("com.pile.sync_action");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is added or shown on each resume and hidden again in onPause, so it is only
        // visible while the activity is in the foreground.
        addChargeFragment();
        doRegisterReceiver();
        // onResume runs many times, but EventBus throws if the same subscriber is registered
        // twice, so registration is guarded; the only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These global flags are refreshed on each resume. NETWORK_CONNECTED later decides whether
        // cached piles are shown or the bind page opens, and CURRENT_URL_STATE (default 1) is part
        // of every database query key.
        ConstantManager.NETWORK_CONNECTED = NetWorkUtils.isNetworkAvailable(this);
        ConstantManager.CURRENT_URL_STATE = SharedPreferenceUtils.getInt("key_url", 1);

        // The last connected device is restored from preferences only when no device is set yet,
        // and only when its holder id matches a pile in the current list. If nothing is stored,
        // Gson returns null and the step is skipped.
        if (ConstantManager.CURRENT_DEVICE == null) {
            //当前选择的连接桩
            String lastDeviceStr = SharedPreferenceUtils.getString("last_bluetooth_device");
            HomePileListSyncRequest device = new Gson().fromJson(lastDeviceStr, HomePileListSyncRequest.class);
            if (device != null) {
                for (HomePileInfoResponse pileInfoResponse : pileInfoResponseList) {
                    if (TextUtils.equals(pileInfoResponse.getHolderId(), device.getHolderId())) {
                        ConstantManager.CURRENT_DEVICE = device;
                    }
                }
            }
        }
        // The connection listener needs a MAC address, so it is attached only when
        // BluetoothManager already has a current device.
        if (!TextUtils.isEmpty(BluetoothManager.getInstance().getCurrentMac())) {
            ClientManager.getClient().registerConnectStatusListener(BluetoothManager.getInstance().getCurrentMac(), bleConnectListener);
        }
        // Order matters here: the reconnect check and the network-status refresh read the list and
        // position restored above, and the sync broadcast goes last.
        checkBleConnect();
        checkPileNetworkStatus();
        syncPileInfo();
    }

    /**
     * Sends the sync action to the receiver registered in initView.
     */
    private void syncPileInfo() {
        Intent intent = new Intent();
        intent.setAction("com.pile.sync_action");
        sendBroadcast(intent);
    }

    /**
     * Copies the Bluetooth-reported network status onto the pile that BluetoothManager calls
     * current. This happens only when the selected pile is connected over Bluetooth. A
     * HomeChargeDataEvent is posted only if at least one value actually changed, which avoids
     * redrawing the fragment for nothing.
     */
    private void checkPileNetworkStatus() {

        // Stops when the list is empty or choosePosition is past its end, so the get() calls below
        // stay in range.
        if (pileInfoResponseList.isEmpty() || choosePosition >= pileInfoResponseList.size()) {
            return;
        }

        if (pileInfoResponseList.get(choosePosition) == null) {
            return;
        }

        if (!BluetoothManager.getInstance().isBluetoothConnected(pileInfoResponseList.get(choosePosition).getHolderId())) {
            return;
        }
        boolean isNeedRefresh = false;
        for (HomePileInfoResponse pileInfoResponse : pileInfoResponseList) {
            if (TextUtils.equals(pileInfoResponse.getHolderId(), BluetoothManager.getInstance().getCurrentPileId())) {
                if (pileInfoResponse.getNetworkStatus() != BluetoothManager.getInstance().getCurPileNetwork()) {
                    HHLog.d("checkPileNetworkStatus need refresh");
                    pileInfoResponse.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                    isNeedRefresh = true;
                }
            }
        }
        if (isNeedRefresh) {
            EventBus.getDefault().post(new HomeChargeDataEvent(pileInfoResponseList, choosePosition));
        }
    }

    /**
     * When the phone has no network and the selected pile is not connected over Bluetooth, it asks
     * HomeNetworkBroadcastReceiver to reconnect. The bound check comes first because
     * get(choosePosition) would throw on a short list.
     */
    private void checkBleConnect() {
        if (pileInfoResponseList.size() <= choosePosition) {
            return;
        }
        if (!pileInfoResponseList.isEmpty() && pileInfoResponseList.get(choosePosition) != null) {
            //网络不可用，蓝牙重连
            if (!NetWorkUtils.isNetworkAvailable(this) && !BluetoothManager.getInstance().isBluetoothConnected(pileInfoResponseList.get(choosePosition).getHolderId())) {
                HHLog.d("checkBleConnect 发送自动连接广播");
                Intent intent = new Intent();
                intent.setAction("android.ble.conn.RECONNECT");
                // An explicit component is set so that only this app's
                // HomeNetworkBroadcastReceiver gets the reconnect action.
                intent.setComponent(new ComponentName(getPackageName(), "com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver"));
                sendBroadcast(intent);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideChargeFragment();
    }

    @Override
    public void loadData() {
        HHLog.e("devlog","loadData");

        // When IS_ZEEKER_VERSION is set, data is fetched only for a logged-in user. Otherwise it
        // calls the SDK login and exits the app through ActivityHelper. The other build fetches
        // piles and the user id without a login check or a version warning.
        if(ConstantManager.IS_ZEEKER_VERSION) {
            if(HomePileManager.buildSdk().isLogin()){
                showLoadingDialog();
                presenter.getPileData();
                presenter.getOAuthData();
                presenter.getVersionWarn();
            }else {
                EvriLinApi.buildSdk().onLogin();
                ActivityHelper.getInstance().exitApp();
            }
        }else {
            showLoadingDialog();
            presenter.getPileData();
            presenter.getOAuthData();
        }
    }
    @Override
    public void onLoginSuccess(HomeLoginResponse response) {
        if(response!=null){
            SharedPreferenceUtils.put("user_token", response.getToken_type()+" "+response.getAccess_token());
            showLoadingDialog();
            presenter.getPileData();
            presenter.getOAuthData();
        }else {
            // The Room-style DAO is queried on an IO thread; showPileListPage runs on the main
            // thread because it posts UI data. Errors are swallowed, so a failed query leaves the
            // screen as it was.
            disposable.add(Observable.create((ObservableOnSubscribe<List<HomePileInfoResponse>>) emitter -> {
                        List<HomePileInfoResponse> homePileInfoResponses = HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE,HomePileManager.buildSdk().getUserId());
                        emitter.onNext(homePileInfoResponses);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(list -> {
                                        if (list != null && !list.isEmpty()) {
                                            showPileListPage(list);
                                        }
                                    },
                                    throwable -> {
                                    }));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HHLog.e("devlog","onNewIntent");
        loadData();
    }

    //添加充电桩信息fragment
    private void addChargeFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mFragment == null) {
            mFragment = new HomePileChargeFragment();
            mFragment.setOnItemClick(new HomeItemClickCallback() {
                @Override
                public void onItemClick(int position) {
                    HHLog.d("HomeChargeActivity", "onItemClick: click " + position);
                    choosePosition = position;
                    if (lastPosition == position) {
                        return;
                    }
                    List<HomePileInfoResponse> homePileInfoResponses = pileInfoResponseList;
                    if (homePileInfoResponses.isEmpty()) {
                        return;
                    }
                    // get(position) trusts the fragment to pass an index within the list.
                    if (homePileInfoResponses.get(position) == null) {
                        return;
                    }
                    sendSocketMsg(homePileInfoResponses);
                    lastPosition = position;
                    presenter.getFtpFileData(pileInfoResponseList.get(position).getHolderId());
                }
            });
        }
        if (!mFragment.isAdded()) {
            transaction.add(R.id.fl_charge_container, mFragment);
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss does not throw when the state is already saved, which can happen
        // around onResume and onPause.
        transaction.commitAllowingStateLoss();
    }

    //隐藏充电桩信息fragment
    private void hideChargeFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.hide(mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onUpdateFtpFileResult(HomeFtpUpgradeFileResponse response) {
        if (response != null) {
            // Any earlier download chain is disposed first, so only the newest response can write
            // the stored name and version.
            if (downloadDisposable != null) {
                downloadDisposable.clear();
            }
            downloadDisposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        // This return ends the emitter without onNext, so the subscriber below
                        // does nothing for this case.
                        if (response.getLastestFlag() == 1) {
                            BluetoothManager.getInstance().setUpdate(false);
                            SharedPreferenceUtils.put("update_file_name", "");
                            SharedPreferenceUtils.put("update_file_version", 0f);
                            return;
                        }
                        //从FTP服务器下载文件
                        String filename = response.getFtpFileName();
                        String lastFilename = SharedPreferenceUtils.getString("update_file_name", "");
                        float lastVersion = SharedPreferenceUtils.getFloat("update_file_version", 0f);
                        //服务器升级版本转化为float
                        float vFloat = Float.parseFloat(response.getUpgradeVersion().replace("V", "").replace("v", ""));

                        HHLog.d("onUpdateFtpFileResult: " + filename + "..." + lastFilename + "..." + vFloat + "..." + lastVersion);

                        // The file is downloaded again when either the file name or the version
                        // differs from the stored pair. For example, with a stored pair ("a.bin",
                        // 1.2f) and a response of ("a.bin", 1.3f), the old file is deleted and
                        // fetched again.
                        if (!TextUtils.equals(response.getFtpFileName(), lastFilename) || lastVersion != vFloat) {
                            if (!TextUtils.isEmpty(lastFilename)) {
                                File lastFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), lastFilename);
                                if (lastFile.exists()) {
                                    HHLog.d("file length:" + lastFile.length());
                                    lastFile.delete();
                                }
                            }
                        } else {
                            // With the same name and version, the download is skipped only while
                            // the file is still on disk; a deleted file is downloaded again.
                            if (!TextUtils.isEmpty(lastFilename)) {
                                File lastFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), lastFilename);
                                if (lastFile.exists()) {
                                    HHLog.d("file length:" + lastFile.length());
                                    return;
                                }
                            }
                        }

                        try {
                            FTPManager ftpManager = new FTPManager();
                            // When connect() returns false, no download is tried and the stored
                            // name and version stay unchanged. closeFTP runs in both cases.
                            if (ftpManager.connect(response.getFtpAddress(), response.getFtpPort(),
                                    response.getFtpName(),
                                    response.getFtpPassWord())) {
                                boolean success = ftpManager.downloadFile(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), response.getFtpBasePath() + response.getFtpFileName());
                                HHLog.d("onUpdateFtpFileResult: " + success + " filename " + response.getFtpFileName());
                                if (success) {
                                    BluetoothManager.getInstance().setUpdate(true);
                                    SharedPreferenceUtils.put("update_file_name", filename);
                                    SharedPreferenceUtils.put("update_file_version", vFloat);

                                } else {
                                    BluetoothManager.getInstance().setUpdate(false);
                                    SharedPreferenceUtils.put("update_file_name", "");
                                    SharedPreferenceUtils.put("update_file_version", 0f);
                                }
                            }
                            ftpManager.closeFTP();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        emitter.onNext(response.getFtpFileName());
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(fileName -> {
                                if (!TextUtils.isEmpty(fileName)) {
                                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
                                    if (file.exists()) {
                                        HHLog.d("file length:" + file.length());
                                    }
                                }

                                HHLog.d("onPileInfoResult: 11");
                            }, throwable -> {
                                HHLog.d("onPileInfoResult: 22" + throwable.toString());
                            }));
        }
    }

    @Override
    public void onVersionWarnSuccess(VersionWarnBean response) {
        // The dialog appears only for a low-version response with a non-empty reminder text.
        if(response!=null && response.isLowVersion() && !TextUtils.isEmpty(response.getRemindDesc())){
            HHLog.e("devlog","onVersionWarnSuccess");
            CommonSubmitDialog commonSubmitDialog = new CommonSubmitDialog(this);
            commonSubmitDialog.setDialogMessage(response.getRemindDesc());
            commonSubmitDialog.setCancelButtonText("取消");
            commonSubmitDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    commonSubmitDialog.dismiss();
                }
            });
            commonSubmitDialog.setSureButtonText("去升级");
            commonSubmitDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    commonSubmitDialog.dismiss();
                    // The about page is opened only when the response names a pile; without a
                    // holder id the sure button just closes the dialog.
                    if(!TextUtils.isEmpty(response.getHolderId())){
                        Intent intent = new Intent(HomeChargeActivity.this,HomePileAboutActivity.class);
                        intent.putExtra("PILE_ID",response.getHolderId());
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The dialog is shown 2000 ms later through a Handler on the calling thread's looper,
            // which is the main thread for this presenter callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commonSubmitDialog.show();
                }
            },2000);
        }

    }

    //桩加载页面
    private void showPileListPage(List<HomePileInfoResponse> list) {
        pileInfoResponseList.clear();
        pileInfoResponseList.addAll(list);
        if (choosePosition >= pileInfoResponseList.size()) {
            choosePosition = 0;
        }
        for (HomePileInfoResponse pileInfoResponse : pileInfoResponseList) {
            if (TextUtils.equals(pileInfoResponse.getHolderId(), BluetoothManager.getInstance().getCurrentPileId())) {
                if (BluetoothManager.getInstance().isBluetoothConnected(pileInfoResponse.getHolderId())) {
                    pileInfoResponse.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                }
            }
        }
        EventBus.getDefault().post(new HomeChargeDataEvent(pileInfoResponseList, choosePosition));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleUpdateEvent(HomeBleEvent.BleUpdatePileInfoEvent event) {
        if (BluetoothManager.getInstance().isBluetoothConnected(BluetoothManager.getInstance().getCurrentPileId())) {
            if (event != null) {
                for (HomePileInfoResponse pileInfoResponse : pileInfoResponseList) {
                    if (TextUtils.equals(pileInfoResponse.getHolderId(), BluetoothManager.getInstance().getCurrentPileId())
                            && BluetoothManager.getInstance().isBluetoothConnected(pileInfoResponse.getHolderId())) {
                        pileInfoResponse.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                        HHLog.d("桩网络状态： " + BluetoothManager.getInstance().getCurPileNetwork());
                    } else {
                        if (NetWorkUtils.isNetworkAvailable(this)) {
                            pileInfoResponse.setNetworkStatus(pileInfoResponse.getNetworkStatus());
                        } else {
                            pileInfoResponse.setNetworkStatus(0);
                        }
                    }
                }
                EventBus.getDefault().post(new HomeChargeDataEvent(pileInfoResponseList, choosePosition));
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkUpdateEvent(HomePileNetEvent event) {
        if (pileInfoResponseList.isEmpty()) {
            return;
        }
        presenter.getPileData();
    }

    /**
     * 校验协议状态
     */
    private void checkProtocolConfirm() {
        String userId = HomePileManager.buildSdk().getUserId();
        List<HomePileInfoResponse> homePileInfoResponses = HomePileDatabase.getInstance(this).getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, userId);
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            if (homePileInfoResponses != null && !homePileInfoResponses.isEmpty()) {
                // Only the first cached row is checked; with no cached rows, no dialog is shown.
                if (!homePileInfoResponses.get(0).isAgreeUserProtocol()) {
                    showProtocolDialog();
                }
            }
        } else {
            new HttpDataUtils().getProtocolStatus(new HttpDataUtils.UserProtocolStatusCallback() {
                @Override
                public void onSuccess(int status) {
                    if (status == 0) {
                        showProtocolDialog();
                    } else {
                        //更新数据
                        for (HomePileInfoResponse homePileInfoResponse : homePileInfoResponses) {
                            homePileInfoResponse.setAgreeUserProtocol(true);
                        }
                        HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().updateHomePileList(homePileInfoResponses);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (homePileInfoResponses != null && !homePileInfoResponses.isEmpty()) {
                        //判断是否同意过协议
                        if (!homePileInfoResponses.get(0).isAgreeUserProtocol()) {
                            showProtocolDialog();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onPileSuccess(List<HomePileInfoResponse> list) {
        //数据库操作,先获取之前的数据，再插数据
        if (list == null) {//请求失败
            //加载数据库数据，展示
            disposable.add(Observable.create((ObservableOnSubscribe<List<HomePileInfoResponse>>) emitter -> {
                        // On the failure path the cache is read first. If the phone is online the
                        // table is then wiped and the bind page opens. Offline, the cached piles
                        // are shown and the terms check runs.
                        List<HomePileInfoResponse> homePileInfoResponses = HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                        if (ConstantManager.NETWORK_CONNECTED) {
                            //有网络时删除本地保存的数据
                            HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().deleteHomePileListInfo();
                        }
                        emitter.onNext(homePileInfoResponses);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(localList -> {
                                        if (!ConstantManager.NETWORK_CONNECTED) {
                                            showPileListPage(localList);
                                            checkProtocolConfirm();
                                        } else {
                                            showBindActivity();
                                        }
                                        // A socket status request is sent for the selected cached
                                        // pile on both branches of the failure path.
                                        sendSocketMsg(localList);
                                    },
                                    throwable -> {
                                    }));

        } else if (list.size() == 0) {//数据为空
            //删除数据
            HomePileDatabase.getInstance(this).getHomePileDao().deleteHomePileListInfo();
            showBindActivity();
        } else {
            showPileListPage(list);

            // The merge below writes the user id, URL state and network status 0 onto each remote
            // row before storing it. Working on a serialized copy keeps those changes out of the
            // list the fragment is showing.
            List<HomePileInfoResponse> responseCopy = deepCopy(list);
            disposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        List<HomePileInfoResponse> homePileInfoResponses = HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());

                        List<HomePileInfoResponse> insertList = new ArrayList<>();
                        List<HomePileInfoResponse> deleteList = new ArrayList<>();

                        // Remote and local rows are paired when both the holder id and the custom
                        // name are equal. Paired rows are left as they are. After the removals,
                        // the local rows that are left are deleted and the remote rows that are
                        // left are inserted. The branch only decides which list drives the nested
                        // loop.
                        if (homePileInfoResponses.size() > responseCopy.size()) {
                            for (HomePileInfoResponse localItem : homePileInfoResponses) {
                                localItem.setNetworkStatus(0);
                                localItem.setUserId(HomePileManager.buildSdk().getUserId());
                                localItem.setUrlState(ConstantManager.CURRENT_URL_STATE);
                                for (HomePileInfoResponse remoteItem : responseCopy) {
                                    remoteItem.setUserId(HomePileManager.buildSdk().getUserId());
                                    remoteItem.setNetworkStatus(0);
                                    remoteItem.setUrlState(ConstantManager.CURRENT_URL_STATE);
                                    if (TextUtils.equals(remoteItem.getHolderId(), localItem.getHolderId()) && TextUtils.equals(remoteItem.getHolderCustomName(), localItem.getHolderCustomName())) {
                                        insertList.add(localItem);
                                        deleteList.add(remoteItem);
                                    }
                                }
                            }
                            responseCopy.removeAll(deleteList);
                            homePileInfoResponses.removeAll(insertList);
                            HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().deleteHomePileInfo(homePileInfoResponses);
                            HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().insertHomePileList(responseCopy);
                        } else {
                            // For example, with remote piles {A, B} and local rows {A, C}, A is
                            // paired, C is deleted from the table and B is inserted.
                            for (HomePileInfoResponse remoteItem : responseCopy) {
                                remoteItem.setUserId(HomePileManager.buildSdk().getUserId());
                                remoteItem.setNetworkStatus(0);
                                remoteItem.setUrlState(ConstantManager.CURRENT_URL_STATE);
                                for (HomePileInfoResponse localItem : homePileInfoResponses) {
                                    localItem.setUserId(HomePileManager.buildSdk().getUserId());
                                    localItem.setNetworkStatus(0);
                                    if (TextUtils.equals(localItem.getHolderId(), remoteItem.getHolderId()) && TextUtils.equals(localItem.getHolderCustomName(), remoteItem.getHolderCustomName())) {
                                        insertList.add(remoteItem);
                                        deleteList.add(localItem);
                                    }
                                }
                            }
                        }
                        responseCopy.removeAll(insertList);
                        homePileInfoResponses.removeAll(deleteList);
                        HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().deleteHomePileInfo(homePileInfoResponses);
                        HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().insertHomePileList(responseCopy);
                        emitter.onNext("");
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(str -> {
                                        // After the table is updated, each pile's details are
                                        // requested. onPileAboutSuccess then writes them into the
                                        // stored rows.
                                        for (HomePileInfoResponse pileInfoResponse : pileInfoResponseList) {
                                            presenter.getPileAboutData(pileInfoResponse.getHolderId());
                                        }
                                        checkProtocolConfirm();

                                        // choosePosition was clamped by showPileListPage at the
                                        // start of this branch, so it indexes into the non-empty
                                        // list shown there.
                                        presenter.getFtpFileData(pileInfoResponseList.get(choosePosition).getHolderId());
                                        sendSocketMsg(pileInfoResponseList);
                                    },
                                    throwable -> {
                                    }));
        }

    }

    /**
     * Copies a list through Java serialization, so the list and every element must be
     * Serializable. On any failure it prints the error and returns an empty list instead of null.
     */
    public static <E> List<E> deepCopy(List<E> original) {
        List<E> copy = null;
        try {
            //java对象序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(original);
            //java对象反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            copy = (List<E>) in.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            copy = new ArrayList<>();
        }
        return copy;
    }

    @Override
    public void onPileFailed(String message) {
        // Follows the same path as a null pile list: the cache is read, and the table is wiped
        // when the phone is online. Offline, cached piles are shown; online, the bind page opens.
        // This path runs no terms check and sends no socket request.
        disposable.add(Observable.create((ObservableOnSubscribe<List<HomePileInfoResponse>>) emitter -> {
                    List<HomePileInfoResponse> homePileInfoResponses = HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                    if (ConstantManager.NETWORK_CONNECTED) {
                        HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().deleteHomePileListInfo();
                    }
                    emitter.onNext(homePileInfoResponses);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(list -> {
                                    if (!ConstantManager.NETWORK_CONNECTED) {
                                        showPileListPage(list);
                                    } else {
                                        showBindActivity();
                                    }
                                },
                                throwable -> {
                                }));
    }

    @Override
    public void onAddPileSuccess(HomeNormalResult result) {
        // A successful bind shows a toast and reloads the piles. A failed one closes the input
        // dialog and shows a dialog chosen by the result code.
        if (result.isSuccess()) {//添加成功
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_binding_success_title));
            showLoadingDialog();
            presenter.getPileData();
        } else {//添加失败
            dismissBindingDialog();
            //添加失败
            showBindingErrorDialog(result);
        }

    }

    @Override
    public void onAddPileFailed() {
        ToastManager.buildManager().showToast(getString(R.string.home_charge_add_pile_failed), 1500);
    }

    @Override
    public void onAuthResult(HomeOAuthResponse response) {
        // The returned id becomes the user id that keys every pile query and insert in the local
        // table.
        if (response != null && !TextUtils.isEmpty(response.getId())) {
            HHLog.d("onAuthResult: " + response.getId());
            //后台用户的用户标识
            HomePileManager.buildSdk().setUserId(response.getId());
        }
    }

    @Override
    public void onPileAboutSuccess(HomePileInfoResponse pileAbout) {
        if (pileAbout == null) {
            return;
        }
        disposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    HomePileInfoResponse homePileInfoResponse = HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().queryHomePileInfoById(pileAbout.getHolderId(), ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                    if (homePileInfoResponse != null) {
                        homePileInfoResponse.setSoftwareVersion(pileAbout.getSoftwareVersion());
                        homePileInfoResponse.setHardwareVersion(pileAbout.getHardwareVersion());
                        homePileInfoResponse.setActiveTime(pileAbout.getActiveTime());
                        homePileInfoResponse.setSoftwareUpdate(pileAbout.isSoftwareUpdate());
                        homePileInfoResponse.setOwner(pileAbout.isOwner());
                        HomePileDatabase.getInstance(HomeChargeActivity.this).getHomePileDao().updateHomePile(homePileInfoResponse);
                    }
                    emitter.onNext("");
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(list -> {
                                },
                                throwable -> {

                                }));
    }

    /**
     * Asks the socket server for the status of the selected pile in the given list; nothing is
     * sent while the socket is disconnected. The reply comes back in mSocketCallback under the
     * same event name.
     */
    private void sendSocketMsg(List<HomePileInfoResponse> list) {

        if (SocketManager.getInstance().connectStatus()) {
            HomePileBodyBean bodyBean = new HomePileBodyBean();
            bodyBean.setHolderId(list.get(choosePosition).getHolderId());
            SocketManager.getInstance().senMessage("getHolderStatus", bodyBean);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request 1000 is the scanner started from the binding dialog. The scanned code fills
            // its first field, but only while that dialog is still showing.
            if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {//扫码结果
                String str = data.getStringExtra("scan_code_result");
                if (mBindingDialog != null && mBindingDialog.isShowing()) {
                    mBindingDialog.setOneText(str);
                }
            } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                showLoadingDialog();
                choosePosition = data.getIntExtra("PILE_POSITION", 0);
                presenter.getPileData();
            }

        }
    }

    //需要绑定桩时，跳转绑定桩页面，销毁原页面
    private void showBindActivity() {
        startActivity(new Intent(this, HomePileBindActivity.class));
        finish();
    }

    //显示绑定桩dialog
    private void showBindingDialog() {
        dismissBindingDialog();
        mBindingDialog = new CommonInputDialog(this);
        mBindingDialog.setTitleText(getString(R.string.home_binding_title));
        mBindingDialog.setEtOneHint(getString(R.string.home_binding_code));
        mBindingDialog.setEtTwoHint(getString(R.string.home_binding_key));
        mBindingDialog.setOneTextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mBindingDialog.setTwoTextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // With a maximum length of 6 and the length check in the sure handler, the binding key
        // must be exactly 6 characters; "12345" is rejected and "123456" is sent.
        mBindingDialog.setTwoTextMaxLength(6);
        mBindingDialog.setOneTextMaxLength(20);
        mBindingDialog.setTvDes(getString(R.string.home_binding_source));
        TextView tvDes = (TextView) mBindingDialog.findViewById(R.id.tv_des);
        ImageView ivOneImage = (ImageView) mBindingDialog.findViewById(R.id.iv_one_image);
        tvDes.setTextSize(12f);
        mBindingDialog.setDesTextColor(getResources().getColor(R.color.hh_common_app_color));
        mBindingDialog.setSureText(getString(R.string.home_binding));

        if (ThemeUtils.getInstance().isNormelioVersion())
            mBindingDialog.setNormelioTheme();


        mBindingDialog.setOneImageDrawable(R.drawable.home_sacancode);
        mBindingDialog.setOnTvDesClickListener(new CommonInputDialog.OnTvDesClickListener() {
            @Override
            public void onDesClick() {

            }
        });
        // Cancelling the binding dialog closes the whole activity.
        mBindingDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        mBindingDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View view, String pileCode, String bindingKey) {
                if (TextUtils.isEmpty(pileCode)) {
                    ToastManager.buildManager().showToast(getString(R.string.home_charge_input_pile_code), 1500);
                } else {
                    if (TextUtils.isEmpty(bindingKey) || bindingKey.length() < 6) {
                        ToastManager.buildManager().showToast(getString(R.string.home_charge_input_pile_key), 1500);
                    } else {
                        mBindingDialog.dismiss();
                        showLoadingDialog();
                        HomeAddPileRequest request = new HomeAddPileRequest();
                        request.setHolderCode(pileCode);
                        request.setBindingKey(bindingKey);
                        presenter.getAddPileData(request);
                    }
                }

            }
        });
        mBindingDialog.setOnOneImageClickListener(new CommonInputDialog.OnOneImageClickListener() {
            @Override
            public void onClick() {
                //点击扫码
                Intent intent = new Intent(HomeChargeActivity.this, CommonScanCaptureActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        mBindingDialog.show();

    }

    //dismiss绑定桩dialog
    private void dismissBindingDialog() {
        if (mBindingDialog != null && mBindingDialog.isShowing()) {
            mBindingDialog.dismiss();
        }
    }

    //绑定桩失败提示dialog
    private void showBindingErrorDialog(HomeNormalResult result) {
        dismissBindingErrorDialog();
        mBindingErrorDialog = new CommonSubmitDialog(this);
        mBindingErrorDialog.setDialogTitle(TextUtils.isEmpty(result.msg) ? "" : result.msg);
        String code = result.code;
        if ("0301".equals(code)) {
            mBindingErrorDialog.setDialogMessageId(R.string.home_400_content);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_close));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_400));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        } else if ("0304".equals(code)) {
            mBindingErrorDialog.setDialogMessageId(R.string.home_binding_source);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.hh_common_app_color));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_close));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_reset_input));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        } else if ("0305".equals(code)) {
            mBindingErrorDialog.setDialogMessageId(R.string.home_400_content);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_400));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_reset_input));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        }

        if (ThemeUtils.getInstance().isNormelioVersion()){
            mBindingErrorDialog.setNormelioTheme();
        }

        mBindingErrorDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                // For "0305" the cancel button places the phone call. For the other codes it
                // reopens the input dialog.
                if ("0305".equals(code)) {
                    //拨打电话
                    PhoneUtils.callPhone(HomeChargeActivity.this);
                } else {
                    mBindingErrorDialog.dismiss();
                    //重新输入
                    showBindingDialog();
                }

            }
        });
        mBindingErrorDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                // For "0301" the sure button places the phone call. For the other codes, "0304"
                // and "0305" included, it reopens the input dialog.
                if ("0301".equals(code)) {
                    //拨打电话
                    PhoneUtils.callPhone(HomeChargeActivity.this);
                } else {
                    mBindingErrorDialog.dismiss();
                    showBindingDialog();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBindingErrorDialog.show();
    }

    //消失绑定桩失败提示dialog
    private void dismissBindingErrorDialog() {
        if (mBindingErrorDialog != null && mBindingErrorDialog.isShowing()) {
            mBindingErrorDialog.dismiss();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HHLog.d("onDestroy: ");
        dismissDialog();
        dismissBindingDialog();
        dismissBindingErrorDialog();
        ToastUtils.cancel();
        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
        EventBus.getDefault().unregister(this);
        if (disposable != null) {
            disposable.clear();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (!TextUtils.isEmpty(BluetoothManager.getInstance().getCurrentMac())) {
            ClientManager.getClient().unregisterConnectStatusListener(BluetoothManager.getInstance().getCurrentMac(), bleConnectListener);
        }
    }

    @Override
    public void onBleConnectListResult(List<HomePileListSyncRequest> list) {
        if (list == null || list.isEmpty()) {
            if (ConstantManager.NETWORK_CONNECTED) {
                startActivity(new Intent(this, HomePileBindActivity.class));
                finish();
            }
        }
    }


    /**
     * 注册socketio回调
     */
    private void doRegisterReceiver() {
        SocketManager.getInstance().registerSocketCallback(mSocketCallback);
    }

    /**
     * 监听service返回的数据
     */
    private SocketCallback mSocketCallback = new SocketCallback() {
        @Override
        public void onSocketConnectSuccess() {
            super.onSocketConnectSuccess();
            // Once connected, the socket is given its business parameters and subscribes to
            // "getHolderStatus", the event that sendSocketMsg uses for requests.
            SocketManager.getInstance().initBusinessParams("houseCharge", Channel.INSTANCE.current().getChannelId());
            SocketManager.getInstance().registerMessageEvent(this, "getHolderStatus");
        }

        @Override
        public void onSocketMsg(String event, String json) {
            if (!TextUtils.isEmpty(json)) {
                if (TextUtils.equals(event, "getHolderStatus")) {
                    HHLog.d("onReceive: " + json);
                    try {
                        // The pile whose holder id matches the message body takes its network
                        // status. The parsed event is then re-posted for the fragment. A malformed
                        // message or a missing body throws and is only logged.
                        HomeChargeStatusEvent homeChargeEvent = new Gson().fromJson(json, HomeChargeStatusEvent.class);
                        for (HomePileInfoResponse pileInfo : pileInfoResponseList) {
                            if (TextUtils.equals(pileInfo.getHolderId(), homeChargeEvent.getBody().getHolderId())) {
                                pileInfo.setNetworkStatus(homeChargeEvent.getBody().getNetworkStatus());
                            }
                        }
                        EventBus.getDefault().post(homeChargeEvent);
                    } catch (Exception e) {
                        HHLog.e("socketio HomeChargeStatusEvent 解析出错");
                    }
                }
            }
            HHLog.e("接收service返回的消息：" + event + "...");
        }
    };


    //连接状态监听
    private BleConnectStatusListener bleConnectListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            HHLog.i("onConnectStatusChanged: " + status);

            if (status == 16) {
                HHLog.d("is Connect ");
            } else {
                BluetoothManager.getInstance().setBluetoothConnected(false);
                BluetoothManager.getInstance().setCurPileNetwork(0);
                BluetoothManager.getInstance().setNotify(false);
                if (ConstantManager.CURRENT_DEVICE != null) {
                    ConstantManager.CURRENT_DEVICE.setFounded(false);
                    ConstantManager.CURRENT_DEVICE.setConnected(false);
                }
                if (!NetWorkUtils.isNetworkAvailable(HomeChargeActivity.this)) {
                    for (HomePileInfoResponse pileInfoResponse : pileInfoResponseList) {
                        if (TextUtils.equals(pileInfoResponse.getHolderId(), BluetoothManager.getInstance().getCurrentPileId())) {
                            pileInfoResponse.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                        }
                    }
                }
                if (!pileInfoResponseList.isEmpty()) {
                    List<HomePileInfoResponse> mList = new ArrayList<>();
                    mList.addAll(pileInfoResponseList);
                    EventBus.getDefault().post(new HomeChargeDataEvent(pileInfoResponseList, choosePosition));
                }
                // The first tick comes after 2 s and each later one 10 s apart. Ticks 0 to 50 run
                // checkBleConnect, which is 51 checks. Tick 51, about 512 s in, clears the whole
                // composite and so ends polling. Ticks arrive on RxJava's computation scheduler,
                // so these checks run off the main thread.
                disposable.add(Observable.interval(2000, 10000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong > 50) {
                            disposable.clear();
                            return;
                        }
                        checkBleConnect();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HHLog.d("throwable" + throwable.toString());
                    }
                }));
            }
        }
    };
    /**
     * The terms dialog; showProtocolDialog replaces it and onDestroy dismisses it.
     */
    private HomeProtocolDialog dialog = null;

    /**
     * 使用条款提示dialog
     */
    private void showProtocolDialog() {
        dismissDialog();
        dialog = new HomeProtocolDialog(this);
        dialog.show();
    }

    //消失使用条款提示dialog
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //socketio 请求桩状态的消息体
    class HomePileBodyBean {
        String holderId;

        public String getHolderId() {
            return holderId;
        }

        public void setHolderId(String holderId) {
            this.holderId = holderId;
        }
    }
}
