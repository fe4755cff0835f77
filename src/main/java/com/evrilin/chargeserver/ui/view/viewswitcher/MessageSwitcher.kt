/*
 * Shows a rotating list of MessageInfo tips inside a SimpleViewSwitcher, each inflated from one
 * item layout and brought in with the upward slide. onBindView fills the tip text, picks the
 * action label by message type and colours that label from the string passed to setData. When that
 * string does not parse, a resource colour is used instead.
 */
package com.evrilin.chargeserver.ui.view.viewswitcher

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.response.MessageInfo

class MessageSwitcher(context: Context, attrs: AttributeSet?) :
    SimpleViewSwitcher<MessageInfo>(context, attrs) {

    // 按钮颜色
    private var mButtonColor = ""

    override fun onCreateView(inflater: LayoutInflater): View {
        // attachToRoot is false, so the inflated item is returned unattached and the switcher
        // places it itself.
        return LayoutInflater.from(context)
            .inflate(R.layout.hh_chargeserver_item_tip, this, false)
    }

    override fun onBindView(view: View, data: MessageInfo) {
        val tvMsg = view.findViewById<TextView>(R.id.tv_order_tip)!!
        val tvDetail = view.findViewById<TextView>(R.id.tv_order_detail)!!
        tvMsg.text = data.msgContent
        // Only the location-permission type gets the "去开启" label; every other type, including
        // unknown ones, shows "详情".
        if (data.messageType == MessageInfo.TYPE_LOCATION_PERMISSION) {
            tvDetail.text = "去开启"
        } else {
            tvDetail.text = "详情"
        }
        // Any string that Color.parseColor rejects, such as a malformed value, falls back to the
        // resource colour.
        val color = try {
            Color.parseColor(mButtonColor)
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.hh_chargeserver_message_button)
        }
        tvDetail.setTextColor(color)
    }

    override fun onCreateAnimationFactory(): IAnimationFactory {
        return FromBottomToTopIn()
    }

    fun setData(list: List<MessageInfo>, buttonColor: String) {
        // mButtonColor is assigned only after super.setData returns, so any binding done within
        // that call still reads the earlier colour string.
        super.setData(list)
        mButtonColor = buttonColor
    }
}
