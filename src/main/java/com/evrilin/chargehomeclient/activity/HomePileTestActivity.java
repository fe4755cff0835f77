/*
 * Runs a self-check of a charging pile and the firmware update that can follow it, either over a
 * Bluetooth link or through the server. When the pile is Bluetooth-connected, HomePileBleTestUtils
 * reports progress through a callback. Otherwise the presenter starts a server-side check, and a
 * HandlerThread polls it every 5 seconds, with answers arriving in onTestProgressData. Both paths
 * replace mItemList with the reported items and redraw the RecyclerView, and testTag decides
 * whether the start button begins a run or cancels one. A firmware update starts from the fifth
 * list row, then stores the new version in the local pile database and clears the cached
 * update-file preferences. The shared BluetoothManager singleton carries self-check mode,
 * connection state and the update command list between this screen and the BLE code.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomePileTestAdapter;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.protocol.PileBluetoothProtocolManager;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.ble.HomeChargeBleUtils;
import com.evrilin.chargehomeclient.ble.HomePileBleTestUtils;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomePileTestContract;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.dialog.HomeUpdateVersionDialog;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.presenter.HomePileTestPresenter;
import com.evrilin.chargehomeclient.utils.AESUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract View so the presenter can push start, progress, error and update results
 * back, and acts as the click listener for the start button and the SIM number, copy and flow-add
 * views.
 */
public class HomePileTestActivity extends BaseMvpActivity<HomePileTestPresenter> implements HomePileTestContract.View, View.OnClickListener {

    private TextView mTvProgress;
    private ProgressBar mUpdateProgressbar;
    private CommonNotchedButtonView mTvStartTest;
    private RecyclerView mRvPileTest;
    private TextView mTvSimiccid;
    private TextView mTvSimnumber;
    private TextView mTvStrength;
    private TextView mTvCopy;
    private LinearLayout mLlFlow;
    private TextView mTvFlow;
    private TextView mTvFlowAdd;

    /**
     * Pile passed in the launching Intent under "pile_info". When it is null, the SIM fields stay
     * blank and checkPileNetWork returns without testing.
     */
    private HomePileInfoResponse mHomePileInfoResponse;
    /**
     * Rows shown by the adapter, which holds this same list instance. initTestData fills it with
     * five placeholder items, and later code treats index 4 as the firmware-update row.
     */
    private List<HomePileTestResponse.ItemList> mItemList = new ArrayList<>();
    private HomeUpdateVersionDialog mUpdateVersionDialog;
    /**
     * Id returned by the server when a network self-check starts; each poll in getTestProgress
     * sends it back.
     */
    private String selfCheckingId;
    private HomePileTestResponse mHomePileTestResponse;
    private CommonSubmitDialog mErrorDialog;
    private CommonSubmitDialog mAbnormalDialog;
    private HomePileTestAdapter mHomePileTestAdapter;
    /**
     * Button state: 0 before any run, 1 while a run is in progress (button reads cancel), 2 after
     * a run finished or was reset (button reads reset). onClick starts a run on 0 or 2 and calls
     * resetAll on 1.
     */
    private int testTag = 0;
    /**
     * Worker thread whose Handler runs the 5-second polling loops. It is recreated for each
     * network run or server update and torn down by destroyHandlerThread.
     */
    private HandlerThread handlerThread;
    private Handler mWorkHandler;
    /**
     * Collects the Rx jobs for file splitting, database writes and the post-update timer, so
     * onDestroy can cancel them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Formats the current time as year-month-day hour:minute:second for the setting update time
     * stored with the pile.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created on the first Bluetooth run and reused by later runs.
     */
    private HomePileBleTestUtils mPileBleTestUtils;
    /**
     * Prompt shown when the pile is offline and not reachable over Bluetooth.
     */
    private CommonSubmitDialog mConnectBleDialog;

    @Override
    public int getContentView() {
        return R.layout.home_activity_pile_test;
    }

    @Override
    public void initTitleBar() {
        // The back arrow only finishes the activity; polling and Rx jobs are stopped later in
        // onDestroy.
        TitleBarManager titleBar = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBar,this);
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBar.setTitleText(getString(R.string.home_pile_test));
        titleBar.setTitleBold();
    }

    @Override
    public void initStatusBar() {
        // Normelio builds skip the base status bar setup. Every build except Radar gets a
        // transparent status bar in the common background color, while Radar keeps its status bar
        // and paints the title bar white instead.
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
        mRvPileTest = (RecyclerView) findViewById(R.id.rv_pile_test);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mUpdateProgressbar = (ProgressBar) findViewById(R.id.update_progressbar);
        mTvStartTest = (CommonNotchedButtonView) findViewById(R.id.tv_start_test);
        mTvSimiccid = (TextView) findViewById(R.id.tv_simiccid);
        mTvSimnumber = (TextView) findViewById(R.id.tv_simnumber);
        mTvStrength = (TextView) findViewById(R.id.tv_signal_strength);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mLlFlow = (LinearLayout) findViewById(R.id.ll_flow);
        mTvFlow = (TextView) findViewById(R.id.tv_flow);
        mTvFlowAdd = (TextView) findViewById(R.id.tv_flow_add);

        // A tap on the flow-add view reaches onClick but matches no branch there, so only the
        // click tracking runs.
        mTvStartTest.setOnClickListener(this);
        mTvSimnumber.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mTvFlowAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The extra may be absent; every later use of the pile either checks for null or runs only
        // after a check has passed.
        mHomePileInfoResponse = (HomePileInfoResponse) getIntent().getSerializableExtra("pile_info");
        initTestData();
        // initTestData builds the list first, so the adapter exists before any progress result
        // arrives.
        updatePileInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only when a MAC is stored. While this screen is visible, bleConnectListener
        // keeps BluetoothManager's connected flag in step with the link, which startTest and
        // checkPileNetWork read.
        if (!TextUtils.isEmpty(BluetoothManager.getInstance().getCurrentMac())) {
            ClientManager.getClient().registerConnectStatusListener(BluetoothManager.getInstance().getCurrentMac(), bleConnectListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the connect prompt when leaving the screen. On return, tapping start runs
        // checkPileNetWork again and reopens it if it is still needed.
        dismissConnectBleDialog();
        if (bleConnectListener != null) {
            ClientManager.getClient().unregisterConnectStatusListener(BluetoothManager.getInstance().getCurrentMac(), bleConnectListener);
        }
    }

    @Override
    public void loadData() {
    }

    private void initTestData() {
        // Progress views start hidden except in the Radar build; onClick makes them visible when
        // start is tapped.
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            mUpdateProgressbar.setVisibility(View.GONE);
            mTvProgress.setVisibility(View.GONE);
        }
        mTvProgress.setText("0%");
        mUpdateProgressbar.setProgress(0);
        mItemList.clear();
        // Placeholder rows with ids 1 to 5 and result 0. Their order has to keep the update row at
        // index 4, because the update-success handlers set the result on mItemList.get(4).
        mItemList.add(new HomePileTestResponse.ItemList(1, getString(R.string.home_test_voltage), 0, null,null));
        mItemList.add(new HomePileTestResponse.ItemList(2, getString(R.string.home_test_net), 0, null,null));
        mItemList.add(new HomePileTestResponse.ItemList(3, getString(R.string.home_test_ground), 0, null,null));
        mItemList.add(new HomePileTestResponse.ItemList(4, getString(R.string.home_test_malfunction), 0, null,null));
        mItemList.add(new HomePileTestResponse.ItemList(5, getString(R.string.home_test_update_version), 0, null,null));
        initAdapter();
    }

    private void updatePileInfo() {
        if (mHomePileInfoResponse != null) {
            mTvSimiccid.setText(mHomePileInfoResponse.getSimCardId());
            mTvSimnumber.setText(mHomePileInfoResponse.getSimCardNumber());
            // The pile's dBm value is formatted into the signal-strength string resource.
            mTvStrength.setText(getString(R.string.home_test_signal_strength, mHomePileInfoResponse.getDbm()));
            mLlFlow.setVisibility(View.GONE);
        }
    }

    private void startTest() {
        if (mHomePileInfoResponse != null) {
            // Bluetooth takes priority: a connected pile is tested over the link, and the server
            // is not asked.
            if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                testTag = 1;
                mTvStartTest.setText(getString(R.string.home_test_cancel));

                if (mPileBleTestUtils == null) {
                    mPileBleTestUtils = new HomePileBleTestUtils();
                }

                // Marks the shared BluetoothManager as running a self-check; resetAll and
                // onDestroy turn this off again.
                BluetoothManager.getInstance().setSelfCheckMode(true);
                // A downloaded update file is remembered by name and version in shared
                // preferences. Both are cleared once an update completes.
                String fileName = SharedPreferenceUtils.getString("update_file_name", "");
                float version = SharedPreferenceUtils.getFloat("update_file_version", 0);
                String bleVerStr = "0";
                if (!TextUtils.isEmpty(BluetoothManager.getInstance().getSoftVersion())) {
                    try {
                        // Takes everything after the first "_V". For a version ending in "_V1.5"
                        // this gives "1.5". With no "_V", indexOf returns -1, so the substring
                        // starts at index 1.
                        bleVerStr = BluetoothManager.getInstance().getSoftVersion().substring(BluetoothManager.getInstance().getSoftVersion().indexOf("_V") + "_V".length());
                        HHLog.d("bleVerStr " + bleVerStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                float bleVersion;
                try {
                    // An unparsable version falls back to 0, so any stored positive file version
                    // then counts as newer.
                    bleVersion = Float.parseFloat(bleVerStr);
                } catch (NumberFormatException e) {
                    bleVersion = 0;
                }
                // Example: a stored 1.6 against a pile at 1.5 sets the update flag. Equal
                // versions, an empty file name or a stored 0 clear it.
                if (!TextUtils.isEmpty(fileName) && version > bleVersion) {
                    // 需要升级文件到蓝牙
                    BluetoothManager.getInstance().setUpdate(true);
                } else {
                    BluetoothManager.getInstance().setUpdate(false);
                }

                // Called with each BLE progress report; the handling mirrors onTestProgressData.
                mPileBleTestUtils.setOnTestProgressImpl(new HomePileBleTestUtils.OnTestProgressImpl() {
                    @Override
                    public void onTestProgress(HomePileTestResponse testResponse) {
                        final HomePileTestResponse homePileTestResponse = testResponse;
                        if (testResponse != null) {
                            HHLog.d("onTestProgressData()=" + homePileTestResponse.toString());

                            // Statuses 3 and 4 are failures, and each shows its own toast. This
                            // branch does not call resetAll, so testTag stays 1 and the button
                            // still offers cancel.
                            if (testResponse.getStatus() != 3 && testResponse.getStatus() != 4) {
                                mHomePileTestResponse = homePileTestResponse;
                                mTvProgress.setText(mHomePileTestResponse.getProgress() + "%");
                                mUpdateProgressbar.setProgress(mHomePileTestResponse.getProgress());
                                // Clears and refills the list instance the adapter already holds,
                                // then initAdapter notifies it.
                                mItemList.clear();
                                mItemList.addAll(mHomePileTestResponse.getItemList());
                                initAdapter();
                                // At 100 percent the run is over. There is no polling thread to
                                // stop on this path, so only the button state changes.
                                if (mHomePileTestResponse.getProgress() == 100) {
                                    testTag = 2;
                                    mTvStartTest.setText(getString(R.string.home_test_reset));
                                }

                            } else {
                                if (testResponse.getStatus() == 3) {
                                    ToastManager.buildManager().showToast("自检异常", 1500);
                                } else {
                                    ToastManager.buildManager().showToast("自检超时", 1500);
                                }
                            }

                        } else {
                            HHLog.d("onTestProgressData()=null");
                            ToastManager.buildManager().showToast("检测异常", 1500);
                            // A null report resets the screen, which also turns self-check mode
                            // off.
                            resetAll();
                        }

                    }

                });
                // Builds the self-check command sequence in BluetoothManager, then sends its
                // current command. The progress callback is registered before the first command
                // goes out.
                BluetoothManager.getInstance().initSelfCheckCmds();
                HHLog.d("startTest: " + BluetoothManager.getInstance().getCurrentSelfCheckCmd());
                mPileBleTestUtils.getTestProgress(BluetoothManager.getInstance().getCurrentSelfCheckCmd());

                // Records the start press together with the transport used, Bluetooth here and
                // network below.
                HomePileTrackUtils.trackerButtonPressByType("050501",mHomePileInfoResponse.getHolderId(),"bluetooth");
            } else {
                showLoadingDialog();
                // A fresh worker thread is prepared before asking the server, because
                // onStartTestSuccess starts polling on mWorkHandler right away.
                initHandlerThread();
                presenter.getStartTest(mHomePileInfoResponse.getHolderId());

                HomePileTrackUtils.trackerButtonPressByType("050501",mHomePileInfoResponse.getHolderId(),"network");
            }
        }
    }

    @Override
    public void onStartTestSuccess(String selfCheckingId) {
        // "-1" marks a failed start. The toast is shown and testTag is left unchanged, so the
        // button keeps its previous label.
        if (selfCheckingId.equals("-1")) {
            ToastManager.buildManager().showToast("自检开启失败", 1500);
        } else {
            this.selfCheckingId = selfCheckingId;

            testTag = 1;
            mTvStartTest.setText(getString(R.string.home_test_cancel));

            // The first poll goes out at once and then repeats every 5 seconds until
            // destroyHandlerThread runs.
            getTestProgress(0);
        }
    }

    @Override
    public void onTestProgressData(HomePileTestResponse homePileTestResponse) {
        if (homePileTestResponse != null) {
            HHLog.d("onTestProgressData()=" + homePileTestResponse.toString());

            // Same handling as the Bluetooth callback, except that statuses 3 and 4 also call
            // resetAll here.
            if (homePileTestResponse.getStatus() != 3 && homePileTestResponse.getStatus() != 4) {
                mHomePileTestResponse = homePileTestResponse;
                mTvProgress.setText(mHomePileTestResponse.getProgress() + "%");
                mUpdateProgressbar.setProgress(mHomePileTestResponse.getProgress());
                mItemList.clear();
                mItemList.addAll(mHomePileTestResponse.getItemList());
                initAdapter();
                // At 100 percent the polling loop is stopped by tearing down the worker thread
                // before the button switches to reset.
                if (mHomePileTestResponse.getProgress() == 100) {
                    destroyHandlerThread();

                    testTag = 2;
                    mTvStartTest.setText(getString(R.string.home_test_reset));
                }
            } else {
                if (homePileTestResponse.getStatus() == 3) {
                    ToastManager.buildManager().showToast("自检异常", 1500);
                } else {
                    ToastManager.buildManager().showToast("自检超时", 1500);
                }
                resetAll();
            }
        } else {
            HHLog.d("onTestProgressData()=null");
            ToastManager.buildManager().showToast("检测异常", 1500);
            resetAll();
        }
    }

    @Override
    public void onTestProgressError(String result) {
        HHLog.d("onTestProgressError()=" + result);
        // The presenter's error text is shown as-is, and the run is reset.
        ToastManager.buildManager().showToast(result, 1500);
        resetAll();
    }

    @Override
    public void onStartVersionUpdateResult(HomeNormalResult result) {
        // The result contents are not read. The dialog opens without data, and progress polling
        // starts immediately.
        showUpdateVersionDialog(null);
        initHandlerThread();
        getUpdateVersion(0);
    }

    /**
     * Self-rescheduling poll: each run asks the presenter for update progress and queues itself
     * again 5000 ms later, so millis only sets the delay of the first request. It ends only when
     * destroyHandlerThread removes the pending callbacks, for example on an end status, a null
     * result or a dismissed update dialog.
     */
    private void getUpdateVersion(int millis) {
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getUpdateProgressData(mHomePileInfoResponse.getHolderId());
                getUpdateVersion(5000);
            }
        }, millis);
    }

    @Override
    public void onUpdateProgressResult(HomeUpdateVersionResponse homeUpdateVersionResponse) {
        if (homeUpdateVersionResponse != null) {
            // Each progress result refreshes the dialog, and the dialog is reopened if it was
            // closed.
            showUpdateVersionDialog(homeUpdateVersionResponse);
            final int state = homeUpdateVersionResponse.getStatus();
            // Statuses 3 and 4 both end the update; only 3 is treated as success below.
            if (state == 3 || state == 4) {
                // 升级结束
                mWorkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 2000 ms later on the worker looper, then moves to the UI thread
                        // because it touches dialogs and the list.
                        HomePileTestActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the polling loop first, so no further progress results
                                // reopen the dialog after it is closed.
                                destroyHandlerThread();
                                dismissUpdateVersionDialog();
                                if (state == 3) {
                                    // 升级成功
                                    mItemList.get(4).setCheckingResult(2);
                                    // Redraws the list after the update row at index 4 was given
                                    // result 2.
                                    initAdapter();

                                    // 同步蓝牙版本到数据库
                                    if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                                        // When the pile is still linked over Bluetooth, its
                                        // reported software version is read back and written to
                                        // the local record.
                                        HomeChargeBleUtils homeChargeBleUtils = new HomeChargeBleUtils();
                                        homeChargeBleUtils.setOnPileBleVersionImpl(new HomeChargeBleUtils.OnPileBleVersionImpl() {
                                            @Override
                                            public void onPileBleVersion(HomeNormalResult result) {
                                                if (result != null) {
                                                    HHLog.d("ble soft version " + result.msg);
                                                    if (!TextUtils.isEmpty(result.msg)) {
                                                        // The database read and write run on the io
                                                        // scheduler, so they stay off the main thread.
                                                        disposable.add(Observable.create(new ObservableOnSubscribe<String>() {
                                                            @Override
                                                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                                                HomePileInfoDao pileInfoDao = HomePileDatabase.getInstance(HomePileTestActivity.this).getHomePileDao();
                                                                String homeId = SharedPreferenceUtils.getString("user_id");
                                                                HomePileInfoResponse homePileLocal = pileInfoDao.queryHomePileInfoById(mHomePileInfoResponse.getHolderId(),
                                                                        ConstantManager.CURRENT_URL_STATE, homeId);

                                                                // When no local row matches this holder, URL state
                                                                // and user, nothing is written. A match is flagged
                                                                // for sync and stamped with the current time.
                                                                if (homePileLocal != null) {
                                                                    homePileLocal.setSettingNeedSync(true);
                                                                    homePileLocal.setSoftwareVersion(result.msg);

                                                                    homePileLocal.setSettingUpdateTime(simpleDateFormat.format(new Date()));
                                                                    pileInfoDao.updateHomePile(homePileLocal);
                                                                }
                                                                e.onNext("");
                                                                e.onComplete();
                                                            }
                                                        })
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribeOn(Schedulers.io())
                                                                .subscribe(new Consumer<String>() {
                                                                               @Override
                                                                               public void accept(String str) throws Exception {

                                                                               }
                                                                           },
                                                                        new Consumer<Throwable>() {
                                                                            @Override
                                                                            public void accept(Throwable throwable) throws Exception {
                                                                                HHLog.d("onPileInfoResult: 22" + throwable.toString());
                                                                            }
                                                                        }));
                                                    }
                                                }
                                            }
                                        });
                                        // Triggers the version query; the answer arrives in the
                                        // OnPileBleVersionImpl callback set above.
                                        homeChargeBleUtils.queryPileBleVersion();
                                    }

                                    // 置空缓存文件
                                    SharedPreferenceUtils.put("update_file_name", "");
                                    // Clearing both cached entries means startTest and the update
                                    // row no longer see a pending file, because an empty name
                                    // fails their TextUtils check.
                                    SharedPreferenceUtils.put("update_file_version", 0F);
                                }
                            }
                        });
                    }
                }, 2000);
            }

        } else {
            // A null progress result stops polling, closes the dialog and reports the failure.
            destroyHandlerThread();
            dismissUpdateVersionDialog();
            ToastManager.buildManager().showToast("获取升级进度失败", 1500);
        }
    }

    /**
     * Same self-rescheduling pattern as getUpdateVersion, polling self-check progress with the
     * stored selfCheckingId every 5000 ms.
     */
    private void getTestProgress(int millis) {
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HHLog.i("run: selfCheckingId " + selfCheckingId);
                presenter.getTestProgress(selfCheckingId);
                getTestProgress(5000);
            }
        }, millis);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the number itself and the copy label put the SIM card number on the clipboard.
        if (id == R.id.tv_simnumber || id == R.id.tv_copy) {
            if (mHomePileInfoResponse != null) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mHomePileInfoResponse.getSimCardNumber());

                ToastManager.buildManager().showSuccessToast(getString(R.string.home_test_copy_success));
            }
        } else if (id == R.id.tv_start_test) {
            // Progress views are shown for every theme once start is tapped, even those that
            // initTestData hides.
            mTvProgress.setVisibility(View.VISIBLE);
            mUpdateProgressbar.setVisibility(View.VISIBLE);
            // In states 0 and 2 a new run starts through the connectivity check; in state 1 the
            // tap cancels the run.
            if (testTag == 0 || testTag == 2) {
                checkPileNetWork();
            } else {
                resetAll();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetAll() {
        // Ends any run on either path: self-check mode off, polling stopped, and the list back to
        // five placeholders.
        BluetoothManager.getInstance().setSelfCheckMode(false);
        // Setting 2 makes the next tap start a new run.
        testTag = 2;
        mTvStartTest.setText(getString(R.string.home_test_reset));
        destroyHandlerThread();
        // initTestData also hides the progress views again for non-Radar builds.
        initTestData();
    }

    private void initAdapter() {
        // The first call creates the layout manager, adapter and row listeners. Later calls only
        // hand over the list and refresh.
        if (mHomePileTestAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvPileTest.setLayoutManager(layoutManager);
            mHomePileTestAdapter = new HomePileTestAdapter(this, mItemList);
            mRvPileTest.setAdapter(mHomePileTestAdapter);
            mHomePileTestAdapter.setOnItemClickListener(new HomePileTestAdapter.OnItemClickListener() {
                @Override
                public void onErrorClick(HomePileTestResponse.ItemList itemList, int position, View view) {
                    // Error rows open a dialog with the item's error text split into lines.
                    showErrorDialog(itemList);
                }

                @Override
                public void onAbnormalClick(HomePileTestResponse.ItemList itemList, int position, View view) {
                    showAbnormalDialog(itemList);
                }

                @Override
                public void onUpdateVersionClick(HomePileTestResponse.ItemList itemList, int position, View view) {
                    // The update row follows the same split as startTest: Bluetooth when
                    // connected, the server otherwise.
                    if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                        // 启动更新指令
                        String fileName = SharedPreferenceUtils.getString("update_file_name", "");
                        float version = SharedPreferenceUtils.getFloat("update_file_version", 0);
                        String bleVerStr = "0";
                        if (!TextUtils.isEmpty(BluetoothManager.getInstance().getSoftVersion())) {
                            try {
                                // Same "_V" version extraction and 0 fallback as in startTest.
                                bleVerStr = BluetoothManager.getInstance().getSoftVersion().substring(BluetoothManager.getInstance().getSoftVersion().indexOf("_V") + "_V".length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        float bleVersion;
                        try {
                            bleVersion = Float.parseFloat(bleVerStr);
                        } catch (NumberFormatException e) {
                            bleVersion = 0;
                        }

                        // Only a stored file newer than the pile's version is split and sent, but
                        // the progress dialog opens in either case.
                        if (!TextUtils.isEmpty(fileName) && version > bleVersion) {
                            // 启动文件部分 发送指令
                            startUpdateFile(fileName);
                        }
                        HomePileTrackUtils.trackerButtonPressByType("050502",mHomePileInfoResponse.getHolderId(),"bluetooth");
                        HomeUpdateVersionResponse homeUpdateVersionResponse = new HomeUpdateVersionResponse();
                        // A locally built response opens the dialog at 0 percent before any BLE
                        // progress arrives.
                        homeUpdateVersionResponse.setPercentage(0);
                        homeUpdateVersionResponse.setStatus(1);
                        showUpdateVersionDialog(homeUpdateVersionResponse);
                    } else {
                        showLoadingDialog();
                        HomePileControlRequest controlRequest = new HomePileControlRequest();
                        controlRequest.setHolderId(mHomePileInfoResponse.getHolderId());
                        controlRequest.setCommandState(7);
                        // The server path sends a control request for this holder. Its result
                        // arrives in onStartVersionUpdateResult, which starts polling.
                        presenter.startVersionUpdate(controlRequest);
                        HomePileTrackUtils.trackerButtonPressByType("050502",mHomePileInfoResponse.getHolderId(),"network");
                    }
                }
            });
        } else {
            // Passes the same list instance again before notifying, so the adapter shows the
            // latest contents.
            mHomePileTestAdapter.setData(mItemList);
            mHomePileTestAdapter.notifyDataSetChanged();
        }
    }

    private void initHandlerThread() {
        // Any previous worker is torn down first, so its pending poll callbacks are dropped before
        // a new thread replaces it.
        destroyHandlerThread();
        handlerThread = new HandlerThread("pile_test_timer");
        handlerThread.start();
        // The handler is bound to the worker's looper, so the polling runnables run off the main
        // thread.
        mWorkHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Each step is null-guarded, so it can run before anything exists and from several places:
     * resetAll, onDestroy, progress completion and the update dialog's dismiss listener. The
     * fields are not cleared, so posts made after this go to a handler whose looper has quit until
     * initHandlerThread replaces them.
     */
    public void destroyHandlerThread() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (presenter != null) {
            // Besides stopping the timer thread, the presenter is asked to interrupt its work.
            presenter.interrupt();
        }
    }

    private void showErrorDialog(HomePileTestResponse.ItemList itemList) {
        dismissErrorDialog();
        // Comma-separated error info becomes one line per entry, for example "A,B,C" becomes
        // "A\nB\nC" with no trailing newline.
        StringBuffer errorBuffer = new StringBuffer();
        String errorStr = itemList.getErrorInfo();
        if (!TextUtils.isEmpty(errorStr) && errorStr.contains(",")) {
            String[] errorArray = errorStr.split(",");
            for (int i = 0; i < errorArray.length; i++) {
                errorBuffer.append(errorArray[i]);
                if (i < errorArray.length - 1) {
                    errorBuffer.append("\n");
                }
            }
        } else {
            // Text without a comma is shown as one line, and empty text is replaced by a default
            // message.
            if (TextUtils.isEmpty(errorStr)) {
                errorStr = "设备异常";
            }
            errorBuffer.append(errorStr);
        }

        // A new dialog is built on each call after the previous one has been dismissed.
        mErrorDialog = new CommonSubmitDialog(this);
        mErrorDialog.setDialogTitle(errorBuffer.toString());
        mErrorDialog.setSureButtonText(getString(R.string.home_400));
        mErrorDialog.setCancelButtonTextColor(this.getResources().getColor(R.color.common_text_color_99));
        mErrorDialog.setSureButtonTextColor(this.getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mErrorDialog.setNormelioTheme();
        }
        mErrorDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mErrorDialog.dismiss();
            }
        });
        mErrorDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                // The sure button places a phone call through PhoneUtils; cancel just closes the
                // dialog.
                PhoneUtils.callPhone(HomePileTestActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mErrorDialog.show();
    }

    private void dismissErrorDialog() {
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
    }

    private void showAbnormalDialog(HomePileTestResponse.ItemList itemList) {
        dismissAbnormalDialog();

        mAbnormalDialog = new CommonSubmitDialog(this);
        // Unlike the error dialog, the raw error info is used as the title without splitting.
        mAbnormalDialog.setDialogTitle(itemList.getErrorInfo());
        mAbnormalDialog.setSureButtonText(getString(R.string.home_400));
        mAbnormalDialog.setCancelButtonTextColor(this.getResources().getColor(R.color.common_text_color_99));
        mAbnormalDialog.setSureButtonTextColor(this.getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mAbnormalDialog.setNormelioTheme();
        }
        mAbnormalDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                mAbnormalDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mAbnormalDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mAbnormalDialog.dismiss();
            }
        });
        mAbnormalDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(HomePileTestActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mAbnormalDialog.show();
    }

    private void dismissAbnormalDialog() {
        if (mAbnormalDialog != null && mAbnormalDialog.isShowing()) {
            mAbnormalDialog.dismiss();
        }
    }

    private void showUpdateVersionDialog(HomeUpdateVersionResponse homeUpdateVersionResponse) {
        // One dialog instance is reused across updates. A null response shows it without changing
        // its contents.
        if (mUpdateVersionDialog == null) {
            mUpdateVersionDialog = new HomeUpdateVersionDialog(this);
        }
        if (!mUpdateVersionDialog.isShowing()) {
            mUpdateVersionDialog.show();
        }

        if (homeUpdateVersionResponse != null) {
            mUpdateVersionDialog.updateInfo(homeUpdateVersionResponse);
        }

        // Dismissing the dialog, whether by the user or by dismissUpdateVersionDialog, stops any
        // polling loop through destroyHandlerThread.
        mUpdateVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                destroyHandlerThread();
            }
        });
    }

    private void dismissUpdateVersionDialog() {
        if (mUpdateVersionDialog != null && mUpdateVersionDialog.isShowing()) {
            mUpdateVersionDialog.dismiss();
        }
    }

    @Override
    public void onBleVersionUpdateResult(HomeUpdateVersionResponse homeUpdateVersionResponse) {
        if (homeUpdateVersionResponse != null) {
            // Every BLE update result refreshes the dialog; only a percentage of exactly 100
            // triggers the completion work.
            showUpdateVersionDialog(homeUpdateVersionResponse);
            if (homeUpdateVersionResponse.getPercentage() == 100) {
                // The completion work waits 2000 ms, then runs on the main thread; the timer is in
                // disposable, so onDestroy cancels it.
                disposable.add(Observable.timer( 2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                dismissUpdateVersionDialog();
                                // The guard covers an empty list, but setting a result on index 4
                                // still relies on the five-row layout.
                                if (mItemList != null && !mItemList.isEmpty()) {
                                    // 升级成功 更新固件项状态
                                    mItemList.get(4).setCheckingResult(2);

                                    initAdapter();
                                }

                                // 清楚更新缓存文件
                                SharedPreferenceUtils.put("update_file_name", "");
                                SharedPreferenceUtils.put("update_file_version", 0F);

                                // Here the version comes from BluetoothManager, and the database
                                // update runs on the main thread inside the timer callback.
                                if (!TextUtils.isEmpty(BluetoothManager.getInstance().getSoftVersion())) {
                                    HomePileInfoDao pileInfoDao = HomePileDatabase.getInstance(HomePileTestActivity.this).getHomePileDao();
                                    HomePileInfoResponse homePileLocal = pileInfoDao.queryHomePileInfoById(mHomePileInfoResponse.getHolderId(),
                                            ConstantManager.CURRENT_URL_STATE,HomePileManager.buildSdk().getUserId());
                                    homePileLocal.setSoftwareVersion(BluetoothManager.getInstance().getSoftVersion());

                                    // 更新升级 刷新升级时间
                                    homePileLocal.setSettingUpdateTime(simpleDateFormat.format(new Date()));
                                    //同步结构
                                    homePileLocal.setSettingNeedSync(true);
                                    pileInfoDao.updateHomePile(homePileLocal);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                HHLog.d("throwable" + throwable.toString());
                            }
                        }));
            }

        }
    }

    /**
     * Splits the cached update file into BLE commands on an io thread, stores them in the shared
     * BluetoothManager.upCmdList, and then asks the presenter to start the BLE update.
     */
    private void startUpdateFile(String fileName) {
        disposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // 拆分文件
                BluetoothManager.upCmdList.clear();
                // The file is looked up by name in the app's external Downloads directory.
                File file = new File(HomePileTestActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName);
                if (file.exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);

                        // Each command carries at most 144 bytes of the file.
                        byte[] by = new byte[144];
                        int len = 0;
                        int start = 0;
                        long length = file.length();
                        // The total length goes to BluetoothManager and into every command along
                        // with the chunk's offset.
                        BluetoothManager.getInstance().setUpdateFileLength(length);
                        while ((len = fis.read(by)) != -1) {
                            HHLog.d("startUpdateFile: " + AESUtils.bytes2HexString(by) + " ..." + length + " len: " + start + " length： " + len);
                            // Short reads are copied into an exact-size array. Example: a 300-byte
                            // file gives chunks of 144 at offset 0, 144 at offset 144 and 12 at
                            // offset 288.
                            if (len < 144) {
                                byte[] realLen = new byte[len];
                                System.arraycopy(by, 0, realLen, 0, len);
                                String cmd = PileBluetoothProtocolManager.getInstance().updateSoftVersion(length, start, realLen);
                                BluetoothManager.upCmdList.add(cmd);
                            } else {
                                String cmd = PileBluetoothProtocolManager.getInstance().updateSoftVersion(length, start, by);
                                BluetoothManager.upCmdList.add(cmd);
                            }
                            // The offset advances by the bytes actually read, so offsets stay
                            // correct even after a short read.
                            start += len;
                        }

                        fis.close();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // On a read failure the partial command list is dropped and the error is
                        // rethrown. It then reaches the error consumer and is only logged, and the
                        // presenter is not called.
                        BluetoothManager.upCmdList.clear();
                        throw e1;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                // Completes even when the file is missing, so the presenter is called with
                // whatever commands were built.
                e.onNext("");
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String str) throws Exception {
                                   // Runs on the main thread once the command list is complete.
                                   presenter.getBleUpdateVersion();
                                   HHLog.d("onPileInfoResult: 11");
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                HHLog.d("onPileInfoResult: 22" + throwable.toString());
                            }
                        }));
    }

    /**
     * 开启自检
     */
    private void checkPileNetWork() {
        // Without pile info there is nothing to test, so the tap only showed the progress views.
        if (mHomePileInfoResponse == null) {
            return;
        }
        // Since && binds tighter than ||, this reads: network status 0 and either no Bluetooth
        // link to this holder or Bluetooth switched off. Any other network status goes straight to
        // startTest.
        if (mHomePileInfoResponse.getNetworkStatus() == 0
                && !BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())
                || mHomePileInfoResponse.getNetworkStatus() == 0
                && !ClientManager.getClient().isBluetoothOpened()) {
            showConnectBleDialog();
        } else {
            startTest();
        }
    }

    /**
     * 展示蓝牙弹窗
     */
    private void showConnectBleDialog() {
        // Any earlier prompt is dismissed before a new one is built.
        dismissConnectBleDialog();

        mConnectBleDialog = new CommonSubmitDialog(HomePileTestActivity.this);
        mConnectBleDialog.setDialogTitle(getString(R.string.home_history_tips));
        mConnectBleDialog.setDialogMessage(getString(R.string.home_test_pile_please_connect_bluetooth));
        mConnectBleDialog.setCancelButtonText(getString(R.string.home_common_cancel));
        mConnectBleDialog.setSureButtonText(getString(R.string.home_test_pile_connect_bluetooth));
        // Touching outside does not close it, so the user has to choose one of the buttons.
        mConnectBleDialog.setCanceledOnTouchOutside(false);
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mConnectBleDialog.setSureButtonTextColor(getResources().getColor(R.color.common_app_radar));
        }

        mConnectBleDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mConnectBleDialog.dismiss();
                // Declining to connect closes the whole test screen.
                finish();
            }
        });
        mConnectBleDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                mConnectBleDialog.dismiss();
                // 跳转到电桩蓝牙
                Intent intent = new Intent(HomePileTestActivity.this, HomeBluetoothActivity.class);
                // The pile info is passed on, so the Bluetooth screen targets the same pile.
                intent.putExtra("pile_info", mHomePileInfoResponse);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mConnectBleDialog.show();
    }

    /**
     * 隐藏蓝牙弹窗
     */
    private void dismissConnectBleDialog() {
        if (mConnectBleDialog != null && mConnectBleDialog.isShowing()) {
            mConnectBleDialog.dismiss();
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. It mirrors the link state into
     * BluetoothManager and the shared current device.
     */
    private BleConnectStatusListener bleConnectListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            HHLog.i("onConnectStatusChanged: " + status);
            // Status 16 is treated as connected, and any other status as disconnected.
            if (status == 16) { // 连接成功
                HHLog.d("is Connect ");
                BluetoothManager.getInstance().setBluetoothConnected(true);
                BluetoothManager.getInstance().setNotify(false);
                if (ConstantManager.CURRENT_DEVICE != null) {
                    ConstantManager.CURRENT_DEVICE.setFounded(true);
                    ConstantManager.CURRENT_DEVICE.setConnected(true);
                }
            } else {
                BluetoothManager.getInstance().setBluetoothConnected(false);
                // On disconnect the pile network value in BluetoothManager is also reset to 0.
                BluetoothManager.getInstance().setCurPileNetwork(0);
                BluetoothManager.getInstance().setNotify(false);
                if (ConstantManager.CURRENT_DEVICE != null) {
                    ConstantManager.CURRENT_DEVICE.setFounded(false);
                    ConstantManager.CURRENT_DEVICE.setConnected(false);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Self-check mode is turned off even when no run was in progress.
        BluetoothManager.getInstance().setSelfCheckMode(false);
        ToastUtils.cancel();
        // Stops polling before the Rx jobs are cleared and the dialogs are closed, so no pending
        // callback acts on the finished screen.
        destroyHandlerThread();
        disposable.clear();
        dismissUpdateVersionDialog();
        dismissErrorDialog();
        dismissAbnormalDialog();
        if (mPileBleTestUtils != null) {
            // Drops the BLE progress callback so later reports do not reach this activity.
            mPileBleTestUtils.clearCallback();
        }
    }
}
