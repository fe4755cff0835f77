package com.jallaza.sweet.lib.common.dialog.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jallaza.sweet.lib.common.dialog.fragment.FragmentStore;

/**
 * Transparent host whose only job is to attach the stored dialog fragment named by the intent
 * extra.
 */
public class DialogBaseActivity extends AppCompatActivity {

    public static final String KEY_NAME_FRAGMENT_TAG = "key_fragment_tag";

    private DialogFragment mFragment;
    private FragmentManager mFragmentManager;
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes when the tag is missing or no longer in FragmentStore. The store lives only in
        // memory, so a recreated process finds nothing.
        if (!parseIntent()) {
            finish();
            return;
        }
        showDialogFragment();
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTag = intent.getStringExtra(KEY_NAME_FRAGMENT_TAG);
            mFragment = (DialogFragment) FragmentStore.getInstance().find(mTag);
            return mFragment != null;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the store's reference once the host is gone. mFragment is null when parseIntent
        // failed, which remove ignores.
        FragmentStore.getInstance().remove(mFragment);
    }

    private void showDialogFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(mFragment, mTag);
        fragmentTransaction.show(mFragment);
        // Allows the commit after state has been saved instead of throwing; the add may then be
        // lost.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
