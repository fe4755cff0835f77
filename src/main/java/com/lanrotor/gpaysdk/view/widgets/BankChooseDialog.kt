/*
 * A bottom-anchored, full-width dialog that lists bank channels. It reports the tapped row's index
 * through itemClick and then dismisses itself. The adapter starts empty and is filled in initView
 * from pInfoList, with payStyle applied to both the binding and the adapter.
 */
package com.lanrotor.gpaysdk.view.widgets

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.DialogBankLayoutBinding
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.utils.click
import com.lanrotor.gpaysdk.view.adapter.BankItemAdapter
import com.lanrotor.gpaysdk.view.ui.fragment.BasePayDialogFragment

class BankChooseDialog(
    context: Context,
    private val position: Int,
    private val payStyle: PayStyle,
    private val pInfoList: List<GPayChannel> ,
    internal val itemClick: (Int) -> Unit = {}) : BasePayDialogFragment<DialogBankLayoutBinding>() {

    // Lazy, so it is built on first use in setDataList. The wrapper forwards the index first and
    // then closes the dialog.
    private val mBankItemAdapter: BankItemAdapter by lazy {
        BankItemAdapter(context, ArrayList<GPayChannel>(), itemClick ={
            itemClick(it)
            dismiss()

        })
    }

    override fun initView() {
        onClick()
        setDataList(pInfoList)
    }

    private fun onClick() {
        binding.ivClose.click {
            dismiss()
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DialogBankLayoutBinding = DialogBankLayoutBinding.inflate(inflater, container, false)


    private fun setDataList(pInfoList: List<GPayChannel>) {
        binding.payStyle = payStyle
        mBankItemAdapter.setPayStyle(payStyle)
        binding.recyclerView.adapter = mBankItemAdapter
        mBankItemAdapter.updateList(pInfoList)
        // Assigned last, after the list is loaded. GPayBankView passes -1 here.
        mBankItemAdapter.selectPosition = position
    }

    // These values, together with getGravity, are returned to BasePayDialogFragment.
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity() = Gravity.BOTTOM

}
