package com.normelio.basework.listener;

/**
 * A screen that loads its content and shows how the loading ended.
 */
public interface ILoadView extends IBaseView {

    void loadSuccess();

    void loadFail(int stateId, int reTry);

    void loadFail(CharSequence log);

    void loadFail(int stateId);

    void loadFail(int stateId, CharSequence log);

    void loadFailRes(int logId);

    void setRetryLoad(boolean auto);
}
