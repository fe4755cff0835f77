package com.lanrotor.gpaysdk.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object Utils {
    /** The running application, from the framework's ActivityThread (the SDK has no init call). */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getApp(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    /** An amount in yuan with two decimals, as typed into an amount field, e.g. 1234.5 -> "1234.50". */
    @JvmStatic
    fun moneyFormat(amount: Double?): String =
        BigDecimal.valueOf(amount ?: 0.0).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /** An amount in yuan for display, grouped and down to the fen, e.g. 1234.5 -> "1,234.50". */
    @JvmStatic
    fun moneyFormatWithFen(amount: Double?): String = DecimalFormat("#,##0.00").format(amount ?: 0.0)

    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
