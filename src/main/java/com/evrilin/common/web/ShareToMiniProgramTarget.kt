/*
 * Glide target for a share message that is sent to the chat session scene once the thumbnail load
 * ends. A loaded bitmap becomes the thumbnail, while a failed load leaves an empty thumbnail. The
 * request is sent through the given IWXAPI in both cases.
 */
package com.evrilin.common.web

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI

internal class ShareToMiniProgramTarget(private val mMsg: WXMediaMessage, private val mWeChatHandler: IWXAPI) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        mMsg.setThumbImage(resource)
        val req = SendMessageToWX.Req()
        req.message = mMsg
        req.scene = SendMessageToWX.Req.WXSceneSession
        mWeChatHandler.sendReq(req)
    }

    /**
     * Empty because no view keeps the bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * 失败
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Failure still sends the message, only without an image.
        mMsg.thumbData = ByteArray(0)
        val req = SendMessageToWX.Req()
        req.message = mMsg
        req.scene = SendMessageToWX.Req.WXSceneSession
        mWeChatHandler.sendReq(req)
    }
}
