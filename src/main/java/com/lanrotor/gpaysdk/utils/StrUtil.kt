package com.lanrotor.gpaysdk.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import java.text.DecimalFormat

object StrUtil {
    @JvmStatic
    fun isNotBlank(str: String?): Boolean = !str.isNullOrBlank()

    /** The pay data of a channel (JSON) as an object of the given class, or null where it isn't that. */
    @JvmStatic
    fun <T> getPayData(clazz: Class<T>, payData: String): T? = try {
        Gson().fromJson(payData, clazz)
    } catch (e: Exception) {
        PayLog.e(e.toString())
        null
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun isUrl(str: String): Boolean = str.startsWith("http://") || str.startsWith("https://")

    /** Whether an app that takes Alipay's alipays:// links is installed. */
    @JvmStatic
    fun isAliAppInstalledAndSupported2(context: Context): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
            .resolveActivity(context.packageManager) != null

    /** A price in yuan, two decimals, optionally with the yuan sign, e.g. 12.5 -> "12.50". */
    @JvmStatic
    fun formatPrice(price: Double?, withSymbol: Boolean): String =
        (if (withSymbol) "¥" else "") + DecimalFormat("0.00").format(price ?: 0.0)
}
