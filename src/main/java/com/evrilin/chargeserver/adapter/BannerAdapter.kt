/*
 * Shows banner images in a RecyclerView that works as an endless carousel. With two or more
 * banners the reported item count is huge, and each position is folded back onto the list by
 * modulo. Binding loads the image through GlideUtils and records each bannerCode in exposedIds the
 * first time it is bound. It also attaches a click handler that reports the real list index and
 * banner to onItemClickListener.
 */
package com.evrilin.chargeserver.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.response.BannerInfo
import com.evrilin.common.glide.GlideUtils

class BannerAdapter(
    private val mContext: Context,
    private val mList: List<BannerInfo>?
) : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Each bannerCode appears here once, in the order it was first bound.
     */
    private var exposedIds = mutableListOf<String>()

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: BannerInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.hh_chargeserver_item_banner, parent, false)
        return BannerHolder(view)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        // The item layout's root must be an ImageView, or this cast throws.
        val imageView = holder.itemView as ImageView
        // Wraps the adapter position onto the list, so with 3 banners, position 7 gives index 1.
        val index = position % mList?.size!!
        val bannerInfo = mList!![index]
        GlideUtils.setImage(mContext, bannerInfo.imgUrl, imageView)
        if (!exposedIds.contains(bannerInfo.bannerCode)) {
            exposedIds.add(bannerInfo.bannerCode)
        }
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks.
        imageView.setOnClickListener {
            onItemClickListener?.onItemClick(index, bannerInfo)
        }
    }

    override fun getItemCount(): Int {
        // Two or more banners report Int.MAX_VALUE items so the carousel can keep scrolling. One
        // banner gives a single item, and null or an empty list gives none.
        return if (mList == null) 0 else if (mList.size <= 1) mList.size else Int.MAX_VALUE
    }

    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
