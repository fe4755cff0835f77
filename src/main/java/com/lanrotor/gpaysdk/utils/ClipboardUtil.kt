/*
 * Copies plain text to the system clipboard and pastes its first item into an EditText. Both calls
 * share one ClipboardManager that is looked up on first use.
 */
package com.lanrotor.gpaysdk.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText

object ClipboardUtil {

    /**
     * Filled from the first Context passed in and reused afterwards, even when later calls pass a
     * different Context.
     */
    private var mClipboardManager: ClipboardManager? = null

    /**
     * 获取剪贴板管理器
     */
    private fun getClipboardManager(context: Context): ClipboardManager? {
        // Only the first call of either method performs the system-service lookup.
        if (null == mClipboardManager) {
            //检索系统服务
            mClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        return mClipboardManager
    }

    /**
     * 复制
     * @param content 要复制的文本
     */
    fun copyText(context: Context, content: String?) {
        // 将文本内容放到系统剪贴板里。
        val clipboardManager = getClipboardManager(context)
        // The label only describes the clip, and content may be null.
        val cd: ClipData = ClipData.newPlainText("文本内容", content)
        // With no manager available the copy is skipped without any error.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(cd)
        }
    }

    /**
     * 粘贴
     */
    fun pasteText(context: Context, editText: EditText) {
        val clipboardManager = getClipboardManager(context)
        // Does nothing when there is no primary clip; when one is present, item 0 must
        // exist.
        val cd: ClipData = clipboardManager?.primaryClip ?: return
        val item: ClipData.Item = cd.getItemAt(0)
        // 将要粘贴的文本设置给EditText.
        editText.setText(item.text.toString())
    }
}
