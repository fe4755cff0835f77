/*
 * Supplies the tracker with its settings and a map of common fields that data() builds anew on
 * each call. The session id and device code are computed on first use and cached in fields, so
 * every map from the same instance repeats them, while user id, network, operator and app version
 * are read again on each call.
 */
package com.evrilin.energesdk.tracker

import android.app.Application
import android.os.Build
import com.evrilin.common.config.Channel
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.utils.PhoneUtils
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.common.utils.SystemUtils
import com.evrilin.energesdk.BuildConfig
import com.evrilin.library.tracker.Tracker
import com.normelio.basework.utils.NetWorkUtils
import com.ut.device.UTDevice
import java.util.UUID

class TrackerConfig(private val context: Application) : Tracker.Config {
    private var mSessionId: String? = null
    private var mDeviceCode: String? = null
    override fun debug(): Boolean {
        return BuildConfig.IS_ENERGY_BETA
    }

    override fun channel(): String {
        return Channel.current().channelId
    }

    override fun data(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        result["sessionId"] = sessionId()
        result["userId"] = userId()
        result["deviceCode"] = deviceCode()
        result["device"] = Build.MANUFACTURER + " " + Build.PRODUCT
        result["network"] =
            NetWorkUtils.getNetworkType(context) ?: ""
        result["operator"] = PhoneUtils.getNetworkOperator(context)
        // If the app version name is null, this falls back to the same literal that sdkVersion
        // uses.
        result["version"] = SystemUtils.getAppVersionName(context) ?: "1.0.10.10"
        result["sdkVersion"] = "1.0.10.10"
        return result
    }

    override fun httpConfig(): Tracker.HttpConfig {
        return TrackerHttpConfig()
    }

    /**
     * A new random UUID is made only when the field is null, so the session id changes only with a
     * new TrackerConfig instance.
     */
    private fun sessionId(): String {
        if (null == mSessionId) {
            mSessionId = UUID.randomUUID().toString()
        }
        return mSessionId!!
    }

    private fun userId(): String {
        // A null from the preference lookup becomes an empty string, so the map never holds a null
        // user id.
        return SharedPreferenceUtils.getString("user_id", "") ?: ""
    }

    private fun deviceCode(): String {
        if (null == mDeviceCode) {
            // Reads the device code through the SDK's application object rather than the context
            // passed to this constructor.
            mDeviceCode = UTDevice.getUtdid(EvriLinApi.buildSdk().application)
        }
        return mDeviceCode!!
    }

    override fun collectorSize(): Long {
        return 30
    }

    override fun platform(): String {
        return "01"
    }

    override fun timerDuration(): Long {
        // Evaluates to 180000.
        return 3 * 60 * 1000
    }

}
