/*
 * Hosts the valet-charge home screen: a map view, an order panel that slides over it, a banner
 * carousel, and title buttons for back, calling, order list, a guide video and, on one channel,
 * privacy rules. When the map reports an address in a new district, the activity requests init
 * data for that district and passes it to both the map and the order panel; a socket message
 * triggers the same refresh plus a message reload. Messages are reloaded on every resume and after
 * most permission results, with a location-permission prompt prepended when fine location is
 * missing. Map lifecycle calls are forwarded from the activity's own lifecycle, and the socket
 * callback is registered in onCreate and removed in onDestroy.
 */
package com.evrilin.chargeserver.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.chargeserver.ChargeServerApi
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.TrackHelper
import com.evrilin.chargeserver.adapter.BannerAdapter
import com.evrilin.chargeserver.bean.AddressInfo
import com.evrilin.chargeserver.bean.response.BannerInfo
import com.evrilin.chargeserver.bean.response.ChargeServerInitResponse
import com.evrilin.chargeserver.bean.response.MessageInfo
import com.evrilin.chargeserver.bean.response.PopBannerResponse
import com.evrilin.chargeserver.common.Const
import com.evrilin.chargeserver.pay.PayCallbackFactory
import com.evrilin.chargeserver.util.PhoneUtils
import com.evrilin.chargeserver.util.miniH5Host
import com.evrilin.common.config.Channel
import com.evrilin.common.kotlin.gone
import com.evrilin.common.kotlin.invisible
import com.evrilin.common.kotlin.visible
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.meepo.LoginRequired
import com.evrilin.common.meepo.NetworkRequired
import com.evrilin.common.permission.HHPermissionUtil
import com.evrilin.common.utils.SystemUtils
import com.evrilin.common.view.banner.BannerConstraintLayout
import com.evrilin.common.view.dp2px
import com.evrilin.common.view.getScreenHeight
import com.evrilin.common.view.indicator.MagicIndicator
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator
import com.evrilin.common.web.WebViewActivity
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.library.meepo.Meepo
import com.evrilin.library.meepo.client.Entry
import com.evrilin.library.utils.log.HHLog
import com.evrilin.library.widget.dialog.AlertDialog
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.socketio.callback.SocketCallback
import com.evrilin.socketio.manager.SocketManager
import com.normelio.basework.base.BaseMvpActivity
import com.normelio.basework.presenter.BasePresenter
import com.normelio.basework.utils.LoadingDialogManager
import kotlin.jvm.JvmStatic

/**
 * 代客充主界面
 */
class ChargeServerMainActivity : BaseMvpActivity<BasePresenter<View>>() {

    /**
     * Last address reported by the map; it is compared with each new address to detect a district
     * change, and its distinctCode is sent with the init request.
     */
    private var mAddressInfo: AddressInfo? = null
    /**
     * Latest successful init response, null until the first request succeeds; the call button
     * reads its contact phone and the video button its guideUrl entry from it.
     */
    private var mInitResponse: ChargeServerInitResponse? = null

    private lateinit var bannerRoot: BannerConstraintLayout
    private lateinit var banner: ViewPager2
    private lateinit var bannerIndicator: MagicIndicator
    private lateinit var floatOperations: View
    private lateinit var ivResetLocation: ImageView
    private lateinit var mapApprovalNumber: TextView
    private lateinit var tvExpand: TextView
    private lateinit var mOrderMainView: ChargeServerOrderMainView
    private lateinit var mMapView: ChargeServerAMapView

    /**
     * Bound to the looper of the thread constructing the activity; it only carries the delayed
     * location-service check, and onDestroy clears everything pending on it.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        TrackHelper.exposeHome()
        super.onCreate(savedInstanceState)
        // Relies on mMapView having been assigned in initView by the time super.onCreate returns;
        // reading a lateinit property before assignment throws.
        mMapView.onCreate(savedInstanceState)
        // Starts the socket and registers socketCallback, which onDestroy unregisters through
        // unbindService.
        bindService()
    }

    override fun getContentView(): Int {
        return R.layout.hh_activity_charge_server_main
    }

    override fun initTitleBar() {
        hideTitleBar()
    }

    override fun initView() {
        val titleIvOrderList = findViewById<ImageView>(R.id.title_iv_order_list)!!
        val titleIvBack = findViewById<ImageView>(R.id.title_iv_back)!!
        val titleIvCall = findViewById<ImageView>(R.id.title_iv_call)!!
        val titleIvVideo = findViewById<ImageView>(R.id.title_iv_video)!!
        val titleIvPrivacy = findViewById<ImageView>(R.id.title_iv_privacy)!!
        // The privacy-rules button is shown and wired only for the RADAR channel; on other
        // channels its visibility is left as the layout declares it.
        if (Channel.current() == Channel.RADAR) {
            titleIvPrivacy.visibility = View.VISIBLE
            titleIvPrivacy.setOnClickListener {
                WebViewActivity.show(
                    this@ChargeServerMainActivity,
                    EvriLinApi.buildSdk().newH5Host +
                            "/common-business/evrilin/PrivateRulerEntry?bizType=valetCharge"
                )
            }
        }
        bannerRoot = findViewById(R.id.banner_root)!!
        banner = findViewById(R.id.banner)!!
        bannerIndicator = findViewById(R.id.banner_indicator)!!
        floatOperations = findViewById(R.id.float_operation)!!
        ivResetLocation = findViewById(R.id.iv_reset_location)!!
        mapApprovalNumber = findViewById(R.id.tv_map_approval_number)!!
        mOrderMainView = findViewById(R.id.home_charge_order_main)!!
        mMapView = findViewById(R.id.home_charge_server_map)!!

        tvExpand = findViewById(R.id.tv_expand)!!

        // 埋点
        TrackHelper.trackBack(true)
        titleIvBack.setOnClickListener {
            TrackHelper.trackBack(false)
            finish()
        }
        TrackHelper.trackClient(true)
        titleIvCall.setOnClickListener {
            TrackHelper.trackClient(false)
            // Passes null until an init response has arrived, so calls made before the first init
            // have no cached phone.
            PhoneUtils.callPhone(this, mInitResponse?.cacheContactPhone)
        }
        TrackHelper.trackOrderList(true)
        titleIvOrderList.setOnClickListener {
            TrackHelper.trackOrderList(false)
            WebViewActivity.show(this@ChargeServerMainActivity,
                "${miniH5Host}pages/mobileMap/mobileMapOrder/index",
                PayCallbackFactory.newPayCallback(this@ChargeServerMainActivity), true, "")
        }
        // The guide-video button is hidden for every channel except ZEEKR and RADAR.
        if (Channel.current() != Channel.ZEEKR && Channel.current() != Channel.RADAR) {
            titleIvVideo.gone()
        } else {
            TrackHelper.trackVideo(true)
            titleIvVideo.setOnClickListener {
                TrackHelper.trackVideo(false)
                var url = ""
                mInitResponse?.extendConfigList?.also {
                    // Looks up the first config entry keyed guideUrl; with no init response or no
                    // matching entry the page opens with an empty URL.
                    url = it.find { it.key == "guideUrl" }?.value ?: ""
                }
                WebViewActivity.show(this@ChargeServerMainActivity, url)
            }
        }
        // A district counts as changed on the first address or whenever distinctCode differs, so
        // moving within one district only updates the order panel and skips the network init.
        mMapView.setOnAddressChangedListener { addressInfo, extendInfo ->
            // 区县是否发生变化
            val districtChanged = mAddressInfo == null ||
                    !TextUtils.equals(mAddressInfo?.distinctCode, addressInfo.distinctCode)

            // Must be stored before fetchChargeServerInit runs, because that request reads the
            // district code from this field.
            mAddressInfo = addressInfo
            mOrderMainView.updateAddress(addressInfo, extendInfo, districtChanged)
            if (districtChanged) {
                fetchChargeServerInit(true)
            }
        }
        mOrderMainView.mOnStateChangeListener = object : ChargeServerOrderMainView.OnStateChangeListener {
            // A height change puts the float buttons back at their resting position above the
            // panel instead of following drag progress.
            override fun onHeightChanged(height: Int) {
                calcFloatOperationRange(true, 0f)
                calcMapRange(true)
            }

            // The expand hint is hidden while the panel is expanded and shown again when it
            // collapses.
            override fun onExpand(expand: Boolean) {
                if (expand) {
                    tvExpand.invisible()
                } else {
                    tvExpand.visible()
                }
                calcMapRange(expand)
            }

            // Moves the float buttons with the panel's drag progress using the non-initial branch
            // of calcFloatOperationRange.
            override fun onProgress(progress: Float) {
                calcFloatOperationRange(false, progress)
            }
        }

        mapApprovalNumber.text = "审图号：" + mMapView.getMapApprovalNumber()

        TrackHelper.trackResetLocation(true)
        ivResetLocation.setOnClickListener {
            TrackHelper.trackResetLocation(false)
            mMapView.resetLocation()
        }
        tvExpand.setOnClickListener {
            mOrderMainView.expand()
        }

        // Posted so the first placement runs after layout, when the panel top and view heights
        // have been measured rather than still being zero.
        mOrderMainView.post {
            calcFloatOperationRange(true, 0f)
            calcMapRange(true)
        }
    }

    override fun initData() {
    }

    private fun calcMapRange(expand: Boolean) {
    }

    /**
     * Keeps the float panel overlapping the order panel's top edge by exactly the reset-location
     * icon height, then shifts it linearly with progress.
     */
    private fun calcFloatOperationRange(initial: Boolean, progress: Float) {
        if (initial) {
            // Example: float panel 300 px, icon 100 px, order panel top 1500 gives maxHeight 200
            // and y 1300, so the float panel's bottom sits 100 px below the order panel's top.
            val maxHeight = floatOperations.height - ivResetLocation.height
            floatOperations.y = mOrderMainView.top - maxHeight.toFloat()
        } else {
            val maxHeight = floatOperations.height - ivResetLocation.height
            val moveMaxHeight = mOrderMainView.top - maxHeight.toFloat()
            // With a 2400 px screen and the numbers above, moveRange is 2000 - 1300 - 200 = 500;
            // progress 0.5 then gives y = 1300 - 250 = 1050.
            val moveRange = getScreenHeight() * 5f / 6 - moveMaxHeight - maxHeight
            floatOperations.y = moveMaxHeight + moveRange * -progress
        }
    }

    override fun loadData() {
        fetchBannerInfo()
        fetchPopupBanner()
        fetchMessages()
        mMapView.startLocation()
        requestPermission()

        // The location-service check runs 500 ms later on the handler; if the service is off, a
        // dialog offers the system location settings.
        handler.postDelayed({
            if (!SystemUtils.isLocationServiceEnable(this)) {
                showPermissionDialog()
            }
        }, 500L)
    }

    /**
     * 请求定位权限
     */
    fun requestPermission() {
        // Nothing is requested when all location permissions are already granted.
        val permissionList = HHPermissionUtil.LOCATION.asList()
        if (!HHPermissionUtil.hasPermission(this, permissionList)) {
            // Result code 1 is the only one that also restarts location, code 3 asks again by
            // re-entering this method, and codes 0 to 2 reload messages so the permission prompt
            // entry matches the new state; other codes are ignored.
            HHPermissionUtil.request(this, permissionList, { code: Int ->
                when (code) {
                    0 -> fetchMessages()
                    1 -> {
                        mMapView.startLocation()
                        fetchMessages()
                    }
                    2 -> fetchMessages()
                    3 -> requestPermission()
                }
            }, "定位")
        }
    }


    private fun fetchBannerInfo() {
        EnergyHttp.provide(ChargeServerApi::class.java)
            .getBannerInfo("0102020001")
            .call(this, object : EnergyCallback<List<BannerInfo>>() {

                override fun onSuccessful(data: List<BannerInfo>?) {
                    setBanner(data)
                }
            })
    }

    /**
     * An empty or null list hides the whole banner area; one item shows the banner without
     * indicator or auto-scroll, and two or more add the round-point indicator and start the
     * carousel.
     */
    private fun setBanner(list: List<BannerInfo>?) {
        if (!list.isNullOrEmpty()) {
            banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Pages are reduced modulo the list size so the indicator index stays within 0
                    // to size-1; with 3 banners, page 7 maps to indicator point 1.
                    bannerIndicator.onPageScrolled(position % list.size, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    TrackHelper.trackBanner(true, position % list.size)
                    bannerIndicator.onPageSelected(position % list.size)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    bannerIndicator.onPageScrollStateChanged(state)
                }
            })
            banner.offscreenPageLimit = 2
            banner.adapter = BannerAdapter(this, list).apply {
                onItemClickListener = object : BannerAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int, item: BannerInfo) {
                        TrackHelper.trackBanner(false, position)
                        // Opens the banner's jumpUrl through a Meepo route that shows the page
                        // with a title bar.
                        Meepo.build(
                            this@ChargeServerMainActivity,
                            "hh-energy://action/common/webViewAfterLogin"
                        )
                            .param("key_web_url", item.jumpUrl)
                            .param("key_is_need_title", true)
                            .navigate()
                    }
                }
            }
            bannerRoot.visible()
            if (list.size > 1) {
                bannerIndicator.navigator = RoundPointNavigator(this).apply {
                    pointCount = list.size
                    normalPointColor = Color.parseColor("#73D8D8D8")
                    selectedPointColor = Color.parseColor("#D8D8D8")
                    pointSpacing = 4.dp2px()
                }
                bannerIndicator.visible()
                bannerRoot.startBanner(banner)
            } else {
                bannerIndicator.gone()
            }
        } else {
            bannerRoot.gone()
        }
    }

    private fun fetchPopupBanner() {
        EnergyHttp.provide(ChargeServerApi::class.java)
            .popupBannerInfo("0102010001")
            .call(this, object : EnergyCallback<PopBannerResponse>() {

                override fun onSuccessful(data: PopBannerResponse?) {
                    // The popup dialog is built only when the response carries at least one popup
                    // entry.
                    if (data != null && !data.popuplist.isNullOrEmpty()) {
                        PopupBannerDialog(this@ChargeServerMainActivity).loadData(data)
                    }
                }

            })
    }

    /**
     * districtChanged is passed through to the order panel; address changes send true and socket
     * refreshes send false.
     */
    private fun fetchChargeServerInit(districtChanged: Boolean) {
        LoadingDialogManager.buildManager().showDialog(this)
        EnergyHttp.provide(ChargeServerApi::class.java)
            .init(mAddressInfo?.distinctCode ?: "")
            .call(this, object : EnergyCallback<ChargeServerInitResponse>() {
                override fun onSuccessful(data: ChargeServerInitResponse?) {
                    if (data != null) {
                        // The response is stored only after both views have loaded it, and a null
                        // response leaves the previous one in place.
                        mMapView.loadDataFrom(data)
                        mOrderMainView.loadDataFrom(data, districtChanged)
                        mInitResponse = data
                    }
                }

                override fun onBefore() {
                    LoadingDialogManager.buildManager().dismissDialog()
                }
            })
    }

    private fun fetchMessages() {
        EnergyHttp.provide(ChargeServerApi::class.java)
            .messageList()
            .call(this, object : EnergyCallback<ArrayList<MessageInfo>>() {

                override fun onSuccessful(data: ArrayList<MessageInfo>?) {
                    // A null result becomes an empty list so the location prompt can still be
                    // inserted.
                    val list = data ?: ArrayList()
                    if (!HHPermissionUtil.hasPermission(this@ChargeServerMainActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The prompt is inserted at index 0, so it always precedes server messages
                        // while fine location is not granted.
                        list.add(0, MessageInfo("开启定位权限，服务才能更加精准", MessageInfo.TYPE_LOCATION_PERMISSION))
                    }
                    mOrderMainView.loadMessage(list)
                }
            })
    }

    /**
     * Set when the user leaves for the location settings screen, so onResume restarts location
     * only after returning from there.
     */
    private var isLocationServiceEnableGoSetting = false

    private fun showPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle("请开启定位服务")
            .setPositive("立即开启", object : AlertDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, view: View) {
                    // Only this positive button is configured on the dialog.
                    isLocationServiceEnableGoSetting = true
                    val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(locationIntent)
                    dialog.dismiss()
                }
            })
            .show()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        mOrderMainView.onResume()
        // Messages are reloaded on every resume so the permission prompt reflects any change made
        // outside the app.
        fetchMessages()
        if (isLocationServiceEnableGoSetting) {
            // Cleared first so later resumes do not repeat the check; location restarts only if
            // the service is now on.
            isLocationServiceEnableGoSetting = false
            if (SystemUtils.isLocationServiceEnable(this)) {
                mMapView.startLocation()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
        mOrderMainView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Map lifecycle forwarding mirrors onCreate, onResume, onPause and onSaveInstanceState.
        mMapView.onDestroy()
        PhoneUtils.dismissPermissionDialog()
        unbindService()
        // Drops the pending location-service check so its dialog cannot appear after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    /**
     * socket监听
     */
    private val socketCallback = object : SocketCallback() {
        override fun onSocketConnectSuccess() {
            // 初始化socket参数，绑定返回事件
            SocketManager.getInstance().initBusinessParams(Const.SOCKET_SOURCE, "100000001")
            SocketManager.getInstance().registerMessageEvent(this, Const.SOCKET_EVENT)
        }

        override fun onInitFailed() {
        }

        // Every incoming message, whatever its type, reloads init data for the current district
        // without marking it changed and reloads messages.
        override fun onSocketMsg(type: String?, responseBean: String?) {
            HHLog.d("SocketIOClientService", "type: $type\n response: $responseBean")
            fetchChargeServerInit(false)
            fetchMessages()
        }
    }

    private fun bindService() {
        SocketManager.getInstance().initSocket(applicationContext)
        SocketManager.getInstance().registerSocketCallback(socketCallback)
    }

    private fun unbindService() {
        SocketManager.getInstance().unregisterSocketCallback(socketCallback)
    }

    companion object {

        @LoginRequired
        @NetworkRequired
        @JvmStatic
        fun getIntent(context: Context, entry: Entry): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
            // activity.
            return Intent(context, ChargeServerMainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    }
}
