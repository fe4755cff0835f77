/*
 * Shows sort options as selectable text rows and keeps one selected by remembering the last
 * clicked position in mLastIndex. A click on a different row flips the isSelected flag of both the
 * old and the new row, passes the new row to the listener given through setSortResultListener, and
 * then redraws the whole list. The flags are flipped rather than set, so the list stays
 * single-select only when row 0 alone starts selected.
 */
package com.evrilin.chargemap.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evrilin.chargemap.R
import com.evrilin.chargemap.bean.SortResult

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 充电站列表 分类筛选 适配器
 */
class ChargeStationFilterAdapter : BaseQuickAdapter<SortResult.SortItem, BaseViewHolder>(R.layout.hhny_cm_charge_station_list_filter_item){
    private var sortResultListener: SortResultListener? = null
    /**
     * Position of the row that is currently selected; starts at 0, so row 0 is taken to be
     * selected at first.
     */
    var mLastIndex = 0

    override fun convert(helper: BaseViewHolder, item: SortResult.SortItem) {
        val content = helper.getView<TextView>(R.id.tv_filter_content)
        helper.setText(R.id.tv_filter_content, item.dataValue)
        content.isSelected = item.isSelected
        helper.getView<TextView>(R.id.tv_filter_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The position is read when the click happens, not captured at bind time, so it
                // matches the row's current place in the list.
                val layoutPosition = helper.layoutPosition
                // Toggle the previously selected item and the clicked one
                if (layoutPosition != mLastIndex) {
                    // Example: mLastIndex 0, click on row 2: row 0 becomes false and row 2 becomes
                    // true.
                    data[mLastIndex].isSelected = !data[mLastIndex].isSelected
                    item.isSelected = !item.isSelected
                    content.isSelected = item.isSelected
                    sortResultListener?.sortResultCallBack(item)
                }

                // Redraws every row so the previously selected row, whose view this listener
                // cannot reach, shows its cleared state; a click on the already selected row only
                // redraws.
                notifyDataSetChanged()
                mLastIndex = layoutPosition
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    fun setSortResultListener(sortResultListener: SortResultListener) {
        this.sortResultListener = sortResultListener
    }

   interface SortResultListener{
        fun sortResultCallBack(result: SortResult.SortItem)
    }

}
