/*
 * Full-screen transparent loading dialog that implements ILoadingDialog on top of Dialog. Builder
 * collects a message, an optional custom view and a cancelable flag, and build copies them into a
 * new CommonLoading. The view is only created in onCreate, so a message set before then is held in
 * tips and applied there. The init block stretches the window over the whole screen, including the
 * area under the status bar.
 */
package com.jallaza.market.energy.common.dialog.impl

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.common.dialog.base.ILoadingDialog

/**
 * @See ILoadingDialog
 * 通用Loading窗
 */
internal class CommonLoading(context: Context, theme: Int) : Dialog(context, theme), ILoadingDialog {
    internal constructor(context: Context) : this(context, R.style.CommonDialogStyle)
    /**
     * Custom layout from Builder.setContentView; when it is null, onCreate inflates
     * dialog_energy_common_loading instead.
     */
    private var content: View? = null
    private var tv_tips: TextView? = null

    override fun isVisible(): Boolean = isShowing
    private var tips: CharSequence? = null
    /**
     * Null or empty text hides the tips view. Text given before onCreate has found tv_tips is kept
     * and shown once it has.
     */
    override fun updateMessage(tips: CharSequence?) {
         this.tips = tips
         if(tv_tips != null){
             if(TextUtils.isEmpty(tips)){
                 tv_tips?.visibility = View.GONE
             }else{
                 tv_tips?.visibility = View.VISIBLE
             }
             tv_tips?.text = tips
         }
    }
    override fun close() {
        // Only cancels while showing, so closing a hidden dialog does nothing; cancel also runs
        // any cancel listener.
        if(isVisible()) {
            cancel()
        }
    }

    init {
        // Whichever params are used, width and height are forced to MATCH_PARENT before being set
        // back on the window.
        val params: WindowManager.LayoutParams = window?.attributes ?: WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        //去除边界模糊
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.attributes = params
        // A transparent status bar plus LAYOUT_FULLSCREEN and LAYOUT_STABLE lets the content
        // extend under the status bar.
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.statusBarColor = Color.TRANSPARENT
        var flag:Int = window!!.decorView.systemUiVisibility

        flag = flag or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window!!.decorView.systemUiVisibility = flag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // content is read only here, so a custom view must be set before the dialog is first
        // shown.
        val view = content ?: layoutInflater.inflate(R.layout.dialog_energy_common_loading,null,false)
        tv_tips = view!!.findViewById(R.id.tv_tips)
        setContentView(view)
        // Reapplies the stored message now that tv_tips exists.
        updateMessage(tips)
    }

    class Builder {
        private var message:CharSequence? = null
        private var contentView:View? = null
        private var cancelable:Boolean = true
        companion object {
            fun newBuilder():Builder = Builder()
        }

        fun setMessage(message: CharSequence?):Builder{
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean?):Builder{
            // A null argument falls back to the default of true.
            this.cancelable = cancelable ?: true
            return this
        }

        fun setContentView(contentView: View?): Builder {
            this.contentView = contentView;
            return this;
        }

        fun build(context:Context): ILoadingDialog {
            return CommonLoading(context).apply {
                this.content = contentView
                this.setCancelable(cancelable)
                // One flag controls both back-press and touch-outside cancelling.
                this.setCanceledOnTouchOutside(cancelable)
                updateMessage(message)
            }
        }
    }
}
