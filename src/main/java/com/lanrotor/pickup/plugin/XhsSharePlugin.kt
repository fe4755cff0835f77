/*
 * Serves the xhsShare channel with two methods: init registers the app with the share SDK using a
 * key from RadarKey, and share builds a note from the Flutter arguments and hands it to the SDK. A
 * share builds either a video note or an image note depending on essayType. It then calls
 * shareNote with the current activity and installs a callback that answers the Flutter call with a
 * text message. Both methods use the activity set by the attach and reattach callbacks, so an
 * activity must be attached before either is called.
 */
package com.lanrotor.pickup.plugin

import android.app.Activity
import android.util.Log
import androidx.annotation.NonNull
import com.lanrotor.pickup.keysafe.RadarKey
import com.lorvodex.xhssharesdk.callback.XhsShareCallback
import com.lorvodex.xhssharesdk.callback.XhsShareRegisterCallback
import com.lorvodex.xhssharesdk.core.XhsShareSdk
import com.lorvodex.xhssharesdk.model.config.XhsShareGlobalConfig
import com.lorvodex.xhssharesdk.model.sharedata.XhsImageInfo
import com.lorvodex.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote
import com.lorvodex.xhssharesdk.model.sharedata.XhsVideoInfo
import com.lorvodex.xhssharesdk.model.sharedata.XhsVideoResourceBean
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.reactivex.disposables.CompositeDisposable

/**
 * Bridges the "xhsShare" channel to the Xiaohongshu share SDK. Only "init" and "share" are
 * handled; any other method name is answered as not implemented.
 */
class XhsSharePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Set in onAttachedToActivity and onReattachedToActivityForConfigChanges, and passed to
     * registerApp and shareNote.
     */
    private lateinit var activity: Activity
    private lateinit var channel: MethodChannel;
    private var TAG: String = "XhsSharePlugin"

    private val dispose = CompositeDisposable()

    override fun onAttachedToEngine(
        @NonNull flutterPluginBinding: FlutterPluginBinding
    ) {
        channel = MethodChannel(flutterPluginBinding.getBinaryMessenger(), "xhsShare")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
        // 初始化
        if (call.method == "init") {
            val radar_redbook_android_key = RadarKey.valueForKey("radar_redbook_android_key");

            // Registration reports through the callback. The config turns on SDK logging and
            // clears the SDK's cache once a share completes.
            XhsShareSdk.registerApp(activity, radar_redbook_android_key, XhsShareGlobalConfig()
                .setEnableLog(true)
                .setClearCacheWhenShareComplete(true), object : XhsShareRegisterCallback {
                override fun onSuccess() {
                    Log.i("xhs", "onSuccess: 注册成功！")
                }

                override fun onError(errorCode: Int, errorMessage: String, exception: java.lang.Exception?) {
                    Log.i("xhs", "onError: 注册失败！" + "errorCode: $errorCode errorMessage: $errorMessage exception: $exception")
                }
            })
            // The reply is sent before registration reports back, so success here only means the
            // request was made; the outcome appears only in the log.
            result.success(null)
        }

        // 分享
        else if (call.method == "share") {
            // title
            val title = call.argument<String>("title")
            // content
            val content = call.argument<String>("content")
            // url      图片的url，视频笔记取第一张作为封面
            val imgList: List<String>? = call.argument<List<String>>("urls")
            // essayType    文章类型,2:视频，其余为图片
            val essayType = call.argument<Int>("essayType")
            // essayType是视频的Url
            val videoUrl = call.argument<String?>("videoUrl")

            // 创建笔记
            val image = XhsNote();
            // essayType is read as a nullable Int, so a missing value or anything other than 2,
            // such as 1, takes the image branch.
            when (essayType) {
                2 -> {
                    image.setTitle(title)
                    image.setContent(content)
                    // A video note uses videoUrl as the video and the first entry of urls as its
                    // cover; when urls is absent, the cover is built from null.
                    image.setVideoInfo(
                        XhsVideoInfo(
                            XhsVideoResourceBean.fromUrl(videoUrl),
                            XhsImageResourceBean.fromUrl(imgList?.first())
                        )
                    )
                }
                else -> {
                    // Each url becomes an image resource in the same order; when urls is absent
                    // the list is null, and the note gets null image info.
                    val imgResourceList = imgList?.map { it -> XhsImageResourceBean.fromUrl(it); }
                    image.setTitle(title)
                    image.setContent(content)
                    image.setImageInfo(if (imgResourceList != null) XhsImageInfo(imgResourceList) else null)
                }
            }

            // 分享
            val sessionId = XhsShareSdk.shareNote(activity, image)
            Log.i("xhs", "分享: $sessionId")

            // 监听分享回调
            XhsShareSdk.setShareCallback(object : XhsShareCallback {
                // 分享成功
                override fun onSuccess(sessionId: String?) {
                    Log.i("xhs", "onSuccess: 分享成功！！！")
                    result.success("分享成功！")
                }

                // 分享失败
                override fun onError(sessionId: String, errorCode: Int, errorMessage: String, throwable: Throwable?) {
                    Log.i("xhs", "onError: 分享失败!! $sessionId $errorCode $errorMessage $throwable")
                    result.success("分享失败!")
                }

                // onError2 carries a new and an old code, and only newErrorCode picks the message.
                // The first two listed codes ask the user to install or update the app, and the
                // next two map to the same cancel text. Any other value, e.g. code 5 with message
                // x, yields text containing code:5 and message:x.
                override fun onError2(sessionId: String, newErrorCode: Int, oldErrorCode: Int, errorMessage: String, throwable: Throwable?) {
                    Log.i("xhs", "onError: 分享失败!! $sessionId $newErrorCode $oldErrorCode $errorMessage $throwable")
                    val toast = when (newErrorCode) {
                        -20100001 -> "分享失败，请安装小红书"
                        -20100002 -> "分享失败，请更新小红书至最新版"
                        -20100004 -> "分享取消"
                        -20100003 -> "分享取消"
                        else -> "分享失败，code:${newErrorCode},message:${errorMessage}"
                    }
                    result.success(toast)
                }
            })
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {
        // Unregistering the handler stops this plugin from receiving further calls on xhsShare.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.getActivity();
    }

    /**
     * Nothing is done here; the old activity stays in the field until the reattach callback
     * replaces it.
     */
    override fun onDetachedFromActivityForConfigChanges() {}
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.getActivity();
    }
    override fun onDetachedFromActivity() {
        dispose.dispose()
    }
}
