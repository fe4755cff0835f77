/*
 * Looks up an application meta-data entry from the manifest as a string, or null if the lookup
 * throws.
 */
package com.jallaza.core.common.util

import android.content.pm.PackageManager

import com.jallaza.sweet.core.base.HostApplicationLike

object ManifestUtil {
    fun getMetaValue(metaName: String): String? {
        try {
            val context = HostApplicationLike.getGlobalContext()
            val meteDataBundle = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            var value = meteDataBundle.metaData.getString(metaName)
            if (value == null) {
                // Numeric entries are not returned by getString, so they are read as Int; a
                // missing key yields 0, giving "0".
                value = meteDataBundle.metaData.getInt(metaName).toString()
            }
            return value
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
