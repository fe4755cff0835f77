/*
 * Bridges Flutter method-channel calls to the car-sharing network SDK, covering digital-key share
 * creation, update, acceptance, rejection, cancellation and listing. Each handler follows the same
 * path. It reads arguments from the MethodCall, builds the SDK request, and passes the SDK's
 * observable to BaseCarShareObservable.subscribe together with an anonymous BaseCarShareObserver.
 * It then answers the MethodChannel.Result once, with the success string or with the failure code
 * and message. initSDK is the only place the API is created, and every other handler reaches it
 * through getInstance. No state is kept here apart from that API, and DKMethod.mobileId is read
 * during acceptance.
 */
package com.bridatro.car_link.digitalkey

import android.content.Context
import android.util.Log
import com.jallatec.carShare.CarShareNetApi
import com.jallatec.carShare.entity.BindVehicleList
import com.jallatec.carShare.entity.CarSharingBase64
import com.jallatec.carShare.entity.CreateSharingRequestBody
import com.jallatec.carShare.entity.ReturnCarStatus
import com.jallatec.carShare.entity.SharingDetail
import com.jallatec.carShare.entity.SharingInfo
import com.jallatec.carShare.entity.SharingList
import com.jallatec.carShare.entity.SharingPlatform
import com.jallatec.carShare.entity.SharingProgressList
import com.jallatec.carShare.entity.UpdateSharingRequestBody
import com.bridatro.car_link.base.BaseCarShareObservable
import com.bridatro.car_link.base.BaseCarShareObserver
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * A stateless singleton: all handlers are independent, and their order matters only in that the
 * SDK must already have been created by initSDK.
 */
object DSMethod {

    /**
     * The application context is passed rather than the caller's context, so the SDK keeps a
     * context that lives as long as the process instead of tying itself to an Activity.
     */
    fun initSDK(context: Context) {
        CarShareNetApi.createCarShareNetAPI(
            context.applicationContext, "YOUR_CAR_SHARE_APP_KEY"
        )
    }

    /**
     * The instance is looked up on every request rather than cached in a field, so each handler
     * uses whichever API object the SDK holds at that moment.
     */
    private fun getInstance():CarShareNetApi{
        return CarShareNetApi.getCarShareNetApi()
    }

    fun deleteCarSharingHistory(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // shareIds may be null or empty and is forwarded unchecked. userType uses !!, so a missing
        // value throws NullPointerException before any request is made and before result is
        // answered.
        val shareIds: MutableList<String?>? = call.argument("shareIds")
        val userType: Int = call.argument("userType")!!
        // The trailing empty string fills an SDK parameter that this bridge never supplies.
        BaseCarShareObservable.subscribe(getInstance().deleteCarSharingHistories(shareIds ,  userType ,  ""), object :
            BaseCarShareObserver<Any>() {
            // Every success callback in this object receives the payload as a String, whatever the
            // observer's type parameter is, and hands it to Dart unchanged for decoding there.
            override fun success(data: String) {
                result.success(data)
            }

            // The SDK's code and message become the PlatformException code and message on the Dart
            // side, with no details object.
            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getVehicleStatus(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        // The arguments are read as shareId, userId, userType but passed to the SDK as shareId,
        // userType, userId, so the call order must follow the SDK signature, not the read order.
        val shareId: String? = call.argument("shareId")
        val userId: String? = call.argument("userId")
        val userType: Int = call.argument("userType")!!
        BaseCarShareObservable.subscribe(getInstance().getVehicleStatus(shareId , userType  ,  userId ), object :
            BaseCarShareObserver<ReturnCarStatus>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    /**
     * Unlike most handlers, this one takes plain strings, so the caller is responsible for pulling
     * the file content and name out of the MethodCall.
     */
    fun uploadBase64File(
        file: String,
        fileName: String,
        result: MethodChannel.Result
    ) {
        BaseCarShareObservable.subscribe(getInstance().uploadBase64File(file,  fileName), object :
            BaseCarShareObserver<CarSharingBase64>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getVehicleSharingPlatform(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        // A missing vin is passed to the SDK as null without any local check.
        val vin: String? = call.argument("vin")
        BaseCarShareObservable.subscribe(getInstance().getVehicleSharingPlatform(vin ), object :
            BaseCarShareObserver<SharingPlatform>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    /**
     * The MethodCall is not read, so any arguments Dart sends are ignored.
     */
    fun getVehicleSharingList(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        BaseCarShareObservable.subscribe(getInstance().getVehicleSharingList(), object :
            BaseCarShareObserver<SharingList>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getBindVehicleList(
        result: MethodChannel.Result
    ) {
        
        BaseCarShareObservable.subscribe(getInstance().getBindVehicleList(), object :
            BaseCarShareObserver<BindVehicleList>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun updateCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        // Every value except shareId is required through !!. This includes startTime and endTime
        // even when shareType is not 1, because the assertions run before the shareType branch.
        val shareId: String? = call.argument("shareId")
        val userType: Int = call.argument("userType")!!
        val ignitionTimes: Int = call.argument("ignitionTimes")!!
        val limitedSpeed: Int = call.argument("limitedSpeed")!!
        val supportSubSharing: Int = call.argument("supportSubSharing")!!
        val shareType: Int = call.argument("shareType")!!
        val functionType: Int = call.argument("functionType")!!
        val function: Int = call.argument("function")!!
        val endTime: String = call.argument("endTime")!!
        val startTime: String = call.argument("startTime")!!

        // Only shareId and userType go through the constructor. The remaining fields are applied
        // by setters, so a new field needs both a read above and a setter call here.
        val updateSharingRequestBody = UpdateSharingRequestBody(shareId, userType)
        updateSharingRequestBody.setIgnitionTimes(ignitionTimes);
            updateSharingRequestBody.setLimitedSpeed(limitedSpeed);
            updateSharingRequestBody.setSupportSubSharing(supportSubSharing);
            updateSharingRequestBody.setShareType(shareType);
            updateSharingRequestBody.setFunctionType(functionType);
            updateSharingRequestBody.setFunction(function);
            // Start and end times only apply to time-limited shares
            if (shareType == 1) {
                // The times travel over the channel as strings and are converted here. For
                // example, "1690000000000" becomes the Long 1690000000000, while a non-numeric
                // string throws NumberFormatException before the request is sent.
                updateSharingRequestBody.setStartTime(startTime.toLong())
                updateSharingRequestBody.setEndTime(endTime.toLong())
            }
        // The body is logged using its own toString, so the output depends on how the SDK class
        // renders itself.
        Log.i("CarDigitalKeyShareHandler ->车主修改车分享parameter:", "body:" + updateSharingRequestBody)

        BaseCarShareObservable.subscribe(getInstance().updateCarSharing(updateSharingRequestBody), object :
            BaseCarShareObserver<Any>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun extendCarSharingTime(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        val shareId: String? = call.argument("shareId")
        val userType: Int = call.argument("userType")!!
        // endTime is required and must be a numeric string, because it is converted with toLong in
        // the SDK call below.
        val endTime: String = call.argument("endTime")!!

        // The SDK expects the order shareId, end time as a Long, userType. This differs from the
        // order in which the values are read.
        BaseCarShareObservable.subscribe(getInstance().extendCarSharingTime(shareId , endTime.toLong() ,  userType), object :
            BaseCarShareObserver<Any>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun createCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // The six string identifiers are nullable and passed through unchecked. Every numeric,
        // boolean and owner field after them is required and throws NullPointerException if
        // absent.
        val vin: String? = call.argument("vin")
        val temId: String? = call.argument("temId")
        val ownerId: String? = call.argument("ownerId")
        val ownerPhone: String? = call.argument("ownerPhone")
        val toUserPhone: String? = call.argument("toUserPhone")
        val systemType: String? = call.argument("systemType")
        val ignitionTimes: Int = call.argument("ignitionTimes")!!
        val setIgnitionTimes: Boolean = call.argument("setIgnitionTimes")!!
        val limitedSpeed: Int = call.argument("limitedSpeed")!!
        val supportSubSharing: Int = call.argument("supportSubSharing")!!
        val shareType: Int = call.argument("shareType")!!
        val functionType: Int = call.argument("functionType")!!
        val function: Int = call.argument("function")!!
        val startTime: String = call.argument("startTime")!!
        val endTime: String = call.argument("endTime")!!
        val ownerName: String = call.argument("ownerName")!!
        val ownerPhoto: String = call.argument("ownerPhoto")!!

        
        // Logging happens before the body is built, so a failure in toLong below still leaves
        // these values in the log.
        Log.i("CarDigitalKeyShareHandler ->车主创建车分享parameter:", "vin:"+vin + " temId:"+temId+" ownerId:"+ownerId+" toUserPhone:"+toUserPhone+" systemType:"+systemType+" ignitionTimes:"+ignitionTimes+ " " +
                    " setIgnitionTimes:"+setIgnitionTimes+" limitedSpeed:"+limitedSpeed+" supportSubSharing:"+supportSubSharing+" shareType:"+shareType+" functionType:"+functionType+" function:"+function+" startTime:"+startTime+"} ")
        // The constructor arguments are positional, and their order must match the SDK class
        // exactly. Swapping two Int fields such as limitedSpeed and ignitionTimes would compile
        // but send wrong values.
        val createSharingRequestBody = CreateSharingRequestBody(
            vin,
            temId,
            ownerId,
            ownerPhone,
            toUserPhone,
            systemType,
            ignitionTimes,
            setIgnitionTimes,
            limitedSpeed,
            supportSubSharing,
            shareType,
            functionType,
            function
        )
        // Start and end times only apply to time-limited shares
        if (shareType == 1) {
            createSharingRequestBody.setStartTime(startTime.toLong())
            createSharingRequestBody.setEndTime(endTime.toLong())
        }
            // Owner name and photo are set for every share type, after the time-limited branch.
            createSharingRequestBody.setOwnerName(ownerName)
            createSharingRequestBody.setOwnerPhoto(ownerPhoto)
            Log.i("CarDigitalKeyShareHandler ->车主创建车分享parameter:", "body:$createSharingRequestBody")
        BaseCarShareObservable.subscribe(getInstance().createCarSharing(createSharingRequestBody), object :
            BaseCarShareObserver<Any>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getCarSharingDetail(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        val shareId: String? = call.argument("shareId")
        // userType is read as nullable here, unlike in most handlers, so that the null check below
        // can answer with an error instead of throwing.
        val userType: Int? = call.argument("userType")
        Log.i("CarDigitalKeyShareHandler ->获取车分享详情parameter:", "shareId:$shareId  userType：$userType")
        // Both values must be present for the request to be made. For example, a call with shareId
        // "A1" but no userType never reaches the SDK.
        if (shareId != null && userType != null) {
            BaseCarShareObservable.subscribe(getInstance().getCarSharingDetail(shareId,userType ), object :
                BaseCarShareObserver<SharingDetail>() {
                override fun success(data: String) {
                    result.success(data)
                }

                override fun fail(code: String, message: String) {
                    result.error(code, message, null)
                }

            })

        } else {
            // This reply is sent synchronously without touching the SDK, so Dart gets a
            // PlatformException with code INVALID_ARGUMENT.
            result.error("INVALID_ARGUMENT", "shareId and userType are required", null)
        }
    }

    fun acceptCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        // All three values are nullable so that the guard below can reject a missing one with an
        // INVALID_ARGUMENT reply.
        val shareId: String? = call.argument("shareId")
        val phoneModel: String? = call.argument("phoneModel")
        val osVersion: String? = call.argument("osVersion")
        Log.i("CarDigitalKeyShareHandler ->用户接受车分享parameter:", "shareId:$shareId  phoneModel：$phoneModel osVersion:$osVersion")

        // The request is made only when all three values are present. mobileId is taken from
        // DKMethod.mobileId rather than from the call, and the last four arguments are fixed
        // empty strings.
        if(shareId !=null && phoneModel != null&& osVersion != null ){
            val mobileId = DKMethod.mobileId
            BaseCarShareObservable.subscribe(getInstance()
                .acceptCarSharing(shareId, phoneModel, mobileId, osVersion, "", "", "", ""), object :
                BaseCarShareObserver<Any>() {
                override fun success(data: String) {
                    result.success(data)
                }

                override fun fail(code: String, message: String) {
                    result.error(code, message, null)
                }

            })
        } else {
            // The message names all three arguments, even when only one of them is missing.
            result.error("INVALID_ARGUMENT", "shareId, phoneModel and osVersion are required", null)
        }
    }

    fun rejectCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        val shareId: String? = call.argument("shareId")
        Log.i("CarDigitalKeyShareHandler ->用户拒绝车分享parameter:", "shareId:$shareId  ")
        // Only shareId is required. The five empty strings fill SDK parameters that this bridge
        // never supplies.
        if(shareId != null){
            BaseCarShareObservable.subscribe(getInstance().rejectCarSharing(shareId,"","","","",""), object :
                BaseCarShareObserver<Any>() {
                override fun success(data: String) {
                    result.success(data)
                }
                override fun fail(code: String, message: String) {
                    result.error(code, message, null)
                }

            })
        } else {
            // When shareId is absent, no request is made and Dart receives INVALID_ARGUMENT.
            result.error("INVALID_ARGUMENT", "shareId is required", null)
        }
    }

    fun getAcceptSharingInProgress(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Both paging values are optional here, unlike in the other list handlers.
        val pageIndex = call.argument<Int>("pageIndex")
        val pageSize = call.argument<Int>("pageSize")

        // Absent values fall back to page 1 with 20 items. For example, a call carrying only
        // pageIndex 3 requests page 3 with 20 items.
        val pageIndexValue = pageIndex ?: 1
        val pageSizeValue = pageSize ?: 20
        BaseCarShareObservable.subscribe(getInstance().getAcceptSharingInProgress(pageIndexValue,pageSizeValue ), object :
            BaseCarShareObserver<SharingProgressList>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getSharingInProgress(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Both paging values are required here with no defaults, so a call without pageSize throws
        // NullPointerException instead of returning a list.
        val pageIndex: Int = call.argument("pageIndex")!!
        val pageSize: Int = call.argument("pageSize")!!
        BaseCarShareObservable.subscribe(getInstance().getSharingInProgress(pageIndex,pageSize ), object :
            BaseCarShareObserver<SharingProgressList>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun cancelCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {

        val shareId: String? = call.argument("shareId")
        // userType is required, while shareId may be null and is passed on as-is.
        val userType: Int  = call.argument("userType")!!

        // The trailing empty string is a fixed value for an SDK parameter that is not taken from
        // Dart.
        BaseCarShareObservable.subscribe(getInstance().cancelCarSharing(shareId,userType,"" ), object :
            BaseCarShareObserver<Any>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getAcceptSharingHistories(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Both paging values are required, as in getSharingInProgress, and are passed straight to
        // the SDK without range checks.
        val pageIndex: Int = call.argument("pageIndex")!!
        val pageSize: Int = call.argument("pageSize")!!
        BaseCarShareObservable.subscribe(getInstance().getAcceptSharingHistories(pageIndex,pageSize ), object :
            BaseCarShareObserver<SharingProgressList>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getSharingHistories(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Both paging values are required. No defaults are applied, and zero or negative values
        // are forwarded unchanged.
        val pageIndex: Int = call.argument("pageIndex")!!
        val pageSize: Int = call.argument("pageSize")!!

        BaseCarShareObservable.subscribe(getInstance().getSharingHistories(pageIndex,pageSize ), object :
            BaseCarShareObserver<SharingProgressList>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun getCarSharingInfo(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // vin may be null. It is logged and then passed to the SDK without validation.
        val vin: String? = call.argument("vin")
        Log.i("CarDigitalKeyShareHandler ->获取车分享信息parameter:", "vin:$vin  ")
        BaseCarShareObservable.subscribe(getInstance().getCarSharingInfo(vin ), object :
            BaseCarShareObserver<SharingInfo>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun forceFinishCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        val shareId: String? = call.argument("shareId")
        // The same rule applies as in cancelCarSharing: userType is mandatory, and shareId may be
        // null.
        val userType: Int  = call.argument("userType")!!

        Log.i("CarDigitalKeyShareHandler ->车主强制完成车分享parameter:", "shareId:$shareId  userType:$userType")
        // Apart from its log line, this handler calls the SDK with the same shape as
        // cancelCarSharing: shareId, userType and a fixed empty string.
        BaseCarShareObservable.subscribe(getInstance().forceFinishCarSharing(shareId,userType,"" ), object :
            BaseCarShareObserver<Any>() {
            override fun success(data: String) {
                result.success(data)
            }

            override fun fail(code: String, message: String) {
                result.error(code, message, null)
            }

        })
    }

    fun finishCarSharing(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        
        // shareId is nullable and unchecked, while userType must be present or the handler throws
        // before logging.
        val shareId: String? = call.argument("shareId")
        val userType: Int  = call.argument("userType")!!

        Log.i("CarDigitalKeyShareHandler ->finishCarSharing", "parameter shareId:$shareId userType:$userType")
        // The five trailing empty strings fill SDK parameters that this bridge never supplies. The
        // observer is typed ReturnCarStatus, but the payload still arrives as a String.
        BaseCarShareObservable
            .subscribe(getInstance().finishCarSharing(shareId,userType,"","","","",""), object : BaseCarShareObserver<ReturnCarStatus>() {
                override fun success(data: String) {
                    // This is the only handler that logs both the success payload and the failure
                    // code, which helps trace the outcome of finishing a share.
                    Log.i("CarDigitalKeyShareHandler ->finishCarSharing", "success, data:$data")
                    result.success(data)
                }

                override fun fail(code: String, message: String) {
                    Log.i("CarDigitalKeyShareHandler ->finishCarSharing", "failcode, code:$code, message:$message")
                    result.error(code, message, null)
                }
            })
    }
}
