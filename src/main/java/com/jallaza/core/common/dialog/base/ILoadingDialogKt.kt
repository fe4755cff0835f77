/*
 * Adds a visibility check that accepts null; Java calls it as ILoadingDialogKt.isShowing(dialog).
 */
@file:JvmName("ILoadingDialogKt")

package com.jallaza.core.common.dialog.base

fun <T : ILoadingDialog> T?.isShowing(): Boolean {
    return if (this == null) {
        false
    } else this.isVisible()
}
