package com.evrilin.chargemap.contract;

import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the TerminalInfo screen: what its view shows, its presenter asks and its model fetches.
 */
public interface TerminalInfoContract {

    interface View extends IBaseView {
    }
}
