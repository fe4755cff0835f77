package com.jallaza.market.energy.common.dialog.impl

import android.content.Intent

import androidx.fragment.app.Fragment

import com.jallaza.market.energy.common.base.BaseActivity

internal class RxDialogActivity :BaseActivity() {

    private var dialogFragment:Fragment? = null
    private var tag:String? =null

    override fun afterCreate(){
        if(!parseIntent()) {
            finish()
            return
        }
        showDialog()
    }

    /**
     * False when there is no intent or no fragment stored under the tag extra. The activity then
     * finishes.
     */
    private fun parseIntent(): Boolean {
        val intent: Intent? = intent
        if(intent == null) return false
        tag = intent.getStringExtra("extra_name_dialog_fragment_tag")
        dialogFragment = FragmentStore.getInstance().find(tag)
        return dialogFragment != null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the fragment from the store so it is not held after this activity ends.
        if (!isChangingConfigurations) {
            FragmentStore.getInstance().remove(dialogFragment)
        }
    }

    private fun showDialog() {
        // After a configuration change the fragment manager restores an empty copy under the same
        // tag; it is dropped before its dialog exists, and the stored fragment is shown instead.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        supportFragmentManager.beginTransaction().run {
            add(dialogFragment!!, tag)
            show(dialogFragment!!)
            commitAllowingStateLoss()
        }
    }

    override fun getLayoutResId(): Int = -1

}
