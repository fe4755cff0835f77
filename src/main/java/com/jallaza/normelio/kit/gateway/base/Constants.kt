/*
 * Holds the log tag, the JSON key names for gateway request and response fields, the sub-keys for
 * parameter locations and one field name.
 */
package com.jallaza.normelio.kit.gateway.base

object Constants{
    const val TAG="SWXGateway"

    const val KEY_NAME_SCHEME="scheme"
    const val KEY_NAME_HOST="host"
    const val KEY_NAME_METHOD="method"
    const val KEY_NAME_PATH="path"
    const val KEY_NAME_PARAMS="params"
    const val KEY_NAME_BODY="body"
    const val KEY_NAME_CONTENT_TYPE="contentType"
    const val KEY_NAME_CODE="code"
    const val KEY_NAME_MESSAGE="message"

    /**
     * The "path" and "body" values here have the same text as KEY_NAME_PATH and KEY_NAME_BODY
     * above.
     */
    const val KEY_NAME_PARAM_HEAD="head"
    const val KEY_NAME_PARAM_QUERY="query"
    const val KEY_NAME_PARAM_PATH="path"
    const val KEY_NAME_PARAM_BODY="body"

    const val FIELD_NAME_CLIENT="client"

}
