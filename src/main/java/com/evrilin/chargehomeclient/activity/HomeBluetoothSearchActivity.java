/*
 * Scans for nearby BLE devices so the user can look for a charging pile, and lists each distinct
 * device by name. Tapping start checks location permission and either turns Bluetooth on or starts
 * a scan. A switch button then toggles between stopping and restarting the scan. Found devices
 * pass through the SearchResponse callback, which filters them and appends them to both
 * mDeviceList and the adapter. Two flags, isBleSearched and isSearchStart, track scan state and
 * are reset by stop, pause and the scan-end callbacks. Analytics calls run on the io scheduler
 * inside disposables collected in one CompositeDisposable. On pause, the collected devices are
 * reported as either the pile's own module or another device.
 */
package com.evrilin.chargehomeclient.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomePileBleTrackerResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 桩蓝牙搜索
 */

public class HomeBluetoothSearchActivity extends BaseMvpActivity implements View.OnClickListener {

    private ConstraintLayout clEmptyView;
    private ConstraintLayout clDeviceListView;
    private TextView tvSearchSwitch;
    private RecyclerView rvBluetoothSearch;
    /**
     * Collects the disposables for the background tracking and Bluetooth-open jobs.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private HomeBleSearchAdapter homeBleSearchAdapter;
    /**
     * The source of truth for duplicate filtering and for the pause-time report. The adapter gets
     * the same devices one at a time through addData.
     */
    private List<SearchResult> mDeviceList = new ArrayList<>();
    /**
     * True while the switch button is in its stop state. It decides whether a switch tap stops or
     * restarts the scan.
     */
    private boolean isSearchStart = false;
    /**
     * Guards searchDevice so a second call cannot start a scan while one is already running.
     */
    private boolean isBleSearched = false;
    private HomePileInfoResponse mPileInfo;
    /**
     * Holds the location-permission dialog so that a later check can dismiss the old one before
     * building a new one.
     */
    private CommonSubmitDialog mAddVinResultDialog;

    @Override
    public int getContentView() {
        return R.layout.home_activity_bluetooth_search;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        titleBar.setLeftImageListening(new View.OnClickListener() {
            public void onClick(View v) {
                HomeBluetoothSearchActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setTitleText(getString(R.string.home_pile_bluetooth_search));
        titleBar.setTitleBold();
    }

    /**
     * Same theme split as in the account page. Normelio skips the base status bar, other non-Radar
     * themes get a transparent bar tinted with the common background, and Radar turns the title
     * bar white.
     */
    @Override
    public void initStatusBar() {
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
            return;
        }
        getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
    }

    @Override
    public void initData() {
        // Finishes the page right away on devices without BLE support, before any scan can be
        // requested.
        initBluetooth();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mPileInfo = (HomePileInfoResponse) intent.getSerializableExtra("pile_info");
        }
        clEmptyView = (ConstraintLayout) findViewById(R.id.cl_bluetooth_search);
        clDeviceListView = (ConstraintLayout) findViewById(R.id.cl_bluetooth_search_result);
        TextView tvStartSearch = (TextView) findViewById(R.id.tv_bluetooth_search_start_search);
        tvSearchSwitch = (TextView) findViewById(R.id.tv_bluetooth_search_switch);
        rvBluetoothSearch = (RecyclerView) findViewById(R.id.rv_bluetooth_search);

        tvStartSearch.setOnClickListener(this);
        tvSearchSwitch.setOnClickListener(this);

        initAdapter();
    }

    private void initBluetooth() {
        if (!ClientManager.getClient().isBleSupported()) {
            ToastManager.buildManager().showWarnToast("设备不支持蓝牙", 1500);
            finish();
            return;
        }
    }

    /**
     * 检查定位权限
     */
    private void checkPermission() {
        // With fine location granted, a scan only starts if Bluetooth is already on. Otherwise
        // Bluetooth is turned on in the background and no scan starts here, so the user must tap
        // the switch to scan afterwards. Without the permission, a dialog offers to open this
        // app's system settings page.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 检测定位权限
            if (!ClientManager.getClient().isBluetoothOpened()) {
                // 蓝牙未打开
                Disposable connectDbDisposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    ClientManager.getClient().openBluetooth();//打开蓝牙
                    emitter.onNext("");
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(value -> {

                        }, throwable -> {
                        });
                disposable.add(connectDbDisposable);
                HHLog.d("initBluetooth()=打开蓝牙");
            } else {
                //蓝牙已打开
                searchDevice();
            }
        } else {
            // 无定位权限
            dismissPermissionDialog();
            mAddVinResultDialog = new CommonSubmitDialog(HomeBluetoothSearchActivity.this);
            mAddVinResultDialog.setDialogTitle("请先开启定位权限！");
            mAddVinResultDialog.setCancelButtonText("关闭");
            mAddVinResultDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mAddVinResultDialog.setSureButtonText("去开启");
            mAddVinResultDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
            //设置对话框事件监听（确定）
            mAddVinResultDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    mAddVinResultDialog.dismiss();
                    Intent mIntent = new Intent();
                    // NEW_TASK lets the settings screen open as its own task.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    mIntent.setData(uri);
                    startActivity(mIntent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //设置对话框事件监听（取消）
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
     * 搜索蓝牙设备
     */
    private void searchDevice() {
        // Returns early when a scan is already running. The flag is cleared again by the switch's
        // stop branch, by onPause and by the stopped and canceled callbacks.
        if (isBleSearched) {
            return;
        }
        HHLog.d("searchDevice()=搜索蓝牙");
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(60000, 1)   // 先扫BLE设备60000ms，扫1次
                .searchBluetoothLeDevice(2000)      // 再扫BLE设备2s
                .build();
        ClientManager.getClient().search(request, mSearchResponse);
        isBleSearched = true;
    }

    private void initAdapter() {
        homeBleSearchAdapter = new HomeBleSearchAdapter(R.layout.home_item_bluetooth_search);
        rvBluetoothSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBluetoothSearch.setAdapter(homeBleSearchAdapter);
    }

    @Override
    public void onClick(View v) {

        // The start button is only in the empty layout. Tapping it swaps to the list layout and
        // marks the scan as started whatever the permission outcome. If the permission dialog
        // appears instead, the switch's next tap stops a scan that never ran, and the tap after
        // that starts one.
        int id = v.getId();
        if (id == R.id.tv_bluetooth_search_start_search) { // 搜索蓝牙
            checkPermission();
            clDeviceListView.setVisibility(View.VISIBLE);
            clEmptyView.setVisibility(View.GONE);
            isSearchStart = true;
            Disposable disposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
                if (mPileInfo != null) {
                    HomePileTrackUtils.trackerButtonPressByType("050901", mPileInfo.getHolderId());
                }
                emitter.onNext("");
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(data -> {

                    }, throwable -> {
                    });
            this.disposable.add(disposable);
        } else if (id == R.id.tv_bluetooth_search_switch) {
            // A tap that FastClickUtils flags is still sent to analytics but changes nothing.
            if (FastClickUtils.check(tvSearchSwitch)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (isSearchStart) {
                ClientManager.getClient().stopSearch();
                isBleSearched = false;
                tvSearchSwitch.setText(getString(R.string.home_pile_bluetooth_search_retry));
                isSearchStart = false;
            } else {
                // A restart clears the previous results first, so duplicate filtering and the next
                // report only cover the new scan.
                mDeviceList.clear();
                homeBleSearchAdapter.setList(mDeviceList);
                searchDevice();
                tvSearchSwitch.setText(getString(R.string.home_pile_bluetooth_search_stop));
                isSearchStart = true;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause means a scan never keeps running while the page is in the background.
        // onResume does not restart it.
        ClientManager.getClient().stopSearch();

        isBleSearched = false;
        trackerBleResult();
    }

    /**
     * 跟踪:蓝牙搜索设备结果
     */
    private void trackerBleResult() {
        // Copies the list before handing it to the io thread, so later changes on the main thread
        // cannot affect the report being built.
        List<SearchResult> devices = new ArrayList<>(mDeviceList);
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // With no devices or no pile info the emitter never completes, so nothing is reported.
            if (devices.isEmpty() || mPileInfo == null) {
                return;
            }

            List<HomePileBleTrackerResponse> scanList = new ArrayList<>();
            for (SearchResult device : devices) {
                HomePileBleTrackerResponse response = new HomePileBleTrackerResponse();
                response.setMac(device.getAddress());
                response.setName(device.getName());
                // A device counts as "OTA" only when the pile has a Bluetooth address and the
                // trimmed addresses differ. For example, pile "AA:01 " and device "AA:01" count as
                // "work". An empty pile address makes every device "work".
                if (!TextUtils.isEmpty(mPileInfo.getBluetoothAddress())
                        && !TextUtils.equals(mPileInfo.getBluetoothAddress().trim(), device.getAddress().trim())) {
                    response.setType("OTA");
                } else {
                    response.setType("work");
                }
                scanList.add(response);
            }
            HomePileTrackUtils.trackerBleSearchResult(mPileInfo.getHolderId(), scanList);
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(data -> {
                    // A successful report clears the whole CompositeDisposable, which also
                    // disposes any other tracking jobs still pending.
                    if (this.disposable != null) {
                        this.disposable.clear();
                    }
                }, throwable -> {

        });
        this.disposable.add(disposable);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event on every resume, as long as the pile info was supplied.
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (mPileInfo != null) {
                HomePileTrackUtils.trackerBleSearchPage(mPileInfo.getHolderId());
            }
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(data -> {
                }, throwable -> {
                });
        this.disposable.add(disposable);
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            HHLog.d("开始扫描");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            String deviceName = device.getName();
            String address = device.getAddress();

            // Devices with no name, or with the literal name "NULL", are dropped.
            if (TextUtils.isEmpty(deviceName) || deviceName.equals("NULL")) {
                return;
            }
            // Counts how many characters of the name occur in the punctuation string below,
            // checking one character at a time. A name with three or more such characters, such as
            // "a#b$c%", is skipped.
            char[] chars = deviceName.toCharArray();
            int checkCount = 0;
            for (char item : chars) {
                String tempStr = "";
                tempStr += item;
                if ("[`~!@#$%^&*()+=|{}\':;\',\\\\[\\\\].<>/?~！@#￥%……&*()——+|{}【】‘；：”“'。，、？]".contains(tempStr)) {
                    checkCount++;
                }
            }

            if (checkCount > 2) {
                return;
            }

            // Skips a device when either its address or its trimmed name matches an entry already
            // listed. This way one pile that advertises under a second address still shows only
            // once.
            for (SearchResult result : mDeviceList) {
                if (TextUtils.equals(result.getAddress(), address) ||
                        TextUtils.equals(deviceName.trim(), result.getName().trim())) {
                    return;
                }
            }

            mDeviceList.add(device);
            homeBleSearchAdapter.addData(device);
        }

        @Override
        public void onSearchStopped() {
            HHLog.d("扫描结束");
            // The scan ending on its own or being canceled both reset the state so that the next
            // switch tap starts a new scan. The button is also relabeled to offer a retry.
            isBleSearched = false;
            isSearchStart = false;
            tvSearchSwitch.setText(HomeBluetoothSearchActivity.this.getString(R.string.home_pile_bluetooth_search_retry));
        }

        @Override
        public void onSearchCanceled() {
            HHLog.d("扫描取消");
            isBleSearched = false;
            isSearchStart = false;
            tvSearchSwitch.setText(HomeBluetoothSearchActivity.this.getString(R.string.home_pile_bluetooth_search_retry));
        }
    };

    /**
     * Each row shows only the device name. The adapter holds the same SearchResult objects as
     * mDeviceList.
     */
    private class HomeBleSearchAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {

        public HomeBleSearchAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SearchResult device) {
            TextView tvDeviceName = baseViewHolder.itemView.findViewById(R.id.tv_bluetooth_search_name);
            tvDeviceName.setText(device.getName());
        }
    }

    @Override
    public void loadData() {

    }
}
