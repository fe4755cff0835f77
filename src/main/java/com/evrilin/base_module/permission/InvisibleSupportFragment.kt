/*
 * The androidx Fragment version of InvisibleFragment, for hosts built on the support fragment
 * stack. When a result arrives for HHPermissionUtil.REQ_CODE_PERMISSION, it calls the assigned
 * callback with 3 and ignores resultCode and data. The lifecycle and visibility overrides call
 * super and then forward the same event to FragmentTrackHelper, so the tracker sees this fragment
 * like any other page.
 */
package com.evrilin.base_module.permission

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.evrilin.common.permission.HHPermissionUtil
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

/**
 * 非可见Fragment，用于处理没有回调接口的授权请求
 *
 */
class InvisibleSupportFragment : Fragment() {
    /**
     * The host may leave this null. A matching result then reaches no one.
     */
    var callback: ((Int) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 其他权限申请
        if (requestCode == HHPermissionUtil.REQ_CODE_PERMISSION) {
            // The value passed is fixed at 3 whatever resultCode was. Any other request code is
            // ignored here.
            callback?.invoke(3)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(
            this@InvisibleSupportFragment,
            hidden
        )
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this@InvisibleSupportFragment)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this@InvisibleSupportFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(
            this@InvisibleSupportFragment,
            view,
            savedInstanceState
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(
            this@InvisibleSupportFragment,
            isVisibleToUser
        )
    }
}
