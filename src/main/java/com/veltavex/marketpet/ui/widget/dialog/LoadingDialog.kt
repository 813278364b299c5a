/*
 * Holds only a progress bar; back and outside taps can't close it, so only dismiss() does.
 */
package com.veltavex.marketpet.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
