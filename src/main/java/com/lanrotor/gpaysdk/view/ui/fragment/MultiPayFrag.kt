/*
 * Runs a split-payment screen where an order is paid in several parts. It fills the amount widget
 * from the current order in the shared view model and lets the user pick a payment source: a
 * channel row, an installment option tied to the last row, or an entry in a separate bank view. It
 * then sets the button text, the risk tip and amount editing to suit the chosen method. Row
 * selection goes through changeSelectedStatus, which unchecks the list and the bank view first, so
 * one source stays checked. isContinuePay lowers the stored balance by the entered part and
 * redraws.
 */
package com.lanrotor.gpaysdk.view.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.FragMultiPayLayoutBinding
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.service.models.GPayOrderInfo
import com.lanrotor.gpaysdk.utils.KeyboardUtils
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.utils.click
import com.lanrotor.gpaysdk.view.adapter.GPayChannelListAdapter
import com.lanrotor.gpaysdk.view.adapter.GPayInstallmentAdapter
import com.lanrotor.gpaysdk.view.ui.BasePayActivity
import com.lanrotor.gpaysdk.view.ui.GPaySdkActivity
import com.lanrotor.gpaysdk.view.widgets.GpayItemDecoration2
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData
import java.math.BigDecimal

class MultiPayFrag : BaseVmFragment<FragMultiPayLayoutBinding>() {

    /**
     * Created in initPayChannelList; changeSelectedStatus and the bank view listener use it, so
     * initPayChannelList must run before either.
     */
    private lateinit var mChannelListAdapter: GPayChannelListAdapter

    /**
     * Stays null unless gpayAlipayInstallShow is 0; the safe calls then skip all installment
     * handling.
     */
    var mInstallmentAdapter: GPayInstallmentAdapter? = null //账单分期适配器
    /**
     * Obtained through getActivityViewModel in initViewModel; init reads it, so initViewModel must
     * run first.
     */
    private lateinit var viewModel: MainViewModelWithLiveData

    override fun init(savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel = getActivityViewModel(MainViewModelWithLiveData::class.java)
    }

    /**
     * The order of steps matters: initDefaultPayData selects row 0 through the adapter that
     * initPayChannelList creates.
     */
    override fun initView() {
        super.initView()
        initPayChannelList()
        initMultiPay()
        initDefaultPayData()
        addBankView() //添加支付方式列表
    }

    private fun initMultiPay() {
        showMultiPay()
        // The amount widget reports whether the typed amount is payable, and that value alone
        // enables or disables the pay button.
        binding.customAmount.isPayEnableListener {
            binding.btnPay.isEnabled = it
        }

        // The car owner block is shown only when carDescShow is set; otherwise it keeps its layout
        // visibility.
        viewModel.queryPayInfo?.cashierDeskConfig?.apply {
            when {
                this.carDescShow -> {
                    binding.idCarOwner.rootLayout.visibility = View.VISIBLE
                    binding.idCarOwner.tvOwnerConent.text = viewModel.queryPayInfo?.carOwnerName
                    binding.idCarOwner.tvOrderContent.text = viewModel.queryPayInfo?.bizOrderNo
                }
            }
        }

    }


    private fun showMultiPay() {
        // Returns with the widget unchanged when there is no current order. The remaining balance
        // is used both as the unpaid amount and as the starting input, so the field opens at the
        // full balance.
        val nowPayOrder = viewModel.payOrder.get() ?: return
        val limitAmount = nowPayOrder.limitAmount
        val oneMaxAmount = nowPayOrder.oneMaxAmount
        binding.customAmount.setLimitAmount(limitAmount, oneMaxAmount)
        binding.customAmount.setNonPayAmount(nowPayOrder.orderAmount)
        binding.customAmount.setDisplayAmount(nowPayOrder.orderAmount)
        binding.gpayAmount.text = Utils.moneyFormatWithFen(nowPayOrder.orderAmount)

    }

    /**
     * Example: an amount of 0.29 times 100 is 28.999999999999996 as a double; rounding gives 29
     * fen where a cast to Long would give 28.
     */
    fun getAmountMoneyByFen(): Long {
        // 四舍五入，避免浮点误差少算一分
        return Math.round(binding.customAmount.amount * 100)
    }


    /**
     * Does an exact decimal subtraction of the entered part from the order amount and writes the
     * result back into the shared order. It returns false without redrawing once the balance is
     * exactly 0.0. Otherwise it redraws with the new balance and returns true. With no order it
     * changes nothing and returns true.
     */
    fun isContinuePay(): Boolean {
        viewModel.payOrder.get()?.apply {
            val subtract = BigDecimal.valueOf(orderAmount).subtract(
                BigDecimal.valueOf(
                    binding.customAmount.amount
                )
            )
            this.orderAmount = subtract.toDouble()
            PayLog.d(" it.orderAmount " + this.orderAmount)
            if (this.orderAmount == 0.0) {
                return false
            }
            showMultiPay()
        }
        return true
    }

    /**
     * Does the same subtraction as isContinuePay but leaves the order unchanged. It is true only
     * when the input equals the whole balance: a balance of 50.0 with input 50.0 gives true, and
     * input 20.0 or 60.0 gives false. It is also false when there is no order.
     */
    fun isLastPay(): Boolean {
        viewModel.payOrder.get()?.apply {
            val subtract = BigDecimal.valueOf(orderAmount).subtract(
                BigDecimal.valueOf(
                    binding.customAmount.amount
                )
            )
            if (subtract.toDouble() == 0.0) {
                return true
            }
            return false
        }
        return false
    }


    override fun onClick() {
        super.onClick()
        // Tapping the background hides the keyboard and drops focus from the amount field.
        binding.csConstraint.click {
            KeyboardUtils.hideSoftInput(it)
            binding.customAmount.binding.etPayAmount.clearFocus()
        }
        binding.imgBack.click {
            (activity as BasePayActivity).cancelDialog()
        }
        binding.btnPay.click {
            // Only a GPaySdkActivity host starts the payment; under any other host the click does
            // nothing.
            if (activity is GPaySdkActivity) (activity as GPaySdkActivity).orderPay()
        }

        // A true value redraws the amounts from the current, possibly reduced, order and closes
        // the host's loading dialog; a false value is ignored.
        viewModel.needRefreshAmount.observe(this) {
            if (it) {
                showMultiPay()
                (activity as BasePayActivity).closeLoadingDialog()
            }

        }

        // Picking a bank view entry deselects every list row and makes that entry the current
        // channel. The button text and amount editing are reset here, and changePayMethodView may
        // then override both for POS or remittance.
        binding.bankView.bankCheckListener {
            mChannelListAdapter.cancelSelected()
            mChannelListAdapter.notifyItemRangeChanged(0, mChannelListAdapter.itemCount)
            viewModel.currentPayChannel.value = it

            binding.btnPay.text = getString(R.string.gpay_pay_now)
            binding.customAmount.unEnableCustomAmount(true)
            changePayMethodView()
        }

    }

    override fun getLayoutId(): Int? {
        return R.layout.frag_multi_pay_layout
    }


    private fun initPayChannelList() {
        mChannelListAdapter = GPayChannelListAdapter(mContext, viewModel.payChannelList)
        //key. 设置是深色主题还是浅色主题
        mChannelListAdapter.payStyle = viewModel.payStyle

        // Every row click goes through changeSelectedStatus, then the installment choice is kept
        // in step with the row. Example with 3 rows: lastPos is 2, so clicking row 2 restores the
        // installment selection and clicking row 0 or 1 clears it.
        mChannelListAdapter.setOnItemClickListener(object : GPayChannelListAdapter.OnItemClickListener {

            override fun onItemClick(v: View, position: Int) {
                val adapter = binding.gpayChannelList.adapter as GPayChannelListAdapter
                changeSelectedStatus(
                    1,
                    position,
                    viewModel.currentPayChannel,
                    viewModel.payOrder.get()
                )
                val itemCount = adapter.itemCount
                val lastPos: Int = itemCount - 1

                //支付宝分期列表数据
                mInstallmentAdapter?.apply {
                    if (position != lastPos) {
                        clearSelectInstallment()
                    } else {
                        resetSelectedInstallment()
                    }
                }
            }

            override fun onItemLongClick(v: View, position: Int) {}
        })
        val manager = LinearLayoutManager(mContext)
        binding.gpayChannelList.layoutManager = manager

        // DARK style gets the dark divider color; any other style gets the light one.
        val decoration = if (viewModel.payStyle == PayStyle.DARK) {
            val color =
                ContextCompat.getColor(mContext, R.color.gpay_go_line_2c2c2c)
            GpayItemDecoration2(mContext, DividerItemDecoration.VERTICAL, color)
        } else {
            val color =
                ContextCompat.getColor(mContext, R.color.gpay_go_line_f4f4f4)
            GpayItemDecoration2(mContext, DividerItemDecoration.VERTICAL, color)
        }

        binding.gpayChannelList.addItemDecoration(decoration)
        binding.gpayChannelList.setAdapter(mChannelListAdapter)
        //配置分期余额
        if (viewModel.gpayAlipayInstallShow.get() == 0) {
            mInstallmentAdapter = GPayInstallmentAdapter(mContext) { view, integer ->
                val adapter = binding.gpayChannelList.adapter as GPayChannelListAdapter
                val itemCount = adapter.itemCount
                val lastPos: Int = itemCount - 1
                // Choosing an installment also selects the last channel row if it is not already
                // selected, so the installment is stored on that channel.
                if (!adapter.isNowSelected(lastPos)) {
                    changeSelectedStatus(
                        1,
                        lastPos,
                        viewModel.currentPayChannel,
                        viewModel.payOrder.get()
                    )
                }
                // Stores the choice on whichever channel is current after the selection above; if
                // currentPayChannel holds no value, nothing is stored.
                viewModel.currentPayChannel.value?.selectedInstallment = integer!!
            }
            //key. 设置是深色主题还是浅色主题
            mInstallmentAdapter?.payStyle = viewModel.payStyle
            binding.gpayAlipayInstallRv.setAdapter(mInstallmentAdapter)
            mInstallmentAdapter?.updateList(viewModel.queryPayInfo?.installments)

            // Preselects row 0 as soon as the installment list exists; initDefaultPayData repeats
            // this selection later in initView.
            changeSelectedStatus(
                1,
                0,
                viewModel.currentPayChannel,
                viewModel.payOrder.get()
            )
        }
    }

    /**
     * Does nothing when no channel or method code is current. REMITTANCE and POS hide the tip,
     * call unEnableCustomAmount(false) and force the button on. Every other method calls it with
     * true, refreshes the amount tips and may show the risk warning.
     */
    private fun changePayMethodView() {
        viewModel.currentPayChannel.value?.payMethodCode?.let {
            when {
                it == PayMethodCons.REMITTANCE.code -> {
                    binding.tvPayTip.visibility = View.GONE
                    binding.customAmount.unEnableCustomAmount(false)
                    binding.btnPay.isEnabled = true
                }
                it == PayMethodCons.POS.code -> {
                    binding.tvPayTip.visibility = View.GONE
                    binding.customAmount.unEnableCustomAmount(false)
                    binding.btnPay.isEnabled = true

                }
                else -> {
                    binding.customAmount.unEnableCustomAmount(true)
                    binding.customAmount.dealWithAmountTips()
                    // The risk warning can appear only in LIGHT style and only when it is
                    // non-null; any other style always hides the tip.
                    val isWarn = if (viewModel.payStyle == PayStyle.LIGHT) {
                        viewModel.queryPayInfo?.riskWarning != null
                    } else {
                        false
                    }
                    if (isWarn) {
                        binding.tvPayTip.visibility = View.VISIBLE
                        binding.tvPayTip.text = viewModel.queryPayInfo?.riskWarning
                    } else {
                        binding.tvPayTip.visibility = View.GONE
                    }


                }
            }
            // POS gets the QR-code label, REMITTANCE the account label, and every other method the
            // pay-now label.
            binding.btnPay.text = when {
                it == PayMethodCons.POS.code -> {
                    getString(R.string.gpay_create_qr_code)
                }
                it == PayMethodCons.REMITTANCE.code -> getString(R.string.gpay_create_account)
                else -> {
                    getString(R.string.gpay_pay_now)
                }
            }
        }
    }


    // 初始化默认支付方式数据
    private fun initDefaultPayData() {
        // Selects the first channel row as the default, which also applies that method's button
        // text and tip.
        changeSelectedStatus(
            1,
            0,
            viewModel.currentPayChannel,
            viewModel.payOrder.get()
        )
    }

    private fun addBankView() {
        // The bank view and its divider stay at their layout visibility unless otherPayMethods has
        // at least one entry; the view is then filled from otherPayChannelData.
        if (viewModel.queryPayInfo?.otherPayMethods.isNullOrEmpty().not()) {
            PayLog.d("addBankView")

            binding.bankView.visibility = View.VISIBLE
            binding.line1.visibility = View.VISIBLE
            binding.bankView.setFragment(this, viewModel.otherPayChannelData, viewModel.payStyle)
        }
    }

    /**
     * { 改变选择状态 }
     * *
     * @param currentPayChannel    //当前选择的支付渠道实体类
     * @param selectPosition // 选择的支付渠道的位置
     * @param index   // 改变类型
     */
    protected fun changeSelectedStatus(
        index: Int,
        selectPosition: Int,
        currentPayChannel: MutableLiveData<GPayChannel>,
        gPayOrderInfo: GPayOrderInfo?
    ) {
        // Both the list selection and the bank view checkbox are cleared before the new row is
        // set, so only one source stays checked. setSelected receives the LiveData and the order.
        // changePayMethodView runs after it because it reads currentPayChannel.
        mChannelListAdapter.cancelSelected()
        binding.bankView.binding.cbPay.isChecked = false
        mChannelListAdapter.setSelected(selectPosition, currentPayChannel, gPayOrderInfo)
        changePayMethodView()
        // The keyboard is hidden and focus dropped so a channel switch does not leave the amount
        // field in edit mode.
        KeyboardUtils.hideSoftInput(binding.csConstraint)
        binding.customAmount.binding.etPayAmount.clearFocus()
    }


}
