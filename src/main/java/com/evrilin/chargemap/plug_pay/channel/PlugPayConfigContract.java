/*
 * Declares both sides of the plug-and-pay settings screen: the requests its presenter takes, each
 * given a Context, and the callbacks its view gets with their results, the view extending
 * ILoadView.
 */
package com.evrilin.chargemap.plug_pay.channel;

import android.content.Context;
import com.evrilin.chargemap.bean.PaySettingBean;
import com.normelio.basework.listener.ILoadView;
import java.util.List;

/**
 * The contract of the PlugPayConfig screen: what its view shows, its presenter asks and its model fetches.
 */
public interface PlugPayConfigContract {

    interface Presenter {

        void getSettingInfo(Context context);

        /**
         * param is a list of Integer values, and the contract sets no order or range on it.
         */
        void updateSetting(List<Integer> param, Context context);

        void queryPaySetting(Context context);

        void setDeductionSwitch(Context context, String status, String settingCode);

        void setPayOrder(Context context, String status);

        void updatePayOrder(Context context, List<Integer> settingIdList);
    }

    interface View extends ILoadView {

        void handleSettingInfo(PlugPaySettingItemInfo.LyPlugPaySettingInfo settingInfo);

        void handleUpdateSetting(boolean isUpdate);

        void handlePaySettingSuccess(PaySettingBean ld);

        /**
         * These three callbacks each carry a single boolean, open or not.
         */
        void handleZeekrScore(boolean isOpen);

        void handleRights(boolean isOpen);

        void handlePayOrder(boolean isOpen);

        void handlePayOrderUpdate();
    }
}
