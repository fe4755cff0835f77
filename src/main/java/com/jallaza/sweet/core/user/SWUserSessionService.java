/*
 * A static facade that forwards each call to one shared SWUserSessionApiWrap held in
 * swUserSessionApi. It also defines the login route, the preference keys and the callback
 * interfaces that the implementation uses.
 */
package com.jallaza.sweet.core.user;

import android.content.Context;

import java.util.Map;

public class SWUserSessionService {

    /**
     * The route opened by the interactive login path.
     */
    public final static String LoginPath = "/userlogin/LoginActivity";
    /**
     * The implementation also uses these keys as plain literals, so changing one here without
     * changing those literals would read and write different entries.
     */
    public final static String UCenterJsonKey = "ucenterJson";
    public final static String UCenterClass = "ucenterClass";

    /**
     * One shared instance serves every static call.
     */
    public final static SWUserSessionApi swUserSessionApi = new SWUserSessionApiWrap();


    public interface SWUcenterCallBack{
        void onLoginSuccess(SWUcenterObtain session);
        /**
         * Implementations pass the code as the first argument and the message as the second.
         */
        void onLoginFail(String reason, String msg);
    }
    public interface SWLogoutCallBack{
        /**
         * Receives the isClean flag carried by the logout event.
         */
        void onLogout(boolean isLogout);
    }

    public static void login(final Context context, final SWUcenterCallBack callBack){
        // Opens the interactive login screen with no route parameters.
        SWUserSessionService.login(context,true,null,callBack);
    }
    /**
     * @param context
     * @param isInterface，为 true 时打开登录页面，否则调用 LoginwithAccount
     * @param parameters，跳转参数
     * @param callBack，登陆返回的回调
     */
    public static void login(Context context,boolean isInterface,
                             Map<String, String> parameters,
                             final SWUcenterCallBack callBack){
        // The non-interactive branch ignores context, and LoginwithAccount iterates parameters, so
        // parameters must be non-null there.
        if(isInterface){
            swUserSessionApi.login(context,parameters,callBack);
        }else {
            swUserSessionApi.LoginwithAccount(parameters,callBack);
        }
    }

    public static void logout(){
        swUserSessionApi.logout();
    }

    public static boolean isLogin(){
        return swUserSessionApi.isLogin();
    }

    public static String getUserJson(){
        return swUserSessionApi.getUserJson();
    }



    /**
     *退出登录调用接口形式
     * @param params，参数
     * @param logoutCallBack，退出登录回调
     */
    public static void logoutWithParam(Map<String, String> params,
                                  final SWLogoutCallBack logoutCallBack){
        swUserSessionApi.logoutWithParam(params, logoutCallBack);
    }

    /**
     * 获取当前会话信息
     * @param params，参数
     * @param callBack，返回前端的回调
     */
    public static void getSessionInfo(Map<String, String> params,
                                  final SWUcenterCallBack callBack){

        swUserSessionApi.getSessionInfo(params, callBack);
    }

    /**
     *
     * @param parameters，登录参数
     * @param callBack，返回前端的回调
     */
    public static void LoginwithAccount(Map<String, String> parameters,
                                        final SWUcenterCallBack callBack){
        swUserSessionApi.LoginwithAccount(parameters, callBack);
    }

    public static void saveUcenter(String ucenterJson){
        swUserSessionApi.saveUcenter(ucenterJson);
    }

    public static void updateUserSession(String key,Object value){
        swUserSessionApi.updateUserSession(key,value);
    }
}
