/*
 * Shows the pay-channel list for the flash-pay screen, binds it to MainViewModelWithLiveData and
 * hands the pay button to the hosting GPaySdkActivity. viewModel is lateinit, so initViewModel
 * must run before init and initView read it. initPayChannelList must run before anything calls
 * changeSelecedStatus, because that creates mChannelListAdapter. Row taps and the startup default
 * both go through changeSelecedStatus, which passes the adapter the shared currentPayChannel
 * LiveData and the current order.
 */
package com.lanrotor.gpaysdk.view.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.databinding.FragFlashPayLayoutBinding
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.service.models.GPayOrderInfo
import com.lanrotor.gpaysdk.utils.click
import com.lanrotor.gpaysdk.view.adapter.GPayChannelListAdapter
import com.lanrotor.gpaysdk.view.ui.GPaySdkActivity
import com.lanrotor.gpaysdk.view.widgets.GpayItemDecoration2
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData

class FlashPayFrag : BaseVmFragment<FragFlashPayLayoutBinding>() {

    lateinit var viewModel: MainViewModelWithLiveData


    lateinit var mChannelListAdapter: GPayChannelListAdapter

    override fun init(savedInstanceState: Bundle?) {
        // Needs viewModel to be assigned already, because reading a lateinit property before
        // initViewModel throws UninitializedPropertyAccessException.
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel = getActivityViewModel<MainViewModelWithLiveData>(MainViewModelWithLiveData::class.java)

    }

    override fun initView() {
        super.initView()
        initPayChannelList()
        initDefaultPayData()
    }

    override fun onClick() {
        super.onClick()
        binding.btnPay.click {
            // Only a GPaySdkActivity host can place the order, so under any other host the tap
            // does nothing.
            if(activity is GPaySdkActivity)
                (activity as GPaySdkActivity).orderPay()
        }
    }

    override fun getLayoutId() = R.layout.frag_flash_pay_layout

    private fun initPayChannelList() {
        mChannelListAdapter = GPayChannelListAdapter(mContext, viewModel.payChannelList)
        mChannelListAdapter.setPayStyle( viewModel.payStyle)
        val manager = LinearLayoutManager(mContext)
        binding.gpayChannelList.setLayoutManager(manager)
        val decoration = GpayItemDecoration2(mContext, 1, ContextCompat.getColor(mContext, R.color.gpay_go_line2_color))
        binding.gpayChannelList.addItemDecoration(decoration)
        binding.gpayChannelList.setAdapter(mChannelListAdapter)
        mChannelListAdapter.setOnItemClickListener(object : GPayChannelListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The tapped row becomes the selected position, and index 1 is passed just as in
                // the startup default.
                changeSelecedStatus(1, position, viewModel.currentPayChannel, viewModel.payOrder.get())
            }

            override fun onItemLongClick(v: View, position: Int) {
            }
        })
    }


    private fun initDefaultPayData() {
        // Selects row 0 once at startup, so a channel is chosen before any tap. This must follow
        // initPayChannelList, which creates the adapter.
        changeSelecedStatus(1 , 0, viewModel.currentPayChannel , viewModel.payOrder.get())
    }

    protected fun changeSelecedStatus(index: Int , selectPostion: Int, currentPayChannel: MutableLiveData<GPayChannel>,gPayOrderInfo: GPayOrderInfo? ) {
        // The previous selection is cancelled before the new position is set. The order passed
        // along may be null.
        mChannelListAdapter.cancelSelected()
        mChannelListAdapter.setSelected(selectPostion, currentPayChannel,gPayOrderInfo)
    }

}
