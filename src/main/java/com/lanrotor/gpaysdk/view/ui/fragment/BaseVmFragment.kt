/*
 * Gives data-bound pages a fixed setup. The binding is inflated from getLayoutId with the view's
 * lifecycle as owner, and once the view exists the hooks run in a set order. getActivityViewModel
 * returns view models scoped to the host activity, so the pages of one activity share the same
 * instance.
 */
package com.lanrotor.gpaysdk.view.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A cashier page: binds getLayoutId's layout, then runs initViewModel, init, initView and onClick
 * in that order. View models come from the host activity, so the page shares the cashier's.
 */
abstract class BaseVmFragment<VB : ViewDataBinding> : Fragment() {
    lateinit var binding: VB
    /**
     * Set in onAttach, so it can be used from onCreateView onward.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A subclass must override getLayoutId, because the null default throws here.
        binding = DataBindingUtil.inflate(inflater, getLayoutId()!!, container, false)
        // With the view's lifecycle as owner, LiveData bound in the layout stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is fetched first, so init and the later hooks can use it.
        initViewModel()
        init(savedInstanceState)
        initView()
        onClick()
    }

    open fun getLayoutId(): Int? = null

    abstract fun init(savedInstanceState: Bundle?)

    open fun initViewModel() {}

    open fun initView() {}

    open fun onClick() {}

    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T =
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))[modelClass]
}
