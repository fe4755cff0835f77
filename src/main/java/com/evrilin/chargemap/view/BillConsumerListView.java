/*
 * Lists the user's consumption bills, lets the user pick some or all of them, and passes the
 * summed amounts and order ids of the selection to the host. getBillConsumerList clears all
 * selection state and totals, then requests one page of up to 999 records through BillHttpUtils.
 * The callback fills mBillList and shows either the list or the empty view. The item-click and
 * select-all handlers keep mBillList and mChooseBillList in step, and each change recomputes the
 * totals in getBillTotal and redraws the summary line. The next-step button refuses an empty
 * selection and otherwise hands the totals and a comma-joined id string to
 * BillConsumerListClickListener.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.BillListAdapter;
import com.evrilin.chargemap.bean.request.BillConsumerListRequest;
import com.evrilin.chargemap.bean.response.BillConsumerListResponse;
import com.evrilin.chargemap.http.BillHttpUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.view.EmptyResultView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消费明细账单列表
 */
public class BillConsumerListView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mLlBillConsumerList;
    private RecyclerView mRvBillConsumerList;
    private TextView mTvBillTotalInfo;
    private TextView mTvAllChoose;
    private TextView mTvNextStep;
    private EmptyResultView mEmptyResultView;

    /**
     * This list is given to BillListAdapter's constructor. The code only clears and refills it in
     * place and never reassigns it.
     */
    private List<BillConsumerListResponse.RecordsBean> mBillList = new ArrayList<>();
    /**
     * Holds the chosen RecordsBean objects taken from mBillList, in the order they were picked.
     * Totals and order ids are computed from this list.
     */
    private List<BillConsumerListResponse.RecordsBean> mChooseBillList = new ArrayList<>();
    private BillListAdapter mBillListAdapter;
    /**
     * True only after select-all, or after single taps have chosen every record. It decides the
     * select-all icon.
     */
    private boolean isAllChooseClick = false;

    /**
     * These are recomputed by getBillTotal and reset by resetInfo. goNextStep treats a count of
     * "0" as an empty selection.
     */
    private String mBillCount = "0";
    private String mTotalPrice = "0.00";
    private String mTotalElectricFee = "0.00";
    private String mTotalServiceFee = "0.00";
    private String mOrderIds;

    private BillHttpUtils mBillHttpUtils;
    private BillConsumerListClickListener mBillConsumerListClickListener;
    private Context mContext;

    /**
     * The page is fixed at 1 with size 999, so a single request fetches the list. No other code
     * changes current.
     */
    private int current = 1;
    private int size = 999;

    public BillConsumerListView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BillConsumerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setBillConsumerListClickListener(BillConsumerListClickListener billConsumerListClickListener) {
        this.mBillConsumerListClickListener = billConsumerListClickListener;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bill_consumer_list, this);

        mLlBillConsumerList = view.findViewById(R.id.ll_bill_consumer_list);
        mRvBillConsumerList = view.findViewById(R.id.rv_bill_consumer_list);
        mTvBillTotalInfo = view.findViewById(R.id.tv_bill_total_info);
        mTvAllChoose = view.findViewById(R.id.tv_all_choose);
        mTvNextStep = view.findViewById(R.id.tv_next_step);
        mEmptyResultView = view.findViewById(R.id.view_empty_result);

        setListener();

        // Draws the zero totals before any data has loaded.
        showBillingTotal();
    }

    private void setListener() {
        mTvAllChoose.setOnClickListener(this);
        mTvNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_next_step) {//下一步
            goNextStep();
        } else if (i == R.id.tv_all_choose) {//全选
            allChooseClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void allChooseClick() {
        // The flag is toggled rather than derived, so tapping select-all while everything is
        // chosen clears everything. For example, with 3 of 3 chosen the flag is true; a tap sets
        // it false, unchecks all 3 and empties mChooseBillList.
        isAllChooseClick = !isAllChooseClick;
        for (int i = 0; i < mBillList.size(); i++) {
            mBillList.get(i).setChoose(isAllChooseClick);
        }
        mBillListAdapter.notifyDataSetChanged();
        //更新已选账单列表
        mChooseBillList.clear();
        if (isAllChooseClick) {
            mChooseBillList.addAll(mBillList);
        }
        updateAllChooseView();
        getBillTotal();
    }

    private void goNextStep() {
        // The count string is kept in step with mChooseBillList by getBillTotal and resetInfo, so
        // "0" means nothing is selected.
        if (TextUtils.equals("0", mBillCount)) {
            ToastManager.buildManager().showToast("请选择账单");
        } else {
            if (mBillConsumerListClickListener != null) {
                // The ids are computed at this moment. The amounts are those last set by
                // getBillTotal.
                mOrderIds = getOrderIds();
                mBillConsumerListClickListener.onGoNextStep(mTotalPrice, mTotalElectricFee, mTotalServiceFee, mOrderIds);
            }
        }
    }

    public void getBillConsumerList() {
        // The old list and totals are cleared before the request, so stale data disappears while
        // loading.
        resetInfo();

        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }

        BillConsumerListRequest billConsumerListRequest = new BillConsumerListRequest();
        billConsumerListRequest.setCurrent(current);
        billConsumerListRequest.setSize(size);

        // The listener has no hook for showing a loading dialog; only hideLoadDialog is called
        // once the response arrives.
        mBillHttpUtils.getBillConsumerData(billConsumerListRequest);

        mBillHttpUtils.setBillListImpl(new BillHttpUtils.BillListImpl() {
            @Override
            public void onBillListSuccess(BillConsumerListResponse bean) {
                if (mBillConsumerListClickListener != null) {
                    mBillConsumerListClickListener.hideLoadDialog();
                }

                // A null response, null records or an empty record list all show the empty view.
                // mBillList stays empty because resetInfo already cleared it.
                if (bean == null || bean.getRecords() == null || bean.getRecords().size() == 0) {
                    mLlBillConsumerList.setVisibility(GONE);
                    mEmptyResultView.setVisibility(VISIBLE);
                } else {
                    mLlBillConsumerList.setVisibility(VISIBLE);
                    mEmptyResultView.setVisibility(GONE);

                    // Appending is correct here only because resetInfo cleared mBillList at the
                    // start of getBillConsumerList.
                    mBillList.addAll(bean.getRecords());
                    initAdapter();
                }
            }
        });
    }

    private void resetInfo() {
        mBillList.clear();
        mChooseBillList.clear();

        isAllChooseClick = false;
        mBillCount = "0";
        mTotalPrice = "0.00";
        mTotalElectricFee = "0.00";
        mTotalServiceFee = "0.00";

        updateAllChooseView();
        showBillingTotal();

        initAdapter();
    }

    private void initAdapter() {
        // The first call sets up the layout manager, the adapter and the item-click handler. Later
        // calls only notify the adapter of changes to mBillList.
        if (mBillListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvBillConsumerList.setLayoutManager(layoutManager);

            mBillListAdapter = new BillListAdapter(getContext(), mBillList);
            mRvBillConsumerList.setAdapter(mBillListAdapter);

            mBillListAdapter.setOnItemClickListener(new BillListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position, BillConsumerListResponse.RecordsBean recordsBean) {
                    // Repeated fast taps are dropped, and unlike onClick nothing is tracked for
                    // analytics here.
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    // Tapping a chosen item unselects it and clears the select-all flag. Tapping
                    // an unchosen item selects it and sets the flag once every record is chosen.
                    // For example, with 4 records and 3 chosen, tapping the fourth makes both
                    // sizes 4, so the flag turns true.
                    if (recordsBean.isChoose()) {//已选
                        mBillList.get(position).setChoose(false);
                        mChooseBillList.remove(recordsBean);
                        mBillListAdapter.notifyDataSetChanged();
                        if (isAllChooseClick) {
                            isAllChooseClick = false;
                            updateAllChooseView();
                        }
                    } else {//未选
                        mBillList.get(position).setChoose(true);
                        mChooseBillList.add(mBillList.get(position));
                        mBillListAdapter.notifyDataSetChanged();

                        if (mChooseBillList.size() == mBillList.size()) {//全选了
                            isAllChooseClick = true;
                            updateAllChooseView();
                        }
                    }
                    getBillTotal();
                }
            });
        } else {
            mBillListAdapter.notifyDataSetChanged();
        }
    }

    private void updateAllChooseView() {
        int drawableId;
        // Shows the checked icon when everything is chosen and the unchecked icon otherwise.
        if (isAllChooseClick) {//全选
            drawableId = R.drawable.hhny_cm_ic_order_detail_pay;
        } else {
            drawableId = R.drawable.hhny_cm_ic_bill_uncheck;
        }
        mTvAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
    }

    /**
     * Each amount string is parsed with HHAnyExtKt.parseDouble and summed with DataUtils.add. For
     * example, chosen totals of 12.50 and 7.50 add up to 20.0, which DataUtils.doubleToString
     * turns back into a string. An empty selection gives a count of "0" and zero sums.
     */
    private void getBillTotal() {
        double electricFee = 0;
        double serviceFee = 0;
        double totalPrice = 0;
        int billCount = 0;
        for (int i = 0; i < mChooseBillList.size(); i++) {
            BillConsumerListResponse.RecordsBean recordsBean = mChooseBillList.get(i);
            billCount++;
            totalPrice = DataUtils.add(totalPrice, HHAnyExtKt.parseDouble(recordsBean.getUserTotalPrice()));
            electricFee = DataUtils.add(electricFee, HHAnyExtKt.parseDouble(recordsBean.getUserTotalElectricFee()));
            serviceFee = DataUtils.add(serviceFee, HHAnyExtKt.parseDouble(recordsBean.getUserTotalServiceFee()));
        }
        mBillCount = String.valueOf(billCount);
        mTotalPrice = DataUtils.doubleToString(totalPrice);
        mTotalElectricFee = DataUtils.doubleToString(electricFee);
        mTotalServiceFee = DataUtils.doubleToString(serviceFee);
        showBillingTotal();
    }

    /**
     * The format receives the count and three amounts. Unlike the info view, newlines are not
     * converted here before Html.fromHtml.
     */
    private void showBillingTotal() {
        String totalTex = getResources().getString(
                R.string.hhny_cm_str_bill_total_info,
                mBillCount, mTotalPrice, mTotalElectricFee, mTotalServiceFee);
        mTvBillTotalInfo.setText(Html.fromHtml(totalTex));
    }

    /**
     * 获取已选账单id
     *
     * @return 已选账单id
     */
    private String getOrderIds() {
        StringBuilder orderIds = new StringBuilder();
        // This local size hides the paging field of the same name inside the method. For example,
        // ids A, B and C join as A,B,C with no trailing comma, and an empty selection gives "".
        int size = mChooseBillList.size();
        for (int i = 0; i < size; i++) {
            orderIds.append(mChooseBillList.get(i).getExtOrderId());
            if (i != size - 1) {
                orderIds.append(",");
            }
        }
        return orderIds.toString();
    }

    public void onDestroy() {
        // Interrupts any pending list request and drops the registered callbacks.
        if (mBillHttpUtils != null) {
            mBillHttpUtils.interrupt();
            mBillHttpUtils.clearCallback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDestroy runs before the superclass detach. Exceptions from either are caught and
        // printed.
        try {
            this.onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host hides its loading dialog when the list arrives and receives the totals and order
     * ids on next step.
     */
    public interface BillConsumerListClickListener {
        void hideLoadDialog();

        void onGoNextStep(String totalPrice, String totalElectricFee, String totalServiceFee, String orderIds);
    }
}
