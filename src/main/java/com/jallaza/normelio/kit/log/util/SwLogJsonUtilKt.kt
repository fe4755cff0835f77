/*
 * Extension that serializes any value with Gson, returning null on exception.
 */
@file:JvmName("SwLogJsonUtilKt")

package com.jallaza.normelio.kit.log.util

import com.google.gson.Gson

fun <T> T.toJson() = try {
    Gson().toJson(this)
}catch (e:Exception){
    e.printStackTrace()
    null
}
