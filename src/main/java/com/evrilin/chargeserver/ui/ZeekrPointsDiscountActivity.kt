/*
 * Lets the user choose how many points to apply: none, the full allowed amount, or a typed partial
 * amount. The choice is sent back through EventBus, and the screen then closes. initIntentData
 * reads the preload data and any earlier choice, and initData restores that choice on screen. Two
 * check boxes act as mutually exclusive options that both write mDiscountType, and the text
 * watcher keeps mDiscountAmountPart in step with the input field. The OK button posts whatever
 * those two fields hold at that moment.
 */
package com.evrilin.chargeserver.ui

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.event.ZeekrPointsEvent
import com.evrilin.chargeserver.bean.response.PreloadResponse
import com.evrilin.chargeserver.common.SimpleTextWatcher
import com.evrilin.chargeserver.databinding.HhChargeserverZeekrPointsDiscountBinding
import com.evrilin.chargeserver.util.hideSoftInput
import com.evrilin.chargeserver.util.showSoftInput
import com.evrilin.common.manager.ToastManager
import com.evrilin.library.mvvm.activity.HHBaseActivity
import com.evrilin.library.mvvm.viewmodel.HHBaseViewModel
import com.evrilin.library.utils.ktx.singleClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

/**
 * 极分抵扣
 */
class ZeekrPointsDiscountActivity :
    HHBaseActivity<HhChargeserverZeekrPointsDiscountBinding, HHBaseViewModel>() {

    /**
     * Set in initIntentData. initData and the text watcher read it, so initIntentData must run
     * before either of them.
     */
    private lateinit var mPreloadResponse: PreloadResponse

    // 抵扣类型 -- 1-全部抵扣，2-部分抵扣 0-不抵扣
    private var mDiscountType = 0

    // 需要抵扣的金额
    private var mDiscountAmountPart = -1L

    // 最多可抵扣多少极分，预加载信息接口会返回
    private var mDiscountAmountRequired = 0L

    override fun initViewModel(): HHBaseViewModel {
        return HHBaseViewModel()
    }

    private val mCheckedColor by lazy {
        ContextCompat.getColor(this, R.color.common_text_color_59)
    }
    private val mUnCheckColor by lazy {
        ContextCompat.getColor(this, R.color.common_text_color_bf)
    }

    override fun initIntentData(intent: Intent) {
        // The cast throws if the extra is missing or holds another type.
        mPreloadResponse = intent.getSerializableExtra("extra_preload_info") as PreloadResponse
        mDiscountType = intent.getIntExtra("extra_discount_type", 0)
        mDiscountAmountPart = intent.getLongExtra("extra_discount_amount_part", -1)

        // 最多可抵扣额度
        mDiscountAmountRequired = mPreloadResponse.zeekerIntegralAmount
    }

    override fun initTitleBar() {
        requestStatusBar(true)
        getTitleBar().setTitle("极分")
    }

    override fun initViews() {
        // Sets the type to 1 before unchecking cbDiscountPart. That way the part box's uncheck
        // branch sees type 1 and does not reset the type to 0.
        mBinding.cbDiscountAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mDiscountType = 1
                mBinding.tvDiscountAll.setTextColor(mCheckedColor)
                mBinding.etDiscountPart.setTextColor(mUnCheckColor)
                mBinding.cbDiscountPart.isChecked = false
                mBinding.etDiscountPart.hideSoftInput()
                updateDiscountInfo(mDiscountType, mDiscountAmountRequired)
            } else {
                mBinding.tvDiscountAll.setTextColor(mUnCheckColor)
                // The type drops to 0 only when the user unchecks the currently active option, not
                // when the other box takes over.
                if (mDiscountType == 1) {
                    mDiscountType = 0
                    updateDiscountInfo(0, 0)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        mBinding.cbDiscountPart.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mDiscountType = 2
                mBinding.cbDiscountAll.isChecked = false
                mBinding.tvDiscountAll.setTextColor(mUnCheckColor)
                mBinding.etDiscountPart.setTextColor(mCheckedColor)
                // Moves the cursor to the end of any existing text before the keyboard opens.
                mBinding.etDiscountPart.setSelection(mBinding.etDiscountPart.length())
                mBinding.etDiscountPart.showSoftInput()
                updateDiscountInfo(mDiscountType, mDiscountAmountPart)
            } else {
                mBinding.etDiscountPart.setTextColor(mUnCheckColor)
                mBinding.etDiscountPart.hideSoftInput()
                if (mDiscountType == 2) {
                    mDiscountType = 0
                    // Type 0 makes updateDiscountInfo show the no-discount tip, whatever amount is
                    // passed.
                    updateDiscountInfo(0, mDiscountAmountPart)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Returning false lets the field still handle the touch normally, so focus and cursor
        // placement keep working.
        mBinding.etDiscountPart.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // 抬起时若输入框已有内容，则选中部分抵扣
                    if (mBinding.etDiscountPart.length() != 0) {
                        mBinding.cbDiscountPart.isChecked = true
                    }
                }
            }
            false
        }
        // Only the partial option requires text. For the other types, the last stored partial
        // amount is posted unchanged alongside the type.
        mBinding.btnOk.singleClick {
            if (mDiscountType == 2 && mBinding.etDiscountPart.length() == 0) {
                ToastManager.buildManager().showToast("请输入要抵扣的极分")
                return@singleClick
            }
            EventBus.getDefault().post(ZeekrPointsEvent(mDiscountType, mDiscountAmountPart))
            finish()
        }
    }

    override fun initData() {
        mBinding.tvZeekrPointsAmount.text = "我的极分：${mPreloadResponse.zeekerTotalIntegralAmount}"
        // For types 1 and 2, setting isChecked fires that box's listener, which sets the colors
        // and the tip. Type 0 fires no listener, so it sets them directly. The text is set before
        // the watcher is added, so restoring it is not clamped.
        when (mDiscountType) {
            0 -> {
                mBinding.tvDiscountAll.text = "使用${mDiscountAmountRequired}极分"
                mBinding.tvDiscountAll.setTextColor(mUnCheckColor)
                mBinding.etDiscountPart.setText(if (mDiscountAmountPart != -1L) "$mDiscountAmountPart" else "")
                mBinding.etDiscountPart.setTextColor(mUnCheckColor)
                updateDiscountInfo(0, 0)
            }
            1 -> {
                mBinding.tvDiscountAll.text = "使用${mDiscountAmountRequired}极分"
                mBinding.etDiscountPart.setText(if (mDiscountAmountPart != -1L) "$mDiscountAmountPart" else "")
                mBinding.cbDiscountAll.isChecked = true
            }
            2 -> {
                mBinding.tvDiscountAll.text = "使用${mDiscountAmountRequired}极分"
                mBinding.etDiscountPart.setText(mDiscountAmountPart.toString())
                mBinding.cbDiscountPart.isChecked = true
            }
        }
        mBinding.etDiscountPart.addTextChangedListener(mTextWatcher)
    }

    override fun initListeners() {

    }

    /**
     * Ten points equal one yuan. For example, 250 becomes 25, then "25.00" after setScale(2).
     * Dividing by 10 leaves at most one decimal place, so setScale(2) never needs rounding. A zero
     * or negative amount, including -1, shows the no-discount tip.
     */
    private fun updateDiscountInfo(discountType: Int, discount: Long) {
        val discountFormat = BigDecimal(discount).divide(BigDecimal("10")).setScale(2).toString()
        if (discountType == 0 || discount <= 0) {
            mBinding.tvDiscountTip.with("不使用极分抵扣")
        } else {
            val tip = if (discountType == 1) {
                "全额抵扣，使用${discount}极分抵扣￥${discountFormat}元"
            } else {
                "部分抵扣，使用${discount}极分抵扣￥${discountFormat}元"
            }

            mBinding.tvDiscountTip.with(tip)
                .buildColor("$discount", Color.parseColor("#FF8A4C"))
                .buildColor("￥$discountFormat", Color.parseColor("#FF8A4C")).apply()
        }
    }

    private val mTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty() && !mBinding.cbDiscountPart.isChecked) {
                mBinding.cbDiscountPart.isChecked = true
            }
            // Strips leading zeros: "05" becomes "5" and "00" becomes "0". setText runs this
            // watcher again with the new text, so return here to skip the stale value.
            if (s.length >= 2 && s[0] == '0') {
                val realInputInt = s.toString().trimStart('0').ifEmpty { "0" }
                mBinding.etDiscountPart.setText(realInputInt)
                mBinding.etDiscountPart.setSelection(realInputInt.length)
                return
            }
            val discountAmount = try {
                s.toString().toLong()
            } catch (e: Exception) {
                -1L
            }
            // Clamps the input to the maximum. For example, with a maximum of 300, typing 500 sets
            // the text to "300" and shows a toast. The watcher then runs again with 300 and stores
            // it. Returning here keeps 500 from being stored.
            if (discountAmount > mDiscountAmountRequired) {
                mBinding.etDiscountPart.setText(mDiscountAmountRequired.toString())
                mBinding.etDiscountPart.setSelection(mDiscountAmountRequired.toString().length)
                ToastManager.buildManager().showToast("最多可抵扣${mDiscountAmountRequired}极分")
                return
            }
            // Stored even when it is -1, so clearing the field leaves -1 to be posted on OK.
            mDiscountAmountPart = discountAmount
            updateDiscountInfo(mDiscountType, mDiscountAmountPart)
        }
    }
}
