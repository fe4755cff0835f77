package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils

import java.net.URISyntaxException

class BocomPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        val data = gPayData.credential?.payData
        if(data != null) {
            startPay(context, data)
        } else {
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                mCallBack.onPayFinished(PayResult.makeResult("BCM", 0, "pay_fail"))
            },1000)
        }
    }

    private fun startPay(context: Activity, data: String) {
        val intent = Intent(Intent.ACTION_VIEW)

        try {
            // generateUrl ignores its data argument and reads credential.payData itself; both hold
            // the same value here.
            intent.data = Uri.parse(generateUrl(data));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent);
            mCallBack.onPayFinished(PayResult.makeResult("BCM", 0, "paying"))
            PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
        } catch (e: ActivityNotFoundException) {
            // 没有安装交通银行APP，打开下载页面
            Toast.makeText(context, "请安装交通银行APP，再发起支付", Toast.LENGTH_SHORT).show()
            val bochomDownload = Uri.parse(
                "https://download1.bankcomm.com/mobs6-inner/offline/downloadApp/DA0/NDA0002.html"
            )
            context.startActivity(Intent(Intent.ACTION_VIEW, bochomDownload))
            // The pay_fail report is delayed one second, after the download page has been started.
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                mCallBack.onPayFinished(PayResult.makeResult("BCM", 0, "pay_fail"))
            },1000)
        } catch (e: URISyntaxException) {
            mCallBack.onPayFinished(PayResult.makeResult("BCM", 0, "pay_fail"))
            PayLog.e(e.toString())
        }
    }

    private fun generateUrl(data: String):String {
        val credential = gPayData.credential
        // The part after && is a percent-encoded https address whose last query value is the
        // token, so payData T1 ends it with tokenId%3DT1. payData is appended as-is, without
        // encoding.
        return "bocom://https://wap.95559.com.cn/mobs/main.html#public/index/index?flag=bocom_home_page_nph0001_update" +
                "&&https%3A%2F%2Fmbank.95559.com.cn%3A8888%2Fmobs6%2Ftransfer%2FTRA%2FNTRAA01.html%3Fsource%3Djeb%26tokenId%3D${credential?.payData}"
    }
}
