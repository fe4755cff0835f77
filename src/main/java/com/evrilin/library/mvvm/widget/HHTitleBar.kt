/*
 * Builds a title bar as a RelativeLayout that holds an inflated layout with a left navigation
 * slot, a title slot, a right navigation slot and a bottom line. Each slot is a container that
 * holds one view at a time. The string, drawable and resource overloads build a TextView or
 * ImageView and pass it to the View overload, which clears the container, adds the view and makes
 * the slot visible. Every public setter returns this, so calls can be chained. Construction
 * applies a white background and a back-arrow left navigation, and later setLeftNav calls replace
 * that default view.
 */
package com.evrilin.library.mvvm.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.evrilin.library.R
import com.evrilin.library.databinding.HhnyBaseTitlebarBinding
import com.evrilin.library.utils.ktx.dp2px
import com.evrilin.library.utils.ktx.getColorExt
import com.evrilin.library.utils.ktx.getDrawableExt
import com.evrilin.library.utils.ktx.show
import com.evrilin.library.utils.ktx.singleClick

class HHTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {

    //<editor-fold defaultstate="collapsed" desc="属性">

    var mBinding: HhnyBaseTitlebarBinding

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="初始化">
    init {
        // The bar takes the full parent width and a height that wraps its content.
        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // inflate with this bar as root returns the bar itself, so the binding resolves the
        // children that were just attached here.
        mBinding = HhnyBaseTitlebarBinding.bind(
            inflate(context, R.layout.hhny_base_titlebar, this)
        )

        //默认样式
        background = ContextCompat.getDrawable(context, R.color.hhny_base_white)
        setLeftNav(R.drawable.hhny_base_ic_back)

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="设置标题">

    fun setTitle(
        title: String?, @ColorRes colorResId: Int = R.color.hhny_base_title,
        max: Int = 6, gravity: Int = Gravity.CENTER,
        typeface: Typeface = Typeface.DEFAULT
    ): HHTitleBar {
        var realTitle = title
        // A null title and the literal text "null" are both treated as empty.
        if (title == null || "null" == title) {
            realTitle = ""
        }
        // Long titles are cut to max characters plus an ellipsis; for example, with max 6,
        // "Settings page" becomes "Settin...".
        if (realTitle!!.length > max) {
            realTitle = "${realTitle.substring(0, max)}..."
        }
        // An empty result only hides the title container and leaves any previous title view inside
        // it.
        if (realTitle.isEmpty()) {
            showTitle(false)
            return this
        }
        setTitle(TextView(context).apply {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // A left- or start-aligned title gets an 18dp left margin, while other gravities get
            // no margin.
            if (gravity == Gravity.LEFT || gravity == Gravity.START) {
                params.setMargins(dp2px(18f), 0, 0, 0)
            }
            layoutParams = params
            this.gravity = gravity
            setTypeface(typeface)
            setTextColor(getColorExt(colorResId))
            textSize = 17f
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            text = realTitle
        })
        return this
    }

    /**
     * Clearing the container first keeps exactly one title view and makes the slot visible even
     * after an empty title hid it.
     */
    fun setTitle(view: View): HHTitleBar {
        showTitle(true)
        mBinding.containerTitleBarTitle.removeAllViews()
        mBinding.containerTitleBarTitle.addView(view)
        return this
    }

    private fun showTitle(enable: Boolean): HHTitleBar {
        mBinding.containerTitleBarTitle.show(enable)
        return this
    }

    /**
     * The listener sits on the container, not on the inner view, so it still works after setTitle
     * swaps the child.
     */
    fun setTitleClickListener(clickAction: (View) -> Unit): HHTitleBar {
        mBinding.containerTitleBarTitle.singleClick {
            clickAction.invoke(it)
        }
        return this
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="设置左导航">

    fun setLeftNav(@DrawableRes resId: Int): HHTitleBar {
        // Dispatches on the resource type: a drawable id becomes an icon and a string id becomes
        // text, while any other type is ignored and leaves the slot unchanged.
        when (resources.getResourceTypeName(resId)) {
            "drawable" -> setLeftNav(getDrawableExt(resId))
            "string" -> setLeftNav(resources.getString(resId))
        }
        return this
    }

    fun setLeftNav(drawable: Drawable?): HHTitleBar {
        // A null drawable leaves the current left view in place.
        drawable?.let {
            setLeftNav(ImageView(context).apply {
                setImageDrawable(it)
            })
        }
        return this
    }

    fun setLeftNav(
        text: String?,
        @ColorRes colorResId: Int = R.color.hhny_base_title
    ): HHTitleBar {
        // Null or empty text is ignored rather than clearing the slot, and hiding the slot is done
        // with showLeftNav(false).
        if (text.isNullOrEmpty()) {
            return this
        }
        setLeftNav(TextView(context).apply {
            setTextColor(getColorExt(colorResId))
            textSize = 15f
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            this.text = text
        })
        return this
    }

    /**
     * Replaces the current left view and makes the slot visible again, even after
     * showLeftNav(false).
     */
    fun setLeftNav(view: View): HHTitleBar {
        showLeftNav(true)
        mBinding.containerTitleBarLeft.removeAllViews()
        mBinding.containerTitleBarLeft.addView(view)
        return this
    }

    fun showLeftNav(enabled: Boolean): HHTitleBar {
        mBinding.containerTitleBarLeft.show(enabled)
        return this
    }

    /**
     * As with the title, the listener is bound to the container, so it outlives any later
     * setLeftNav replacement.
     */
    fun setLeftNavClickListener(clickAction: (View) -> Unit): HHTitleBar {
        mBinding.containerTitleBarLeft.singleClick {
            clickAction(it)
        }
        return this
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="设置右导航">

    fun setRightNav(@DrawableRes resId: Int): HHTitleBar {
        // Uses the same type dispatch as setLeftNav: drawable and string ids are handled, and
        // other types are ignored.
        when (resources.getResourceTypeName(resId)) {
            "drawable" -> setRightNav(getDrawableExt(resId))
            "string" -> setRightNav(resources.getString(resId))
        }
        return this
    }

    fun setRightNav(drawable: Drawable?): HHTitleBar {
        drawable?.let {
            setRightNav(ImageView(context).apply {
                setImageDrawable(it)
            })
        }
        return this
    }

    fun setRightNav(
        text: String?,
        @ColorRes colorResId: Int = R.color.hhny_base_title
    ): HHTitleBar {
        if (text.isNullOrEmpty()) {
            return this
        }
        // Unlike left text, right text fills its container, is centered and keeps an 18dp right
        // margin.
        setRightNav(TextView(context).apply {
            setTextColor(getColorExt(colorResId))
            textSize = 15f
            setLines(1)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(0, 0, dp2px(18f), 0)
            }
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            this.text = text
        })
        return this
    }

    /**
     * Replaces the current right view and makes the right slot visible.
     */
    fun setRightNav(view: View): HHTitleBar {
        showRightNav(true)
        mBinding.containerTitleBarRight.removeAllViews()
        mBinding.containerTitleBarRight.addView(view)
        return this
    }

    fun showRightNav(enabled: Boolean): HHTitleBar {
        mBinding.containerTitleBarRight.show(enabled)
        return this
    }

    fun setRightNavClickListener(clickAction: (View) -> Unit): HHTitleBar {
        mBinding.containerTitleBarRight.singleClick {
            clickAction(it)
        }
        return this
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="设置底部下划线">

    fun enableBottomLine(enabled: Boolean): HHTitleBar {
        // Shows or hides the divider under the bar independently of the three slots.
        mBinding.lineTitleBar.show(enabled)
        return this
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="设置背景">

    fun setTitleBarBgColor(color: String): HHTitleBar {
        // Replaces the default white background drawable with a flat color resolved by
        // getColorExt.
        setBackgroundColor(getColorExt(color))
        return this
    }

    fun setTitleBarBgColor(@ColorRes colorResId: Int): HHTitleBar {
        setBackgroundColor(getColorExt(colorResId))
        return this
    }

    //</editor-fold>

}
