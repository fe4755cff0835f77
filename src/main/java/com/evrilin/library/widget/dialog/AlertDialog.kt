/*
 * Holds the title, content and two-button settings of an alert dialog, and offers a Builder that
 * gathers the same settings before the dialog exists. The Builder keeps its own private copies.
 * create() takes the dialog from the BaseDialog builder and then copies every stored value onto
 * it. Button properties have private setters, so outside code changes them only through the
 * setNegative and setPositive overloads, while the nested Builder assigns them directly.
 * AlertDialogViewHolder, the default view holder, reads these fields when it binds the layout.
 */
package com.evrilin.library.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StyleRes
import com.evrilin.library.widget.R
import com.evrilin.library.widget.getDimenPixel

/**
 * 警告对话框
 *
 */
open class AlertDialog @JvmOverloads protected constructor(
    context: Context,
    @StyleRes style: Int = R.style.HhnyBase_Dialog,
    width: Int =
        context.getDimenPixel(R.dimen.hhny_base_default_alert_dialog_width),
    height: Int = WRAP_CONTENT,
    gravity: Int = Gravity.CENTER,
    viewHolder: ViewHolder<out BaseDialog> =
        AlertDialogViewHolder()
) : BaseDialog(context, style, width, height, gravity, viewHolder) {
    /**
     * 标题
     */
    var title: String? = null
    /**
     * 内容
     */
    var content: String? = null

    /**
     * When false, the view holder hides the negative button and installs no click handler on it,
     * so the negative text and listener are then ignored.
     */
    var negativeEnable = true
        private set

    /**
     * 取消按钮文本
     */
    var negativeText: String? = null
        /**
         * Null or empty keeps whatever label the layout defines, because the view holder only
         * overwrites the label with non-empty text.
         */
        private set


    /**
     * 取消按钮点击事件
     */
    var negativeListener: OnClickListener? = null
        /**
         * When set, a click calls this listener instead of dismissing, so the listener must
         * dismiss the dialog itself if that is wanted. When null, a click dismisses the dialog.
         */
        private set

    /**
     * Same rule as negativeEnable, for the positive button; the divider between the buttons shows
     * only when both are enabled.
     */
    var positiveEnable = true
        private set

    /**
     * 确认按钮文本
     */
    var positiveText: String? = null
        private set


    /**
     * 确认按钮点击事件
     */
    var positiveListener: OnClickListener? = null
        private set


    /**
     * 设置左侧按钮
     */
    fun setNegative(
        enable:Boolean = true
    ) {
        this.negativeEnable = enable
    }

    fun setNegative(
        text: String? = ""
    ) {
        this.negativeText = text
    }

    fun setNegative(
        listener: OnClickListener? = null
    ) {
        this.negativeListener = listener
    }

    /**
     * Replaces the text and the listener in one call; whichever values are passed, including null,
     * overwrite the earlier ones.
     */
    fun setNegative(
        text: String? = "",
        listener: OnClickListener? = null
    ) {
        this.negativeText = text
        this.negativeListener = listener
    }

    /**
     * 设置确认按钮
     */
    fun setPositive(
        enable:Boolean = true
    ) {
        this.positiveEnable = enable
    }

    fun setPositive(
        text: String? = ""
    ) {
        this.positiveText = text
    }

    fun setPositive(
        listener: OnClickListener? = null
    ) {
        this.positiveListener = listener
    }

    fun setPositive(
        text: String? = "",
        listener: OnClickListener? = null
    ) {
        this.positiveText = text
        this.positiveListener = listener
    }


    /**
     * 回调接口
     *
     */
    interface OnClickListener {
        /**
         * 点击按钮
         */
        fun onClick(dialog: DialogInterface, view: View)
    }

    /**
     * Collects settings before the dialog exists. Every setter returns this so calls can chain,
     * and nothing reaches a dialog until create() runs.
     */
    class Builder @JvmOverloads constructor(
        context: Context,
        @StyleRes style: Int = R.style.HhnyBase_Dialog,
        width: Int =
            context.getDimenPixel(R.dimen.hhny_base_default_alert_dialog_width),
        height: Int = WRAP_CONTENT,
        gravity: Int = Gravity.CENTER,
        viewHolder: ViewHolder<out BaseDialog> =
            AlertDialogViewHolder()

    ) :
        BaseDialog.Builder<Builder, AlertDialog>(
            context, style, width, height, gravity, viewHolder
        ) {
        /**
         * 标题
         */
        private var mTitle: String? = null
        /**
         * 内容
         */
        private var mContent: String? = null

        /**
         * These defaults match the dialog's own, so a Builder with no button calls yields two
         * enabled buttons with their layout labels that dismiss the dialog on click.
         */
        private var mNegativeEnable = true

        /**
         * 取消按钮文本
         */
        private var mNegativeText: String? = null

        /**
         * 取消按钮点击事件
         */
        private var mNegativeListener: OnClickListener? = null

        private var mPositiveEnable = true

        /**
         * 确认按钮文本
         */
        private var mPositiveText: String? = null

        /**
         * 确认按钮点击事件
         */
        private var mPositiveListener: OnClickListener? = null

        /**
         * An empty or null title makes the view holder hide the title view, and so does never
         * calling this method.
         */
        fun setTitle(
            title: String? = ""
        ): Builder {
            this.mTitle = title
            return this
        }

        fun setContent(
            message: String? = ""
        ): Builder {
            this.mContent = message
            return this
        }

        /**
         * 设置左侧按钮
         */
        fun setNegative(
            enable:Boolean = true
        ): Builder {
            this.mNegativeEnable = enable
            return this
        }

        fun setNegative(
            text: String? = ""
        ): Builder {
            this.mNegativeText = text
            return this
        }

        fun setNegative(
            listener: OnClickListener? = null
        ): Builder {
            this.mNegativeListener = listener
            return this
        }

        fun setNegative(
            text: String? = "",
            listener: OnClickListener? = null
        ): Builder {
            this.mNegativeText = text
            this.mNegativeListener = listener
            return this
        }

        /**
         * 设置确认按钮
         */
        fun setPositive(
            enable:Boolean = true
        ): Builder {
            this.mPositiveEnable = enable
            return this
        }

        fun setPositive(
            text: String? = ""
        ): Builder {
            this.mPositiveText = text
            return this
        }

        fun setPositive(
            listener: OnClickListener? = null
        ): Builder {
            this.mPositiveListener = listener
            return this
        }

        fun setPositive(
            text: String? = "",
            listener: OnClickListener? = null
        ): Builder {
            this.mPositiveText = text
            this.mPositiveListener = listener
            return this
        }

        /**
         * Builds a bare AlertDialog from the stored constructor values; mViewHolder must be
         * non-null here, or the !! throws a NullPointerException.
         */
        override fun onCreateDialog(): AlertDialog {
            return AlertDialog(mContext, mStyle, mWidth, mHeight, mGravity, mViewHolder!!)
        }

        /**
         * The dialog from super.create() is already typed AlertDialog. Every stored field is then
         * copied onto it, so the Builder's values overwrite the dialog's defaults, including nulls
         * for an unset title, content, button texts and listeners.
         */
        override fun create(): AlertDialog {
            val dialog = super.create()
            dialog.title = mTitle
            dialog.content = mContent
            dialog.negativeEnable = mNegativeEnable
            dialog.negativeText = mNegativeText
            dialog.negativeListener = mNegativeListener
            dialog.positiveEnable = mPositiveEnable
            dialog.positiveText = mPositiveText
            dialog.positiveListener = mPositiveListener
            return dialog
        }
    }
}
