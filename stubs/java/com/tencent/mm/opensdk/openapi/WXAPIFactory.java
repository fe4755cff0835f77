// Stand-in for the WeChat OpenSDK (billing; see README, "Stand-ins"). WeChat is reached only when
// its app is installed; no request is ever sent here, so no payment is made: sendReq answers false.
// Only a test may let requests through, through setSendAnswerForTest.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile boolean sendAnswer;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return isWXAppInstalled() && sendAnswer;
            }
        };
    }

    /** For tests only: what sendReq answers when WeChat is installed. */
    public static void setSendAnswerForTest(boolean answer) {
        sendAnswer = answer;
    }
}
