package com.evrilin.library.widget.dialog

import android.view.View

/**
 * Fills the content view of an [HHBaseDialog] when the dialog is created.
 */
interface HHDialogViewHolder {
    fun bindView(dialog: HHBaseDialog, contentView: View)
}
