/*
 * Opens an H5 page under miniH5Host in a WebViewActivity and handles the page's native callback.
 * When the callback carries a data map of type addressInfo, its fields are read as strings,
 * combined into a display address and posted on the default EventBus as an AddressChangedEvent.
 * When it carries no data, the page is answered instead through WebViewFragment.native2JSCallback,
 * using the `from` address that was passed in: as a full region map for type addressInfo, or as a
 * lng/lat pair otherwise.
 */
package com.evrilin.chargeserver.util

import android.content.Context
import android.text.TextUtils

import com.evrilin.chargeserver.bean.AddressExtendInfo
import com.evrilin.chargeserver.bean.AddressInfo
import com.evrilin.chargeserver.bean.event.AddressChangedEvent
import com.evrilin.common.web.NativeCallbackStack
import com.evrilin.common.web.WebViewActivity
import com.evrilin.common.web.WebViewFragment

import org.greenrobot.eventbus.EventBus

fun getAddress(context: Context, from: AddressInfo) {
    WebViewActivity.show(
        context,
        miniH5Host + "pages/form/chooseConcat/index",
        object : NativeCallbackStack.NativeResultCallback {
            override fun onCallback(data: HashMap<String, Any>?) {
                val type = data!!["type"] as String?
                val res = data["data"]
                if (res != null) {
                    // A non-null payload is treated as a map. Missing text fields become empty
                    // strings, while longitude and latitude stay null until they are assigned
                    // below.
                    res as Map<*, *>
                    if (TextUtils.equals(type, "addressInfo")) {
                        // 地址选择完成
                        val hasSurroundingPois = res["hasSurroundingPois"] as Boolean? ?: false
                        val markerAddress = (res["address"] ?: "").toString()
                        // 补充地址
                        val addressExtend = (res["addressExtend"] ?: "").toString()
                        val distinctCode = (res["distinctCode"] ?: "").toString()
                        val contactName = (res["contactName"] ?: "").toString()
                        val contactSex = (res["contactSex"] ?: "").toString()
                        val pickupAddressTag = (res["pickupAddressTag"] ?: "").toString()

                        val province = (res["province"] ?: "").toString()
                        val city = (res["city"] ?: "").toString()
                        val distinct = (res["distinct"] ?: "").toString()
                        val longitude = res["longitude"]?.toString()
                        val latitude = res["latitude"]?.toString()
                        // With surrounding POIs the city and district go in front: city "CityA",
                        // distinct "DistB", address "Main St 5" and extend "Rm 2" give
                        // "CityADistBMain St 5Rm 2". Without them the result is only "Main St 5Rm
                        // 2".
                        val address = if (hasSurroundingPois) {
                            "$city$distinct${markerAddress}$addressExtend"
                        } else {
                            "${markerAddress}$addressExtend"
                        }
                        // The event is posted only when the combined address is non-empty;
                        // otherwise the callback ends without any effect.
                        if (!TextUtils.isEmpty(address)) {
                            // 更新界面显示的收货地址
                            val addressInfo = AddressInfo().also {
                                it.longitude = longitude ?: ""
                                it.latitude = latitude ?: ""
                                it.province = province
                                it.city = city
                                it.distinct = distinct
                                it.distinctCode = distinctCode
                                it.address = address
                                it.markerAddress = markerAddress
                            }
                            val addressExtendInfo = AddressExtendInfo().also {
                                it.addressExtend = addressExtend
                                it.pickupAddressTag = pickupAddressTag
                                it.contactName = contactName
                                it.contactSex = contactSex
                            }
                            // Subscribers get the location fields and the contact and extension
                            // fields as two separate objects in one event.
                            EventBus.getDefault()
                                .post(AddressChangedEvent(addressInfo, addressExtendInfo))
                        }
                    }
                } else {
                    // 补充地址设置
                    if (TextUtils.equals(type, "addressInfo")) {
                        // 点击地图返回的地址
                        val res = HashMap<String, Any>()
                        // Nullable text fields of `from` are replaced by empty strings, while
                        // latitude and longitude are put in as they are.
                        res["latitude"] = from.latitude
                        res["longitude"] = from.longitude
                        res["province"] = from.province ?: ""
                        res["city"] = from.city ?: ""
                        res["distinct"] = from.distinct ?: ""
                        res["distinctCode"] = from.distinctCode ?: ""
                        res["address"] = from.address ?: ""
                        // native2JSCallback is nullable, and when it is null the reply is not
                        // sent.
                        WebViewFragment.native2JSCallback?.onNativeCall(res)
                    } else {
                        // 位置选择完成
                        val res = HashMap<String, Any>()
                        // The keys here are lng and lat, not longitude and latitude. This branch
                        // runs for every type other than addressInfo, including a missing type.
                        res["lng"] = from.longitude
                        res["lat"] = from.latitude
                        WebViewFragment.native2JSCallback?.onNativeCall(res)
                    }
                }
            }
        }, true, ""
    )
}
