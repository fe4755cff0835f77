/*
 * Implements the session API by storing the user-center object in preferences as JSON plus a class
 * name, and rebuilding it by reflection when needed. The request operations (login,
 * logoutWithParam, getSessionInfo, LoginwithAccount) first subscribe to a named event, then
 * navigate through ARouter; the subscribed handler reads the event and calls the caller's
 * callback. LoginwithAccount saves the result and then publishes AccountLogin_OK or
 * AccountLogin_Error, which are the events login() listens for. Gson reads the stored object,
 * while updateUserSession parses and rewrites it with fastjson.
 */
package com.jallaza.sweet.core.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.jallaza.sweet.core.base.HostApplicationLike;
import com.jallaza.sweet.core.event.SWEvent;
import com.jallaza.sweet.core.event.SWEventManagerService;
import com.jallaza.sweet.core.util.PreferenceUtils;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

public class SWUserSessionApiWrap implements SWUserSessionApi {
    private static final String TAG = "Core.SWUserSessionApiWrap";
    /**
     * Static, so every instance shares it; logout sets it to null and isLogin checks it.
     */
    private static SWUserSession session;

    @Override
    public void login(Context context,
                      Map<String, String> parameters,
                      final SWUserSessionService.SWUcenterCallBack callBack) {
        // The subscription is made before navigation, so the handler is already registered when
        // the login flow publishes its result. On success the object is rebuilt from preferences,
        // not from the event's content.
        SWEventManagerService.getInstance().subcribe(context, "AccountLogin_OK", new SWEventManagerService.SWEventCallBack() {
            @Override
            public void onEvent(SWEvent event) {
                String ucenterJson = PreferenceUtils.getString("ucenterJson", "");
                String ucenterClass = PreferenceUtils.getString("ucenterClass", "");
                SWUcenterObtain ucenter = null;
                try {
                    // If the stored class name cannot be loaded, for example when it is empty, the
                    // exception is logged and neither onLoginSuccess nor onLoginFail runs.
                    ucenter = (SWUcenterObtain) gson.fromJson(ucenterJson, Class.forName(ucenterClass));
                    callBack.onLoginSuccess(ucenter);
                } catch (ClassNotFoundException e) {
                    LogUtil.t(TAG).e(e,"Error happens here");
                }
            }
        });
        // Reads the same "ucenterMessage" and "ucenterCode" keys that LoginwithAccount puts into
        // its error event.
        SWEventManagerService.getInstance().subcribe(context, "AccountLogin_Error", new SWEventManagerService.SWEventCallBack() {

            @Override
            public void onEvent(SWEvent event) {
                String ucenterMessage = event.getEventContent().getString("ucenterMessage");
                String ucenterCode = event.getEventContent().getString("ucenterCode");
                callBack.onLoginFail(ucenterCode, ucenterMessage);
            }
        });

        // Each parameter entry becomes a route extra under its own key; null parameters navigate
        // with no extras.
        Postcard postcard = ARouter.getInstance().build(SWUserSessionService.LoginPath);
        if (parameters != null) {
            Iterator<String> iterator = parameters.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                postcard.withObject(key, parameters.get(key));
            }
        }
        postcard.navigation();
    }

    /**
     * This is an instance field, so it is initialized when the object is constructed, before any
     * of the methods above can use it.
     */
    Gson gson = new Gson();

    @Override
    public void logout() {
        session = null;
        // Only the JSON key is removed; the stored class name stays. isLogin depends only on the
        // JSON, so it returns false afterwards unless the session is set again.
        PreferenceUtils.remove(SWUserSessionService.UCenterJsonKey);
    }

    @Override
    public boolean isLogin() {
        // Also true after a restart: the static session is null, but if stored JSON is non-empty
        // this returns true.
        return session != null || !PreferenceUtils.getString(SWUserSessionService.UCenterJsonKey, "").isEmpty();
    }

    @Override
    public String getUserJson() {
        // Returns an empty string when nothing has been stored.
        return PreferenceUtils.getString(SWUserSessionService.UCenterJsonKey, "");
    }

    @Override
    public SWUcenterObtain getUserObtain() {
        // These literals are the same keys as SWUserSessionService.UCenterJsonKey and
        // UCenterClass.
        String ucenterJson = PreferenceUtils.getString("ucenterJson", "");
        String ucenterClass = PreferenceUtils.getString("ucenterClass", "");
        SWUcenterObtain ucenter = null;
        try {
            // When the class name cannot be loaded, the error is logged and the method returns
            // null.
            ucenter = (SWUcenterObtain) gson.fromJson(ucenterJson, Class.forName(ucenterClass));
            return ucenter;
        } catch (ClassNotFoundException e) {
            LogUtil.t(TAG).e(e,"Error happens here");
        }
        return null;
    }

    @Override
    public void logoutWithParam(Map<String, String> params, final SWUserSessionService.SWLogoutCallBack logoutCallBack) {

        // The handler clears local state before reporting, so the local logout happens whatever
        // isClean is.
        SWEventManagerService.getInstance().subcribe(HostApplicationLike.getGlobalApplication(), "Ucenter_Logout", new SWEventManagerService.SWEventCallBack() {
            @Override
            public void onEvent(SWEvent event) {
                boolean isClean = event.getEventContent().getBoolean("isClean");
                SWUserSessionApiWrap.this.logout();
                logoutCallBack.onLogout(isClean);
            }
        });

        // The "/ucenter/SWUCenterAPI" route receives the caller's parameters as a "params" Bundle
        // and selects the operation through APIName. params must be non-null, because its keySet
        // is iterated directly.
        Postcard postcard = ARouter.getInstance().build("/ucenter/SWUCenterAPI");
        Bundle bundle = new Bundle();
        for (String s : params.keySet()) {
            bundle.putString(s, params.get(s));
        }
        postcard.withBundle("params", bundle);
        postcard.withString("APIName", "logout");
        postcard.navigation();

    }


    @Override
    public void getSessionInfo(Map<String, String> params, final SWUserSessionService.SWUcenterCallBack callBack) {

        SWEventManagerService.getInstance().subcribe(HostApplicationLike.getGlobalApplication(), "Ucenter_SessionInfo", new SWEventManagerService.SWEventCallBack() {
            @Override
            public void onEvent(SWEvent event) {
                Bundle eventContent = event.getEventContent();
                String ucenterJson = eventContent.getString("ucenterJson");
                String ucenterClass = eventContent.getString("ucenterJsonForClass");
                // Missing or empty JSON skips the save and is reported as a failure.
                if (!TextUtils.isEmpty(ucenterJson)) {
                    try {
                        saveUcenter(ucenterJson, Class.forName(ucenterClass));
                    } catch (ClassNotFoundException e) {
                        // Logging here does not stop the flow; the same class then fails again
                        // below and is reported through onLoginFail.
                        LogUtil.t(TAG).e(e,null);
                    }
                }
                SWUcenterObtain ucenter = null;
                try {
                    if (TextUtils.isEmpty(ucenterJson)) {
                        // Throwing here sends empty JSON into the same catch path as an unknown
                        // class, so onLoginFail receives the event's code and message.
                        throw new ClassNotFoundException("ucenterJson");
                    }
                    ucenter = (SWUcenterObtain) gson.fromJson(ucenterJson, Class.forName(ucenterClass));
                    callBack.onLoginSuccess(ucenter);
                } catch (ClassNotFoundException e) {
                    String ucenterMessage = eventContent.getString("ucenterMessage");
                    String ucenterCode = eventContent.getString("ucenterCode");
                    // The code is passed as the first argument, so it arrives in the callback's
                    // parameter named reason.
                    callBack.onLoginFail(ucenterCode, ucenterMessage);
                    LogUtil.t(TAG).e(e,"Error happens here");
                }
            }
        });
        Postcard postcard = ARouter.getInstance().build("/ucenter/SWUCenterAPI");
        Bundle bundle = new Bundle();
        for (String s : params.keySet()) {
            bundle.putString(s, params.get(s));
        }
        postcard.withBundle("params", bundle);
        postcard.withString("APIName", "sessionInfo");
        postcard.navigation();
    }

    @Override
    public void LoginwithAccount(Map<String, String> parameters, final SWUserSessionService.SWUcenterCallBack callBack) {
        // Works the same way as getSessionInfo, but afterwards it republishes the outcome as
        // AccountLogin_OK or AccountLogin_Error for any listeners registered by login().
        SWEventManagerService.getInstance().subcribe(HostApplicationLike.getGlobalApplication(), "Ucenter_Login", new SWEventManagerService.SWEventCallBack() {
            @Override
            public void onEvent(SWEvent event) {
                Bundle eventContent = event.getEventContent();
                String ucenterJson = eventContent.getString("ucenterJson");

                String ucenterClass = eventContent.getString("ucenterJsonForClass");
                // Empty JSON is not saved and is reported as a failure below.
                if (!TextUtils.isEmpty(ucenterJson)) {
                    try {
                        saveUcenter(ucenterJson, Class.forName(ucenterClass));
                    } catch (ClassNotFoundException e) {
                        LogUtil.t(TAG).e(e,null);
                    }
                }
                SWUcenterObtain ucenter = null;
                try {
                    if (TextUtils.isEmpty(ucenterJson)) {
                        throw new ClassNotFoundException("ucenterJson");
                    }
                    ucenter = (SWUcenterObtain) gson.fromJson(ucenterJson, Class.forName(ucenterClass));
                    callBack.onLoginSuccess(ucenter);
                    // The success event carries no content; login()'s handler reads the object
                    // that was just saved to preferences.
                    SWEvent swEVent = new SWEvent("AccountLogin_OK");
                    SWEventManagerService.getInstance().publish(HostApplicationLike.getGlobalApplication(), swEVent);
                } catch (ClassNotFoundException e) {
                    String ucenterMessage = eventContent.getString("ucenterMessage");
                    String ucenterCode = eventContent.getString("ucenterCode");
                    callBack.onLoginFail(ucenterCode, ucenterMessage);
                    SWEvent errorEvent = new SWEvent("AccountLogin_Error");
                    Bundle bundle = new Bundle();
                    bundle.putString("ucenterMessage", ucenterMessage);
                    // String concatenation turns a missing code into the text "null" rather than a
                    // null extra.
                    bundle.putString("ucenterCode", "" + ucenterCode);
                    errorEvent.setEventContent(bundle);
                    SWEventManagerService.getInstance().publish(HostApplicationLike.getGlobalApplication(), errorEvent);
                    LogUtil.t(TAG).e(e,null);
                }
            }
        });
        Postcard postcard = ARouter.getInstance().build("/ucenter/SWUCenterAPI");
        Bundle bundle = new Bundle();
        for (String s : parameters.keySet()) {
            bundle.putString(s, parameters.get(s));
        }
        postcard.withBundle("params", bundle);
        postcard.withString("APIName", "login");
        // The navigation callbacks do nothing; the result reaches the caller only through the
        // Ucenter_Login event.
        postcard.navigation(HostApplicationLike.getGlobalApplication(), new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {

            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }
        });

    }

    /**
     *  use this api to refresh your logical user object.
     * @param key compel this attribute in your user class.
     */
    @Override
    public void updateUserSession( String key, Object value) {
        String ucenterJson;
        String ucenterClass;
        ucenterClass = PreferenceUtils.getString("ucenterClass","");
        ucenterJson = PreferenceUtils.getString("ucenterJson","");
        SWUcenterObtain ucenter;
        try {
            // fastjson reads the stored object into the stored class, and then writes it back as
            // JSON. An unloadable class name is logged and nothing changes.
            ucenter = (SWUcenterObtain) JSON.parseObject(ucenterJson,Class.forName(ucenterClass));
            // A null parse result leaves the stored JSON unchanged.
            if (ucenter == null) {
                return;
            }
            ucenter.setUcenterMember(key,value);
            // Only the JSON is rewritten; the class name stored earlier still applies to it.
            PreferenceUtils.put("ucenterJson", JSON.toJSONString(ucenter));
        } catch (ClassNotFoundException e) {
            LogUtil.t(TAG).e(e,null);
        }

    }

    @Override
    public void saveUcenter(String ucenterJson,Class cls) {
        // The class name is stored so that readers can rebuild the object with Class.forName.
        PreferenceUtils.put("ucenterClass",cls.getName());
        PreferenceUtils.put("ucenterJson",ucenterJson);
    }


    @Override
    public void saveUcenter(String ucenterJson) {
        // Leaves the stored class name as it was, so the new JSON must fit the class saved
        // earlier.
        PreferenceUtils.put("ucenterJson",ucenterJson);
    }
}
