/*
 * Builds and shows a configurable alert dialog as a fragment. The nested Builder collects the
 * text, listeners and window options, and build copies them into plain fields of a new instance
 * rather than into fragment arguments. When the dialog is created, it either installs a
 * caller-supplied view or inflates a shared layout and fills in the title, message and up to three
 * buttons, choosing dividers and button backgrounds by which buttons are present. Any dismissal
 * finishes a host Activity. Lifecycle overrides call super and then report each event to the
 * Sensors Data tracking helpers.
 */
package com.jallaza.core.common.dialog.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.jallaza.core.common.R
import com.jallaza.core.common.dialog.base.AnimStyle
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RxDialogFragment : DialogFragment() {
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var neutralText: CharSequence? = null
    private var positiveClickListener: DialogInterface.OnClickListener? = null
    private var negativeClickListener: DialogInterface.OnClickListener? = null
    private var neutralClickListener: DialogInterface.OnClickListener? = null
    private var mLayoutInflater: LayoutInflater? = null

    /**
     * Drives both back-key cancelling and touch-outside cancelling, and decides whether the key
     * listener in onCreateDialog swallows the back key.
     */
    private var mCancelable = true

    /**
     * 自定义contentView
     */
    private var contentView: View? = null

    /**
     * 背景变暗程度
     */
    private var dimAmount: Float = 0f

    /**
     * 弹窗进出场动画
     */
    private var animStyle: AnimStyle? = null

    /**
     * 取消回调
     */
    private var cancelListener: DialogInterface.OnCancelListener? = null

    /**
     * Only aligns the message text in the inflated layout. Window gravity is chosen from animStyle
     * instead.
     */
    private var gravity: Int = Gravity.CENTER

    /**
     * A view that still has a parent cannot be given to setContentView, so a reused contentView is
     * detached from its previous container first.
     */
    private fun removeFromParent(view: View) {
        view.parent?.let {
            if (it is ViewGroup) {
                it.removeView(view)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The inflater uses the fragment's context, while the Dialog itself is wrapped in
        // CommonDialogStyle.
        mLayoutInflater = LayoutInflater.from(context)
        val dialog = Dialog(ContextThemeWrapper(context, R.style.CommonDialogStyle))
        // A custom contentView replaces the default layout entirely, so title, message and button
        // settings are not applied to it.
        if (contentView != null) {
            removeFromParent(contentView!!)
            dialog.setContentView(contentView!!)
        } else {
            // The layout is inflated without a parent or attachment. The layout is then filled in
            // after setContentView, but against the same view object.
            val view = mLayoutInflater?.inflate(R.layout.dialog_energy_common, null, false)
            dialog.setContentView(view!!)
            apply2ContentView(dialog, view)
        }
        dialog.setCancelable(mCancelable)
        dialog.setCanceledOnTouchOutside(mCancelable)
        val attr = dialog.window!!.attributes
        attr.dimAmount = dimAmount
        // Only PopupBottom anchors the window to the bottom with the slide style. Every other
        // value, including Normal and null, gives a centred window with the platform dialog
        // animation.
        if (animStyle == AnimStyle.PopupBottom) {
            attr.gravity = Gravity.BOTTOM
            attr.windowAnimations = R.style.BottomPopAnimationStyle
        } else {
            attr.gravity = Gravity.CENTER
            attr.windowAnimations = android.R.style.Animation_Dialog
        }
        // Swallow the back key when the dialog is not cancelable
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && !mCancelable
        }
        // Relays a dialog-level cancel, such as back or touch outside, to the Builder's cancel
        // listener.
        dialog.setOnCancelListener {
            cancelListener?.onCancel(dialog)
        }
        // The window spans the full width and takes its height from the content.
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The modified attributes are assigned back so the window applies them.
        dialog.window!!.attributes = attr
        // Clearing the decor padding and making the background transparent lets the layout's own
        // drawables reach the window edges.
        dialog.window!!.decorView.setPadding(0, 0, 0, 0)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Dismisses only if the dialog is currently showing. The cast requires that onCreateDialog has
     * already produced a dialog.
     */
    fun closeDialog() {
        if ((dialog as Dialog).isShowing) {
            (dialog as Dialog).dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Like closeDialog, this must be called only after the dialog exists, because the cast does
     * not accept null.
     */
    fun isShowing(): Boolean {
        return (dialog as Dialog).isShowing
    }

    /**
     * Calls super first, then forwards the cancel to cancelListener.
     */
    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        cancelListener?.onCancel(dialogInterface)
    }

    /**
     * Every dismissal, whether from a button, a cancel or closeDialog, finishes the host when it
     * is an Activity. Passing 0, 0 to overridePendingTransition suppresses the exit animation.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        if (host is Activity) {
            val activity = (host as Activity?)!!
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Fills the default layout. Every id is asserted non-null, so the layout must contain all nine
     * views. Title and message are shown only when non-empty. If no button text is set, the
     * divider and button row are hidden and the method returns before any click listener is
     * attached.
     */
    private fun apply2ContentView(dialog: Dialog, view: View?) {
        if (view == null) {
            return
        }
        val mTvTitle = view.findViewById<AppCompatTextView>(R.id.tv_title)!!
        val mTvMessage = view.findViewById<AppCompatTextView>(R.id.tv_message)!!
        val mVDivider = view.findViewById<View>(R.id.v_divider)!!
        val mVDivider1 = view.findViewById<View>(R.id.v_divider1)!!
        val mVDivider2 = view.findViewById<View>(R.id.v_divider2)!!
        val mLyBtn = view.findViewById<View>(R.id.ly_btn)!!
        val mTvNegative = view.findViewById<AppCompatTextView>(R.id.tv_negative)!!
        val mTvNeutral = view.findViewById<AppCompatTextView>(R.id.tv_neutral)!!
        val mTvPositive = view.findViewById<AppCompatTextView>(R.id.tv_positive)!!

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.text = title
            mTvTitle.visibility = View.VISIBLE
        } else {
            mTvTitle.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.text = message
            mTvMessage.visibility = View.VISIBLE
            mTvMessage.gravity = gravity
        } else {
            mTvMessage.visibility = View.GONE
        }
        if (TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(neutralText) && TextUtils.isEmpty(positiveText)) {
            mVDivider.visibility = View.GONE
            mLyBtn.visibility = View.GONE
            return
        }
        // Each present button calls its listener with the dialog and its BUTTON_ constant, then
        // dismisses, then reports the click to tracking. A null listener still dismisses the
        // dialog.
        var hasNegative = false
        if (!TextUtils.isEmpty(negativeText)) {
            hasNegative = true
            mTvNegative.text = negativeText
            mTvNegative.visibility = View.VISIBLE
            mTvNegative.setOnClickListener {
                negativeClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            mTvNegative.visibility = View.GONE
        }
        var hasNeutral = false
        if (!TextUtils.isEmpty(neutralText)) {
            hasNeutral = true
            mTvNeutral.text = neutralText
            mTvNeutral.visibility = View.VISIBLE
            mTvNeutral.setOnClickListener {
                neutralClickListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            mTvNeutral.visibility = View.GONE
        }
        var hasPositive = false
        if (!TextUtils.isEmpty(positiveText)) {
            hasPositive = true
            mTvPositive.visibility = View.VISIBLE
            mTvPositive.text = positiveText
            mTvPositive.setOnClickListener {
                positiveClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            mTvPositive.visibility = View.GONE
        }
        // Styling depends on which buttons are present. All three get left, centre and right
        // backgrounds with every divider kept. With negative and positive only, v_divider2 is
        // hidden and they get left and right. A single button hides both v_divider1 and v_divider2
        // and gets the common background.
        if (hasNegative && hasNeutral && hasPositive) {
            mTvNegative.setBackgroundResource(R.drawable.select_dialog_btn_left)
            mTvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_center)
            mTvPositive.setBackgroundResource(R.drawable.select_dialog_btn_right)
        } else if (hasNegative && hasNeutral) {
            mVDivider2.visibility = View.GONE
            mTvNegative.setBackgroundResource(R.drawable.select_dialog_btn_left)
            mTvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_right)
        } else if (hasNegative && hasPositive) {
            mVDivider2.visibility = View.GONE
            mTvNegative.setBackgroundResource(R.drawable.select_dialog_btn_left)
            mTvPositive.setBackgroundResource(R.drawable.select_dialog_btn_right)
        } else if (hasNeutral && hasPositive) {
            mVDivider1.visibility = View.GONE
            mTvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_left)
            mTvPositive.setBackgroundResource(R.drawable.select_dialog_btn_right)
        } else if (hasNegative) {
            mVDivider1.visibility = View.GONE
            mVDivider2.visibility = View.GONE
            mTvNegative.setBackgroundResource(R.drawable.select_dialog_btn_common)
        } else if (hasNeutral) {
            mVDivider1.visibility = View.GONE
            mVDivider2.visibility = View.GONE
            mTvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_common)
        } else if (hasPositive) {
            mVDivider1.visibility = View.GONE
            mVDivider2.visibility = View.GONE
            mTvPositive.setBackgroundResource(R.drawable.select_dialog_btn_common)
        }
    }

    /**
     * Defaults are: cancelable, Normal animation, 0.6 dim, and centred message. A fragment created
     * without the Builder starts with zero dim instead.
     */
    class Builder {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var neutralText: CharSequence? = null
        private var positiveClickListener: DialogInterface.OnClickListener? = null
        private var negativeClickListener: DialogInterface.OnClickListener? = null
        private var neutralClickListener: DialogInterface.OnClickListener? = null
        private var cancelable = true
        private var contentView: View? = null
        private var animStyle = AnimStyle.Normal
        private var dimAmount = 0.6f
        private var cancelListener: DialogInterface.OnCancelListener? = null
        private var gravity: Int? = Gravity.CENTER

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        /**
         * Gravity is only set together with the message. Passing null gravity makes build skip it,
         * so the message stays centred.
         */
        fun setMessage(message: CharSequence?, gravity: Int? = Gravity.CENTER): Builder {
            this.message = message
            this.gravity = gravity
            return this
        }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            positiveText = text
            positiveClickListener = listener
            return this
        }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            negativeText = text
            negativeClickListener = listener
            return this
        }

        fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            neutralText = text
            neutralClickListener = listener
            return this
        }

        /**
         * Once set, this view overrides every text and button setting at creation time.
         */
        fun setContentView(contentView: View): Builder {
            this.contentView = contentView
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setAnimStyle(animStyle: AnimStyle): Builder {
            this.animStyle = animStyle
            return this
        }

        fun setDimAmount(dimAmount: Float): Builder {
            this.dimAmount = dimAmount
            return this
        }

        fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener?): Builder {
            this.cancelListener = cancelListener
            return this
        }

        /**
         * Each call makes a new fragment, but repeated builds share the same listener and
         * contentView objects.
         */
        fun build(): RxDialogFragment {
            val dialog = RxDialogFragment().also {
                it.title = title
                it.message = message
                it.neutralText = neutralText
                it.neutralClickListener = neutralClickListener
                it.positiveClickListener = positiveClickListener
                it.positiveText = positiveText
                it.negativeClickListener = negativeClickListener
                it.negativeText = negativeText
                it.mCancelable = cancelable
                it.contentView = contentView
                it.dimAmount = dimAmount
                it.animStyle = animStyle
                it.cancelListener = cancelListener
                if (gravity != null) {
                    // The non-null assertion is needed because gravity is a mutable property, so
                    // the null check above does not smart-cast it.
                    it.gravity = gravity!!
                }
            }
            return dialog
        }

        companion object {
            /**
             * JvmStatic lets Java callers write Builder.newBuilder() directly.
             */
            @JvmStatic
            fun newBuilder(): Builder {
                return Builder()
            }
        }
    }

    /**
     * Each tracking override below calls super before handing the event to FragmentTrackHelper.
     * This keeps the fragment's own state updated before it is reported.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)

    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * Declared as var, so any caller can reassign this shared tag string.
         */
        var TAG = "RxDialogFragment"
    }
}
