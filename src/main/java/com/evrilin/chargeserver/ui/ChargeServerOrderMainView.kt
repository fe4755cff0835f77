/*
 * Shows a bottom sheet for booking a car-charging pickup: an address line, an earliest pickup time
 * with a return time, a row of price packages and a submit button. loadDataFrom must run first; it
 * stores the init response and service type that updateTime, updateAddress and doSubmit rely on. A
 * submit goes through local checks, an optional charge prompt, a server pre-check, an order dialog
 * and payment. Payment is then confirmed by polling the order status. Two main-thread handlers run
 * the quarter-hour time refresh and the payment polling, and both are cleared when the view is
 * detached.
 */
package com.evrilin.chargeserver.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evrilin.chargeserver.ChargeServerApi
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.TrackHelper
import com.evrilin.chargeserver.adapter.ChargePackageAdapter
import com.evrilin.chargeserver.bean.AddressExtendInfo
import com.evrilin.chargeserver.bean.AddressInfo
import com.evrilin.chargeserver.bean.response.ChargeServerInitResponse
import com.evrilin.chargeserver.bean.response.CreateOrderResponse
import com.evrilin.chargeserver.bean.response.MessageInfo
import com.evrilin.chargeserver.bean.response.OrderStatusResponse
import com.evrilin.chargeserver.bean.response.OrderTimeResponse
import com.evrilin.chargeserver.bean.response.PreloadResponse
import com.evrilin.chargeserver.pay.PayCallbackFactory
import com.evrilin.chargeserver.ui.view.viewswitcher.MessageSwitcher
import com.evrilin.chargeserver.ui.view.viewswitcher.SimpleViewSwitcher
import com.evrilin.chargeserver.util.diyBackground
import com.evrilin.chargeserver.util.getAddress
import com.evrilin.library.widget.getDimenPixel
import com.evrilin.chargeserver.util.getInt
import com.evrilin.chargeserver.util.miniH5Host
import com.evrilin.chargeserver.util.toColor
import com.evrilin.common.config.Channel
import com.evrilin.common.glide.GlideUtils
import com.evrilin.common.kotlin.gone
import com.evrilin.common.kotlin.invisible
import com.evrilin.common.kotlin.singleClick
import com.evrilin.common.kotlin.visible
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.permission.HHPermissionUtil
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.common.utils.SystemUtils
import com.evrilin.common.view.text.SpannableTextView
import com.evrilin.common.view.dp2px
import com.evrilin.common.web.WebViewActivity
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.library.widget.dialog.AlertDialog
import com.evrilin.module.http.config.EnergyCallback
import com.normelio.basework.utils.LoadingDialogManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChargeServerOrderMainView : CoordinatorLayout {
    /**
     * Main-thread handler for the time refresh task; onDetachedFromWindow clears it.
     */
    private val mTimeScheduler = Handler(Looper.getMainLooper())

    /**
     * Assigned at the end of the constructor. It calls updateTime(false) and then reposts itself
     * every 15 minutes, so once started it keeps the earliest pickup slot current.
     */
    val updateTimeTask: Runnable

    /**
     * Parses and formats mPickupTime, which always has this pattern, and the dates joined from the
     * time-list response.
     */
    private val yyyyMMddHHmmFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Formats only hour and minute, so a return time past midnight shows no day: a 22:30 pickup
     * plus 180 minutes shows as 01:30.
     */
    private val hmFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Set only by loadDataFrom, to the service type whose serviceType is 1. It stays null if the
     * list has none, which blocks doSubmit and the time refresh in updateAddress.
     */
    private var mServiceType: ChargeServerInitResponse.ServiceType? = null

    private var mAddressInfo = AddressInfo()
    private var mAddressExtendInfo: AddressExtendInfo? = null

    private lateinit var mChargePackageAdapter: ChargePackageAdapter

    /**
     * Holds the pickup as "yyyy-MM-dd HH:mm". It is null before the first load and empty when the
     * city is unsupported or no slot exists; an empty value disables the time picker and submit.
     */
    private var mPickupTime: String? = null

    private var mServerInitResponse: ChargeServerInitResponse? = null
    /**
     * Told when the sheet height changes, when it expands or hides, and as it slides.
     */
    var mOnStateChangeListener: OnStateChangeListener? = null

    private val messageClickListener =
        object : SimpleViewSwitcher.OnItemClickListener<MessageInfo> {
            override fun onItemClick(view: View, position: Int, item: MessageInfo) {
                // Casting the context means this view must be hosted in ChargeServerMainActivity,
                // or the cast throws on click.
                val activity = context as ChargeServerMainActivity
                // Reports the clicked message to the server with no callback, so the result is not
                // handled here. This happens before any branch, including the permission case.
                EnergyHttp.provide(ChargeServerApi::class.java)
                    .updateMessageState(item.orderId, item.templateId).call(context, null)

                // A location-permission message only asks for the permission and opens no page.
                if (item.messageType == MessageInfo.TYPE_LOCATION_PERMISSION) {
                    // 权限未开
                    activity.requestPermission()
                    return
                }

                // Type 1 opens a charge order page, types 2 and 3 open the message's parking URL,
                // and any other type does nothing beyond the state update above.
                when (item.messageType) {
                    1 -> {
                        when (item.mobileChargeStatus) {
                            // These charge statuses open the payment detail page with a pay
                            // callback attached. Every other status opens the read-only order
                            // detail page.
                            1, 10, 11, 12, 21, 22, 23 ->
                                WebViewActivity.show(
                                    activity, miniH5Host
                                            + "pages/mobileMap/payDetail/index?orderId="
                                            + item.orderId,
                                    PayCallbackFactory.newPayCallback(activity),
                                    true,
                                    ""
                                )
                            else ->
                                WebViewActivity.show(
                                    activity, miniH5Host
                                            + "pages/mobileMap/mobileMapOrderDetail/index?orderId="
                                            + item.orderId
                                )
                        }
                    }
                    2, 3 -> {
                        WebViewActivity.show(
                            activity,
                            item.parkingLocationUrl ?: "",
                            PayCallbackFactory.newPayCallback(activity),
                            true,
                            ""
                        )
                    }
                }
            }
        }

    private lateinit var orderDetailMain: LinearLayout
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    private lateinit var messageSwitcherRoot: View
    private lateinit var messageSwitcher: MessageSwitcher

    private lateinit var rvChargePackage: RecyclerView
    private lateinit var viewChargePackageShadow: View

    private lateinit var addressRoot: View
    private lateinit var tvAddress: SpannableTextView

    private lateinit var timeRoot: View
    private lateinit var tvTime: TextView
    private lateinit var tvTimeReturn: TextView

    private lateinit var chargePriceRoot: View
    private lateinit var ivAvatar: ImageView
    private lateinit var tvPrice: SpannableTextView
    private lateinit var tvOriginPrice: TextView
    private lateinit var tvDiscountDesc: TextView
    private lateinit var btnCommit: TextView

    /**
     * Only the XML-inflation constructor exists. Every lateinit view is looked up before initViews
     * and loadData use them, and the !! make a missing id fail at once.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.hh_chargeserver_order_main, this)
        orderDetailMain = root.findViewById(R.id.order_detail)!!
        messageSwitcherRoot = root.findViewById(R.id.message_switcher_root)!!
        messageSwitcher = root.findViewById(R.id.message_switcher)!!

        rvChargePackage = findViewById(R.id.rv_charge_package)!!
        viewChargePackageShadow = findViewById(R.id.view_charge_package_shadow)!!

        addressRoot = findViewById(R.id.car_address_root)!!
        tvAddress = findViewById(R.id.tv_car_address)!!

        timeRoot = findViewById(R.id.time_root)!!
        tvTime = findViewById(R.id.tv_time)!!
        tvTimeReturn = findViewById(R.id.tv_time_return)!!

        chargePriceRoot = findViewById(R.id.charge_price_root)!!
        ivAvatar = findViewById(R.id.iv_avatar)!!
        tvPrice = findViewById(R.id.tv_price)!!
        tvOriginPrice = findViewById(R.id.tv_origin_price)!!
        tvDiscountDesc = findViewById(R.id.tv_discount_desc)!!
        btnCommit = findViewById(R.id.btn_charge_submit)!!

        initViews(context)
        loadData()
        // updateTimeTask is created last, so nothing may post it before construction ends. It is
        // first posted by updateTime(true).
        updateTimeTask = object : Runnable {
            override fun run() {
                updateTime(false)
                mTimeScheduler.postDelayed(this, 15 * 60 * 1000L)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The peek height follows the view's own height, so the collapsed sheet shows the whole
        // view.
        bottomSheetBehavior.peekHeight = h
        mOnStateChangeListener?.onHeightChanged(h)

        val layoutParams = viewChargePackageShadow.layoutParams
        // The shadow over the package list is sized to the list's current height, so it covers the
        // list exactly.
        layoutParams.height = rvChargePackage.height
        viewChargePackageShadow.layoutParams = layoutParams
    }

    private fun initViews(context: Context) {
        messageSwitcher.onItemClickListener = messageClickListener

        // Only expanded and hidden states reach the listener, as true and false. Collapsed,
        // dragging and settling states send nothing, though onSlide still reports progress.
        bottomSheetBehavior = BottomSheetBehavior.from(orderDetailMain)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        mOnStateChangeListener?.onExpand(true)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        mOnStateChangeListener?.onExpand(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mOnStateChangeListener?.onProgress(slideOffset)
            }
        })

        TrackHelper.trackModifyAddress(true)
        addressRoot.singleClick {
            // Clicks are ignored until updateAddress has supplied a non-empty address.
            if (mAddressInfo.address.isNullOrEmpty()) {
                return@singleClick
            }
            TrackHelper.trackModifyAddress(false)
            getAddress(
                context,
                mAddressInfo
            )
        }
        TrackHelper.trackChooseTime(true)
        timeRoot.singleClick {
            TrackHelper.trackChooseTime(false)
            // The picker opens only when a pickup time exists, so an unsupported city or a city
            // with no slots blocks it. The click is still tracked before this check.
            if (mPickupTime.isNullOrEmpty()) return@singleClick
            selectTime()
        }
        TrackHelper.trackSubscribe(true)
        btnCommit.singleClick {
            TrackHelper.trackSubscribe(false)
            doSubmit()
        }
    }

    /**
     * Requires initViews to have run, since bottomSheetBehavior is lateinit; the constructor
     * ensures this.
     */
    fun expand() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun loadData() {
        mChargePackageAdapter = ChargePackageAdapter()
        // Runs whenever the selected package changes. Each of the three price views is shown with
        // its value or hidden when the value is null or empty, so no stale price from an earlier
        // package stays on screen.
        mChargePackageAdapter.onCheckChangeListener = {
            if (!it.currentPrice.isNullOrEmpty()) {
                // The currency sign is drawn at size 12 while the rest of the price keeps the
                // view's size.
                tvPrice.with("￥" + it.currentPrice).buildSize("￥", 12).apply()
                tvPrice.visible()
            } else {
                tvPrice.gone()
            }

            if (!it.originalPrice.isNullOrEmpty()) {
                tvOriginPrice.text = "￥" + it.originalPrice
                // Assigning the flag replaces all other paint flags, not just adding
                // strike-through.
                tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.visible()
            } else {
                tvOriginPrice.gone()
            }

            if (!it.priceDesc.isNullOrEmpty()) {
                tvDiscountDesc.text = it.priceDesc
                tvDiscountDesc.visible()
            } else {
                tvDiscountDesc.gone()
            }
        }
        rvChargePackage.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val divider =
                context.getDimenPixel(R.dimen.hh_chargeserver_package_divider)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item but the last gets the divider as right spacing. With three packages,
                // positions 0 and 1 are spaced and position 2 is flush with the list end.
                val childLayoutPosition = parent.getChildViewHolder(view).layoutPosition
                val adapter = parent.adapter
                if (adapter != null && childLayoutPosition != adapter.itemCount - 1) {
                    outRect.right = divider
                }
            }
        })
        rvChargePackage.adapter = mChargePackageAdapter
    }

    fun loadDataFrom(initResponse: ChargeServerInitResponse, cityChanged: Boolean) {
        mServerInitResponse = initResponse
        // Each match overwrites the previous one, so if several entries have serviceType 1 the
        // last one wins.
        initResponse.serviceTypeList?.forEach {
            if (it.serviceType == 1) {
                mServiceType = it
            }
        }
        val count = mServiceType?.priceList?.size ?: 0
        // The shadow shows only when there are more packages than the resource count allows
        // without scrolling. Otherwise it is made invisible, which keeps its layout space.
        if (count > context.getInt(R.integer.hh_chargeserver_package_scrollable_count)) {
            viewChargePackageShadow.visible()
        } else {
            viewChargePackageShadow.invisible()
        }

        // The cityChanged flag is passed to the adapter along with the list. A null mServiceType
        // passes a null list.
        mChargePackageAdapter.setData(mServiceType?.priceList, cityChanged)

        // The ZEEKR channel uses the theme color for the address ring and a fixed orange for the
        // time ring. Other channels take both colors from the response.
        if (Channel.current() == Channel.ZEEKR) {
            diyCompound(tvAddress, initResponse.themeColor)
            diyCompound(tvTime, "#FF5800")
        } else {
            diyCompound(tvAddress, initResponse.addressCircleColor)
            diyCompound(tvTime, initResponse.dateCircleColor)
        }

        if (Channel.current() == Channel.ZEEKR) {
            chargePriceRoot.diyBackground(initResponse.bottomColor)
            btnCommit.diyBackground(initResponse.themeColor)
        }

        GlideUtils.setImage(context, initResponse.avatarUrl.header, ivAvatar)

        // The initial time load also schedules the first quarter-hour refresh.
        updateTime(true)
    }

    private fun diyCompound(view: TextView, s: String) {
        val color: Int
        try {
            // An unparseable color string leaves the drawable unchanged, so bad server colors fall
            // back to the layout's style.
            color = Color.parseColor(s)
        } catch (e: Exception) {
            return
        }

        // The view's left compound drawable must be a GradientDrawable. A missing or different
        // drawable throws here.
        val drawable = view.compoundDrawables[0] as GradientDrawable
        drawable.setStroke(dp2px(3), color)
    }

    fun updateAddress(
        addressInfo: AddressInfo,
        addressExtendInfo: AddressExtendInfo?,
        cityChanged: Boolean
    ) {
        mAddressInfo = addressInfo
        mAddressExtendInfo = addressExtendInfo

        val address = addressInfo.address
        // With no address yet, a placeholder line is shown and the address click stays disabled.
        if (TextUtils.isEmpty(address)) {
            tvAddress.text = "正在获取地理位置..."
        } else {
            // The server highlight color is used when present, with the resource color as
            // fallback. The address inside the sentence is then colored and made bold.
            val highlightColor = mServerInitResponse?.addressHighlightColor.toColor(
                context,
                R.color.hh_chargeserver_address_highlight
            )
            tvAddress.with("管家将在 $address 取/还您的爱车")
                .buildColor(
                    address,
                    highlightColor
                )
                .buildStyle(
                    address,
                    Typeface.BOLD
                ).apply()
        }
        // Reloads the earliest slot for the new address, but only once the service type is loaded
        // and the city did not change. On a city change this method does not refresh the time.
        if (mServiceType != null && !cityChanged) {
            updateTime(true)
        }
    }

    fun loadMessage(data: ArrayList<MessageInfo>) {
        // An empty list stops the switcher and makes its root invisible, keeping the space.
        // Otherwise the data is set, using an empty button color if no init response is loaded.
        if (data.isEmpty()) {
            messageSwitcher.stop()
            messageSwitcherRoot.invisible()
        } else {
            messageSwitcher.setData(
                data,
                mServerInitResponse?.messageButtonColor ?: ""
            )
            messageSwitcher.start()
            messageSwitcherRoot.visible()
        }
    }

    private fun updateTime(initial: Boolean) {
        // Requires loadDataFrom to have run, since the init response is forced non-null. An
        // unsupported city shows a notice and clears the pickup time, which disables the picker
        // and submit.
        if (!mServerInitResponse!!.checkCitySupported(mAddressInfo.distinctCode)) {
            tvTime.text = ""
            tvTimeReturn.text = "当前城市暂未开通此服务"
            mPickupTime = ""
            return
        }

        // The loading dialog is dismissed in the callback's onBefore.
        LoadingDialogManager.buildManager().showDialog(context)
        EnergyHttp.provide(ChargeServerApi::class.java).timeList(
            mServiceType?.serviceType ?: 1,
            mAddressInfo.distinctCode,
            mAddressInfo.longitude,
            mAddressInfo.latitude
        ).call(context, object : EnergyCallback<List<OrderTimeResponse>>() {
            override fun onSuccessful(data: List<OrderTimeResponse>?) {
                // If there are no days, or the first day has no slots, the pickup is cleared and a
                // no-butler notice is shown instead of a time.
                if (data.isNullOrEmpty() || data[0].timeList.isNullOrEmpty()) {
                    tvTime.text = ""
                    tvTimeReturn.text = "当前城市暂无管家接单"
                    mPickupTime = ""
                    return
                }

                // The first day's first slot is taken as the earliest pickup.
                val date = data[0].date
                val time = data[0].timeList[0]
                val pickupTime = "$date $time"

                if (initial) {
                    // The day label depends on how many days the server returned. Three days label
                    // the first as today, two as tomorrow, and one as the day after tomorrow; any
                    // other count leaves the previous label.
                    when (data.size) {
                        1 -> {
                            tvTime.text = "后天 $time"
                        }
                        2 -> {
                            tvTime.text = "明天 $time"
                        }
                        3 -> {
                            tvTime.text = "今天 $time"
                        }
                    }
                    val parse = yyyyMMddHHmmFormat.parse(pickupTime)!!
                    // The return time is pickup plus returnCarInterval minutes, defaulting to 180.
                    // A 09:30 pickup with no interval gives 12:30.
                    val longTime =
                        parse.time + (mServerInitResponse?.returnCarInterval ?: 180) * 60L * 1000L
                    val returnTime =
                        hmFormat.format(Date(longTime))
                    tvTimeReturn.text = "（预计${returnTime}还车）"
                    mPickupTime = pickupTime
                    Log.w("ChargeServer", "update time: ${mPickupTime}")

                    val calendar = Calendar.getInstance()
                    val minute = calendar.get(Calendar.MINUTE)
                    // The refresh is aligned to the next quarter hour. At minute 37, nextTabMinute
                    // is 45 and the task runs in 8 minutes; at minute 45, it runs in 15. Seconds
                    // are ignored, so it can fire up to a minute early.
                    val nextTabMinute = (minute / 15 + 1) * 15
                    val diff = nextTabMinute - minute
                    // Removing the pending task first keeps one refresh chain, even when
                    // updateAddress calls updateTime(true) again.
                    mTimeScheduler.removeCallbacks(updateTimeTask)
                    mTimeScheduler.postDelayed(updateTimeTask, (diff * 60 * 1000L))
                } else {
                    // On periodic refresh the pickup time only moves forward. It is replaced only
                    // when the earliest slot is now later than the stored one, so a later time the
                    // user chose is kept. An empty stored time is always replaced.
                    val parse = yyyyMMddHHmmFormat.parse(pickupTime)!!
                    val originParse =
                        if (mPickupTime.isNullOrEmpty()) null else yyyyMMddHHmmFormat.parse(mPickupTime)!!
                    if (originParse == null || parse.time > originParse.time) {
                        when (data.size) {
                            1 -> {
                                tvTime.text = "后天 $time"
                            }
                            2 -> {
                                tvTime.text = "明天 $time"
                            }
                            3 -> {
                                tvTime.text = "今天 $time"
                            }
                        }
                        val longTime =
                            parse.time + (mServerInitResponse?.returnCarInterval
                                ?: 180) * 60L * 1000L
                        val returnTime =
                            hmFormat.format(Date(longTime))
                        tvTimeReturn.text = "（预计${returnTime}还车）"
                        mPickupTime = pickupTime
                        Log.w("ChargeServer", "update time: ${mPickupTime}")
                    } else {
                        Log.w("ChargeServer", "filter update time")
                    }
                }
            }

            override fun onBefore() {
                LoadingDialogManager.buildManager().dismissDialog()
            }
        })
    }

    /**
     * Opens the pickup picker only after a fresh time list arrives. A null list leaves the picker
     * unshown.
     */
    private fun selectTime() {
        val timePicker = PickupTimeDialog(context)
        // On a pick, the shown label, return time and mPickupTime are all replaced. The return
        // interval here defaults to 0, not 180.
        timePicker.timeChangedListener = { day, hour, minute ->
            val time = "$hour:$minute"
            val pickupTime = day.origin + " " + time
            tvTime.text = day.text + " " + time
            val parse = yyyyMMddHHmmFormat.parse(pickupTime)!!
            val longTime =
                parse.time + (mServerInitResponse?.returnCarInterval ?: 0) * 60L * 1000L
            val returnTime = hmFormat.format(Date(longTime))
            tvTimeReturn.text = "（预计${returnTime}还车）"
            mPickupTime = pickupTime
        }
        LoadingDialogManager.buildManager().showDialog(context)
        EnergyHttp.provide(ChargeServerApi::class.java).timeList(
            mServiceType?.serviceType
                ?: 1,
            mAddressInfo.distinctCode,
            mAddressInfo.longitude,
            mAddressInfo.latitude
        ).call(context, object : EnergyCallback<List<OrderTimeResponse>>() {
            override fun onSuccessful(data: List<OrderTimeResponse>?) {
                if (data != null) {
                    // The current pickup is preselected. With none, the default is the present
                    // moment plus two hours, formatted as yyyy-MM-dd HH:mm.
                    var checkedTime = mPickupTime ?: ""
                    if (checkedTime.isEmpty()) {
                        // 无已选时间时，默认选中两小时后
                        val calendar = Calendar.getInstance()
                        val instance = calendar.time.time + 2 * 60 * 60 * 1000L
                        calendar.set(
                            Calendar.MINUTE,
                            (calendar.get(Calendar.MINUTE) / 15 + 1) * 15
                        )
                        checkedTime = yyyyMMddHHmmFormat.format(instance)
                    }
                    timePicker.setData(data, checkedTime)
                    timePicker.show()
                }
            }

            override fun onBefore() {
                LoadingDialogManager.buildManager().dismissDialog()
            }

            override fun onToast(message: String?) {
                ToastManager.buildManager().showToast(message)
            }
        })
    }

    private fun doSubmit() {
        // Checks run in a fixed order and each failure stops the submit: init data, service type,
        // location service, fine-location permission, city support, then a pickup time. Only the
        // first failure shows a toast.
        if (mServerInitResponse == null) return
        if (mServiceType == null) return
        if (!SystemUtils.isLocationServiceEnable(context)) {
            ToastManager.buildManager().showWarnToast("请开启定位服务")
            return
        }
        if (!HHPermissionUtil.hasPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            ToastManager.buildManager().showWarnToast("请开启定位权限")
            return
        }
        if (!mServerInitResponse!!.checkCitySupported(mAddressInfo.distinctCode)) {
            ToastManager.buildManager().showWarnToast("当前城市暂未开通此服务")
            return
        }
        if (mPickupTime.isNullOrEmpty()) {
            ToastManager.buildManager().showWarnToast("当前城市暂无管家接单")
            return
        }

        // The charge prompt appears only until the preference is set. It requires a selected
        // package, since checkedPrice is forced non-null. The order continues only when the dialog
        // reports true.
        if (!SharedPreferenceUtils.getBoolean("hasChargePrompt")) {
            val chosenPriceInfos = mChargePackageAdapter.checkedPrice!!
            val chargeTipDialog = ChargeTipDialog(context, chosenPriceInfos)
            chargeTipDialog.onConfirmChargeTipListener = {
                if (it) {
                    preCheck()
                }
            }
            chargeTipDialog.show()
        } else {
            preCheck()
        }
    }

    private fun preCheck() {
        // Clears any earlier paying order, so a new pre-check never triggers a status check for an
        // old order.
        mPayingOrder = null

        val priceId = mChargePackageAdapter.checkedPrice?.priceId
        val serviceType = mServiceType?.serviceType ?: 1
        val distinctCode = mAddressInfo.distinctCode
        // Adds seconds to the stored time, so a 09:30 pickup is sent as 09:30:00.
        val startTime = mPickupTime + ":00"
        val longitude = mAddressInfo.longitude
        val latitude = mAddressInfo.latitude
        LoadingDialogManager.buildManager().showDialog(context)
        EnergyHttp.provide(ChargeServerApi::class.java).preload(
            priceId,
            serviceType,
            startTime,
            distinctCode,
            longitude,
            latitude
        ).call(context, object : EnergyCallback<PreloadResponse>() {
            // A null response is ignored after the loading dialog closes, so nothing moves
            // forward.
            override fun onSuccessful(data: PreloadResponse?) {
                if (data != null) {
                    onPreCheckSuccess(data)
                }
            }

            override fun onToast(message: String?) {
                ToastManager.buildManager().showToast(message)
            }

            override fun onBefore() {
                LoadingDialogManager.buildManager().dismissDialog()
            }
        })
    }

    private var mPayingOrder: CreateOrderResponse? = null
    private var mPayingStart: Boolean = false

    private fun onPreCheckSuccess(data: PreloadResponse) {
        // An unpaid parking fee blocks the order. The dialog offers a payment page for the fee,
        // and no order dialog opens.
        if (data.hasParkingToPay) {
            val url = data.parkingLocationUrl

            AlertDialog.Builder(context)
                .setTitle("停车费")
                .setContent("很抱歉，您上笔订单停车费尚未支付，请前往支付后再下单。")
                .setPositive("去支付", object : AlertDialog.OnClickListener {
                    override fun onClick(di: DialogInterface, view: View) {
                        di.dismiss()
                        WebViewActivity.show(
                            context,
                            url ?: "",
                            PayCallbackFactory.newPayCallback(context),
                            true,
                            ""
                        )
                    }
                })
                .show()
            return
        }

        // The context must be a FragmentActivity. Nothing is shown if the activity is finishing or
        // destroyed.
        if ((context as FragmentActivity).run { isFinishing || isDestroyed }) {
            return
        }
        val createOrderDialog =
            CreateOrderDialog(context)

        // The extra address info is taken and cleared, so it goes only to this order and a later
        // order needs it set again through updateAddress.
        val extendInfo = mAddressExtendInfo
        mAddressExtendInfo = null
        createOrderDialog.onCreateOrderListener = mOnCreateOrderListener
        createOrderDialog.loadDataFrom(
            mServiceType!!.serviceType,
            mChargePackageAdapter.checkedPrice?.priceId ?: "",
            mPickupTime + ":00",
            mServerInitResponse!!.couponUrl ?: "",
            mAddressInfo,
            extendInfo,
            data
        )
        createOrderDialog.show()
    }

    /**
     * Orders that need cash payment go to the payment choice dialog. Other orders call goPay on
     * the server and then open the order detail page, without checking the string result.
     */
    private val mOnCreateOrderListener: (CreateOrderResponse) -> Unit = { data: CreateOrderResponse ->
        if (data.needCashPay) {
            goPay(data)
        } else {
            LoadingDialogManager.buildManager().showDialog(context)
            EnergyHttp.provide(ChargeServerApi::class.java)
                .goPay(data.orderId, 1, "APP", data.payChannel, "")
                .call(object : EnergyCallback<String>() {
                    override fun onSuccessful(data2: String?) {
                        WebViewActivity.show(
                            context, miniH5Host + "pages/mobileMap/mobileMapOrderDetail/index?orderId=" + data.orderId
                        )
                    }

                    override fun onToast(message: String?) {
                        ToastManager.buildManager().showToast(message)
                    }

                    override fun onBefore() {
                        LoadingDialogManager.buildManager().dismissDialog()
                    }
                })
        }
    }

    private fun goPay(data: CreateOrderResponse) {
        val payWayDialog = PayWayDialog(context)
        // Cancelling the payment choice checks the order status straight away.
        payWayDialog.setOnCancelListener { onCheckOrderStatus(data.orderId) }
        // Pressing pay marks the order as paying, which lets onPause and onResume check its status
        // after the user returns.
        payWayDialog.mPaySubmitListener = { mPayingOrder = data }
        payWayDialog.loadDataFrom(data)
        payWayDialog.show()
    }

    /**
     * Checks status only if the app was away at least 2 seconds, as set by mPayingStartTask from
     * onPause. A shorter absence cancels the task and keeps the paying order for a later pause.
     */
    fun onResume() {
        mPayScheduler.removeCallbacks(mPayingStartTask)
        val order = mPayingOrder ?: return
        if (mPayingStart) {
            mPayingStart = false
            val orderId = order.orderId
            mPayingOrder = null
            onCheckOrderStatus(orderId)
        }
    }

    fun onPause() {
        if (mPayingOrder == null) {
            return
        }
        // Waits 2 seconds before treating the pause as the start of payment, so brief
        // interruptions do not count.
        mPayScheduler.postDelayed(mPayingStartTask, 2 * 1000L)
    }

    override fun onDetachedFromWindow() {
        // Removes the quarter-hour refresh, the pause task and any pending status poll, so none
        // runs after the view leaves the window.
        mTimeScheduler.removeCallbacksAndMessages(null)
        mPayScheduler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * Main-thread handler shared by the pause task and the status polling.
     */
    private val mPayScheduler = Handler(Looper.getMainLooper())

    private val mPayingStartTask = Runnable {
        mPayingStart = true
    }

    /**
     * The loading dialog stays up across polls. It is closed only on a final status or on a toast.
     */
    private fun onCheckOrderStatus(orderId: String) {
        LoadingDialogManager.buildManager().showDialog(context)
        loopCheckOrderStatus(orderId, object : EnergyCallback<OrderStatusResponse>() {
            override fun onSuccessful(data: OrderStatusResponse?) {
                if (data != null) {
                    when (data.payStatus) {
                        // Status 10 polls again after 1 second using this same callback, so
                        // polling goes on until the status changes or the view is detached.
                        10 -> {
                            // 1秒后再次查询
                            mPayScheduler.postDelayed({
                                loopCheckOrderStatus(data.orderId, this)
                            }, 1000L)
                        }
                        // Status 12 opens the order detail page. Any other status opens the
                        // payment detail page with a pay callback.
                        12 -> {
                            LoadingDialogManager.buildManager().dismissDialog()
                            WebViewActivity.show(
                                context, miniH5Host + "pages/mobileMap/mobileMapOrderDetail/index?orderId=" + data.orderId
                            )
                        }
                        else -> {
                            LoadingDialogManager.buildManager().dismissDialog()
                            // 跳转至H5
                            WebViewActivity.show(
                                context,
                                miniH5Host + "pages/mobileMap/payDetail/index?orderId=" + data.orderId,
                                PayCallbackFactory.newPayCallback(context),
                                true,
                                ""
                            )
                        }
                    }
                }
            }

            override fun onToast(message: String?) {
                LoadingDialogManager.buildManager().dismissDialog()
                ToastManager.buildManager().showToast(message)
            }
        })
    }

    private fun loopCheckOrderStatus(
        orderId: String,
        callback: EnergyCallback<OrderStatusResponse>
    ) {
        // A plain status request with no context, shared by the first check and every repeat poll.
        EnergyHttp.provide(ChargeServerApi::class.java)
            .orderStatus(orderId)
            .call(callback)
    }

    /**
     * Reports sheet height changes, expand or hide events, and slide progress to the host.
     */
    interface OnStateChangeListener {
        fun onHeightChanged(height: Int)
        fun onExpand(expand: Boolean)
        fun onProgress(progress: Float)
    }
}
