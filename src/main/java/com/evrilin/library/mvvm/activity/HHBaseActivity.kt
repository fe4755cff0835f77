/*
 * Base activity that wraps every screen in a shared layout with a title bar and a content
 * container, then inflates the subclass's binding into that container. onCreate fixes the order:
 * intent data, the pre-init hook, the base layout and back listener, restored state, the title
 * bar, the view model, the content binding, and last the subclass's initViews, initListeners and
 * initData. mBinding and mViewModel are lateinit, so subclass code must not read them before
 * onCreate assigns them.
 */
package com.evrilin.library.mvvm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.evrilin.library.databinding.HhnyBaseActivityBinding
import com.evrilin.library.mvvm.viewbinding.binding
import com.evrilin.library.mvvm.viewbinding.ViewBindingUtil
import com.evrilin.library.mvvm.viewmodel.HHBaseViewModel
import com.evrilin.library.mvvm.widget.HHTitleBar

abstract class HHBaseActivity<VB : ViewBinding, VM : HHBaseViewModel> : AppCompatActivity() {

    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: VB
    private var _mBaseBinding: HhnyBaseActivityBinding? = null
    /**
     * Non-null alias of the base binding, which keeps its reference after onDestroy nulls
     * _mBaseBinding.
     */
    private lateinit var mBaseBinding: HhnyBaseActivityBinding
    private var _mBinding: VB? = null

    var mContentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            initIntentData(intent)
        }
        onInitBefore(savedInstanceState)
        // The base layout is inflated before any step below that reads mBaseBinding, such as the
        // title bar listener and the content container lookup.
        _mBaseBinding = binding(HhnyBaseActivityBinding::inflate)
        mBaseBinding = _mBaseBinding!!
        initBaseView()
        initBaseListeners()
        if (savedInstanceState != null) {
            initSavedInstanceState(savedInstanceState)
        }
        initTitleBar()

        // The view model is created before the content binding, so initViews and the later hooks
        // can use both.
        mViewModel = initViewModel()
        // The subclass binding is inflated with the content container passed in, then attached to
        // it by addContentView.
        _mBinding = ViewBindingUtil.inflateWithGeneric(this, mBaseBinding.hhnyBaseActivityContent)
        mBinding = _mBinding!!

        addContentView(mBinding.root)
        initViews()
        initListeners()
        initData()
    }

    protected open fun initSavedInstanceState(savedInstanceState: Bundle?) {

    }

    abstract fun initViewModel(): VM

    private fun initBaseView() {
    }

    /**
     * Not called in this class; a subclass calls it to make the status bar transparent around the
     * title bar, and isDarkFont picks dark status bar text.
     */
    protected open fun requestStatusBar(isDarkFont: Boolean = false) {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .titleBar(mBaseBinding.hhnyBaseActivityTitleBar)
            .navigationBarEnable(false)
            .statusBarDarkFont(isDarkFont)
            .init()
    }

    private fun initBaseListeners() {
        mBaseBinding.hhnyBaseActivityTitleBar.setLeftNavClickListener {
            closeActivity()
        }
    }

    private fun addContentView(contentView: View) {
        mContentView = contentView
        // Clearing the container first means a second call replaces the content instead of
        // stacking views.
        mBaseBinding.hhnyBaseActivityContent.removeAllViews()
        mBaseBinding.hhnyBaseActivityContent.addView(mContentView)
    }

    fun getContentView() = mContentView

    protected open fun onInitBefore(savedInstanceState: Bundle?) {

    }

    protected open fun initIntentData(intent: Intent) {
    }

    protected open fun setRootBackGroundColor(color: Int) {
        mBaseBinding.hhnyBaseActivityRoot.setBackgroundColor(color)
    }

    fun getTitleBar(): HHTitleBar = mBaseBinding.hhnyBaseActivityTitleBar

    /**
     * The title bar's left button calls this, and by default it goes to onBackPressed, which here
     * only calls finish.
     */
    protected open fun closeActivity() = onBackPressed()

    /**
     * Reruns initData alone; views and listeners are not set up again.
     */
    protected open fun retry() = initData()

    override fun onDestroy() {
        // Only the nullable fields are cleared; mBinding and mBaseBinding still hold their
        // bindings.
        _mBaseBinding = null
        _mBinding = null
        super.onDestroy()
    }

    protected open fun initTitleBar() {

    }

    abstract fun initViews()

    abstract fun initListeners()

    abstract fun initData()

    override fun onBackPressed() {
        finish()
    }

    var mLoadingView: View? = null
    var mDataErrorView: View? = null
    var mNetErrorView: View? = null

    protected open fun showEmptyView() {
    }
}
