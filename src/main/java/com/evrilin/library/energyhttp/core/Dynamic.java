/*
 * Fluent interface for reshaping a request at call time: HTTP method, URLs, params, headers,
 * source type and call factory. Each method returns the same builder, so settings chain before one
 * of the call methods inherited from Caller runs.
 */
package com.evrilin.library.energyhttp.core;

import java.util.Map;

public interface Dynamic<Data> extends Caller<Data> {

    Dynamic<Data> httpMethod(HttpMethod httpMethod);

    Dynamic<Data> url(String url);

    Dynamic<Data> baseUrl(String baseUrl);

    Dynamic<Data> relativeUrl(String relativeUrl);

    Dynamic<Data> param(String name, Object value);

    Dynamic<Data> param(String name, Object value, boolean encode);

    Dynamic<Data> param(Map<String, Object> map);

    Dynamic<Data> param(Map<String, Object> map, boolean encode);

    /**
     * The overloads that take a name plus a key or a map write into the group called name, not at
     * top level.
     */
    Dynamic<Data> param(String name, String key, Object value);

    Dynamic<Data> param(String name, String key, Object value, boolean encode);

    Dynamic<Data> param(String name, Map<String, Object> map);

    Dynamic<Data> param(String name, Map<String, Object> map, boolean encode);

    Dynamic<Data> removeParam(String name);

    Dynamic<Data> removeParam(String name, String key);

    Dynamic<Data> header(String key, String value);

    Dynamic<Data> header(Map<String, String> map);

    Dynamic<Data> removeHeader(String key);

    Dynamic<Data> sourceType(Class<? extends ISource> sourceType);

    Dynamic<Data> callFactory(Call.CallFactory callFactory);

    /**
     * Narrows the return type so that mock can stay inside a chain.
     */
    @Override
    Dynamic<Data> mock(String path);

}
