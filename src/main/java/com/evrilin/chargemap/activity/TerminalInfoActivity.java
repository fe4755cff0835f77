/*
 * Shows a station's terminals as a paged, pull-to-refresh list and lets the user open a parking
 * lock from a row. initData reads the station id, coordinates and lock settings from the intent,
 * and loadData requests the first page. Each page request sends the shared page counter current
 * and a page size; the callbacks then replace or extend mTerminalInfoList, refresh the adapter and
 * settle the refresh layout. Tapping a row's lock button checks login, then lock permission and
 * location. Depending on parkingLockType, it then either shows a lock-choice dialog or opens the
 * lock directly, and a success dialog can restart that flow or go to scanning.
 */
package com.evrilin.chargemap.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.TerminalInfoAdapter;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.bean.request.TerminalInfoRequest;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.TerminalInfoResponse;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.callback.OpenLockCallback;
import com.evrilin.chargemap.callback.OpenLockSuccessCallback;
import com.evrilin.chargemap.contract.TerminalInfoContract;
import com.evrilin.chargemap.dialog.LockChooseBottomDialog;
import com.evrilin.chargemap.dialog.LockOpenSuccessBottomDialog;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.model.TerminalInfoModel;
import com.evrilin.chargemap.presenter.TerminalInfoPresenter;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.ScanUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.GridItemDecoration;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.user.UserManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.EmptyListUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.evrilin.common.view.refresh.MyRefreshLottieHeader;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.LoadingManager;
import com.normelio.basework.utils.TitleBarManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：终端信息列表页
 */
public class TerminalInfoActivity extends BaseMvpActivity<TerminalInfoPresenter> implements TerminalInfoContract.View,
        View.OnClickListener {

    private TitleBarManager titleBarManager;
    /**
     * Station id from the intent, sent with every list request, lock check and lock-open request,
     * and added to tracking data.
     */
    private String stationId;
    /**
     * Only passed to the adapter when it is created.
     */
    private boolean parkingLockFlag;
    /**
     * Chooses the lock path in goOpenLock: 1 shows the choice dialog, 0 or 2 opens directly, and
     * any other value does nothing; it is 1 when the intent has no value.
     */
    private int parkingLockType;
    private TerminalInfoModel mTerminalInfoModel = new TerminalInfoModel();
    private LockModel mLockModel = new LockModel();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvTerminalInfo;
    private TerminalInfoAdapter mTerminalInfoAdapter;
    /**
     * 网络异常
     */
    private EmptyResultView mViewTerminalNoNet;
    /**
     * One-based page index. Load-more increments it before the request, refresh and retry reset it
     * to 1, and a failed request rolls it back by one.
     */
    private int current = 1;
    /**
     * Records requested per page.
     */
    private int size = 10;
    /**
     * Rows shown by the adapter across all loaded pages; page-one results and page-one errors
     * clear it.
     */
    private List<TerminalInfoResponse.TerminalInfoBean> mTerminalInfoList = new ArrayList<>();
    /**
     * 纬度
     */
    private double mStationLat;
    /**
     * 经度
     */
    private double mStationLng;
    /**
     * 用户纬度
     */
    private double mUserLat;
    /**
     * 用户经度
     */
    private double mUserLng;
    /**
     * 选择锁弹窗
     */
    private LockChooseBottomDialog mLockChooseBottomDialog;
    /**
     * 开锁成功弹窗
     */
    private LockOpenSuccessBottomDialog mLockOpenSuccessBottomDialog;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_terminal_info;
    }

    @Override
    public void initTitleBar() {
        titleBarManager = getTitleBar();
        titleBarManager.setTitleText(getString(R.string.terminal_info_title));
        // The back button closes the page and then reports the click.
        titleBarManager.setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvTerminalInfo = findViewById(R.id.rv_terminal_info);
        mViewTerminalNoNet = findViewById(R.id.terminal_list_no_net);
        mViewTerminalNoNet.setMarginTop(0);
        mViewTerminalNoNet.setOnClickListener(this);
        // Retry shows loading, clears the footer's no-more-data state and starts again from page
        // 1, so the list is rebuilt rather than appended.
        mViewTerminalNoNet.setOnClickListener(v -> {
            showLoadingDialog();
            mRefreshLayout.setNoMoreData(false);
            current = 1;
            getTerminalInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initData() {
        // Coordinates arrive as strings and are parsed to doubles for the lock check and the
        // lock-choice dialog.
        stationId = getIntent().getStringExtra("key_station_id");
        mStationLat = HHAnyExtKt.parseDouble(getIntent().getStringExtra("key_station_lat"));
        mStationLng = HHAnyExtKt.parseDouble(getIntent().getStringExtra("key_station_lng"));
        parkingLockFlag = getIntent().getBooleanExtra("key_parking_lock_flag", false);
        // A missing extra gives type 1, the lock-choice path.
        parkingLockType = getIntent().getIntExtra("key_parking_lock_type", 1);
        // Needs mRefreshLayout, which initView looks up.
        initRefresh();
        // Called before any data arrives so the adapter, divider and empty view are set up once;
        // later calls only notify the adapter.
        setAdapter();
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        MyRefreshLottieHeader lottieHeader = new MyRefreshLottieHeader(this);
        MyRefreshLottieFooter lottieFooter = new MyRefreshLottieFooter(this);
        // Only the common channel swaps in this loading animation; other channels keep the header
        // and footer defaults.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            lottieHeader.setAnimationViewJson("hhny_cm_loading.json");
            lottieFooter.setAnimationViewJson("hhny_cm_loading.json");
        }
        mRefreshLayout.setRefreshHeader(lottieHeader);
        mRefreshLayout.setRefreshFooter(lottieFooter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting it; if the request fails,
                // finishLoadOrRefreshOnError moves it back.
                current++;
                getTerminalInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An earlier load may have marked the end of data, so that is cleared before
                // reloading page 1.
                mRefreshLayout.setNoMoreData(false);
                current = 1;
                getTerminalInfo();
            }
        });
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        getTerminalInfo();
    }

    @Override
    public void onClick(View v) {
        // When ButtonUtils.isFastClick returns false, the click is only reported and otherwise
        // ignored.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.terminal_list_no_net) {
            getTerminalInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 终端信息列表
     */
    private void getTerminalInfo() {
        // The request reads current and size when it is built; the callbacks read current again
        // when the response arrives.
        BaseListRequest<TerminalInfoRequest> jsonObject = new BaseListRequest<>();
        TerminalInfoRequest terminalInfoRequest = new TerminalInfoRequest();
        terminalInfoRequest.setStationId(stationId);
        jsonObject.setCondition(terminalInfoRequest);
        jsonObject.setCurrent(current);
        jsonObject.setSize(size);
        mTerminalInfoModel.requestTerminalInfo(this, jsonObject, new EnergyCallback<TerminalInfoResponse>() {
            @Override
            public void onDone() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(TerminalInfoResponse response) {
                // Page 1 replaces the list. For example, 10 records with hasNext true fill the
                // list with 10 rows and leave load-more enabled. With no records, the list stays
                // empty and the adapter's empty view shows.
                if (current == 1) {
                    mRefreshLayout.finishRefresh();
                    mTerminalInfoList.clear();
                    if (response != null) {
                        if (response.getRecords() != null && response.getRecords().size() > 0) {
                            mViewTerminalNoNet.setVisibility(View.GONE);
                            mRvTerminalInfo.setVisibility(View.VISIBLE);
                            mTerminalInfoList.addAll(response.getRecords());
                        }
                        // With no next page, the footer is marked finished so further pull-up does
                        // not request more.
                        if (!response.isHasNext()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    setAdapter();
                } else {
                    // Later pages append. For example, page 3 with 4 records and hasNext false
                    // adds 4 rows and marks the footer finished. An empty or missing page marks it
                    // finished whatever hasNext says.
                    if (response != null && response.getRecords() != null && response.getRecords().size() != 0) {
                        mTerminalInfoList.addAll(response.getRecords());
                        setAdapter();
                        if (response.isHasNext()) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(EnergyError e) {
                // Ends whichever animation is running and rolls back the page counter.
                finishLoadOrRefreshOnError();
                // On a first-page error, the network-error view replaces the list and the rows are
                // cleared.
                if (current == 1) {
                    mViewTerminalNoNet.setVisibility(View.VISIBLE);
                    mRvTerminalInfo.setVisibility(View.GONE);
                    mTerminalInfoList.clear();
                    setAdapter();
                }
                ToastManager.buildManager().showErrorToast(e.getMessage());
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // A first-page failure empties the list but leaves view visibility as it was.
                if (current == 1) {
                    mTerminalInfoList.clear();
                    setAdapter();
                }
                // Rolls back the page so the next load-more asks for the same page again.
                finishLoadOrRefreshOnError();
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }
        });
    }

    /**
     * 出现错误时刷新布局终止
     */
    private void finishLoadOrRefreshOnError() {
        // Example: loading page 3 fails, current becomes 2 and the footer stops, so the next
        // pull-up requests page 3 again. On page 1, current stays 1 and only the header stops.
        if (current > 1) {
            current = current - 1;
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Builds the adapter and decorations only on the first call; later calls just redraw the
        // current contents of mTerminalInfoList.
        if (mTerminalInfoAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            mRvTerminalInfo.setLayoutManager(manager);
            mTerminalInfoAdapter = new TerminalInfoAdapter(this, R.layout.hhny_cm_item_terminal_info, mTerminalInfoList
                    , parkingLockFlag, parkingLockType);
            // Vertical divider drawn between terminal rows.
            GridItemDecoration dividerItemDecoration = new GridItemDecoration(this, RecyclerView.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.hhny_cm_shape_line_divider);
            dividerItemDecoration.setDrawable(drawable);
            mRvTerminalInfo.addItemDecoration(dividerItemDecoration);
            mRvTerminalInfo.setAdapter(mTerminalInfoAdapter);
            // Shown by the adapter when the list has no rows.
            mTerminalInfoAdapter.setEmptyView(EmptyListUtils.getAdapterEmptyView(this, "暂无终端信息数据",
                    R.drawable.hhny_cm_ic_no_data));
            // Only the lock button in a row reacts. The position indexes mTerminalInfoList, so the
            // list must match what the adapter shows.
            mTerminalInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_lock) {
                    TerminalInfoResponse.TerminalInfoBean bean = mTerminalInfoList.get(position);
                    // 埋点：获取车位锁相关信息
                    HashMap<String, Object> trackMap = new HashMap<>();
                    trackMap.put("stationId", stationId);
                    // The lock flow starts only when the row has a bean with parking-lock info;
                    // its external lock id is passed on.
                    if (bean != null) {
                        trackMap.put("chargingGunId", bean.getConnectorId());
                        ChargeConfirmResponse.ParkingLockInfo parkingLockInfo = bean.getParkingLockInfo();
                        if (parkingLockInfo != null) {
                            trackMap.put("parkingNumber", parkingLockInfo.getIdentCode());
                            checkLocationPermission(parkingLockInfo.getOutLockId(), trackMap);
                        }
                    }
                    // The lock-info event is reported whether or not the lock flow started.
                    Tracker.build("011204").type("02").extra(trackMap).reportNow(true).track();
                }
            });
        } else {
            mTerminalInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定位和权限
     *
     * @param outLockId
     * @param trackMap
     */
    private void checkLocationPermission(String outLockId, HashMap<String, Object> trackMap) {
        // Without a login, the SDK login is started and the flow stops; the user must tap again
        // afterwards.
        if (UserManager.getInstance().isLogin()) {
            // The lock check gets the station coordinates. Its location callback stores the user's
            // coordinates before goOpenLock, because openLock sends them with the request.
            mLockModel.checkLockAuth(this, "开锁中"
                    , stationId, mStationLat, mStationLng, new LocationResultCallback() {
                        @Override
                        public void onUserLocation(double lat, double lng) {
                            mUserLat = lat;
                            mUserLng = lng;
                            goOpenLock(outLockId, trackMap);
                        }

                        @Override
                        public void onFinishActivity() {
                        }
                    });
        } else {
            EvriLinApi.buildSdk().onLogin();
        }
    }

    /**
     * 前去开锁
     *
     * @param outLockId
     * @param trackMap
     */
    private void goOpenLock(String outLockId, HashMap<String, Object> trackMap) {
        // Type 1 hands opening to the choice dialog, which gets the station id and coordinates but
        // not outLockId.
        if (parkingLockType == 1) {
            // Stops the shared loading indicator before the dialog appears.
            LoadingManager.INSTANCE.stopLoading();
            showLockChooseDialog(trackMap);
        } else if (parkingLockType == 0 || parkingLockType == 2) {
            openLock(outLockId, trackMap);
        }
    }

    /**
     * 开锁
     */
    private void openLock(String outLockId, HashMap<String, Object> trackMap) {
        LockOpenRequest request = new LockOpenRequest();
        request.setStationId(stationId);
        // The lock id is set only when non-empty; otherwise the request carries just the station
        // and user position.
        if (!TextUtils.isEmpty(outLockId)) {
            request.setOutLockId(outLockId);
        }
        // 用户坐标经纬度
        request.setUserLat(mUserLat);
        request.setUserLng(mUserLng);
        // On success, the returned request is given to the success dialog, which can reuse its
        // lock id.
        mLockModel.queryOpenLockStatus(TerminalInfoActivity.this, request, new OpenLockCallback() {
            @Override
            public void success(LockOpenRequest request) {
                showSuccessDialog(request, TerminalInfoActivity.this, trackMap);
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * 显示锁选择弹框
     */
    private void showLockChooseDialog(HashMap<String, Object> trackMap) {
        // Closes a dialog that is already showing so only one choice dialog is kept.
        dismissLockChooseDialog();
        mLockChooseBottomDialog = new LockChooseBottomDialog(this);
        mLockChooseBottomDialog.setStationId(stationId, mStationLat, mStationLng);
        mLockChooseBottomDialog.setOpenLockCallback(new OpenLockCallback() {
            @Override
            public void success(LockOpenRequest request) {
                showSuccessDialog(request, TerminalInfoActivity.this, trackMap);
            }

            @Override
            public void fail() {

            }
        });
        mLockChooseBottomDialog.show();
    }

    /**
     * 关闭弹窗
     */
    private void dismissLockChooseDialog() {
        // The reference is cleared only when the dialog was showing at this point.
        if (mLockChooseBottomDialog != null && mLockChooseBottomDialog.isShowing()) {
            mLockChooseBottomDialog.dismiss();
            mLockChooseBottomDialog = null;
        }
    }

    /**
     * 显示开锁成功弹框
     *
     * @param request
     */
    private void showSuccessDialog(LockOpenRequest request, Context context, HashMap<String, Object> trackMap) {
        // Replaces any success dialog that is still showing.
        destroySuccessDialog();
        mLockOpenSuccessBottomDialog = new LockOpenSuccessBottomDialog(context);
        // The dialog gets this tracking event id together with the row's tracking data.
        mLockOpenSuccessBottomDialog.setTrackMap("011205", trackMap);
        mLockOpenSuccessBottomDialog.setData(getString(R.string.lock_scan), new OpenLockSuccessCallback() {
            @Override
            public void onClose() {
                destroySuccessDialog();
            }

            @Override
            public void goOpenLock() {
                destroySuccessDialog();
                TrackerUtils.normalClick("011203");
                String mOutLockId = (request != null) ? request.getOutLockId() : "";
                checkLocationPermission(mOutLockId, trackMap);
            }

            @Override
            public void doNext() {
                destroySuccessDialog();
                HHLog.e("xyz", "doNext");
                TrackerUtils.normalClick("011202");
                new ScanUtils().goToScan(TerminalInfoActivity.this, false, 1);
                mRefreshLayout.autoRefresh(2000);
            }

            @Override
            public void onDismissNotBottomButton() {
                HHLog.e("xyz", "onDismissNotBottomButton");
            }

        });
        mLockOpenSuccessBottomDialog.show();
    }

    /**
     * 结束成功弹窗
     */
    private void destroySuccessDialog() {
        // Same pattern as the choice dialog: dismiss and drop the reference only if it is showing.
        if (mLockOpenSuccessBottomDialog != null && mLockOpenSuccessBottomDialog.isShowing()) {
            mLockOpenSuccessBottomDialog.dismiss();
            mLockOpenSuccessBottomDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels location requests, stops the loading indicator and dismisses whichever lock
        // dialog is still showing.
        EvriLinApi.buildSdk().cancelLocation();
        LoadingManager.INSTANCE.stopLoading();
        dismissLockChooseDialog();
        destroySuccessDialog();
    }
}
