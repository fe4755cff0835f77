/*
 * Shows a bottom-anchored dialog that lists the connectors of a scanned station and reports the
 * user's choice. The caller must call setConnectCallback and then initScanResult before the user
 * taps anything. Both click handlers read the lateinit callback, and a connector tap also reads
 * the lateinit station number. initScanResult refills the shared connectorList in place, and the
 * lazily built adapter draws that list. Connector taps report the station number with the tapped
 * connector, and the cancel button reports onCancelClick.
 */
package com.evrilin.chargemap.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evrilin.chargemap.R
import com.evrilin.chargemap.bean.response.ChargePileResponse.ConnectorInfoListBean
import com.evrilin.chargemap.view.GridItemDecoration
import com.evrilin.common.dialog.BaseDialog
import com.evrilin.common.kotlin.singleClick
import com.evrilin.common.utils.ButtonUtils

class ScanChargeResultDialog constructor(context: Context) :
        BaseDialog(context, R.style.common_alert_dialog) {
    private lateinit var mConnectCallback: ConnectCallback
    /**
     * The adapter is given this same list instance, so initScanResult mutates it in place and
     * notifies the adapter rather than replacing it.
     */
    private val connectorList = ArrayList<ConnectorInfoListBean>()
    private lateinit var mStationNo : String
    /**
     * Built on first access, which happens in init when it is assigned as the RecyclerView
     * adapter.
     */
    private val mConnectorAdapter by lazy {
        ConnectorAdapter(R.layout.hhny_cm_item_scan_charge_result, connectorList).apply {
            setOnItemChildClickListener { adapter, view, position ->
                if (ButtonUtils.isFastClick()) {
                    if (view.id == R.id.item_connector) {
                        // position indexes connectorList directly, which stays aligned because the
                        // adapter displays that same list.
                        mConnectCallback.onItemClick(mStationNo, connectorList[position])
                    }
                }
            }
        }
    }
    init {
        //初始化视图
        val view = LayoutInflater.from(context).inflate(R.layout.hhny_cm_dialog_scan_charge_result, null)
        // Inflating with a null parent ignores the root layout params from XML, so the window size
        // is set explicitly below.
        setContentView(view)
        //设置尺寸,底部弹出
        window?.apply {
            //对其方式
            setGravity(Gravity.BOTTOM)
            //动画
            setWindowAnimations(R.style.bottom_anim_style)
            //宽高
            attributes = attributes.apply {
                // Full-width, content-height window, so the sheet spans the screen and grows only
                // as tall as its rows.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        //手动拒绝
        setCancelable(true)
        // The layout must contain rv_scan_result and tv_cancel; otherwise the !! throws while the
        // dialog is being constructed.
        findViewById<RecyclerView>(R.id.rv_scan_result)!!.apply {
            val layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            setLayoutManager(layoutManager)
            // 分割线
            val dividerItemDecoration = GridItemDecoration(context, RecyclerView.VERTICAL)
            // The divider is added only when the drawable resolves; if getDrawable returns null,
            // the list has no separators.
            ContextCompat.getDrawable(context, R.drawable.hhny_cm_shape_line_divider)?.apply {
                dividerItemDecoration.setDrawable(this)
                addItemDecoration(dividerItemDecoration)
            }
        }.adapter = mConnectorAdapter

        //点击事件
        findViewById<TextView>(R.id.tv_cancel)!!.singleClick {
            // Throws if setConnectCallback was never called, because the field is lateinit.
            mConnectCallback.onCancelClick()
        }
    }

    /**
     * Must run before the user can tap cancel or a connector, since both handlers read this field.
     */
    fun setConnectCallback(connectedCallBack: ConnectCallback) {
        mConnectCallback = connectedCallBack
    }

    /**
     * Also sets mStationNo, which connector taps read, so call this before showing rows the user
     * can tap.
     */
    fun initScanResult(stationNo: String, connector: List<ConnectorInfoListBean>) {
        mStationNo = stationNo
        connectorList.clear()
        connectorList.addAll(connector)
        // Full refresh redraws every row; an empty list leaves the dialog with no rows.
        mConnectorAdapter.notifyDataSetChanged()
    }

    interface ConnectCallback {
        /**
         * 取消
         */
        fun onCancelClick()
        /**
         * 连接枪口
         */
        fun onItemClick(stationNo: String, connector: ConnectorInfoListBean)
    }

    /**
     * Binds each ConnectorInfoListBean to a row: name, number, and a status label whose text and
     * colour depend on status.
     */
    class ConnectorAdapter(layoutResId: Int, data: MutableList<ConnectorInfoListBean>) :
            BaseQuickAdapter<ConnectorInfoListBean, BaseViewHolder>(layoutResId, data) {
        init {
            // Registers item_connector as a child-click view so taps on it reach the dialog's
            // setOnItemChildClickListener.
            addChildClickViewIds(R.id.item_connector)
        }

        override fun convert(holder: BaseViewHolder, item: ConnectorInfoListBean) {
            holder.getView<TextView>(R.id.tv_connector_name).text = item.connectorName
            holder.getView<TextView>(R.id.tv_connector_number).text = item.connectorNo
            //设备状态描述
            val status = item.status
            holder.getView<TextView>(R.id.tv_connector_status).apply {
                // Statuses 20, 30, 31 and 4 all show occupied, and 21 and 255 both show fault. Any
                // other value clears the text, so the row shows no status.
                when (status) {
                    // Status 0, 3, the occupied statuses and the fault statuses use the grey 8c
                    // colour, while 1 and 2 use the app colour.
                    0 -> {
                        text = "离线"
                        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_8c))
                    }
                    1 -> {
                        text = "请连接充电枪"
                        setTextColor(ContextCompat.getColor(context, R.color.hhny_cm_app_color))
                    }
                    2 -> {
                        text = "充电枪已连接"
                        setTextColor(ContextCompat.getColor(context, R.color.hhny_cm_app_color))
                    }
                    3 -> {
                        text = "充电中"
                        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_8c))
                    }
                    20,30, 31, 4 -> {
                        text = "设备占用"
                        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_8c))
                    }
                    21 -> {
                        text = "设备故障"
                        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_8c))
                    }
                    255 -> {
                        text = "设备故障"
                        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_8c))
                    }
                    else -> {
                        text = ""
                    }
                }
            }

        }
    }
}
