/*
 * Shows a success toast with the fragment's connection-success text and a custom success layout,
 * only when showToast was passed as true; otherwise run does nothing.
 */
package com.cydalin.whatsapp.toandroid.connect

import com.cydalin.toandroid.R
import com.cydalin.widget3.toast.ToastParams
import com.cydalin.widget3.toast.Toaster
import com.cydalin.widget3.toast.style.CustomToastStyle

class ShowSuccessToast(private val showToast: Boolean, private val fragment: I2AOTGConnectFragment) {

    fun run() {
        if (showToast) {
            val params = ToastParams()
            params.text = fragment.getString(R.string.connection_success_tips)
            params.style = CustomToastStyle(R.layout.muts_view_toast_success)
            // The value 1500 is handed to Toaster unchanged through ToastParams.
            params.duration = 1500
            Toaster.show(params)
        }
    }
}
