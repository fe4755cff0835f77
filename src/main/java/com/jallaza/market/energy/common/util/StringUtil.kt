/*
 * Bundles small string helpers: repeating a string, checking that a URL uses http or https,
 * building a random string, and showing the privacy reconfirmation dialog. The helpers share no
 * state, and each call stands alone.
 */
package com.jallaza.market.energy.common.util

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.jallaza.market.energy.common.dialog.PrivacyAgainSureDialogFragment
import kotlin.jvm.JvmStatic

object StringUtil {
    /**
     * Returns target repeated num times, or null when num is zero or negative. For example,
     * copy(3, "ab") gives "ababab". A null target is appended by StringBuffer as "null".
     */
    fun copy(num: Int, target: String?): String? {
        var sb: StringBuffer? = null
        if (num > 0) {
            sb = StringBuffer()
            var index = 0
            if (num > 0) {
                do {
                    index++
                    sb.append(target)
                } while (index < num)
            }
        }
        return sb?.toString()
    }

    @JvmStatic
    fun verifyHttpUrl(url: String?): Boolean {
        // Null or empty input returns false before any parsing is done.
        if (null == url || url.isEmpty()) {
            return false
        }
        try {
            val uri = Uri.parse(url)
            var urlProtode = uri.scheme
            return (urlProtode.equals("http", true)
                    || urlProtode.equals("https", true))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun genRandomStr(random:Int):String{
        val sb=StringBuilder()
        repeat(random){
            // Math.random() is below 1, so each code falls in 97..122. For example, 0.5 gives 110.
            val intVal =  (Math.random() * 26 + 97).toInt();
            sb.append(intVal.toChar())
        }
        return sb.toString()
    }

    /**
     * 显示隐私协议再次确认对话框
     * callback：截屏Helper中的回调，用于接收同意or不同意
     * tagName：需要弹窗标签
     * manager：FragmentManager
     */
    @JvmStatic
    fun getPrivacyAgainSureDialogFragment(
        callback: ScreenShotHelper.PrivacyAgainCallback,
        tagName: String,
        manager: FragmentManager
    ) {
        // The dialog is shown with an empty fragment tag; tagName only reaches
        // setPrivacyCallbacks.
        val privacyAgainSureDialogFragment = PrivacyAgainSureDialogFragment()
        privacyAgainSureDialogFragment.setPrivacyCallbacks(callback, tagName)
        privacyAgainSureDialogFragment.show(manager, "")
    }
}
