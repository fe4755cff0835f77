package com.jallaza.market.energy.common.data

import com.google.gson.JsonElement

/**
 * The envelope of an API answer: code, message and the payload under "data".
 */
class RequestBean<T> {
    var code: JsonElement? = null
    var message: String? = null
    var data: T? = null
}
