package com.jallaza.core.common.route

/**
 * 页面访问计时与页面别名管理
 */
interface ISWPageTimer {
    /**
     * 注册页面访问协议
     * @param client IRouteDataClient
     * @return Boolean   true: 注册成功 false:  注册失败
     */
    fun injectRouteDataClient(client: IRouteDataClient?):Boolean

    /**
     * 删除页面访问协议
     * @param client IRouteDataClient
     * @return Boolean   true: 取消注册成功 false: 未注册、取消注册失败
     */
    fun cancelRouteDataClient(client: IRouteDataClient?):Boolean

    /**
     * 开始定时器
     * 【页面路由的 onResume  使用】
     * @param pageName String 页面别名
     * @return Boolean  true: start 成功， false: start 失败
     */
    fun start(pageName: String?):Boolean

    /**
     * 结束定时器
     * 【页面路由的 onPause  使用】
     * @return Boolean   true: 结束成功 false: 结束失败
     */
    fun end():Boolean


    /**
     * 添加"页面别名"字典项
     * @param url String 页面类名
     * @param pageName String 页面命名（别名）
     * @return Boolean   true: 成功注册页面 false: 注册失败
     */
    fun addPageEntry(url:String, pageName:String?): Boolean


    /**
     * 添加"页面别名"字典项
     * @param pageEntries List<Pair<String, String>?> 页面数据集合[<页面类名,页面命名>]
     * @return Boolean   true: 成功注册页面 false: 注册失败
     */
    fun addPageEntries(pageEntries:List<Pair<String, String>>): Boolean


    /**
     * 删除页面别名
     * @param url String 页面类名
     * @return Boolean  true: 删除成功, false: 删除失败
     */
    fun removePageEntry(url:String): Boolean


    /**
     * 批量删除页面别名
     * @param urls List<String> 页面类名
     * @return Boolean  true: 删除成功, false: 删除失败
     */
    fun removePageEntries(urls:List<String>): Boolean


    /**
     * 获取"页面别名"字典项
     * @param url String  页面类名
     * @return String 页面命名（别名）
     */
    fun getPageName(url:String?): String?


    /**
     * 获取routeMeta 对象
     * @param code String
     */
    fun getRouteMeta(code:String?): RouteMeta?


}
