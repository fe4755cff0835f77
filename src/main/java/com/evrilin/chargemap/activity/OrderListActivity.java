/*
 * Hosts the charging-record list page. The title bar's left icon closes the page, and its right
 * text records a click event and then opens the invoice web page. initView creates one order-list
 * fragment and adds it to the layout container. An integer "type" of 1 from the launching intent
 * is passed on to it as a fragment argument.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.fragment.HHOrderListFragment;
import com.evrilin.chargemap.fragment.HHOrderListFragmentChargeMap;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.web.UrlUtils;
import com.evrilin.common.web.WebViewActivity;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 「充电记录」页面
 */
public class OrderListActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Created in initView and declared with the base fragment type, though the charge-map subclass
     * is always used here.
     */
    private HHOrderListFragment mHHOrderListFragment;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_order_list;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBarManager = getTitleBar();
        titleBarManager.setTitleText(getString(R.string.hhny_cm_order_list));
        titleBarManager.setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBarManager.setRightText(getString(R.string.hhny_cm_invoicing));
        titleBarManager.setRightTextListening(v -> {
            // The click event is recorded before the invoice URL is opened in the shared web view
            // page.
            TrackerUtils.normalClick("010201");
            WebViewActivity.Companion.show(this, UrlUtils.getInvoiceUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        mHHOrderListFragment = new HHOrderListFragmentChargeMap();

        Intent intent = getIntent();
        if (intent != null) {
            // Only type 1 is forwarded. Any other value, or a missing extra (default 0), leaves
            // the fragment with no arguments.
            int orderType = intent.getIntExtra("type", 0);
            if (orderType == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                mHHOrderListFragment.setArguments(bundle);
            }
        }

        // commit schedules the add asynchronously, so the fragment is attached after initView
        // returns, not during it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, mHHOrderListFragment)
                .commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
