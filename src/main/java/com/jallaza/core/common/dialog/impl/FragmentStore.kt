/*
 * Holds fragments in one shared map keyed by generated tags, so a fragment can be handed to an
 * activity by passing only its tag. A tag is the fixed prefix plus a 4-character random string,
 * regenerated until unused. Callers add a fragment, later find it, and remove it by tag or by
 * identity.
 */
package com.jallaza.core.common.dialog.impl

import androidx.fragment.app.Fragment
import com.jallaza.core.common.util.StringUtil

class FragmentStore private constructor() {
    private val mFragmentMap: HashMap<String, Fragment> = HashMap()

    /**
     * Recurses until it finds an unused tag; with only 4 random characters, retries grow more
     * likely as the map fills.
     */
    fun randomUniqueTag(): String {
        val genRandomStr = FRAGMENT_TAG_PREFIX + StringUtil.genRandomStr(FRAGMENT_TAG_LENGTH)
        return if (mFragmentMap.containsKey(genRandomStr)) {
            randomUniqueTag()
        } else {
            genRandomStr
        }
    }

    /**
     * Overwrites whatever fragment already holds this tag.
     */
    fun add(fragment: Fragment, tag: String) {
        mFragmentMap[tag] = fragment
    }


    /**
     * Returns null for a null fragment or one already present, so no second tag is created for it.
     */
    fun add(fragment: Fragment?): String? {
        var tag: String? = null
        if (fragment == null) {
            return null
        }
        if (!contains(fragment)) {
            tag = randomUniqueTag()
            mFragmentMap[tag] = fragment
        }
        return tag
    }

    fun remove(tag: String) {
        mFragmentMap.remove(tag)
    }

    /**
     * Matches by identity and removes only the first entry holding this fragment.
     */
    fun remove(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        val iterator = mFragmentMap.entries.iterator()
        while (iterator.hasNext()) {
            val fragmentEntry =
                iterator.next()
            if (fragmentEntry.value === fragment) {
                iterator.remove()
                return
            }
        }
    }

    /**
     * A null tag gives null without a map lookup.
     */
    fun find(tag: String?): Fragment? {
        if (tag == null) {
            return null
        }
        return mFragmentMap[tag]
    }

    operator fun contains(fragment: Fragment): Boolean {
        return mFragmentMap.containsValue(fragment)
    }

    companion object {

        private const val FRAGMENT_TAG_PREFIX = "energy.fragment.tag."
        private const val FRAGMENT_TAG_LENGTH = 4

        @JvmStatic
        val instance: FragmentStore = FragmentStore()
    }

}
