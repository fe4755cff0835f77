/*
 * Shows the user's invoice history as a paged list that grows through load-more.
 * getBillHistoryList requests page currentHistory, sized sizeHistory, and its callback appends the
 * records, shows the empty view or the list, and sets the footer's no-more-data state from the
 * total. The load-more listener moves to the next page before each request, and a failed later
 * page rolls the counter back. resetBillHistoryList puts the paging state back to page 1, and taps
 * on items pass the record id to the host.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.BillHistoryAdapter;
import com.evrilin.chargemap.bean.request.BillHistoryListRequest;
import com.evrilin.chargemap.bean.response.BillHistoryListResponse;
import com.evrilin.chargemap.http.BillHttpUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryListView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RecyclerView mRvBillHistory;
    private EmptyResultView mEmptyResultView;

    /**
     * Records from every page loaded so far; it is cleared only by resetBillHistoryList.
     */
    private List<BillHistoryListResponse.RecordsBean> mBillHistoryList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    //历史账单当前页
    private int currentHistory = 1;
    /**
     * Sent with every request and also used with the current page number to tell when the server
     * total has been reached.
     */
    private int sizeHistory = 10;

    private BillHistoryAdapter mBillHistoryAdapter;
    private BillHttpUtils mBillHttpUtils;
    private BillHistoryListClickListener mBillHistoryListClickListener;

    public BillHistoryListView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BillHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setBillHistoryListClickListener(BillHistoryListClickListener billHistoryListClickListener) {
        mBillHistoryListClickListener = billHistoryListClickListener;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bill_history_list, this);
        mRvBillHistory = view.findViewById(R.id.rv_bill_history);
        mEmptyResultView = view.findViewById(R.id.view_empty_result);

        initLoadMore(view);
        mEmptyResultView = view.findViewById(R.id.view_empty_result);
    }

    /**
     * 加载更多初始化
     */
    private void initLoadMore(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mContext));

        // Pull-down refresh is turned off; the layout only loads more pages from the footer.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request; if the response comes back null it
                // is decremented again so the same page is retried.
                currentHistory++;
                getBillHistoryList();
            }
        });
    }

    /**
     * 重置列表数据
     */
    public void resetBillHistoryList() {
        // Resets the page, the list and the footer state but makes no request; the caller must
        // call getBillHistoryList afterwards.
        currentHistory = 1;
        mBillHistoryList.clear();
        mRefreshLayout.setNoMoreData(false);
        isEnableLoadMore(true);
    }

    /**
     * 获取历史账单
     */
    public void getBillHistoryList() {
        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }
        // The loading dialog is shown only for the first page; later pages rely on the footer
        // animation.
        if (currentHistory == 1) {
            showLoadDialog();
        }
        BillHistoryListRequest request = new BillHistoryListRequest();
        request.setCurrent(currentHistory);
        request.setSize(sizeHistory);
        mBillHttpUtils.getBillHistory(request);
        mBillHttpUtils.setBillHistoryListImpl(new BillHttpUtils.BillHistoryListImpl() {
            @Override
            public void onBillHistorySuccess(BillHistoryListResponse billHistoryListResponse) {
                // The host's hide is called for every response, including later pages where show
                // was never called.
                hideLoadDialog();
                if (billHistoryListResponse != null) {
                    // The empty page is shown only when page 1 has no records; an empty later page
                    // goes to the branch below and is only appended.
                    if (billHistoryListResponse.getRecords().size() == 0 && currentHistory == 1) {
                        //空页面
                        mEmptyResultView.setVisibility(VISIBLE);
                        mRvBillHistory.setVisibility(GONE);
                        isEnableLoadMore(false);
                    } else {
                        //显示数据
                        mEmptyResultView.setVisibility(GONE);
                        mRvBillHistory.setVisibility(VISIBLE);

                        // Example with total 23 and size 10: page 1 gives 10 < 23 and page 2 gives
                        // 20 < 23, so loading continues; page 3 gives 30 >= 23, so the footer
                        // reports no more data.
                        if (currentHistory * sizeHistory >= billHistoryListResponse.getTotal()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        mBillHistoryList.addAll(billHistoryListResponse.getRecords());
                        initAdapter();
                    }
                } else {
                    ToastManager.buildManager().showToast("数据获取错误");
                    // On a failed later page the page number is rolled back and the footer is told
                    // the load failed; a failed first page changes no paging state.
                    if (currentHistory > 1) {
                        currentHistory--;
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter () {
        // The first call sets up a vertical layout manager and the adapter with the record list;
        // later calls only notify the adapter that its data changed.
        if (mBillHistoryAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvBillHistory.setLayoutManager(linearLayoutManager);
            mBillHistoryAdapter = new BillHistoryAdapter(getContext(), mBillHistoryList);
            mRvBillHistory.setAdapter(mBillHistoryAdapter);
            mBillHistoryAdapter.setOnItemClickListener(new BillHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, BillHistoryListResponse.RecordsBean item) {
                    // Item taps are passed on only when ButtonUtils.isFastClick() returns true.
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    if (mBillHistoryListClickListener != null) {
                        mBillHistoryListClickListener.onBillHistoryDetail(item.getId());
                    }
                }
            });
        } else {
            mBillHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to SensorsData tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置是否可加载更多
     */
    private void isEnableLoadMore(boolean state) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(state);
        }
    }

    public interface BillHistoryListClickListener {
        void showLoadDialog();
        void hideLoadDialog();
        void onBillHistoryDetail(int id);
    }

    private void showLoadDialog() {
        if (mBillHistoryListClickListener != null) {
            mBillHistoryListClickListener.showLoadDialog();
        }
    }

    private void hideLoadDialog() {
        if (mBillHistoryListClickListener != null) {
            mBillHistoryListClickListener.hideLoadDialog();
        }
    }

    /**
     * 中断请求、取消请求回调
     */
    public void onDestroy () {
        // Interrupts any running page request and clears its callbacks, so no later page result is
        // delivered through this view.
        if (mBillHttpUtils != null) {
            mBillHttpUtils.interrupt();
            mBillHttpUtils.clearCallback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
