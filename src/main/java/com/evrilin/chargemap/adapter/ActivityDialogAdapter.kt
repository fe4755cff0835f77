/*
 * Feeds a RecyclerView carousel of activity pop-up banners. Each page loads its image through
 * GlideUtils, reports one exposure per popupCode with a page code chosen from the type of the host
 * Context, and sends taps to mOnItemClickListener. With two or more banners the item count is
 * Int.MAX_VALUE, and positions wrap by modulo to give endless scrolling. The exposure set stops
 * repeated binds of the same banner from reporting again.
 */
package com.evrilin.chargemap.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evrilin.chargemap.R
import com.evrilin.chargemap.activity.HomeMapActivity
import com.evrilin.chargemap.activity.OrderDetailActivity
import com.evrilin.chargemap.activity.OrderPaySuccessActivity
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse
import com.evrilin.chargemap.utils.TrackerUtils
import com.evrilin.common.glide.GlideUtils
import com.evrilin.common.utils.ButtonUtils
import com.evrilin.common.utils.HHLog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 活动弹窗轮播banner
 */
class ActivityDialogAdapter constructor(
    private val mContext: Context,
    private val mBannerInfoList: List<ActivityDialogInfoResponse.ActivityInfo>?
) : RecyclerView.Adapter<ActivityDialogAdapter.BannerHolder>() {

    /**
     * Holds the popupCodes already reported, for the life of this adapter instance. With three
     * banners, positions 1, 4 and 7 all show the same banner, which is reported only once.
     */
    var mHasExposed: HashSet<String> = hashSetOf()

    var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val itemView =
            LayoutInflater.from(mContext)
                .inflate(R.layout.hhny_cm_item_dialog_banner, parent, false)
        return BannerHolder(itemView)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val banner: ImageView = holder.itemView.findViewById<ImageView>(R.id.iv_banner_dialog)!!
        // The !! holds because binding only happens when getItemCount is above zero, and that
        // needs a non-null, non-empty list. Modulo maps large positions back into the list: with 3
        // banners, position 7 gives index 1.
        val index = position % mBannerInfoList!!.size
        val data = mBannerInfoList[index]
        GlideUtils.setImage(mContext, mBannerInfoList[index].imgUrl, banner)
        // The page code comes from which activity hosts the dialog. Contexts that match none of
        // the three checks take the final else branch.
        if (!mHasExposed.contains(data.popupCode)) {
            // 按弹窗所在页面上报曝光
            val pageCode = if (mContext is HomeMapActivity) {
                HHLog.e("hwj", "HomeMapActivity")
                "010142"
            } else if (mContext is OrderPaySuccessActivity) {
                HHLog.e("hwj", "OrderPaySuccessActivity")
                "011501"
            } else if (mContext is OrderDetailActivity) {
                HHLog.e("hwj", "OrderDetailActivity")
                "010306"
            } else {
                ""
            }
            TrackerUtils.trackPopupExpose(data.popupCode, pageCode)
            mHasExposed.add(data.popupCode)
        }
        // Both paths report the click to the tracker. The listener gets the wrapped list index,
        // not the adapter position.
        banner.setOnClickListener {
            if (!ButtonUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            mOnItemClickListener?.onItemClick(index)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        // One banner gives a single, non-looping page. More than one gives Int.MAX_VALUE pages for
        // endless scrolling. A null or empty list gives none.
        return mBannerInfoList?.takeIf { it.isNotEmpty() }?.let {
            if (it.size == 1) {
                1
            } else {
                Int.MAX_VALUE
            }
        } ?: 0
    }

    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
