/*
 * Form-style HTTP request that adds body parameters; isLegal always returns true.
 */
package com.jallaza.sweet.lib.common.http.base.request;

import java.util.HashMap;

public interface IHttpRequest<DATA> extends IBaseRequest<DATA> {

    @Override
    default boolean isLegal() {
        return true;
    }

    /**
     * 请求Body参数集合.
     */
    HashMap<String, Object> getBody();
}
