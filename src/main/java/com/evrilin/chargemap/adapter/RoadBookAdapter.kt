/*
 * Feeds a looping carousel of road book images for one station. With two or more entries it
 * reports Int.MAX_VALUE items and maps each position back by modulo; one entry gives one item and
 * a null or empty list gives none. Each bind loads a rounded image and sends one exposure event
 * per distinct imgUrl, tagged with mStationId. A click opens the entry's jumpUrl in
 * WebViewActivity and sends a click event with the same event code and station extra.
 */
package com.evrilin.chargemap.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evrilin.chargemap.R
import com.evrilin.chargemap.bean.response.RoadBookInfo
import com.evrilin.common.glide.GlideUtils
import com.evrilin.common.utils.ButtonUtils
import com.evrilin.common.utils.DensityUtils
import com.evrilin.common.web.WebViewActivity
import com.evrilin.library.tracker.Tracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RoadBookAdapter(
        private val mContext: Context,
        private val mStationId: String,
        private val mRoadBookList: List<RoadBookInfo>?
) : RecyclerView.Adapter<RoadBookAdapter.RoadBookHolder?>() {

    /**
     * imgUrls already reported as exposed; two entries that share an imgUrl produce only one
     * exposure.
     */
    var mHasExposed = hashSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoadBookHolder {
        val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_road_book, parent, false)
        return RoadBookHolder(itemView)
    }

    override fun onBindViewHolder(holder: RoadBookHolder, position: Int) {
        val ivBanner = holder.itemView.findViewById<View>(R.id.iv_road_book)
        // Example: 4 entries, adapter position 9 gives index 1.
        val realPosition = position % mRoadBookList!!.size
        val element = mRoadBookList[realPosition]
        // The 4dp corner radius is converted to pixels for the rounded image load.
        GlideUtils.setRoundImage(mContext, mRoadBookList[realPosition].imgUrl, DensityUtils.dp2px(mContext, 4F), ivBanner as ImageView)
        if (!mHasExposed.contains(element.imgUrl)){
            Tracker
                    .buildExpose("010158")
                    .extra("stationId",mStationId)
                    .reportNow(true)
                    .track()
            mHasExposed.add(element.imgUrl)
        }
        // element is captured at bind time, so the click opens the jumpUrl of the entry shown in
        // this row; it is rewired on every bind because holders are recycled.
        ivBanner.setOnClickListener {
            if (ButtonUtils.isFastClick()) {
                WebViewActivity.show(mContext,element.jumpUrl)
                Tracker
                        .buildClick("010158")
                        .extra("stationId",mStationId)
                        .reportNow(true)
                        .track()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        return when {
            // An empty list is reported as zero items, so onBindViewHolder never runs a modulo by
            // zero.
            mRoadBookList.isNullOrEmpty() -> 0
            mRoadBookList.size == 1 -> 1
            else -> Int.MAX_VALUE
        }
    }

    inner class RoadBookHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
