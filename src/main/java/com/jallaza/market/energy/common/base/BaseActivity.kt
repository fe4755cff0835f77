/*
 * Base screen that sets up its content and title bar in onCreate from hooks that subclasses
 * override, then calls afterCreate. The base context is wrapped through LanguageProxy before any
 * other setup. applyContent inflates the layout, binds views, finds the toolbar inside the view
 * returned by getToolbarLayout, and applies the status-bar settings. When shouldDelayRender
 * returns true, onCreate skips applyContent, so until the subclass calls it there is no content
 * view and every toolbar helper does nothing. Activity results are passed on to the CordovaPlugins
 * set through setCordovaPlugin.
 */
package com.jallaza.market.energy.common.base

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.common.base.impl.CordovaPlugins
import com.jallaza.core.common.util.StatusBarUtil
import com.jallaza.market.energy.common.util.ToastUtil
import com.jallaza.market.energy.common.widget.AppToolbar
import com.jallaza.market.energy.language.LanguageProxy
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class BaseActivity : AppCompatActivity() {

    private var mAppToolbar: AppToolbar? = null
    private var ly_title_bar: View? = null

    override fun attachBaseContext(newBase: Context) {
        // Every later resource lookup goes through the context that LanguageProxy returns.
        super.attachBaseContext(LanguageProxy.getInstance().createLanguageContext(newBase))
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        // On the delayed path afterCreate runs with mAppToolbar still null, so title calls made
        // there have no effect.
        if (!shouldDelayRender()) {
            applyContent()
            afterCreate()
        } else {
            afterCreate()
        }
    }

    fun applyContent() {
        val layoutId = getLayoutResId()
        // A layout id of -1 inflates nothing and leaves the toolbar null, but the status bar is
        // still set below.
        if (layoutId != -1) {
            setContentView(layoutId)
            ButterKnife.bind(this)
            ly_title_bar = getToolbarLayout()
            // getToolbarLayout is called after ButterKnife.bind, so an override may return a bound
            // field.
            mAppToolbar = if (ly_title_bar == null) null else ly_title_bar!!.findViewById(R.id.view_toolbar)
            mAppToolbar?.setImmerseStyle(shouldImmerseStatusBar())
            setRootViewFitSystem(useRootViewFitsSystemWindows())
        }
        // Dark status-bar text is requested by negating shouldStatusBarHlight. For example, the
        // default false gives true here.
        StatusBarUtil.setStatusBar(this, shouldImmerseStatusBar(), !shouldStatusBarHlight(), 0)
    }

    private fun setRootViewFitSystem(use: Boolean) {
        // The first child of android.R.id.content is the root of the inflated layout. Only a
        // ViewGroup root gets fitsSystemWindows and clipToPadding.
        findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)?.apply {
            if (this is ViewGroup) {
                fitsSystemWindows = use
                clipToPadding = use
            }
        }
        // The toolbar's immersive display is the inverse of fitsSystemWindows. For example,
        // use=false with immersion on gives displayImmerse(true). Without immersion the toolbar is
        // left unchanged.
        if (use && shouldImmerseStatusBar()) {
            mAppToolbar?.displayImmerse(false)
        } else if (!use && shouldImmerseStatusBar()) {
            mAppToolbar?.displayImmerse(true)
        }
    }

    protected open fun getToolbarLayout(): AppBarLayout? {
        return null
    }

    /**
     * @return 是否延迟渲染UI,默认是false
     */
    protected open fun shouldDelayRender(): Boolean {
        return false
    }

    protected open fun shouldImmerseStatusBar(): Boolean {
        return true
    }

    protected open fun useRootViewFitsSystemWindows(): Boolean {
        return false
    }

    //如果状态栏的是浅色(例如:白色)，文字颜色为深色，易于可见，返回true
    protected open fun shouldStatusBarHlight(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the Cordova plugin only after setCordovaPlugin has been called.
        if (command != null && command != null) {
            command!!.onActivityResult(requestCode, resultCode, data)
        }
        // Logs the path of the returned Uri, or "null" when there is no data.
        var path: String? = null
        if (data != null && data.data != null) {
            path = data.data!!.path
        }
        Log.w("SystemWebChromeClient", path + "")
    }

    /**
     * @return 当前界面的布局id
     */
    protected abstract fun getLayoutResId(): Int

    /**
     * 初始化当前Activity 内容部分和逻辑代码
     */
    protected abstract fun afterCreate()

    override fun setTitle(titleId: Int) {
        // Resolves the string, then routes it through the CharSequence overload so the text lands
        // on the toolbar.
        setTitle(this.resources.getString(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        // Does not call super, so the title is shown only by the toolbar and is dropped when there
        // is none.
        mAppToolbar?.setTitle(title)
    }

    override fun setTitleColor(color: Int) {
        mAppToolbar?.setTitleTextColor(color)
        super.setTitleColor(color)
    }

    /**
     * 设置标题栏可见性
     * @param visible true表示可见，false 表示不可见
     */
    protected fun setTitlebarVisible(visible: Boolean) {
        ly_title_bar?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    protected fun setTitlebarBackgroundColor(color: Int) {
        mAppToolbar?.setBackgroundColor(color)
    }

    protected fun setTitlebarBackground(drawable: Drawable) {
        mAppToolbar?.setBackgroundDrawable(drawable)
    }

    protected fun setCustomMenu(menuView: View) {
        mAppToolbar?.setCustomMenu(menuView)
    }

    /**
     * 设置回退按钮是否可见，未传入点击监听时点击回退按钮关闭当前页面
     */
    protected fun setTitleBackEnable(enable: Boolean) {
        setTitleBackEnable(enable, null)
    }

    protected fun setTitleBackEnable(enable: Boolean, clickListener: View.OnClickListener?) {
        mAppToolbar?.let {
            it.setLeftIconVisible(enable)
            // Without a listener, a click finishes this activity and then reports the click to
            // analytics.
            it.setLeftOnClickListener(clickListener ?: View.OnClickListener { view ->
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
        }
    }

    protected fun setRightMenu(drawableResId: Int, clickListener: View.OnClickListener) {
        this.mAppToolbar?.setRightIconVisible(true)
        this.mAppToolbar?.setRightIcon(drawableResId)
        this.mAppToolbar?.setRightOnClickListener(clickListener)
    }

    protected fun showToast(text: CharSequence?) {
        // Null or empty text is skipped, so the !! below cannot fail.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(text!!)
        }
    }

    /**
     * Holds only the most recent plugin passed to setCordovaPlugin.
     */
    var command: CordovaPlugins? = null
    fun setCordovaPlugin(command: CordovaPlugins) {
        this.command = command
    }

    protected fun setTitleBack(resId: Int) {
        mAppToolbar?.setLeftIcon(resId)
    }

    protected fun setTitleBack(icon: Drawable) {
        mAppToolbar?.setLeftIcon(icon)
    }
}
