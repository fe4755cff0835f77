/* Stand-in for the WeChat open SDK: see WXAPIFactory. Opening a mini program (pay in a merchant's mini program). */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
