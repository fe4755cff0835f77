/*
 * Stand-in for the WeChat open SDK (sign-in, pay and share go through the WeChat app, a billing
 * and sign-in service that is not here). It behaves as a phone without WeChat: not installed,
 * nothing is sent, so nothing is paid and nobody signs in. A test's own call to
 * WXAPIFactory.standIn(installed, payErrCode) makes it act as an installed WeChat that answers a
 * pay request with that code, delivered as WeChat does: by starting the app's
 * "<package>.wxapi.WXPayEntryActivity", whose handleIntent passes it on as a BaseResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    static boolean sInstalled;
    static int sPayErrCode = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }

    /**
     * For tests only: WeChat installed or not, and the errCode (0 paid, -1 error, -2 cancelled) of
     * each pay request.
     */
    public static void standIn(boolean installed, int payErrCode) {
        sInstalled = installed;
        sPayErrCode = payErrCode;
    }
}
