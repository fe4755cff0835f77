package com.lanrotor.gpaysdk.utils

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * A cashier page recreated by the system (process death) comes back without its fragments' state,
 * which holds live objects that can't be restored: the saved fragment state (kept in the activity's
 * saved-state registry) is dropped so the page builds its fragments anew.
 */
object PayFragmentStateFix {
    fun fixState(activity: FragmentActivity, savedInstanceState: Bundle?) {
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
    }
}
