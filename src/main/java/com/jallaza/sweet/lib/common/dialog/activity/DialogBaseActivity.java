/*
 * Hosts a single dialog fragment handed over by tag. onCreate reads the tag extra, fetches the
 * fragment from FragmentStore and adds it to this activity's fragment manager under the same tag,
 * or finishes at once if nothing is found. RxDialogFragment.onDismiss finishes this activity, and
 * onDestroy then drops the fragment from the store, except during a configuration change, when the
 * recreated activity must find the same instance again.
 */
package com.jallaza.sweet.lib.common.dialog.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jallaza.sweet.lib.common.dialog.fragment.FragmentStore;

public class DialogBaseActivity extends AppCompatActivity {

    public static final String KEY_NAME_FRAGMENT_TAG = "key_fragment_tag";

    private DialogFragment mFragment;
    private FragmentManager mFragmentManager;
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!parseIntent()) {
            finish();
            return;
        }
        showDialogFragment();
    }

    /**
     * Returns false when there is no intent or no stored fragment; a missing extra gives a null
     * tag, which finds nothing.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTag = intent.getStringExtra(KEY_NAME_FRAGMENT_TAG);
            // The stored fragment must be a DialogFragment; any other Fragment type throws
            // ClassCastException here.
            mFragment = (DialogFragment) FragmentStore.getInstance().find(mTag);
            return mFragment != null;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // During a rotation the entry is kept so the recreated activity's parseIntent still
        // resolves the tag.
        if (!isChangingConfigurations()) {
            FragmentStore.getInstance().remove(mFragment);
        }
    }

    private void showDialogFragment() {
        mFragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores an empty copy under the same
        // tag; it is dropped before its dialog exists, and the stored fragment is shown instead.
        Fragment restored = mFragmentManager.findFragmentByTag(mTag);
        if (restored != null) {
            mFragmentManager.beginTransaction().remove(restored).commitNow();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(mFragment, mTag);
        fragmentTransaction.show(mFragment);
        // Commits even if the activity state was already saved, instead of throwing
        // IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
