/*
 * Response holding data, code and message; success means the code is exactly 200, and empty means
 * the data is null.
 */
package com.jallaza.sweet.lib.common.http.base.response;

/**
 * desc: 网络请求响应实体, 数据相关
 */
public interface IHttpResponse<DATA> {

    default boolean isSuccessful() {
        return getCode() == 200;
    }

    default boolean isDataEmpty() {
        return getData() == null;
    }

    DATA getData();

    int getCode();

    String getMessage();
}
