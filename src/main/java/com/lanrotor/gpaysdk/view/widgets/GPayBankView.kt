/*
 * A compound view for paying by bank. It starts as a row with a more arrow, and once a bank is
 * picked from a BankChooseDialog it turns into a checkable row showing that bank's name, icon and
 * optional promotion banner. setFragment must be called first, because the dialog is shown through
 * that fragment's childFragmentManager and filled from the stored list. Each pick, and each later
 * tap on the row, passes the chosen GPayChannel to the listener set with bankCheckListener. The
 * visibility of imgMore acts as the state: visible means no bank is chosen yet.
 */
package com.lanrotor.gpaysdk.view.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.ItemChannelPayBankBinding
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.utils.click

class GPayBankView : ConstraintLayout {

    /**
     * Inflated into this view (attachToRoot is true) on first access, which is the initView call
     * in the constructor.
     */
    val binding: ItemChannelPayBankBinding by lazy {

        DataBindingUtil.inflate<ItemChannelPayBankBinding>(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
            R.layout.item_channel_pay_bank,
            this,
            true
        )
    }

    /**
     * Index into bankPayMethodsList. It is written by the dialog callback and read again when the
     * row is tapped after a choice.
     */
    private var selectedIndex: Int = 0

    private var mChannelListener: (GPayChannel) -> Unit = {

    }
    private var fragment: Fragment? = null
    private var bankPayMethodsList: List<GPayChannel>? = null
    /**
     * Defaults to LIGHT and is kept when setFragment receives a null style.
     */
    private var payStyle: PayStyle = PayStyle.LIGHT

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Every constructor ends here, so each instance starts in the not-yet-chosen state with
        // its click handlers set.
        initView()
        onclick()
    }

    private fun initView() {
        binding.cbPay.visibility = GONE
        binding.imgMore.visibility = VISIBLE
        binding.payStyle = payStyle
    }

    fun setFragment(
        fragment: Fragment,
        bankPayMethods: List<GPayChannel>? ,
        payStyle: PayStyle?
      ) {
        this.fragment = fragment
        this.bankPayMethodsList = bankPayMethods
        payStyle?.let {
            this.payStyle = payStyle
        }
        binding.payStyle = this.payStyle
    }

    private fun onclick() {
        binding.gpayLL.click {
            // Only the dialog callback hides imgMore, so the else branch runs only after a bank
            // was picked and selectedIndex came from the dialog.
            if (binding.imgMore.visibility == VISIBLE) {
                showBankListDialog()
            } else {
                bankPayMethodsList?.get(selectedIndex)?.let { method->
                    method.isSelected = true
                    binding.cbPay.isChecked = true
                    // 更换银行可见
                    binding.tvChangeBank.visibility = VISIBLE
                    mChannelListener.invoke(method)
                }
            }
        }
        binding.tvChangeBank.click {
            showBankListDialog()
        }
    }

    private fun showBankListDialog() {
        // Null when setFragment has not supplied a list, and then nothing is shown.
        val dialog = bankPayMethodsList?.let { methods ->
            BankChooseDialog(context, -1, payStyle , methods, itemClick = {
                selectedIndex = it
                bankPayMethodsList?.get(selectedIndex)?.let {
                    binding.tvBank.text = it.channelName
                    it.iconId?.let { ic ->
                        binding.gpayItemChanelIc.setImageResource(ic)
                    }
                    // 支付方式可见
                    binding.cbPay.visibility = VISIBLE
                    // more 不可见
                    binding.imgMore.visibility = GONE
                    binding.cbPay.isChecked = true
                    // 更换银行可见
                    binding.tvChangeBank.visibility = VISIBLE
                    // 红包活动
                    if (it.promotionLink?.isNotEmpty() == true) {
                        if (URLUtil.isValidUrl(it.promotionLink)){
                            binding.csRedTicket.visibility = VISIBLE
                            binding.tvRedTicketName.text = it.promotionLinkDesc
                            binding.tvMore.setOnClickListener { _->
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(it.promotionLink)
                                    )
                                )
                            }
                        } else {
                            binding.csRedTicket.visibility = GONE
                        }
                    } else {
                        binding.csRedTicket.visibility = GONE
                    }
                    mChannelListener.invoke(it)
                }

            })
        }


        fragment?.apply {
            dialog?.show(this.childFragmentManager, "bankListDialog")
        }
    }

    /**
     * Replaces any earlier listener. Calling it with no argument installs a no-op.
     */
    fun bankCheckListener(mChannelListener: (GPayChannel) -> Unit = {}) {
        this.mChannelListener = mChannelListener
    }
}
