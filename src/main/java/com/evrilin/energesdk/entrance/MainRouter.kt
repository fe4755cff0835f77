/*
 * Dispatches route entries to SDK actions: each static handler reads parameters from the entry,
 * usually sends an EnergyHttp request, then opens a page through Meepo or a web view, or reports a
 * result. Most handlers answer through the route callback that MeepoDispatcher holds for the
 * entry's uri. Scanning takes two requests: scanToCharge asks for the scan scene first, and only
 * then calls requestChargeCode or requestLockScanInfo. The mini program config skips the route
 * callback and goes to the common listener as a map under "configJson".
 */
package com.evrilin.energesdk.entrance

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback
import com.evrilin.chargemap.utils.ScanUtils
import com.evrilin.common.kotlin.parseDouble
import com.evrilin.common.kotlin.parseString
import com.evrilin.common.manager.CommonManager
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.utils.StringUtils
import com.evrilin.common.web.WebViewActivity
import com.evrilin.energesdk.bean.ActivityInfo
import com.evrilin.energesdk.bean.UserMiniPopupInfo
import com.evrilin.energesdk.manager.EnergySDKApi
import com.evrilin.scan.bean.LockScanResponse
import com.evrilin.scan.bean.ScanSceneResponse
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.library.meepo.Meepo
import com.evrilin.library.meepo.client.Entry
import com.evrilin.library.tracker.Tracker
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.module.http.config.EnergyError
import com.evrilin.module.http.config.EnergyFailure
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.HashMap
import kotlin.jvm.JvmStatic

class MainRouter {
  companion object {
    @JvmStatic
    fun openActivityWithType(context: Context, entry: Entry) {
      // Only the "HHStationMainPage" type is handled; any other type returns without a request or
      // a callback.
      val type = entry.params.getString("type")
      if (TextUtils.equals(type, "HHStationMainPage")) {
        val requestCall = EnergyHttp.provide(
          EnergySDKApi::class.java).getActivityAddress(
          "10000000111")
        requestCall.call(object : EnergyCallback<ActivityInfo?>() {
          override fun onSuccessful(data: ActivityInfo?) {

            // Only a non-null result opens the web view, with the returned activityAddress as its
            // url.
            if (data != null) {
              var url = data.activityAddress
              WebViewActivity.show(context, url)
            }
          }

        })


      }
    }

    /**
     * 扫码跳充电订单页面
     */
    @JvmStatic
    fun scanToCharge(context: Context?, entry: Entry) {
      // The code is trimmed before each request; a null code is passed on as null.
      var qrCode = entry.params.getString("qrCode")
      val call = EnergyHttp
        .provide(EnergySDKApi::class.java)
        .getScanScene(qrCode?.trim())
        .call(object : EnergyCallback<ScanSceneResponse?>() {
          // The failure and error paths both show a toast and then fail the route callback with
          // code 3.
          override fun onFailure(failure: EnergyFailure) {
            ToastManager.buildManager().showToast(failure.message)
            val callback = MeepoDispatcher.getRouteCallback(entry.uri)
            callback?.onFailed(3, failure.message)
          }

          override fun onSuccessful(data: ScanSceneResponse?) {

            // The callback is looked up by uri when the response arrives, not when the request is
            // sent.
            val callback = MeepoDispatcher.getRouteCallback(entry.uri)

            if (data == null) {
              callback?.onFailed(3, "服务器连接失败")
            } else {

              // The scene picks the second request: "PILE" asks for the pile connector list, and
              // "UNDER_LOCK" asks for the lock scan info. Any other scene sends nothing to the
              // callback.
              if (data?.scene == "PILE") {
                // 扫码跳充电订单页面
                requestChargeCode(qrCode, context, entry)
              } else if (data?.scene == "UNDER_LOCK") {
                // The untrimmed qrCode is passed on, and the next request trims it again.
                requestLockScanInfo(qrCode, context, entry)
              }
            }

          }

          override fun onError(error: EnergyError) {
            ToastManager.buildManager().showToast(error.message)
            val callback = MeepoDispatcher.getRouteCallback(entry.uri)
            callback?.onFailed(3, error.message)

          }

        })
    }

    /**
     * 扫码跳锁车列表
     */

    private fun requestLockScanInfo(qrCode: String?, context: Context?, entry: Entry) {

      val call = EnergyHttp
        .provide(EnergySDKApi::class.java)
        .getLockScanInfo(qrCode?.trim())
        .call(object : EnergyCallback<LockScanResponse?>() {
          override fun onFailure(failure: EnergyFailure) {
            ToastManager.buildManager().showToast(failure.message)
            val callback = MeepoDispatcher.getRouteCallback(entry.uri)
            callback?.onFailed(3, failure.message)
          }

          override fun onSuccessful(data: LockScanResponse?) {

            val callback = MeepoDispatcher.getRouteCallback(entry.uri)

            if (data == null) {

              callback?.onFailed(3, "服务器连接失败")
            } else {

              // The lock list page gets the station id and coordinates from the response, plus a
              // flag that marks the scan as its source.
              Meepo.build(
                context,
                "hh_energy://page/chargeMap/lockListTransition"
              )
                .param("stationId", data.stationId)
                .param("lat", data.lat)
                .param("lng", data.lng)
                .param("isFromZeekrScan", true)
                .navigate()

              // Success is reported only after navigate has been called, so the caller hears back
              // once the page is requested.
              callback?.onSuccess()
            }

          }

          override fun onError(error: EnergyError) {
            ToastManager.buildManager().showToast(error.message)
            val callback = MeepoDispatcher.getRouteCallback(entry.uri)
            callback?.onFailed(3, error.message)

          }

        })
    }

    /**
     * 请求充电桩信息并跳转充电确认页
     */

    private fun requestChargeCode(qrCode: String?, context: Context?, entry: Entry) {
      EnergyHttp
        .provide(EnergySDKApi::class.java)
        .getPileConnectorList(qrCode?.trim())
        .call(object : EnergyCallback<String?>() {
          // The pile info arrives as a raw string and is passed on unparsed as the "pileInfo"
          // parameter.
          override fun onSuccessful(data: String?) {

            val callback = MeepoDispatcher.getRouteCallback(entry.uri)


            if (null == data) {
              callback?.onFailed(3, "服务器连接失败")
            } else {
              // The tracking event is sent before navigation, so it is recorded whenever a pile
              // response is not null.
              Tracker.build("010113")
                .extra(
                "locationPos", "3")
                .type("02")
                .track()
              Meepo.build(
                context,
                "hh_energy://page/chargeMap/chargeConfirmPage"
              )
                .param("qrCode", qrCode)
                .param("pileInfo", data)
                .navigate()
              callback?.onSuccess()


            }

          }


          // Unlike the other scan steps, no toast is shown, and all route callbacks are cleared
          // instead of just this one. Failure code "1008" clears them with code 2, and any other
          // code clears them with code 3. Nothing happens when no callback is held for this uri.
          override fun onFailure(failure: EnergyFailure) {

            val callback = MeepoDispatcher.getRouteCallback(entry.uri)

            if (callback != null)
              if (failure?.code == "1008") {
                MeepoDispatcher.clearRouteCallbacks(2, failure?.message)
              } else {
                MeepoDispatcher.clearRouteCallbacks(3, failure?.message)

              }

          }

        })
    }

    /**
     * 显示订单列表
     */
    @JvmStatic
    fun showOrderList(context: Context?, entry: Entry) {
      // The callback is told of success without any page being opened here.
      val callback = MeepoDispatcher.getRouteCallback(entry.uri)
      callback?.onSuccess()
    }

    /**
     * 发送给车端
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun sendToCar(context: Context?, entry: Entry) {
      // The callback comes from SendToCarCallbackManager, not from the route callbacks; when none
      // is registered the call does nothing.
      val callback = SendToCarCallbackManager.getSendToCarCallback()
      // lng and lat are parsed to doubles. title and address go through nullOrString and are then
      // URL-decoded as UTF-8, which is why UnsupportedEncodingException is declared for Java
      // callers.
      callback?.getChargeStationInfo(
        entry.params.get("lng")?.parseDouble()
        , entry.params.get("lat")?.parseDouble()
        , URLDecoder.decode(StringUtils.nullOrString(entry.params.get("title")?.parseString()), "utf-8")
        , URLDecoder.decode(StringUtils.nullOrString(entry.params.get("address")?.parseString()), "utf-8")
      )
    }

    /**
     * 打开扫码页面，完成后回调
     */
    @JvmStatic
    fun checkChargeOrderScan(context: Context?, entry: Entry) {
      val callback = MeepoDispatcher.getRouteCallback(entry.uri)
      // Success is reported when the scanner runs its completion lambda; the scan result is not
      // passed on.
      ScanUtils().goToScan(context) { callback?.onSuccess() }
    }

    /**
     * 获取微信小程序配置
     */
    @JvmStatic
    fun getWeChatMiniProgramConfig(context: Context?, entry: Entry) {
      // params is read with a safe call, so jumpSceneType may be null when it is sent.
      val jumpSceneType = entry.params?.getString("jumpSceneType")
      val call = EnergyHttp.provide(
        EnergySDKApi::class.java).getWeChatMiniProgramConfig(
        jumpSceneType)
      call.call(object : HomeEnergyCallback<String>() {
          override fun onSuccessful(data: String) {
            super.onSuccessful(data)
            var map = HashMap<String, Any>()
            map["configJson"] = data
            CommonManager.buildSdk().commonListener?.callback(map)
          }

          override fun onFailure(failure: EnergyFailure) {

            super.onFailure(failure)

            var map = HashMap<String, Any>()
            var gson = Gson()
            // On failure the EnergyFailure itself is turned into JSON by Gson and stored under the
            // same "configJson" key. The listener therefore gets either the config string or the
            // failure JSON.
            var json = gson.toJson(failure)
            map["configJson"] = json

            CommonManager.buildSdk().commonListener?.callback(map)
          }

        })
    }

    /**
     * 获取迎新弹框信息
     */
    @JvmStatic
    fun getUserMiniPopupInfo(context: Context?, entry: Entry) {
      val callback = MeepoDispatcher.getRouteCallback(entry.uri)
      val call = EnergyHttp.provide(
        EnergySDKApi::class.java).getUserMiniPopupInfo()
      call.call(object : EnergyCallback<UserMiniPopupInfo>() {
          override fun onSuccessful(data: UserMiniPopupInfo) {
            super.onSuccessful(data)
            // When isPopupStatus is false, onFailed gets userType as its code and content as its
            // message, so that branch means no popup rather than a failed request.
            if (data.isPopupStatus) {
              callback?.onSuccess()
            } else {
              callback?.onFailed(data.userType, data.content)
            }
          }
        })
    }

    /**
     * 设置用户弹框状态
     */
    @JvmStatic
    fun setUserPopupStatus(context: Context?, entry: Entry) {
      val callback = MeepoDispatcher.getRouteCallback(entry.uri)
      val call = EnergyHttp.provide(
        EnergySDKApi::class.java).setUserPopupStatus()
      call.call(object : HomeEnergyCallback<String?>() {
          override fun onSuccessful(data: String?) {
            super.onSuccessful(data)
            callback?.onSuccess()
          }

          override fun onFailure(failure: EnergyFailure) {
            super.onFailure(failure)
            // Failure is reported with code -1; the response body is not used on success.
            callback?.onFailed(-1, failure.message)
          }

        })
    }
  }
}
