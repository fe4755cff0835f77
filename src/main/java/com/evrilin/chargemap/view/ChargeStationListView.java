/*
 * Shows a paged list of charge stations around a map center, with a horizontal sort bar, a filter
 * dialog and a header that shows the center's address. A host first calls setLocation (and
 * optionally setAddress), then getChargeList. Each request is built from the stored map bounds and
 * ChargeScreenManager's selected filters and sent through MapHttpUtils. Its reply callback fills
 * the adapter, switches between the list, no-data and no-network views, and reverse-geocodes the
 * header. The mIsRefresh, mIsGetListData, mIsDataUpdate and mOnSlideFinish flags coordinate a
 * refreshed list with onSlideFinish, and user actions go back to the host through
 * OnStationListImpl.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.ChargeStationAdapter;
import com.evrilin.chargemap.adapter.ChargeStationFilterAdapter;
import com.evrilin.chargemap.bean.SortResult;
import com.evrilin.chargemap.bean.map.CoordinateMapBean;
import com.evrilin.chargemap.bean.map.HHLatLng;
import com.evrilin.chargemap.bean.response.RecordsBean;
import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.bean.screen.DataListBean;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.chargemap.callback.HHOnGeocodeSearchListener;
import com.evrilin.chargemap.callback.OnSlideListener;
import com.evrilin.chargemap.dialog.ChargeScreenBottomDialog;
import com.evrilin.chargemap.http.MapHttpUtils;
import com.evrilin.chargemap.manage.ChargeScreenManager;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.utils.expose.HomePageExposeUtil;
import com.evrilin.chargemap.utils.expose.OnItemExposeListener;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.normelio.basework.utils.ActivityHelper;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.LoadingManager;
import com.normelio.basework.utils.NetWorkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 充电桩首页 列表view
 */
public class ChargeStationListView extends LinearLayout implements View.OnClickListener, OnSlideListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ChargeStationAdapter mChargeStationListAdapter;
    //筛选框 筛选布局
    private LinearLayout mLlyScreen;
    private AppCompatImageView mIvScreen;
    private TextView mTvScreen;
    private ChargeScreenBottomDialog mChargeScreenDialog;//充电条件筛选对话框
    private SmartRefreshLayout mSmartRefreshLayout;
    private NestedScrollView mStationScrollView;
    private CoordinateMapBean mCoordinateMapBean;
    private double mCenterLat;
    private double mCenterLng;
    private EmptyResultView mViewNoData, mViewNoNet;
    /**
     * Holds only the page from the latest successful reply, not the whole list; the callback
     * reassigns it to the reply's records, and onSlideFinish replays it into the adapter.
     */
    private List<RecordsBean> mStationBeanList = new ArrayList<>();
    private TextView mTvTopName;
    /**
     * One-based page index sent as "current". onLoadMore increments it before requesting, a failed
     * later page decrements it back, and a refresh resets it to 1.
     */
    private int mCurrent = 1;
    private String mSearchAddress;
    /**
     * Page size sent as "size" in every request.
     */
    private int size = 10;
    private GeocodeSearch mGeocoderSearch;
    /**
     * Counts reverse-geocode retries after an empty result; it is reset to 0 before each
     * refresh-driven geocode.
     */
    private int geoCount = 0;
    /**
     * While true, the next getChargeList also asks for sort options and then clears it; the
     * no-network retry sets it back so the options are fetched again.
     */
    private boolean isFirst = true;
    private ChargeStationFilterAdapter mSortAdapter;
    private String mFilterType;
    private String mFilterName;
    private boolean mIsRefresh;//判断是否为刷新
    /**
     * Set by onSlideFinish after it has pushed the data into the adapter; the reply callback skips
     * its own replace while this is true. getChargeList clears it at the start of each request.
     */
    private boolean mIsDataUpdate;//数据是否更新
    /**
     * True once a reply with records has arrived and its data has not yet been consumed by
     * onSlideFinish.
     */
    private boolean mIsGetListData;//是否获取到list数据
    private RecyclerView mSortRv;//排序筛选栏
    private TextView mCurrentSortTv;//默认排序文字
    private RelativeLayout mCurrentSortRl;
    private ImageView mArrowIv;//头部右边箭头
    /**
     * True only when the last onSlideFinish call passed index 0; a refreshing reply replaces the
     * adapter data only while this is true.
     */
    private boolean mOnSlideFinish;//判断地图是否滑动停止
    private OnStationListImpl mOnStationListImpl;
    /**
     * Public code of the sort option in effect, taken from the server default and then from the
     * user's choice, and sent with every list tracking event.
     */
    public String mCurrentSortCode;//当前选中的排序code







    public ChargeStationListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ChargeStationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }



    /**
     * One instance serves every request; getChargeList re-registers its reply callback on each
     * call, and interruptHttp cancels and clears it.
     */
    private MapHttpUtils mHttpUtils;

    private void initView() {
        // Inflates the layout straight into this LinearLayout, so the ids below are found inside
        // this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_charge_station_list, this);
        mTvTopName = view.findViewById(R.id.station_list_top_tv);
        mLlyScreen = view.findViewById(R.id.station_list_top_screen_lly);
        mIvScreen = view.findViewById(R.id.iv_charge_screen);
        mTvScreen = view.findViewById(R.id.tv_charge_screen);
        mStationScrollView = view.findViewById(R.id.station_scroll_view);
        mRecyclerView = view.findViewById(R.id.station_list_recycler);
        mSmartRefreshLayout = view.findViewById(R.id.station_list_refresh);
        mViewNoData = view.findViewById(R.id.charge_list_no_data);
        mViewNoNet = view.findViewById(R.id.charge_list_no_net);
        mCurrentSortTv = view.findViewById(R.id.tv_current_sort);
        mCurrentSortRl = view.findViewById(R.id.rl_current_sort);
        mArrowIv = view.findViewById(R.id.iv_arrow);
        mViewNoData.setMarginTop(10);
        mViewNoNet.setMarginTop(10);
        // The adapter's scroll listener reads mSortRv, which initSortView assigns later; this
        // works because that listener only runs once the user scrolls.
        initStationListAdapter();

        mHttpUtils = new MapHttpUtils(mContext);
        initRefresh();
        initListener();
        showChargeScreen();
        initSortView();

        // Reports each station row that becomes visible as an exposure (isExpose true); the size
        // check skips positions the adapter no longer holds, for example right after a refresh
        // clears the data.
        new HomePageExposeUtil().setRecyclerItemExposeListener(mRecyclerView, new OnItemExposeListener() {
            @Override
            public void onItemViewVisible(boolean visibility, int position) {
                HHLog.e(">>>", "position===" + position + "-------visible===" + visibility);
                if (mChargeStationListAdapter != null && mChargeStationListAdapter.getData().size() > position
                        && mChargeStationListAdapter.getData().get(position) != null) {
                    RecordsBean recordsBean = mChargeStationListAdapter.getData().get(position);
                    trackerCSListClick(true, recordsBean.getStationId(), position);
                }
            }
        });
    }

    // 只对visibility改变才有回调
    @Override
    protected void dispatchVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only logs the change; visibility does not affect loading.
        super.dispatchVisibilityChanged(changedView, visibility);
        HHLog.e("<<<", "dispatchVisibilityChanged===" + visibility);
    }

    private void initSortView() {
        mSortRv = findViewById(R.id.rv_filter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mSortRv.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the horizontal sort bar does not pass scroll events on
        // to the enclosing scroll container.
        mSortRv.setNestedScrollingEnabled(false);

        mSortAdapter = new ChargeStationFilterAdapter();
        mSortRv.setAdapter(mSortAdapter);
        mSortAdapter.setSortResultListener(new ChargeStationFilterAdapter.SortResultListener() {
            @Override
            public void sortResultCallBack(SortResult.SortItem sortResult) {
                // Setting the label, closing the open sort bar through setSortVisible and storing
                // the code only happen for an item with a value; the filter update and list
                // refresh below run even for a null item, in which case setFilterData clears the
                // sort entry.
                if (sortResult != null && sortResult.getDataValue() != null) {
                    mCurrentSortTv.setText(sortResult.getDataValue());
                    setSortVisible();
                    mCurrentSortCode = sortResult.getDataCode();
                    trackerCSSortClick(sortResult.getDataCode());
                }
                setFilterData(sortResult);
                // A new sort always reloads from page 1, because getChargeList(true) clears the
                // list and resets mCurrent.
                getChargeList(true);

                if (mOnStationListImpl != null) {
                    mOnStationListImpl.onSortSelectData();
                }
            }
        });
    }

    /**
     * Wraps the chosen sort item into a one-element ScreenBeanResponse under the type and name
     * received with the sort options, so ChargeScreenManager can send it with the other filters; a
     * null item stores null for that type instead.
     */
    private void setFilterData(SortResult.SortItem sortResult) {
        if (sortResult == null) {
            ChargeScreenManager.build().setSortData(null, mFilterType);
        } else {
            ScreenBeanResponse screenBeanResponse = new ScreenBeanResponse();
            List<DataListBean> dataList = new ArrayList<>();
            DataListBean dataListBean = new DataListBean();
            dataListBean.setDataCode(sortResult.getDataCode());
            dataListBean.setSelected(true);
            dataListBean.setDataValue(sortResult.getDataValue());
            dataList.add(dataListBean);
            screenBeanResponse.setDataList(dataList);
            screenBeanResponse.setName(mFilterName);
            screenBeanResponse.setType(mFilterType);
            ChargeScreenManager.build().setSortData(screenBeanResponse, mFilterType);
        }
    }

    private void initListener() {
        mLlyScreen.setOnClickListener(this);
        mCurrentSortRl.setOnClickListener(this);
        mViewNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-network view restarts from page 1 and refetches the sort options,
                // since the failure may have happened before they arrived.
                mCurrent = 1;
                isFirst = true;
                getChargeList(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        HHLog.e("***", "新建mGeocoderSearch");
        // Creates the geocoder once up front; geoCurrentAddress calls createGeocoderSearch again,
        // which does nothing when the instance already exists.
        createGeocoderSearch();
    }

    private void createGeocoderSearch() {
        try {
            // Lazily builds the AMap geocoder. If its constructor throws AMapException the field
            // stays null, geoCurrentAddress then sends nothing and the header keeps its current
            // text.
            if(mGeocoderSearch == null){
                mGeocoderSearch = new GeocodeSearch(mContext);
                mGeocoderSearch.setOnGeocodeSearchListener(new HHOnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // Only AMap's success code 1000 is handled; any other code leaves the
                        // header unchanged.
                        if (i == 1000) {
                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                                String province = regeocodeAddress.getProvince();
                                String city = regeocodeAddress.getCity();
                                String district = regeocodeAddress.getDistrict();
                                // The address is built by concatenating province, city, district,
                                // street and number with no separators; street and number are
                                // added only when a street number is present.
                                StringBuilder addressStr = new StringBuilder();
                                addressStr.append(province);
                                addressStr.append(city);
                                addressStr.append(district);
                                StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                                if (streetNumber != null) {
                                    addressStr.append(streetNumber.getStreet());
                                    addressStr.append(streetNumber.getNumber());
                                }

                                mTvTopName.setText(addressStr.toString());
                            } else {
                                // A success code with no address triggers another lookup. Since
                                // geoCount starts at 0 and is raised after each retry, retries run
                                // at counts 0 through 5, six in all; the seventh empty result
                                // shows the failure text.
                                if (geoCount <= 5) {
                                    geoCurrentAddress();
                                    geoCount++;
                                } else {
                                    mTvTopName.setText("获取地址失败");
                                }
                            }
                        }
                    }
                });
            }
        } catch (AMapException e) {
            e.printStackTrace();
            HHLog.e("***", "AMapException");
        }
    }

    /**
     * Colors the filter icon and label by whether ChargeScreenManager reports active filters;
     * called at start-up and again after the user applies filters.
     */
    public void showChargeScreen() {
        boolean isFilterData = ChargeScreenManager.build().getIsFilterData();
        if (isFilterData) {
            mIvScreen.setBackgroundResource(R.drawable.hhny_cm_ic_station_recommend_screen_choose_icon2);
            mTvScreen.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_filter_selected));
        } else {
            mIvScreen.setBackgroundResource(R.drawable.hhny_cm_ic_station_recommend_screen2);
            mTvScreen.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_main));
        }
    }

    private void initStationListAdapter() {
        // Built only once; any later call just redraws the existing adapter.
        if (mChargeStationListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            //设置 RecyclerView 布局管理器为 线性 布局
            mRecyclerView.setLayoutManager(layoutManager);
            //创建    的适配器
            mChargeStationListAdapter = new ChargeStationAdapter();
            mRecyclerView.setAdapter(mChargeStationListAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any scroll state change, including the start of a drag, collapses an open
                    // sort bar and resets the arrow to point down.
                    if (mSortRv.getVisibility() == VISIBLE) {
                        mSortRv.setVisibility(GONE);
                        mArrowIv.setImageDrawable(getResources().getDrawable(R.drawable.hhny_cm_ic_down_arrow));
                    }

                }
            });
            mChargeStationListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // A tap is ignored when ButtonUtils.isFastClick returns false, which throttles
                    // repeated taps.
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    // Needs a host to notify and a valid row; a position past the current data is
                    // dropped.
                    if (mOnStationListImpl == null || mChargeStationListAdapter == null || mChargeStationListAdapter.getData().isEmpty() || mChargeStationListAdapter.getData().size() <= position) {
                        return;
                    }
                    // Tapping the row card reports a click (isExpose false) and opens details;
                    // tapping the navigation icon passes the station's coordinates, name, id and
                    // send-to-car flag to the host.
                    if (view.getId() == R.id.cl_charge_station_list) {
                        trackerCSListClick(false, mChargeStationListAdapter.getData().get(position).getStationId(), position);
                        mOnStationListImpl.onGetDetailInfo(mChargeStationListAdapter.getData().get(position));
                    } else if (view.getId() == R.id.iv_navigation) {
                        RecordsBean recordsBean = mChargeStationListAdapter.getData().get(position);
                        mOnStationListImpl.onNavigation(recordsBean.getLat(), recordsBean.getLng(), recordsBean.getStationName(), recordsBean.getStationId(), recordsBean.isSend2CarFlag());
                    }
                }
            });
        } else {
            mChargeStationListAdapter.notifyDataSetChanged();
        }
    }

    private void initRefresh() {
        mSmartRefreshLayout.setEnableNestedScroll(true);
        MyRefreshLottieFooter myRefreshLottieFooter = new MyRefreshLottieFooter(mContext);

        // Only the common channel swaps in this loading animation; other channels keep the
        // footer's default.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            myRefreshLottieFooter.setAnimationViewJson("hhny_cm_loading.json");
        }
        mSmartRefreshLayout.setRefreshFooter(myRefreshLottieFooter);
        // Pull-to-refresh is off, so only load-more at the bottom uses this layout; onRefresh is
        // therefore empty.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; a failed reply for a later page
                // lowers it again in the callback.
                mCurrent++;
                getChargeList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Must be called before getChargeList, which returns early while no coordinate bean is stored.
     * The center kept here is also what each reply's center must equal to be accepted.
     */
    public void setLocation(CoordinateMapBean coordinateMapBean) {
        mCoordinateMapBean = coordinateMapBean;
        mCenterLat = mCoordinateMapBean.getMarkerCenterLat();
        mCenterLng = mCoordinateMapBean.getMarkerCenterLon();
        if (mChargeStationListAdapter != null) {
            // The adapter gets the same center, which it uses for each row.
            mChargeStationListAdapter.setLatLngData(mCenterLat, mCenterLng);
        }
        // Placeholder until reverse geocoding or setAddress supplies a name.
        mTvTopName.setText("正在获取位置...");
    }

    /**
     * A non-empty address is shown in the header as is and stops reverse geocoding on refresh; an
     * empty or null one brings geocoding back.
     */
    public void setAddress(String address) {
        mSearchAddress = address;
    }

    /**
     * Starts a list request: refresh true reloads from page 1 and updates the header, false
     * fetches the page in mCurrent and appends it. The three flags are reset first so a previous
     * reply or slide-end cannot apply data to this request.
     */
    public void getChargeList(boolean refresh) {
        mIsDataUpdate = false;
        mIsGetListData = false;
        mIsRefresh = refresh;
        if (mCoordinateMapBean == null) {
            return;
        }
        // The sort options are requested only with the first list request after creation or a
        // no-network retry; their reply arrives in onSortDataSuccess below.
        if (isFirst) {
            mHttpUtils.getSortData();
            isFirst = false;
        }
        if (refresh) {
            if(TextUtils.isEmpty(mSearchAddress)){
                geoCount = 0;
                //进行逆地址编码
                geoCurrentAddress();
            }else {

                mTvTopName.setText(mSearchAddress);
            }
        }
        // Refreshes ChargeScreenManager's filter data against the current activity before the
        // selected filters are read into the request.
        ChargeScreenManager.build().getMaxScreenForCm(ActivityHelper.getInstance().getCurrentActivity());
        if (refresh) {//只有刷新页面时为true，才需要全部清空所有列表 以及添加请求中的筛选参数
            // Both the local copy and the adapter's own list are cleared so the old stations
            // disappear at once; setNoMoreData(false) re-enables load-more after a previous last
            // page.
            mStationBeanList.clear();
            mChargeStationListAdapter.getData().clear();
            mChargeStationListAdapter.notifyDataSetChanged();
            mCurrent = 1;
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // The request is built from mCurrent after any reset above, so a refresh always asks for
        // page 1.
        mHttpUtils.getChargeStationList(getSearchMapRequest(), mCenterLat, mCenterLng);

        // Replaces the callback held by mHttpUtils, so only this call's handler, with its own
        // refresh value, handles the next reply.
        mHttpUtils.setChargeListImpl(new MapHttpUtils.ChargeListImpl() {
            @Override
            public void onChargeListImpl(SearchMapResponse searchMapResponse) {
                // The loading dialog is hidden for every reply, including ones dropped as stale
                // below.
                hideLoadingDialog();
                if (searchMapResponse != null) {
                    // A reply whose center differs from the current center belongs to an earlier
                    // position and is ignored; the comparison is exact, so a center moved by any
                    // amount discards it.
                    if (searchMapResponse.getCenterLat() != mCenterLat || searchMapResponse.getCenterLon() != mCenterLng) {
                        return;
                    }
                }
                if (searchMapResponse != null && searchMapResponse.getRecords() != null) {//判断当前记录是否为0
                    //是  显示无记录布局
                    if (searchMapResponse.getRecords().size() == 0 && mCurrent == 1) {
                        mRecyclerView.setVisibility(GONE);
                        mSmartRefreshLayout.setVisibility(GONE);
                        mViewNoNet.setVisibility(GONE);
                        mViewNoData.setVisibility(VISIBLE);
                        return;
                    }
                    mIsGetListData = true;
                    mStationBeanList = searchMapResponse.getRecords();
                    mRecyclerView.setVisibility(VISIBLE);
                    mSmartRefreshLayout.setVisibility(VISIBLE);
                    mViewNoNet.setVisibility(GONE);
                    mViewNoData.setVisibility(GONE);

                    // On refresh the header is set again after a successful reply, by reverse
                    // geocoding or the search address.
                    if(refresh){
                        if(TextUtils.isEmpty(mSearchAddress)){

                            geoCount = 0;
                            //进行逆地址编码
                            geoCurrentAddress();
                        }else{

                            mTvTopName.setText(mSearchAddress);
                        }
                    }
                    //判断是否到底
                    if (!searchMapResponse.isHasNext()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    //请求成功，刷新recyclerView

                    if (refresh) {
                        // A refreshed page replaces the adapter data here only if the slide has
                        // already ended with index 0 and onSlideFinish has not already applied it;
                        // otherwise onSlideFinish applies it when it fires.
                        if (mOnSlideFinish) {
                            if (!mIsDataUpdate) {
                                mChargeStationListAdapter.replaceData(mStationBeanList);
                            }
                        }

                    } else {
                        // Load-more pages are appended at once, without waiting for the slide
                        // state.
                        mChargeStationListAdapter.addData(mStationBeanList);
                    }
                    // Each received page, not the whole list, is reported with the current sort
                    // code.
                    trackerCSListDataReport(mStationBeanList);
                } else {
                    // A null reply or null record list counts as a failure: on page 1 the
                    // no-network view replaces the list; on a later page the page number rolls
                    // back so the next load-more asks for the same page.
                    if (mCurrent == 1) {
                        //显示无网络异常
                        mRecyclerView.setVisibility(GONE);
                        mSmartRefreshLayout.setVisibility(GONE);
                        mViewNoNet.setVisibility(VISIBLE);
                        mViewNoData.setVisibility(GONE);
                    } else {
                        mCurrent--;
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    // On a failed refresh without a search address the header shows the no-station
                    // text instead of geocoding.
                    if(refresh){
                        if(TextUtils.isEmpty(mSearchAddress)){
                            mTvTopName.setText(mContext.getString(R.string.hhny_cm_map_no_station));
                        }else {

                            mTvTopName.setText(mSearchAddress);
                        }
                    }
                }
            }

            @Override
            public void onSortDataSuccess(List<SortResult> sortResults) {
                // Only the first SortResult is used; its type and name later tag the user's choice
                // in setFilterData.
                if (sortResults.isEmpty()) {
                    return;
                }
                if(sortResults.get(0) == null){
                    return;
                }
                SortResult sortResult = sortResults.get(0);
                mFilterType = sortResult.getType();
                mFilterName = sortResult.getName();
                mCurrentSortCode = sortResult.getDefaultSelectedCode();
                String selectedCode = sortResult.getDefaultSelectedCode();
                List<SortResult.SortItem> dataList = sortResult.getDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    HHLog.e("<<<", "dataList不为空");
                    // With a default code, every item whose code equals it is marked selected and,
                    // when it has a value, becomes the label and the adapter's last index. If no
                    // item matches, nothing is selected and the label is left unchanged.
                    if (!TextUtils.isEmpty(selectedCode)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            SortResult.SortItem sortItem = dataList.get(i);
                            String dataCode = sortItem.getDataCode();
                            HHLog.e("<<<", "-------" + JsonUtils.toJsonString(sortItem));
                            if (!TextUtils.isEmpty(dataCode)) {
                                HHLog.e("<<<", "是否相等-------" + dataCode.equals(selectedCode));
                                if (dataCode.equals(selectedCode)) {
                                    sortItem.setSelected(true);
                                    if (sortItem.getDataValue() != null) {
                                        HHLog.e("<<<", "DataValue====" + sortItem.getDataValue());
                                        mCurrentSortTv.setText(sortItem.getDataValue());
                                        mArrowIv.setVisibility(VISIBLE);
                                        mSortAdapter.setMLastIndex(i);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a default code the first item is selected, but mCurrentSortCode
                        // keeps the empty default.
                        HHLog.e("<<<", "如果selectedCode为0 则默认选中第一个");
                        dataList.get(0).setSelected(true);
                        if (dataList.get(0).getDataValue() != null) {
                            mSortAdapter.setMLastIndex(0);
                            mCurrentSortTv.setText(dataList.get(0).getDataValue());
                            mArrowIv.setVisibility(VISIBLE);
                        }
                    }
                    // The adapter receives the same item objects whose selected flags were just
                    // set.
                    mSortAdapter.replaceData(sortResults.get(0).getDataList());
                }
            }
        });
    }


    @Override
    public void onSlideFinish(int index) {
        HHLog.e("<<<", "onSlideFinish===" + index);
        mOnSlideFinish = index == 0;
        if (mChargeStationListAdapter != null && mIsGetListData) {
            if (mIsRefresh) {
                mChargeStationListAdapter.replaceData(mStationBeanList);
            }
            mIsGetListData = false;
            mIsDataUpdate = true;
        }
    }


    private void geoCurrentAddress() {
        LatLonPoint latLonPoint = new LatLonPoint(mCenterLat, mCenterLng);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        query.setExtensions("all");
        HHLog.e("***", "geoCurrentAddress");
        // Ensures the geocoder exists; the query is sent only if creation succeeded, and the
        // result comes back in the listener set in createGeocoderSearch.
        createGeocoderSearch();
        if(mGeocoderSearch != null){
            mGeocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Scrolls the outer scroll view to the top, stopping the list's own scroll first.
     */
    public void scrollToTop() {
        if (mStationScrollView != null) {
            forceStopRecyclerViewScroll(mRecyclerView); // 由于有惯性怕滑动不到顶部, 需要强制结束滚动
            mStationScrollView.fullScroll(NestedScrollView.FOCUS_UP);
        }
    }

    private void forceStopRecyclerViewScroll(RecyclerView rv) {
        if (rv == null) {
            return;
        }
        // A synthetic ACTION_CANCEL at the current time makes the RecyclerView end its touch
        // handling, which stops the ongoing fling before the outer view jumps up.
        MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0f, 0f, 0);

        rv.dispatchTouchEvent(cancelEvent);
    }

    /**
     * 获取 SearchMapRequest
     *
     * @return
     */
    private HashMap<String, Object> getSearchMapRequest() {
        /*------------------获取 condition------------------*/
        HashMap<String, Object> conditionMap = new HashMap<>();
        //不为空 则进行赋值
        if (mCoordinateMapBean != null) {
            // The request body is {size, current, condition}. Condition carries the view distance,
            // the marker center, the two visible corners and the selected filters; it stays empty
            // while no coordinate bean is set.
            conditionMap.put("distance", mCoordinateMapBean.getDistance());

            HHLatLng northeastLatLng = mCoordinateMapBean.getNortheastLatLng();
            if (northeastLatLng != null) {
                // The upper-right corner is sent as strings through parseString, while the
                // bottom-left corner below is sent as raw doubles.
                conditionMap.put("upperRightCornerLat", HHAnyExtKt.parseString(northeastLatLng.latitude));
                conditionMap.put("upperRightCornerLng", HHAnyExtKt.parseString(northeastLatLng.longitude));
            }


            conditionMap.put("lng", mCoordinateMapBean.getMarkerCenterLon());//这里传markerLatLng点坐标
            conditionMap.put("lat", mCoordinateMapBean.getMarkerCenterLat());//这里传markerLatLng点坐标
            HHLatLng southwestLatLng = mCoordinateMapBean.getSouthwestLatLng();
            if (southwestLatLng != null) {
                conditionMap.put("bottomLeftCornerLng", southwestLatLng.longitude);
                conditionMap.put("bottomLeftCornerLat", southwestLatLng.latitude);
            }
            // The same distance is sent twice: raw as "distance" and as a string under
            // "mapZoomRatio".
            conditionMap.put("mapZoomRatio", HHAnyExtKt.parseString(mCoordinateMapBean.getDistance()));
            // A fixed string value sent with every request.
            conditionMap.put("noPolymerizeScale", "5000");

            // The user's selected filters, including the sort entry stored by setFilterData.
            conditionMap.put("searchConditionList", ChargeScreenManager.build().getUserSelectedData());

        }

        /*------------------获取 SearchMapRequest------------------*/
        HashMap<String, Object> map = new HashMap<>();
        map.put("size", size);
        map.put("current", mCurrent);
        map.put("condition", conditionMap);
        return map;
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are still reported to the analytics helper but do nothing else.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.station_list_top_screen_lly) {
            // Any dialog still showing is closed first, so a single filter dialog is open at a
            // time.
            dismissChargeScreenDialog();
            showChargeScreenDialog();
        } else if (id == R.id.rl_current_sort) {
            // The sort header toggles the horizontal sort bar open or closed.
            setSortVisible();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles the sort bar and points the arrow up when open and down when closed.
     */
    private void setSortVisible() {
        if (mSortRv.getVisibility() == VISIBLE) {
            mSortRv.setVisibility(GONE);
            mArrowIv.setImageDrawable(getResources().getDrawable(R.drawable.hhny_cm_ic_down_arrow));
        } else {
            mSortRv.setVisibility(VISIBLE);
            mArrowIv.setImageDrawable(getResources().getDrawable(R.drawable.hhny_cm_ic_up_arrow));
        }
    }

    /**
     * 展示充电站筛选条件弹窗
     */
    private void showChargeScreenDialog() {
        // A new dialog is created on every open; its filter data is loaded once it is shown, and
        // the host is told the list is hidden for as long as the dialog stays open.
        mChargeScreenDialog = new ChargeScreenBottomDialog(mContext);
        mChargeScreenDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mChargeScreenDialog.getChargeScreenData();
                if (mOnStationListImpl != null) {
                    mOnStationListImpl.isListShow(false);
                }
            }
        });
        mChargeScreenDialog.setSelectListener(new ChargeScreenBottomDialog.ScreenSelectListener() {
            @Override
            public void onScreenSelect() {
                // Applying filters reloads from page 1, recolors the filter button and notifies
                // the host.
                getChargeList(true);
                showChargeScreen();
                if (mOnStationListImpl != null) {
                    mOnStationListImpl.onScreenSelectData();
                }
            }
        });
        mChargeScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnStationListImpl != null) {
                    mOnStationListImpl.isListShow(true);
                }
            }
        });
        mChargeScreenDialog.show();
    }

    /**
     * 取消充电站条件筛选对话框
     */
    private void dismissChargeScreenDialog() {
        if (mChargeScreenDialog != null && mChargeScreenDialog.isShowing()) {
            mChargeScreenDialog.dismiss();
        }
    }


    /**
     * 显示网络请求时的dialog
     */
    public void showLoadingDialog() {
        // Shows the shared loading dialog; the reply callback hides it.
        LoadingManager.INSTANCE.startLoading(getContext());
    }

    /**
     * 隐藏网络请求时的dialog
     */
    public void hideLoadingDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, pending requests are cancelled and their callbacks cleared so no reply
        // updates this detached view; the loading dialog and filter dialog are closed as well.
        interruptHttp();
        hideLoadingDialog();
        dismissChargeScreenDialog();
    }


    /**
     * Implemented by the host to receive row taps, navigation requests, sort and filter changes,
     * and whether the list should show while the filter dialog is open.
     */
    public interface OnStationListImpl {

        void onGetDetailInfo(RecordsBean bean);

        void onScreenSelectData();

        void onSortSelectData();

        void isListShow(boolean isShow);

        void onNavigation(double latitude, double longitude, String stationName, String stationId, boolean send2CarFlag);
    }

    /**
     * Cancels in-flight requests and clears the callbacks held by mHttpUtils; a later
     * getChargeList registers a new list callback.
     */
    public void interruptHttp() {
        if (mHttpUtils != null) {
            mHttpUtils.interrupt();
            mHttpUtils.clearCallback();
        }
    }


    private void trackerCSSortClick(String sortCode) {
        if (mCoordinateMapBean == null) {
            return;
        }
        // Locations are sent as "lon,lat" strings, the device position first and the marker center
        // second, with the center address, zoom and chosen sort code.
        TrackerUtils.trackerCSSortClick(mCoordinateMapBean.getCurrentLon() + "," + mCoordinateMapBean.getCurrentLat()
                , mCoordinateMapBean.getMarkerCenterLon() + "," + mCoordinateMapBean.getMarkerCenterLat(),
                mCoordinateMapBean.getMarkerCenterAddress(),
                mCoordinateMapBean.getZoom(),
                sortCode
        );

    }

    public void setOnStationListImpl(OnStationListImpl onStationListImpl) {
        mOnStationListImpl = onStationListImpl;
    }

    /**
     * Reports the ids of one received page together with the map context and current sort code;
     * does nothing before a location is set.
     */
    private void trackerCSListDataReport(List<RecordsBean> list) {
        if (mCoordinateMapBean == null || list == null) {
            return;
        }
        String currentLoc = mCoordinateMapBean.getCurrentLon() + "," + mCoordinateMapBean.getCurrentLat();
        String centerLoc = mCoordinateMapBean.getMarkerCenterLon() + "," + mCoordinateMapBean.getMarkerCenterLat();
        String centerAddress = mCoordinateMapBean.getMarkerCenterAddress();
        int zoomLevel = mCoordinateMapBean.getZoom();
        List<String> stationIdList = new ArrayList<>();
        for (RecordsBean responseBean : list) {
            stationIdList.add(responseBean.getStationId());
        }
        TrackerUtils.trackerCSListDataReport(currentLoc, centerLoc, centerAddress, zoomLevel, stationIdList,mCurrentSortCode);

    }

    /**
     * Shared by exposure (isExpose true) and tap (false) reporting. Sends the tapped or visible
     * station and its position, along with the ids of every row now in the adapter and the current
     * network type.
     */
    private void trackerCSListClick(boolean isExpose, String stationId, int position) {
        if (mCoordinateMapBean == null || mChargeStationListAdapter == null) {
            return;
        }
        String currentLoc = mCoordinateMapBean.getCurrentLon() + "," + mCoordinateMapBean.getCurrentLat();
        String centerLoc = mCoordinateMapBean.getMarkerCenterLon() + "," + mCoordinateMapBean.getMarkerCenterLat();
        String centerAddress = mCoordinateMapBean.getMarkerCenterAddress();
        int zoomLevel = mCoordinateMapBean.getZoom();
        List<String> stationIdList = new ArrayList<>();
        for (RecordsBean responseBean : mChargeStationListAdapter.getData()) {
            stationIdList.add(responseBean.getStationId());
        }
        TrackerUtils.trackerCSListClick(isExpose, currentLoc, centerLoc, centerAddress, zoomLevel, stationId, stationIdList, mCurrentSortCode, position, NetWorkUtils.getNetworkType(getContext()));
    }

}
