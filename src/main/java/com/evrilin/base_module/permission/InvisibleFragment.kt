/*
 * A Fragment that passes the result of a request started with HHPermissionUtil.REQ_CODE_PERMISSION
 * to the callback its host assigned. It always passes the value 3 and ignores resultCode and data.
 * Every other override calls super first and then reports the lifecycle or visibility change to
 * FragmentTrackHelper, so the tracker records page events for this fragment.
 */
package com.evrilin.base_module.permission

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evrilin.common.permission.HHPermissionUtil
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

/**
 * 非可见Fragment，用于处理没有回调接口的授权请求
 *
 */
class InvisibleFragment : Fragment() {
    /**
     * Assigned from outside. While it is null, a matching result is dropped without notice.
     */
    var callback: ((Int) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code fall through, so unrelated requests answered to this
        // fragment never reach the callback.
        if (requestCode == HHPermissionUtil.REQ_CODE_PERMISSION) {
            callback?.invoke(3)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this@InvisibleFragment, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this@InvisibleFragment)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this@InvisibleFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this@InvisibleFragment, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this@InvisibleFragment, isVisibleToUser)
    }
}
