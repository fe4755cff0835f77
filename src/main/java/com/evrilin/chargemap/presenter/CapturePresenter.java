package com.evrilin.chargemap.presenter;

import com.evrilin.chargemap.contract.CaptureContract;
import com.normelio.basework.presenter.BasePresenter;

/**
 * Presenter type of the scan screen. The screen asks its model for the pile itself and makes no
 * presenter (initPresenter is not overridden), so this holds no request of its own.
 */
public class CapturePresenter extends BasePresenter<CaptureContract.View> {

    @Override
    public void interrupt() {
    }
}
