/*
 * Shows a selectable row of charge package prices. Each price is one image that loads checkUrl or
 * unCheckUrl depending on whether it is the checked price. setData replaces the list and chooses
 * the checked price, and a click goes through VH.onClick to check. Both paths report the choice to
 * onCheckChangeListener. A holder's size is fixed when it is created, from the parent width and
 * whether more than two prices are shown. The first bind of each price sends one exposure track,
 * and each click sends a click track.
 */
package com.evrilin.chargeserver.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.TrackHelper
import com.evrilin.chargeserver.bean.response.ChargeServerInitResponse
import com.evrilin.library.widget.getDimenPixel
import com.evrilin.common.glide.GlideUtils
import com.evrilin.common.view.dp2px

class ChargePackageAdapter :
    RecyclerView.Adapter<ChargePackageAdapter.VH>() {
    var onCheckChangeListener: ((ChargeServerInitResponse.Price) -> Unit)? = null
    /**
     * onBind compares this by identity, so it must be an object from the current mPriceList to be
     * drawn as checked.
     */
    private var mChecked: ChargeServerInitResponse.Price? = null
    val checkedPrice: ChargeServerInitResponse.Price? get() = mChecked
    private var mPriceList: List<ChargeServerInitResponse.Price>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hh_chargeserver_item_charge_package, parent, false)
        val vh = VH(view)
        vh.onCreate(parent)
        return vh
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val price = mPriceList!![position]
        holder.itemView.tag = price
        // The exposed flag lives on the Price object, so each instance is tracked once across
        // rebinds, and a new list of new objects is tracked again.
        if (!price.exposed) {
            price.exposed = true
            TrackHelper.trackChargePackage(true, price.priceId)
        }
        holder.onBind(position, price)
    }

    override fun getItemCount(): Int {
        return mPriceList?.size ?: 0
    }

    /**
     * More than two prices gives view type 1 and otherwise type 0, so holders sized for one layout
     * are not reused for the other.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemCount > 2) 1 else 0
    }

    fun setData(priceList: List<ChargeServerInitResponse.Price>?, cityChanged: Boolean) {
        if (priceList == null) {
            return
        }
        // After a city change, the price the data flags as checked wins. Otherwise the previous
        // choice is kept by matching priceId in the new list, and it is cleared if no match
        // exists.
        if (cityChanged) {
            mChecked = priceList.find {
                it.checked
            }
        } else {
            mChecked?.let { price ->
                mChecked = null
                priceList.find {
                    it.priceId == price.priceId
                }?.let {
                    mChecked = it
                }
            }
        }
        // This fallback means any non-empty list has a checked price once setData returns.
        if (mChecked == null && priceList.isNotEmpty()) {
            mChecked = priceList[0]
        }
        mPriceList = priceList
        notifyDataSetChanged()
        // The listener fires after every setData that ends with a checked price, even if the
        // choice did not change.
        mChecked?.let {
            onCheckChangeListener?.invoke(it)
        }
    }

    /**
     * Clicking the price that is already checked does nothing. Otherwise the old and new rows are
     * redrawn so their images swap, and then the listener is told.
     */
    private fun check(price: ChargeServerInitResponse.Price) {
        if (mChecked == price) {
            return
        }
        notifyItemChanged(mPriceList!!.indexOf(mChecked))
        mChecked = price
        notifyItemChanged(mPriceList!!.indexOf(price))
        onCheckChangeListener?.invoke(price)
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val divider: Int
        private var imageView: ImageView
        private val count: Int

        init {
            divider = view.context.getDimenPixel(R.dimen.hh_chargeserver_package_divider)
            // count is read from the adapter when the holder is built, so onCreate sizes the
            // holder for the list as it is at that moment.
            count = itemCount
            imageView = view as ImageView
        }

        fun onCreate(parent: ViewGroup) {
            itemView.setOnClickListener(this)

            val width: Int
            val height: Int
            // Take a parent width of 1000, a divider of 20 and 50dp converting to 150px. Three or
            // more prices give width (1000-40-150)/2 = 405 and height 405/1.6235294 + 0.5
            // truncated = 249. Two or fewer give width 490 and height 260.
            if (count > 2) {
                width = (parent.width - divider * 2 - 50f.dp2px()) / 2
                height = (width * 1.0f / 1.6235294f + 0.5f).toInt()
            } else {
                width = (parent.width - divider) / 2
                height = (width * 1.0f / 1.882353f + 0.5f).toInt()
            }
            itemView.run {
                val lp = layoutParams
                lp.width = width
                lp.height = height
                layoutParams = lp
            }
        }

        fun onBind(position: Int, price: ChargeServerInitResponse.Price) {
            itemView.tag = price
            // The check uses identity, not equality, so a copy with the same priceId is drawn
            // unchecked.
            if (price === mChecked) {
                GlideUtils.setImage(itemView.context, price.checkUrl, imageView)
            } else {
                GlideUtils.setImage(itemView.context, price.unCheckUrl, imageView)
            }
        }

        override fun onClick(v: View) {
            (v.tag as ChargeServerInitResponse.Price).run {
                TrackHelper.trackChargePackage(false, this.priceId)
                check(this)
            }
        }
    }
}
