/*
 * Shows a share dialog anchored to the bottom of the screen, with two share targets and a cancel
 * button. The constructor inflates the layout, keeps the icon and label views, and registers the
 * dialog as click listener for the two icons and the cancel text. Callers attach optional
 * single-method listeners and may override icons and labels through setImageAndText. onClick
 * forwards a tap to the matching listener only when ButtonUtils.isFastClick returns true, and
 * passes every click to SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.evrilin.common.share

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evrilin.common.R
import com.evrilin.common.utils.ButtonUtils
import com.evrilin.common.view.screenWidth
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * describe： 自定义分享弹框
 */
class ShareDialog(context: Context) : Dialog(context, R.style.common_share_dialog), View.OnClickListener {

    private val mIvShareFriend: ImageView
    private val mIvShareCircle: ImageView
    private val mTvShareFriend: TextView
    private val mTvShareCircle: TextView
    private val mTvCancel: TextView
    /**
     * All three listeners start null, so a tap on a target with no listener only reaches the
     * tracking call.
     */
    private var onShareFriendClickListener: OnShareFriendClickListener? = null
    private var onShareCircleClickListener: OnShareCircleClickListener? = null
    private var onCancelClickListener: OnCancelClickListener? = null

    init {
        val inflate = View.inflate(context, R.layout.common_dialog_share, null)
        setContentView(inflate)
        mIvShareFriend = inflate.findViewById<View>(R.id.iv_share_friend) as ImageView
        mIvShareCircle = inflate.findViewById<View>(R.id.iv_share_circle) as ImageView
        mTvShareFriend = inflate.findViewById<View>(R.id.tv_share_friend) as TextView
        mTvShareCircle = inflate.findViewById<View>(R.id.tv_share_circle) as TextView
        mTvCancel = inflate.findViewById<View>(R.id.tv_dialog_cancel) as TextView
        mIvShareFriend.setOnClickListener(this)
        mIvShareCircle.setOnClickListener(this)
        mTvCancel.setOnClickListener(this)
    }

    /**
     * Layout params are set again on every start: gravity BOTTOM, width screenWidth and height
     * WRAP_CONTENT. They are then written back with setAttributes so they take effect.
     */
    override fun onStart() {
        super.onStart()
        val window = window!!
        val params = window.getAttributes()
        params?.gravity = Gravity.BOTTOM
        params?.width = screenWidth
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(params)
    }

    /**
     * 设置分享到好友点击事件
     */
    fun setShareFriendClickListener(onShareFriendClickListener: OnShareFriendClickListener) {
        this.onShareFriendClickListener = onShareFriendClickListener
    }

    /**
     * 设置分享到朋友圈点击事件
     */
    fun setShareCircleClickListener(onShareCircleClickListener: OnShareCircleClickListener) {
        this.onShareCircleClickListener = onShareCircleClickListener
    }

    /**
     * 设置取消事件
     */
    fun setCancelClickListener(onCancelClickListener: OnCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener
    }

    /**
     * Each argument is applied on its own, and a null one keeps the layout's default image or
     * text. Callers can therefore change just one icon or label. Images are loaded by Glide with
     * the dialog's context.
     */
    fun setImageAndText(firendUrl: String?,circleUrl : String?, friendText: String?, circleText : String?) {
        firendUrl?.let {
            Glide.with(context).load(firendUrl).into(mIvShareFriend)
        }
        circleUrl?.let {
            Glide.with(context).load(circleUrl).into(mIvShareCircle)
        }
        friendText?.let {
            mTvShareFriend.text = friendText
        }
        circleText?.let {
            mTvShareCircle.text = circleText
        }
    }

    /**
     * When isFastClick returns false, the tap is dropped without reaching any listener. Ids not
     * listed fall into the empty else branch.
     */
    override fun onClick(v: View) {
        if (ButtonUtils.isFastClick()) {
            when (v.id) {
                R.id.iv_share_friend -> if (onShareFriendClickListener != null) {
                    onShareFriendClickListener?.onClick(v)
                }
                R.id.iv_share_circle -> if (onShareCircleClickListener != null) {
                    onShareCircleClickListener?.onClick(v)
                }
                R.id.tv_dialog_cancel -> if (onCancelClickListener != null) {
                    onCancelClickListener?.onClick(v)
                }
                else -> {
                }
            }
        }
        // This call sits outside the isFastClick check, so tracking runs for every click,
        // forwarded or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 好友点击事件
     */
    fun interface OnShareFriendClickListener {
        /**
         * Receives the tapped icon view. As a fun interface, it also accepts a Kotlin lambda.
         */
        fun onClick(v: View?)
    }

    /**
     * 朋友圈点击事件
     */
    fun interface OnShareCircleClickListener {
        fun onClick(v: View?)
    }

    /**
     * 取消点击事件
     */
    fun interface OnCancelClickListener {
        /**
         * Nothing in onClick dismisses the dialog, so closing it on cancel is left to this
         * listener or to the caller.
         */
        fun onClick(v: View?)
    }
}
