/*
 * Binds a list of order records to RecyclerView rows, each showing a name, a status text with
 * matching colours on the status text and arrow icon, a time range and an amount. onBindViewHolder
 * first picks the name field and the status text from the record's type and status, using one of
 * two rule sets chosen by the isFromChargeMap flag given to the constructor. It then lays out the
 * time and payment views from the type alone. Row taps are forwarded to an optional
 * OnItemClickListener and also reported through SensorsDataAutoTrackHelper.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.OrderListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * desc : 订单列表Adapter
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to look up strings and colours while binding.
     */
    private Context mContext;
    /**
     * Stored as passed in, not copied, so getItemCount and onBindViewHolder read whatever this
     * same list holds when RecyclerView asks.
     */
    private List<OrderListResponse.RecordsBean> mOrderList;
    /**
     * Null until setOnItemClickListener is called; while null, row taps are only reported to
     * analytics.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Chooses which of the two rule sets in onBindViewHolder fills the name and status; when true,
     * the type label view is never written or shown by this adapter.
     */
    boolean isFromChargeMap;//是否从充电地图进入

    /**
     * Click handlers read this field at tap time, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderListAdapter(Context context, List<OrderListResponse.RecordsBean> orderList,boolean isFromChargeMap) {
        mContext = context;
        mOrderList = orderList;
        this.isFromChargeMap = isFromChargeMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets layout params from the RecyclerView parent while
        // RecyclerView itself attaches the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrderListResponse.RecordsBean recordsBean = mOrderList.get(position);
        // Shown whenever the chosen name field is null or empty, as tested by TextUtils.isEmpty.
        String unknown = "- -";
        // Restores the payment colour captured when the holder was created; only the status 2
        // branches switch it to the main colour, so without this reset a recycled row would carry
        // that colour into other statuses.
        holder.mTvPayment.setTextColor(holder.mPaymentColors);
        // In this rule set the name is always the station name; type 100 rows take their status
        // from the order status string, all others from the numeric status.
        if (isFromChargeMap) {
            String seriesName = recordsBean.getStationName();
            if (TextUtils.isEmpty(seriesName)) {
                seriesName = unknown;
            }
            holder.mTvChargeStationName.setText(seriesName);
            if (recordsBean.getType()==100){
                // Comparing on the constant means a null order status matches neither case instead
                // of throwing.
                if ("CREATED".equals(recordsBean.getOrderStatus())) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_wait_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                } else if ("FINISHED".equals(recordsBean.getOrderStatus())) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                }

            }else {
                // Numeric statuses map to texts and colours: 50 to wait-pay in the not-pay colour,
                // 51 to paid, 2 to charging with the payment text also in the main colour, and 20
                // to billing.
                if (recordsBean.getStatus() == 50) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_wait_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                } else if (recordsBean.getStatus() == 51) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                } else if (recordsBean.getStatus() == 2) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_charge));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
                    holder.mTvPayment.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
                } else if (recordsBean.getStatus() == 20) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_billing));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                }
            }


        } else {
            // Outside the charge map every row also gets a literal type label, which is made
            // visible once the type branches are done.
            if (recordsBean.getType() == 100){
                String seriesName = recordsBean.getStationName();
                if (TextUtils.isEmpty(seriesName)) {
                    seriesName = unknown;
                }
                holder.tvFlagChargeType.setText("占位");
                holder.mTvChargeStationName.setText(seriesName);
                if ("CREATED".equals(recordsBean.getOrderStatus())) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_wait_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                } else if ("FINISHED".equals(recordsBean.getOrderStatus())) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                }
            }else if(recordsBean.getType() ==2){
                //电极送
                String seriesName = recordsBean.getMobileChargeAddress();
                if (TextUtils.isEmpty(seriesName)) {
                    seriesName = unknown;
                }
                holder.mTvChargeStationName.setText(seriesName);
                holder.tvFlagChargeType.setText("电极送");
                holder.mTvChargeStatus.setText(recordsBean.getStatusDesc());
                // For example status 1 gives the not-pay colour, status 11 the second colour, and
                // status 5 falls to the default tel colour.
                switch (recordsBean.getStatus()){
                    case 1:

                        holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                        holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_not_pay));
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 21:
                    case 22:
                    case 23:

                        holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                        holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                        break;
                    default:

                        holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
                        holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
                }

            } else{
                //普通充电订单
                String seriesName = recordsBean.getStationName();
                if (TextUtils.isEmpty(seriesName)) {
                    seriesName = unknown;
                }
                holder.mTvChargeStationName.setText(seriesName);
                holder.tvFlagChargeType.setText("充电");
                // Unlike the charge-map rules, status 50 here uses the to-pay colour, and any
                // status other than 50, 2 or 20 ends in the final else and shows the paid text.
                if (recordsBean.getStatus() == 50) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_wait_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_text_to_pay));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_color_text_to_pay));
                } else if (recordsBean.getStatus() == 2) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_charge));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
                    holder.mTvPayment.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
                } else if (recordsBean.getStatus() == 20) {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_billing));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                } else {
                    holder.mTvChargeStatus.setText(mContext.getString(R.string.hhny_cm_is_pay));
                    holder.mTvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                    holder.mIvBillArrow.setColorFilter(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
                }
            }
            // Set after all three type branches so the label is visible whichever one ran.
            holder.tvFlagChargeType.setVisibility(View.VISIBLE);

        }
        // Type 100 rows show a single time: the start time is written into the end-time view.
        if (recordsBean.getType() ==100){
            holder.mTvEndTime.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the start view's space so the end-time view stays in place, while
            // both icons are removed from layout with GONE.
            holder.mTvStartTime.setVisibility(View.INVISIBLE);  //设置不可见
            holder.mEndIcIv.setVisibility(View.GONE);
            holder.mStartIcIv.setVisibility(View.GONE);
            holder.mTvEndTime.setText(recordsBean.getStartTime());
            // For type 100 the amount shown is the hold fee rather than the user's total price.
            holder.mTvPayment.setText(recordsBean.getHoldFee());
            holder.mTvPayUnit.setVisibility(View.VISIBLE);
        }else {
            holder.mTvStartTime.setText(recordsBean.getBeginTime());
            holder.mTvEndTime.setText(recordsBean.getEndTime());
            holder.mTvEndTime.setVisibility(View.VISIBLE);
            holder.mEndIcIv.setVisibility(View.VISIBLE);
            holder.mStartIcIv.setVisibility(View.VISIBLE);
            holder.mTvStartTime.setVisibility(View.VISIBLE);
            // Worked case: a type 5 record with status 20 outside the charge map gets the charging
            // label, the billing status, the no-value payment text and a hidden unit; with status
            // 30 it shows the paid text, the total price and the unit.
            if (recordsBean.getStatus() == 20 || recordsBean.getStatus() == 2) {
                //判断是否为待结算或充电中状态
                holder.mTvPayment.setText(mContext.getString(R.string.hhny_cm_no_value));
                holder.mTvPayUnit.setVisibility(View.GONE);
            } else {
                holder.mTvPayment.setText(recordsBean.getUserTotalPrice());
                holder.mTvPayUnit.setVisibility(View.VISIBLE);
            }
        }
        // A new listener replaces the one from the holder's previous binding and captures this
        // bind's position.
        holder.mRlOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The record is read from the list again at tap time using the captured
                    // position, not the recordsBean bound above.
                    onItemClickListener.onItemClick(v, position,mOrderList.get(position));
                }
                // Runs after the listener call and whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    /**
     * Looks up every row view once in its constructor so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlOrderList;
        private TextView mTvChargeStationName;
        private TextView tvFlagChargeType;
        private TextView mTvChargeStatus;
        private TextView mTvStartTime;
        private TextView mTvEndTime;
        private TextView mTvPayUnit;
        private TextView mTvPayment;
        /**
         * Default payment colours from the inflated layout, used by onBindViewHolder to undo
         * per-status colour changes.
         */
        private ColorStateList mPaymentColors;
        private ImageView mEndIcIv;
        private TextView mStartIcIv;
        private ImageView mIvBillArrow;

        public ViewHolder(View view) {
            super(view);
            mRlOrderList = view.findViewById(R.id.rl_order_list);
            mTvChargeStationName = view.findViewById(R.id.tv_charge_station_name);
            tvFlagChargeType = view.findViewById(R.id.tv_flag_charge_type);
            mTvChargeStatus = view.findViewById(R.id.tv_charge_status);
            mTvStartTime = view.findViewById(R.id.tv_start_time);
            mTvEndTime = view.findViewById(R.id.tv_end_time);
            mTvPayUnit = view.findViewById(R.id.tv_payment_unit);
            mTvPayment = view.findViewById(R.id.tv_payment);
            // Read right after lookup, before any binding has changed the colour, so it holds the
            // layout's own value.
            mPaymentColors = mTvPayment.getTextColors();
            mIvBillArrow = view.findViewById(R.id.iv_bill_arrow);
            mEndIcIv = view.findViewById(R.id.tv_end_ic);
            mStartIcIv = view.findViewById(R.id.tv_start_ic);
        }
    }

    /**
     * Receives the tapped row view, the adapter position captured when the row was bound, and the
     * record at that position at tap time.
     */
    public interface OnItemClickListener {
        /**
         * @param itemView itemView
         * @param position index
         */

        void onItemClick(View itemView, int position, OrderListResponse.RecordsBean recordsBean);
    }
}
