/*
 * Shows a result panel with an icon, a title, a description and one button, inflated into a
 * ConstraintLayout that fills its parent by default. The binding is created once in init, and each
 * setter writes straight to one bound view, so setters can run in any order after construction.
 * Colors come either as strings or as color resource ids, and both kinds go through getColorExt
 * before being applied as text colors.
 */
package com.evrilin.library.mvvm.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.evrilin.library.R
import com.evrilin.library.databinding.HhnyBaseViewResultBinding
import com.evrilin.library.utils.ktx.getColorExt
import com.evrilin.library.utils.ktx.gone
import com.evrilin.library.utils.ktx.ifYes
import com.evrilin.library.utils.ktx.singleClick
import com.evrilin.library.utils.ktx.visible

class HHResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var mBinding: HhnyBaseViewResultBinding

    init {
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // bind(this) on the next line find them.
        inflate(context, R.layout.hhny_base_view_result, this)
        mBinding = HhnyBaseViewResultBinding.bind(this)
        // Match-parent params are set only when none exist yet at construction time.
        if (layoutParams == null) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    fun setResultIcon(@DrawableRes iconResId: Int) {
        mBinding.ivResult.setImageResource(iconResId)
    }

    fun setResultIcon(icon: Drawable?) {
        mBinding.ivResult.setImageDrawable(icon)
    }

    fun setResultIcon(icon: String) {
        (icon.length > 0).ifYes { }
    }

    /**
     * An empty title is ignored and the previous text stays, whereas setResultDesc accepts empty
     * text and clears the description.
     */
    fun setResultTitle(title: String) {
        (title.length > 0).ifYes {
            mBinding.tvResultTitle.text = title
        }
    }

    fun setResultDesc(desc: String) {
        mBinding.tvResultDesc.text = desc
    }

    /**
     * An empty label hides the button rather than showing a blank one, and any other label makes
     * it visible again.
     */
    fun setResultBtn(btnText: String) {
        if (btnText.isEmpty()) {
            mBinding.btnResult.gone()
        } else {
            mBinding.btnResult.visible()
            mBinding.btnResult.text = btnText
        }
    }

    /**
     * The listener is attached even while the button is hidden, so it takes effect as soon as
     * setResultBtn shows the button.
     */
    fun setResultBtnListener(btnClickListener: () -> Unit) {
        mBinding.btnResult.singleClick {
            btnClickListener()
        }
    }

    fun setTitleColor(color: String) {
        mBinding.tvResultTitle.setTextColor(getColorExt(color))
    }

    fun setTitleColor(@ColorRes colorResId: Int) {
        mBinding.tvResultTitle.setTextColor(getColorExt(colorResId))
    }

    fun setDescColor(color: String) {
        mBinding.tvResultDesc.setTextColor(getColorExt(color))
    }

    fun setDescColor(@ColorRes colorResId: Int) {
        mBinding.tvResultDesc.setTextColor(getColorExt(colorResId))
    }

    fun setBtnColor(color: String) {
        val colorExt = getColorExt(color)
        mBinding.btnResult.setTextColor(colorExt)
    }

    fun setBtnColor(@ColorRes colorResId: Int) {
        val colorExt = getColorExt(colorResId)
        mBinding.btnResult.setTextColor(colorExt)
    }

}
