/*
 * Requests a verification code through the view model, tries again once when a call returns null
 * or throws, and then reports the result on the main thread. Errors inside an attempt are only
 * logged. The loop therefore decides on another attempt only from whether requestCode is still
 * empty and the scope is still active.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils

import com.cydalin.logger.KLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun sendCodeWithRetry(scope: CoroutineScope, code: String?, fragment: A2ISendCodeAndDownloadKeyFragment) {
    KLog.d(" requestCode");
    // Up to two attempts, waiting 2s between them while no response has been received
    var retry = 2
    var requestCode: String? = null
    while (
        retry-- > 0 && TextUtils.isEmpty(requestCode) && scope.isActive
    ) {
        try {
            KLog.d("begin send code:${3 - retry}" + " time");
            if (!scope.isActive) return
            try {
                // An empty or null code asks for a new phone code using the SMS/voice flag.
                // Otherwise the given checkpoint code is submitted.
                val ret = if (TextUtils.isEmpty(code)) {
                    fragment.phoneViewModel.sendWaPhoneCode(A2ISendCodeAndDownloadKeyFragment.isSMSType)
                } else {
                    fragment.phoneViewModel.sendPhoneCheckPointCode(code!!)
                }
                // A null result leaves requestCode empty, so the loop makes another attempt if one
                // is left.
                if (ret != null) {
                    requestCode = ret
                }
            } catch (e: Throwable) {
                KLog.e("LOGIN_FAILED_REPORT", "send code error::$e");
            }
            KLog.e("send code fail: ${3 - retry} time，fail network code :$requestCode")
        } catch (e: Exception) {
            e.printStackTrace();
            KLog.e(
                "LOGIN_FAILED_REPORT", "send code error:" + (3 - retry)
                        + " time,request data:" + requestCode + "，error:" + e.localizedMessage
            );
        }
        // retry has already been decremented at this point: it is 1 after the first attempt and 0
        // after the second. So only the gap between the two attempts waits.
        if (retry > 0 && TextUtils.isEmpty(requestCode)) {
            delay(2 * 1000L);
        }
    }
    KLog.e("send code finish, last requestCode json：$requestCode");
    if (!scope.isActive) return
    // requestCode may still be null here, and it is passed to the report unchanged.
    withContext(Dispatchers.Main) {
        reportSendCodeFinished(fragment, requestCode)
    }
}
