/*
 * Shows payment channels in a RecyclerView with one checked row, whose index is kept in
 * selectPosition. Each bind sets the channel name and icon, a fixed start margin for the icon, and
 * colors chosen from the PayStyle given to setPayStyle. A row click stores that row's position and
 * passes it to itemClick. The click handler does not call notify, so check boxes on other rows
 * change only when those rows are bound again.
 */
package com.lanrotor.gpaysdk.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.ItemChannelPayBankBinding
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.utils.StrUtil
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.utils.click
import com.lanrotor.gpaysdk.utils.context.App

class BankItemAdapter(
    val context: Context,
    private var mData: List<GPayChannel>,
    val itemClick: (position: Int) -> Unit = {}
) :
    RecyclerView.Adapter<BankItemAdapter.ViewHolder>() {
    // Index of the checked row. It starts at 0, so the first row is checked before any click.
    var selectPosition = 0
    private var payStyle: PayStyle? = null

    fun getMyPayStyle(): PayStyle? = payStyle

    // Does not notify the adapter, so rows already on screen keep their old style until they are
    // bound again.
    fun setPayStyle(payStyle: PayStyle) {
        this.payStyle = payStyle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemChannelPayBankBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position],position)
    }

    override fun getItemCount(): Int = mData.size

    // A null list is ignored and the current data stays. A non-null list replaces it and redraws
    // every row.
    fun updateList(list: List<GPayChannel>?) {
        list?.let {
            mData = it
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(private val itemBinding: ItemChannelPayBankBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(priceItem: GPayChannel,position :Int) {
            itemBinding.cbPay.isChecked = selectPosition == position
            itemBinding.tvBank.text = priceItem.channelName
            val layoutParams = itemBinding.gpayItemChanelIc.layoutParams as ViewGroup.MarginLayoutParams
            // 22dp is converted to pixels and applied again on every bind, so recycled holders
            // always get the same margin.
            layoutParams.marginStart = StrUtil.dp2px(App.context(), 22f)
            itemBinding.gpayItemChanelIc.layoutParams = layoutParams
            itemBinding.payStyle = getMyPayStyle()
            itemBinding.gpayItemChanelIc.setImageResource(priceItem.iconId)
            // In DARK style, the unchecked box color and the row background both use
            // gpay_color_25292b. Any other style, including null, gets the white background.
            if (getMyPayStyle() == PayStyle.DARK) {
                itemBinding.cbPay.setmUnCheckedColor(ContextCompat.getColor(context, R.color.gpay_color_25292b))
                itemBinding.gpayLL.background = ContextCompat.getDrawable(Utils.getApp(),R.color.gpay_color_25292b)
            } else {
                itemBinding.gpayLL.background = ContextCompat.getDrawable(Utils.getApp(),R.color.gpay_bg_ffffff)
            }

            // The listener captures the position from bind time, not the holder's current
            // position.
            itemView.click {
                selectPosition = position
                itemClick.invoke(selectPosition)
            }
        }
    }

}
