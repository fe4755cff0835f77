package com.jallaza.core.common.route

/**
 * 页面跳转数据类
 * @property url String? 页面路由
 * @property pageName String? 页面路由别名（配置，或者开发自定义）
 * @property timeStart Long? 开始访问时间
 */
data class PageRecord(
        val url: String?,
        val pageName: String?,
        var timeStart: Long? = null
)
