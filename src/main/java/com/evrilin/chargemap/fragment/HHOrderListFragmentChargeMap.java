package com.evrilin.chargemap.fragment;

import android.view.View;

/**
 * The order list opened from the charging map: the same list, with the map's order endpoints and
 * without the third tab (setFromChargeMap, once the views are there).
 */
public class HHOrderListFragmentChargeMap extends HHOrderListFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        setFromChargeMap();
    }
}
