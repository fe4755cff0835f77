/*
 * Bridges H5 token-refresh requests to the shared RefreshTokenManager. Each instance registers
 * itself with the manager on construction and keeps at most one pending caller callback. New
 * requests are ignored while one is pending. A refresh or login success forwards the result to
 * that callback and clears it. quitRefreshToken unregisters the instance and drops any pending
 * callback.
 */
package com.evrilin.common.web;

import com.evrilin.module.http.refreshtoken.RefreshTokenManager;

/**
 * H5刷新token管理helper
 */
public class WebRefreshTokenHelper implements RefreshTokenManager.RefreshCallback {

    public WebRefreshTokenHelper() {
        // The instance stays registered with the singleton until quitRefreshToken is called.
        RefreshTokenManager.getInstance().registerRefreshCallback(this);
    }

    /**
     * A non-null value means a refresh is in flight; it also holds the caller waiting for the
     * result.
     */
    private RefreshTokenManager.RefreshCallback mRefreshCallback;

    /**
     * 如果正在处理刷新或登录流程则不作响应
     */
    public void refreshTokenAsync(RefreshTokenManager.RefreshCallback callback) {
        // A second request while one is pending is dropped silently, and its callback is never
        // invoked.
        if (null == mRefreshCallback) {
            mRefreshCallback = callback;
            RefreshTokenManager.getInstance().refreshTokenAsync();
        }
    }

    /**
     * 页面退出时，应该调用此方法及时注销
     */
    public void quitRefreshToken() {
        RefreshTokenManager.getInstance().unregisterRefreshCallback(this);
        // Clearing the callback here means a success that arrives after leaving the page is not
        // forwarded.
        mRefreshCallback = null;
    }

    @Override
    public void onSuccessByRefresh(String newToken) {
        // A refresh success forwards the token and clears the callback, so later requests are
        // handled again.
        if (null != mRefreshCallback) {
            mRefreshCallback.onSuccessByRefresh(newToken);
            mRefreshCallback = null;
        }
    }

    @Override
    public void onSuccessByLogin() {
        // Login success carries no token; like refresh success, it clears the pending callback so
        // later requests are handled again.
        if (null != mRefreshCallback) {
            mRefreshCallback.onSuccessByLogin();
            mRefreshCallback = null;
        }
    }

    public String getToken() {
        return RefreshTokenManager.getInstance().getToken();
    }
}
