/*
 * A bottom-anchored confirmation dialog that gathers car, phone, coupon and battery-remark
 * details, shows a server-computed price, and submits a charging-service order. The caller must
 * call loadDataFrom before the dialog is shown, because onCreate runs loadData, which reads the
 * lateinit preload, price id and address. Values then build up in the m* fields from three
 * sources: the cached-profile request, the H5 pages opened through WebViewActivity callbacks, and
 * the phone field's TextWatcher. createOrder reads those fields. onCreateOrderListener must be
 * assigned before an order succeeds, since the success path invokes it.
 */
package com.evrilin.chargeserver.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evrilin.chargeserver.ChargeServerApi
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.TrackHelper
import com.evrilin.chargeserver.bean.AddressExtendInfo
import com.evrilin.chargeserver.bean.AddressInfo
import com.evrilin.chargeserver.bean.CarInfo
import com.evrilin.chargeserver.bean.request.CreateOrderRequest
import com.evrilin.chargeserver.bean.response.CalcPriceResponse
import com.evrilin.chargeserver.bean.response.ChargeServerCacheResponse
import com.evrilin.chargeserver.bean.response.CreateOrderResponse
import com.evrilin.chargeserver.bean.response.OrderTimeResponse
import com.evrilin.chargeserver.bean.response.PreloadResponse
import com.evrilin.chargeserver.util.PhoneUtils
import com.evrilin.chargeserver.util.miniH5Host
import com.evrilin.chargeserver.util.workOrderHost
import com.evrilin.common.kotlin.singleClick
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.view.screenWidth
import com.evrilin.common.view.text.SpannableTextView
import com.evrilin.common.web.NativeCallbackStack
import com.evrilin.common.web.WebViewActivity
import com.evrilin.common.web.WebViewFragment
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.module.http.config.EnergyFailure
import com.normelio.basework.utils.JsonUtils
import com.normelio.basework.utils.LoadingDialogManager

/**
 * 确认信息页
 */
class CreateOrderDialog(context: Context) : Dialog(context, R.style.hh_chargeserver_dialog_commit_order) {

    private val ivClose: ImageView
    private val finishCarInfo: View
    private val tvCarNInfo1: TextView
    private val tvCarNInfo2: TextView
    private val tvCarNInfo3: TextView
    private val tvChargeAmount: TextView
    private val tvServiceFee: TextView
    private val tvCancelTime: TextView
    private val tvCouponDiscount: TextView
    private val tvTotalCost: SpannableTextView
    private val tvPhoneNumber: EditText
    private val tvRemark: TextView
    private val btnSubmit: TextView

    /**
     * Read by loadData and updateDiscountInfo; if loadDataFrom has not run when onCreate fires,
     * the access throws UninitializedPropertyAccessException.
     */
    private lateinit var mPreloadResponse: PreloadResponse

    private var mCouponUrl: String? = null
    private lateinit var mAddressInfo: AddressInfo
    private var mAddressExtendInfo: AddressExtendInfo? = null
    /**
     * Sent as the package id to calcPrice, createOrder and the coupon page URL.
     */
    private lateinit var mPriceId: String
    /**
     * Set by loadDataFrom and later overwritten by updateTime, so a retry after a refresh submits
     * the new slot.
     */
    private lateinit var mPickupTime: String
    /**
     * Sent as reserveType in the order and as the service type to calcPrice and timeList.
     */
    private var mServiceType: Int = 1

    // 优惠券相关
    private var mCouponIds: List<String>? = null
    /**
     * When true, mCouponIds goes to calcPrice and createOrder; when false, both receive null even
     * if mCouponIds still holds ids.
     */
    private var mCouponDiscountChecked = false

    // 车辆相关信息
    private var mCarId = ""
    /**
     * The car fields are written by fetchChargeServerCache and by the car H5 callback. Whichever
     * of the two finishes last decides the submitted car.
     */
    private var mCarNumber = ""
    private var mVinCode = ""
    /**
     * Kept in sync by the TextWatcher and sent as contactPhone. Validation in createOrder reads
     * the EditText directly instead.
     */
    private var mPhoneNumber = ""
    /**
     * Submitted as dumpEnergy if the remark page never returns data. A returned map without
     * "electricity" sets it to an empty string.
     */
    private var mDumpEnergy = "20"  //剩余电量默认20
    private var mRemark = ""

    /**
     * Used only as the fallback source for contactName in createOrder.
     */
    private var mServerCache: ChargeServerCacheResponse? = null

    /**
     * Invoked only after a successful createOrder with non-null data; if it is unassigned at that
     * point, the access throws.
     */
    lateinit var onCreateOrderListener: ((CreateOrderResponse) -> Unit)

    /**
     * The views are bound in the constructor, so they exist before loadDataFrom or onCreate touch
     * them. The !! makes a missing id fail at construction.
     */
    init {
        val view = View.inflate(context, R.layout.hh_chargeserver_dialog_create_order, null)
        setContentView(view)

        ivClose = view.findViewById(R.id.ic_close)!!
        finishCarInfo = view.findViewById(R.id.char_info_root)!!
        tvCarNInfo1 = view.findViewById(R.id.tv_car_info_tip1)!!
        tvCarNInfo2 = view.findViewById(R.id.tv_car_info_tip2)!!
        tvCarNInfo3 = view.findViewById(R.id.tv_car_info_tip3)!!
        tvChargeAmount = view.findViewById(R.id.tv_charge_amount)!!
        tvServiceFee = view.findViewById(R.id.tv_service_fee)!!
        tvCancelTime = view.findViewById(R.id.tv_cancel_time)!!
        tvCouponDiscount = view.findViewById(R.id.tv_coupon_discount)!!
        tvTotalCost = view.findViewById(R.id.tv_total_cost)!!
        tvPhoneNumber = view.findViewById(R.id.tv_phone_number)!!
        tvRemark = view.findViewById(R.id.tv_other_info)!!
        btnSubmit = view.findViewById(R.id.btn_charge_submit)!!

        // Exposure is tracked when the dialog is constructed, not when it is shown.
        TrackHelper.exposeConfirmOrder()
    }

    /**
     * Wires every click and tracking hook, then calls loadData last, so the input from
     * loadDataFrom must already be in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //关闭
        ivClose.setOnClickListener {
            dismiss()
        }
        //车牌号输入弹窗
        TrackHelper.trackCarNumber(true)
        finishCarInfo.singleClick {
            TrackHelper.trackCarNumber(false)
            getCarNumberFromH5()
        }
        //优惠券选择弹窗
        TrackHelper.trackCoupon(true)
        tvCouponDiscount.singleClick {
            TrackHelper.trackCoupon(false)
            getCouponFromH5()
        }
        //电量备注弹窗
        TrackHelper.trackRemark(true, "")
        tvRemark.singleClick {
            TrackHelper.trackRemark(false, tvRemark.text.toString())
            getRemarkInfoFromH5()
        }

        //手机号修改弹窗
        tvPhoneNumber.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Only ACTION_UP is tracked, with the current number. The listener returns false
                // so the EditText still handles focus and the cursor.
                TrackHelper.trackPhoneNumber(false, mPhoneNumber)
            }
            return@setOnTouchListener false
        }
        tvPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This also fires for setText in fetchChargeServerCache, so the cached phone
                // reaches mPhoneNumber without typing.
                mPhoneNumber = s.toString()
            }

        })

        TrackHelper.trackSubmitOrder(true)
        //提交订单
        btnSubmit.singleClick {
            TrackHelper.trackSubmitOrder(false)
            createOrder()
        }

        loadData()
    }

    /**
     * Stores the order context chosen earlier. It must run before show(), because onCreate reads
     * these values immediately.
     */
    fun loadDataFrom(
        serviceType: Int,
        priceId: String,
        pickupTime: String,
        couponUrl: String,
        addressInfo: AddressInfo,
        addressExtendInfo: AddressExtendInfo?,
        preload: PreloadResponse
    ) {
        // 服务类型
        mServiceType = serviceType
        // 订单价格套餐id
        mPriceId = priceId
        // 服务时间
        mPickupTime = pickupTime
        // 优惠券地址
        mCouponUrl = couponUrl
        // 地址信息
        mAddressInfo = addressInfo
        mAddressExtendInfo = addressExtendInfo
        // 券包信息
        mPreloadResponse = preload
    }

    /**
     * Window attributes are set in onStart, once the window exists. They pin the dialog to the
     * bottom at full screen width and content height.
     */
    override fun onStart() {
        super.onStart()
        window!!.let {
            val attr = it.attributes
            attr?.apply {
                gravity = Gravity.BOTTOM
                width = screenWidth
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            it.attributes = attr
        }
    }

    // 加载界面数据信息
    private fun loadData() {
        // The cache request is asynchronous. The preload labels below fill immediately, and the
        // car and phone fields fill when the response arrives.
        fetchChargeServerCache()

        tvChargeAmount.text = mPreloadResponse.electricValue + "度"

        tvServiceFee.text = "￥" + mPreloadResponse.serviceFee

        tvCancelTime.text = mPreloadResponse.freeCancelEndTime

        // 优惠券数量，以及是否优先推荐
        //couponId服务推荐
        mCouponDiscountChecked = mPreloadResponse.suggestDiscount == "COUPON"
        // If suggestDiscount is "COUPON", the best coupon ids are preselected. Any other value,
        // including null, starts with no coupon, and the next call shows the hint instead.
        mCouponIds = if (mCouponDiscountChecked) mPreloadResponse.bestCouponIds else null
        updateDiscountInfo(init = true, toast = false)
    }

    /**
     * 跳转到h5车牌号详情页面
     */
    private fun getCarNumberFromH5() {
        // Before the cache responds, mCarId is empty and the URL ends in "?carId=". The callback
        // reacts only to key "carInfo". If its JSON does not parse to a CarInfo, the labels and
        // fields stay unchanged.
        val url = StringBuilder("${workOrderHost}carMang/carList").apply {
            append("?carId=").append(mCarId)
        }.toString()

        WebViewActivity.show(context, url, object : NativeCallbackStack.NativeResultCallback {
            override fun onCallback(data: HashMap<String, Any>?) {
                data?.let {
                    val key = it["key"]?.toString() ?: ""
                    val value = it["value"]?.toString() ?: ""
                    if (TextUtils.equals(key, "carInfo")) {
                        JsonUtils.fromJsonString(value, CarInfo::class.java)?.let { carInfo ->
                            tvCarNInfo1.text = carInfo.plateNumber
                            tvCarNInfo2.text = "当前预约服务车牌号"
                            tvCarNInfo3.text = "请尽量保持此电话通畅，管家在服务中会与您取得联系"

                            mCarId = carInfo.id
                            mCarNumber = carInfo.plateNumber
                            mVinCode = carInfo.vinCode
                        }
                    }

                }
            }

        }, true, "")
    }

    /**
     * 去优惠券弹窗
     */
    private fun getCouponFromH5() {
        // With mPriceId "P1" and ids [a, b], the query ends
        // "&packageId=P1&areaCode=<code>&couponId=a,b". When mCouponIds is null, the couponId
        // parameter is left out.
        val url = StringBuilder("${workOrderHost}coupon/ablelist?mode=MOBLIE_CHARGE").apply {
            append("&packageId=").append(mPriceId)         //订单价格套餐id
            append("&areaCode=").append(mAddressInfo.distinctCode)    //地址
            mCouponIds?.let { append("&couponId=").append(it.joinToString(separator = ",")) }        //可用优惠券ID组

        }.toString()

        WebViewActivity.show(context, url, object : NativeCallbackStack.NativeResultCallback {
            override fun onCallback(data: HashMap<String, Any>?) {
                data?.let {
                    val key = it["key"]?.toString() ?: ""
                    val value = it["value"]?.toString() ?: ""
                    if (TextUtils.equals(key, "couponInfo")) {
                        try {
                            // A non-empty array collects each element's "id" and enables the
                            // coupon. An empty or null array clears the selection only if one was
                            // active, which avoids a needless price recalculation. Parse or cast
                            // exceptions are swallowed, so the previous selection stays.
                            val jsonArray = JSON.parseArray(value)
                            if (jsonArray != null && jsonArray.isNotEmpty()) {
                                val ids = mutableListOf<String>()
                                jsonArray.forEach { item ->
                                    ids.add((item as JSONObject).getString("id"))
                                }
                                mCouponIds = ids
                                mCouponDiscountChecked = true
                                updateDiscountInfo(init = false, toast = false)
                            } else {
                                // 可用的券为空
                                if (mCouponDiscountChecked) {
                                    mCouponIds = null
                                    mCouponDiscountChecked = false
                                    updateDiscountInfo(init = false, toast = false)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }

        }, true, "")
    }

    /**
     * 剩余电量 & 备注弹窗
     */
    private fun getRemarkInfoFromH5() {
        val url = "${miniH5Host}pages/form/chooseRemark/index"
        WebViewActivity.show(context, url, object : NativeCallbackStack.NativeResultCallback {
            override fun onCallback(data: HashMap<String, Any>?) {
                data?.let {
                    // A "data" map means the page has returned a choice, for example electricity
                    // 35 gives the label "剩余电量35%". Without "data", the page is asking for the
                    // current values, and they are pushed back through native2JSCallback. If that
                    // callback is null, nothing is sent.
                    val obj = it["data"]
                    obj?.let { info ->
                        val map = info as Map<String, Any>
                        mDumpEnergy = map["electricity"]?.toString() ?: ""
                        mRemark = map["remark"]?.toString() ?: ""
                        tvRemark.text = "剩余电量${mDumpEnergy}%"
                    } ?: let {
                        // 打开对话框，在调用完成对话框后再高当前剩余电量刷新
                        val jsData = HashMap<String, Any>()
                        jsData["remark"] = mRemark
                        jsData["electricity"] = mDumpEnergy
                        WebViewFragment.native2JSCallback?.onNativeCall(jsData)
                    }
                }
            }

        }, true, "")
    }

    /**
     * @param init 是否为初始化阶段
     * @param toast 是否需要提示
     */
    private fun updateDiscountInfo(init: Boolean, toast: Boolean) {
        // 券包时，券包条数
        val couponCount = mPreloadResponse.userCouponQuantity
        val currentPrice = mPreloadResponse.currentPrice
        if (mCouponDiscountChecked) {
            tvCouponDiscount.text = "-￥${currentPrice}"
            if (!init && toast) {
                ToastManager.buildManager().showToast(
                    "卡券抵扣和极分抵扣无法同时使用，已为您关闭极分抵扣选项",
                    1500, 180
                )
            }
        } else {
            // The count goes into the hint, not the text, after the text is cleared, so the
            // placeholder styling shows.
            if (couponCount > 0) {
                tvCouponDiscount.text = ""
                tvCouponDiscount.hint = "${couponCount}张可用"
            } else {
                tvCouponDiscount.text = ""
                tvCouponDiscount.hint = "无可用"
            }
        }

        // 计算价格
        calcPrice()
    }

    /**
     * 计算价格
     */
    private fun calcPrice() {
        // The integral deduction is always sent as 0, matching integralDeductAmount in
        // createOrder. A null response leaves the displayed total unchanged.
        val couponIds = if (mCouponDiscountChecked) mCouponIds else null
        EnergyHttp.provide(ChargeServerApi::class.java)
            .calcPrice(mServiceType, mPriceId, couponIds, 0)
            .call(context, object : EnergyCallback<CalcPriceResponse>() {
                override fun onToast(message: String?) {
                    ToastManager.buildManager().showToast(message)
                }

                override fun onSuccessful(data: CalcPriceResponse?) {
                    data?.let { calcPrice ->
                        if (mCouponDiscountChecked) {
                            // 券包抵扣
                            tvCouponDiscount.text = "-￥${calcPrice.couponDiscountAmount}"
                        }
                        // For payPrice 88.5, the label shows "￥88.5" with the currency sign sized
                        // 10.
                        tvTotalCost.with("￥${calcPrice.payPrice}")
                            .buildSize("￥", 10)
                            .apply()
                    }
                }
            })
    }

    /**
     * 拉取汽车服务信息
     */
    private fun fetchChargeServerCache() {
        // Prefills the car, phone and contact data from the server cache. The car labels change
        // only when carNo is non-empty, so an empty cache keeps the placeholder, and the car check
        // in createOrder then fails.
        EnergyHttp.provide(ChargeServerApi::class.java).initCache().call(context, object : EnergyCallback<ChargeServerCacheResponse>() {
            override fun onSuccessful(data: ChargeServerCacheResponse?) {
                data?.let {
                    mServerCache = it

                    mCarId = it.carId ?: ""
                    mCarNumber = it.carNo ?: ""
                    if (!TextUtils.isEmpty(mCarNumber)) {
                        tvCarNInfo1.text = mCarNumber
                        tvCarNInfo2.text = "当前预约服务车牌号"
                        tvCarNInfo3.text = "请尽量保持此电话通畅，管家在服务中会与您取得联系"
                    }

                    mVinCode = it.vinCode ?: ""
                    val phoneNumber = it.contactPhone ?: ""
                    // The tracking call is made before setText. setText then triggers the
                    // TextWatcher, which copies the number into mPhoneNumber.
                    TrackHelper.trackPhoneNumber(true, phoneNumber)
                    tvPhoneNumber.setText(phoneNumber)
                }
            }

        })
    }

    /**
     * 创建订单
     */
    private fun createOrder() {
        // 校验参数
        if (TextUtils.isEmpty(tvCarNInfo1.text)) {
            // Checks run in order: the car label, then an empty phone, then the phone format. The
            // first failure shows a warning and returns before any request is built.
            ToastManager.buildManager().showWarnToast(context.resources.getString(R.string.hh_charge_input_car_number))
            return
        }

        val phoneNumber = tvPhoneNumber.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastManager.buildManager().showWarnToast(context.resources.getString(R.string.hh_tel_phone_remark))
            return
        }

        if (!PhoneUtils.isMobileNO(phoneNumber)) {
            ToastManager.buildManager().showWarnToast(context.resources.getString(R.string.hh_tel_phone_check))
            return
        }

        val request = CreateOrderRequest().apply {
            pickupLongitude = mAddressInfo.longitude
            pickupLatitude = mAddressInfo.latitude
            pickupProvince = mAddressInfo.province
            pickupCity = mAddressInfo.city
            pickupAddress = mAddressInfo.address
            pickupDistinct = mAddressInfo.distinct
            pickupDistinctCode = mAddressInfo.distinctCode

            // 标签
            pickupAddressTag = mAddressExtendInfo?.pickupAddressTag ?: ""
            // 门牌信息，楼号、门牌号
            pickupAddressExtend = mAddressExtendInfo?.addressExtend ?: ""

            // 联系人姓名以及性别
            contactName = mAddressExtendInfo?.contactName ?: mServerCache?.contactName ?: ""
            contactSex = mAddressExtendInfo?.contactSex ?: ""

            // 服务类型
            reserveType = mServiceType
            // 套餐id
            priceId = mPriceId
            // 取车时间
            pickupTime = mPickupTime

            // 车牌号
            carNo = mCarNumber
            // vin码
            vinCode = mVinCode
            // 联系电话
            contactPhone = mPhoneNumber
            // 电量
            dumpEnergy = mDumpEnergy
            // 备注
            var remark = ""
            // With the label "剩余电量35%" and mRemark "x", the remark is "剩余电量35%，备注：x". With an
            // empty mRemark, the remark is the label alone.
            val text = tvRemark.text
            if (!text.isNullOrEmpty()) {
                remark = if (mRemark.isEmpty()) {
                    text.toString()
                } else {
                    "${text.toString()}，备注：${mRemark}"
                }
            }
            this.remark = remark

            // 优惠券
            discountCouponIds = if (mCouponDiscountChecked) mCouponIds else null
            integralDeductAmount = 0
        }

        // The loading dialog opens before the request, and the callback's onBefore closes it.
        LoadingDialogManager.buildManager().showDialog(context)
        EnergyHttp.provide(ChargeServerApi::class.java)
            .createOrder(request)
            .call(object : EnergyCallback<CreateOrderResponse>() {
                override fun onBefore() {
                    LoadingDialogManager.buildManager().dismissDialog()
                }

                override fun onToast(message: String?) {
                    ToastManager.buildManager().showToast(message)
                }

                // Dismissal and the listener run only when data is non-null. The pickup time is
                // refreshed in either case.
                override fun onSuccessful(data: CreateOrderResponse?) {
                    data?.let {
                        dismiss()
                        onCreateOrderListener.invoke(it)
                    }
                    updateTime()
                }

                override fun onFailure(failure: EnergyFailure) {
                    onToast( failure.message)
                    // Failure code "0049" is the only one that refreshes the pickup time. Every
                    // failure shows its message through onToast.
                    if("0049" ==failure.code){
                        updateTime()
                    }
                }
            })
    }

    /**
     * Takes the first slot of the first returned date. Date D with slot "10:30" gives "D
     * 10:30:00". An empty list or an empty slot list keeps the old mPickupTime.
     */
    private fun updateTime() {
        EnergyHttp.provide(ChargeServerApi::class.java)
            .timeList(
                mServiceType,
                mAddressInfo.distinctCode,
                mAddressInfo.longitude,
                mAddressInfo.latitude
            )
            .call(context, object : EnergyCallback<List<OrderTimeResponse>>() {
                override fun onBefore() {
                    LoadingDialogManager.buildManager().dismissDialog()
                }

                override fun onSuccessful(data: List<OrderTimeResponse>?) {
                    data?.firstOrNull()?.let { orderTime ->
                        orderTime.timeList.firstOrNull()?.let { time ->
                            mPickupTime = orderTime.date + " " + time + ":00"
                        }
                    }
                }
            })
    }
}
