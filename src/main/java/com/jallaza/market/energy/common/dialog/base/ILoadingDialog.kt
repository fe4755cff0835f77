/*
 * Loading-dialog contract, plus an isShowing check that returns false when the receiver is null.
 */
package com.jallaza.market.energy.common.dialog.base

interface ILoadingDialog {

    fun show()

    fun close()

    fun isVisible():Boolean

    fun updateMessage(tips:CharSequence?)
}

fun <T:ILoadingDialog> T?.isShowing():Boolean = this?.isVisible() ?: false
