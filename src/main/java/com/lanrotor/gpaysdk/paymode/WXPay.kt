/*
 * Starts a payment in WeChat through the open SDK. pay() saves the sub-appid, checks that WeChat
 * is installed, and then builds one of three requests based on payChannelId. Channel "22" parses
 * payData as MiniWxUnionData and opens a mini program at the path it carries. Channel "8" parses
 * it as GPayChannelWX for a direct app payment. Any other channel also uses GPayChannelWX, but
 * builds the mini program path itself. The boolean from sendReq decides whether the callback gets
 * "paying" or "pay_fail". If parsing yields null, the builders return empty requests, and those
 * are still sent.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.widget.Toast
import com.lanrotor.gpaysdk.common.Credential
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.GPayChannelWX
import com.lanrotor.gpaysdk.service.models.MiniWxUnionData
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.StrUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

internal class WXPay(gPayData: GPayData, callback: PayResultCallback) :
    Pay(gPayData, callback) {
    override fun pay(context: Activity) {
        val mCredential: Credential? = gPayData.credential
        // The shared constant is written before the install check, so it changes even when the
        // payment then stops with a failure.
        GPaySdkConstants.WX_APP_ID = mCredential?.weixinSubAppid
        // The last argument false turns off the SDK's signature check for this API instance.
        val api = WXAPIFactory.createWXAPI(
            context, mCredential?.weixinSubAppid,
            false
        )
        if (!api.isWXAppInstalled) {
            PayLog.e(GPaySdkConstants.TAG, "请先安装微信，再发起支付")
            Toast.makeText(context, "请先安装微信，再发起支付", Toast.LENGTH_LONG).show()
            mCallBack.onPayFinished(
                PayResult.makeResult(
                    "WECHAT", 0, "pay_fail"
                )
            )
            return
        }
        // 根据支付渠道生成请求
        var req: BaseReq? = null

        // 渠道 22：联合小程序支付；渠道 8：直接调起微信支付；其余：小程序支付
        if (gPayData.payChannelId == "22") {
            req = getUnionMiniReq(getPayChannelWxUnion(mCredential?.payData))
        } else if (gPayData.payChannelId == "8") {
            req = getDirReq(getPayChannelWx(mCredential))
        } else {
            req = getMiniReq(getPayChannelWx(mCredential))
        }

        // true means the request was handed to WeChat, so "paying" is reported. The payment result
        // itself is not delivered here.
        val success = api.sendReq(req)
        if (success) {
            mCallBack.onPayFinished(
                PayResult.makeResult(
                    "WECHAT", 0, "paying"
                )
            )
        } else {
            // 启动失败
            Toast.makeText(context, "跳转微信失败", Toast.LENGTH_LONG).show()
            mCallBack.onPayFinished(
                PayResult.makeResult(
                    "WECHAT", 0, "pay_fail"
                )
            )
        }
    }

    /**
     * Returns null when the credential or its payData is null. Otherwise the JSON-like payData is
     * turned into GPayChannelWX by StrUtil.
     */
    private fun getPayChannelWx(mCredential: Credential?): GPayChannelWX? {
        val payData = mCredential?.payData
        if (payData != null) {
            return StrUtil.getPayData(
                GPayChannelWX::class.java,
                payData
            )
        }
        return null
    }

    private fun getPayChannelWxUnion(payData: String?): MiniWxUnionData? {
        if (payData != null) {
            return StrUtil.getPayData(
                MiniWxUnionData::class.java,
                payData
            )
        }
        return null
    }

    /**
     *微信APP支付 参数生成
     */
    private fun getDirReq(gPayChannelWX: GPayChannelWX?): BaseReq {
        // If gPayChannelWX is null, this PayReq is returned with no fields set, and pay() still
        // sends it.
        val req = PayReq()
        if (gPayChannelWX != null) {
            req.appId = gPayChannelWX.appId
            req.partnerId = gPayChannelWX.getpartnerId()
            req.prepayId = gPayChannelWX.getprepayId()
            req.packageValue = gPayChannelWX.packageValue
            req.nonceStr = gPayChannelWX.getnoncestr()
            req.timeStamp = gPayChannelWX.gettimestamp()
            req.sign = gPayChannelWX.sign
        }
        return req
    }

    private fun getMiniReq(gPayChannelWX: GPayChannelWX?): BaseReq {
        val req = WXLaunchMiniProgram.Req()
        if (gPayChannelWX != null) {
            req.userName = gPayChannelWX.cmbMiniAppId //小程序原始id
            // %1$s is empty only when env equals 1; a null or any other env inserts "myEnv=uat&".
            // For example, with env 0, cmbOrderId "A" and orderId "B", the path starts
            // "pages/pay/index?myEnv=uat&cmbOrderId=A&orderId=B&". Field values are inserted
            // exactly as given.
            req.path =
                String.format(
                    "pages/pay/index?%1\$scmbOrderId=%2\$s&orderId=%3\$s&encryptedTradeInfo=%4\$s&merId=%5\$s&encryptedCmbOrderId=%6\$s",
                    if (gPayData.credential?.env == 1) "" else "myEnv=uat&",
                    gPayChannelWX.cmbOrderId,
                    gPayChannelWX.orderId,
                    gPayChannelWX.encryptedTradeInfo,
                    gPayChannelWX.merId,
                    gPayChannelWX.encryptedCmbOrderId
                )
            // In the WeChat SDK, type 0 opens the release build of the mini program.
            req.miniprogramType = 0
        }
        return req
    }

    private fun getUnionMiniReq(gPaydata: MiniWxUnionData?): BaseReq {
        val req = WXLaunchMiniProgram.Req()
        if (gPaydata != null) {
            // Unlike getMiniReq, the path is used as supplied, with no env prefix added.
            req.userName = gPaydata.miniAppid //小程序原始id
            req.path = gPaydata.path
            req.miniprogramType = 0
            PayLog.d("==path==>", req.path + "--miniAppid-->" + req.userName)
        }
        return req
    }

}
