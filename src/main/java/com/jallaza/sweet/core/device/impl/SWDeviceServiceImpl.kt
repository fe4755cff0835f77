/*
 * Implements the device API: one shared report proxy, and a device id that is resolved once and
 * then cached in preferences under PREF_NAME_DEV_IMEI. The id is the first non-empty value among
 * the telephony IMEI, the SIM serial, Build.SERIAL and a random UUID.
 */
package com.jallaza.sweet.core.device.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.core.device.api.SWDeviceApi
import com.jallaza.sweet.core.device.api.SWDeviceReportApi
import com.jallaza.sweet.core.util.PreferenceUtils

import java.util.UUID

class SWDeviceServiceImpl : SWDeviceApi {
    companion object {
        const val PREF_NAME_DEV_IMEI = "sw_unique_imei"
    }

    private val reportApi: SWDeviceReportApi = SWDeviceReportProxy()

    override fun getDeviceReportApi(): SWDeviceReportApi {
        return reportApi
    }

    override fun getDeviceId(): String? {
        val context: Context = HostApplicationLike.getGlobalContext()
        return getDeviceImei(context)
    }

    @SuppressLint("MissingPermission")
    private fun getDeviceImei(context: Context): String? {
        // A non-empty cached value returns at once, so later calls give the same id even if
        // permissions or hardware change.
        var imei = PreferenceUtils.getString(PREF_NAME_DEV_IMEI, null)
        if (!imei.isNullOrEmpty()) return imei
        var tmpImei: String? = null
        // Without READ_PHONE_STATE, both telephony reads are skipped and only the serial and UUID
        // fallbacks remain.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tmpImei = tm.imei
            if (tmpImei.isNullOrEmpty()) {
                tmpImei = tm.simSerialNumber
            }
        }
        if (tmpImei.isNullOrEmpty()) {
            tmpImei = getSerialNumber()
        }
        if (tmpImei.isNullOrEmpty()) {
            // The last resort, so a fresh computation always stores and returns a non-empty id.
            tmpImei = UUID.randomUUID().toString()
        }
        imei = tmpImei
        PreferenceUtils.putString(PREF_NAME_DEV_IMEI, tmpImei)
        return imei
    }

    private fun getSerialNumber(): String? {
        var serial: String? = null
        // An exception while reading Build.SERIAL is swallowed and gives null, which lets the UUID
        // fallback apply.
        try {
            serial = Build.SERIAL
        } catch (e: Exception) {
        }
        return serial
    }
}
