/*
 * A loading dialog built on BaseDialog that carries a message string. By default it uses
 * LoadingDialogViewHolder, which supplies the layout. Its Builder stores the message and assigns
 * it to the dialog after the base create() returns.
 */
package com.evrilin.library.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.StyleRes

import com.evrilin.library.widget.R
import com.evrilin.library.widget.getDimenPixel

open class LoadingDialog protected constructor(
    context: Context,
    @StyleRes style: Int = R.style.HhnyBase_Dialog,
    width: Int = context.getDimenPixel(R.dimen.hhny_base_default_loading_dialog_width),
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity: Int = Gravity.CENTER,
    viewHolder: ViewHolder<out BaseDialog> = LoadingDialogViewHolder()
) : BaseDialog(context, style, width, height, gravity, viewHolder) {

    /**
     * Read by LoadingDialogViewHolder.onBindViews.
     */
    var message: String? = ""

    open class Builder @JvmOverloads constructor(
        context: Context,
        @StyleRes style: Int = R.style.HhnyBase_Dialog,
        width: Int = context.getDimenPixel(R.dimen.hhny_base_default_loading_dialog_width),
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity: Int = Gravity.CENTER,
        viewHolder: ViewHolder<out BaseDialog> = LoadingDialogViewHolder()
    ) : BaseDialog.Builder<Builder, LoadingDialog>(
        context,
        style,
        width,
        height,
        gravity,
        viewHolder
    ) {
        /**
         * Stays null unless setMessage is called, and create copies it over the dialog's ""
         * default. Calling setMessage() with no argument stores "".
         */
        private var mMessage: String? = null

        fun setMessage(message: String? = ""): Builder {
            mMessage = message
            return this
        }

        /**
         * Passes on the size, gravity, style and holder stored by the base builder.
         */
        override fun onCreateDialog(): LoadingDialog {
            return LoadingDialog(mContext, mStyle, mWidth, mHeight, mGravity, mViewHolder!!)
        }

        override fun create(): LoadingDialog {
            val dialog = super.create()
            dialog.message = mMessage
            return dialog
        }

    }
}
