/*
 * Feeds a looping banner carousel. With two or more banners it reports Int.MAX_VALUE items and
 * maps each adapter position onto the list by modulo, so scrolling seems endless. With one banner
 * it reports a single item, and with a null or empty list it reports none. Each bind loads the
 * image with GlideUtils and reports an exposure through TrackerUtils at most once per bannerCode
 * for this adapter instance. The scene code sent with that report depends on the hosting
 * Activity's type. Each bind also wires a click that passes the real list index to
 * mOnItemClickListener.
 */
package com.evrilin.chargemap.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evrilin.chargemap.R
import com.evrilin.chargemap.activity.ChargeConfirmActivity
import com.evrilin.chargemap.activity.HomeMapActivity
import com.evrilin.chargemap.activity.OrderDetailActivity
import com.evrilin.chargemap.bean.response.BannerInfoResponse
import com.evrilin.chargemap.utils.TrackerUtils
import com.evrilin.common.glide.GlideUtils
import com.evrilin.common.utils.ButtonUtils
import com.evrilin.common.utils.HHLog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeBannerAdapter(
        private val mContext: Context,
        private val mBannerInfoList: List<BannerInfoResponse>?
) :
        RecyclerView.Adapter<HomeBannerAdapter.BannerHolder?>() {

    /**
     * bannerCodes already reported; the carousel rebinds the same banners many times, and this set
     * keeps each exposure to a single report.
     */
    var mHasExposed = hashSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_banner, parent, false)
        return BannerHolder(itemView)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val ivBanner = holder.itemView.findViewById<View>(R.id.iv_banner)
        // Example: 3 banners, adapter position 7 gives index 1. The !! holds because getItemCount
        // returns 0 for a null list, so no bind happens.
        val realPosition = position % mBannerInfoList!!.size
        val element = mBannerInfoList[realPosition]
        GlideUtils.setImage(mContext, mBannerInfoList[realPosition].imgUrl, ivBanner as ImageView)
        if (!mHasExposed.contains(element.bannerCode)){
            // The scene code is chosen from the runtime class of mContext; any other Context type
            // sends an empty string.
            val scene:String = if (mContext is HomeMapActivity){
                HHLog.e("BannerExpose","HomeMapActivity")
                 "010142"
            }else if(mContext is ChargeConfirmActivity){
                HHLog.e("BannerExpose","ChargeConfirmActivity")
                 "011112"
            }else if(mContext is OrderDetailActivity){
                HHLog.e("BannerExpose","OrderDetailActivity")
                 "010305"
            }else{
                      ""
            }
            TrackerUtils.trackBannerExpose(element.bannerCode,scene)
            mHasExposed.add(element.bannerCode)
        }
        // The listener is set again on every bind because recycled holders would otherwise keep
        // the previous banner's index.
        ivBanner.setOnClickListener {
            if (ButtonUtils.isFastClick()) {
                // Passes the index into mBannerInfoList, not the adapter position; this happens
                // only when ButtonUtils.isFastClick() returns true.
                mOnItemClickListener?.onItemClick(realPosition)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        return when {
            mBannerInfoList.isNullOrEmpty() -> 0
            mBannerInfoList.size == 1 -> 1
            else -> Int.MAX_VALUE
        }
    }

    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    var mOnItemClickListener: ActivityDialogAdapter.OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
