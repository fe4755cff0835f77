// Stand-in for the WeChat OpenSDK (billing; see README, "Stand-ins"): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
