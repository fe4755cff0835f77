package com.jallaza.core.common.dialog.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * RxDialogFragment 载体
 */
class RxDialogActivity : AppCompatActivity() {

    private var dialogFragment: Fragment? = null
    private var tag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes at once when the tag is missing or no longer maps to a stored fragment.
        if (!this.parseIntent()) {
            finish()
            return
        }
        // show dialog
        this.showDialog()
    }

    private fun parseIntent(): Boolean {
        intent ?: return false
        tag = intent.getStringExtra("extra_name_dialog_fragment_tag")
        dialogFragment = FragmentStore.instance.find(tag)
        return dialogFragment != null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the store entry so the fragment is not kept after this activity is gone.
        if (!isChangingConfigurations) {
            FragmentStore.instance.remove(dialogFragment)
        }
    }

    private fun showDialog() {
        // After a configuration change the fragment manager restores an empty copy under the same
        // tag; it is dropped before its dialog exists, and the stored fragment is shown instead.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(dialogFragment!!, tag)
        fragmentTransaction.show(dialogFragment!!)
        // Allows state loss, so the commit does not throw if the activity state is already saved.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
