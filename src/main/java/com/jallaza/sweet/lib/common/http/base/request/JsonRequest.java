/*
 * Request whose body is a JSON string; the method defaults to POST and isLegal always returns
 * true.
 */
package com.jallaza.sweet.lib.common.http.base.request;

/**
 * Desc: "application/json; charset=utf-8"
 */
public interface JsonRequest<DATA> extends IBaseRequest<DATA> {

    @Override
    default Method getMethod() {
        return Method.POST;
    }

    @Override
    default boolean isLegal() {
        return true;
    }

    @Override
    String getUrl();

    String getJson();
}
