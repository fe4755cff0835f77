// Stand-in for the JsBridge library (not served here; see README, "Stand-ins"): a native handler
// that a page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
