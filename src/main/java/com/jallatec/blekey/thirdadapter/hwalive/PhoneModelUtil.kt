/*
 * Tells whether the device brand, lowercased, equals either of two fixed strings; a null brand
 * gives false.
 */
package com.jallatec.blekey.thirdadapter.hwalive

import android.os.Build

import java.util.Locale

class PhoneModelUtil {
    companion object{
        @JvmStatic
        fun isHuawei(): Boolean{
            return if(Build.BRAND != null){
                Build.BRAND.lowercase(Locale.getDefault()) == "huawei"
                        || Build.BRAND.lowercase(Locale.getDefault()) == "honor"
            }else false
        }

    }
}
