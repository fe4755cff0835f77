/*
 * Reports page start and end for every activity, given that this callback is registered with the
 * Application. On resume and on pause it builds a parameter map, adds the weex host activity's URL
 * under "indexUrl" when the activity is that type, and passes the activity's canonical class name
 * with the map to SWLogReportClient.instance. The weex host class is found by name through
 * reflection, so a missing class only means no URL is added.
 */
package com.jallaza.normelio.kit.log.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle

class PageLifecycleCallbacks : Application.ActivityLifecycleCallbacks{
    companion object{
        private const val KEY_NAME_INDEX_URL = "indexUrl"
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * The end report is built the same way as the start report in onActivityResumed, so the two
     * calls carry the same page name and params for one activity.
     */
    override fun onActivityPaused(activity: Activity) {
        val params = mutableMapOf<String,String?>()
        if (isWeexPage(activity)){
            params[KEY_NAME_INDEX_URL] = getWeexIndexPage(activity)
        }
        SWLogReportClient.instance.reportPageEnd(getPageName(activity),params)
    }

    /**
     * The canonical class name is null for anonymous or local activity classes, and that null is
     * passed on as the page name.
     */
    private fun getPageName(activity: Activity?):String?{
        return activity?.javaClass?.canonicalName
    }

    override fun onActivityResumed(activity: Activity) {
        val params = mutableMapOf<String,String?>()
        if (isWeexPage(activity)){
            params[KEY_NAME_INDEX_URL] = getWeexIndexPage(activity)
        }
        SWLogReportClient.instance.reportPageStart(getPageName(activity),params)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * When the host class is not on the classpath, Class.forName throws, the exception is
     * swallowed, and every activity counts as a non-weex page.
     */
    private fun isWeexPage(activity: Activity):Boolean{
        try {
            val clazz:Class<*> = Class.forName("com.jallaza.normelio.weex.core.activity.WeexHostActivity")
            return clazz.isInstance(activity)
        }catch (e:Exception){
        }
        return false
    }

    // Reads the private "weexUrl" field of the weex host activity via reflection
    private fun getWeexIndexPage(activity: Activity):String?{
        try {
            val clazz:Class<*> = Class.forName("com.jallaza.normelio.weex.core.activity.WeexHostActivity")
            val weexUrl = clazz.getDeclaredField("weexUrl")
            // Without this, get on the private field throws IllegalAccessException, which is
            // caught so the method returns null.
            weexUrl.isAccessible = true
            return weexUrl.get(activity) as String?
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

}
