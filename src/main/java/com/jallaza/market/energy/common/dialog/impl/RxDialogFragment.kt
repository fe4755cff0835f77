/*
 * Builds a themed dialog from values gathered by a nested builder, and closing it finishes the
 * hosting activity. The builder stores titles, message, button labels, listeners, cancel flag,
 * animation, dim amount and message gravity, and build() copies them into the fragment's private
 * fields. When the framework calls onCreateDialog, those fields decide the content, window
 * attributes and key handling. With no custom view, the bundled layout is inflated and
 * apply2ContentView sets which title, message, buttons and dividers show. Button clicks and cancel
 * events go to the stored listeners, and every dismissal finishes the host if it is an Activity.
 */
package com.jallaza.market.energy.common.dialog.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.common.dialog.base.AnimStyle

class RxDialogFragment : DialogFragment() {

    companion object {

        /**
         * Simple class name, usable as a tag when showing the fragment; it is a var, so callers
         * can reassign it.
         */
        var TAG = RxDialogFragment::class.java.simpleName

    }

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var neutralText: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveClickListener: DialogInterface.OnClickListener? = null
    private var negativeClickListener: DialogInterface.OnClickListener? = null
    private var neutralClickListener: DialogInterface.OnClickListener? = null
    private var contentView: View? = null
    private var cancelListener : DialogInterface.OnCancelListener? = null
    /**
     * One flag drives three behaviours in onCreateDialog: Dialog.setCancelable, cancel on touch
     * outside, and swallowing the back key.
     */
    private var mCancelable = true
    private var animStyle: AnimStyle? = null
    /**
     * The fragment's own default is 0 (no dimming), but build() always overwrites it with the
     * builder's value, whose default is 0.6.
     */
    private var dimAmount:Float = 0f
    private var mLayoutInflater: LayoutInflater? = null
    /**
     * Applied only to the message text view, never to the window; window gravity comes from
     * animStyle instead.
     */
    private var gravity = Gravity.CENTER
    /**
     * A View can have only one parent, so a custom content view that is still attached to a
     * previous dialog must be detached before setContentView, which would otherwise throw
     * IllegalStateException.
     */
    private fun removeFromParent(view: View) {
        val parent = view.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mLayoutInflater = LayoutInflater.from(context)

        // The plain Dialog is wrapped in CommonDialogStyle through a ContextThemeWrapper so the
        // dialog's views resolve attributes from that theme.
        val builder = Dialog(
            ContextThemeWrapper(
            context,
                R.style.CommonDialogStyle
        ))

        // A custom content view replaces the whole bundled layout, so title, message and button
        // settings are ignored in that branch; apply2ContentView runs only for the inflated
        // default layout.
        contentView?.let {
            removeFromParent(it)
            builder.setContentView(it)
        }?: run {

            // Inflated with a null parent, so the root's layout params come from setContentView
            // rather than from a container.
            val contentView = mLayoutInflater?.inflate(R.layout.dialog_energy_common, null, false)!!
            builder.setContentView(contentView)

            apply2ContentView(builder,contentView)
        }

        builder.setCancelable(mCancelable)
        builder.setCanceledOnTouchOutside(mCancelable)

        // These attributes are edited in place and written back at the end; dimAmount is set here
        // and gravity and animation are chosen by animStyle.
        val alertDialog = builder.window!!
        val attributes = alertDialog.attributes
        attributes.dimAmount = dimAmount
        // Only PopupBottom anchors the window to the bottom with its own animation; any other
        // style, including Normal or null, centres it with the platform dialog animation.
        if (animStyle == AnimStyle.PopupBottom) {
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = R.style.BottomPopAnimationStyle

        }else{
            attributes.gravity = Gravity.CENTER
            attributes.windowAnimations = android.R.style.Animation_Dialog
        }

        // Swallow the back key while the dialog is not cancelable
        builder.setOnKeyListener { _, keyCode, _ -> if (keyCode == KeyEvent.KEYCODE_BACK && !mCancelable) {
            return@setOnKeyListener true
        } else {
            return@setOnKeyListener false
        } }

        // Forwards a cancel to the stored listener with the Dialog itself as the DialogInterface.
        builder.setOnCancelListener {
            cancelListener?.onCancel(builder)
        }
        // Full screen width and content height; together with zero decor padding and the
        // transparent background below, the layout's own drawables form the visible frame.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        builder.window!!.attributes = attributes
        builder.window!!.decorView.setPadding(0,0,0,0)
        builder.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        return builder
    }

    /**
     * Dismisses only when the dialog is showing. The dialog must already exist, because dialog!!
     * throws NullPointerException before onCreateDialog has run.
     */
    fun closeDialog(){
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)


    }


    /**
     * Has the same precondition as closeDialog: reading it before the dialog exists throws.
     */
    val isShowing:Boolean
    get() {
       return dialog!!.isShowing
    }

    /**
     * Calls super first so DialogFragment handles its own cancel, then notifies the stored
     * listener.
     */
    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        cancelListener?.onCancel(dialogInterface)
    }

    /**
     * Any dismissal, whether by button, cancel or closeDialog, finishes an Activity host, and
     * overridePendingTransition(0, 0) makes it close without an exit animation. A host that is not
     * an Activity is left alone.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        host?.let {
            if (it is Activity) {
                it.finish()
                it.overridePendingTransition(0, 0)
            }
        }
    }
    /**
     * 往对话框内容视图关联一些数据数据
     */
    private fun apply2ContentView(builder: Dialog, contentView: View?) {
        if (contentView == null) {
            return
        }
        // The !! calls require the bundled layout to contain every one of these ids; a missing one
        // throws NullPointerException here.
        val tvTitle = contentView.findViewById<AppCompatTextView>(R.id.tv_title)!!
        val tvMessage = contentView.findViewById<AppCompatTextView>(R.id.tv_message)!!
        val vDivider = contentView.findViewById<View>(R.id.v_divider)!!
        val vDivider1 = contentView.findViewById<View>(R.id.v_divider1)!!
        val vDivider2 = contentView.findViewById<View>(R.id.v_divider2)!!
        val lyBtn = contentView.findViewById<View>(R.id.ly_btn)!!
        val tvNegative = contentView.findViewById<AppCompatTextView>(R.id.tv_negative)!!
        val tvNeutral = contentView.findViewById<AppCompatTextView>(R.id.tv_neutral)!!
        val tvPositive = contentView.findViewById<AppCompatTextView>(R.id.tv_positive)!!

        // These flags record which buttons are visible so the when block below can pick
        // backgrounds and hide dividers for that combination.
        var hasNegative = false
        var hasNeutral = false
        var hasPositive = false
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty title hides the view
        // with GONE and frees its space.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.text = message
            tvMessage.visibility = View.VISIBLE
            tvMessage.gravity = gravity
        } else {
            tvMessage.visibility = View.GONE
        }

        // With no button labels at all, the whole button row and the divider above it are hidden,
        // and the per-button code below is skipped.
        if (TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(neutralText) && TextUtils.isEmpty(positiveText)) {
            vDivider.visibility = View.GONE
            lyBtn.visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(negativeText)) {
                tvNegative.text = negativeText
                tvNegative.visibility = View.VISIBLE
                // The click reports BUTTON_NEGATIVE to the listener, if one exists, and then
                // always dismisses, so a null listener still closes the dialog. The neutral and
                // positive handlers below follow the same pattern.
                tvNegative.setOnClickListener { v ->
                    negativeClickListener?.onClick(builder, DialogInterface.BUTTON_NEGATIVE)
                    builder.dismiss()
                }
                hasNegative = true
            } else {
                tvNegative.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(neutralText)) {
                tvNeutral.text = neutralText
                tvNeutral.visibility = View.VISIBLE
                tvNeutral.setOnClickListener(View.OnClickListener { v ->
                    neutralClickListener?.onClick(builder, DialogInterface.BUTTON_NEUTRAL)
                    builder.dismiss()
                })
                hasNeutral = true
            } else {
                tvNeutral.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(positiveText)) {
                tvPositive.visibility = View.VISIBLE
                tvPositive.text = positiveText
                tvPositive.setOnClickListener { v ->
                    positiveClickListener?.onClick(builder, DialogInterface.BUTTON_POSITIVE)
                    builder.dismiss()
                }
                hasPositive = true
            } else {
                tvPositive.visibility = View.GONE
            }
            when {
                // The branches are checked in order, so all three buttons must be tested before
                // any pair. For example, negative and positive alone fail the first two tests and
                // match the third: vDivider2 is hidden, negative gets the left background and
                // positive the right.
                hasNegative && hasNeutral && hasPositive -> {
                    tvNegative.setBackgroundResource(R.drawable.select_dialog_btn_left)
                    tvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_center)
                    tvPositive.setBackgroundResource(R.drawable.select_dialog_btn_right)
                }
                hasNegative && hasNeutral -> {
                    vDivider2.visibility = View.GONE
                    tvNegative.setBackgroundResource(R.drawable.select_dialog_btn_left)
                    tvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_right)
                }
                hasNegative && hasPositive -> {
                    vDivider2.visibility = View.GONE
                    tvNegative.setBackgroundResource(R.drawable.select_dialog_btn_left)
                    tvPositive.setBackgroundResource(R.drawable.select_dialog_btn_right)
                }
                // With neutral and positive, vDivider1 is hidden instead of vDivider2, and neutral
                // takes the left-edge background.
                hasNeutral && hasPositive -> {
                    vDivider1.visibility = View.GONE
                    tvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_left)
                    tvPositive.setBackgroundResource(R.drawable.select_dialog_btn_right)
                }
                else -> {
                    // Exactly one button is visible here, so both inner dividers are hidden and
                    // that button gets the common background. The else-if chain picks the first
                    // flag that is true.
                    if (hasNegative) {
                        vDivider1.visibility = View.GONE
                        vDivider2.visibility = View.GONE
                        tvNegative.setBackgroundResource(R.drawable.select_dialog_btn_common)
                    } else if (hasNeutral) {
                        vDivider1.visibility = View.GONE
                        vDivider2.visibility = View.GONE
                        tvNeutral.setBackgroundResource(R.drawable.select_dialog_btn_common)
                    } else if (hasPositive) {
                        vDivider1.visibility = View.GONE
                        vDivider2.visibility = View.GONE
                        tvPositive.setBackgroundResource(R.drawable.select_dialog_btn_common)
                    }
                }
            }
        }
    }


    /**
     * Collects settings in mutable fields with chainable setters; nothing is checked until build()
     * copies them into a new fragment.
     */
    class Builder{

        companion object{
            /**
             * Static factory that Java callers can reach as RxDialogFragment.Builder.newBuilder().
             */
            @JvmStatic
            fun newBuilder():Builder{
                return Builder()
            }
        }

        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var neutralText: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var positiveClickListener: DialogInterface.OnClickListener? = null
        private var negativeClickListener: DialogInterface.OnClickListener? = null
        private var neutralClickListener: DialogInterface.OnClickListener? = null
        private var contentView: View? = null
        private var cancelable = true
        private var cancelListener: DialogInterface.OnCancelListener? = null
        private var animStyle: AnimStyle = AnimStyle.Normal
        private var dimAmount:Float = 0.6f
        /**
         * This field is nullable: passing null to setMessage leaves the fragment's own CENTER
         * default unchanged, as build() shows.
         */
        private var gravity :Int? = Gravity.CENTER
        fun setTitle(title:CharSequence):Builder{
            this.title = title
            return this
        }
        
        /**
         * The gravity parameter defaults to CENTER, so setMessage(text) alone still centres the
         * message. An explicit null keeps the fragment default.
         */
        fun setMessage(message:CharSequence?, gravity:Int? = Gravity.CENTER):Builder{
            this.message = message
            this.gravity = gravity
            return this
        }

        fun setPositiveButton(text:CharSequence,listener:DialogInterface.OnClickListener?):Builder{
            this.positiveText = text
            this.positiveClickListener = listener
            return this
        }

        fun setNegativeButton(text:CharSequence,listener:DialogInterface.OnClickListener?):Builder{
            this.negativeText = text
            this.negativeClickListener = listener
            return this
        }

        fun setNeutralButton(text:CharSequence,listener:DialogInterface.OnClickListener?):Builder{
            this.neutralText = text
            this.neutralClickListener = listener
            return this
        }



        fun setContentView(contentView:View):Builder{
            this.contentView = contentView
            return this
        }


        fun setCancelable(cancelable: Boolean):Builder{
            this.cancelable = cancelable
            return this
        }

        fun setAnimStyle(animStyle:AnimStyle):Builder{
            this.animStyle = animStyle
            return this
        }

        fun setDimAmount(dimAmount :Float):Builder{
            this.dimAmount = dimAmount
            return this
        }

        fun setOnCancelListener(cancelListener:DialogInterface.OnCancelListener?):Builder{
            this.cancelListener = cancelListener
            return this
        }

        /**
         * Each call creates a fresh fragment holding the current values, with listeners and any
         * custom view passed by reference. Inside apply, unqualified names refer to the fragment's
         * fields, so the builder's values are named through this@Builder.
         */
        fun build():RxDialogFragment{
            val rxDialogFragment = RxDialogFragment()
            rxDialogFragment.apply {
               title =  this@Builder.title
               message =  this@Builder.message
               neutralText =  this@Builder.neutralText
               neutralClickListener   =  this@Builder.neutralClickListener
               positiveClickListener =  this@Builder.positiveClickListener
               positiveText =  this@Builder.positiveText
               negativeClickListener =  this@Builder.negativeClickListener
               negativeText =  this@Builder.negativeText
               mCancelable =  this@Builder.cancelable
               contentView = this@Builder.contentView
               dimAmount = this@Builder.dimAmount
               animStyle = this@Builder.animStyle
               cancelListener = this@Builder.cancelListener
               // Only a non-null gravity overwrites the fragment's field, so setMessage(text,
               // null) still ends with CENTER.
               this@Builder.gravity?.let {
                   this.gravity = it
               }
            }
            return rxDialogFragment
        }



    }
}
