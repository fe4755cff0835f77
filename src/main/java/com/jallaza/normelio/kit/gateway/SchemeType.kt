/*
 * Names the three transport schemes the gateway handles, maps each to the cloud API SDK's Scheme
 * enum, and parses them from strings.
 */
package com.jallaza.normelio.kit.gateway

import com.alibaba.cloudapi.sdk.enums.Scheme

enum class SchemeType{
    Http,Https,Websocket,
    ;

    fun convertApiScheme(): Scheme? {
        when{
            this==Http->return Scheme.HTTP
            this== SchemeType.Https->return Scheme.HTTPS
            this== SchemeType.Websocket->return Scheme.WEBSOCKET
        }
        return null
    }
    companion object{
        /**
         * Matches names case-insensitively, so "HTTPS" and "https" both give Https; null, empty or
         * unknown strings give null.
         */
        fun convert(str:String?):SchemeType?{
            return if (str.isNullOrEmpty()){
                null
            }else{
                for(type in values()){
                    if (type.name.equals(str,true)){
                        return type
                    }
                }
                null
            }
        }
    }
}
