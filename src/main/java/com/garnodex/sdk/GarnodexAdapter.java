/*
 * Host-supplied callbacks the SDK can use to get the user's phone number and to launch an app by
 * scheme.
 */
package com.garnodex.sdk;

public interface GarnodexAdapter {
    /**
     * 获取用户手机号
     */
    public String getUserPhone();

    /**
     * 调起 app
     */
    public void callApp(String scheme);
}
