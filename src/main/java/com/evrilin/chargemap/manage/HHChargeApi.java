/*
 * Process-wide lazily built instance holding one flag that starts true.
 * ChargeMapMeepoManager.isHideView changes it through setHideView.
 */
package com.evrilin.chargemap.manage;

import com.evrilin.common.manager.EvriLinApi;

public class HHChargeApi {

    private static HHChargeApi instance;

    //是否隐藏视图，默认隐藏
    private boolean isHideView = true;

    private HHChargeApi() {

    }

    public static HHChargeApi buildSdk() {
        if (instance == null) {
            synchronized (EvriLinApi.class) {
                if (instance == null) {
                    instance = new HHChargeApi();
                }
            }
        }
        return instance;
    }

    public boolean isHideView() {
        return isHideView;
    }

    public void setHideView(boolean hideView) {
        isHideView = hideView;
    }
}
