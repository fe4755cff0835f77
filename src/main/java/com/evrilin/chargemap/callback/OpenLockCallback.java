package com.evrilin.chargemap.callback;

import com.evrilin.chargemap.bean.request.LockOpenRequest;

/**
 * The end of a ground-lock opening: success with the request that opened it, or failure.
 */
public interface OpenLockCallback {

    void success(LockOpenRequest request);

    void fail();
}
