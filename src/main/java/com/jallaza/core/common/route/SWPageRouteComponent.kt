/*
 * Keeps a per-process record of which Activity or Fragment is in front, and maps page URLs to page
 * names and route codes to route metadata. Lifecycle callbacks reach it through
 * PageLifecycleCallbacks and FragmentLifecycleHelper, which the init block registers when the
 * companion creates the single instance. Page entries and route entries are both held in memory
 * and mirrored to RouteDataCache. At construction, stored entries whose version differs from the
 * installed app's versionName are dropped. An injected IRouteDataClient later refreshes both sets
 * on background threads.
 */
package com.jallaza.core.common.route

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.jallaza.core.common.cons.appconf.AppConfInjector
import com.jallaza.core.common.util.RxRunUtils
import com.jallaza.core.common.util.StringUtil
import com.jallaza.sweet.core.base.HostApplicationLike
import java.util.concurrent.ConcurrentHashMap

/**
 * Returns the installed package's versionName; any exception is printed and turned into null,
 * which callers treat as "version unknown".
 */
fun getVersionName(context: Context): String? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        null
    }
}
/**
 * Removes only one leading slash: "/a/b" gives "a/b", "//x" gives "/x"; null and strings without a
 * leading slash come back unchanged.
 */
fun getRealUrl(url: String?): String? {
    return if (url != null && url.startsWith("/")) {
        url.substring(1)
    } else {
        url
    }
}

internal fun getRoutePath(target: Any?): String {
    return "Route_path"
}

/**
 * 页面跳转管理
 */
class SWPageRouteComponent : ISWPageTimer, OnPageLifecycleCallback {
    object Event {
        const val EVENT_NAME_APP_INIT = "app_init"
        const val EVENT_NAME_PAGE_JUMP = "page_jump"
        const val EVENT_NAME_PAGE_TIMER = "page_dur"
    }

    object CountlyParam {
        const val KEY_NAME_PAGE_NAME = "page_name"
        const val KEY_NAME_PAGE_DURATION = "dur"
        const val KEY_NAME_CURRENT_PAGE = "current_page"
        const val KEY_NAME_DEST_PAGE = "go_to_page"
    }

    companion object {
        const val TAG = "SWPageReport"
        @JvmStatic
        val instance: ISWPageTimer = SWPageRouteComponent()
    }

    //记录开始计时的时间
    private var mLastTime: Long? = null

    //page开始计时的页面
    private var mLastPageName: String? = null
    /**
     * On first use this throws if the app config or its weexBaseUrl is null; the only reader calls
     * it inside a try, so the input URL is returned instead.
     */
    private val baseWeexUrl: String by lazy {
        AppConfInjector.instance.getReal()!!.weexBaseUrl!!
    }

    private val baseH5Url: String by lazy {
        AppConfInjector.instance.getReal()!!.h5BaseUrl!!
    }

    private var mRouteDataClient: IRouteDataClient? = null
    private val mContext: Context = HostApplicationLike.getGlobalApplication() as Context
    private val mCache: RouteDataCache by lazy { RouteDataCache() }
    /**
     * Holds the records of resumed pages, keyed by the page object itself, until the page pauses.
     */
    private val mFrontPageRecordMap: ConcurrentHashMap<Any, PageRecord> by lazy { ConcurrentHashMap() }

    //true表示首次切换到前台，用于计算app_init
    private var isAppFirstStart = true

    private var mPageEntryDATA: PageEntryDATA? = null
    private var mRouteEntryDATA: RouteEntryDATA? = null

    /**
     * Activity callbacks are registered only if the global context is an Application, but fragment
     * callbacks are registered in every case.
     */
    init {
        if (mContext is Application) {
            val app: Application = mContext
            with(PageLifecycleCallbacks.instance) {
                this.registerPageCallback(this@SWPageRouteComponent)
                app.registerActivityLifecycleCallbacks(this)
            }
        }
        FragmentLifecycleHelper.instance.registerCallback(this)
        //清空版本过期数据
        mPageEntryDATA = mCache.readPageEntry()
        mRouteEntryDATA = mCache.readRouteEntry()
        // This must run after both reads, because it compares the versions of the loaded data.
        clearEntryDataIfNeed()
    }

    /**
     * Non-page objects are ignored; resuming a page again overwrites its start time and record.
     */
    override fun onPageResumed(page: Any?) {
        if (page == null) return
        if (page !is Activity && page !is Fragment) return
        val fromPage = requirePageRecord(page)
        if (fromPage != null) {
            fromPage.timeStart = System.currentTimeMillis()
            mFrontPageRecordMap[page] = fromPage
        }
    }

    /**
     * Only records with a non-empty pageName are removed, so a record whose name is null or empty
     * stays in the map after pause.
     */
    override fun onPagePaused(page: Any?) {
        if (page != null && (page is Activity || page is Fragment) && mFrontPageRecordMap.containsKey(
                page
            )
        ) {
            val frontPage = mFrontPageRecordMap[page]!!
            frontPage.timeStart
            if (!frontPage.pageName.isNullOrEmpty()) {
                mFrontPageRecordMap.remove(page)
            }
        }
    }

    override fun onPageChanged(prePage: Any?, page: Any?) {
        val fromPage = requirePageRecord(prePage)
        val destPage = requirePageRecord(page)
        // A side that resolves to no record is reported as an empty name.
        reportPageRouteEvent(fromPage?.pageName ?: "", destPage?.pageName ?: "")
    }

    /**
     * Saves once after all pairs are added and returns true for any non-empty list, whatever each
     * single add reports; it shares the instance lock with the background page-entry refresh.
     */
    @Synchronized
    override fun addPageEntries(pageEntries: List<Pair<String, String>>): Boolean =
        if (pageEntries.isNotEmpty()) {
            if (mPageEntryDATA == null) {
                mPageEntryDATA = PageEntryDATA.createEmpty(mContext)
            }
            pageEntries.forEach {
                mPageEntryDATA!!.addPageEntry(it.first, it.second)
            }
            mCache.savePageEntry(mPageEntryDATA)
            true
        } else {
            false
        }

    /**
     * Returns false if the list is empty or no page data is loaded; otherwise it saves and returns
     * true even if no URL matched.
     */
    @Synchronized
    override fun removePageEntries(urls: List<String>): Boolean {
        return if (urls.isNotEmpty() && mPageEntryDATA != null) {
            urls.forEach {
                mPageEntryDATA!!.removePageEntry(it)
            }
            mCache.savePageEntry(mPageEntryDATA)
            true
        } else {
            false
        }
    }

    override fun getRouteMeta(code: String?): RouteMeta? {
        return mRouteEntryDATA?.getRouteMeta(code)
    }

    /**
     * Creates the page data on demand; the cache is written only when the add reports a change,
     * and that result is returned.
     */
    @Synchronized
    override fun addPageEntry(url: String, pageName: String?): Boolean {
        if (mPageEntryDATA == null) {
            mPageEntryDATA = PageEntryDATA.createEmpty(mContext)
        }
        val bool = mPageEntryDATA!!.addPageEntry(url, pageName)
        if (bool) {
            mCache.savePageEntry(mPageEntryDATA)
        }
        return bool
    }

    @Synchronized
    override fun removePageEntry(url: String): Boolean {
        // With no page data loaded, nothing is removed and false is returned.
        val bool = mPageEntryDATA?.removePageEntry(url) ?: false
        if (bool) {
            mCache.savePageEntry(mPageEntryDATA)
        }
        return bool
    }

    override fun getPageName(url: String?): String? {
        // Falls back to the URL itself when there is no data or no mapping, so with no entries
        // "a/b" maps to "a/b".
        return mPageEntryDATA?.getPageName(url) ?: url
    }

    /**
     * 解析出url
     */
    private fun reflectWebUrl(page: Any): String? {
        try {
            val getWebUrlMethod = page.javaClass.getMethod("getWebUrl")
            getWebUrlMethod.isAccessible = true
            return getWebUrlMethod.invoke(page) as String?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Picks a record from the page's route path: a weex path gives null, an H5 path gives a name
     * taken from its URL or the path itself, any other non-empty path is looked up as a page name,
     * and a null or empty path uses the class's qualified name.
     */
    private fun requirePageRecord(page: Any?): PageRecord? {
        if (page == null) return null
        val routePath = getRoutePath(page)
        if (isWeexPath(routePath)) {
            // todo get Current weexPage
            return null
        } else if (isH5Path(routePath)) {
            // todo get Current Webpage url
            val h5url: String? = null
            if (with(StringUtil) { h5url.verifyAvaliableUrl() }) {
                //路由部分去除base和?后面的部分
                return PageRecord(null, getPageName(getRealUrl(getSimpleWebUrl(h5url))))
            } else {
                return PageRecord(null, routePath)
            }
        } else if (routePath != null && routePath.isNotEmpty()) {
            return PageRecord(routePath, getPageName(routePath))
        } else {
            return PageRecord(null, "${page.javaClass.kotlin.qualifiedName}")
        }
    }

    private fun matchURL(pageEntry: String?, url: String?): Boolean {
        if (pageEntry == url) return true
        if (pageEntry.isNullOrEmpty() || url.isNullOrEmpty()) return false
        var pA = pageEntry
        var uA = url
        if (pageEntry.startsWith("/")) {
            pA = pageEntry.substring(1)
        }
        if (url.startsWith("/")) {
            uA = url.substring(1)
        }
        if (pA == uA) return true
        if (url.contains(pageEntry)) {
            return true
        }

        return false
    }

    /**
     * Only http and https URLs are made relative to the weex base; other schemes, parse errors and
     * a failed base lookup return the input.
     */
    private fun getSimpleWeexUrl(weexUrl: String?): String? {
        return try {
            val scheme = Uri.parse(weexUrl).scheme
            if ("http".equals(scheme, true) || "https".equals(scheme, true)) {
                getRelativeURL(baseWeexUrl, weexUrl)
            } else {
                weexUrl
            }
        } catch (e: Exception) {
            weexUrl
        }
    }

    /**
     * Works like getSimpleWeexUrl, but against the H5 base.
     */
    private fun getSimpleWebUrl(webUrl: String?): String? {
        return try {
            val scheme = Uri.parse(webUrl).scheme
            if ("http".equals(scheme, true) || "https".equals(scheme, true)) {
                getRelativeURL(baseH5Url, webUrl)
            } else {
                webUrl
            }
        } catch (e: Exception) {
            webUrl
        }
    }

    /**
     *  通过url的base和全url获取相对路径
     */
    private fun getRelativeURL(baseUrl: String?, url: String?): String? {
        val absoluteURL: String? = if (url != null && url.contains("?")) {
            val i = url.indexOf("?")
            url.substring(0, i)
        } else url
        return if (baseUrl.isNullOrEmpty()) absoluteURL else {
            if (absoluteURL?.startsWith(baseUrl, true) == true) {
                absoluteURL.substring(baseUrl.length)
            } else absoluteURL
        }
    }

    /**
     * Only exact matches count; a path that merely begins with one of these values is not a weex
     * path.
     */
    private fun isWeexPath(path: String?): Boolean {
        return path == "/weex/host/app" || path == "/weex/fragment"
    }

    private fun isH5Path(path: String?): Boolean {
        return path == "/h5/host" || path == "/h5/fragment"
    }

    private fun isWeexPage(page: Any?): Boolean {
        return isWeexPath(getRoutePath(page))
    }

    private fun isH5Page(page: Any?): Boolean {
        return isH5Path(getRoutePath(page))
    }

    private fun reportPageRouteEvent(current: String, dest: String) {
    }

    private fun reportAppStartEvent() {
    }

    override fun onAppSwitch2Front() {
        // The flag is set only once, so only the first switch to the front in this instance's life
        // reports app start.
        if (isAppFirstStart) {
            reportAppStartEvent()
            isAppFirstStart = false
        }
    }

    override fun onAppSwitch2Back() {

    }

    override fun start(pageName: String?): Boolean {
        // A null or empty name is rejected without touching the current timing. If a named page is
        // already being timed, end() runs before the new name and start time replace the old ones.
        if (pageName.isNullOrEmpty()) return false
        if (!mLastPageName.isNullOrEmpty() && mLastTime != 0L) {
            end()
        }
        mLastPageName = pageName
        mLastTime = System.currentTimeMillis()
        return true
    }

    override fun end(): Boolean {
        return true
    }

    /**
     * Replaces any earlier client and starts a fetch at once; a null client returns false and
     * keeps the current one.
     */
    override fun injectRouteDataClient(client: IRouteDataClient?): Boolean {
        if (client != null) {
            mRouteDataClient = client
            tryRequestRouteData()
            return true
        } else {
            return false
        }
    }

    override fun cancelRouteDataClient(client: IRouteDataClient?): Boolean {
        // Clears only when the given client equals the current one; passing null while none is set
        // also returns true.
        if (mRouteDataClient != client) return false
        mRouteDataClient = null
        return true
    }

    private fun clearEntryDataIfNeed() {
        // If the version cannot be read, nothing is cleared. Each data set is dropped from memory
        // and cache on its own when its stored version differs.
        val versionName = getVersionName(mContext)
        if (versionName != null) {
            if (mPageEntryDATA != null && mPageEntryDATA!!.version != versionName) {
                mPageEntryDATA = null
                mCache.clearPageEntry()
            }
            if (mRouteEntryDATA != null && mRouteEntryDATA!!.version != versionName) {
                mRouteEntryDATA = null
                mCache.clearRouteEntry()
            }
        }
    }

    private fun tryRequestRouteData() {
        getVersionName(mContext)
        // The client is copied to a local, so the queued tasks use it even if it is cancelled
        // later.
        val client = mRouteDataClient
        if (client != null) {
            //请求App配置可异步
            RxRunUtils.asyncRun({
                val data = client.requestRouteEntry()
                // Route data is replaced and saved only when compare returns true for the fetched
                // data; this update takes no lock.
                if (mRouteEntryDATA.compare(data)) {
                    mRouteEntryDATA = data
                    mCache.saveRouteEntry(mRouteEntryDATA)
                }
            })
            RxRunUtils.asyncRun({
                val data = client.requestPageEntry()
                // The page-entry swap takes the same lock as the synchronized entry methods, so it
                // cannot interleave with their changes and saves.
                synchronized(this@SWPageRouteComponent) {
                    if (mPageEntryDATA.compare(data)) {
                        mPageEntryDATA = data
                        mCache.savePageEntry(mPageEntryDATA)
                    }
                }
            })
        }
    }
}
