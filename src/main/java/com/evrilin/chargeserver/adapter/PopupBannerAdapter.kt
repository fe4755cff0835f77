/*
 * Shows popup banner images as a looping carousel. Two or more entries report a very large item
 * count, and each position wraps back onto the list by modulo. Images load straight through Glide.
 * Each popupCode is recorded once in exposedIds on its first bind, and a click passes the wrapped
 * index and the entry to onItemClickListener.
 */
package com.evrilin.chargeserver.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.response.PopupBannerInfo

class PopupBannerAdapter(private val mContext: Context, private val mList: List<PopupBannerInfo>?) : RecyclerView.Adapter<PopupBannerAdapter.BannerHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Each popupCode appears here once, in the order it was first bound.
     */
    private var exposedIds = mutableListOf<String>()

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: PopupBannerInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.hh_chargeserver_item_pop_banner, parent, false)
        return BannerHolder(view)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        // The item layout's root must be an ImageView, or this cast throws.
        val imageView = holder.itemView as ImageView
        // With 2 popups, position 5 wraps to index 1.
        val index = position % mList?.size!!
        val bannerInfo = mList!![index]
        Glide.with(mContext).load(bannerInfo.imgUrl).into(imageView)
        if (!exposedIds.contains(bannerInfo.popupCode)) {
            exposedIds.add(bannerInfo.popupCode)
        }
        // The listener gets the list index, from 0 to size-1, not the large adapter position.
        imageView.setOnClickListener {
            onItemClickListener?.onItemClick(index, bannerInfo)
        }
    }
    override fun getItemCount(): Int {
        // Two or more popups report Int.MAX_VALUE items for looping. One popup gives a single
        // item, and null or an empty list gives none.
        return if (mList == null) 0 else if (mList.size <= 1) mList.size else Int.MAX_VALUE
    }
    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
