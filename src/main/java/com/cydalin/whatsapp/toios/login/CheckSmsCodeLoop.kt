/*
 * Verifies an SMS code with phoneViewModel.checkPhoneCode, making at most two attempts on the
 * caller's coroutine and stopping early once a reply parses into an Out2Bean. If a bean is parsed,
 * it goes to checkCodeVerifyResult on the main dispatcher. Otherwise a failure event is tracked,
 * the link-web button may be shown, and handler message 1005 is posted. hideLoading runs last
 * unless cancellation or fragment destruction caused an early return.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.key.Out2Bean
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.databinding.FragmentA2iSendCodeAndDlKeyBinding
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 验证 sms code，内含最多 2 次尝试的循环。
 * check sms code -> checkCodeVerifyResult / toLinkWeb -> hideLoading
 */
internal class CheckSmsCodeLoop(
    private val smsCode: String,
    private val fragment: A2ISendCodeAndDownloadKeyFragment,
) {

    /**
     * An empty smsCode skips verification entirely and only hides the loading state.
     */
    suspend fun run(scope: CoroutineScope) {
        if (!TextUtils.isEmpty(smsCode)) {
            var out2Bean: Out2Bean? = null
            var checkCount = 2
            while (checkCount > 0 && out2Bean == null) {
                checkCount--
                KLog.d("check sms code： " + (3 - checkCount) + " time")
                // This check runs before every attempt, so a destroyed fragment gets no further
                // calls; returning here also skips hideLoading.
                if (fragment.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                if (!scope.isActive) {
                    return
                }
                try {
                    val checkCode = fragment.phoneViewModel.checkPhoneCode(smsCode)
                    if (checkCode != null) {
                        // A reply is parsed as JSON only if NumberUtils.toInt returns its -1
                        // fallback; an empty reply or any other number counts as a failed attempt.
                        if (!TextUtils.isEmpty(checkCode) && NumberUtils.toInt(checkCode, -1) == -1) {
                            out2Bean = GsonUtils.parseObject(checkCode, Out2Bean::class.java)
                            KLog.d("check sms code： " + (3 - checkCount) + " time，finish，success，content：" + checkCode)
                        } else {
                            KLog.d("check sms code： " + (3 - checkCount) + " time，finish，fail ;content：" + checkCode)
                        }
                    }
                } catch (e: Exception) {
                    // Errors are logged and swallowed, so a throwing attempt just uses up one of
                    // the two tries.
                    KLog.d("CRYPT_FAILED_REPORT", "smsCodeVerify: smsCodeVerify error::$e")
                }
            }
            if (!scope.isActive) {
                return
            }
            if (out2Bean != null) {
                KLog.d("check sms code：finish，begin handle check result")
                // The var is copied to a val because the withContext lambda captures it and cannot
                // smart-cast a var to non-null.
                val bean: Out2Bean = out2Bean
                withContext(Dispatchers.Main) {
                    fragment.checkCodeVerifyResult(bean)
                }
            } else {
                A2IDecodeEventAction.a2IVerificationCodeVerifiFailEvent(
                    A2ISendCodeAndDownloadKeyFragment.isSMSType, "empty"
                )
                withContext(Dispatchers.Main) {
                    // GB leaves the UI unchanged, GD keeps the button hidden, and every other type
                    // shows tvToLinkWeb.
                    if (fragment.phoneViewModel.getTransType() == TransType.GB) {
                        return@withContext
                    }
                    if (fragment.phoneViewModel.getTransType() != TransType.GD) {
                        (fragment.binding as FragmentA2iSendCodeAndDlKeyBinding).tvToLinkWeb.visibility = View.VISIBLE
                    }
                }
            }
            if (out2Bean == null) {
                // Posted after 500 ms, and only when mHandler is non-null.
                fragment.mHandler?.sendEmptyMessageDelayed(A2ISendCodeAndDownloadKeyFragment.MSG_KEY_CODE_FAIL, 500L)
                KLog.e("check sms code：finish，fail 3 time ！！")
                KLog.d("PHONE_CODE_FAIL_REPORT", "check sms code：finish，fail 3 time！mMainWhatsapp.conectWa2--out2Json is null, request " + (3 - checkCount) + " time；")
            }
        }
        withContext(Dispatchers.Main) {
            fragment.hideLoading()
        }
    }
}
