/*
 * Declares hooks that supply an optional progress value and update a View with progress or side
 * texts.
 */
package com.jallaza.sweet.lib.common.file.impl

import android.view.View

interface IProgressProvider{
    fun provideProgress():Int?
    fun onProgressUpdate(view: View, progress: Int, progressText: String?)
    fun onProgressViewUpdate(view: View, leftText: String?, rightText: String?)
}
