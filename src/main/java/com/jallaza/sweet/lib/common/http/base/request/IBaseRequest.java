/*
 * Common request contract: method, URL, headers, the class to parse the result into, a cache flag,
 * and the inherited isLegal check.
 */
package com.jallaza.sweet.lib.common.http.base.request;

import com.jallaza.sweet.lib.common.util.base.ICheckable;

import java.util.HashMap;

public interface IBaseRequest<DATA> extends ICheckable {
    enum Method {
        POST,
        GET,
        DELETE
    }

    Method getMethod();

    String getUrl();

    HashMap<String, Object> getHeaders();

    Class<DATA> getExpected();

    boolean useCache();
}
