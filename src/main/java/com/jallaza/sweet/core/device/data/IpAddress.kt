/*
 * Turns a text response that embeds a JSON object into a city name, a city id and an ip, reading
 * the cname, cid and cip fields through Gson.
 */
package com.jallaza.sweet.core.device.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

class IpAddress {
    /**
     * 省市名
     */
    @SerializedName("cname")
    var cityName: String? = null
    /**
     * 省市id
     */
    @SerializedName("cid")
    var cityId: String? = null
    /**
     * 外网ip
     */
    @SerializedName("cip")
    var ip: String? = null

    companion object {
        fun convert(result: String): IpAddress? {
            if (result.isEmpty()) return null
            // The greedy pattern spans from the first brace to the last on a single line, so an
            // object split across lines is not found.
            val pattern = Pattern.compile("\\{.*\\}")
            val matcher = pattern.matcher(result)

            var ipObj: IpAddress? = null
            if (matcher.find()) {
                val ipJson: String = matcher.group()
                if (!ipJson.isNullOrEmpty()) {
                    // Malformed JSON is swallowed here, and null is returned.
                    try {
                        val gson = Gson()
                        ipObj = gson.fromJson(ipJson, IpAddress::class.java)
                    } catch (e: Exception) {
                    }
                }
            }
            return ipObj
        }
    }
}
