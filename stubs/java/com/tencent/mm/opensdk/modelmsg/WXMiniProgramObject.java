/* Stand-in for the WeChat open SDK: see WXAPIFactory. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject extends WXWebpageObject {
    public int miniprogramType;
    public String userName;
    public String path;
}
