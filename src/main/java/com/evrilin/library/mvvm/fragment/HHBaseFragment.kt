/*
 * Wraps each subclass screen in a shared base layout that holds a title bar and a content
 * container, and runs setup in a fixed lifecycle order. onCreateView inflates the base layout.
 * onViewCreated then gets the ViewModel, inflates the subclass binding into the content container
 * and installs its root as the content view. Later, onActivityCreated passes arguments to
 * initArguments and calls initTitleBar, initViews, initListeners and initData, so those hooks can
 * rely on mBinding and mViewModel. Visibility, pause and resume changes are forwarded to an
 * analytics tracker, and onDestroyView drops the bindings.
 */
package com.evrilin.library.mvvm.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.evrilin.library.databinding.HhnyBaseFragmentBinding
import com.evrilin.library.mvvm.viewbinding.ViewBindingUtil
import com.evrilin.library.mvvm.viewmodel.HHBaseViewModel
import com.evrilin.library.mvvm.widget.HHTitleBar
import com.evrilin.library.utils.ktx.gone
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

//目前作为Bar的公共容器
abstract class HHBaseFragment<VB : ViewBinding, VM : HHBaseViewModel> : Fragment() {
    //----------------------------------------------  视图 --------------------------------------------------
    private var mBaseBinding: HhnyBaseFragmentBinding
        get() = _mBaseBinding!!
        set(value) { _mBaseBinding = value }
    /**
     * Backing field for mBaseBinding: it is null before onCreateView and after onDestroyView, and
     * reading mBaseBinding then throws a NullPointerException.
     */
    private var _mBaseBinding: HhnyBaseFragmentBinding? = null
    /**
     * Set only by setContentView and cleared in onDestroyView.
     */
    var mContentView: View? = null
    var mLoadingView: View? = null
    var mNetErrorView: View? = null
    var mDataErrorView: View? = null

    private var mContext: Context? = null
    /**
     * Assigned in onViewCreated from initViewModel(), so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mViewModel: VM
    /**
     * The subclass binding, valid only between onViewCreated and onDestroyView; outside that
     * window the getter's !! throws.
     */
    protected var mBinding: VB
        get() = _mBinding!!
        set(value) { _mBinding = value }

    private var _mBinding: VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, because the returned root is attached to the container by the
        // fragment manager.
        _mBaseBinding = HhnyBaseFragmentBinding.inflate(inflater)
        mBaseBinding = _mBaseBinding!!
        return mBaseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBaseView()
        initBaseListeners()
        // ViewModel 在内容视图绑定之前初始化
        mViewModel = initViewModel().value
        // The content container is passed in alongside this fragment, and the result is cast to VB
        // without a check.
        _mBinding = ViewBindingUtil.inflateWithGeneric(this, mBaseBinding.hhnyBaseFragmentContent) as VB
        mBinding = _mBinding!!
        // Swaps the freshly inflated root into the container, replacing anything it held.
        setContentView(mBinding.root)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initArguments runs only when an arguments Bundle exists, and always before the other
        // init hooks.
        arguments?.let { initArguments(it) }
        initTitleBar()
        initViews()
        initListeners()
        initData()
    }

    private fun initBaseListeners() {
        // The title bar's left navigation calls onBackClick, which does nothing unless a subclass
        // overrides it.
        mBaseBinding.hhnyBaseFragmentTitleBar.setLeftNavClickListener {
            onBackClick()
        }
    }

    protected fun setContentView(contentView: View?) {
        mContentView = contentView
        // Clearing first leaves the new view as the container's only child, even if this is called
        // more than once.
        mBaseBinding.hhnyBaseFragmentContent.removeAllViews()
        mBaseBinding.hhnyBaseFragmentContent.addView(contentView)
    }

    protected fun getContentView(): View? {
        return mContentView
    }


    protected open fun showEmptyView() {

    }

    protected open fun initTitleBar() {
        // The title bar is hidden by default; a subclass overrides this to show and configure it
        // through titleBar.
        mBaseBinding.hhnyBaseFragmentTitleBar.gone()
    }

    val titleBar: HHTitleBar
        get() = mBaseBinding.hhnyBaseFragmentTitleBar

    protected open fun retry() {
        // By default a retry simply runs the subclass's initData again.
        initData()
    }

    protected open fun requestStatusBar(isDarkFont: Boolean = false) {
        // Makes the status bar transparent and lets content draw under it; isDarkFont chooses dark
        // status bar text and icons.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .navigationBarEnable(false)
            .statusBarDarkFont(isDarkFont)
            .init()
    }

    private fun initBaseView() {
    }

    protected open fun initArguments(bundle: Bundle) {
    }

    abstract fun initViews()
    abstract fun initData()
    abstract fun initViewModel(): Lazy<VM>
    abstract fun initListeners()
    protected open fun onBackClick() {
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
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * The bindings and the content view are cleared here, so no view is kept past this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _mBaseBinding = null
        _mBinding = null
        mContentView = null
    }
}
