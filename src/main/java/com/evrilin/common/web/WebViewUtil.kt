/*
 * Reads "callbackId" from JSON text and returns an empty string when the text is empty, not valid
 * JSON, or lacks that key.
 */
package com.evrilin.common.web

import android.text.TextUtils
import org.json.JSONObject

object WebViewUtil {
    fun getCallBackId(jsonStr: String?): String {
        if (TextUtils.isEmpty(jsonStr)) return ""
        try {
            val jsonObject = JSONObject(jsonStr!!)
            return jsonObject.getString("callbackId")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
