/*
 * Requests a verification code from phoneViewModel in up to two attempts, then passes the
 * resulting JSON, or null, to sendCodeFinished on the main thread. An empty code asks for a fresh
 * WhatsApp phone code, with isSMSType choosing the kind; a non-empty code goes to the checkpoint
 * request instead.
 */
package com.cydalin.whatsapp.toandroid.login

import android.text.TextUtils
import com.cydalin.logger.KLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 尝试发送验证码逻辑
 */
private suspend fun I2ASendCodeAndDLKeyFragment.sendCodeWithRetries(scope: CoroutineScope, code: String?) {
    KLog.d(" requestCode")
    var requestCodeJson: String? = null
    // retry counts down from 2 to 0, so there are at most two attempts. The loop also ends early
    // once a non-empty result arrives or the scope is cancelled.
    var retry = 2
    while (retry > 0 && TextUtils.isEmpty(requestCodeJson) && scope.isActive) {
        retry -= 1
        try {
            KLog.d("begin send code:" + (3 - retry) + " time")
            try {
                if (TextUtils.isEmpty(code)) {
                    // A null return leaves requestCodeJson untouched, so the loop tries again.
                    phoneViewModel.sendWaPhoneCode(I2ASendCodeAndDLKeyFragment.isSMSType)?.let { requestCodeJson = it }
                } else {
                    phoneViewModel.sendPhoneCheckPointCode(code!!)?.let { requestCodeJson = it }
                }
            } catch (e: Throwable) {
                KLog.e("LOGIN_FAILED_REPORT", "send code error::" + e)
            }
            KLog.e("send code fail: " + (3 - retry) + " time，fail network code :" + requestCodeJson)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(
                "LOGIN_FAILED_REPORT",
                "send code error:" + (3 - retry) + " time,request data:" + requestCodeJson + "，error:" + e.localizedMessage
            )
        }
        // The 2000 ms pause happens only when another attempt remains and nothing has come back
        // yet.
        if (retry > 0 && TextUtils.isEmpty(requestCodeJson)) {
            delay(2000)
        }
    }
    KLog.e("send code finish, last requestCode json：$requestCodeJson")
    // sendCodeFinished runs on Dispatchers.Main and gets null when both attempts failed.
    withContext(Dispatchers.Main) {
        sendCodeFinished(requestCodeJson)
    }
}
