/*
 * One instance, reached as LoggerBeautify.instance or a static getter from Java, trims each
 * message. It re-indents the message by two spaces when it parses as a JSON object or array, then
 * logs it at debug level. A null message logs nothing, and text that fails to parse is logged as
 * it came.
 */
package com.jallaza.normelio.kit.log.impl

import com.jallaza.sweet.lib.common.log.LogUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Prints OkHttp log lines, JSON bodies indented.
 */
class LoggerBeautify private constructor() {

    companion object {
        @JvmStatic
        val instance = LoggerBeautify()
    }

    fun printHttpLog(tag: String? = "OkHttp", message: String?) {
        val text = message?.trim() ?: return
        val pretty = try {
            when {
                text.startsWith("{") -> JSONObject(text).toString(2)
                text.startsWith("[") -> JSONArray(text).toString(2)
                else -> text
            }
        } catch (e: JSONException) {
            text
        }
        LogUtil.t(tag ?: "OkHttp").d(pretty)
    }
}
