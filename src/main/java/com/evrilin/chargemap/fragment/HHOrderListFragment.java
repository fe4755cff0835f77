/*
 * Shows the order list screen: a tab strip above an OrderListView, where tapping a tab switches
 * the list's order type and reloads it. initView finds both views and builds the tabs. initMagic
 * can be called again through setFromChargeMap to rebuild them without the third tab, and it
 * clears the shared title list first so titles never pile up. The tab adapter reads mTitleList
 * live, and each tap moves the indicator by hand before telling the list view what to load.
 * onResume asks the list to refresh each time the fragment comes back.
 */
package com.evrilin.chargemap.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.OrderListView;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.indicator.IPagerIndicator;
import com.evrilin.common.view.indicator.LinePagerIndicator;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.common.view.indicator.navigator.CommonNavigator;
import com.evrilin.common.view.indicator.navigator.CommonNavigatorAdapter;
import com.evrilin.common.view.indicator.navigator.IPagerTitleView;
import com.evrilin.common.view.indicator.titles.ScaleTransitionPagerTitleView;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电订单
 */
public class HHOrderListFragment extends BaseFragment {

    /**
     * Set in initView; every tab click, setFromChargeMap and onResume go through it, so it must be
     * found before initMagic runs.
     */
    protected OrderListView mOrderListView;

    private MagicIndicator mMagicTab;

    /**
     * Read by both getCount and getTitleView of the adapter, so its size at render time decides
     * how many tabs appear.
     */
    private List<String> mTitleList = new ArrayList<>();

    private EasyPopup mPopupNavMenu;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_fragment_order_list;
    }

    @Override
    public void initView(View view) {
        HHLog.d("HHOrderListFragment initView()");

        mOrderListView = view.findViewById(R.id.view_order_list);
        mMagicTab = view.findViewById(R.id.magic_indicator);
        // Built here with the third tab included; setFromChargeMap later rebuilds the strip
        // without it.
        initMagic(false);
    }

    /**
     * Replaces the whole navigator on each call; true gives two tabs, false gives three.
     */
    public void initMagic(boolean isFromChargeMap) {
        HHLog.e("hwj", "initMagic");
        mTitleList.clear();
        mTitleList.add("充电订单");
        mTitleList.add("占位订单");
        if (!isFromChargeMap) {
            mTitleList.add("电极送");
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(getContext());
                // Titles longer than five characters are cut to five plus an ellipsis, e.g. a
                // seven-character title shows its first five then "..."; the titles added above
                // are all shorter, so they show whole.
                colorTransitionPagerTitleView.setText(mTitleList.get(index).length() > 5 ? mTitleList.get(index).substring(0, 5) + "..." : mTitleList.get(index));
                // Unselected titles scale to 12/14 (about 0.857), so the 14dp text looks like 12dp
                // until it is selected.
                colorTransitionPagerTitleView.setMinScale(12.0f / 14.0f);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                colorTransitionPagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.common_text_color_8c));
                colorTransitionPagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.hhny_cm_color_262626));
                // The extra 13dp side padding applies only when more than three titles exist.
                if (mTitleList.size() > 3) {
                    colorTransitionPagerTitleView.setPadding(DensityUtils.dp2px(getContext(), 13.0F), 0,
                            DensityUtils.dp2px(getContext(), 13.0F), 0);
                }
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    // The indicator is moved by hand: select the index, then report a scroll at
                    // that index with zero offset so the line settles under the tapped title.
                    mMagicTab.onPageSelected(index);
                    mMagicTab.onPageScrolled(index, 0, 0);
                    // Tab 0 limits the list to order types 1 and 3 and reloads from the SDK; tab 2
                    // uses order type 2 with the same loader; tab 1 leaves the order types as they
                    // are and uses the parking-charge loader instead.
                    switch (index) {
                        case 0:
                            mOrderListView.updateOrderTypes(1, 3);
                            mOrderListView.setType(0);
                            mOrderListView.reloadOrderLIstFromSdk();
                            break;
                        case 1:
                            mOrderListView.setType(1);
                            mOrderListView.reloadParkingChargeOrderList();
                            break;
                        case 2:
                            mOrderListView.updateOrderTypes(2);
                            mOrderListView.setType(2);
                            mOrderListView.reloadOrderLIstFromSdk();
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                // fixed line width mode
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtils.dp2px(getContext(), 2F));
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 33F));
                indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 2F));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                indicator.setColors(getContext().getResources().getColor(R.color.hhny_cm_color_262626));
                return indicator;
            }
        });
        mMagicTab.setNavigator(commonNavigator);
        // An argument "type" of 1 opens on the second tab; only the list type and the indicator
        // change here, and no reload is started.
        if (getArguments() != null && getArguments().getInt("type") == 1) {
            // 占位订单
            mOrderListView.setType(1);
            setTab();
        }
    }

    /**
     * Needs initView to have run first, since both the list view and the tab strip are used.
     */
    protected void setFromChargeMap() {
        mOrderListView.setFromChargeMap();
        initMagic(true);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismisses only when a popup exists and is still showing, so a second call does nothing.
     */
    private void dismissMenuPopup() {
        if (null != mPopupNavMenu && mPopupNavMenu.isShowing()) {
            mPopupNavMenu.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HHLog.d("HHOrderListFragment onResume()");
        // The view is null until initView has set it; the check keeps refreshData from running on
        // a view that is not bound yet.
        if (null != mOrderListView) {
            mOrderListView.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTab() {
        // Needs a second title to select; before initMagic has filled the list this does nothing.
        if (mTitleList.size() > 1) {
            mMagicTab.onPageSelected(1);
            mMagicTab.onPageScrolled(1, 0f, 0);
        }
    }
}
