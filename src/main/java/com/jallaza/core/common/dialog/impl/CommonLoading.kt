/*
 * Shows a full-screen loading dialog with a transparent background. Its content is either a
 * caller's view or an inflated default layout with a tips text. The Builder sets the view, message
 * and cancel behaviour before the dialog is shown. onCreate then builds the view and applies the
 * remembered message. updateMessage works both before and after onCreate.
 */
package com.jallaza.core.common.dialog.impl

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jallaza.core.common.R
import com.jallaza.core.common.dialog.base.ILoadingDialog

class CommonLoading @JvmOverloads constructor(context: Context, theme: Int = R.style.CommonDialogStyle) :
    Dialog(
        context,
        theme
    ), ILoadingDialog {

    /**
     * Caller view from the Builder; it must be set before show, because onCreate reads it, and
     * when null the default layout is inflated.
     */
    private var content: View? = null
    /**
     * Set in onCreate. It stays null before then, or when the content view has no tv_tips.
     */
    private var tv_tips: TextView? = null

    override fun isVisible(): Boolean = isShowing

    override fun close() {
        // cancel runs only while the dialog is showing, so closing an unshown or already closed
        // dialog does nothing.
        if (isVisible())
            cancel()
    }

    /**
     * Text given before onCreate is kept and shown once the view exists.
     */
    private var tips: CharSequence? = null

    override fun updateMessage(tips: CharSequence?) {
        this.tips = tips
        // Before onCreate the text is only stored and later replayed. Empty or null text hides the
        // view, e.g. updateMessage("") leaves it GONE.
        if (tv_tips != null) {
            when {
                TextUtils.isEmpty(tips) -> tv_tips?.visibility = View.GONE
                else -> tv_tips?.visibility = View.VISIBLE
            }
            tv_tips?.text = tips
        }
    }

    /**
     * Stretches the window to MATCH_PARENT both ways with no padding and a transparent background,
     * so the layout itself decides what covers the screen.
     */
    init {
        val params = window!!.attributes ?: WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.attributes = params

        // Clearing translucent status and enabling system bar backgrounds lets statusBarColor
        // apply. The layout flags let content extend under the status bar.
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.statusBarColor = Color.TRANSPARENT
        window!!.decorView.systemUiVisibility = window!!.decorView.systemUiVisibility
            .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            .or(View.SYSTEM_UI_FLAG_IMMERSIVE)
            .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = content
            ?: layoutInflater.inflate(
                R.layout.dialog_energy_common_loading, null, false
            )
        tv_tips = view.findViewById(R.id.tv_tips)
        setContentView(view)
        // Applies any message set before the view existed, such as the one from Builder.build.
        updateMessage(tips)
    }

    class Builder {
        private var message: CharSequence? = null
        /**
         * Defaults to true, and a null argument also gives true. The same value controls back-key
         * and outside-touch cancelling.
         */
        private var cancelable = true
        private var contentView: View? = null

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean?): Builder {
            this.cancelable = cancelable ?: true
            return this
        }

        fun setContentView(contentView: View?): Builder {
            this.contentView = contentView
            return this
        }

        /**
         * Creates the dialog without showing it. The message is stored now and shown when onCreate
         * runs.
         */
        fun build(context: Context): ILoadingDialog {
            val loading = CommonLoading(context)
            loading.content = contentView
            loading.setCancelable(cancelable)
            loading.setCanceledOnTouchOutside(cancelable)
            loading.updateMessage(message)
            return loading
        }

        companion object {
            fun newBuilder(): Builder {
                return Builder()
            }
        }
    }
}
