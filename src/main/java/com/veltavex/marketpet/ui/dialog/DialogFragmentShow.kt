/*
 * Dialog whose start button runs the listener set by the host, sends empty message 0 to the host
 * activity's handler when the host is a BaseActivity, and then closes.
 */
package com.veltavex.marketpet.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.veltavex.marketpet.ui.comm.BaseActivity
import com.yxxinglin.xzid150461.R

/**
 * Offers the ad-watch run; its start button runs the listener and starts the host's run (message 0).
 */
class DialogFragmentShow : DialogFragment() {
    /**
     * Not saved in arguments, so a dialog recreated by the system has no listener and its button
     * only sends the message.
     */
    private var startListener: (() -> Unit)? = null

    fun setStartListener(listener: () -> Unit) {
        startListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_show, container, false)
        view.findViewById<View>(R.id.btn_start).setOnClickListener {
            startListener?.invoke()
            (activity as? BaseActivity)?.getHandler()?.sendEmptyMessage(0)
            dismiss()
        }
        return view
    }
}
