/*
 * Shows the alternative route plans as selectable tiles in a grid. Each tile shows the plan's
 * tactics name, duration and distance, styled as selected when the plan's choose flag is set.
 * Tapping a tile notifies the registered listener, then moves the choose flag to that plan alone
 * and redraws every tile. Selection state therefore lives in the plan objects, not in the views.
 * mRoutePlanResponseList decides the margins and click bounds, and setRoutePlanResponseList only
 * replaces that field.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import com.evrilin.chargemap.utils.DateUtils;
import com.evrilin.common.utils.DensityUtils;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class RoutePlanAdapter extends BaseRecycleAdapter<RoutePlanResponse.PlanResVoV20List> {

    private Context                                   mContext;
    /**
     * Read for margins, click bounds and selection changes; replaced only through
     * setRoutePlanResponseList.
     */
    private List<RoutePlanResponse.PlanResVoV20List> mRoutePlanResponseList;

    private OnItemClickListener onItemClickListener;

    public RoutePlanAdapter(Context context, List<RoutePlanResponse.PlanResVoV20List> routePlanResponseList) {
        super(context, routePlanResponseList, R.layout.hhny_cm_item_route_plan);
        mContext = context;
        mRoutePlanResponseList = routePlanResponseList;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, RoutePlanResponse.PlanResVoV20List routePlanResponse, int position) {
        LinearLayout ll_route_plan =
                (LinearLayout) holder.getView(R.id.ll_route_plan);

        TextView tv_route_plan_tactics =
                (TextView) holder.getView(R.id.tv_route_plan_tactics);

        TextView tv_route_plan_duration =
                (TextView) holder.getView(R.id.tv_route_plan_duration);

        TextView tv_route_plan_distance =
                (TextView) holder.getView(R.id.tv_route_plan_distance);

        // The cast requires the tile's parent to be laid out by a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) ll_route_plan.getLayoutParams();

        // 只有一条计划路线时加大右边距
        if (mRoutePlanResponseList.size() == 1) {
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 144);
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 4);
        }
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 4);

        // 选中
        if (routePlanResponse.isChoose()) {
            ll_route_plan.setBackgroundResource(R.drawable.hhny_cm_bg_route_plan_selected);
            tv_route_plan_tactics.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_route_selected));
            tv_route_plan_duration.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_route_selected));
            tv_route_plan_distance.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_route_selected));
        } else {
            ll_route_plan.setBackgroundResource(R.drawable.hhny_cm_bg_route_plan_unselected);
            tv_route_plan_tactics.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
            tv_route_plan_duration.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
            tv_route_plan_distance.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
        }

        tv_route_plan_tactics.setText(routePlanResponse.getTacticsName());
        // The duration is formatted by DateUtils.timeToString; the distance uses this class's own
        // getDistance.
        tv_route_plan_duration.setText(DateUtils.timeToString(routePlanResponse.getDuration()));
        tv_route_plan_distance.setText(getDistance(routePlanResponse.getDistance()));

        ll_route_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. The check stops a click on a stale index from
                // throwing: with 2 plans and a captured position of 3, nothing changes, but the
                // click is still tracked below.
                if (!mRoutePlanResponseList.isEmpty() && mRoutePlanResponseList.size() > position) {
                    if (null != onItemClickListener) {
                        // The listener runs before the flags change, so it still sees the previous
                        // choice.
                        onItemClickListener.onItemClick(v, position, routePlanResponse);
                    }
                    // Clearing every flag first and then setting one leaves exactly one plan
                    // chosen.
                    for (int i = 0; i < mRoutePlanResponseList.size(); i++) {
                        mRoutePlanResponseList.get(i).setChoose(false);
                    }
                    mRoutePlanResponseList.get(position).setChoose(true);
                    // A full refresh is needed because the tile that was chosen before, wherever
                    // it is, must lose its selected style.
                    notifyDataSetChanged();
                }
                // Runs whether or not the bounds check passed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Over 999 metres it uses whole kilometres by integer division ("公里"), so 1500 gives "1公里" and
     * 999 gives "999米". Unlike the route detail list, there is no wrapping format string.
     */
    private String getDistance(long distance) {
        String distanceStr;
        if (distance > 999) {
            distanceStr = distance / 1000 + "公里";
        } else {
            distanceStr = distance + "米";
        }
        return distanceStr;
    }

    /**
     * Only one listener is kept, and a later call replaces it; with none set, taps still change
     * the selection.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRoutePlanResponseList(List<RoutePlanResponse.PlanResVoV20List> routePlanResponseList) {
        mRoutePlanResponseList = routePlanResponseList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RoutePlanResponse.PlanResVoV20List routePlanResponse);
    }
}
