/*
 * Shows a non-cancelable dialog with a paged carousel of popup banners taken from a response, plus
 * a dot indicator when there is more than one banner. Callers construct it and then call loadData,
 * which stores the response, wires up the page callback, adapter and indicator, and shows the
 * dialog only when the list is non-empty. The close button and a banner tap both end in close(),
 * which reports every popup code of the stored response to the server. Page selections and taps
 * are tracked, and a tap opens the item's jumpUrl through a web-view route.
 */
package com.evrilin.chargeserver.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.chargeserver.ChargeServerApi
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.TrackHelper
import com.evrilin.chargeserver.adapter.PopupBannerAdapter
import com.evrilin.chargeserver.bean.response.PopBannerResponse
import com.evrilin.chargeserver.bean.response.PopupBannerInfo
import com.evrilin.common.dialog.BaseDialog
import com.evrilin.common.kotlin.gone
import com.evrilin.common.kotlin.visible
import com.evrilin.common.view.banner.BannerConstraintLayout
import com.evrilin.common.view.dp2px
import com.evrilin.common.view.getScreenWidth
import com.evrilin.common.view.indicator.MagicIndicator
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.library.meepo.Meepo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PopupBannerDialog(context: Context) :
    BaseDialog(context, R.style.hh_chargeserver_dialog_double11_activity) {

    private val bannerRoot: BannerConstraintLayout
    private val banner: ViewPager2
    private val bannerIndicator: MagicIndicator
    private val ivClose: ImageView

    init {
        val root = View.inflate(context, R.layout.hh_chargeserver_pop_banner, null)
        setContentView(root)

        bannerRoot = root.findViewById(R.id.banner_root)!!
        banner = root.findViewById(R.id.banner)!!
        bannerIndicator = root.findViewById(R.id.banner_indicator)!!
        ivClose = root.findViewById(R.id.iv_close)!!

        // The close button reports all popup codes, dismisses the dialog, and then passes the
        // click to the analytics auto-track helper.
        ivClose.setOnClickListener { view ->
            close()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // With both disabled, the dialog can only be left through the close button or a banner
        // tap, so close() always runs on exit.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = getScreenWidth() - dp2px(100)
        // Height keeps a width-to-image ratio of 0.73 plus 62dp of extra room; for example, on a
        // 1080px screen at 3x density the width is 1080 - 300 = 780 and the height is 780 / 0.73 +
        // 186 ≈ 1254px.
        lp.height = (lp.width / 0.73f + dp2px(62)).toInt()
        dialogWindow.attributes = lp
    }

    /**
     * Set by loadData and read by close(); reading it before loadData has run throws, because it
     * is lateinit.
     */
    private lateinit var mResponse: PopBannerResponse

    fun loadData(response: PopBannerResponse) {
        mResponse = response
        val rabateList = response.popuplist
        if (rabateList != null && rabateList.isNotEmpty()) {
            banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // The modulo keeps indicator positions within 0 until size even if the adapter
                    // reports more pages than items; for example, position 7 with 3 items maps to
                    // 1.
                    bannerIndicator.onPageScrolled(
                        position % rabateList.size,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageSelected(position: Int) {
                    // Each page selection is tracked with its wrapped index.
                    TrackHelper.trackPopBanner(true, position % rabateList.size)
                    bannerIndicator.onPageSelected(position % rabateList.size)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    bannerIndicator.onPageScrollStateChanged(state)
                }
            })
            // Keeps two pages on each side of the current one laid out.
            banner.offscreenPageLimit = 2
            val nypsCarouselAdapter = PopupBannerAdapter(context, rabateList)
            nypsCarouselAdapter.onItemClickListener = (object : PopupBannerAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: PopupBannerInfo) {
                    dismiss()
                    close()
                    // The tap is tracked with the position supplied by the adapter, not a wrapped
                    // index.
                    TrackHelper.trackPopBanner(false, position)
                    Meepo.build(context, "hh-energy://action/common/webViewAfterLogin")
                        .param("key_web_url", item.jumpUrl)
                        .param("key_is_need_title", true)
                        .navigate()
                }
            })
            banner.adapter = nypsCarouselAdapter
            bannerRoot.visible()
            // A single banner gets no indicator and no startBanner call.
            if (rabateList.size > 1) {
                val circleNavigator = RoundPointNavigator(context)
                circleNavigator.setPointCount(rabateList.size)
                circleNavigator.setNormalPointColor(Color.parseColor("#73D8D8D8"))
                circleNavigator.setSelectedPointColor(Color.parseColor("#D8D8D8"))
                circleNavigator.setPointSpacing(dp2px(4))
                bannerIndicator.setNavigator(circleNavigator)
                bannerIndicator.visible()
                bannerRoot.startBanner(banner)
            } else {
                bannerIndicator.gone()
            }
            // The dialog is shown only on this branch, so an empty or null list never displays it.
            show()
        } else {
            bannerRoot.gone()
        }
    }

    private fun close() {
        val codes = mutableListOf<String>()
        // Collects the popupCode of every banner in the stored response, so all of them are
        // reported closed at once, not just the visible one.
        mResponse.popuplist.forEach { codes.add(it.popupCode) }
        val params = hashMapOf<String, Any>()
        params["cmsResourceCode"] = "0102010001"
        params["popupCodeList"] = codes
        EnergyHttp.provide(ChargeServerApi::class.java).closePopupBanner(params).call(null)
    }
}
