/*
 * Shows a price breakdown passed in through the launching Intent. initData reads a serializable
 * list of ElectricFeeListBean, a flag and a message from the extras. A non-empty list fills a
 * vertical RecyclerView with divider lines, and a missing or empty list hides the list and shows
 * the empty-result view instead. The message replaces the text above the list only when the flag
 * is set and the message is non-empty. Nothing is fetched, and loadData does nothing.
 */
package com.evrilin.chargemap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.PriceDetailsAdapter;
import com.evrilin.chargemap.bean.response.ElectricFeeListBean;
import com.evrilin.chargemap.view.LinearDecoration;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.view.EmptyResultView;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PriceDetailsListActivity extends BaseMvpActivity {

    private RecyclerView recyclerView;
    private ArrayList<ElectricFeeListBean> listBeans;
    private NestedScrollView mScrollViewPrice;
    private TextView mTvPriceGWDD;
    private EmptyResultView mViewEmptyResult;
    /**
     * Both come from extras; the message is shown only when the flag is true and the message is
     * non-empty.
     */
    private boolean isGwddFlag;
    private String gwddPriceMessage;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_price_details_view;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        titleBar.setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBar.setTitleText("\u4ef7\u683c\u8be6\u60c5");
    }

    @Override
    public void initView() {
        mViewEmptyResult = findViewById(R.id.view_empty_result);
        // The empty view's text is the no-data resource formatted with the same literal used as
        // the screen title.
        mViewEmptyResult.setText(getString(R.string.hhny_cm_no_data, "\u4ef7\u683c\u8be6\u60c5"));
        recyclerView = findViewById(R.id.price_recycler);
        mScrollViewPrice = findViewById(R.id.scroll_view_price);
        mTvPriceGWDD = findViewById(R.id.tv_price_gwdd);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listBeans = (ArrayList<ElectricFeeListBean>) bundle.getSerializable("key_fee_list");
            isGwddFlag = (boolean) bundle.get("key_is_gwdd_station");
            gwddPriceMessage = (String) bundle.get("key_gwdd_station_message");
        }
        // Null here covers both a missing extras bundle and a missing list key; either one leads
        // to the empty state.
        if (listBeans != null && listBeans.size() != 0) {
            mViewEmptyResult.setVisibility(View.GONE);
            mScrollViewPrice.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
            PriceDetailsAdapter adapter = new PriceDetailsAdapter(this, listBeans);
            recyclerView.setAdapter(adapter);
            // Divider decoration whose size is 1dp converted to pixels, drawn in the common
            // background color.
            recyclerView.addItemDecoration(new LinearDecoration(1, DensityUtils.dp2px(this, 1), ContextCompat.getColor(this, R.color.common_bg_color)));
            if (isGwddFlag && !TextUtils.isEmpty(gwddPriceMessage)) {
                mTvPriceGWDD.setText(gwddPriceMessage);
            }
        } else {
            // Empty state: the top margin is set to 0, and both the scroll container and the list
            // are hidden.
            mViewEmptyResult.setMarginTop(0);
            mViewEmptyResult.setVisibility(View.VISIBLE);
            mScrollViewPrice.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }
}
