/* Stand-in for the WeChat open SDK: see WXAPIFactory. Opening a WeChat business page (e.g. enabling WeChat Pay Score). */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXOpenBusinessView {
    public static class Req extends BaseReq {
        public String businessType;
        public String query;
        public String extInfo;
    }
}
