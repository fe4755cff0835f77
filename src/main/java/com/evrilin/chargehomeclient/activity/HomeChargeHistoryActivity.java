/*
 * Shows one charging pile's charge history as a horizontal row of period totals above a paged list
 * of charge records for the chosen period. Launch extras name the pile and, when
 * pile_all_history_icon is set, the VIN, card or share account that every request is filtered by.
 * loadData and the day/month/year radio group set tag as the stat type and call loadHistoryData,
 * which clears both lists and asks the presenter for totals. onHistoryTotal builds the totals row,
 * focuses its last entry and calls resetHistoryDetail, which pages details through getDetailInfo
 * into onHistoryDetail. tag, currentPosition and current are shared state that every detail
 * request reads, and a compact header showing the focused period slides in once the scroll view
 * passes a fixed offset.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomeChargeDetailHistoryAdapter;
import com.evrilin.chargehomeclient.adapter.HomeChargeTotalHistoryAdapter;
import com.evrilin.chargehomeclient.bean.BaseListBean;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryDetailRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryTotalRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryTotalResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.contract.HomeChargeHistoryContract;
import com.evrilin.chargehomeclient.presenter.HomeChargeHistoryPresenter;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.ToastUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view side of the history contract: the presenter answers loadHistoryData with
 * onHistoryTotal and getDetailInfo with onHistoryDetail. initTitleBar reads the extras that
 * updateTitleView and both request builders later dereference, so it has to run before initView
 * and loadData.
 */
public class HomeChargeHistoryActivity extends BaseMvpActivity<HomeChargeHistoryPresenter> implements HomeChargeHistoryContract.View, View.OnClickListener {
    private TextView btnGoCharge;
    private String cardCode;
    private String cardName;
    /**
     * Read from is_show_owner, which defaults to true, so the owner badge is hidden only when a
     * caller passes false.
     */
    private boolean isShowOwner;
    private HomeChargeDetailHistoryAdapter mHomeChargeDetailHistoryAdapter;
    private HomeChargeTotalHistoryAdapter mHomeChargeTotalHistoryAdapter;
    /**
     * Required extra: updateTitleView and both request builders call methods on it, so the
     * activity cannot work without pile_info.
     */
    private HomePileInfoResponse mHomePileInfoResponse;
    private RadioGroup mRgDate;
    private RelativeLayout mRlTotalScroll;
    private RecyclerView mRvChargeDetail;
    private RecyclerView mRvChargeTotalCount;
    private NestedScrollView mScrollView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvChargeDateScroll;
    private TextView mTvChargeTotalScroll;
    private RadioButton mTvDay;
    private TextView mTvImei;
    private RadioButton mTvMonth;
    private ImageView mTvOwner;
    private TextView mTvTitle;
    private RadioButton mTvYear;
    private View rlBleTips;
    private RelativeLayout rlEmpty;
    private CoordinatorLayout rlHead;
    /**
     * Read with a default of 0. The request builders add a share filter for any value other than
     * -1.
     */
    private int shareCode;
    private String shareName;
    private TextView tvBleTips;
    private TextView tvDetailEmptyView;
    private TextView tvExcelEmptyView;
    private TextView tvHeadImei;
    private TextView tvHeadTitle;
    private String vinCode;
    /**
     * desSdf gives the day-only form shown in the floating header. secDef parses period start
     * times that include hours and minutes.
     */
    private SimpleDateFormat desSdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat secDef = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * When true, the title bar gets an all-history action and both requests carry a chargeWay and
     * chargeAccountId for the launch account.
     */
    private boolean isShowAllHistoryIcon = false;
    /**
     * Records which slide animation last started. The scroll listener checks it so that each
     * threshold crossing starts only one animation, not one per scroll event.
     */
    private boolean isShowTotalScroll = false;
    /**
     * Replaced by the list that onHistoryTotal receives, so the focus flags set here are written
     * onto the presenter's items.
     */
    private List<HomeChargeHistoryTotalResponse> mTotalList = new ArrayList();
    /**
     * Largest chargeElectricCount in mTotalList. It is handed to the totals adapter together with
     * the list.
     */
    private double maxCount = 0.0d;
    /**
     * Sent as statType in both requests; the radio group maps day to 1, month to 2 and year to 3.
     */
    private int tag = 1;
    /**
     * Index of the focused period in mTotalList. getDetailInfo takes that entry's startTime, so it
     * must stay within the list's bounds.
     */
    private int currentPosition = 0;
    private List<HomeChargeHistoryDetailResponse.RecordsBean> mDetailList = new ArrayList();
    /**
     * One-based page number for the detail list. Load-more raises it before the request, and a
     * failed response lowers it again.
     */
    private int current = 1;
    /**
     * Page size for the detail request. With a total of 1200 records, page 3 gives 3 * 500 = 1500
     * >= 1200, so load-more stops after the third page.
     */
    private int size = 500;

    @Override
    public int getContentView() {
        return R.layout.home_activity_charge_history;
    }

    @Override
    public void initTitleBar() {
        // All launch extras are read here, before initView runs, because updateTitleView relies on
        // them.
        this.isShowAllHistoryIcon = getIntent().getBooleanExtra("pile_all_history_icon", false);
        this.mHomePileInfoResponse = (HomePileInfoResponse) getIntent().getSerializableExtra("pile_info");
        this.vinCode = getIntent().getStringExtra("vin_code");
        this.cardCode = getIntent().getStringExtra("card_code");
        this.cardName = getIntent().getStringExtra("card_name");
        this.shareCode = getIntent().getIntExtra("share_code", 0);
        this.shareName = getIntent().getStringExtra("share_name");
        this.isShowOwner = getIntent().getBooleanExtra("is_show_owner", true);
        TitleBarManager titleBar = getTitleBar();
        titleBar.setTitleText(getString(R.string.home_pile_history));
        titleBar.setTitleBold();
        ThemeUtils.getInstance().changeTitleBar(titleBar, this);
        // The back arrow only finishes this screen; the analytics helper records the click
        // afterwards.
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeChargeHistoryActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBar.setDoubleClickBackListening(new TitleBarManager.DoubleClickListener() {
            @Override
            public void doubleClick() {
                // scroll back to the top
                if (HomeChargeHistoryActivity.this.mScrollView != null) {
                    HomeChargeHistoryActivity.this.mScrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
        // The all-history action appears only when the launcher asked for it. Its label and colour
        // depend on the theme.
        if (this.isShowAllHistoryIcon) {
            if (!ThemeUtils.getInstance().isNormelioVersion()) {
                titleBar.setRightText(getString(R.string.home_history_all));
                titleBar.setRightTextColor(getResources().getColor(R.color.hh_common_app_color));
            } else {
                titleBar.setRightText(getString(R.string.home_history_all_history));
                titleBar.setRightTextColor(getResources().getColor(R.color.hh_common_text_color));
            }
            titleBar.setRightTextListening(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new instance gets only the pile info and a false icon flag. It therefore
                    // shows no action and sends no account filter, so it lists the pile's whole
                    // history.
                    Intent intent = new Intent(HomeChargeHistoryActivity.this, HomeChargeHistoryActivity.class);
                    intent.putExtra("pile_all_history_icon", false);
                    intent.putExtra("pile_info", HomeChargeHistoryActivity.this.mHomePileInfoResponse);
                    HomeChargeHistoryActivity.this.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * The Normelio theme skips the base status bar setup. Any non-Radar theme gets a transparent bar
     * with the common background colour, and the Radar theme only tints the title bar white.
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
    public void initView() {
        // The date and total views are looked up inside mRlTotalScroll, so they are the floating
        // header's own views that onHistoryDetail later fills.
        this.mRlTotalScroll = (RelativeLayout) findViewById(R.id.rl_total_scroll);
        this.mTvChargeDateScroll = (TextView) this.mRlTotalScroll.findViewById(R.id.tv_charge_date);
        this.mTvChargeTotalScroll = (TextView) this.mRlTotalScroll.findViewById(R.id.tv_charge_total);
        this.mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title);
        this.mTvOwner = (ImageView) findViewById(R.id.tv_owner);
        this.mTvImei = (TextView) findViewById(R.id.tv_imei);
        this.mRgDate = (RadioGroup) findViewById(R.id.rg_date_picker);
        this.mTvYear = (RadioButton) findViewById(R.id.tv_excel_year);
        this.mTvMonth = (RadioButton) findViewById(R.id.tv_excel_month);
        this.mTvDay = (RadioButton) findViewById(R.id.tv_excel_day);
        this.mRvChargeTotalCount = (RecyclerView) findViewById(R.id.rv_charge_total_count);
        this.mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.view_smart_refresh);
        this.mRvChargeDetail = (RecyclerView) findViewById(R.id.rv_charge_detail);
        this.rlEmpty = (RelativeLayout) findViewById(R.id.rl_head_empty);
        this.rlHead = (CoordinatorLayout) findViewById(R.id.history_head_layout);
        this.tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        this.tvHeadImei = (TextView) findViewById(R.id.tv_head_imei);
        this.btnGoCharge = (TextView) findViewById(R.id.btn_go_charge);
        this.rlBleTips = findViewById(R.id.rl_ble_tip_layout);
        this.tvBleTips = (TextView) findViewById(R.id.tv_home_ble_history_warm_hide);
        this.tvDetailEmptyView = (TextView) findViewById(R.id.tv_detail_empty_tip);
        this.tvExcelEmptyView = (TextView) findViewById(R.id.tv_empty_excel_tip);
        // The header shows today's date until the first detail response replaces it with the
        // focused period's date.
        this.mTvChargeDateScroll.setText(this.desSdf.format(new Date()));
        this.btnGoCharge.setOnClickListener(this);
        this.tvBleTips.setOnClickListener(this);
        // The scroll listener, the title text, the refresh layout and the tip are set up here. The
        // data itself is requested later in loadData.
        initScrollListener();
        updateTitleView();
        initRefresh();
        showBottomDialog();
    }

    private void showBottomDialog() {
        // The tip stays visible by default until the user taps the hide text, which onClick stores
        // as false under the same key.
        if (SharedPreferenceUtils.getBoolean("show_history_ble_tip", true)) {
            this.rlBleTips.setVisibility(View.VISIBLE);
        } else {
            this.rlBleTips.setVisibility(View.GONE);
        }
    }

    private void initScrollListener() {
        this.mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                HHLog.d("hcha", "hcha onScrollChange: " + scrollY + "..." + PhoneUtils.getScreenHeight(HomeChargeHistoryActivity.this));
                // The 482 dp offset is converted to pixels for this screen. The header slides in
                // only on crossing downward while hidden, and slides out only on crossing upward
                // while shown.
                if (scrollY > PhoneUtils.dp2px(HomeChargeHistoryActivity.this, 482)) {
                    if (!HomeChargeHistoryActivity.this.isShowTotalScroll) {
                        HomeChargeHistoryActivity.this.doShowRvAnim();
                    }
                } else if (HomeChargeHistoryActivity.this.isShowTotalScroll) {
                    HomeChargeHistoryActivity.this.doHideRvAnim();
                }
            }
        });
    }

    private void updateTitleView() {
        // Title precedence is share name, then card, then VIN, then the pile holder's name. The
        // card branch tests cardCode but displays cardName.
        if (!TextUtils.isEmpty(this.shareName)) {
            this.mTvTitle.setText(this.shareName);
            this.tvHeadTitle.setText(this.shareName);
        } else if (!TextUtils.isEmpty(this.cardCode)) {
            this.mTvTitle.setText(this.cardName);
            this.tvHeadTitle.setText(this.cardName);
        } else if (!TextUtils.isEmpty(this.vinCode)) {
            this.mTvTitle.setText(this.vinCode);
            this.tvHeadTitle.setText(this.vinCode);
        } else {
            this.mTvTitle.setText(this.mHomePileInfoResponse.getHolderCustomName());
            this.tvHeadTitle.setText(this.mHomePileInfoResponse.getHolderCustomName());
        }
        // The owner badge shows only when the pile reports an owner and the caller did not pass
        // is_show_owner as false.
        this.mTvOwner.setVisibility((!this.mHomePileInfoResponse.isOwner() || !this.isShowOwner) ? View.GONE : View.VISIBLE);
        this.mTvImei.setText(getString(R.string.home_history_device_imei, new Object[]{this.mHomePileInfoResponse.getHolderCode()}));
        this.tvHeadImei.setText(getString(R.string.home_history_device_imei, new Object[]{this.mHomePileInfoResponse.getHolderCode()}));
    }

    private void initRefresh() {
        this.mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        this.mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh is disabled, so new detail pages arrive only through the load-more
        // footer and through resetHistoryDetail calls made in code.
        this.mSmartRefreshLayout.setEnableRefresh(false);
        setEnableLoadMore(true);
        this.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HomeChargeHistoryActivity.this.resetHistoryDetail();
            }
        });
        this.mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request. onHistoryDetail moves it back if the
                // response is null, so the same page is asked for again next time.
                HomeChargeHistoryActivity.this.current++;
                HomeChargeHistoryActivity.this.getDetailInfo();
            }
        });
    }

    private void setEnableLoadMore(boolean enable) {
        SmartRefreshLayout smartRefreshLayout = this.mSmartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(enable);
        }
    }

    @Override
    public void initData() {
        // Each branch reloads only when tag actually changes, so checking the selected button
        // again does nothing. hideFocusView recolours the tabs, and resetNoMoreData lets load-more
        // run again for the new stat type.
        this.mRgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == HomeChargeHistoryActivity.this.mTvYear.getId()) {
                    if (HomeChargeHistoryActivity.this.tag != 3) {
                        HomeChargeHistoryActivity.this.tag = 3;
                        HomeChargeHistoryActivity.this.hideFocusView();
                        HomeChargeHistoryActivity.this.mSmartRefreshLayout.resetNoMoreData();
                        HomeChargeHistoryActivity.this.loadHistoryData();
                    }
                } else if (checkedId == HomeChargeHistoryActivity.this.mTvMonth.getId()) {
                    if (HomeChargeHistoryActivity.this.tag != 2) {
                        HomeChargeHistoryActivity.this.tag = 2;
                        HomeChargeHistoryActivity.this.hideFocusView();
                        HomeChargeHistoryActivity.this.mSmartRefreshLayout.resetNoMoreData();
                        HomeChargeHistoryActivity.this.loadHistoryData();
                    }
                } else if (checkedId == HomeChargeHistoryActivity.this.mTvDay.getId() && HomeChargeHistoryActivity.this.tag != 1) {
                    HomeChargeHistoryActivity.this.tag = 1;
                    HomeChargeHistoryActivity.this.hideFocusView();
                    HomeChargeHistoryActivity.this.mSmartRefreshLayout.resetNoMoreData();
                    HomeChargeHistoryActivity.this.loadHistoryData();
                }
                // Analytics are recorded on every check change, including ones that do not reload
                // anything.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
    }

    @Override
    public void loadData() {
        // The first load always uses day statistics (tag 1), matching the tag field's initial
        // value.
        this.tag = 1;
        loadHistoryData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_go_charge) {
            // Going to charge replaces this screen rather than stacking on top of it.
            startActivity(new Intent(this, HomeChargeActivity.class));
            finish();
        } else if (id == R.id.tv_home_ble_history_warm_hide) {
            // Persisting false keeps the tip hidden on later visits, because showBottomDialog
            // reads the same key.
            SharedPreferenceUtils.put("show_history_ble_tip", false);
            this.rlBleTips.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void hideFocusView() {
        // Maps tag to its radio button so that the checked tab is drawn white and the others in
        // the tab colour.
        if (this.tag == 1) {
            changeFocus(this.mTvDay);
        }
        if (this.tag == 2) {
            changeFocus(this.mTvMonth);
        }
        if (this.tag == 3) {
            changeFocus(this.mTvYear);
        }
    }

    private void changeFocus(RadioButton radioButton) {
        int childCount = this.mRgDate.getChildCount();
        // Every child of mRgDate is cast to RadioButton, so the group may only contain radio
        // buttons.
        for (int i = 0; i < childCount; i++) {
            RadioButton child = (RadioButton) this.mRgDate.getChildAt(i);
            if (child.getId() == radioButton.getId()) {
                radioButton.setTextColor(getResources().getColor(R.color.common_white));
            } else {
                child.setTextColor(getResources().getColor(R.color.hh_charge_history_tab_select_color));
            }
        }
    }

    private void loadHistoryData() {
        showLoadingDialog();
        // Both lists are emptied and the views refreshed so the previous stat type's bars and rows
        // disappear while the request is pending. With an empty list, initDetailAdapter shows the
        // empty tip.
        this.mTotalList.clear();
        HomeChargeTotalHistoryAdapter homeChargeTotalHistoryAdapter = this.mHomeChargeTotalHistoryAdapter;
        if (homeChargeTotalHistoryAdapter != null) {
            homeChargeTotalHistoryAdapter.notifyDataSetChanged();
        }
        this.mDetailList.clear();
        initDetailAdapter();
        HomeChargeHistoryTotalRequest homeChargeHistoryTotalRequest = new HomeChargeHistoryTotalRequest();
        homeChargeHistoryTotalRequest.setHolderId(this.mHomePileInfoResponse.getHolderId());
        homeChargeHistoryTotalRequest.setStatType(this.tag);
        // The first match wins: VIN (way 3), then card (way 2), then share (way 1). For example, a
        // launch with both a VIN and a card is filtered by the VIN only. Without the icon flag, no
        // filter is set.
        if (this.isShowAllHistoryIcon && !TextUtils.isEmpty(this.vinCode)) {
            homeChargeHistoryTotalRequest.setChargeWay(3);
            homeChargeHistoryTotalRequest.setChargeAccountId(String.valueOf(this.vinCode));
        } else if (this.isShowAllHistoryIcon && !TextUtils.isEmpty(this.cardCode)) {
            homeChargeHistoryTotalRequest.setChargeWay(2);
            homeChargeHistoryTotalRequest.setChargeAccountId(String.valueOf(this.cardCode));
        } else if (this.isShowAllHistoryIcon && this.shareCode != -1) {
            homeChargeHistoryTotalRequest.setChargeWay(1);
            homeChargeHistoryTotalRequest.setChargeAccountId(String.valueOf(this.shareCode));
        }
        this.presenter.getHistoryTotalData(homeChargeHistoryTotalRequest);
    }

    @Override
    public void onHistoryTotal(List<HomeChargeHistoryTotalResponse> list) {
        // A null list is treated as a failure: a 1500 ms toast appears, the table's empty tip is
        // shown, and the earlier views stay as they were.
        if (list != null) {
            // An empty result swaps the whole screen for the empty layout, and no detail request
            // is made.
            if (list.isEmpty()) {
                this.rlEmpty.setVisibility(View.VISIBLE);
                this.rlHead.setVisibility(View.GONE);
                this.mScrollView.setVisibility(View.GONE);
                this.tvExcelEmptyView.setVisibility(View.GONE);
                return;
            }
            this.rlEmpty.setVisibility(View.GONE);
            this.rlHead.setVisibility(View.VISIBLE);
            this.mScrollView.setVisibility(View.VISIBLE);
            this.tvExcelEmptyView.setVisibility(View.GONE);
            this.mTotalList = list;
            initTotalAdapter();
            return;
        }
        ToastManager.buildManager().showToast(getString(R.string.home_history_total_data_error), 1500);
        this.tvExcelEmptyView.setVisibility(View.VISIBLE);
    }

    private void initTotalAdapter() {
        if (this.mTotalList.size() > 0) {
            this.maxCount = 0.0d;
            for (int i = 0; i < this.mTotalList.size(); i++) {
                // Each count string is parsed as a double to find the maximum. For counts "3.5",
                // "12.0" and "7.2", maxCount becomes 12.0 and currentPosition becomes 2.
                double parseDouble = Double.parseDouble(this.mTotalList.get(i).getChargeElectricCount());
                if (this.maxCount < parseDouble) {
                    this.maxCount = parseDouble;
                }
            }
            this.currentPosition = this.mTotalList.size() - 1;
            // The last entry starts focused, and the first detail page is requested for it.
            this.mTotalList.get(this.currentPosition).setFocus(true);
            // The horizontal layout manager is attached only the first time, but a new adapter is
            // built on every load so that it receives the new list and maximum.
            if (this.mHomeChargeTotalHistoryAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                this.mRvChargeTotalCount.setLayoutManager(linearLayoutManager);
            }
            this.mHomeChargeTotalHistoryAdapter = new HomeChargeTotalHistoryAdapter(this, this.mTotalList, this.maxCount);
            this.mRvChargeTotalCount.setAdapter(this.mHomeChargeTotalHistoryAdapter);
            // Requests page 1 of the details for the newly focused period before the row scrolls
            // to it.
            resetHistoryDetail();
            this.mRvChargeTotalCount.smoothScrollToPosition(this.currentPosition);
            this.mHomeChargeTotalHistoryAdapter.setOnItemClick(new HomeChargeTotalHistoryAdapter.OnTotalItemClick() {
                @Override
                public void onTotalItemClick(HomeChargeHistoryTotalResponse homeChargeHistoryTotalResponse, int position) {
                    // A tap moves the focus flag from the old entry to the tapped one, rebinds the
                    // whole list and restarts the details at page 1 for the new period.
                    HomeChargeHistoryTotalResponse previousFocused = HomeChargeHistoryActivity.this.mTotalList.get(HomeChargeHistoryActivity.this.currentPosition);
                    if (previousFocused != null) {
                        previousFocused.setFocus(false);
                        HomeChargeHistoryActivity.this.currentPosition = position;
                        HomeChargeHistoryTotalResponse newFocused = HomeChargeHistoryActivity.this.mTotalList.get(HomeChargeHistoryActivity.this.currentPosition);
                        if (newFocused != null) {
                            newFocused.setFocus(true);
                            HomeChargeHistoryActivity.this.mHomeChargeTotalHistoryAdapter.setData(HomeChargeHistoryActivity.this.mTotalList, HomeChargeHistoryActivity.this.maxCount);
                            HomeChargeHistoryActivity.this.mHomeChargeTotalHistoryAdapter.notifyDataSetChanged();
                            HomeChargeHistoryActivity.this.resetHistoryDetail();
                        }
                    }
                }
            });
        }
    }

    private void resetHistoryDetail() {
        // The page number is reset and the rows are cleared before the request, so the next
        // response's records start a fresh list instead of being appended to the old period's
        // rows.
        this.current = 1;
        this.mDetailList.clear();
        // Clears any earlier no-more-data state so load-more works again for the new period.
        this.mSmartRefreshLayout.resetNoMoreData();
        getDetailInfo();
    }

    private void getDetailInfo() {
        // The paging size and page number travel in the wrapper, and the filter goes in as its
        // condition.
        BaseListBean<HomeChargeHistoryDetailRequest> baseListBean = new BaseListBean<>();
        baseListBean.setSize(this.size);
        baseListBean.setCurrent(this.current);
        HomeChargeHistoryDetailRequest homeChargeHistoryDetailRequest = new HomeChargeHistoryDetailRequest();
        homeChargeHistoryDetailRequest.setHolderId(this.mHomePileInfoResponse.getHolderId());
        // The focused period's start time, together with statType, selects the period to list.
        // mTotalList must be non-empty here, which holds because this is only reached after totals
        // arrived.
        homeChargeHistoryDetailRequest.setOrderStartTime(this.mTotalList.get(this.currentPosition).getStartTime());
        homeChargeHistoryDetailRequest.setStatType(this.tag);
        if (this.isShowAllHistoryIcon && !TextUtils.isEmpty(this.vinCode)) {
            homeChargeHistoryDetailRequest.setChargeWay(3);
            homeChargeHistoryDetailRequest.setChargeAccountId(String.valueOf(this.vinCode));
        } else if (this.isShowAllHistoryIcon && !TextUtils.isEmpty(this.cardCode)) {
            homeChargeHistoryDetailRequest.setChargeWay(2);
            homeChargeHistoryDetailRequest.setChargeAccountId(String.valueOf(this.cardCode));
        } else if (this.isShowAllHistoryIcon && this.shareCode != -1) {
            homeChargeHistoryDetailRequest.setChargeWay(1);
            homeChargeHistoryDetailRequest.setChargeAccountId(String.valueOf(this.shareCode));
        }
        baseListBean.setCondition(homeChargeHistoryDetailRequest);
        this.presenter.getHistoryDetailData(baseListBean);
    }

    /**
     * A null response toasts, ends the load-more and steps the page back, leaving the current rows
     * as they are. Records are appended, so a page must follow resetHistoryDetail or a load-more.
     */
    @Override
    public void onHistoryDetail(HomeChargeHistoryDetailResponse homeChargeHistoryDetailResponse) {
        if (homeChargeHistoryDetailResponse != null) {
            if (!this.mTotalList.isEmpty()) {
                String periodDate = "";
                try {
                    // startTime arrives as "yyyy-MM-dd HH:mm" and is shown as just "yyyy-MM-dd".
                    // If parsing fails, periodDate stays empty and the raw startTime is shown instead.
                    periodDate = this.desSdf.format(this.secDef.parse(this.mTotalList.get(this.currentPosition).getStartTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(periodDate)) {
                    this.mTvChargeDateScroll.setText(this.mTotalList.get(this.currentPosition).getStartTime());
                } else {
                    this.mTvChargeDateScroll.setText(periodDate);
                }
            }
            // The header summary is built from an HTML string resource filled with the charge
            // count and the electric amount of the response.
            this.mTvChargeTotalScroll.setText(Html.fromHtml(getString(R.string.home_history_total, new Object[]{Integer.valueOf(homeChargeHistoryDetailResponse.getChargeNumber()), homeChargeHistoryDetailResponse.getChargeElectricCount()})));
            if (homeChargeHistoryDetailResponse.getRecords() != null && homeChargeHistoryDetailResponse.getRecords().size() > 0) {
                // Load-more stops once the requested pages cover the total. For example, current 2
                // * size 500 = 1000 >= total 900 ends it, while a total of 1100 leaves it open.
                if (this.current * this.size >= homeChargeHistoryDetailResponse.getTotal()) {
                    this.mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    this.mSmartRefreshLayout.finishLoadMore();
                }
                // Records are appended, so each page extends the rows already loaded for this
                // period.
                this.mDetailList.addAll(homeChargeHistoryDetailResponse.getRecords());
                if (this.mDetailList.isEmpty()) {
                    this.tvDetailEmptyView.setVisibility(View.VISIBLE);
                    this.mRvChargeDetail.setVisibility(View.GONE);
                } else {
                    this.tvDetailEmptyView.setVisibility(View.GONE);
                    this.mRvChargeDetail.setVisibility(View.VISIBLE);
                }
                // Refreshes the detail adapter and its empty state from the extended list.
                initDetailAdapter();
                return;
            }
            // A page with no records ends load-more and leaves the rows from earlier pages on
            // screen.
            this.mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            initDetailAdapter();
            return;
        }
        // For example, a failed page 3 sets current back to 2, so the next load-more asks for page
        // 3 again. Page 1 is never lowered.
        if (this.current > 1) {
            this.current--;
        }
        // Passing false reports the load-more as failed to the refresh layout.
        this.mSmartRefreshLayout.finishLoadMore(false);
        ToastManager.buildManager().showToast(getString(R.string.home_history_total_data_detail_error), 1500);
    }

    private void initDetailAdapter() {
        // The first call creates the vertical layout manager and an adapter bound to mDetailList.
        // Later calls pass the same list to setData and refresh it.
        if (this.mHomeChargeDetailHistoryAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.mRvChargeDetail.setLayoutManager(linearLayoutManager);
            this.mHomeChargeDetailHistoryAdapter = new HomeChargeDetailHistoryAdapter(this, this.mDetailList);
            this.mRvChargeDetail.setAdapter(this.mHomeChargeDetailHistoryAdapter);
            // An empty list hides the whole refresh layout, including its load-more footer, and
            // shows the empty tip in its place.
            if (this.mDetailList.isEmpty()) {
                this.tvDetailEmptyView.setVisibility(View.VISIBLE);
                this.mSmartRefreshLayout.setVisibility(View.GONE);
                return;
            }
            this.tvDetailEmptyView.setVisibility(View.GONE);
            this.mSmartRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (this.mDetailList.isEmpty()) {
            this.tvDetailEmptyView.setVisibility(View.VISIBLE);
            this.mSmartRefreshLayout.setVisibility(View.GONE);
        } else {
            this.tvDetailEmptyView.setVisibility(View.GONE);
            this.mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
        this.mHomeChargeDetailHistoryAdapter.setData(this.mDetailList);
        this.mHomeChargeDetailHistoryAdapter.notifyDataSetChanged();
    }

    private void doShowRvAnim() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.common_top_enter);
        this.mRlTotalScroll.startAnimation(loadAnimation);
        // The flag is set as soon as the animation starts, so scroll events during the animation
        // do not start it again. The header becomes VISIBLE only when the animation ends.
        this.isShowTotalScroll = true;
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                HomeChargeHistoryActivity.this.mRlTotalScroll.setVisibility(View.VISIBLE);
            }
        });
    }

    private void doHideRvAnim() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.common_top_exit);
        this.mRlTotalScroll.startAnimation(loadAnimation);
        // The flag is cleared as the exit animation starts, and the header is set to GONE only
        // when the animation ends.
        this.isShowTotalScroll = false;
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                HomeChargeHistoryActivity.this.mRlTotalScroll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and cancels toasts through ToastUtils, which is separate
        // from the ToastManager used for the error messages.
        ToastUtils.cancel();
    }
}
