/*
 * Routes Flutter method-channel calls by method name to TspEdgeIOVSDK requests and sends each
 * outcome back to Dart. Most branches read named arguments from the MethodCall, build an SDK
 * request (charging writes go through an IovChargingSetRequest factory), and pass the resulting
 * observable to BaseCarObservable.subscribe with an anonymous BaseCarObserver. That observer's
 * success hands its String straight to result.success, and its fail turns code and message into
 * result.error. The captured MethodChannel.Result is the only state a branch carries into its
 * callbacks, so the reply can arrive after onMethodCall has returned. "initSDK" replies inline,
 * "iovVehicleControl" hands both call and result to IovController, and "saveCarLog" only writes a
 * log line.
 */
package com.bridatro.car_link.callback

import android.content.Context
import com.dalvotia.enums.ExchangeTokenType
import com.jallatec.open.http.entity.ChargingResultBean
import com.jallatec.open.http.entity.ChargingSetBean
import com.jallatec.open.http.entity.LastSetChargeBean
import com.jallatec.open.http.entity.ScheduleReservationBean
import com.jallatec.open.http.entity.VehicleState
import com.jallatec.open.http.entity.request.IovChargingSetRequest
import com.jallatec.open.http.entity.response.ExAuthGetCodeContentResponse
import com.jallatec.open.http.response.DiagnosticsResponse
import com.jallatec.open.http.response.JourneyLogResponse
import com.jallatec.open.http.response.JourneyLogTrackResponse
import com.jallatec.open.http.response.LoginResponse
import com.jallatec.open.http.response.RemoteControlResponse
import com.jallatec.open.http.response.ServiceResult
import com.jallatec.open.http.response.SocSetResponse
import com.jallatec.open.http.response.TcVehicleProfileResponse
import com.jallatec.open.http.response.VehicleStatusResponse
import com.jallatec.open.unify.iov.TspEdgeIOVSDK
import com.google.gson.Gson
import com.bridatro.car_link.CarLinkInitialize
import com.bridatro.car_link.base.BaseCarObservable
import com.bridatro.car_link.base.BaseCarObserver
import com.bridatro.car_link.module.ScheduleListBean
import com.bridatro.car_link.remote.IovController
import com.bridatro.car_link.utils.Utils
import com.bridatro.car_link.utils.log.RadarLogUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Registered as a MethodCallHandler. Whatever observable type each branch declares, only the
 * String passed to success crosses the channel, so Dart receives serialized text rather than typed
 * objects.
 */
class CarControlHandler(context: Context) : MethodChannel.MethodCallHandler {
    /**
     * Used only by the "initSDK" branch, which reaches the application context through it.
     */
    private var mContext: Context = context

    companion object {
        const val TAG = "CarControlHandler"
    }

    /**
     * Logs every incoming method name under the "CarLinkPlugin" tag before dispatch. call.argument
     * returns null for an absent key. Most branches pass such nulls straight to the SDK, while a
     * few convert or force-unwrap them as noted below.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        RadarLogUtils.d("CarLinkPlugin", "method:" + call.method)
        when (call.method) {
            /**
             * 获取车辆属性状态
             */
            "iovVehicleStateQuery" -> {
                // Both values may be null and are forwarded unchanged. The first subscribe below
                // shows the pattern every SDK branch repeats: subscribe to the SDK observable,
                // then reply through success or fail.
                val userId = call.argument<String>("userId")
                val vin = call.argument<String>("vin")
                RadarLogUtils.i("CarControlHandler ->获取车辆状态(属性状态)","iovVehicleStateQuery（vin，userId）+userId：$userId"+"vin："+vin)
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovVehicleStateQuery(vin, userId),
                    object : BaseCarObserver<VehicleState?>() {
                        override fun success(data: String) {
                            // The String is passed through without parsing, so its format is
                            // whatever BaseCarObserver produces.
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            // The third argument is the error details and is always null here, so
                            // Dart only sees the code and the message.
                            result.error(code, message, null)
                        }
                    })
            }

            /**
             * 获取车辆状态(运行时状态)
             */
            "iovVehicleStatusQuery" -> {
                val vin = call.argument<String>("vin")
                val userId = call.argument<String>("userId")
                // latest is read as a String and forwarded as given, with no conversion to a
                // boolean or a number.
                val latest = call.argument<String>("latest")
                RadarLogUtils.i("CarControlHandler ->获取车辆状态(运行时状态)","iovVehicleStatusQuery（vin, userId, latest） "+ "vin："+vin+"userId："+userId+"latest："+latest)
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovVehicleStatusQuery(vin, userId, latest),
                    object : BaseCarObserver<VehicleStatusResponse?>() {
                        override fun success(data: String) {
                            // This branch is the only query that also logs the returned data along
                            // with its inputs before replying.
                            RadarLogUtils.i("BaseCarObserver ->获取车辆状态(运行时状态)","iovVehicleStatusQuery(vin, userId,latest) result "+ "vin: "+vin+"userId: "+userId+"latest: "+latest+"data: "+data)
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 更新车辆
             */
            "vehicleUpdate" -> {
                val vin = call.argument<String>("vin")
                val token = call.argument<String>("token")
                // The locale argument is fixed at "zh_CN" whatever the device locale, and only vin
                // and token come from Dart.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().vehicleUpdate("zh_CN",vin,token),
                    object : BaseCarObserver<Any?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 获取行车日志列表
             */
            "iovJouLogQuery" -> {
                val userId = call.argument<String>("userId")
                val vin = call.argument<String>("vin")
                // Times are read as Long and paging values as Int, and all four are unwrapped with
                // !! further down.
                val startTime = call.argument<Long>("startTime")
                val endTime = call.argument<Long>("endTime")
                val pageSize = call.argument<Int>("pageSize")
                val pageIndex = call.argument<Int>("pageIndex")
                // The log runs before the !! unwraps, so a missing value still appears as null
                // here before the call fails.
                RadarLogUtils.i("CarControlHandler ->获取行车日志列表","iovJouLogQuery：userId："+userId+" vin："+vin
                        +" startTime:"+startTime + " endTime:"+endTime + " pageSize: "+pageSize + " pageIndex:"+pageIndex)
                // If startTime, endTime, pageSize or pageIndex is absent, the !! throws
                // NullPointerException out of onMethodCall before any SDK request is built.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovJouLogQuery(vin,userId,startTime!!,endTime!!,pageSize!!,pageIndex!!),
                    object : BaseCarObserver<JourneyLogResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 行车日志轨迹
             */
            "iovJouTrackQuery" -> {
                val vin = call.argument<String>("vin")
                val startTime = call.argument<Long>("startTime")
                val endTime = call.argument<Long>("endTime")
                val pageSize = call.argument<Int>("pageSize")
                val pageIndex = call.argument<Int>("pageIndex")
                // Same paging contract as iovJouLogQuery but with no userId and no log line. A
                // missing time or paging value throws at its !! in the same way.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovJouTrackQuery(vin,startTime!!,endTime!!,pageSize!!,pageIndex!!),
                    object : BaseCarObserver<JourneyLogTrackResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 设置pin码
             */
            "iovPinSet" -> {
                val pin = call.argument<String>("pin")
                // Only a mask is logged so the pin never reaches the log output.
                RadarLogUtils.i("CarControlHandler ->设置pin码", "***")
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovPinSet(pin),
                    object : BaseCarObserver<Any>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 获取立即充电/预约充电/优惠充电设置
             */
            "iovChargingConfigQuery" -> {
                val vin = call.argument<String>("vin")
                val bizType = call.argument<String>("bizType")
                // Only vin is logged, not bizType. vin.toString() prints "null" when the argument
                // is absent.
                RadarLogUtils.i("CarControlHandler ->获取立即充电/预约充电/优惠充电设置", vin.toString())
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingConfigQuery(vin, bizType),
                    object : BaseCarObserver<ChargingResultBean?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 设置 立即充电_一次模式
             */
            "setChargingNowOnce" -> {
                val vin = call.argument<String>("vin")
                val pin = call.argument<String>("pin")
                val command = call.argument<String>("command")
                // The factory receives vin, pin and command from Dart plus a fixed trailing
                // argument. No soc or time window is sent for this mode.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingSet(
                        IovChargingSetRequest.createChargingNowOnceRequest(vin, pin, command, "")),
                    object : BaseCarObserver<ChargingSetBean?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 获取上次设置的充电模式
             */
            "iovChargingConfigLastQuery" -> {
                val vin = call.argument<String>("vin")
                RadarLogUtils.i("CarControlHandler ->获取上次设置的充电模式", vin.toString())
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingConfigLastQuery(vin),
                    object : BaseCarObserver<LastSetChargeBean?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 放电获取默认电量
             */
            "iovChargingQuerySoc" -> {
                val vin = call.argument<String>("vin")
                RadarLogUtils.i("CarControlHandler ->放电获取默认电量", vin.toString())
                // bizType is fixed to "pika_discharging", so Dart cannot ask for a different type
                // through this method.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingQuerySoc(vin, "pika_discharging"),
                    object : BaseCarObserver<SocSetResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 设置立即充电模式
             */
            "setChargingNow" -> {
                val vin = call.argument<String>("vin")
                val pin = call.argument<String>("pin")
                // soc travels as a String and is forwarded unchanged to the request factory.
                val soc = call.argument<String>("soc")
                val command = call.argument<String>("command")
                // The current epoch milliseconds are turned into a decimal string at the moment of
                // the call. That value comes from the device clock, not from Dart.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingSet(
                        IovChargingSetRequest.createChargingNowRequest(
                            vin, pin, soc, System.currentTimeMillis().toString(), command, "")
                    ),
                    object : BaseCarObserver<ChargingSetBean?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 设置优惠充电模式
             */
            "setChargingPreferential" -> {
                val vin = call.argument<String>("vin")
                val pin = call.argument<String>("pin")
                val command = call.argument<String>("command")
                val startTime = call.argument<String>("startTime")
                val endTime = call.argument<String>("endTime")
                // Here startTime and endTime are Strings, unlike the Long values in the
                // journey-log branches, and timerActivation is also a String.
                val timerActivation = call.argument<String>("timerActivation")
                // The factory is called by its spelled name creatChargingPreferentialRequest. The
                // literals "3" and "" are passed as given, and setChargingReservation uses the
                // same pair.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingSet(
                        IovChargingSetRequest.creatChargingPreferentialRequest(
                            vin, pin, System.currentTimeMillis().toString(), command, "", "3", startTime, endTime, timerActivation)
                    ),
                    object : BaseCarObserver<ChargingSetBean?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 发送到车
             */
            "sendToCar" -> {
                val vin = call.argument<String>("vin")
                val title = call.argument<String>("title")
                val longitude = call.argument<String>("longitude")
                val latitude = call.argument<String>("latitude")
                // Coordinates are logged as received, before the conversion below can fail.
                RadarLogUtils.i("CarControlHandler ->发送到车","vin："+vin+" title:"+title+ "  longitude:"+longitude+
                        "  latitude:"+latitude)
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovSendcarCma(vin,title,longitude.toString().toDouble(),latitude.toString().toDouble()),
                    object : BaseCarObserver<Any?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 扫码获取内容
             */
            "deviceGetCodeContent" -> {
                val scanResult = call.argument<String>("scanResult")
                RadarLogUtils.i("CarControlHandler ->扫码出来的值", scanResult.toString())
                // The raw scan text is forwarded without validation, and the response content is
                // returned to Dart unparsed.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().deviceGetCodeContent(scanResult),
                    object : BaseCarObserver<ExAuthGetCodeContentResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 扫码登录
             */
            "qrLoginUnify" -> {
                val scanResult = call.argument<String>("scanResult")
                RadarLogUtils.i("CarControlHandler ->扫码登录", scanResult.toString())
                // Takes the same scanResult argument as deviceGetCodeContent but calls
                // qrLoginUnify, which yields a ServiceResult instead of code content.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().qrLoginUnify(scanResult),
                    object : BaseCarObserver<ServiceResult?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 车机登录
             */
            "qrLoginWithId" -> {
                val ihuId = call.argument<String>("ihuId")
                RadarLogUtils.i("CarControlHandler ->车机登录", ihuId.toString())

                // Only ihuId comes from Dart, and the second SDK argument is fixed here.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().qrLoginWithId(ihuId, ""),
                    object : BaseCarObserver<ServiceResult?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 获取车辆列表
             */
            "vehicleListQuery" -> {
                val userId = call.argument<String>("userId")
                val needSharedCar = call.argument<String>("needSharedCar")
                // needSharedCar is read and forwarded as a String, not a Boolean.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().vehicleListQuery(userId, needSharedCar),
                    object : BaseCarObserver<TcVehicleProfileResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 控制相关接口
             */
            "iovVehicleControl" -> IovController.iovVehicleControl(call, result)
            "captchaQuery" -> {
                val mobile = call.argument<String>("mobile")
                val purpose = call.argument<String>("purpose")
                // mobile and purpose are forwarded unchanged and nothing is logged for this
                // request.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().captchaQuery(mobile, purpose),
                    object : BaseCarObserver<Any?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            "initSDK" -> {
                // Passes applicationContext rather than mContext itself, so what initSDK keeps is
                // tied to the application and not to whichever context built this handler.
                CarLinkInitialize.initSDK(mContext.applicationContext)
                // The reply is the string "true", sent as soon as initSDK returns without
                // throwing. Nothing here checks whether initialization succeeded.
                result.success("true")
            }
            /**
             * 用户登录
             */
            "userLogin" -> {
                val username = call.argument<String>("username")
                val password = call.argument<String>("password")
                // An absent username or password becomes the text "null" through toString(). The
                // password string goes to Utils.md5, and only its return value is passed to
                // userLogin.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().userLogin(username.toString(), Utils.md5(password.toString())),
                    object : BaseCarObserver<LoginResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 退出登录接口
             */
            "userLogout" -> {
                RadarLogUtils.i("CarControlHandler ->", "退出")
                // Takes no arguments, so whatever identifies the session to log out is held inside
                // the SDK.
                BaseCarObservable.subscribe(
                        TspEdgeIOVSDK.getInstance().userLogout(),
                        object : BaseCarObserver<Any>() {
                            override fun success(data: String) {
                                result.success(data)
                            }

                            override fun fail(code: String, message: String) {
                                result.error(code, message, null)
                            }
                        })
            }
            /**
             * 设置预约充电模式
             */
            "setChargingReservation" -> {
                // data is a JSON string that must deserialize into ScheduleListBean. It carries
                // vin, pin, command and a schedule list.
                val data = call.argument<String>("data")
                // The payload carries the pin, so only a mask is logged.
                RadarLogUtils.i("CarControlHandler ->预约充电", "***")
                // A new Gson is built on every call, and it is used only for this one parse.
                val gson = Gson()
                // A malformed string makes Gson throw. JSON null, or an absent argument (which
                // becomes the text "null"), yields a null bean, which then throws at the bean!!
                // below.
                val bean: ScheduleListBean? = gson.fromJson(data.toString(), ScheduleListBean::class.java)
                val list = mutableListOf<ScheduleReservationBean>()
                // The outer check skips a missing list. The size check only gates the log line,
                // since forEach over an empty list would add nothing anyway.
                if (bean?.scheduleList != null)
                    if (bean?.scheduleList?.size!! > 0) {
                        bean?.scheduleList?.forEach {
                            // Each schedule entry maps its day, startTime, timerActivation and
                            // duration into one ScheduleReservationBean. A list of two entries
                            // gives two reservations, in the same order.
                            val reservation = ScheduleReservationBean.createScheduleReservation(it.day, it.startTime, it.timerActivation, it.duration)
                            list.add(reservation)
                        }
                        // This line logs the converted reservations, which hold no pin. A null or
                        // empty scheduleList skips it.
                        RadarLogUtils.i("CarControlHandler ->预约充电", list.toString())
                    }
                // vin, pin and command come from the parsed bean, not from separate call
                // arguments. An empty list is still sent when the schedule list was missing or
                // empty.
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().iovChargingSet(
                        IovChargingSetRequest.createChargingReservationRequest(
                            bean!!.vin, bean.pin, System.currentTimeMillis().toString(), bean.command, "", "3", list
                        )
                    ),
                    object : BaseCarObserver<ChargingSetBean?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 三方登录
             */
            "authLogin" -> {
                val value = call.argument<String>("value")
                // The identity type and exchange key are logged, but the auth value is masked.
                RadarLogUtils.i("CarControlHandler ->三方登录","identityType：radar type:"+ExchangeTokenType.AUTHCODE.key+"  value:***")
                // The identity type is fixed to "radar" and the token type to
                // ExchangeTokenType.AUTHCODE.key. Only the value comes from Dart.
                BaseCarObservable.subscribe(
                        TspEdgeIOVSDK.getInstance().authLogin("radar",ExchangeTokenType.AUTHCODE.key,value),
                        object : BaseCarObserver<LoginResponse?>() {
                            override fun success(data: String) {
                                result.success(data)
                            }

                            override fun fail(code: String, message: String) {
                                result.error(code, message, null)
                            }
                        })
            }
            /**
             * 行车日志开关
             */
            "iovJouSwitchSet" -> {
                val userId = call.argument<String>("userId")
                val vin = call.argument<String>("vin")
                // status must be a Boolean. It is unwrapped with !! below, so an absent status
                // throws NullPointerException before any request.
                val status = call.argument<Boolean>("status")
                // userId and vin go through toString(), so an absent one is sent as the text
                // "null" rather than as null.
                BaseCarObservable.subscribe(
                        TspEdgeIOVSDK.getInstance().iovJouSwitchSet(userId.toString(), vin.toString(), status!!),
                        object : BaseCarObserver<RemoteControlResponse?>() {
                            override fun success(data: String) {
                                result.success(data)
                            }

                            override fun fail(code: String, message: String) {
                                result.error(code, message, null)
                            }
                        })
            }
            /**
             * 远程控制灯光
             */
            "remoteControlLight" -> {
                val vin = call.argument<String>("vin")
                val userId = call.argument<String>("userId")
                // lightOp, lightType and lightTime are all Strings forwarded as given, and nothing
                // is logged for this command.
                val lightOp = call.argument<String>("lightOp")
                val lightType = call.argument<String>("lightType")
                val lightTime = call.argument<String>("lightTime")
                BaseCarObservable.subscribe(
                        TspEdgeIOVSDK.getInstance().remoteControlLight(vin,userId,lightOp, lightType, lightTime),
                        object : BaseCarObserver<DiagnosticsResponse?>() {
                            override fun success(data: String) {
                                result.success(data)
                            }

                            override fun fail(code: String, message: String) {
                                result.error(code, message, null)
                            }
                        })
            }
            /**
             * 媒体控制
             */
            "remoteControlMedia" -> {
                val vin = call.argument<String>("vin")
                val userId = call.argument<String>("userId")
                // operation and vol are Strings passed through unchanged. vol is not converted to
                // a number here.
                val operation = call.argument<String>("operation")
                val vol = call.argument<String>("vol")
                BaseCarObservable.subscribe(
                    TspEdgeIOVSDK.getInstance().remoteControlMedia(vin,userId,operation,vol),
                    object : BaseCarObserver<DiagnosticsResponse?>() {
                        override fun success(data: String) {
                            result.success(data)
                        }

                        override fun fail(code: String, message: String) {
                            result.error(code, message, null)
                        }
                    })
            }
            /**
             * 保存日志
             */
            "saveCarLog" -> {
                // Forwards a log line from Dart into RadarLogUtils using the caller's own tag.
                // Both values are passed as received, nulls included.
                val tag = call.argument<String>("tag")
                val message = call.argument<String>("message")
                RadarLogUtils.i(tag, message)
            }
        }
    }


}
