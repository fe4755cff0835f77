/*
 * A Toolbar whose look comes from child views found by ID after inflation: a title text, back and
 * right icons with their click areas, custom menu and title containers, a status-bar spacer and a
 * content block. Setters switch between the built-in title or right icon and their custom
 * counterparts, hiding the other one. Because the views are bound in onFinishInflate, every setter
 * must run after inflation, or the lateinit fields throw. Clicks on the back and right areas go to
 * the caller's listener and are then reported to SensorsDataAutoTrackHelper.
 */
package com.jallaza.market.energy.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toolbar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jallaza.market.energy.common.R
import com.jallaza.core.common.util.StatusBarUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @描述: 自定义应用ToolBar
 */
class AppToolbar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : Toolbar(context, attrs, defStyleAttr) {
    lateinit var tv_title: AppCompatTextView
    lateinit var iv_back: AppCompatImageView
    lateinit var iv_right: AppCompatImageView
    lateinit var ly_back: View
    lateinit var ly_right: View
    lateinit var ly_menu_custom: LinearLayout
    lateinit var ly_title_custom: LinearLayout
    lateinit var iv_immerse: AppCompatImageView
    lateinit var ly_content: View
    /**
     * Captured at construction and used for resources and drawables.
     */
    val mContext = getContext()


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each lookup is forced non-null, so a layout missing any of these IDs fails here.
        tv_title = findViewById(R.id.tv_title)!!
        iv_back = findViewById(R.id.iv_back)!!
        ly_back = findViewById(R.id.ly_back)!!
        iv_right = findViewById(R.id.iv_right)!!
        ly_right = findViewById(R.id.ly_right)!!
        ly_menu_custom = findViewById(R.id.ly_menu_custom)!!
        ly_title_custom = findViewById(R.id.ly_title_custom)!!
        iv_immerse = findViewById(R.id.iv_immerse)!!
        ly_content = findViewById(R.id.ly_content)!!
    }

    // 标题 R.string
    override fun setTitle(resId: Int) {
        // Resolves the string, then defers to the CharSequence overload, which also hides the
        // custom title container.
        setTitle(mContext.resources.getString(resId))
    }

    // 标题 String
    override fun setTitle(title: CharSequence?) {
        tv_title.text = title
        // Hides any custom title view, but does not make tv_title visible again once
        // setCustomTitleView has hidden it.
        ly_title_custom.visibility = View.GONE
    }

    override fun setTitleTextColor(color:Int){
        tv_title.setTextColor(color)
    }

    fun setTitleTextSize(textSize: Int) {
        // The size is in raw pixels, not sp; for example, 36 means 36 px.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
    }

    fun setTitleBarHeight(height: Int) {
        // Changes the existing layout params in place; requestLayout then applies the new height.
        ly_content.layoutParams.height = height
        ly_content.requestLayout()
    }

    // 设置左边图标 R.mipmap/R.drawable
    fun setLeftIcon(resId: Int) {
        iv_back.setImageDrawable(AppCompatResources.getDrawable(mContext, resId))
    }

    // 设置左边图标 Drawable
    fun setLeftIcon(icon: Drawable) {
        iv_back.setImageDrawable(icon)
    }

    // 设置左边图标左边距
    fun setLeftIconMarginLeft(marginLeft: Int) {
        var layoutParams = iv_back.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginLeft
        iv_back.requestLayout()
    }

    // 设置左边点击事件
    fun setLeftOnClickListener(listener: View.OnClickListener?) {
        // A null listener still installs a click handler, which then only reports the click.
        ly_back.setOnClickListener { view ->
            listener?.onClick(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // 设置右边图标 R.mipmap/R.drawable
    fun setRightIcon(resId: Int) {
        setRightIcon(AppCompatResources.getDrawable(mContext, resId))
    }

    // 设置右边图标 Drawable
    fun setRightIcon(icon: Drawable?) {
        iv_right.setImageDrawable(icon)
    }

    // 设置右边点击事件
    fun setRightOnClickListener(listener: View.OnClickListener?) {
        ly_right.setOnClickListener { view ->
            listener?.onClick(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // 根据配置显示右边图标 true/false
    fun setRightIconVisible(isVisible: Boolean) {
        // Showing the right icon hides the custom menu. Hiding the icon leaves the menu's
        // visibility unchanged.
        if (isVisible) {
            ly_right.visibility = View.VISIBLE
            ly_menu_custom.visibility = View.GONE
        } else {
            ly_right.visibility = View.GONE
        }
    }

    // 根据配置显示右边图标自定义菜单
    fun setCustomMenu(view: View?) {
        // Old menu views are removed first, and with a null view the container is shown empty.
        // setRightIconVisible(false) then hides the right icon.
        ly_menu_custom.removeAllViews()
        if (view != null) {
            ly_menu_custom.addView(view)
        }
        ly_menu_custom.visibility = View.VISIBLE
        setRightIconVisible(false)
    }

    // 根据配置显示返回图标 true/false
    fun setLeftIconVisible(isVisible: Boolean) {
        // Only the icon is toggled, so ly_back stays clickable.
        if (isVisible) {
            iv_back.visibility = View.VISIBLE
        } else {
            iv_back.visibility = View.GONE
        }
    }

    // 设置自定义标题
    fun setCustomTitleView(view: View) {
        ly_title_custom.removeAllViews()
        ly_title_custom.addView(view)
        ly_title_custom.visibility = View.VISIBLE
        setTitleVisible(false)
    }

    private fun setTitleVisible(isVisible: Boolean) {
        tv_title.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // 根据配置显示高亮
    fun setHightlightStyle(isHighlight: Boolean) {
        // Highlight gives a transparent bar with ic_energy_toolbar_back_white and a white title;
        // otherwise the bar is white with ic_energy_toolbar_back and a color_666666 title. The
        // image is set as the background, separate from the drawable set by setLeftIcon.
        if (isHighlight) {
            setBackgroundColor(Color.TRANSPARENT)
            iv_back.setBackgroundResource(R.mipmap.ic_energy_toolbar_back_white)
            tv_title.setTextColor(Color.WHITE)
        } else {
            setBackgroundColor(Color.WHITE)
            iv_back.setBackgroundResource(R.mipmap.ic_energy_toolbar_back)
            tv_title.setTextColor(mContext.resources.getColor(R.color.color_666666))
        }
    }


    // 沉浸式状态
    fun setImmerseStyle(isImmerseStyle: Boolean) {
        if (isImmerseStyle) {
            val layoutParams = iv_immerse.layoutParams
            // Sets the spacer to the status bar height so the toolbar content sits below the
            // status bar.
            layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext)
            iv_immerse.layoutParams = layoutParams
            iv_immerse.visibility = View.VISIBLE
        } else {
            iv_immerse.visibility = View.GONE
        }
    }


    // 根据配置显示沉浸式控件
    fun displayImmerse(isDisImmerse: Boolean) {
        // Toggles the spacer without changing the height set by setImmerseStyle.
        if (isDisImmerse) {
            iv_immerse.visibility = View.VISIBLE
        } else {
            iv_immerse.visibility = View.GONE
        }
    }

    /**
     * Both secondary constructors chain to the three-argument one, with null attrs and default
     * style 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

}
