/*
 * Lists vehicle identifications as rows with name, VIN code, creation time and activation time,
 * plus either an activate button or an activated label chosen by activeStatus. The constructor
 * hands the list and row layout to BaseRecycleAdapter. bindData fills each row and wires three tap
 * targets, the menu icon, the activate button and the whole row, to one OnCarItemClickListener.
 * Each tap carries the position and data captured at bind time.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeCarIdentifyAdapter extends BaseRecycleAdapter<HomeCarIdentifyVinResponse> {

    /**
     * Set by the constructor and by setData; bindData works on the item passed to it.
     */
    private List<HomeCarIdentifyVinResponse> mDetailList;
    private Context mContext;
    public HomeCarIdentifyAdapter(Context context, List<HomeCarIdentifyVinResponse> data) {
        super(context, data, R.layout.home_item_car_identify);
        this.mContext = context;
        this.mDetailList = data;
    }

    private OnCarItemClickListener mOnCarItemClickListener;
    public void setCarItemClick(OnCarItemClickListener listener) {
        this.mOnCarItemClickListener = listener;
    }

    /**
     * Replaces the field reference only; the list given to the superclass stays as it was, and
     * nothing is notified.
     */
    public void setData(List<HomeCarIdentifyVinResponse> mList) {
        this.mDetailList = mList;
    }
    @Override
    public void bindData(BaseRecyclerHolder holder, HomeCarIdentifyVinResponse data, int position) {
        RelativeLayout ll_item = holder.getView(R.id.ll_item);
        TextView tv_car_name = holder.getView(R.id.tv_car_name);
        ImageView iv_menu = holder.getView(R.id.iv_menu);
        TextView tv_vin = holder.getView(R.id.tv_vin);
        TextView tv_create_time = holder.getView(R.id.tv_create_time);
        TextView tv_active_time = holder.getView(R.id.tv_active_time);
        TextView tv_do_active = holder.getView(R.id.tv_do_active);
        TextView tv_is_active = holder.getView(R.id.tv_is_active);

        tv_car_name.setText(data.getName());
        // Each line is a format string resource filled with one field; the creation time reuses
        // the account list's create-time string.
        tv_vin.setText(mContext.getString(R.string.home_car_vin_code_detail, data.getVinCode()));
        tv_create_time.setText(mContext.getString(R.string.home_account_auxiliary_create_time,data.getCreateTime()));
        tv_active_time.setText(mContext.getString(R.string.home_charge_history_active_time,data.getActiveTime()));

        //激活状态 0-未激活
        if (data.getActiveStatus() == 0) {
            // Only a status of exactly 0 shows the activate button. Every other value, negative
            // ones included, shows the activated label, so the two views are never visible
            // together.
            tv_do_active.setVisibility(View.VISIBLE);
            tv_is_active.setVisibility(View.GONE);
        } else {
            tv_do_active.setVisibility(View.GONE);
            tv_is_active.setVisibility(View.VISIBLE);
        }

        // onMenuClick receives the tapped icon view, while onActiveClick receives no view at all.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnCarItemClickListener) {
                    mOnCarItemClickListener.onMenuClick(view,position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Registered even while the button is hidden; a GONE view gets no taps, so onActiveClick
        // fires only for rows with status 0.
        tv_do_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnCarItemClickListener) {
                    mOnCarItemClickListener.onActiveClick(position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnCarItemClickListener) {
                    mOnCarItemClickListener.onItemClick(view, position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    public interface OnCarItemClickListener {
        void onMenuClick(View view, int position, HomeCarIdentifyVinResponse data);
        void onActiveClick(int position, HomeCarIdentifyVinResponse data);
        void onItemClick(View view, int position, HomeCarIdentifyVinResponse data);
    }
}
