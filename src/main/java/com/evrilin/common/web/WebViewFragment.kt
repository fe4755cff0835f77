/*
 * Hosts a web page in a WebView and bridges it to native features such as tokens, headers,
 * scanning, location, navigation, file picking, sharing, payment and tracking. The page calls
 * hh_android.jsCallNative with a JSON string. BridgeInterface posts it to the main thread, parses
 * it into JsParamInfo, and dispatchNativeFun routes it by name to a handler. Handlers reply
 * through nativeCallBackJs, which serializes a map that carries the request's callbackId and runs
 * appCallBack in the page. Asynchronous replies find their id again through mJsCallIdMap. The
 * companion state (pay callback, life callback, pay callbackId, first-resume flag) is static and
 * shared by every instance. Setup runs in order: onAttach, onCreateView binding views, then
 * onActivityCreated reading arguments before building and loading the WebView.
 */
package com.evrilin.common.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrilin.common.R
import com.evrilin.common.activity.CommonScanCaptureActivity
import com.evrilin.common.bean.HHLocation
import com.evrilin.common.dialog.BottomMenuDialog
import com.evrilin.common.dialog.CommonSubmitDialog
import com.evrilin.common.dialog.NavigationMapDialog
import com.evrilin.common.glide.GlideEngine
import com.evrilin.common.kotlin.ifNo
import com.evrilin.common.kotlin.loadUrl
import com.evrilin.common.kotlin.parseInt
import com.evrilin.common.kotlin.show
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.pay.PayHelper
import com.evrilin.common.share.ShareDialog
import com.evrilin.common.utils.DensityUtils
import com.evrilin.common.utils.HHLog
import com.evrilin.common.utils.PhoneUtils
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.common.utils.UploadFileUtil
import com.evrilin.common.view.MyWebView
import com.evrilin.library.meepo.Meepo
import com.evrilin.library.tracker.Tracker
import com.evrilin.module.http.common.ConfigProvider
import com.evrilin.module.http.refreshtoken.RefreshTokenManager
import com.evrilin.picture.lib.PictureSelector
import com.evrilin.picture.lib.config.PictureMimeType
import com.evrilin.picture.lib.entity.LocalMedia
import com.evrilin.picture.lib.listener.OnResultCallbackListener
import com.evrilin.picture.lib.tools.SdkVersionUtils
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.net.URLDecoder

/**
 * Open base fragment whose protected open hooks (initIntentData, initView, dispatchNativeFun,
 * handleActivityResult, shouldOverrideUrlLoading and the per-command handlers) let subclasses add
 * or replace behaviour. As a WebNative2JSCallback it receives results pushed from native code
 * through onNativeCall and forwards them to the page.
 */
open class WebViewFragment : Fragment(), WebNative2JSCallback {

    companion object {
        /**
         * Request code for the UploadFileUtil chooser; handleActivityResult forwards results
         * carrying it to UploadFileUtil.onActivityResult.
         */
        const val FILE_SELECT_REQUEST_CODE = 1122
        /**
         * Request code used when launching the scanner in scanQRCode; matching results are handled
         * by processScanResult.
         */
        const val SCAN_REQUEST_CODE = 1123

        /**
         * Static, so one registration is shared by all instances: onAttach sets it to the most
         * recently attached fragment, and onDestroy clears it only when it still points at that
         * same fragment.
         */
        private var mPayCallback: WebNative2JSCallback? = null
        /**
         * Static listener told onWebResume (except before the first pause) and onWebPause;
         * onDestroy of any instance clears it, whoever registered it.
         */
        private var mWebLifeCallback: WebLifeCallback? = null
        /**
         * Static flag that the first onPause of any instance sets to false. Until then onResume
         * skips the life callback and the onPageResumed replay, so only the very first resume in
         * the process is silent.
         */
        private var isFirst = true
        private const val TAG = "WebViewFragment"

        fun setNative2JSCallback(payCallback: WebNative2JSCallback?) {
            mPayCallback = payCallback
        }

        /**
         * Static callbackId of the last payment-style request; onNativeCall attaches it to native
         * results. It is lateinit, so one of those requests must have set it before onNativeCall
         * runs.
         */
        private lateinit var mCallbackId: String

        fun setWebLifeCallback(payCallback: WebLifeCallback?) {
            mWebLifeCallback = payCallback
        }

        fun removeWebLifeCallback() {
            mWebLifeCallback = null
        }

        /**
         * Read-only access for other code to the fragment currently registered as the native-to-JS
         * callback.
         */
        val native2JSCallback: WebNative2JSCallback?
            get() = mPayCallback
    }

    /**
     * Stored in onAttach and used for dialogs, routing and unit conversion; it is null before
     * attachment.
     */
    var mContext: Context? = null
    lateinit var mWebview: MyWebView
    lateinit var ivTitleBack: ImageView
    lateinit var tvtitle: TextView
    lateinit var rightContainer: FrameLayout
    lateinit var ivRightButton: ImageView
    lateinit var tvRightButton: TextView
    lateinit var rlRootTitle: RelativeLayout

    /**
     * Set only by the leftButtonEvent command from its closeNativePage value; when true, back
     * closes the activity instead of walking the web history.
     */
    protected var mIsNeedFinish: Boolean = false
    /**
     * Pending single-file chooser callback. It is answered once in processSelectPicResult and then
     * nulled so it is never answered twice.
     */
    protected var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending multi-file chooser callback from onShowFileChooser, answered and cleared the same
     * way as mUploadMessage.
     */
    protected var mUploadMessageArray: ValueCallback<Array<Uri>>? = null
    private lateinit var mHandler: Handler
    protected var mWebUrl: String = ""
    protected var mWebTitle: String = ""
    protected var mIsNeedTitle: Boolean = false
    protected var mMapNavigation: NavigationMapDialog? = null


    //缓存jsCallback的id;key:jsCallback value:callbackId
    protected var mJsCallIdMap = HashMap<String, String>()
    private var mShareDialog: ShareDialog? = null

    /**
     * Supplies the current token for getToken and runs asynchronous refreshes; onDestroy calls
     * quitRefreshToken to stop them.
     */
    private val mRefreshTokenHelper = WebRefreshTokenHelper()
    /**
     * Full-size layout params reused both for the video view inside the fullscreen holder and for
     * the holder inside the decor view.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    )
    /**
     * Created and enabled in onAttach(Activity), disabled and dropped in onDestroy; it only acts
     * while a fullscreen custom view is shown.
     */
    private var orientationEventListenerImpl: OrientationEventListenerImpl? = null
    /**
     * Dialog asking the user to enable location; getLatLng dismisses any previous instance before
     * building a new one, so at most one is shown.
     */
    private var mAddVinResultDialog: CommonSubmitDialog? = null


    /**
     * Registers this fragment as the static native-to-JS callback, so payment results always go to
     * the most recently attached web fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        setNative2JSCallback(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself. Each
        // findViewById below is asserted non-null, so the layout must contain every one of these
        // ids.
        val root = inflater.inflate(R.layout.common_fragment_web, container, false)
        rlRootTitle = root.findViewById<RelativeLayout>(R.id.rl_root_title)!!
        ivTitleBack = root.findViewById<ImageView>(R.id.v_title_back)!!
        tvtitle = root.findViewById<TextView>(R.id.tv_title)!!
        rightContainer = root.findViewById<FrameLayout>(R.id.fl_right_container)!!
        ivRightButton = root.findViewById<ImageView>(R.id.iv_right_button)!!
        tvRightButton = root.findViewById<TextView>(R.id.tv_right_button)!!
        mWebview = root.findViewById<MyWebView>(R.id.web_view)!!

        return root
    }

    /**
     * Arguments are read before initView because initView uses mIsNeedTitle and mWebTitle, and
     * initWebView loads mWebUrl.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initIntentData(arguments)
        initView()
    }


    /**
     * A null bundle keeps the defaults: empty URL, empty title and the title bar hidden. Missing
     * string keys fall back to "", and a missing boolean falls back to false.
     */
    protected open fun initIntentData(bundle: Bundle?) {
        bundle ?: return
        mWebUrl = bundle.getString("key_web_url", "")
        mWebTitle = bundle.getString("key_web_title", "")
        mIsNeedTitle = bundle.getBoolean("key_is_need_title")
    }

    /**
     * Wires the back and right-button clicks, shows the native title bar only when asked, then
     * builds the WebView. Both clicks also report to the analytics helper after the action runs.
     */
    protected open fun initView() {
        ivTitleBack.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        rightContainer.setOnClickListener {
            processRightTopClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (mIsNeedTitle) {
            rlRootTitle.visibility = View.VISIBLE
            tvtitle.text = mWebTitle
        } else {
            rlRootTitle.visibility = View.GONE
        }

        initWebView()
        // Returning false leaves the long press unconsumed, so the WebView's own long-press
        // handling still runs after the save menu opens.
        mWebview.setOnLongClickListener {
            setWebImageLongClickListener()
            false
        }
    }

    /**
     * Reads the hit-test result of the last touch. For a plain image or an image inside a link,
     * extra holds the image URL, and that URL is offered for saving through DownLoadHelper. Other
     * hit types, and images without a URL, show nothing.
     */
    fun setWebImageLongClickListener() {
        val result = mWebview.hitTestResult
        if (result.type == WebView.HitTestResult.IMAGE_TYPE ||
            result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
            // 点击的是纯图片或者图片链接
            val picturePath = result.extra
            if (picturePath != null) {
                BottomMenuDialog(mContext).also { dialog ->
                    dialog.setSaveImageClickListener {
                        DownLoadHelper(mContext).savePicture(picturePath)
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }.show()
            }
        }
    }

    /**
     * Replies only if setRightButtonBg stored a callbackId. The reply map holds just that id, so
     * the page learns of the tap through its own callback.
     */
    protected open fun processRightTopClick() {
        val callbackId = mJsCallIdMap["setRightButton"]
        if (!TextUtils.isEmpty(callbackId)) {
            val callbackMap = HashMap<String, String>()
            callbackMap["callbackId"] = callbackId!!
            nativeCallBackJs(callbackMap)
        }
    }

    /**
     * The main-thread handler must exist before the page loads, because jsCallNative posts every
     * bridge call onto it. Settings and clients are installed before loadUrl so the first load
     * already uses them. JSHookAop.loadUrl is called after each load for the analytics SDK.
     */
    protected open fun initWebView() {
        mHandler = Handler(Looper.getMainLooper())
        initWebSetting()
        initClient()
        mWebview.isHorizontalScrollBarEnabled = false
        mWebview.isVerticalScrollBarEnabled = false

        // The page reaches native code as window.hh_android.jsCallNative(jsonString); only methods
        // annotated with @JavascriptInterface are exposed.
        mWebview.addJavascriptInterface(BridgeInterface(), "hh_android")
        mWebview.loadUrl(mWebUrl)
        JSHookAop.loadUrl(mWebview, mWebUrl)
    }


    /**
     * Installs both clients. The WebViewClient decides URL handling and opens PDFs externally. The
     * WebChromeClient updates the title, runs file choosers and manages fullscreen video.
     */
    protected open fun initClient() {
        mWebview.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                // Only the default handling runs here, and the WebView default cancels the load on
                // an SSL error.
                super.onReceivedSslError(view, handler, error)

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // The subclass hook gets first say. Only when it declines does the PDF check run,
                // and after that the default handling.
                var isHandled =
                    this@WebViewFragment.shouldOverrideUrlLoading(view, request)
                if (!isHandled) {
                    val url = request?.url.toString()
                    if (url.endsWith(".pdf")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        isHandled = true
                    } else {
                        isHandled = super.shouldOverrideUrlLoading(view, request)
                    }
                }
                return isHandled
            }

        }

        mWebview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }


            // WebView may report a URL as the title before the real one arrives. Titles starting
            // with "http" or contained in the current URL are skipped, so the bar keeps its
            // previous text. An empty or null title is not skipped and blanks the bar.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title)) {
                    if (title!!.startsWith("http")) {
                        return
                    }
                    if (view != null && !TextUtils.isEmpty(view.url) && view.url!!.contains(title)) {
                        return
                    }
                }
                tvtitle.text = title
            }


            // Single-file chooser entry. The callback is kept for processSelectPicResult; a
            // capture value of exactly "camera" opens the camera, and anything else opens the
            // gallery.
            override fun openFileChooser(filePathCallback: ValueCallback<Uri>?, acceptType: String?,
                                capture: String?) {
                mUploadMessage = filePathCallback
                //有这个属性就使用相机，没有就使用文件选择器
                selectFile(TextUtils.equals(capture, "camera"))
            }


            // Returning true tells the WebView that this code owns filePathCallback and will
            // answer it; processSelectPicResult does so on both selection and cancel.
            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                mUploadMessageArray = filePathCallback
                selectFile(fileChooserParams.isCaptureEnabled)
                return true
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }

            // Supplies an empty full-size frame as the video loading view, and falls back to the
            // default when the fragment is detached from its activity.
            override fun getVideoLoadingProgressView(): View? {
                activity ?: return super.getVideoLoadingProgressView()
                val frameLayout = FrameLayout(activity!!)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                return frameLayout
            }
        }
    }

    /**
     * A non-null customView means fullscreen video is active. showCustomView, hideCustomView and
     * the orientation listener all test it.
     */
    private var customView: View? = null
    private var fullscreenContainer: FullscreenHolder? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Rejects a second fullscreen request by telling the new callback the view is already hidden.
     * Otherwise it wraps the video in a black holder on the activity's decor view, hides the
     * status bar, stores the callback for hideCustomView and forces landscape.
     */
    protected fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }

        val decorView = activity?.window?.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(requireContext())
        fullscreenContainer!!.addView(view, COVER_SCREEN_PARAMS)
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        customView = view
        setStatusBarVisibility(false)
        customViewCallback = callback
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Portrait is requested before the null check, so it happens even when no fullscreen view
     * exists, including the call from onDestroy. When one does exist, the holder is removed, the
     * status bar restored, the WebView's callback notified and the WebView made visible again.
     */
    protected fun hideCustomView() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (customView == null) {
            return
        }
        setStatusBarVisibility(true)
        val decorView = activity?.window?.decorView as FrameLayout
        decorView.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
        mWebview.visibility = View.VISIBLE
    }

    /**
     * Activity-typed attach callback; it runs in addition to onAttach(Context) and starts the
     * sensor listener that rotates fullscreen video.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        orientationEventListenerImpl = OrientationEventListenerImpl(getContext())
        orientationEventListenerImpl!!.enable()
    }

    /**
     * FLAG_FULLSCREEN is the mask, so passing 0 clears the flag and shows the status bar, while
     * passing the flag sets it and hides the bar.
     */
    private fun setStatusBarVisibility(visable: Boolean) {
        val flag = if (visable) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity?.window?.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 选择文件
     */
    protected fun selectFile(isOpenCamera: Boolean) {
        // Builds an image-only picker in camera or gallery mode. Images are compressed at quality
        // 80, files under the minimum compress size are skipped, up to 9 can be picked, and
        // compression runs asynchronously. Both the result and the cancel path call
        // processSelectPicResult, so the pending WebView callback is answered either way.
        PictureSelector.create(this)
            .let {
                if (isOpenCamera) {
                    it.openCamera(PictureMimeType.ofImage())
                } else {
                    it.openGallery(PictureMimeType.ofImage())
                }
            }
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_style_common)
            .isAndroidQTransform(false)
            .isPreviewImage(true)
            .isCamera(true)
            .isCompress(true)
            .compressQuality(80)
            .minimumCompressSize(100)
            .maxSelectNum(9)
            .synOrAsy(false)//同步true或异步false 压缩
            .closeAndroidQChangeWH(true) //Android Q版本下WH值对调的问题
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) //Android Q版本视频下WH值对调的问题
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    processSelectPicResult(result)
                }

                override fun onCancel() {
                    processSelectPicResult(null)
                }
            })
    }

    protected fun processSelectPicResult(result: List<LocalMedia>?) {
        if (mUploadMessage == null && mUploadMessageArray == null) {
            return
        }
        if (result == null || result.isEmpty()) {
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = null
            mUploadMessageArray?.onReceiveValue(null)
            mUploadMessageArray = null
        } else {
            if (mUploadMessage != null) {
                val path: String?
                val LocalMedia = result[0]
                var choiceMode = LocalMedia.androidQToPath
                if (TextUtils.isEmpty(choiceMode)) {
                    choiceMode = LocalMedia.compressPath
                }
                if (TextUtils.isEmpty(choiceMode)) {
                    choiceMode = LocalMedia.path
                }
                path = choiceMode
                if (!TextUtils.isEmpty(path)) {
                    mUploadMessage!!.onReceiveValue(Uri.fromFile(File(path)))
                } else {
                    mUploadMessage!!.onReceiveValue(null)
                }
                mUploadMessage = null
            }

            if (mUploadMessageArray != null) {
                // Entries whose item has no usable path stay null in the array handed to the
                // WebView, so the array keeps one slot per selected item.
                val uris = Array<Uri?>(result.size) { null }
                result.forEachIndexed { index, localMedia ->
                    val path: String?
                    var choiceMode = localMedia.androidQToPath
                    if (TextUtils.isEmpty(choiceMode)) {
                        choiceMode = localMedia.compressPath
                    }
                    if (TextUtils.isEmpty(choiceMode)) {
                        choiceMode = localMedia.path
                    }
                    path = choiceMode
                    if (!TextUtils.isEmpty(path)) {
                        uris[index] = Uri.fromFile(File(path))
                    }
                }
                @Suppress("UNCHECKED_CAST")
                mUploadMessageArray!!.onReceiveValue(uris as Array<Uri>)
                mUploadMessageArray = null
            }
        }
    }

    /**
     * The pending id is removed before the checks, so a scan with an empty result drops it and the
     * page gets no reply. A successful reply carries the decoded text under "scanQRCode" together
     * with the callbackId.
     */
    private fun processScanResult(data: Intent?) {
        data ?: return
        val result = data.getStringExtra("scan_code_result")
        val callbackId = mJsCallIdMap["scanQRCode"]
        mJsCallIdMap.remove("scanQRCode")
        if (!TextUtils.isEmpty(result) &&
            !TextUtils.isEmpty(callbackId)
        ) {
            val callbackMap = HashMap<String, String>()
            callbackMap["scanQRCode"] = result!!
            callbackMap["callbackId"] = callbackId!!
            nativeCallBackJs(callbackMap)
        }
    }


    /**
     * The closeNativePage flag wins over history. Otherwise the WebView goes back one page, and
     * the activity closes only when there is no page left to go back to.
     */
    fun onBackPressed() {
        if (mIsNeedFinish) {
            requireActivity().finish()
            return
        }
        mWebview?.let {
            if (it.canGoBack()) {
                it.goBack()
            } else {
                requireActivity().finish()
            }
        }
    }


    /**
     * Delegates to handleActivityResult so subclasses can add request codes without overriding the
     * framework method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unknown request codes are ignored, and subclasses handle their own codes by overriding this
     * method.
     */
    protected open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FILE_SELECT_REQUEST_CODE ->
                UploadFileUtil.onActivityResult(requireContext(), requestCode, resultCode, data)
            SCAN_REQUEST_CODE -> processScanResult(data)
            else -> {
            }
        }
    }


    /**
     * textZoom 100 keeps page text at its own size regardless of the system font scale. Wide
     * viewport with overview mode honours the page's viewport and fits it to the screen. Built-in
     * zoom is on but its buttons are hidden, so only pinch zoom works. Compatibility mixed-content
     * mode lets an HTTPS page load some HTTP content.
     */
    private fun initWebSetting() {

        mWebview.let {
            val wSet = it.settings

            wSet.textZoom = 100
            wSet.domStorageEnabled = true
            // 设置是否允许访问文件数据
            wSet.allowFileAccess = true
            //支持js
            wSet.javaScriptEnabled = true
            //允许JS自动打开窗口
            wSet.javaScriptCanOpenWindowsAutomatically = true
            wSet.loadWithOverviewMode = true

            // 是否支持缩放，默认是 true
            wSet.setSupportZoom(true)
            // 设置是否使用内置的缩放机制.默认false
            wSet.builtInZoomControls = true
            // 设置是否展示缩放按钮（+、-），默认true
            wSet.displayZoomControls = false
            wSet.useWideViewPort = true
            // 是否禁止网络图像。默认false
            wSet.blockNetworkImage = false
            //开启混合模式加载 允许 Https 页面加载 Http 图片等，不加载 Http 脚本
            wSet.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

    }


    /**
     * Runs on the main thread, posted from BridgeInterface. Names are matched exactly against the
     * branches in order, the first match wins, and unknown names are silently ignored. Handlers
     * that reply reuse jsParamInfo.callbackId.
     */
    protected open fun dispatchNativeFun(jsParamInfo: JsParamInfo) {
        HHLog.d(TAG, "dispatchNativeFun: " + jsParamInfo.name + ",," + jsParamInfo.data)
        when {
            TextUtils.equals(jsParamInfo.name, "getToken") -> getToken(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "refreshToken") -> refreshToken(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "getHeaders") -> getHeaders(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "scanQRCode") -> scanQRCode(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "callPhone") -> callPhone(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "jumpTo") -> jumpTo(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "gpsGetLngLat") -> getLatLng(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "gpsJumpToLocaltion") -> jumpToNavigation(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "setRightButton") -> setRightButtonBg(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "jsParamsToNative") -> callback2Native(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "webviewClosePage") -> requireActivity().finish()
            TextUtils.equals(jsParamInfo.name, "uploadFile") -> uploadFile(jsParamInfo)
            // These four commands store their callbackId in the static mCallbackId, so a later
            // onNativeCall can reply. Only a data "type" of getWXAppId, Alipayi or WXapy goes to
            // PayHelper; any other type goes to NativeCallbackStack while keeping the page open.
            TextUtils.equals(jsParamInfo.name, "nativeParamsToJs") ||
                    TextUtils.equals(jsParamInfo.name, "jsParamsTypeToNative") ||
                    TextUtils.equals(jsParamInfo.name, "stashSetValue") ||
                    TextUtils.equals(jsParamInfo.name, "openPayment") -> {
                mCallbackId = jsParamInfo.callbackId
                val map = jsParamInfo.data
                val payType = if (map == null) null else map["type"] as String?
                if (payType == "getWXAppId" || payType == "Alipayi" || payType == "WXapy") {
                    PayHelper.handlePay(requireActivity(), jsParamInfo.data)
                } else {
                    callback2H5Native(jsParamInfo)
                }
            }
            TextUtils.equals(jsParamInfo.name, "webViewGoBack") -> onBackPressed()
            TextUtils.equals(jsParamInfo.name, "leftButtonEvent") -> {
                jsParamInfo.data?.let {
                    // A missing closeNativePage counts as false; a present value must be a Boolean
                    // for the cast to succeed.
                    mIsNeedFinish = (it["closeNativePage"] ?: false) as Boolean

                }
            }
            TextUtils.equals(jsParamInfo.name, "setNavigationBarHidden") -> setNavigationBarHidden(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "openPDF") -> openPDF(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "trackEvent") -> trackEvent(jsParamInfo)
            TextUtils.equals(jsParamInfo.name, "callNativeShare") -> callNativeShare(jsParamInfo)
            // When the measured status bar height is 0 or less, 88 px is assumed. The height is
            // converted to dp through DensityUtils and sent as a string next to the callbackId.
            TextUtils.equals(jsParamInfo.name, "getStatusBarHeight") -> {
                var statusBarHeight = DensityUtils.getStatusBarHeight(mContext)
                Log.e("sss", "statusBarHeight=${statusBarHeight}")
                if (statusBarHeight <= 0) {
                    statusBarHeight = 88
                }
                val dp = DensityUtils.px2dp(mContext, statusBarHeight.toFloat())
                val callbackMap = HashMap<String, String>()
                callbackMap["callbackId"] = jsParamInfo.callbackId
                callbackMap["statusBarHeight"] = dp.toString()
                nativeCallBackJs(callbackMap)
            }
            TextUtils.equals(jsParamInfo.name, "openNativeRoutePage") -> openNativeRoutePage(jsParamInfo)
            // Only stores the id; no reply now. onResume sends a bare callback with it on every
            // later resume.
            TextUtils.equals(jsParamInfo.name, "onPageResumed") -> {
                mJsCallIdMap["onPageResumed"] = jsParamInfo.callbackId
            }
            else -> {

            }
        }

    }


    /**
     * eventId, time and type must be Strings for the casts to succeed. reportNow defaults to
     * false, and ext defaults to an empty map when it is missing or not a map. All values pass
     * straight to the Tracker builder.
     */
    protected open fun trackEvent(paramInfo: JsParamInfo) {
        val eventName: String = paramInfo.data["eventId"] as String
        val creatTime: String = paramInfo.data["time"] as String
        val eventType: String = paramInfo.data["type"] as String
        val isNow: Boolean = paramInfo.data["reportNow"] as? Boolean ?: false
        val properties: Map<String, Any> =
            paramInfo.data["ext"] as? Map<String, Any> ?: emptyMap()

        Tracker.build(eventName)
            .type(eventType)
            .time(creatTime)
            .reportNow(isNow)
            .extra(properties)
            .track()
    }

    /**
     * Acts only when url is a String. It routes through Meepo to the user-manual page with the URL
     * as "user_manual"; the title is passed as is and may be null.
     */
    protected open fun openPDF(paramInfo: JsParamInfo) {
        val url = paramInfo.data["url"]
        if (url is String) {
            Meepo.build(context, "hh-energy://page/familyPile/UserManual")
                .param("user_manual", url)
                .param("title", paramInfo.data["title"])
                .navigate()
        }
    }

    /**
     * An isHidden value that parses to 1 hides the native title bar; any other value shows it. A
     * null data map does nothing.
     */
    protected open fun setNavigationBarHidden(jsParamInfo: JsParamInfo) {
        val map = jsParamInfo.data ?: return
        val hidden: Int = map["isHidden"].parseInt()
        rlRootTitle.show(hidden != 1)
    }

    /**
     * Starts UploadFileUtil's chooser with the page's type and count. When it reports back, the
     * reply holds the callbackId and that result under "result".
     */
    protected open fun uploadFile(paramInfo: JsParamInfo) {
        val limitCount: Int = paramInfo.data["limitCount"].parseInt()
        val type: String = paramInfo.data["type"].toString()
        UploadFileUtil.chooseFile(this, type, limitCount) { result ->
            val callbackMap = HashMap<String, Any?>()
            callbackMap["callbackId"] = paramInfo.callbackId
            callbackMap["result"] = result
            nativeCallBackJs(callbackMap)
        }
    }

    /**
     * Passes the data to NativeCallbackStack without closing the page; it is used for the
     * payment-style commands that do not go to PayHelper.
     */
    private fun callback2H5Native(jsParamInfo: JsParamInfo) {
        NativeCallbackStack.getInstance().callback2Native(jsParamInfo.data)
    }

    /**
     * Same hand-off as callback2H5Native, but it also finishes the activity, so the native caller
     * gets the data as the page closes.
     */
    protected open fun callback2Native(jsParamInfo: JsParamInfo) {
        NativeCallbackStack.getInstance().callback2Native(jsParamInfo.data)
        requireActivity().finish()
    }

    protected open fun jumpTo(jsParamInfo: JsParamInfo) {
        jsParamInfo.data["route"]

    }


    /**
     * Reads the token from mRefreshTokenHelper and the other fields from preferences. If the token
     * contains the lowercase word "bearer", that word and all spaces are removed, e.g. "bearer
     * abc" becomes "abc"; "Bearer abc" is left unchanged. A null token sends no reply at all. Null
     * fields are omitted by fastjson's default serialization.
     */
    private fun getToken(jsParamInfo: JsParamInfo) {
        val token: String? = mRefreshTokenHelper.token
        val refreshToken: String? = SharedPreferenceUtils.getString("user_refresh_token")
        val tokenType: String? = SharedPreferenceUtils.getString("token_type")
        val expiresIn: String? = SharedPreferenceUtils.getString("expires_in")
        HHLog.d(TAG, "getToken")
        val accessToken = if (token != null && token.contains("bearer")) {
            token.replace("bearer", "")
                .replace(" ", "")
        } else token
        if (accessToken == null) {
            return
        }

        val callbackMap = HashMap<String, String?>()
        callbackMap["accessToken"] = accessToken
        callbackMap["refreshToken"] = refreshToken
        callbackMap["tokenType"] = tokenType
        callbackMap["expiresIn"] = expiresIn
        callbackMap["callbackId"] = jsParamInfo.callbackId
        nativeCallBackJs(callbackMap)
    }

    /**
     * Sends no reply of its own. A refresh success answers through getToken with the same
     * callbackId; a success through a new login reloads the whole page instead. Both paths stop
     * when the activity is gone, destroyed or finishing.
     */
    private fun refreshToken(jsParamInfo: JsParamInfo) {
        mRefreshTokenHelper.refreshTokenAsync(object : RefreshTokenManager.RefreshCallback {
            override fun onSuccessByRefresh(data: String?) {
                activity ?: return
                if (activity?.isDestroyed == true || activity?.isFinishing == true) return
                getToken(jsParamInfo)
            }

            override fun onSuccessByLogin() {
                activity ?: return
                if (activity?.isDestroyed == true || activity?.isFinishing == true) return
                mWebview.reload()
            }
        })
    }


    /**
     * Header entries are merged after callbackId, so a header named "callbackId" would overwrite
     * it. The header config and its map are asserted non-null.
     */
    private fun getHeaders(jsParamInfo: JsParamInfo) {
        val callbackMap = HashMap<String, String>()
        callbackMap["callbackId"] = jsParamInfo.callbackId
        val headerConfig = ConfigProvider.getHeaderConfig()!!
        val headers = headerConfig.get("")
        callbackMap.putAll(headers!!)
        nativeCallBackJs(callbackMap)
    }


    /**
     * The id is kept under "scanQRCode" until processScanResult consumes it; a second scan before
     * the first returns replaces it.
     */
    private fun scanQRCode(jsParamInfo: JsParamInfo) {
        mJsCallIdMap["scanQRCode"] = jsParamInfo.callbackId
        startActivityForResult(
            Intent(mContext, CommonScanCaptureActivity::class.java),
            SCAN_REQUEST_CODE
        )
    }


    /**
     * A null data map does nothing, while a missing phone key becomes the string "null" through
     * toString before PhoneUtils.callPhone is called.
     */
    private fun callPhone(jsParamInfo: JsParamInfo) {
        val map = jsParamInfo.data ?: return
        val phone = map["phone"].toString()
        PhoneUtils.callPhone(mContext, phone)
    }


    /**
     * Without fine-location permission, or with both providers off, it replies at once with the
     * default location from callbackLocation and then shows a dialog that opens the app's system
     * settings page. Otherwise it asks for a single fix, cancels updates on the first answer and
     * replies with it.
     */
    protected open fun getLatLng(jsParamInfo: JsParamInfo) {
        val permissionCheck = ActivityCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED || !isLocServiceEnable(
                requireContext()
            )
        ) {
            callbackLocation(jsParamInfo, null)
            mAddVinResultDialog?.dismiss()
            mAddVinResultDialog = CommonSubmitDialog(getContext())
            mAddVinResultDialog!!.setDialogTitle("请先开启定位权限！")
            mAddVinResultDialog!!.setCancelButtonText("关闭")
            mAddVinResultDialog!!.setCancelButtonTextColor(resources.getColor(R.color.common_text_color_8c))
            mAddVinResultDialog!!.setSureButtonText("去开启")
            mAddVinResultDialog!!.setSureButtonTextColor(resources.getColor(R.color.common_app_color))
            mAddVinResultDialog!!.setOnSureClickListener {
                mAddVinResultDialog!!.dismiss()
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context?.packageName, null)
                startActivity(intent)
            }
            mAddVinResultDialog!!.setOnCancelClickListener {
                mAddVinResultDialog!!.dismiss()
            }
            mAddVinResultDialog!!.show()
            return
        }

        EvriLinApi.buildSdk().getLocation { location, _ ->
            EvriLinApi.buildSdk().cancelLocation()
            callbackLocation(jsParamInfo, location)
        }
    }

    /**
     * The route is URL-decoded first, e.g. "a%2Fb" becomes "a/b". On a decoding error the raw
     * route is kept, and a missing route becomes "". The target page is always opened with
     * isNeedTitle true.
     */
    private fun openNativeRoutePage(paramInfo: JsParamInfo) {
        val router = paramInfo.data["route"]
        var route = router?.toString() ?: ""
        try {
            route = URLDecoder.decode(route, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Meepo.build(mContext, route)
            .param("isNeedTitle", true)
            .navigate()
    }

    /**
     * One list item shares a mini program directly, two items open a dialog whose buttons take the
     * first and the second item, and any other count does nothing. Each dialog button first
     * replies to the page with its item's fields, empty strings standing in for missing ones, and
     * then shares.
     */
    private fun callNativeShare(paramInfo: JsParamInfo) {
        val list = paramInfo.data["list"] as? MutableList<Map<String, Any?>> ?: return
        if(list.size==1)//只有一个button是小程序
        shareToMiniProgram(paramInfo)
        else if (list.size==2){//两个button,前面的是微信,后面的是朋友圈
            dismissShareDialog()
            mShareDialog = context?.let { ShareDialog(it) }
            mShareDialog?.setImageAndText(
                list[0]["buttonUrl"] as? String
                , list[1]["buttonUrl"] as? String
                ,list[0]["buttonTitle"] as? String
                ,list[1]["buttonTitle"] as? String)
            mShareDialog?.setShareFriendClickListener {
                dismissShareDialog()

                val callbackMap = HashMap<String?, String?>()
                callbackMap["callbackId"] = paramInfo.callbackId
                callbackMap["buttonTitle"] = list[0]["buttonTitle"] as? String ?: ""
                callbackMap["buttonUrl"] = list[0]["buttonUrl"] as? String ?: ""
                callbackMap["type"] = list[0]["type"] as? String ?: ""
                callbackMap["title"] = list[0]["title"] as? String ?: ""
                callbackMap["des"] = list[0]["des"] as? String ?: ""
                callbackMap["url"] = list[0]["url"] as? String ?: ""
                callbackMap["image"] = list[0]["image"] as? String ?: ""
                nativeCallBackJs(callbackMap)
                shareToFriend(paramInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            mShareDialog?.setShareCircleClickListener {
                dismissShareDialog()

                val callbackMap = HashMap<String?, String?>()
                callbackMap["callbackId"] = paramInfo.callbackId
                callbackMap["buttonTitle"] = list[1]["buttonTitle"] as? String ?: ""
                callbackMap["buttonUrl"] = list[1]["buttonUrl"] as? String ?: ""
                callbackMap["type"] = list[1]["type"] as? String ?: ""
                callbackMap["title"] = list[1]["title"] as? String ?: ""
                callbackMap["des"] = list[1]["des"] as? String ?: ""
                callbackMap["url"] = list[1]["url"] as? String ?: ""
                callbackMap["image"] = list[1]["image"] as? String ?: ""
                nativeCallBackJs(callbackMap)
                shareToCircle(paramInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            mShareDialog?.setCancelClickListener {
                dismissShareDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            mShareDialog?.show()
        }
    }
    private fun dismissShareDialog() {
        mShareDialog?.dismiss()
    }

    /**
     * Uses the first item only when its type is WXSession, and needs the WeChat app installed,
     * otherwise it shows a toast. The message is sent only after Glide delivers the thumbnail
     * bitmap; if the image never loads, nothing is sent. The transaction is the current time in
     * milliseconds.
     */
    private fun shareToFriend(paramInfo: JsParamInfo) {
        val list = paramInfo.data["list"] as? MutableList<Map<String, Any?>> ?: return
        if(list[0]["type"]=="WXSession"){
            val map = list[0]
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(context,
                EvriLinApi.buildSdk().configManager.wxAppId)
            if(!iwxapi.isWXAppInstalled){
                ToastManager.buildManager().showErrorToast("未安装微信应用")
                return
            }
            val webPageObject = WXWebpageObject()
            webPageObject.webpageUrl = map["url"]?.toString() ?: ""
            val wxMediaMessage = WXMediaMessage(webPageObject)
            wxMediaMessage.title = map["title"]?.toString() ?: ""
            wxMediaMessage.description = map["des"]?.toString() ?: ""
            Glide.with(this)
                .asBitmap()
                .load(map["image"])
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        wxMediaMessage.setThumbImage(resource)
                        val req = SendMessageToWX.Req()
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = wxMediaMessage
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        iwxapi.sendReq(req)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
    /**
     * Same flow as shareToFriend, but it uses the second item, requires type WXTimeline and sends
     * to the timeline scene.
     */
    private fun shareToCircle(paramInfo: JsParamInfo) {
        val list = paramInfo.data["list"] as? MutableList<Map<String, Any?>> ?: return
        if(list[1]["type"]=="WXTimeline"){
            val map = list[1]
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(context,
                EvriLinApi.buildSdk().configManager.wxAppId)
            if(!iwxapi.isWXAppInstalled){
                ToastManager.buildManager().showErrorToast("未安装微信应用")
                return
            }
            val webPageObject = WXWebpageObject()
            webPageObject.webpageUrl = map["url"]?.toString() ?: ""
            val wxMediaMessage = WXMediaMessage(webPageObject)
            wxMediaMessage.title = map["title"]?.toString() ?: ""
            wxMediaMessage.description = map["des"]?.toString() ?: ""
            Glide.with(this)
                .asBitmap()
                .load(map["image"])
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        wxMediaMessage.setThumbImage(resource)
                        val req = SendMessageToWX.Req()
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = wxMediaMessage
                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                        iwxapi.sendReq(req)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }



    /**
     * Uses the first item when its type is WXMiniProgram. It fills the webpage fallback URL, mini
     * program type, user name and path, and sends to the session scene once the thumbnail has
     * loaded.
     */
    private fun shareToMiniProgram(paramInfo: JsParamInfo) {
        val list = paramInfo.data["list"] as? MutableList<Map<String, Any?>> ?: return
        if(list[0]["type"]=="WXMiniProgram"){
            val map = list[0]
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(context,
                EvriLinApi.buildSdk().configManager.wxAppId)
            if(!iwxapi.isWXAppInstalled){
                ToastManager.buildManager().showErrorToast("未安装微信应用")
                return
            }
            val webPageObject = WXMiniProgramObject()
            webPageObject.webpageUrl = map["url"]?.toString() ?: ""
            webPageObject.miniprogramType = map["miniProgramType"].parseInt()
            webPageObject.userName = map["miniProgramUserName"]?.toString() ?: ""
            webPageObject.path = map["miniProgramPath"]?.toString() ?: ""
            val wxMediaMessage = WXMediaMessage(webPageObject)
            wxMediaMessage.title = map["title"]?.toString() ?: ""
            wxMediaMessage.description = map["des"]?.toString() ?: ""
            Glide.with(this)
                .asBitmap()
                .load(map["image"])//用url特殊字符不要转码,不转码也能加载图片
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        wxMediaMessage.setThumbImage(resource)
                        val req = SendMessageToWX.Req()
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = wxMediaMessage
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        iwxapi.sendReq(req)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
    /**
     * True when either the GPS or the network provider is enabled, so network-only location counts
     * as available.
     */
    private fun isLocServiceEnable(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * The map starts with a fixed default latitude, longitude and address, so the page always gets
     * a location; a real fix overwrites all three, and a fix without an address sends "".
     */
    private fun callbackLocation(jsParamInfo: JsParamInfo, location: HHLocation?) {
        val callbackMap = HashMap<String, String>()
        callbackMap["callbackId"] = jsParamInfo.callbackId//天安门
        callbackMap["lat"] = "39.90638"
        callbackMap["lng"] = "116.39749"
        callbackMap["address"] = "天安门"
        if (location != null) {
            callbackMap["lat"] = location.latitude.toString()
            callbackMap["lng"] = location.longitude.toString()
            val address = location.address
            callbackMap["address"] = if (address == null) "" else address
        }
        nativeCallBackJs(callbackMap)
    }

    /**
     * Hook that subclasses may override; by default it opens the map-selection dialog.
     */
    protected open fun jumpToNavigation(jsParamInfo: JsParamInfo) {
        showNavigationMapDialog(jsParamInfo)
    }


    protected fun showNavigationMapDialog(jsParamInfo: JsParamInfo) {
        dismissNavigationMapDialog()
        EvriLinApi.buildSdk().getLocation { location, longAddress ->
            EvriLinApi.buildSdk().cancelLocation()
            //需要权限
            if (location != null) {
                val startLat = location.latitude
                val startLng = location.longitude
                val valueLat = jsParamInfo.data["lat"].toString().toDouble()
                val valueLng = jsParamInfo.data["lng"].toString().toDouble()
                val address = jsParamInfo.data["address"].toString()

                mMapNavigation = NavigationMapDialog(mContext)
                mMapNavigation?.run {
                    initNavigationInfo(
                        startLat,
                        startLng,
                        "我的位置",
                        valueLat,
                        valueLng,
                        address
                    )
                    show()

                }

            }
        }
    }


    protected fun dismissNavigationMapDialog() {
        mMapNavigation?.dismiss()
    }

    /**
     * 设置右上角按钮背景
     */
    protected open fun setRightButtonBg(jsParamInfo: JsParamInfo) {
        // Image and text are handled independently, so one request can set either or both; each
        // branch that shows a button stores the same callbackId under "setRightButton". An empty
        // imageUrl hides the icon, and a key that is absent leaves that view unchanged.
        if (jsParamInfo.data["imageUrl"] != null) {
            val url: String = jsParamInfo.data["imageUrl"].toString()
            if (ivRightButton != null) {
                if (!TextUtils.isEmpty(url) && mContext != null) {
                    ivRightButton.visibility = View.VISIBLE
                    mJsCallIdMap["setRightButton"] = jsParamInfo.callbackId
                    ivRightButton.loadUrl(url)
                } else {
                    ivRightButton.visibility = View.GONE
                }
            }
        }

        if (jsParamInfo.data["buttonText"] != null) {
            val text: String = jsParamInfo.data["buttonText"].toString()
            val colorText: String = jsParamInfo.data["buttonColor"]?.toString() ?: ""
            if (tvRightButton != null) {
                // buttonColor must be a form Color.parseColor accepts, such as "#FF0000", and it
                // is applied only when non-empty.
                if (!TextUtils.isEmpty(text) && mContext != null) {
                    tvRightButton.visibility = View.VISIBLE
                    mJsCallIdMap["setRightButton"] = jsParamInfo.callbackId
                    tvRightButton.text = text
                    colorText.isNullOrEmpty().ifNo {
                        tvRightButton.setTextColor(Color.parseColor(colorText))
                    }
                } else {
                    tvRightButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Serializes the map with fastjson and calls the page's global appCallBack with it as a
     * single-quoted string. Backslashes are doubled before quotes are escaped, so the backslash
     * added for a quote is not doubled again. E.g. {"a":"it's"} becomes
     * appCallBack('{"a":"it\'s"}').
     */
    open fun nativeCallBackJs(callBackMap: Any) {
        val json = JSON.toJSONString(callBackMap)
        HHLog.d(TAG, "nativeCallBackJs: $json")
        mWebview?.let { webview ->
            // 转义后放入JS单引号字符串
            val escaped = json.replace("\\", "\\\\").replace("'", "\\'")
            val url = "javascript:appCallBack(\'$escaped')"
            webview.loadUrl(url)
            JSHookAop.loadUrl(webview, url)
        }
    }

    /**
     * Public entry that loads any URL and reports it to JSHookAop the same way initWebView does.
     */
    fun loadUrl(url: String) {
        mWebview.loadUrl(url)
        JSHookAop.loadUrl(mWebview, url)
    }

    /**
     * Teardown order: stop token refresh, leave fullscreen, clear the static pay callback only if
     * it is this fragment, stop the sensor listener, close dialogs, release PayHelper, then detach
     * and destroy the WebView. Exceptions there, e.g. a WebView with no parent, are swallowed.
     * Last, the static life callback is cleared whoever set it.
     */
    override fun onDestroy() {
        HHLog.e("wvf", "WebViewFragment-onDestroy")
        super.onDestroy()
        mRefreshTokenHelper.quitRefreshToken()
        hideCustomView()
        if (mPayCallback === this) mPayCallback = null
        orientationEventListenerImpl?.disable()
        orientationEventListenerImpl = null
        dismissNavigationMapDialog()
        dismissShareDialog()
        PayHelper.destroy()
        try {
            (mWebview.parent as ViewGroup).removeView(mWebview)
            mWebview.removeAllViews()
            mWebview.destroy()
        } catch (e: Exception) {
        }
        removeWebLifeCallback()

    }


    /**
     * Adds the stored payment callbackId to the caller's own map, which is changed in place, and
     * sends that map to the page.
     */
    override fun onNativeCall(hashMap: HashMap<String, Any>) {
        hashMap.run {
            this["callbackId"] = mCallbackId
            this@WebViewFragment.nativeCallBackJs(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped until the first pause; afterwards each resume notifies the life callback and
        // replays the page's onPageResumed callback if one is registered.
        if (!isFirst) {
            mWebLifeCallback?.onWebResume()
            val callbackId: String? = mJsCallIdMap["onPageResumed"]
            if (!TextUtils.isEmpty(callbackId)) {
                val callbackMap = HashMap<String?, String?>()
                callbackMap["callbackId"] = callbackId
                nativeCallBackJs(callbackMap)
            }
        }
        // Resumes the WebView's timers and JavaScript, which onPause suspended.
        mWebview.onResume()

        FragmentTrackHelper.trackFragmentResume(this)

    }

    override fun onPause() {
        super.onPause()
        // Clearing the static flag here makes every later onResume, of any instance, send the
        // resume notifications.
        isFirst = false
        mWebLifeCallback?.onWebPause()
        mWebview.onPause()

        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    /**
     * Default hook that declines every URL, so the WebViewClient goes on to its PDF check and then
     * the default handling.
     */
    protected open fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        return false
    }


    /**
     * 全屏容器界面
     */
    inner class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        /**
         * The black background sits behind letterboxed video. The click listener consumes taps so
         * they do not reach the page beneath, and logs them.
         */
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
            setOnClickListener { v ->
                HHLog.i("FullscreenHolder：click")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        /**
         * Only logs the touch action; dispatch continues unchanged.
         */
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            HHLog.i("FullscreenHolder：" + ev.action)
            return super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Object exposed to the page as "hh_android"; its single method is the entry point for every
     * JS-to-native command.
     */
    inner class BridgeInterface {

        /**
         * WebView calls this on its own background thread, so the work is posted to the
         * main-thread handler before any view or fragment is touched. Messages with a null parse
         * result or an empty name are dropped without a reply.
         */
        @JavascriptInterface
        fun jsCallNative(jsCallStr: String) {
            mHandler.post {
                HHLog.d(TAG, "jsCallNative: $jsCallStr")
                val jsParamInfo = JSON.parseObject(jsCallStr, JsParamInfo::class.java)
                if (jsParamInfo != null && !TextUtils.isEmpty(jsParamInfo.name)) {
                    dispatchNativeFun(jsParamInfo)
                }
            }
        }

    }

    /**
     * 手机实体转动屏幕监听器
     */
    inner class OrientationEventListenerImpl(context: Context?) : OrientationEventListener(
        context) {
        /**
         * Acts only while fullscreen video is shown. Angles from 225 to 315 request landscape, and
         * 45 to 135 request reverse landscape. E.g. 270 gives landscape and 90 gives reverse
         * landscape, while 0, 180 or the unknown value -1 leave the orientation unchanged.
         */
        override fun onOrientationChanged(rotation: Int) {
            HHLog.i("旋转角度：", "rotation = $rotation")
            if (225 <= rotation && rotation <= 315 && customView != null) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            if (45 <= rotation && rotation <= 135 && customView != null) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }
    }

}
