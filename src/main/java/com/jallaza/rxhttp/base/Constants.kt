/*
 * Shared string keys for JSON request descriptions, gateway parameters and headers, plus a log tag
 * and a default app code. Some keys share one value: the two path keys are equal strings, as are
 * the two body keys, so each pair names the same JSON field.
 */
package com.jallaza.rxhttp.base

object Constants {
    const val TAG = "SWXGateway"

    const val KEY_NAME_HOST = "host"

    const val KEY_NAME_PATH = "path"

    const val KEY_NAME_SCHEME = "scheme"

    const val KEY_NAME_REQUEST_URL = "url"

    const val KEY_NAME_REQUEST_BODY = "requestBody"

    const val KEY_NAME_PARAMS = "params"

    const val KEY_NAME_PARAM_BODY = "body"

    const val KEY_NAME_PARAM_PATH = "path"

    const val KEY_NAME_PARAM_HEAD = "head"

    const val KEY_NAME_PARAM_QUERY = "query"

    const val KEY_NAME_CODE = "code"

    const val KEY_NAME_MESSAGE = "message"

    /**
     * SWHttpComponent sends a request to the gateway only when this key is present and true.
     */
    const val KEY_NAME_HOST_ENABLE = "apiHostEnable"

    const val KEY_NAME_METHOD = "method"

    const val KEY_NAME_HEADERS = "headers"

    const val KEY_NAME_BODY = "body"

    const val KEY_NAME_CONTENT_TYPE = "content-type"

    const val KEY_NAME_APPCODE = "appCode"

    const val KEY_HEADER_WEEX_REQUEST = "weex-request"

    const val FIELD_NAME_CLIENT = "client"

    const val DEFAULT_APP_CODE = "SWGeelyCode"
}
