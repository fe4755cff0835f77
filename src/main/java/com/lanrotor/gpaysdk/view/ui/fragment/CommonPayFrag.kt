/*
 * A payment screen that lists pay channels, optional installment terms and other bank methods, and
 * keeps the chosen channel in the shared view model. The init and initView methods read viewModel,
 * so they depend on initViewModel having run first. initView builds the channel list, the
 * installment list when it is enabled, the default selection of row 0 and the bank view. Choosing
 * a channel row goes through changeSelectedStatus, which unchecks the bank view, while checking
 * the bank view clears the channel rows, so only one source is selected at a time. Every selection
 * change ends in isShowTvPayTip, which updates the risk tip and the pay button label.
 */
package com.lanrotor.gpaysdk.view.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.FragCommonPayLayoutBinding
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.service.models.GPayOrderInfo
import com.lanrotor.gpaysdk.utils.click
import com.lanrotor.gpaysdk.view.adapter.GPayChannelListAdapter
import com.lanrotor.gpaysdk.view.adapter.GPayInstallmentAdapter
import com.lanrotor.gpaysdk.view.ui.BasePayActivity
import com.lanrotor.gpaysdk.view.ui.GPaySdkActivity
import com.lanrotor.gpaysdk.view.widgets.GpayItemDecoration2
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData

class CommonPayFrag : BaseVmFragment<FragCommonPayLayoutBinding>() {
    /**
     * Assigned in initViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModelWithLiveData
    /**
     * Stays null unless gpayAlipayInstallShow is 0, which is why every use goes through a safe
     * call.
     */
    var mInstallmentAdapter: GPayInstallmentAdapter? = null
    /**
     * Created in initPayChannelList; changeSelectedStatus and the bank listener use it, so they
     * must run after initView.
     */
    lateinit var mChannelListAdapter: GPayChannelListAdapter
    override fun init(savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int? =
        R.layout.frag_common_pay_layout

    override fun initViewModel() {
        super.initViewModel()
        viewModel = getActivityViewModel(MainViewModelWithLiveData::class.java)
    }

    override fun initView() {
        super.initView()
        initPayChannelList()
        initDefaultPayData()
        addOtherPayMethods()
    }

    override fun onClick() {
        super.onClick()
        // Only a GPaySdkActivity host places the order; with any other host the tap does nothing.
        binding.btnPay.click {
            if (activity is GPaySdkActivity) {
                (activity as GPaySdkActivity).orderPay()
            }
        }
        binding.imgBack.click {
            (activity as BasePayActivity).cancelDialog()
        }

        // Tied to this fragment's lifecycle; notifyChange on payOrder makes observers of it
        // re-read the order so the shown amount refreshes.
        viewModel.needRefreshAmount.observe(this) {
            if (it) {
                viewModel.payOrder.notifyChange()
            }
        }

        // The channel rows are cleared and all of them redrawn before the bank choice becomes the
        // current channel.
        binding.bankView.bankCheckListener {
            mChannelListAdapter.cancelSelected()
            mChannelListAdapter.notifyItemRangeChanged(0, mChannelListAdapter.itemCount)
            viewModel.currentPayChannel.value = it
            isShowTvPayTip()
        }
    }

    private fun addOtherPayMethods() {
        // The bank view and its divider are made visible only for a non-null, non-empty list;
        // otherwise their visibility is left as set elsewhere.
        viewModel.queryPayInfo?.otherPayMethods?.let {
            if (it.isNotEmpty()) {
                binding.bankView.visibility = View.VISIBLE
                binding.line1.visibility = View.VISIBLE
                binding.bankView.setFragment(
                    this@CommonPayFrag,
                    viewModel.otherPayChannelData,
                    viewModel.payStyle
                )
            }
        }
    }

    private fun initPayChannelList() {
        mChannelListAdapter = GPayChannelListAdapter(mContext, viewModel.payChannelList)
        mChannelListAdapter.setPayStyle(viewModel.payStyle)
        mChannelListAdapter.setOnItemClickListener(object : GPayChannelListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val gpayChannelListAdapter: GPayChannelListAdapter =
                    binding.gpayChannelList.adapter as GPayChannelListAdapter
                changeSelectedStatus(
                    1,
                    position,
                    viewModel.currentPayChannel,
                    viewModel.payOrder.get() as GPayOrderInfo?)
                //最后一个为分期付，其他选项选中则清除已选的分期付期数
                val lastIndex: Int = gpayChannelListAdapter.itemCount - 1

                mInstallmentAdapter?.let {
                    if (position != lastIndex) {
                        it.clearSelectInstallment()
                    } else {
                        it.resetSelectedInstallment()
                    }
                }
            }

            override fun onItemLongClick(v: View, position: Int) {

            }
        })
        val manager = LinearLayoutManager(mContext)
        binding.gpayChannelList.layoutManager = manager
        // The divider colour follows the pay style: DARK gets the dark line colour, and every
        // other style gets the light one.
        binding.gpayChannelList.addItemDecoration(
            if (viewModel.payStyle == PayStyle.DARK) GpayItemDecoration2(
                mContext,
                1,
                ContextCompat.getColor(mContext, R.color.gpay_go_line_2c2c2c)
            ) else GpayItemDecoration2(
                mContext,
                1,
                ContextCompat.getColor(mContext, R.color.gpay_go_line_f4f4f4)
            )
        )
        binding.gpayChannelList.adapter = mChannelListAdapter
        //加载分期信息
        if (viewModel.gpayAlipayInstallShow.get() == 0) {
            mInstallmentAdapter = GPayInstallmentAdapter(mContext) { _, position ->
                val gpayChannelListAdapter =
                    binding.gpayChannelList.adapter as GPayChannelListAdapter
                //最后一个为分期付
                val lastIndex = gpayChannelListAdapter.itemCount - 1
                // The last row is re-selected only when it is not already selected, so changing
                // the term on the selected installment row keeps the selection. The term is then
                // stored on the installment channel.
                if (!gpayChannelListAdapter.isNowSelected(lastIndex)) {
                    changeSelectedStatus(
                        1,
                        lastIndex,
                        viewModel.currentPayChannel,
                        viewModel.payOrder.get() as GPayOrderInfo?
                    )
                }
                // This runs after any reselection, so the term index is written to whatever
                // channel is current at that point.
                viewModel.currentPayChannel.value?.selectedInstallment = position

            };
            mInstallmentAdapter?.payStyle = viewModel.payStyle
            binding.gpayAlipayInstallRv.adapter = mInstallmentAdapter;
            mInstallmentAdapter?.updateList(viewModel.queryPayInfo?.installments)
            changeSelectedStatus(
                1,
                0,
                viewModel.currentPayChannel,
                viewModel.payOrder.get() as GPayOrderInfo?)
        }

        // The car owner block appears only when the cashier config exists and carDescShow is true.
        viewModel.queryPayInfo?.cashierDeskConfig?.run {
            if (carDescShow) {
                binding.idCarOwner.rootLayout.visibility = View.VISIBLE
                binding.idCarOwner.tvOwnerConent.text = viewModel.queryPayInfo?.carOwnerName
                binding.idCarOwner.tvOrderContent.text = viewModel.queryPayInfo?.bizOrderNo
            }
        }

    }

    /**
     * Preselects the first channel row when the screen opens, so the tip and the button label are
     * set from the start.
     */
    private fun initDefaultPayData() {
        changeSelectedStatus(
                1,
                0,
                viewModel.currentPayChannel,
                viewModel.payOrder.get() as GPayOrderInfo?)
    }

    /**
     * Clears every row, then selects one and passes it the LiveData and the order. It unchecks the
     * bank view so that the two lists never both hold a selection, and it refreshes the tip.
     */
    protected fun changeSelectedStatus(
        index: Int, selectPosition: Int,
        currentPayChannel: MutableLiveData<GPayChannel>, gPayOrderInfo: GPayOrderInfo?
    ) {
        mChannelListAdapter.cancelSelected()
        mChannelListAdapter.setSelected(
            selectPosition,
            currentPayChannel,
            gPayOrderInfo)
        binding.bankView.binding.cbPay.isChecked = false
        isShowTvPayTip()
    }

    /**
     * Tip trace: Alipay with LIGHT style and a non-null riskWarning shows the tip. Alipay with
     * DARK style hides it, and so does POS. If payMethodCode is null, neither the tip nor the
     * button changes.
     */
    private fun isShowTvPayTip() {
        val currentSdkPayChannel = viewModel.currentPayChannel.value
        currentSdkPayChannel?.payMethodCode?.let {
            if (it == PayMethodCons.ALIPAY.code || it == PayMethodCons.WXPAY.code) {
                val show =
                    if (viewModel.payStyle == PayStyle.LIGHT || viewModel.payStyle == PayStyle.BLUE) viewModel.queryPayInfo?.riskWarning != null else false
                if (show) {
                    binding.tvPayTip.text = viewModel.queryPayInfo?.riskWarning
                    binding.tvPayTip.visibility = View.VISIBLE
                } else {
                    binding.tvPayTip.visibility = View.GONE
                }
            } else {
                binding.tvPayTip.visibility = View.GONE
            }
            // POS gets the create-QR-code label, REMITTANCE gets the create-account label, and
            // every other code gets pay now.
            binding.btnPay.text =
                if (it == PayMethodCons.POS.code) getString(R.string.gpay_create_qr_code) else if (it == PayMethodCons.REMITTANCE.code) getString(
                    R.string.gpay_create_account
                ) else getString(
                    R.string.gpay_pay_now
                )
        }
    }
}
