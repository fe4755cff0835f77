package com.jallaza.core.common.route

import android.content.Context

/**
 * 页面别名配置
 * @property viewNameMap MutableMap<String, String>?
 * @constructor
 */
class PageEntryDATA : BaseEntryDATA(){
    companion object{

        /**
         * 创建空配置
         * @param context Context
         * @return PageEntryDATA
         */
        fun createEmpty(context: Context): PageEntryDATA {
            return PageEntryDATA().also {
                it.version = getVersionName(context)
                it.updateTime="0"
            }
        }

    }

    /**
     * 页面命名（别名）
     */
    var viewNameMap: MutableMap<String, String>? = null

    /**
     * 根据 url 查询 view 名称
     * @param url String?
     * @return String?
     */
    fun getPageName(url: String?): String? {
        // Returns null when the map is null or empty, or the url has no entry. Null urls are never
        // stored.
        return if(viewNameMap.isNullOrEmpty()){
            null
        }else{
            viewNameMap!![url]
        }
    }

    /**
     * 确保初始化完成
     */
    private fun ensureMap(){
        // The map is created on the first add, so a config that never gets an entry keeps it null.
        if(viewNameMap== null){
            viewNameMap= mutableMapOf()
        }
    }

    /**
     * 添加"页面别名"字典项
     * @param url String? 页面类名
     * @param pageName String? 页面命名（别名）
     * @return Boolean   true: 成功注册页面 false: 缺少必要的参数
     */
    fun addPageEntry(url:String?, pageName:String?):Boolean{
        // Empty urls or names are rejected. An existing url has its name overwritten.
        if(url.isNullOrEmpty() || pageName.isNullOrEmpty()){
            return false
        }
        ensureMap()
        viewNameMap!![url] = pageName
        return true
    }


    /**
     * 删除"页面别名"字典项
     * @param url String? 页面类名
     * @return Boolean   true: 删除成功 false: 删除失败（参数不存在、参数为空）
     */
    fun removePageEntry(url: String?):Boolean {
        if(url.isNullOrEmpty()){
            return false
        }
        return if(viewNameMap.isNullOrEmpty()){
            false
        }else{
            // Returns true only when the url was present and has been removed.
            if(viewNameMap!!.containsKey(url)){
                viewNameMap!!.remove(url)
                true
            }else{
                false
            }
        }
    }

}
