/*
 * Defines login, logout and session lookup, plus local storage of the user-center JSON and its
 * class name. login opens an interactive flow, while LoginwithAccount, getSessionInfo and
 * logoutWithParam report their outcome through the given callbacks.
 */
package com.jallaza.sweet.core.user;

import android.content.Context;

import java.util.Map;

public interface SWUserSessionApi {
    void login(final Context context,
               Map<String, String> parameters,
               final SWUserSessionService.SWUcenterCallBack callBack);
    void logout();
    boolean isLogin();
    String getUserJson();
    SWUcenterObtain getUserObtain();
    @Deprecated
    void LoginwithAccount(Map<String, String> parameters, final SWUserSessionService.SWUcenterCallBack callBack);
    void logoutWithParam(Map<String, String> params, SWUserSessionService.SWLogoutCallBack logoutCallBack);
    void getSessionInfo(Map<String, String> params, SWUserSessionService.SWUcenterCallBack callBack);
    void updateUserSession(String key,Object value);
    /**
     * This overload records which class the JSON deserializes into; the single-argument overload
     * stores only the JSON.
     */
    void saveUcenter(String ucenterJson,Class clss);
    void saveUcenter(String ucenterJson);
}
