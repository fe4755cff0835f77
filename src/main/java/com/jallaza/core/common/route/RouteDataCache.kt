/*
 * Keeps two payloads, the route entry and the page entry, under fixed keys in one PrefsManager
 * store. Each one has a save, a read and a clear method. Saving null deletes the key instead of
 * writing, so a later read falls back to its null default.
 */
package com.jallaza.core.common.route

import com.jallaza.core.common.prefs.PrefsManager
import com.jallaza.core.common.protect.LDPProtect

/**
 * 缓存主页路由协议数据和页面布局数据
 */
class RouteDataCache {
    companion object {
        private const val PREF_NAME_ROUTE_DATA = "sw_page_route"//路由数据缓存文件名
        private const val KEY_NAME_ROUTE_ENTRY = "route_entry"//主页路由协议数据
        private const val KEY_NAME_PAGE_ENTRY = "page_entry"//主页页面布局数据
    }

    /**
     * Opened lazily, on the first save, read or clear.
     */
    private val mRoutePrefs: PrefsManager by lazy { PrefsManager(PREF_NAME_ROUTE_DATA) }

    @LDPProtect
    fun saveRouteEntry(data: RouteEntryDATA?): Boolean {
        if (data == null) {
            return clearRouteEntry()
        }
        return mRoutePrefs.save(KEY_NAME_ROUTE_ENTRY, data)
    }

    @LDPProtect
    fun readRouteEntry(): RouteEntryDATA? {
        return mRoutePrefs.parse(KEY_NAME_ROUTE_ENTRY, RouteEntryDATA::class, null)
    }

    @LDPProtect
    fun clearRouteEntry(): Boolean {
        return mRoutePrefs.remove(KEY_NAME_ROUTE_ENTRY)
    }

    @LDPProtect
    fun savePageEntry(data: PageEntryDATA?): Boolean {
        if (data == null) {
            return clearPageEntry()
        }
        return mRoutePrefs.save(KEY_NAME_PAGE_ENTRY, data)
    }

    @LDPProtect
    fun readPageEntry(): PageEntryDATA? {
        return mRoutePrefs.parse(KEY_NAME_PAGE_ENTRY, PageEntryDATA::class, null)
    }

    @LDPProtect
    fun clearPageEntry(): Boolean {
        return mRoutePrefs.remove(KEY_NAME_PAGE_ENTRY)
    }

}
