package com.jallaza.core.common.dialog.base

/**
 * Handle returned by DialogProxy.showLoading, used to update or close the loading dialog.
 */
interface ILoadingDialog {
    /**
     * 关闭弹窗
     */
    fun close()

    /**
     * 更新弹窗内容
     * @param tips text info
     */
    fun updateMessage(tips: CharSequence?)

    /**
     * 展示 dialog
     */
    fun show()

    /**
     * 判断是否在显示
     */
    fun isVisible(): Boolean
}
