// Stand-in for the JsBridge library (see README, "Stand-ins"): the answer to one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
