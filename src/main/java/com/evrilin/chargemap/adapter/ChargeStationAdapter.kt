/*
 * Binds each RecordsBean in the charging-station list to a recycled row. Every check in convert()
 * writes its view in both branches, because a row keeps whatever the previous item left on it.
 * Items with stationStatus 6 show the tv_list_maintenance label, shift the logo and the name, and
 * dim the row's other direct children through setChildAlpha. Distance, price, tag chips, operator
 * logo and the share-fee tip each come from fields of the item. Taps on the navigation icon and on
 * the row arrive as child clicks.
 */
package com.evrilin.chargemap.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evrilin.chargemap.R
import com.evrilin.chargemap.bean.response.RecordsBean
import com.evrilin.chargemap.bean.response.TagResponse
import com.evrilin.chargemap.utils.ChannelUtils
import com.evrilin.chargemap.utils.CornerRectangleUtils
import com.evrilin.common.kotlin.parseInt
import com.evrilin.common.linearlayoutadapter.VGUtil
import com.evrilin.common.linearlayoutadapter.adapter.cache.ViewHolder
import com.evrilin.common.linearlayoutadapter.adapter.single.SingleAdapter
import com.evrilin.common.utils.DataUtils
import com.evrilin.common.utils.DensityUtils

/**
 *description: 充电站列表页
 */
class ChargeStationAdapter :
    BaseQuickAdapter<RecordsBean, BaseViewHolder>(R.layout.hhny_cm_item_charge_station_list_view) {
    private var centerLat = 0.0
    private var centerLng = 0.0

    /**
     * Registering these ids makes BaseQuickAdapter send taps on the navigation icon and the row
     * container to its child-click listener.
     */
    init {
        addChildClickViewIds(R.id.iv_navigation)
        addChildClickViewIds(R.id.cl_charge_station_list)
    }

    fun setLatLngData(centerLat: Double, centerLng: Double) {
        this.centerLat = centerLat
        this.centerLng = centerLng
    }

    override fun convert(helper: BaseViewHolder, item: RecordsBean) {

        // Margin and alpha are written in both branches. A recycled row that last showed status 6
        // is therefore reset to zero margin and full opacity.
        if (item.stationStatus == 6) {
            //设置可见
            helper.setGone(R.id.tv_list_maintenance, false)
            //设置左边距
            val logoParams = helper.getView<ImageView>(R.id.iv_logo).layoutParams
                    as ConstraintLayout.LayoutParams
            logoParams.leftMargin = DensityUtils.dp2px(context, 3f)
            // Dims the row's direct children to half alpha. setChildAlpha leaves the status label
            // itself opaque.
            setChildAlpha(helper.getView(R.id.cl_charge_station_list), 0.5f)
        } else {
            //设置不可见
            helper.setGone(R.id.tv_list_maintenance, true)
            //设置左边距
            val logoParams = helper.getView<ImageView>(R.id.iv_logo).layoutParams
                    as ConstraintLayout.LayoutParams
            logoParams.leftMargin = 0
            setChildAlpha(helper.getView(R.id.cl_charge_station_list), 1f)
        }

        //设置常规站名称左边距
        if (item.stationStatus != 6 && item.operatorAvatar.isNullOrEmpty()) {
            // The name sits flush only when neither the status label nor the operator logo is
            // shown. The logo is hidden further down when operatorAvatar is empty. In every other
            // case the name gets 4dp of space.
            val stationNameParams = helper.getView<TextView>(R.id.tv_charging_station_name).layoutParams
                    as ConstraintLayout.LayoutParams
            stationNameParams.leftMargin = 0
        } else {
            val stationNameParams = helper.getView<TextView>(R.id.tv_charging_station_name).layoutParams
                    as ConstraintLayout.LayoutParams
            stationNameParams.leftMargin = DensityUtils.dp2px(context, 4f)
        }

        //设置站名称
        if (!TextUtils.isEmpty(item.stationName)) {
            helper.setText(
                R.id.tv_charging_station_name, item.stationName
            )
        } else {
            // Setting empty text clears the previous item's name from the recycled TextView.
            helper.setText(R.id.tv_charging_station_name, "")
        }

        //设置站点直流枪
        if (item.dcCount <= 0) {
            // A count of zero or below hides the whole DC group. Otherwise ableDcCount fills the
            // title string and dcCount fills the number string, for example 2 and 6.
            helper.setGone(R.id.group_dc, true)
        } else {
            helper.setGone(R.id.group_dc, false)
            helper.setText(
                R.id.tv_dc_title,
                context.getString(R.string.terminal_info_dc_power, item.ableDcCount.toString())
            )
            helper.setText(
                R.id.tv_dc_number,
                context.getString(R.string.hhny_chargemap_power_number, item.dcCount.toString())
            )
        }

        //设置站点交流枪
        if (item.acCount <= 0) {
            // AC guns follow the same rule, using ableAcCount and acCount.
            helper.setGone(R.id.group_ac, true)
        } else {
            helper.setGone(R.id.group_ac, false)
            helper.setText(
                R.id.tv_ac_title,
                context.getString(R.string.terminal_info_ac_power, item.ableAcCount.toString())
            )
            helper.setText(
                R.id.tv_ac_number,
                context.getString(R.string.hhny_chargemap_power_number, item.acCount.toString())
            )
        }

        //设置普通标签
        if (!item.stationTagList.isNullOrEmpty()) {
            // VGUtil inflates one tag item per TagResponse into ll_charging_station_tag. Each chip
            // gets its background from CornerRectangleUtils.getTagBg and its text from tagValue.
            VGUtil.Builder()
                .setParent(helper.getView(R.id.ll_charging_station_tag))
                .setAdapter(
                    object : SingleAdapter<TagResponse>(
                        context,
                        item.stationTagList,
                        R.layout.hhny_cm_view_charge_station_tag_item
                    ) {
                        override fun onBindViewHolder(
                            parent: ViewGroup?,
                            holder: ViewHolder?,
                            data: TagResponse?,
                            pos: Int
                        ) {
                            val tv_tag: TextView? = holder?.getView(R.id.tv_tag)
                            val cornerRectangleUtils =
                                CornerRectangleUtils(this@ChargeStationAdapter.context)
                            tv_tag?.background =
                                cornerRectangleUtils.getTagBg(R.color.hhny_cm_c_t_tag_station)
                            holder?.setText(R.id.tv_tag, data?.tagValue)
                        }
                    }
                ).build().bind()
        } else {
            // With no tags the container is emptied, so chips inflated for an earlier item on this
            // recycled row do not remain.
            helper.getView<ViewGroup>(R.id.ll_charging_station_tag).removeAllViews()
        }

        //高品质运营商
        helper.setGone(R.id.iv_tag, item.highQualityTagUrl.isNullOrEmpty())
        // Visibility uses the same emptiness test, so the image is only loaded when the view is
        // shown.
        if (!item.highQualityTagUrl.isNullOrEmpty()) {
            Glide.with(context).load(item.highQualityTagUrl).into(helper.getView<ImageView>(R.id.iv_tag))
        }

        //设置距离
        val distance = item.distance.parseInt()
        // Distances of 1000 and above are shown in km, rounded by DataUtils.round to two places.
        // For example, 1534 becomes 1534 / 1000 = 1.534 before rounding. Smaller values show the
        // raw distance string with an m suffix, such as "850 m".
        val t = if (distance >= 1000) {
            "${DataUtils.round(distance.toDouble() / 1000, 2)} km"
        } else {
            "${item.distance} m"
        }
        helper.setText(
            R.id.tv_distance, t
        )

        //设置logo图标
        val iv_logo = helper.getView<ImageView>(R.id.iv_logo)
        // An empty operatorAvatar hides the logo. The name-margin rule above depends on this case.
        if (!item.operatorAvatar.isNullOrEmpty()) {
            Glide.with(context).load(item.operatorAvatar).into(iv_logo)
            helper.setGone(R.id.iv_logo, false)
        } else {
            helper.setGone(R.id.iv_logo, true)
        }

        //设置营业时间
        if (!TextUtils.isEmpty(item.serviceTime)) {
            // view_line is shown only when there is a non-empty service time.
            helper.setText(
                R.id.tv_service_time, item.serviceTime
            )
            helper.setGone(R.id.view_line, false)
        } else {
            helper.setText(
                R.id.tv_service_time, ""
            )
            helper.setGone(R.id.view_line, true)
        }

        //设置最近充电次数
        helper.setText(
            R.id.tv_recent_charging_info, context.getString(
                R.string.hhny_chargemap_recently_charging_times,
                item.latelyUseTimes.toString()
            )
        )

        //设置电费价格
        if (!TextUtils.isEmpty(item.electricFee)) {
            helper.setText(
                R.id.tv_price, item.electricFee
            )
            helper.setGone(R.id.tv_price, false)
        } else {
            helper.setGone(R.id.tv_price, true)
        }
        val tv_original_price = helper.getView<TextView>(R.id.tv_original_price)
        // The activity icon and the struck-through original price appear only when activityTypes
        // contains 1. A null or empty list, or a list without 1, hides both.
        if (item.activityTypes == null || item.activityTypes.isEmpty()) {
            helper.setGone(R.id.iv_price_activity, true)
            tv_original_price.visibility = View.GONE
        } else {
            if (item.activityTypes.contains(1)) {
                helper.setVisible(R.id.iv_price_activity, true)
                //设置原价
                if (!TextUtils.isEmpty(item.channelElectricFee)) {
                    // Assigning flags replaces every paint flag, so the next line switches
                    // anti-aliasing back on.
                    tv_original_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    tv_original_price.paint.isAntiAlias = true
                    tv_original_price.text = item.channelElectricFee
                    tv_original_price.visibility = View.VISIBLE
                } else {
                    // With an empty channelElectricFee the original price stays hidden, even
                    // though the activity icon is shown.
                    tv_original_price.visibility = View.GONE
                }
            } else {
                helper.setGone(R.id.iv_price_activity, true)
                tv_original_price.visibility = View.GONE
            }
        }

        //通用渠道且本站为自主运营时才显示分成费用提示
        helper.setGone(R.id.group_share_tip, !(ChannelUtils.isCommonChannel() && item.isSelfOperateFlag))

    }

    /**
     * 设置父View下各子View的透明度
     */
    private fun setChildAlpha(parent: ViewGroup, alpha: Float) {
        // Only direct children of parent get the alpha. Nested views are dimmed through their
        // parent.
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                child?.apply {
                    // 过滤停运文字信息
                    if (this.id == R.id.tv_list_maintenance) return@apply
                    // Skipping tv_list_maintenance keeps the status label at full opacity while
                    // the rest of the row fades.
                    this.alpha = alpha
                }
            }
        }
    }

}
