/*
 * A payment-amount entry widget that lets the user type an amount or fill in the whole unpaid
 * total, and reports whether paying is allowed. The caller sets the unpaid total and limits, then
 * calls setDisplayAmount, which writes the start value and attaches the text watcher. After that,
 * each edit is parsed into amount and checked by dealWithAmountTips. That method shows a tip and
 * passes the enable flag to the listener. The modify/all button and the clear icon switch
 * visibility with each other depending on whether the field has text.
 */
package com.lanrotor.gpaysdk.view.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.databinding.ViewGpayAmountBinding
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.utils.click

class GPayCustomAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the first use (in initView during init) inflates the layout with this view as its
     * attached parent.
     */
    val binding: ViewGpayAmountBinding by lazy {
        ViewGpayAmountBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_gpay_amount, this, true)
        )
    }
    var amount: Double = 0.0
    /**
     * Unpaid total from setNonPayAmount; it is the value the all button fills in and the upper
     * bound in dealWithAmountTips.
     */
    private var nonAmount: Double = 0.0

    /**
     * Both defaults stay in force until setLimitAmount passes non-null values.
     */
    private var limitAmount = 5000.0 // min
    private var oneMaxAmount = 50000.0 // max
    /**
     * Defaults to a no-op; it receives true when the amount passes every check and false
     * otherwise.
     */
    private var isPayEnableListener: (Boolean) -> Unit = {}
    init {
        initView()
        onclick()
    }

    /**
     * Only attached by setDisplayAmount, so typing has no effect on amount before that call.
     */
    private val amountWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            with(binding.tvModify){
                // Once editing starts, the modify label gives way to the clear icon; the all label
                // is left alone.
                if (text.equals(resources.getString(R.string.gpay_text_modify))) {
                    if (visibility == View.VISIBLE) {
                        visibility = View.GONE
                        binding.imgClear.visibility = View.VISIBLE
                    }
                }
            }

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Text that is not empty enlarges the font and shows the clear icon; empty text only
            // reports false to the listener.
            s?.takeIf { it.isNotEmpty() }?.let {
                binding.etPayAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.imgClear.visibility = View.VISIBLE
                binding.tvModify.visibility = View.GONE
                // Spaces and commas are stripped first, so "1,234.5" becomes "1234.5".
                val tempAmount = parseAmount(it.toString())
                getUserInputAmount(tempAmount).let { userInputAmount ->
                    if (userInputAmount != amount) {
                        amount = userInputAmount
                        // Only input with more than two decimals is replaced with its formatted
                        // form; digits typed so far are kept as they are.
                        if (tempAmount.indexOf('.') in 0 until tempAmount.length - 3) binding.etPayAmount.apply {
                            // For "12.345", '.' is at 2 and the range is 0 until 3, so it is
                            // rewritten; for "12.34" the range is 0 until 2 and it is kept.
                            // setText re-enters this watcher.
                            setText(Utils.moneyFormat(amount))
                            // Moves the caret to the end after setText.
                            setSelection(text.length)
                        }
                        dealWithAmountTips()
                    }
                }
            } ?: run {
                isPayEnableListener.invoke(false)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                with(binding.tvModify) {
                    text = resources.getString(R.string.gpay_text_all)
                    visibility = View.VISIBLE
                }
                binding.imgClear.visibility = View.GONE
            }
        }
    }

    internal fun parseAmount(stringAmount: String): String {
        return if (!TextUtils.isEmpty(stringAmount)) {
            stringAmount.replace(" ", "").replace(",", "")
        } else {
            ""
        }
    }


    private fun initView(){
        // Gaining focus swaps a visible modify label for the clear icon, as the watcher does when
        // editing starts.
        binding.etPayAmount.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                with(binding.tvModify){
                    if (text.equals(resources.getString(R.string.gpay_text_modify))) {
                        if (visibility == View.VISIBLE) {
                            visibility = View.GONE
                            binding.imgClear.visibility = View.VISIBLE
                        }
                    }

                }

            }
        }
    }
    private fun onclick(){
        binding.tvModify.click {
            with(binding.tvModify) {
                if (text.equals(resources.getString(R.string.gpay_text_all))) {
                    // Fills in the unpaid total, capped by setDisplayAmount: 80000 with the
                    // default max shows 50000.
                    setDisplayAmount(nonAmount)
                    dealWithAmountTips()
                }
            }
            with(binding.etPayAmount){
                // Focus is turned back on here because lessThanLimit may have turned it off.
                this.isFocusable = true
                this.isFocusableInTouchMode = true
                this.requestFocus()
            }
            it.visibility = View.GONE
            binding.etPayAmount.run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                setSelection(text.length)
            }
            binding.imgClear.visibility = View.VISIBLE
        }
         binding.imgClear.click {
            binding.etPayAmount.run {
                // Emptying the text makes the watcher report false and show the all label; the
                // lines below set the same state directly.
                text.clear()
                setText("")
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            it.visibility = View.GONE
            binding.tvModify.run {
                text = resources.getString(R.string.gpay_text_all)
                visibility = View.VISIBLE
            }
        }
    }
    /**
     * Display of number
     */
    fun setDisplayAmount(money: Double?) {
        binding.etPayAmount.run {
            // A null money leaves amount and text unchanged but still runs the limit check and
            // attaches the watcher.
            money?.let {
                amount = if (money > oneMaxAmount) oneMaxAmount else money
                setText(Utils.moneyFormat(amount))
            }
            lessThanLimit()
            // The text is set before the watcher is attached, so writing the start value does not
            // itself trigger the watcher.
            addTextChangedListener(amountWatcher)
        }
    }

    /**
     * An amount at or below the minimum locks the field: with min 5000, both 3000 and 5000 make it
     * unfocusable and hide both buttons.
     */
    private fun lessThanLimit() {
        if (amount > limitAmount) return

        binding.etPayAmount.let {
            it.isFocusable = false
            it.isFocusableInTouchMode = false
        }

        binding.tvModify.visibility = View.GONE

        binding.imgClear.visibility = View.GONE
    }

    fun dealWithAmountTips() {
        // When the whole unpaid total is within the minimum, any amount gets the neutral tip and
        // is allowed.
        if (nonAmount <= limitAmount) {
            setPayAmountTips(R.color.gpay_txt_color_BFBFBF, R.string.gpay_min_tips, 0.0, true)
            return
        }
        when {
            amount < limitAmount -> {
                setPayAmountTips(
                    R.color.gpay_zeekr_clor_waring,
                    R.string.gpay_over_limit_tips,
                    limitAmount,
                    false
                )
            }
            amount > oneMaxAmount -> {
                setPayAmountTips(
                    R.color.gpay_zeekr_clor_waring,
                    R.string.gpay_over_one_max_tips,
                    oneMaxAmount,
                    false
                )
            }
            amount > nonAmount -> {
                setPayAmountTips(
                    R.color.gpay_zeekr_clor_waring,
                    R.string.gpay_over_total_tips,
                    nonAmount,
                    false
                )
            }
            else -> {
                setPayAmountTips(R.color.gpay_txt_color_BFBFBF, R.string.gpay_min_tips, 0.0, true)
            }
        }
    }

    private fun setPayAmountTips(colorId: Int, stringId: Int, amount: Double, enable: Boolean) {
        binding.payAmountTips.setTextColor(ContextCompat.getColor(context, colorId))
        // The parameter amount shadows the field; it is money-formatted and passed as the format
        // argument.
        binding.payAmountTips.text =
            String.format(
                resources.getString(stringId),
                Utils.moneyFormat(amount)
            )
        // Every tip update also reports its enable flag.
        isPayEnableListener.invoke(enable)
    }

    /**
     * Unpaid total amount
     * @param nonAmount Double
     */
    fun setNonPayAmount(nonAmount: Double) {
        // Tips are not recomputed here; dealWithAmountTips uses this value on its next call.
        this.nonAmount = nonAmount
    }

    /**
     * Sets the minimum and the single-payment maximum amount
     * @param min Double?
     * @param max Double?
     */
    fun setLimitAmount(min: Double?, max: Double?) {
        // A null argument keeps the current limit.
        min?.let {
            limitAmount = min
        }
        max?.let {
            oneMaxAmount = max
        }
    }

    internal fun getUserInputAmount(userInput: String): Double {
        try {
            if (!TextUtils.isEmpty(userInput)) {
                return userInput.toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0.0
    }

    /**
     * @param isEnable Boolean Enable custom amount
     */
    fun unEnableCustomAmount(isEnable: Boolean) {
        // True enables the field and hides the total label; false disables it, greys the tip and
        // shows the unpaid total instead.
        binding.etPayAmount.isEnabled = isEnable
        binding.tvAmountSym.isEnabled = isEnable
        if (isEnable) {
            binding.tvAllPayAmount.visibility = View.GONE
           return
        }
        binding.payAmountTips.setTextColor(
            ContextCompat.getColor(context, R.color.gpay_txt_color_BFBFBF)
        )
        binding.tvAllPayAmount.text = Utils.moneyFormat(nonAmount)
        binding.tvAllPayAmount.visibility = View.VISIBLE
    }

    fun isPayEnableListener(isPayNormal: (Boolean) -> Unit = { }) {
        // Replaces any earlier listener; only one is held at a time.
        this.isPayEnableListener = isPayNormal
    }
}
