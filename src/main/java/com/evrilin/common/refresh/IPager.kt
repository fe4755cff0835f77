/*
 * Declares the paging state a list screen exposes: initial and current page numbers, page size,
 * ways to advance or reset, and a first-page check.
 */
package com.evrilin.common.refresh

interface IPager {
    val initPageNum : Int
    val currentPageNum : Int
    /**
     * 获取pageSize
     */
    val pageSize : Int
    fun addPageNum()
    fun resetPageNum()
    /**
     * 根据[dataSize]自增pageNum
     * @param dataSize 当前页数据size
     */
    fun addPageNum(dataSize:Int)

    fun addPageNum(hasNextPage:Boolean)
    /**
     * 是否是首页
     */
    val isFirstPage : Boolean
}
