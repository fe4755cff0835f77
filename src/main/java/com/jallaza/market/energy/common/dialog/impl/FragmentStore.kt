/*
 * Process-wide singleton that maps string tags to Fragment instances, so a fragment can be passed
 * to another component by tag alone. add without a tag generates a prefixed random tag and refuses
 * fragments that are already stored. Lookups and removals work by tag or by instance, on a plain
 * HashMap with no locking.
 */
package com.jallaza.market.energy.common.dialog.impl

import androidx.fragment.app.Fragment

import com.jallaza.market.energy.common.util.StringUtil

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * @des:Fragment的全局储存管理
 **/
class FragmentStore private constructor(){
    companion object{
        @JvmStatic
        private val instance = FragmentStore()
        @JvmStatic
        fun getInstance() = instance
        private const val FRAGMENT_TAG_PREFIX = "energy.fragment.tag."
        private const val FRAGMENT_TAG_LENGTH:Int = 4
    }

    private val mFragmentMap: HashMap<String, Fragment> = HashMap()

    /**
     * @生成一个全局唯一的Fragment Tag
     */
    fun randomUniqueTag(): String = (FRAGMENT_TAG_PREFIX + StringUtil.genRandomStr(FRAGMENT_TAG_LENGTH)).let {
        // Recurses until an unused key comes up.
        if(mFragmentMap.containsKey(it)) randomUniqueTag() else it
    }

    fun add(fragment: Fragment,tag: String) {
        mFragmentMap[tag] = fragment
    }

    @JvmOverloads
    fun add(fragment: Fragment?):String?{
        if(fragment == null) return null
        if(!contains(fragment)) {
            return randomUniqueTag().also {
                mFragmentMap[it] = fragment
            }
        }
        // Null means the fragment was null or was already stored; its existing tag is not
        // returned.
        return null
    }


    fun remove(tag:String) {
        mFragmentMap.remove(tag)
    }

    fun remove(fragment: Fragment?) {
        if(fragment == null) return
        val iterator = mFragmentMap.iterator();
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value === fragment) {
                iterator.remove()
                // Stops at the first match, so a fragment stored under two tags through
                // add(fragment, tag) keeps its other entry.
                break
            }
        }
    }

    fun find(tag: String?): Fragment? {
        return tag?.let { mFragmentMap[it] }
    }


    fun contains(fragment: Fragment): Boolean = mFragmentMap.containsValue(fragment)
}
