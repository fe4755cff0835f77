/*
 * Supplies a data-binding adapter that puts a bank icon into an ImageView for a channel code, and
 * hides the view when no icon applies.
 */
package com.lanrotor.gpaysdk.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.lanrotor.gpaysdk.R
import kotlin.jvm.JvmStatic

object BankBindingAdapters {

    private val bankIconMap = mapOf(
        "2" to R.drawable.gpay_remittance_cmb,   // 招商银行
        "23" to R.drawable.gpay_remittance_bcm,  // 交通银行
        "33" to R.drawable.gpay_remittance_spdb  // 浦发银行
    )

    @JvmStatic
    @BindingAdapter("bankIconByCode")
    fun setBankIconByCode(view: ImageView, channelCode: String?) {
        // A null or empty code hides the view without a map lookup.
        if (channelCode.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }

        // Only codes present as keys in bankIconMap show an icon; any other code leaves the view
        // GONE.
        val iconRes = bankIconMap[channelCode]

        if (iconRes != null) {
            view.setImageResource(iconRes)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
