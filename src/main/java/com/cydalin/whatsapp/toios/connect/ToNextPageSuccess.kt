/*
 * Success path for moving to the next page: hides the fragment's loading indicator, then shows a
 * toast built from the connection success text and the custom success toast layout, with a
 * duration of 1500.
 */
package com.cydalin.whatsapp.toios.connect

import com.cydalin.widget3.toast.ToastParams
import com.cydalin.widget3.toast.Toaster
import com.cydalin.widget3.toast.style.CustomToastStyle

internal fun connectSuccessUi(fragment: A2IOTGConnectFragment) {
        fragment.hideLoading()
        val toastParams = ToastParams().apply {
            text = fragment.getString(com.cydalin.whatsapp.toios.R.string.connection_success_tips)
            style = CustomToastStyle(com.cydalin.whatsapp.toios.R.layout.muts_view_toast_success)
            duration = 1500
        }
        Toaster.show(toastParams)
}
