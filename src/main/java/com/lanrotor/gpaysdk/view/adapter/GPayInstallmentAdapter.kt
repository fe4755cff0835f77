/*
 * Shows installment plans in a RecyclerView with at most one highlighted row, tracked by
 * mSelectedPosition, where -1 means none. Tapping a row reports the view and position to
 * itemClick, then selects that row and redraws every row. clearSelectInstallment removes the
 * highlight and saves it in mPreSelected; resetSelectedInstallment puts the saved index back. Each
 * row's background and text colors depend on whether payStyle is DARK.
 */
package com.lanrotor.gpaysdk.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.ItemInstallmentRvGpaySdkBinding
import com.lanrotor.gpaysdk.service.models.Installment
import com.lanrotor.gpaysdk.utils.Utils

/**
 * 描述:分期选项适配器
 *
 */
class GPayInstallmentAdapter(
    private val context: Context,
    private val itemClick: (view: View, position: Int) -> Unit = { _, _ -> }
) :
    RecyclerView.Adapter<GPayInstallmentAdapter.ViewHolder>() {
    private var mData: List<Installment> = ArrayList()
    var payStyle: PayStyle? = null
    // -1 means no row is highlighted, and the list starts with none.
    var mSelectedPosition = -1
    // The index that resetSelectedInstallment restores. It starts at 0, so a reset before any
    // clear highlights the first row.
    var mPreSelected = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemInstallmentRvGpaySdkBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount(): Int = mData.size

    // A null list is ignored; a non-null list replaces the data and redraws all rows.
    fun updateList(list: List<Installment>?) {
        list?.let {
            mData = it
            notifyDataSetChanged()
        }
    }

    // Example: with row 2 selected, clear sets mPreSelected to 2 and mSelectedPosition to -1, and
    // reset then highlights row 2 again.
    fun resetSelectedInstallment() {
        mSelectedPosition = mPreSelected
        notifyDataSetChanged()
    }

    fun clearSelectInstallment() {
        // Returning early keeps a second clear from overwriting the saved index with -1. After
        // selecting row 2 and clearing twice, mPreSelected is still 2.
        if (mSelectedPosition == -1) {
            return
        }
        mPreSelected = mSelectedPosition
        mSelectedPosition = -1
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val itemBinding: ItemInstallmentRvGpaySdkBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        var mBinding: ItemInstallmentRvGpaySdkBinding? = null
        fun bind(installmentItem: Installment) {
            // itemClick runs before the selection changes, so inside the callback
            // mSelectedPosition still holds the previously selected row. layoutPosition is read
            // when the click happens.
            itemView.setOnClickListener {
                itemClick.invoke(itemView, layoutPosition)
                mSelectedPosition = layoutPosition
                notifyDataSetChanged()
            }
            //选中数据处理
            if (mSelectedPosition == layoutPosition) {
                if (payStyle == PayStyle.DARK) {
                    itemBinding.csInstallmentItem.setBackgroundResource(R.drawable.dark_gpay_pay_installment_bg_sel)
                } else {
                    itemBinding.csInstallmentItem.setBackgroundResource(R.drawable.gpay_pay_installment_bg_sel)
                }
            } else {
                if (payStyle == PayStyle.DARK) {
                    itemBinding.csInstallmentItem.setBackgroundResource(R.drawable.dark_gpay_pay_installment_bg_unsel)
                } else {
                    itemBinding.csInstallmentItem.setBackgroundResource(R.drawable.gpay_pay_installment_bg_unsel)
                }
            }

            //文字颜色处理
            if (payStyle == PayStyle.DARK) {
                // If any call in this chain gives null, the text colors are left as they were.
                Utils.getApp()?.resources?.getColor(R.color.white)?.let {
                    itemBinding.tvTitle.setTextColor(it)
                    itemBinding.tvDesc.setTextColor(it)
                }
            } else {
                Utils.getApp()?.resources?.getColor(R.color.black)?.let {
                    itemBinding.tvTitle.setTextColor(it)
                    itemBinding.tvDesc.setTextColor(it)
                }
            }
            // The title joins the plan's cost and stage count. The description shows the service
            // charge for each period.
            itemBinding.tvTitle.text = "¥${installmentItem.cost}x${installmentItem.stage}期"
            itemBinding.tvDesc.text = "含手续费 ¥${installmentItem.serviceCharge}/期"
        }
    }
}
