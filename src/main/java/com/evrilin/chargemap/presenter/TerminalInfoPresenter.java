package com.evrilin.chargemap.presenter;

import com.evrilin.chargemap.contract.TerminalInfoContract;
import com.normelio.basework.presenter.BasePresenter;

/**
 * Presenter type of the connector list. The screen asks its models itself and makes no presenter
 * (initPresenter is not overridden), so this holds no request of its own.
 */
public class TerminalInfoPresenter extends BasePresenter<TerminalInfoContract.View> {

    @Override
    public void interrupt() {
    }
}
