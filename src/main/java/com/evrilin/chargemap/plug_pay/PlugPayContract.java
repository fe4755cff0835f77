package com.evrilin.chargemap.plug_pay;

import android.content.Context;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the PlugPay screen: what its view shows, its presenter asks and its model fetches.
 */
public interface PlugPayContract {

    interface Presenter {

        void openAndClosePlugPay(Context context, String vehicleId, boolean isOpen);
    }

    interface View extends IBaseView {

        void handleOpenAndClose(boolean open);
    }
}
