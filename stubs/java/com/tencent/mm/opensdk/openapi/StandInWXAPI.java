/* Stand-in for the WeChat open SDK: see WXAPIFactory. */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

class StandInWXAPI implements IWXAPI {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private final Context mContext;

    /**
     * The appId is ignored.
     */
    StandInWXAPI(Context context, String appId) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return WXAPIFactory.sInstalled;
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.sInstalled;
    }

    @Override
    public int getWXAppSupportAPI() {
        return WXAPIFactory.sInstalled ? 0x27000D00 : 0;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!WXAPIFactory.sInstalled) {
            return false;
        }
        // Only a pay request gets an answer; any other request returns true without opening
        // anything, where the WeChat SDK hands it to the WeChat app.
        if (req instanceof PayReq) {
            String pkg = mContext.getPackageName();
            Intent intent = new Intent()
                    .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                    .putExtra(EXTRA_ERR_CODE, WXAPIFactory.sPayErrCode)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }

    /** WeChat opens only where it is installed; nothing is shown here */
    @Override
    public boolean openWXApp() {
        return WXAPIFactory.sInstalled;
    }
}
