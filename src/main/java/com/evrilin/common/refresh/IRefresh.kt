package com.evrilin.common.refresh

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface IRefresh<Item> : IPager {
    val adapter: BaseQuickAdapter<Item, BaseViewHolder>

    /**
     * @param hasNextPage 是否有下一页
     * @param list        当前列表
     * 分页的数据处理进行自动分页
     */
    fun  handleData(hasNextPage: Boolean,list : Collection<Item>) : Unit{
        // The next-page flag also serves as shouldSetEnableLoadMore, so load-more is only switched
        // when another page exists.
        handleData(hasNextPage,hasNextPage,list)
    }

    /**
     * @param shouldSetEnableLoadMore  是否设置上拉加载更多
     * @param hasNextPage 是否有下一页
     * @param list        当前列表
     * 分页的数据处理进行自动分页
     */
    fun handleData(shouldSetEnableLoadMore :Boolean, hasNextPage: Boolean, list : Collection<Item>): Unit {
        // isFirstPage is read before the page number advances, so the branch below and the success
        // flag see the state of the page just loaded.
        val firstPage = isFirstPage
        this.addPageNum()
        if (firstPage) {
            this.adapter.setNewData(list as MutableList<Item>?)
        } else {
            this.adapter.addData(list as MutableList<Item>)
        }
        if (shouldSetEnableLoadMore) {
            this.adapter.loadMoreModule.isEnableLoadMore = hasNextPage
        }
        this.finishRefreshOrLoadMore(firstPage, hasNextPage)
    }

    /**
     * 完成刷新或加载更多
     * @param hasNextPage Boolean 还有下一页
     */
    fun finishRefreshOrLoadMore(success:Boolean, hasNextPage:Boolean)

    /**
     * 完成刷新或加载加更多
     */
    fun finishRefreshOrLoadMore(success:Boolean):Unit{
        // For example, with pageSize 10, currentPageNum 2 and 15 items, 15 >= 20 gives false.
        finishRefreshOrLoadMore(success,hasNextPage = size() >= currentPageNum * pageSize)
    }

    /**
     * 获取adapter的数据size
     */
    fun size()=adapter.data.size
}
