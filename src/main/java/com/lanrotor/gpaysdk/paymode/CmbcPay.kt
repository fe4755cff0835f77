/*
 * Starts a payment by posting the credential's pay data as an HTML form from a WebView hidden
 * inside the current activity. It then watches the redirects for a URL carrying the bank's app
 * scheme and opens that scheme with an Intent. pay and startPay only validate the data. plan3
 * builds the hidden WebView, its WebViewClient and the form script, and the client reports paying
 * or pay_fail to the shared callback before tearing the WebView down. plan1 and plan2 are
 * alternative launch paths built on OkHttp and on an unattached WebView.
 */
package com.lanrotor.gpaysdk.paymode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.CmbcData
import com.lanrotor.gpaysdk.service.models.CmbcReq
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ScreenUtil
import com.lanrotor.gpaysdk.utils.StrUtil
import com.lanrotor.gpaysdk.utils.ThreadUtils
import com.lanrotor.gpaysdk.view.ui.BasePayActivity
import com.lanrotor.gpaysdk.view.widgets.GPayCallBackDialog
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.IOException
import java.net.URISyntaxException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 民生银行支付实现
 * 三个方案为独立方法
 * - plan1: 网络请求+OkHttp方案
 * - plan2: JavaScript表单提交方案
 * - plan3: WebView隐藏方案（推荐）
 */
@SuppressLint("SetJavaScriptEnabled")
class CmbcPay(
    mGPayData: GPayData,
    callback: PayResultCallback
) : Pay(mGPayData, callback) {

    /**
     * One client per instance, used only by plan1; connect, read and write each time out after 10
     * s, and failed connections are retried.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
        .readTimeout(10000L, TimeUnit.MILLISECONDS)
        .writeTimeout(10000L, TimeUnit.MILLISECONDS)
        .build()

    override fun pay(context: Activity) {
        val payData = gPayData.credential?.payData
        if (payData != null) {
            startPay(context, payData)
        } else {
            // Missing pay data is reported after 1000 ms on the UI thread, so the callback fires
            // after pay returns.
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(PayResult.makeResult("CMB", 0, "pay_fail"))
            }, 1000)
        }
    }

    private fun startPay(context: Activity, payData: String) {
        // A throwaway WebView is created only to log the device's default user agent.
        PayLog.d("userAgent==" + WebView(context).settings.userAgentString)
        // The CmbcReq parse only gates the flow; plan3 receives the raw payData string, not the
        // parsed object.
        val req = getCmbcReq(payData)
        if (req != null) {
            plan3(context, payData)
        } else {
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "pay_fail"))
            }, 1000)
        }
    }

    /**
     * Detaches the hidden container from its parent before destroying the WebView, so no destroyed
     * view stays in the activity's hierarchy.
     */
    private fun releaseWebView(webView: WebView, frameLayout: FrameLayout) {
        (frameLayout.parent as? ViewGroup)?.removeView(frameLayout)
        webView.destroy()
    }

    private fun getCmbcReq(payData: String?): CmbcReq? {
        // Yields null for null input or whenever StrUtil.getPayData returns null, and startPay
        // treats that as failure.
        return payData?.let { StrUtil.getPayData(CmbcReq::class.java, it) }
    }

    /**
     * 生成URL
     */
    private fun generateUrl(payData: String?): String? {
        // For non-null data the URL is the url field of the parsed CmbcData, which can be null;
        // the fixed endpoint is used only when payData itself is null.
        return if (payData != null) {
            val cmbcData = StrUtil.getPayData(CmbcData::class.java, payData)
            cmbcData?.url
        } else {
            "https://epay.cmbc.com.cn/appweb/unitypay/unityPayReq.do"
        }
    }

    /**
     * 方案一：网络请求方案
     * 通过OkHttp发送POST请求，然后打开返回的URL页面
     */
    private fun plan1(context: Activity, req: CmbcReq?) {
        // Sends the request's context field as a single UTF-8 form parameter named context.
        val body = FormBody.Builder(Charset.forName("UTF-8"))
            .add("context", req?.context!!)
            .build()

        var request = Request.Builder()
            .url("https://wxpay.cmbc.com.cn/mobilePlatform/unitypay/unityPayReq.do")

        // The POST carries the WebView's default user agent instead of OkHttp's own.
        val userAgentString = WebView(context).settings.userAgentString
        request.addHeader("User-Agent", userAgentString)
        request = request.post(body)

        client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                ThreadUtils.runOnUiThreadDelayed({
                    mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "pay_fail"))
                }, 1000)
            }

            // OkHttp follows redirects, so response.request().url() is the final URL after them;
            // that URL, not the response body, is what gets opened.
            override fun onResponse(call: Call, response: Response) {
                PayLog.d(response.request().url().toString())
                // OkHttp callbacks run on a background thread, so the Intent launch and the
                // callback are moved to the UI thread, again after 1000 ms.
                ThreadUtils.runOnUiThreadDelayed({
                    val intent = Intent(Intent.ACTION_VIEW)
                    try {
                        intent.data = Uri.parse(response.request().url().toString())
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "paying"))
                        PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
                    } catch (e: ActivityNotFoundException) {
                        // When no app can view the URL, a dialog offers a download page, and
                        // pay_fail is reported 1000 ms after that page is opened.
                        GPayCallBackDialog(context as BasePayActivity) {
                            // 打开应用下载页
                            val uri = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            context.startActivity(intent)
                            ThreadUtils.runOnUiThreadDelayed({
                                mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "pay_fail"))
                            }, 1000)
                        }.showNoTargetAppDialog()
                    } catch (e: URISyntaxException) {
                        mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "pay_fail"))
                        PayLog.e(e.toString())
                    }
                }, 1000)
            }
        })
    }

    /**
     * 方案二：JavaScript表单提交方案
     * 通过JavaScript动态创建表单并提交到民生银行支付地址
     */
    private fun plan2(context: Activity, payData: String) {
        val webView = WebView(context)

        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true

        // payData is pasted in as the second argument, so it must be a JavaScript object literal
        // such as {"a":"1"}; each own key becomes a hidden form field posted to the endpoint.
        val script = """JavaScript:function my_post(path, params) {var method = "POST";
                var form = document.createElement("form");
                form.setAttribute("method", method);
                form.setAttribute("action", path);
                for(var key in params){
                    if (params.hasOwnProperty(key)) {
                        var hiddenFild = document.createElement("input");
                        hiddenFild.setAttribute("type", "hidden");
                        hiddenFild.setAttribute("name", key);
                        hiddenFild.setAttribute("value", params[key]);
                    }
                    form.appendChild(hiddenFild);
                }
                document.body.appendChild(form);
                form.submit();}
my_post("https://wxpay.cmbc.com.cn/mobilePlatform/unitypay/unityPayReq.do", $payData);"""

        webView.loadUrl(script)
        JSHookAop.loadUrl(webView, script)

        // paying is reported as soon as the script has been handed to the WebView.
        mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "paying"))
    }

    /**
     * 方案三：WebView隐藏方案（推荐）
     * 将WebView隐藏，通过JavaScript提交表单，拦截跳转URL并打开对应应用
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun plan3(context: Activity, payData: String) {
        val webView = WebView(context)
        val frameLayout = FrameLayout(context)

        // JavaScript must be enabled for the javascript: URL below to run the form-building
        // script.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true

        // The client is installed before loadUrl, so every navigation triggered by form.submit
        // passes through shouldOverrideUrlLoading.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()

                // A URL without the marker is reloaded in the same hidden view, and true is
                // returned, so redirects continue there rather than in an external browser.
                if (!url.contains("android_schema=cmbc://center.mbank")) {
                    if (view != null) {
                        view.loadUrl(url)
                        JSHookAop.loadUrl(view, url)
                    }
                } else {
                    val index = url.indexOf("cmbc://center.mbank", 0, false)
                    if (index > -1) {
                        try {
                            val urlHou = URLDecoder.decode(url.substring(index))
                            val intent = Intent()
                            intent.data = Uri.parse(urlHou)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "paying"))
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            // WebViewClient callbacks run on the UI thread, so the toast is shown
                            // directly here.
                            mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "pay_fail"))
                            Toast.makeText(context, "请先安装民生银行，再发起支付", Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mCallBack.onPayFinished(PayResult.makeResult("CMBC", 0, "pay_fail"))
                        }
                        // Release is posted rather than run inline because the WebView is still
                        // inside its own callback. It runs whether or not the launch succeeded.
                        webView.post { releaseWebView(webView, frameLayout) }
                    }
                }
                return true
            }
        }

        // The WebView sits in a FrameLayout attached to the activity's content view, so it loads
        // inside a window. The left padding set below, equal to the screen width, pushes it out of
        // sight.
        frameLayout.addView(webView)
        val contentView = context.findViewById<ViewGroup>(android.R.id.content)
        contentView?.addView(frameLayout)

        // payData is used twice: generateUrl reads its url field as the form action, and the
        // script embeds it as the form's field object.
        val generateUrl = generateUrl(payData)
        val script = "JavaScript:function my_post(path, params) {var method = \"POST\";\n" +
                "                var form = document.createElement(\"form\");\n" +
                "                form.setAttribute(\"method\", method);\n" +
                "                form.setAttribute(\"action\", path);\n" +
                "                for(var key in params){\n" +
                "                    if (params.hasOwnProperty(key)) {\n" +
                "                        var hiddenFild = document.createElement(\"input\");\n" +
                "                        hiddenFild.setAttribute(\"type\", \"hidden\");\n" +
                "                        hiddenFild.setAttribute(\"name\", key);\n" +
                "                        hiddenFild.setAttribute(\"value\", params[key]);\n" +
                "                    }\n" +
                "                    form.appendChild(hiddenFild);\n" +
                "                }\n" +
                "                document.body.appendChild(form);\n" +
                "                form.submit();}\n" +
                "my_post(\"" + generateUrl + "\", " + payData + ");"

        // Loading a javascript: URL runs the script in the current empty page, which defines
        // my_post, builds the form and submits it.
        webView.loadUrl(script)
        JSHookAop.loadUrl(webView, script)

        // 隐藏WebView
        frameLayout.setPadding(ScreenUtil.getScreenWidth(context), frameLayout.paddingTop, frameLayout.paddingRight, frameLayout.paddingBottom)
    }
}
