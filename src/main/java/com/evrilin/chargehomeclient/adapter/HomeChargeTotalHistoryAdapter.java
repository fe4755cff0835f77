/*
 * Draws charge-total history as a bar chart inside a list. Each row shows a total, a date and a
 * bar whose height is that total scaled against a shared maximum. maxCount is set by the
 * constructor or by setData and read on every bind, so bars stay in proportion only while it
 * matches the data. Taps on either the bar or the total go to one listener with the record and its
 * position.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryTotalResponse;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeChargeTotalHistoryAdapter extends BaseRecycleAdapter<HomeChargeHistoryTotalResponse> {
    private Context mContext;
    private List<HomeChargeHistoryTotalResponse> mTotalList;
    private OnTotalItemClick mOnTotalItemClick;

    /**
     * Denominator for bar heights; a total equal to it gives a bar of full maxHeight.
     */
    private double maxCount;
    /**
     * Tallest bar height, in dp.
     */
    private int maxHeight = 133;
    private int minHeight = 0;
    private int drawableWidth = 40;//dp

    public HomeChargeTotalHistoryAdapter(Context context, List<HomeChargeHistoryTotalResponse> totalList, double maxCount) {
        super(context, totalList, R.layout.home_item_charge_total_count);
        this.mContext = context;
        this.mTotalList = totalList;
        this.maxCount = maxCount;
    }

    public void setOnItemClick(OnTotalItemClick onItemClick) {
        this.mOnTotalItemClick = onItemClick;
    }

    /**
     * Replaces the rows in place and updates the scale; a null list leaves it empty.
     */
    public void setData(List<HomeChargeHistoryTotalResponse> totalList, double max) {
        // The base adapter binds mTotalList, so its contents are replaced in place.
        if (totalList != mTotalList) {
            mTotalList.clear();
            if (totalList != null) {
                mTotalList.addAll(totalList);
            }
        }
        this.maxCount = max;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, HomeChargeHistoryTotalResponse data, int position) {
        TextView tv_charge_total_count = (TextView) holder.getView(R.id.tv_charge_total_count);
        TextView tv_count_drawable = (TextView) holder.getView(R.id.tv_count_drawable);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_charge_total_count.setText(data.getChargeElectricCount());
        // A null or empty date shows as an empty string.
        tv_time.setText(TextUtils.isEmpty(data.getDate()) ? "" : data.getDate());
        // The focused record gets the solid green bar and all others the light green one.
        if (data.isFocus()) {
            tv_count_drawable.setBackgroundResource(R.drawable.home_shape_charge_solid_corner_top_12_green);
        } else {
            tv_count_drawable.setBackgroundResource(R.drawable.home_shape_charge_solid_corner_top_12_green_light);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_count_drawable.getLayoutParams();
        // The total is a string parsed as a double, so it must be numeric. Example: total "50"
        // with maxCount 100 gives 0.5 × 133 = 66.5, cast to 66 dp before PhoneUtils.dp2px.
        double countHeight = (Double.parseDouble(data.getChargeElectricCount()) / maxCount) * maxHeight;
        params.height = PhoneUtils.dp2px(mContext, (int) countHeight);
        params.width = PhoneUtils.dp2px(mContext, drawableWidth);
        params.rightMargin = PhoneUtils.dp2px(mContext, 10);
        tv_count_drawable.setLayoutParams(params);

        // The bar and the total text report the same record and bind-time position, so tapping
        // either selects the row.
        tv_count_drawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTotalItemClick != null) {
                    mOnTotalItemClick.onTotalItemClick(data, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_charge_total_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTotalItemClick != null) {
                    mOnTotalItemClick.onTotalItemClick(data, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnTotalItemClick {
        void onTotalItemClick(HomeChargeHistoryTotalResponse data, int position);
    }
}
