/*
 * Keeps a process-wide map from generated string tags to live Fragment objects, so a fragment can
 * be handed to an activity as a plain string extra. add(Fragment) draws a tag of a fixed prefix
 * plus FRAGMENT_TAG_LENGTH random characters and stores the fragment only if it is not already
 * present. find resolves a tag, and the remove methods drop entries by tag or by fragment
 * reference.
 */
package com.jallaza.sweet.lib.common.dialog.fragment;

import androidx.fragment.app.Fragment;

import com.jallaza.sweet.lib.common.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FragmentStore {

    private static final String FRAGMENT_TAG_PREFIX = "sweet.fragment.tag.";
    public static final int FRAGMENT_TAG_LENGTH = 4;

    private HashMap<String, Fragment> mFragmentMap = new HashMap<>();

    private static class InnerClass {
        private static FragmentStore sInstance = new FragmentStore();
    }

    public static FragmentStore getInstance() {
        return InnerClass.sInstance;
    }

    /**
     * Recurses until the drawn tag is not already a key, so a returned tag never collides with a
     * stored one at the time of the call.
     */
    public String randomUniqueTag() {
        String tag = FragmentStore.FRAGMENT_TAG_PREFIX +
                StringUtil.genRandomStr(FRAGMENT_TAG_LENGTH);
        if (mFragmentMap.containsKey(tag)) {
            return randomUniqueTag();
        }
        return tag;
    }

    /**
     * Overwrites any fragment already under this tag and does not check whether the fragment is
     * stored elsewhere.
     */
    public void add(Fragment fragment, String tag) {
        mFragmentMap.put(tag, fragment);
    }

    /**
     * 将{@link Fragment}对象存放到集合中，同时返回一个唯一的标记
     * 如果该{@link Fragment}已存放到集合中，则不做操作，返回{@code null}
     *
     * @param fragment {@link Fragment}
     * @return 将{@link Fragment}对象存放到集合中后返回的唯一标记，若fragment已存放到集合中，则不做操作，返回 {@code null}
     */
    public String add(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        String tag = null;
        // Presence is tested with containsValue, i.e. equals; a fragment already stored yields
        // null rather than a second tag.
        if (!contains(fragment)) {
            tag = randomUniqueTag();
            mFragmentMap.put(tag, fragment);
        }
        return tag;
    }

    public void remove(String tag) {
        mFragmentMap.remove(tag);
    }

    public void remove(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Matches by reference and stops at the first entry found, so only one tag is removed per
        // call.
        for (Iterator<Map.Entry<String, Fragment>> it = mFragmentMap.entrySet().iterator(); it.hasNext();) {
            if (it.next().getValue() == fragment) {
                it.remove();
                return;
            }
        }
    }

    public Fragment find(String tag) {
        return mFragmentMap.get(tag);
    }

    public boolean contains(Fragment fragment) {
        return mFragmentMap.containsValue(fragment);
    }

}
