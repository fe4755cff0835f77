/*
 * Shows a keyword search panel for charging stations and map addresses, with a recent-search
 * history persisted in SharedPreferences. setData stores the map location and history key, loads
 * the history and wires the load-more and scroll listeners, and it must run before searching.
 * updateSearchResult then switches between the history panel and the results panel. A non-empty
 * keyword fires an asynchronous AMap POI search and a paged station request at the same time.
 * Clicks on rows move the chosen entry to the front of the history, save it, report tracking
 * events and forward the entry to the SearchResultListener.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.SearchMapAdapter;
import com.evrilin.chargemap.adapter.SearchMapChargeStationAdapter;
import com.evrilin.chargemap.bean.SearchResultHistoryBean;
import com.evrilin.chargemap.bean.response.RecordsBean;
import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.callback.HHOnPoiSearchListener;
import com.evrilin.chargemap.http.SearchResultHttpUtils;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.evrilin.common.view.refresh.MyRefreshLottieHeader;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.normelio.basework.utils.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout mLlSearchHistory;
    private RecyclerView mRvSearchHistory;
    private TextView mTvClearSearchHistory;
    private TextView mTvSearchNoticeHistory;
    private LinearLayout mLlSearchResult;
    private RecyclerView mRvSearchResultAddress;
    private TextView mTvSearchAddressShowMore;
    private EmptyResultView mViewSearchAddressEmpty;
    private RecyclerView mRvSearchResultChargeStation;
    private EmptyResultView mViewSearchChargeStationEmpty;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page number of the station request. Load-more raises it, and an empty or failed
     * later page lowers it again so the next load-more asks for the same page.
     */
    private int current = 1;
    /**
     * Page size sent in the request, also used to detect the last page through current * size >=
     * total.
     */
    private final int size = 10;
    private Context mContext;
    private String searchInfo = "";//搜索信息
    /**
     * Default search centre until setData replaces it. It is used as the POI search location, the
     * station request centre and the tracking coordinates.
     */
    private double mCurrentLat = 39.908948;
    private double mCurrentLon = 116.397484;

    //历史数据
    private List<SearchResultHistoryBean> mSearchMapHistoryList = new ArrayList<>();
    /**
     * The three adapters receive their list objects once, at creation. The lists are only cleared
     * and refilled, never reassigned, so the list object each adapter was given stays the one this
     * view edits.
     */
    private SearchMapAdapter mSearchMapHistoryAdapter;
    //搜索充电站
    private List<RecordsBean> mSearchMapResponseList = new ArrayList<>();
    private SearchMapChargeStationAdapter mSearchMapChargeStationAdapter;
    //搜索地图关键字
    private List<SearchResultHistoryBean> mSearchMapAddressList = new ArrayList<>();
    /**
     * Rows actually shown for addresses: either the first three of mSearchMapAddressList
     * (collapsed) or all of them after "show more".
     */
    private List<SearchResultHistoryBean> mSearchMapAddressShowList = new ArrayList<>();
    private SearchMapAdapter mSearchMapAddressAdapter;

    private AlertDialog mConfirmTipDialog;

    private SearchResultListener mSearchResultListener;

    private String mCurrentCity;
    private LatLng mCurrentLatLng;
    private long mDistance;
    private String mNorthEastLat;
    private String mNorthEastLng;
    /**
     * SharedPreferences key that holds the history JSON; the route-plan key additionally makes
     * every save refresh the history adapter at once.
     */
    private String mSpKey;

    private SearchResultHttpUtils mSearchResultHttpUtils;

    public void setSearchResultListener(SearchResultListener listener) {
        mSearchResultListener = listener;
    }

    public SearchResultView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * The layout is inflated into this view first, so the following findViewById calls resolve
     * against its children.
     */
    private void initView() {
        mSearchResultHttpUtils = new SearchResultHttpUtils(mContext);
        LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_search_result, this);

        mLlSearchHistory = findViewById(R.id.ll_search_history);
        mRvSearchHistory = findViewById(R.id.rv_search_history);
        mTvClearSearchHistory = findViewById(R.id.tv_clear_search_history);
        mTvSearchNoticeHistory = findViewById(R.id.tv_search_notice);

        mLlSearchResult = findViewById(R.id.ll_search_result);
        mRvSearchResultAddress = findViewById(R.id.rv_search_result_address);
        mTvSearchAddressShowMore = findViewById(R.id.tv_search_address_show_more);
        mViewSearchAddressEmpty = findViewById(R.id.normelio_layout_search_address_empty);
        mViewSearchAddressEmpty.setMarginTop(60);
        mRvSearchResultChargeStation = findViewById(R.id.rv_search_result_charge_station);
        mViewSearchChargeStationEmpty = findViewById(R.id.normelio_layout_search_charge_station_empty);
        mViewSearchChargeStationEmpty.setMarginTop(60);
        mRefreshLayout = findViewById(R.id.refreshLayout);
    }

    /**
     * Besides storing the location and bounds, this loads history from mSpKey and installs the
     * refresh and click/scroll listeners; load-more and "show more" do nothing until it has run.
     */
    public void setData(double currentLat, double currentLon, LatLng currentLatLng,
                        String currentCity, long distance, String northEastLat, String northEastLng,
                        String spKey) {
        this.mCurrentLat = currentLat;
        this.mCurrentLon = currentLon;
        this.mCurrentLatLng = currentLatLng;
        this.mCurrentCity = currentCity;
        this.mDistance = distance;
        this.mNorthEastLat = northEastLat;
        this.mNorthEastLng = northEastLng;
        this.mSpKey = spKey;

        initSearchHistory();//初始化历史记录
        initRefresh();
        setListener();
    }

    /**
     * Resetting the scroll flag lets the first scroll of the new station list collapse the address
     * list back to three rows.
     */
    public void updateSearchResult(String searchInfo) {
        isScrollChargeStation = false;
        this.searchInfo = searchInfo;
        // An empty keyword shows history again and rebuilds its view from the in-memory list,
        // which already contains entries saved by earlier clicks.
        if (TextUtils.isEmpty(searchInfo)) {
            mLlSearchResult.setVisibility(GONE);
            mLlSearchHistory.setVisibility(VISIBLE);
            //搜索信息被清空时，更新历史记录
            initSearchHistoryView();
        } else {
            mTvSearchNoticeHistory.setVisibility(GONE);

            mLlSearchResult.setVisibility(VISIBLE);
            mLlSearchHistory.setVisibility(GONE);
            // Page is reset before searchChargeStation so that call reuses or creates the adapter,
            // re-enables load-more, and the success callback clears old rows.
            current = 1;

            searchChargeStation();
            searchMapAddress(searchInfo);
        }
    }

    //初始化历史记录
    private void initSearchHistory() {
        // Both panels are reset before reading, and the in-memory list is cleared so repeated
        // setData calls do not append the same stored entries twice.
        mLlSearchResult.setVisibility(GONE);
        mLlSearchHistory.setVisibility(VISIBLE);
        mSearchMapHistoryList.clear();

        //历史记录
        String historyString = SharedPreferenceUtils.getString(mSpKey);
        if (!TextUtils.isEmpty(historyString)) {
            //读取历史记录，赋值
            List<SearchResultHistoryBean> historyList =
                    JsonUtils.fromJsonString(historyString,
                            new TypeToken<List<SearchResultHistoryBean>>() {
                            }.getType());
            mSearchMapHistoryList.addAll(historyList);
        }

        initSearchHistoryView();
    }

    //初始化历史记录view显示
    private void initSearchHistoryView() {
        // No history hides the history panel and shows the notice text instead.
        if (mSearchMapHistoryList == null || mSearchMapHistoryList.size() == 0) {
            mTvSearchNoticeHistory.setVisibility(VISIBLE);
            mLlSearchHistory.setVisibility(GONE);
        } else {
            mTvSearchNoticeHistory.setVisibility(GONE);
            // The list is copied before clearing because subList is a view of the list being
            // cleared. Example: 7 entries keep indexes 0 to 4.
            if (mSearchMapHistoryList.size() > 5) {
                List<SearchResultHistoryBean> temp = new ArrayList<>(mSearchMapHistoryList);
                mSearchMapHistoryList.clear();
                mSearchMapHistoryList.addAll(temp.subList(0, 5));
            }
            //初始化历史记录adapter
            initSearchHistoryAdapter();
        }
    }

    //初始化历史记录adapter
    private void initSearchHistoryAdapter() {
        // The adapter is built once with its click listener. Later calls only push the current
        // keyword and location and redraw.
        if (mSearchMapHistoryAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvSearchHistory.setLayoutManager(linearLayoutManager);

            mSearchMapHistoryAdapter = new SearchMapAdapter(mContext, false, mSearchMapHistoryList);
            mSearchMapHistoryAdapter.setSearchInfo(searchInfo);
            mSearchMapHistoryAdapter.setCurrentLocation(mCurrentLatLng);
            mRvSearchHistory.setAdapter(mSearchMapHistoryAdapter);

            mSearchMapHistoryAdapter.setOnItemClickListener(new SearchMapAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, SearchResultHistoryBean bean) {
                    // When ButtonUtils.isFastClick returns false the click is dropped with no
                    // history change and no callback.
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    // The clicked entry is removed at its position so updateHistorySave can
                    // reinsert it at the front without a duplicate. Example: [A, B, C], click C,
                    // remove gives [A, B], and the save gives [C, A, B].
                    mSearchMapHistoryList.remove(position);
                    updateHistorySave(bean);
                    //回调点击事件
                    if (mSearchResultListener != null) {
                        mSearchResultListener.onHistoryClick(bean);
                    }

                    trackerHistoryItemClick(bean);
                }
            });
        } else {
            mSearchMapHistoryAdapter.setSearchInfo(searchInfo);
            mSearchMapHistoryAdapter.setCurrentLocation(mCurrentLatLng);
            mSearchMapHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only loading more is used here: pulling to refresh is disabled, and each load-more requests
     * the next station page.
     */
    private void initRefresh() {
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(mContext);
        MyRefreshLottieFooter footer = new MyRefreshLottieFooter(mContext);

        // Only the common channel swaps in the named Lottie asset; other channels keep the default
        // header and footer animation.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            header.setAnimationViewJson("hhny_cm_loading.json");
            footer.setAnimationViewJson("hhny_cm_loading.json");
        }

        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setEnableRefresh(false);

        // onRefresh stays empty because refresh is disabled above.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                current++;
                searchChargeStation();
            }
        });
    }

    private void setListener() {
        mTvClearSearchHistory.setOnClickListener(this);
        mTvSearchAddressShowMore.setOnClickListener(this);

        // The first scroll-state change after a new search or "show more" collapses the address
        // list to its first three rows; the flag then blocks further collapses until
        // updateSearchResult or "show more" clears it.
        mRvSearchResultChargeStation.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * @param recyclerView
             * @param newState
             *     SCROLL_STATE_IDLE= 0;  未滑动
             *     SCROLL_STATE_DRAGGING = 1; 滚动中
             *     SCROLL_STATE_SETTLING = 2; 从滚动中，抬起手指
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isScrollChargeStation) {
                    isScrollChargeStation = true;
                    //滚动时，重置地图选处地点的list
                    initSearchMapAddress();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    //根据输入信息搜索高德地图地址
    private void searchMapAddress(String searchInfo) {
        // Keyword only, with an empty POI type and city code. A single page of at most 10 items is
        // requested, so mSearchMapAddressList never holds more than 10 entries.
        PoiSearch.Query query = new PoiSearch.Query(searchInfo, "", "");
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，cityCode表示POI搜索区域，可以是城市编码也可以是城市名称
        query.setPageSize(10);// 设置每页最多返回多少条poiItem
        query.setPageNum(1);//设置查询页码
        query.setCityLimit(false);//是否限制城市
        query.setDistanceSort(false);//是否按距离排序
        query.setLocation(new LatLonPoint(mCurrentLat, mCurrentLon));//设置搜索中心点

        //构造 PoiSearch 对象，并设置监听
        PoiSearch poiSearch;
        // If constructing PoiSearch throws, only the stack trace is printed; no callback runs and
        // the address rows from the previous search stay shown.
        try {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(mHHOnPoiSearchListener);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    //搜索结果
    private boolean isScrollChargeStation = false;
    /**
     * Each POI result rebuilds the address list from scratch. rCode is not checked: a null or
     * empty result leads to the empty-address view through the same initSearchMapAddress call.
     */
    private HHOnPoiSearchListener mHHOnPoiSearchListener = new HHOnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            //list为高德地图数据
            mSearchMapAddressList.clear();
            if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                ArrayList<PoiItem> list = poiResult.getPois();

                HHLog.e("hwj", "地址====" + list.get(0).getAdName());
                for (PoiItem poi : list) {
                    SearchResultHistoryBean bean = new SearchResultHistoryBean();
                    // Type 1 marks an address entry and type 0 a station entry;
                    // trackerHistoryItemClick chooses its fields from this value.
                    bean.setType(1);
                    bean.setStationName(poi.getTitle());
                    bean.setAddress(poi.getSnippet());
                    bean.setLat(poi.getLatLonPoint().getLatitude());
                    bean.setLng(poi.getLatLonPoint().getLongitude());
                    mSearchMapAddressList.add(bean);
                }
                trackerStartAddressSearch(poiResult);

                initSearchMapAddress();
            } else {
                initSearchMapAddress();
            }
        }
    };

    //初始化高德地图地址搜索结果
    private void initSearchMapAddress() {

        // Collapsed view: at most three rows. Example: 7 results show 3 with the "show more"
        // button; 2 results show both and hide the button.
        mSearchMapAddressShowList.clear();
        if (mSearchMapAddressList.size() > 3) {
            //list中超过3个，只展示前3个，点击显示更多展示剩下数据
            mSearchMapAddressShowList.addAll(mSearchMapAddressList.subList(0, 3));
        } else {
            mSearchMapAddressShowList.addAll(mSearchMapAddressList);
        }

        // With nothing to show, the list and the "show more" button are hidden and the empty view
        // appears.
        if (mSearchMapAddressShowList == null || mSearchMapAddressShowList.size() == 0) {
            mRvSearchResultAddress.setVisibility(GONE);
            mTvSearchAddressShowMore.setVisibility(GONE);
            mViewSearchAddressEmpty.setVisibility(VISIBLE);
        } else {
            mRvSearchResultAddress.setVisibility(VISIBLE);
            if (mSearchMapAddressList.size() > 3) {
                mTvSearchAddressShowMore.setVisibility(VISIBLE);
            } else {
                mTvSearchAddressShowMore.setVisibility(GONE);
            }
            mViewSearchAddressEmpty.setVisibility(GONE);
            //初始化地址adapter
            initSearchMapAddressAdapter();
        }
    }

    private void initSearchMapAddressAdapter() {
        // The flag is false only in the collapsed state, with exactly three rows shown out of more
        // than three. Example: 7 results collapsed gives false, after "show more" (7 shown) gives
        // true, and exactly 3 results gives true.
        boolean showNoMoreResult = true;
        if (mSearchMapAddressShowList.size() != 3 || mSearchMapAddressList.size() <= 3) {
            showNoMoreResult = true;
        } else {
            showNoMoreResult = false;
        }
        // Built once over mSearchMapAddressShowList. Later calls refresh the keyword, location and
        // footer flag and redraw.
        if (mSearchMapAddressAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvSearchResultAddress.setLayoutManager(linearLayoutManager);
            mSearchMapAddressAdapter = new SearchMapAdapter(mContext, showNoMoreResult, mSearchMapAddressShowList);
            mSearchMapAddressAdapter.setSearchInfo(searchInfo);
            mSearchMapAddressAdapter.setCurrentLocation(mCurrentLatLng);
            mRvSearchResultAddress.setAdapter(mSearchMapAddressAdapter);

            mSearchMapAddressAdapter.setOnItemClickListener(new SearchMapAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, SearchResultHistoryBean bean) {
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }

                    /**
                     * 删除已存在数据
                     */
                    int equalPosition = 0;
                    boolean containsEqual = false;
                    if (mSearchMapHistoryList != null && mSearchMapHistoryList.size() > 0) {
                        for (int i = 0; i < mSearchMapHistoryList.size(); i++) {
                            if (TextUtils.equals(mSearchMapHistoryList.get(i).getStationName(), bean.getStationName())) {
                                equalPosition = i;
                                containsEqual = true;
                                break;
                            }
                        }
                    }

                    if (containsEqual) {
                        mSearchMapHistoryList.remove(equalPosition);
                    }

                    updateHistorySave(bean);
                    //回调点击事件
                    if (mSearchResultListener != null) {
                        mSearchResultListener.onHistoryClick(bean);
                    }

                    trackerAddressItemClick(bean);
                }
            });
        } else {
            mSearchMapAddressAdapter.setSearchInfo(searchInfo);
            mSearchMapAddressAdapter.setCurrentLocation(mCurrentLatLng);
            mSearchMapAddressAdapter.setShowNoMoreResult(showNoMoreResult);
            mSearchMapAddressAdapter.notifyDataSetChanged();
        }
    }

    //根据输入数据搜索充电站
    private void searchChargeStation() {
        // Only the first page sets up the adapter and clears the no-more-data state, so a new
        // keyword can load more again after an earlier search reached its end.
        if (current == 1) {
            initSearchChargeStationAdapter();
            mRefreshLayout.setNoMoreData(false);
        }

        mSearchResultHttpUtils.getSearchData(getSearchMapRequest(), searchInfo);
        // A fresh callback is installed on each request; it reads current at the time the response
        // arrives, so it tells first pages from load-more pages.
        mSearchResultHttpUtils.setSearchResultImpl(new SearchResultHttpUtils.SearchResultImpl() {
            @Override
            public void onSearchDataSuccess(SearchMapResponse response) {
                boolean showNoMore = false;
                // An empty first page replaces the whole station area with the empty view. An
                // empty later page only rolls current back, leaving the loaded rows.
                if (response == null || response.getRecords() == null || response.getRecords().size() == 0) {
                    mRefreshLayout.finishLoadMore();
                    if (current == 1) {
                        mRefreshLayout.setVisibility(GONE);
                        mRvSearchResultChargeStation.setVisibility(GONE);
                        mViewSearchChargeStationEmpty.setVisibility(VISIBLE);
                    } else {
                        current--;
                    }
                } else {
                    mRefreshLayout.setVisibility(VISIBLE);
                    mRvSearchResultChargeStation.setVisibility(VISIBLE);
                    mViewSearchChargeStationEmpty.setVisibility(GONE);
                    if (current == 1) {
                        // Old rows are cleared only once a non-empty first page arrives, so the
                        // previous results stay until then. Different event codes separate
                        // first-page searches from load-more.
                        mSearchMapResponseList.clear();
                        trackerStartStationSearch(response.getKeyword(),
                                response.getRecords().size(), "011701");
                    } else {
                        trackerStartStationSearch(response.getKeyword(),
                                response.getRecords().size(), "011703");
                    }

                    //加载数据时，判断是否为最后一页，footer处理
                    if ((current * size) >= response.getTotal()) {
                        showNoMore = true;
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        showNoMore = false;
                        mRefreshLayout.finishLoadMore();
                    }
                    mSearchMapResponseList.addAll(response.getRecords());
                    // The existing adapter just redraws the grown list; the no-more flag is set
                    // after the redraw.
                    initSearchChargeStationAdapter();
                    mSearchMapChargeStationAdapter.setShowNoMoreData(showNoMore);
                }
            }

            @Override
            public void onError() {
                mRefreshLayout.finishLoadMore();
                // A request error on the first page shows the empty view in place of the station
                // list. On later pages the loaded rows stay and the page number is rolled back.
                if (current == 1) {
                    mRvSearchResultChargeStation.setVisibility(GONE);
                    mViewSearchChargeStationEmpty.setVisibility(VISIBLE);
                } else {
                    current--;
                }
            }
        });

    }

    /**
     * The body has size, current and a condition map. The condition carries the zoom distance both
     * as a number and as a string, the centre, the north-east corner of the map and the keyword as
     * stationName.
     */
    private HashMap<String, Object> getSearchMapRequest() {
        HashMap<String, Object> condition = new HashMap<>();
        condition.put("distance", mDistance); // 缩放距离
        condition.put("lng", mCurrentLon);//经度
        condition.put("lat", mCurrentLat);//纬度
        condition.put("mapZoomRatio", HHAnyExtKt.parseString(mDistance));// 地图缩放比例
        condition.put("noPolymerizeScale", "5000");
        condition.put("upperRightCornerLat", mNorthEastLat); // 地图右上角纬度
        condition.put("upperRightCornerLng", mNorthEastLng);// 地图右上角经度
        condition.put("stationName", searchInfo);// 查询名字

        HashMap<String, Object> searchMapRequest = new HashMap<>();
        searchMapRequest.put("size", size);
        searchMapRequest.put("current", current);
        searchMapRequest.put("condition", condition);

        return searchMapRequest;
    }

    /**
     * Built once over mSearchMapResponseList, which accumulates pages. Later calls refresh keyword
     * and location and redraw.
     */
    private void initSearchChargeStationAdapter() {
        if (mSearchMapChargeStationAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvSearchResultChargeStation.setLayoutManager(linearLayoutManager);
            mSearchMapChargeStationAdapter = new SearchMapChargeStationAdapter(mContext, mSearchMapResponseList);
            mSearchMapChargeStationAdapter.setSearchInfo(searchInfo);
            mSearchMapChargeStationAdapter.setCurrentLocation(mCurrentLatLng);
            mRvSearchResultChargeStation.setAdapter(mSearchMapChargeStationAdapter);

            mSearchMapChargeStationAdapter.setOnItemClickListener(new SearchMapChargeStationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, RecordsBean bean) {
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    /**
                     * 删除已存在数据
                     */
                    int equalPosition = 0;
                    boolean containsEqual = false;
                    if (mSearchMapHistoryList != null && mSearchMapHistoryList.size() > 0) {
                        for (int i = 0; i < mSearchMapHistoryList.size(); i++) {
                            if (TextUtils.equals(mSearchMapHistoryList.get(i).getStationName(), bean.getStationName())) {
                                equalPosition = i;
                                containsEqual = true;
                                break;
                            }
                        }
                    }

                    //变更为bean
                    SearchResultHistoryBean sBean = new SearchResultHistoryBean();
                    sBean.setType(0);
                    sBean.setChargeStationId(HHAnyExtKt.parseString(bean.getStationId()));
                    sBean.setStationName(bean.getStationName());
                    sBean.setLat(bean.getLat());
                    sBean.setLng(bean.getLng());
                    sBean.setAddress(bean.getAddress());

                    if (containsEqual) {
                        mSearchMapHistoryList.remove(equalPosition);
                    }

                    updateHistorySave(sBean);
                    //回调
                    if (mSearchResultListener != null) {
                        // The listener receives the original RecordsBean, not the converted
                        // history entry.
                        mSearchResultListener.onSearchInfoClick(bean);
                    }
                    trackerStationItemClick(bean);
                }
            });
        } else {
            mSearchMapChargeStationAdapter.setSearchInfo(searchInfo);
            mSearchMapChargeStationAdapter.setCurrentLocation(mCurrentLatLng);
            mSearchMapChargeStationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The entry is prepended, the list is capped at five and the result is written as JSON under
     * mSpKey. Example: five stored entries plus a new one gives six, and the oldest (last) one is
     * dropped. Callers remove any earlier copy first, so the stored history holds no duplicates
     * from these paths.
     */
    private void updateHistorySave(SearchResultHistoryBean bean) {
        //保存数据
        List<SearchResultHistoryBean> beanList = new ArrayList<>(mSearchMapHistoryList);
        mSearchMapHistoryList.clear();
        mSearchMapHistoryList.add(bean);
        mSearchMapHistoryList.addAll(beanList);
        if (mSearchMapHistoryList.size() > 5) {
            beanList = new ArrayList<>(mSearchMapHistoryList);
            mSearchMapHistoryList.clear();
            mSearchMapHistoryList.addAll(beanList.subList(0, 5));
        }
        String json = JsonUtils.toJsonString(mSearchMapHistoryList);
        SharedPreferenceUtils.put(mSpKey, json);

        // With other keys the history rows are redrawn the next time an empty keyword calls
        // initSearchHistoryView.
        if (TextUtils.equals(mSpKey, "key_route_plan_search_history")) {
            //如果是路线规划，刷新历史记录adapter
            initSearchHistoryAdapter();
        }

    }

    @Override
    public void onClick(View view) {
        // Dropped fast clicks are still reported to the Sensors auto-track helper before
        // returning, as every other path is at the end.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_clear_search_history) {
            TrackerUtils.normalClick("011706");
            showClearDialog();

        } else if (i == R.id.tv_search_address_show_more) {
            // "Show more" clears the scroll flag so a later scroll collapses the list again, then
            // shows every address. The adapter footer flag becomes true because more than three
            // rows are now shown.
            isScrollChargeStation = false;
            mTvSearchAddressShowMore.setVisibility(GONE);
            mSearchMapAddressShowList.clear();
            mSearchMapAddressShowList.addAll(mSearchMapAddressList);
            initSearchMapAddressAdapter();

            trackerSeeMore();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showClearDialog() {
        // The dialog is created once and reused; titles and button handlers are set again on each
        // show.
        if (mConfirmTipDialog == null) {
            mConfirmTipDialog = new AlertDialog.Builder(mContext).create();
        }
        mConfirmTipDialog.setTitle("清空所有历史数据");
        mConfirmTipDialog.setNegative("取消");
        mConfirmTipDialog.setPositive("清空");
        mConfirmTipDialog.setNegative((dialog, which) -> mConfirmTipDialog.dismiss());
        // Confirming writes an empty string under mSpKey, which initSearchHistory treats as no
        // history. It also empties the in-memory list and hides both panels, leaving only the
        // notice.
        mConfirmTipDialog.setPositive((dialog, which) -> {
            String json = "";
            SharedPreferenceUtils.put(mSpKey, json, false);
            mTvSearchNoticeHistory.setVisibility(VISIBLE);
            mSearchMapHistoryList.clear();

            mLlSearchResult.setVisibility(GONE);
            mLlSearchHistory.setVisibility(GONE);

            TrackerUtils.normalClick("011709");
            mConfirmTipDialog.dismiss();
        });
        mConfirmTipDialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleanup runs before the superclass detach; any exception is printed and not rethrown.
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any running station request and drops its callback, then closes the clear dialog if it
     * is open.
     */
    protected void onDestroy() {
        if (mSearchResultHttpUtils != null) {
            mSearchResultHttpUtils.interrupt();
            mSearchResultHttpUtils.clearCallback();
        }
        if (mConfirmTipDialog != null && mConfirmTipDialog.isShowing()) {
            mConfirmTipDialog.dismiss();
        }
    }

    /**
     * Runs only for a non-empty query string. The event code matches the one used for first-page
     * station searches, with an address count in place of a station count.
     */
    private void trackerStartAddressSearch(PoiResult poiResult) {
        if (poiResult.getQuery() != null && !TextUtils.isEmpty(poiResult.getQuery().getQueryString())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyWord", poiResult.getQuery().getQueryString());
            map.put("addressNum", poiResult.getPois().size());
            map.put("lat", mCurrentLat);
            map.put("lng", mCurrentLon);
            TrackerUtils.trackerNormalClick(map, "011701");
        }
    }

    /**
     * The event code is passed in so first-page and load-more searches can be told apart.
     */
    private void trackerStartStationSearch(String keyWord, int stationNum, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWord", keyWord);
        map.put("stationNum", stationNum);
        map.put("lat", mCurrentLat);
        map.put("lng", mCurrentLon);
        TrackerUtils.trackerNormalClick(map, code);
    }


    private void trackerSeeMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWord", searchInfo);
        map.put("lat", mCurrentLat);
        map.put("lng", mCurrentLon);
        TrackerUtils.trackerNormalClick(map, "011702");
    }

    /**
     * The address name sent is the POI title stored in stationName, with the clicked entry's own
     * coordinates.
     */
    private void trackerAddressItemClick(SearchResultHistoryBean bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWord", searchInfo);
        map.put("lat", bean.getLat());
        map.put("lng", bean.getLng());
        map.put("address", bean.getStationName());
        TrackerUtils.trackerNormalClick(map, "011704");
    }

    private void trackerStationItemClick(RecordsBean bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWord", searchInfo);
        map.put("lat", bean.getLat());
        map.put("lng", bean.getLng());
        map.put("stationId", bean.getStationId());
        TrackerUtils.trackerNormalClick(map, "011705");
    }

    /**
     * A type-0 entry reports its station id and any other type reports its name. queryType inverts
     * the stored type, so type 1 is sent as 0 and everything else as 1.
     */
    private void trackerHistoryItemClick(SearchResultHistoryBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        if (bean.getType() == 0) {//充电站获取stationId
            map.put("stationId", bean.getChargeStationId());
        } else {//默认是address
            map.put("address", bean.getStationName());
        }
        map.put("lat", bean.getLat());
        map.put("lng", bean.getLng());
        // 查询目的：0 地址1 充电站
        map.put("queryType", bean.getType() == 1 ? 0 : 1);
        TrackerUtils.trackerNormalClick(map, "011710");
    }

    /**
     * onSearchInfoClick fires for station rows. onHistoryClick fires for both history rows and map
     * address rows, each after the entry has been saved to history.
     */
    public interface SearchResultListener {
        /**
         * 充电站点击监听事件
         */
        void onSearchInfoClick(RecordsBean response);

        /**
         * 历史记录或地址点击监听事件
         */
        void onHistoryClick(SearchResultHistoryBean bean);
    }

}
