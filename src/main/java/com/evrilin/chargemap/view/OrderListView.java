/*
 * A LinearLayout that shows a paged order list with pull-to-refresh and load-more, fetching each
 * page from one of three endpoints through one shared OrderListHttpUtils. Control reaches
 * getOrderList from the refresh-layout listener, refreshData, or the public reload methods, each
 * setting the page counter first; getOrderList picks the endpoint from isFromChargeMap and type.
 * Each fetch registers a callback that clears or appends to mOrderList, chooses between the list,
 * the no-data panel and the no-network panel, and finishes the refresh or load-more animation.
 * Item clicks open detail, charging or web pages and may flag the list so the next refreshData
 * reloads it. setFromChargeMap and setType only store flags, so they must be called before the
 * first fetch to take effect.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.ParkingChargeOrderDetailActivity;
import com.evrilin.chargemap.adapter.OrderListAdapter;
import com.evrilin.chargemap.bean.request.OrderListRequestChargeMap;
import com.evrilin.chargemap.bean.response.OrderListResponse;
import com.evrilin.chargemap.http.OrderListHttpUtils;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.evrilin.common.view.refresh.MyRefreshLottieHeader;
import com.evrilin.common.web.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * onClick, the only OnClickListener method here, just reports the clicked view to the analytics
 * helper.
 */
public class OrderListView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "HHOrderListFragment";
    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRvOrderList;
    private LinearLayout mLlNoData;
    private LinearLayout mLlNoNet;
    private Context mContext;

    private OrderListAdapter mOrderListAdapter;
    private OrderListHttpUtils mOrderListHttpUtils;
    /**
     * 1-based page index: reset to 1 on refresh, incremented on load-more, and decremented again
     * when a load-more returns no data.
     */
    private int current = 1;
    /**
     * Page size sent with every request; current * size >= total marks the last page.
     */
    private int size = 10;
    /**
     * The adapter receives this same list instance once, so it is cleared and appended in place,
     * never reassigned; notifyDataSetChanged then shows the new contents.
     */
    private List<OrderListResponse.RecordsBean> mOrderList = new ArrayList<>();
    /**
     * Set by an item click on an order in status 2, 20 or 50, and consumed by the next refreshData
     * call, which reloads page 1.
     */
    private boolean isNeedRefreshData = false;
    /**
     * Makes only the first refreshData call show the animated auto-refresh; later calls reload
     * silently and only when flagged.
     */
    private boolean isFirstRefresh = true;
    /**
     * When true, the charge-map endpoint replaces the SDK one, updateOrderTypes keeps the default
     * types, and the adapter gets the flag when it is created.
     */
    private boolean isFromChargeMap;
    /**
     * Records which endpoint last filled the adapter, so a click reads the order type and base id
     * from the matching record fields.
     */
    private boolean mFromSdk;

    // 订单类型
    private List<Integer> mOrderTypeList = new ArrayList<>();
    /**
     * A value of 1 sends every fetch to the parking-charge endpoint, whatever isFromChargeMap
     * says.
     */
    private int type;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any in-flight request and drops its callback, so a late response does not update
        // the views of a detached list.
        if (mOrderListHttpUtils != null) {
            mOrderListHttpUtils.interrupt();
            mOrderListHttpUtils.clearCallback();
        }
    }

    public OrderListView(Context context) {
        super(context);
        // Default order types 1 and 3, sent as the SDK request filter until updateOrderTypes
        // replaces them.
        mOrderTypeList.add(1);
        mOrderTypeList.add(3);
        this.mContext = context;
        initView();
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOrderTypeList.add(1);
        mOrderTypeList.add(3);
        this.mContext = context;
        initView();
    }

    private void initView() {
        HHLog.d(TAG, "OrderListView initView()");
        mOrderListHttpUtils = new OrderListHttpUtils(mContext);

        // Inflating with this view as the root attaches the layout to it, so view is this layout
        // and the lookups below search its new children.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_order_list, this);

        mRvOrderList = view.findViewById(R.id.rv_order_list);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mLlNoData = view.findViewById(R.id.ll_no_data);
        mLlNoNet = view.findViewById(R.id.ll_no_net);

        initRefresh();

        // Tapping the no-network panel starts an animated refresh, which calls onRefresh and
        // reloads page 1.
        mLlNoNet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setFromChargeMap() {
        isFromChargeMap = true;
        HHLog.e("hwj", "setFromChargeMap");
    }

    /**
     * Re-enables load-more and, unless the view is in charge-map mode, replaces the filter
     * contents in place; it does not fetch, so the new types apply from the next request on.
     */
    public void updateOrderTypes(Integer... types) {
        mRefreshLayout.setNoMoreData(false);
        if (!isFromChargeMap) {
            // 动态获取订单类型
            mOrderTypeList.clear();
            mOrderTypeList.addAll(Arrays.asList(types));
        }
    }


    /**
     * Reloads page 1 without clearing the no-more-data state or showing the refresh animation.
     */
    public void reloadOrderLIstFromSdk() {
        current = 1;
        getOrderList();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        MyRefreshLottieHeader mHHLottieHeader = new MyRefreshLottieHeader(mContext);
        MyRefreshLottieFooter mHHLottieFooter = new MyRefreshLottieFooter(mContext);
        // Only the common channel replaces the default header and footer animation with this
        // loading animation.
        if(ChannelUtils.INSTANCE.isCommonChannel()){
            mHHLottieHeader.setAnimationViewJson("hhny_cm_loading.json");
            mHHLottieFooter.setAnimationViewJson("hhny_cm_loading.json");
        }

        mRefreshLayout.setRefreshHeader(mHHLottieHeader);
        mRefreshLayout.setRefreshFooter(mHHLottieFooter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; if the response is null, the callback
                // steps it back so the next load-more asks for the same page.
                current++;
                getOrderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HHLog.e("hwj", "onRefresh");
                // A pull-to-refresh clears the no-more-data state set by an earlier last page, so
                // load-more works again after page 1 returns.
                mRefreshLayout.setNoMoreData(false);
                current = 1;
                getOrderList();
            }
        });
    }

    /**
     * Hides all three content views, then starts the animated refresh; its onRefresh fetches page
     * 1, and the callback decides which view to show again.
     */
    private void autoRefreshData() {
        HHLog.d(TAG, "OrderListView autoRefreshData()...1");
        if (mRefreshLayout != null) {
            if (mRvOrderList != null && mOrderList != null) {
                mRvOrderList.smoothScrollToPosition(0);
            }

            mLlNoData.setVisibility(GONE);
            mLlNoNet.setVisibility(GONE);
            mRvOrderList.setVisibility(GONE);

            mRefreshLayout.autoRefresh();
            HHLog.d(TAG, "OrderListView autoRefreshData()...2");
        }
    }

    public void refreshData() {
        HHLog.d(TAG, "OrderListView refreshData(),isNeedRefreshData=" + isNeedRefreshData);
        // The first call goes through the animated refresh, so the user sees a loader instead of
        // an empty list.
        if (isFirstRefresh) {
            autoRefreshData();
            isFirstRefresh = false;
        } else if (isNeedRefreshData) {
            mRefreshLayout.setNoMoreData(false);
            current = 1;
            getOrderList();
            isNeedRefreshData = false;
        }
    }

    /**
     * 获取订单列表数据
     */
    private void getOrderList() {
        // Endpoint choice: type 1 always uses the parking-charge request; any other type uses the
        // charge-map or the SDK request, depending on isFromChargeMap.
        if (isFromChargeMap) {
            if (type == 1) {
                getParkingChargeOrderList();
            } else {
                getOrderListFromChargeMap();
            }
        } else {
            if (type == 1) {
                getParkingChargeOrderList();
            } else {
                getOrderListFromSdk();
            }
        }
    }

    private void getOrderListFromSdk() {
        HHLog.d(TAG, "OrderListView getOrderList()");
        // Request body: size and current at the top level, with the order-type filter nested under
        // condition.orderTypeList.
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", size);
        params.put("current", current);

        HashMap<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("orderTypeList", mOrderTypeList);
        params.put("condition", conditionMap);

        // The request is issued and the result callback registered on the same helper that the
        // other two endpoints use.
        mOrderListHttpUtils.getOrderListData(params);
        mOrderListHttpUtils.setOrderListListener(new OrderListHttpUtils.OrderListImpl() {
            @Override
            public void onOrderListSuccess(OrderListResponse response) {
                HHLog.d(TAG, "OrderListView getOrderList():onOrderListSuccess()");
                // Page 1 replaces the list: a null response or null records shows the no-network
                // panel, an empty record list shows the no-data panel, otherwise the records fill
                // the list.
                if (current == 1) {
                    // 刷新
                    mOrderList.clear();
                    mRefreshLayout.finishRefresh();
                    if (response == null || response.getRecords() == null) {
                        mLlNoData.setVisibility(GONE);
                        mLlNoNet.setVisibility(VISIBLE);
                        mRvOrderList.setVisibility(GONE);
                    } else {
                        if (response.getRecords().size() == 0) {
                            mLlNoData.setVisibility(VISIBLE);
                            mLlNoNet.setVisibility(GONE);
                            mRvOrderList.setVisibility(GONE);
                        } else {
                            mRvOrderList.setVisibility(VISIBLE);
                            mLlNoData.setVisibility(GONE);
                            mLlNoNet.setVisibility(GONE);

                            mOrderList.addAll(response.getRecords());
                            initOrderListAdapter(true);
                            // Example: with total 25 and size 10, page 1 gives 10 < 25 so more
                            // pages remain; page 3 gives 30 >= 25, so the footer stops offering
                            // load-more.
                            if (current * size >= response.getTotal()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    // The scroll to the top is posted with a 10 ms delay rather than run at once;
                    // it runs even when the list stays hidden.
                    mRvOrderList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRvOrderList.scrollToPosition(0);
                        }
                    }, 10);

                } else {
                    // 加载
                    if (response == null || response.getRecords() == null || response.getRecords().size() == 0) {
                        mRefreshLayout.finishLoadMore();
                        if (response == null || response.getRecords() == null) {
                            // Example: a load-more for page 2 that gets no response sets current
                            // back to 1, so the next load-more asks for page 2 again.
                            current--;
                        }
                    } else {
                        if (current * size >= response.getTotal()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        mOrderList.addAll(response.getRecords());
                        initOrderListAdapter(true);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the SDK request, but with no order-type filter, with fromSdk false for the
     * adapter, and with no scroll to the top after page 1.
     */
    private void getOrderListFromChargeMap() {
        HHLog.d(TAG, "OrderListView getOrderList()");
        OrderListRequestChargeMap params = new OrderListRequestChargeMap();
        params.setCurrent(current);
        params.setSize(size);
        mOrderListHttpUtils.getOrderListDataChargeMap(params);
        mOrderListHttpUtils.setOrderListListener(new OrderListHttpUtils.OrderListImpl() {
            @Override
            public void onOrderListSuccess(OrderListResponse response) {
                HHLog.d(TAG, "OrderListView getOrderList():onOrderListSuccess()");
                if (current == 1) {
                    // 刷新
                    mOrderList.clear();
                    mRefreshLayout.finishRefresh();
                    if (response == null || response.getRecords() == null) {
                        mLlNoData.setVisibility(GONE);
                        mLlNoNet.setVisibility(VISIBLE);
                        mRvOrderList.setVisibility(GONE);
                    } else {
                        if (response.getRecords().size() == 0) {
                            mLlNoData.setVisibility(VISIBLE);
                            mLlNoNet.setVisibility(GONE);
                            mRvOrderList.setVisibility(GONE);
                        } else {
                            mRvOrderList.setVisibility(VISIBLE);
                            mLlNoData.setVisibility(GONE);
                            mLlNoNet.setVisibility(GONE);

                            mOrderList.addAll(response.getRecords());
                            initOrderListAdapter(false);
                            if (current * size >= response.getTotal()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                } else {
                    // 加载
                    if (response == null || response.getRecords() == null || response.getRecords().size() == 0) {
                        mRefreshLayout.finishLoadMore();
                        if (response == null || response.getRecords() == null) {
                            current--;
                        }
                    } else {
                        if (current * size >= response.getTotal()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        mOrderList.addAll(response.getRecords());
                        initOrderListAdapter(false);
                    }
                }
            }
        });
    }

    /**
     * 刷新停车充电订单
     */
    public void reloadParkingChargeOrderList() {
        // Scrolls to the top before fetching page 1; unlike onRefresh this does not clear the
        // no-more-data state.
        mRvOrderList.smoothScrollToPosition(0);
        current = 1;
        getParkingChargeOrderList();
    }

    /**
     * Paging and view handling match the other endpoints, but every returned record is marked as a
     * parking-charge order before it joins the list.
     */
    public void getParkingChargeOrderList() {
        HHLog.e("hwj", "getParkingChargeOrderList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", size);
        params.put("current", current);
        mOrderListHttpUtils.getOrderListParkingCharge(params);
        mOrderListHttpUtils.setOrderListListener(new OrderListHttpUtils.OrderListImpl() {
            @Override
            public void onOrderListSuccess(OrderListResponse response) {
                HHLog.e("hwj", "onOrderListSuccess");
                if (current == 1) {
                    // 刷新
                    mOrderList.clear();
                    mRefreshLayout.finishRefresh();
                    if (response == null || response.getRecords() == null) {
                        mLlNoData.setVisibility(GONE);
                        mLlNoNet.setVisibility(VISIBLE);
                        mRvOrderList.setVisibility(GONE);
                    } else {
                        if (response.getRecords().isEmpty()) {
                            mLlNoData.setVisibility(VISIBLE);
                            mLlNoNet.setVisibility(GONE);
                            mRvOrderList.setVisibility(GONE);
                        } else {
                            mRvOrderList.setVisibility(VISIBLE);
                            mLlNoData.setVisibility(GONE);
                            mLlNoNet.setVisibility(GONE);
                            // Type 100 is the marker the item click checks to open the
                            // parking-charge detail screen instead of the charge or detail pages.
                            for (OrderListResponse.RecordsBean recordsBean : response.getRecords()) {
                                // 设置为停车充电订单
                                recordsBean.setType(100);
                            }
                            mOrderList.addAll(response.getRecords());
                            initOrderListAdapter(false);
                            if (current * size >= response.getTotal()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    // 加载
                    if (response == null || response.getRecords() == null || response.getRecords().size() == 0) {
                        mRefreshLayout.finishLoadMore();
                        if (response == null || response.getRecords() == null) {
                            current--;
                        }
                    } else {
                        if (current * size >= response.getTotal()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        for (OrderListResponse.RecordsBean recordsBean : response.getRecords()) {
                            // 设置为停车充电订单
                            recordsBean.setType(100);
                        }
                        mOrderList.addAll(response.getRecords());
                        initOrderListAdapter(false);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 初始化 adapter
     */
    private void initOrderListAdapter(boolean fromSdk) {
        // Set on every fill, so after mixed fetches it holds the source of the most recent page
        // only.
        mFromSdk = fromSdk;
        // The adapter, layout manager and divider are created only once; the adapter also keeps
        // the isFromChargeMap value it had at that moment.
        if (mOrderListAdapter == null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvOrderList.setLayoutManager(mLinearLayoutManager);

            mOrderListAdapter = new OrderListAdapter(mContext, mOrderList, isFromChargeMap);
            GridItemDecoration decoration = new GridItemDecoration(mContext, LinearLayoutManager.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_shape_line_divider);
            decoration.setDrawable(drawable);
            mRvOrderList.addItemDecoration(decoration);
            mRvOrderList.setAdapter(mOrderListAdapter);

            mOrderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, OrderListResponse.RecordsBean recordsBean) {
                    // The click goes on only when ButtonUtils.isFastClick() returns true.
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    // Native screens handle charge-map mode and any record type other than 2; a
                    // type-2 record outside charge-map mode opens a web page.
                    if (isFromChargeMap || recordsBean.getType() != 2) {
                        // 停车充电的订单
                        if (recordsBean.getType() == 100) {
                            String orderId = recordsBean.getOrderNo();
                            Intent intent = new Intent(mContext, ParkingChargeOrderDetailActivity.class);
                            intent.putExtra("orderId", orderId);
                            mContext.startActivity(intent);
                        } else {
                            // SDK records keep these two identifiers in subBizId and orderId, the
                            // other sources in orderDetailId and orderBaseId.
                            String orderType = mFromSdk ? recordsBean.getSubBizId() : recordsBean.getOrderDetailId();
                            String orderBaseId = mFromSdk ? recordsBean.getOrderId() : recordsBean.getOrderBaseId();
                            // Status 2 opens the charge page with the station name and id; any
                            // other status opens the order detail page and logs a tracker click
                            // first.
                            if (recordsBean.getStatus() == 2) {
                                String stationName = recordsBean.getStationName();
                                String stationId = recordsBean.getStationId();

                                ChargeMapMeepoManager.showChargePage(mContext, orderType, orderBaseId, stationName, stationId);
                            } else {
                                // 订单详情数据
                                TrackerUtils.normalClick("010202");
                                ChargeMapMeepoManager.showOrderDetailPage(mContext, orderType, orderBaseId);
                            }

                            // Statuses 2, 20 and 50 flag the list for a reload when refreshData is
                            // next called; any other status clears an earlier flag.
                            if (recordsBean.getStatus() == 2 || recordsBean.getStatus() == 20 || recordsBean.getStatus() == 50) {
                                // 进入充电页
                                isNeedRefreshData = true;
                            } else {
                                isNeedRefreshData = false;
                            }
                        }
                    } else {
                        // These statuses open the unpaid-order URL; any other status opens the
                        // paid-order URL.
                        if (recordsBean.getStatus() == 1 || recordsBean.getStatus() == 10
                                || recordsBean.getStatus() == 11
                                || recordsBean.getStatus() == 12
                                || recordsBean.getStatus() == 21
                                || recordsBean.getStatus() == 22
                                || recordsBean.getStatus() == 23) {
                            WebViewActivity.show(getContext(), recordsBean.getNotPayOrderurl());

                        } else {
                            WebViewActivity.show(getContext(), recordsBean.getPaidOrderUrl());
                        }
                    }
                }
            });
        } else {
            // The adapter already holds mOrderList, so a change notification is enough to show
            // records added in place.
            mOrderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Read on every getOrderList call, so a change applies from the next refresh or load-more.
     */
    public void setType(int type) {
        this.type = type;
    }
}
