/*
 * Base fragment that inflates a subclass layout, binds views, wires an optional toolbar and then
 * runs afterCreateView. afterCreateView runs either at once or, when the "Lazy_Loading" argument
 * is true, on the first onResume while not hidden. isLoaded limits the lazy call to once per view
 * and is cleared in onDestroyView together with the binder and toolbar references. Status-bar and
 * toolbar styling are reapplied when the fragment becomes visible to the user. Pause, resume,
 * hidden changes, visibility hints and view creation are also reported to FragmentTrackHelper.
 */
package com.jallaza.market.energy.common.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.jallaza.market.energy.common.R
import com.jallaza.core.common.util.StatusBarUtil
import com.jallaza.market.energy.common.util.ToastUtil
import com.jallaza.market.energy.common.widget.AppToolbar
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class BaseFragment : Fragment() {

    /**
     * Read from the arguments on each onCreateView.
     */
    private var isLazyLoading: Boolean = false//是否启用懒加载
    /**
     * Set in onAttach and cleared in onDetach. getContext returns this field, so it is null
     * outside those points.
     */
    private var mContext: Context? = null
    /**
     * True once the deferred afterCreateView has run for the current view.
     */
    private var isLoaded: Boolean = false
    private var ly_title_bar: View? = null
    private var mAppToolbar: AppToolbar? = null
    private var mUnbinder: Unbinder? = null

    override fun getContext(): Context? {
        return mContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        this.mContext = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = getLayoutResId()
        // A layout id of -1 returns no view, and afterCreateView is never called.
        if (layoutResId != -1) {
            val view = inflater.inflate(layoutResId, container, false)
            mUnbinder = ButterKnife.bind(this, view)
            ly_title_bar = getToolbarLayout()
            if (shouldToolbarVisible()) {
                ly_title_bar?.let {
                    // The toolbar is looked up only when shouldToolbarVisible is true; otherwise
                    // mAppToolbar stays null and every toolbar helper does nothing. The default
                    // left click finishes the host activity.
                    mAppToolbar = it.findViewById(R.id.view_toolbar) as AppToolbar?
                    mAppToolbar?.setLeftOnClickListener(View.OnClickListener { v ->
                        finishHostActivity()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    })
                }
                setAppToolbarImmerseStyle(shouldImmerseStatusBar())
            } else {
                // The hidden title bar is GONE, so it takes no layout space.
                ly_title_bar?.apply {
                    if (this != null) {
                        this.visibility = View.GONE
                    }
                }
            }
            // Missing arguments or a missing key give false, and any exception keeps the previous
            // value.
            isLazyLoading = try {
                arguments?.let {
                    it.getBoolean("Lazy_Loading")
                } ?: false
            } catch (e: Exception) {
                isLazyLoading
            }
            // For example, with Lazy_Loading=true this call is skipped and moved to onResume.
            if (!isLazyLoading) {
                afterCreateView()
            }
            return view
        }
        return null
    }

    protected abstract fun getLayoutResId(): Int

    /**
     * Fragment view 初始化完成的回调
     */
    protected abstract fun afterCreateView()

    protected open fun getToolbarLayout(): AppBarLayout? {
        return null
    }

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
        // onHiddenChanged does not trigger loading, so a fragment resumed while hidden waits for a
        // later onResume.
        if (isLazyLoading && !isLoaded && !isHidden) {
            afterCreateView()
            isLoaded = true
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a view recreated later, such as from the back stack, runs the lazy load
        // again.
        isLoaded = false
        // Unbinding drops the view references ButterKnife holds, and the toolbar fields are
        // cleared for the same reason.
        mUnbinder?.unbind()
        mUnbinder = null
        ly_title_bar = null
        mAppToolbar = null
    }

    private fun setAppToolbarImmerseStyle(isImmerseStyle: Boolean) {
        mAppToolbar?.setImmerseStyle(isImmerseStyle)
    }

    protected open fun finishHostActivity() {
        val activity = activity
        // Does nothing when the fragment is detached or the activity is already finishing.
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // onUserVisible runs before the tracker, so overrides see the new hint first.
        onUserVisible(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    protected open fun onUserVisible(isVisibleToUser: Boolean){
        if (isVisibleToUser) {
            // Styling is applied only on becoming visible. Losing visibility leaves the status bar
            // as it is.
            StatusBarUtil.setStatusBar(activity, shouldImmerseStatusBar(), !shouldStatusBarHlight(), 0)
            setAppToolbarImmerseStyle(shouldImmerseStatusBar())
        }
    }

    protected open fun shouldImmerseStatusBar(): Boolean {
        return true
    }

    //如果状态栏的是浅色(例如:白色)，文字颜色为深色，易于可见，返回true
    protected open fun shouldStatusBarHlight(): Boolean {
        return false
    }

    protected fun setToolbarHighlightMode(enableHighlight: Boolean) {
        // Highlight mode hides the v_divider line, and normal mode shows it.
        mAppToolbar?.setHightlightStyle(enableHighlight)
        ly_title_bar?.let {
            val divider: View? = it.findViewById(R.id.v_divider)
            divider?.visibility = if (enableHighlight) View.GONE else View.VISIBLE
        }

    }

    protected open fun shouldToolbarVisible(): Boolean = true

    protected fun showToast(message: CharSequence?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message!!)
        }
    }

    protected fun setTitle(title: CharSequence) {
        mAppToolbar?.setTitle(title)
    }

    protected fun setTitlebarBackgroundColor(color: Int) {
        // Colors the whole title bar layout rather than the toolbar, unlike BaseActivity.
        ly_title_bar?.setBackgroundColor(color)
    }

    protected fun setTitlebarBackground(drawable: Drawable) {
        ly_title_bar?.setBackgroundDrawable(drawable)
    }

    /**
     * 设置回退按钮是否可见，未传入点击监听时点击回退按钮触发宿主Activity的返回
     */
    protected fun setTitleBackEnable(enable: Boolean) {
        setTitleBackEnable(enable, null)
    }

    protected fun setTitleBackEnable(enable: Boolean, clickListener: View.OnClickListener?) {
        mAppToolbar?.let {
            it.setLeftIconVisible(enable)
            // Without a listener a click presses back on the host, while the default set in
            // onCreateView finishes it.
            it.setLeftOnClickListener(clickListener ?: View.OnClickListener { v ->
                activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
        }
    }

    protected fun setRightMenu(drawableResId: Int, clickListener: View.OnClickListener) {
        this.mAppToolbar?.setRightIconVisible(true)
        this.mAppToolbar?.setRightIcon(drawableResId)
        this.mAppToolbar?.setRightOnClickListener(clickListener)
    }

    protected fun setCustomMenu(menuView: View) {
        mAppToolbar?.setCustomMenu(menuView)
    }

    protected fun setTitleBack(resId: Int) {
        mAppToolbar?.setLeftIcon(resId)
    }

    protected fun setTitleBack(icon: Drawable) {
        mAppToolbar?.setLeftIcon(icon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
}
