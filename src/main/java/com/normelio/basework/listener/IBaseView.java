package com.normelio.basework.listener;

/**
 * What a presenter may ask of any screen: loading, messages and the network state.
 */
public interface IBaseView {

    void showLoading();

    void showLoading(boolean cancel);

    void hideLoading();

    void showMessage(String msg);

    void showMessage(int msgRes);

    boolean isNetWorkEnable();
}
