/*
 * Shows a list of route plans as a grid in a RecyclerView and reports the tapped plan and its
 * position to a listener. Each setRoutePlanData call builds a new layout manager and adapter from
 * the given list, so the column count follows the list size. The listener field is read at click
 * time, so it can be set before or after the data.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.RoutePlanAdapter;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;

import java.util.List;

public class RoutePlanView extends LinearLayout {
    private Context mContext;
    private List<RoutePlanResponse.PlanResVoV20List> mRoutePlanList;
    private RecyclerView mRvRoutePlanWay;
    private RoutePlanAdapter mRoutePlanAdapter;
    private RoutePlanDetailListener mRoutePlanDetailListener;

    public RoutePlanView(Context context) {
        super(context);
        mContext = context;

        initView();
    }

    public RoutePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext()); // 绑定布局
        View view = inflater.inflate(R.layout.hhny_cm_view_route_plan_detail, this);
        mRvRoutePlanWay = view.findViewById(R.id.rv_route_plan_way);
        // Nested scrolling is turned off so the grid does not scroll on its own inside a scrolling
        // parent.
        mRvRoutePlanWay.setNestedScrollingEnabled(false);
    }

    public void setRoutePlanData(List<RoutePlanResponse.PlanResVoV20List> routePlanList) {
        mRoutePlanList = routePlanList;
        updateView();
    }

    private void updateView() {
        // Column count is the list size held to 1..3: an empty or one-item list gives 1 column, 2
        // items give 2, and 5 items give 3. The list must not be null.
        int spanCount = mRoutePlanList.size() <3 ? Math.max(1, mRoutePlanList.size()) : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        // Auto-measure lets the RecyclerView size itself to its rows.
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRvRoutePlanWay.setLayoutManager(gridLayoutManager);
        mRoutePlanAdapter = new RoutePlanAdapter(mContext, mRoutePlanList);
        mRvRoutePlanWay.setAdapter(mRoutePlanAdapter);
        mRoutePlanAdapter.setOnItemClickListener(new RoutePlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RoutePlanResponse.PlanResVoV20List routePlanList) {
                // Clicks made while no listener is set are dropped.
                if (mRoutePlanDetailListener != null) {
                    mRoutePlanDetailListener.onRoutePlanClick(routePlanList, position);
                }
            }
        });
    }

    public void setRoutePlanViewListener(RoutePlanDetailListener routePlanDetailListener){
        mRoutePlanDetailListener = routePlanDetailListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception thrown by the superclass during detach is caught and printed, so it does
        // not propagate.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface RoutePlanDetailListener {
        void onRoutePlanClick(RoutePlanResponse.PlanResVoV20List routePlanList, int position);
    }
}
