/*
 * Binds a list of invoice history records to rows, one row per record, showing amount, a status
 * label and colour, and creation time. The caller passes in the list and may register a click
 * listener. Each bind fills a cached ViewHolder and installs a row click handler. That handler
 * forwards the position and record to the listener, then reports the click to analytics tracking.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillHistoryListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @Description 结算历史列表适配器
 */
public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: every bind and getItemCount read it directly. A caller that
     * changes the list must notify the adapter before the next layout pass.
     */
    private List<BillHistoryListResponse.RecordsBean> mBillHistoryList;
    /**
     * Null until setOnItemClickListener is called; until then clicks are only tracked, not
     * forwarded.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BillHistoryAdapter(Context mContext, List<BillHistoryListResponse.RecordsBean> list) {
        this.mContext = mContext;
        this.mBillHistoryList = list;
    }

    @NonNull
    @Override
    public BillHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent so the row gets proper layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_bill_history_list, parent, false);
        return new BillHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillHistoryAdapter.ViewHolder holder, int position) {
        BillHistoryListResponse.RecordsBean recordsBean = mBillHistoryList.get(position);

        holder.mTvBillHistoryTotalPrice.setText(recordsBean.getInvoiceAmount());
        // Status picks label and colour: 1 gives issued (colour bf), 2 refused (orange), 0 pending
        // (app colour). Any other value, negatives included, shows cancelled in the same colour as
        // 1. Every branch sets the time from getCreateTime, so a recycled row never keeps the
        // previous record's time.
        int status = recordsBean.getStatus();
        if(1 == status){
            holder.mTvBillStatus.setText("已开票");
            holder.mTvBillStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_text_color_bf));
            holder.mTvBillHistoryTime.setText(recordsBean.getCreateTime());
        }else if(2 == status){
            holder.mTvBillStatus.setText("已拒绝");
            holder.mTvBillStatus.setTextColor(mContext.getResources().getColor(R.color.common_app_orange));
            holder.mTvBillHistoryTime.setText(recordsBean.getCreateTime());
        }else if(0 == status){
            holder.mTvBillStatus.setText("待开票");
            holder.mTvBillStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_app_color));
            holder.mTvBillHistoryTime.setText(recordsBean.getCreateTime());
        }else{
            holder.mTvBillStatus.setText("已取消");
            holder.mTvBillStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_text_color_bf));
            holder.mTvBillHistoryTime.setText(recordsBean.getCreateTime());
        }

        // A fresh listener replaces the one left from the row's previous item on each bind. It
        // reports the position captured at bind time and reads the record from the list when
        // clicked.
        holder.mRlBillHistoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, mBillHistoryList.get(position));
                }
                // Runs whether or not a listener is registered, so every tap is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBillHistoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlBillHistoryList;
        private TextView mTvBillHistoryTotalPrice;
        private TextView mTvBillHistoryTime;
        private TextView mTvBillStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Finds the four views once per holder, so later binds reuse them instead of searching
            // the tree.
            mRlBillHistoryList = (RelativeLayout) itemView.findViewById(R.id.rl_bill_history);
            mTvBillHistoryTotalPrice = itemView.findViewById(R.id.tv_bill_history_total_price);
            mTvBillHistoryTime = itemView.findViewById(R.id.tv_bill_history_time);
            mTvBillStatus = itemView.findViewById(R.id.tv_bill_status);
        }
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, BillHistoryListResponse.RecordsBean recordsBean);
    }
}
