package com.evrilin.chargemap.contract;

import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the Capture screen: what its view shows, its presenter asks and its model fetches.
 */
public interface CaptureContract {

    interface Model {
    }

    interface View extends IBaseView {
    }
}
