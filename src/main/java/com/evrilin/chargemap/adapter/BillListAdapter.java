/*
 * Binds consumption records to selectable rows, each showing station, start and end time, total
 * price and a check marker. Selection lives in each record's choose flag, not in the adapter, so a
 * caller that flips flags must notify the adapter to redraw. Row clicks go to the registered
 * listener with position and record, then to analytics tracking.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillConsumerListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference: getItemCount and each bind read this list directly, so its size must
     * match what the RecyclerView was last notified of.
     */
    private List<BillConsumerListResponse.RecordsBean> mOrderList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BillListAdapter(Context mContext, List<BillConsumerListResponse.RecordsBean> list) {
        this.mContext = mContext;
        this.mOrderList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillConsumerListResponse.RecordsBean bean = mOrderList.get(position);
        //选择已读标识
        holder.mIvChooseOrder.setVisibility(View.VISIBLE);
        // The marker is made visible on every bind, and both branches set a background. A recycled
        // row therefore always matches the current record's choose flag.
        if(bean.isChoose()){
            holder.mIvChooseOrder.setBackground(mContext.getResources().getDrawable(R.drawable.hhny_cm_ic_order_detail_pay));
        }else{
            holder.mIvChooseOrder.setBackground(mContext.getResources().getDrawable(R.drawable.hhny_cm_ic_bill_uncheck));
        }
        //充电站名称
        holder.mTvChargeStationName.setText(bean.getStationName());
        //订单状态
        holder.mTvChargeStatus.setVisibility(View.GONE);
        //开始时间
        holder.mTvStartTime.setText(bean.getBeginTime());
        //结束时间
        holder.mTvEndTime.setText(bean.getEndTime());
        //合计价格
        holder.mTvPayment.setText(mContext.getString(R.string.hhny_cm_order_money,bean.getUserTotalPrice()));
        // The status text and arrow are hidden on every bind, so rows here never show them. The
        // price line comes from a string resource with the record's user total price as its format
        // argument.
        holder.mIvBillArrow.setVisibility(View.GONE);

        // A new listener is installed per bind. It passes the bound position and reads the record
        // from the list at click time, so the listener sees the current object at that index.
        holder.mRlOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, mOrderList.get(position));
                }
                // Tracking runs even when no listener is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlOrderList;
        private ImageView mIvChooseOrder;
        private TextView mTvChargeStationName;
        private TextView mTvChargeStatus;
        private TextView mTvStartTime;
        private TextView mTvEndTime;
        private TextView mTvPayment;
        private ImageView mIvBillArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up all eight views once per holder so binds only set values.
            mRlOrderList = (RelativeLayout) itemView.findViewById(R.id.rl_order_list);
            mIvChooseOrder = itemView.findViewById(R.id.iv_choose_order);
            mTvChargeStationName = itemView.findViewById(R.id.tv_charge_station_name);
            mTvChargeStatus = itemView.findViewById(R.id.tv_charge_status);
            mTvStartTime = itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = itemView.findViewById(R.id.tv_end_time);
            mTvPayment = itemView.findViewById(R.id.tv_payment);
            mIvBillArrow = itemView.findViewById(R.id.iv_bill_arrow);

        }
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, BillConsumerListResponse.RecordsBean recordsBean);
    }
}
