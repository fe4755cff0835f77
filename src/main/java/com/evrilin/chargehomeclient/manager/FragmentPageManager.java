/*
 * Keeps one FragmentManager and a list of fragments so that one container can switch pages by
 * hiding the current fragment and then showing or adding the next. getSupportManager must run
 * before the other methods, because each transaction method returns early while no FragmentManager
 * is held. Fragments are matched by class simple name, so the list keeps at most one instance per
 * name, and showFragment reuses the stored one. destroyFragment removes every stored fragment and
 * drops the FragmentManager, so a later getSupportManager can bind to a new activity.
 */
package com.evrilin.chargehomeclient.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normelio.basework.base.BaseActivity;
import com.normelio.basework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageManager {

    private FragmentManager mFragmentManager;

    private List<BaseFragment> fragmentList = new ArrayList<>();

    private BaseFragment curFragment;

    private FragmentPageManager() {
    }

    private static FragmentPageManager manager;

    public static FragmentPageManager getInstance() {
        if (manager == null) {
            synchronized (FragmentPageManager.class) {
                if (manager == null) {
                    manager = new FragmentPageManager();
                }
            }
        }
        return manager;
    }

    public void getSupportManager(BaseActivity activity) {
        if (mFragmentManager == null) {
            mFragmentManager = activity.getSupportFragmentManager();
        }
    }

    public void addFragment(BaseFragment fragment) {
        boolean have = false;
        for (BaseFragment baseFragment : fragmentList) {
            // A fragment whose class simple name is already listed is not added, even when it is a
            // different instance.
            if (TextUtils.equals(baseFragment.getClass().getSimpleName(), fragment.getClass().getSimpleName())) {
                have = true;
                break;
            }
        }
        if (!have) {
            fragmentList.add(fragment);
        }
    }

    public BaseFragment checkFragmentContain(BaseFragment fragment) {
        for (BaseFragment baseFragment : fragmentList) {
            if (TextUtils.equals(baseFragment.getClass().getSimpleName(), fragment.getClass().getSimpleName())) {
                return baseFragment;
            }
        }
        // With no match the argument itself is returned, so callers always get a fragment to show.
        return fragment;
    }

    public BaseFragment getCurFragment() {
        return curFragment;
    }

    public void showFragment(int id, BaseFragment fragment) {
        if (mFragmentManager == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Swapping in the stored instance means a page shown before is revealed with its state,
        // instead of a fresh copy being added.
        fragment = checkFragmentContain(fragment);
        if (curFragment != null) {
            transaction.hide(curFragment);
        }
        // isAdded decides between show and add, so a fragment is placed into container id only the
        // first time it is shown.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(id, fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state was
        // saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
        curFragment = fragment;
        addFragment(fragment);
    }

    public void hideCurFragment() {
        if (mFragmentManager == null || curFragment == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // curFragment is kept, so a later showFragment still hides it and getCurFragment still
        // returns it.
        transaction.hide(curFragment);
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(BaseFragment fragment) {
        if (mFragmentManager == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        for (BaseFragment baseFragmentTem : fragmentList) {
            if (TextUtils.equals(baseFragmentTem.getClass().getSimpleName(), fragment.getClass().getSimpleName())) {
                fragmentList.remove(baseFragmentTem);
                // Breaking right after the removal keeps the for-each loop from going on over a
                // list it has just changed.
                break;
            }
        }
    }

    public void destroyFragment() {
        if (mFragmentManager == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (BaseFragment fragment : fragmentList) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragmentList.clear();
        curFragment = null;
        mFragmentManager = null;
    }
}
