/*
 * Turns the raw text of a verification-code request into screen state on the owning fragment. It
 * first checks that the fragment is still attached, then parses the text into a ResponseWhatsapp.
 * A "sent" status unlocks code entry; any other status picks one failure branch. Most failure
 * branches are chosen by substring tests on the raw text, so when several keywords appear, the
 * earlier branch wins. Every parsed response, success or not, ends by capping the SMS and voice
 * wait values into fragment fields and scheduling countdown messages on the fragment's mHandler.
 * The text is shared through a Ref.ObjectRef, so the caller must fill its element before calling
 * handleRequestResult.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.key.ResponseWhatsapp
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Log tag passed to the two-argument KLog calls in this file.
 */
private const val TAG = "A2iSendCodeAndDownloadKeyFragment"

/**
 * 处理验证码请求结果
 */
internal class A2ISendCodeRequestResultHandler(
    private val fragment: A2ISendCodeAndDownloadKeyFragment,
    private val requestResult: Ref.ObjectRef<String>,
) {
    /**
     * Declared as a CoroutineScope extension so the guard can read the scope's isActive. It
     * returns without touching the UI when the fragment or the scope is gone.
     */
    suspend fun CoroutineScope.handleRequestResult() {
        // All five conditions must hold: added, not detached, not being removed, with a view, and
        // an active scope. If any fails, the binding or context may no longer be usable, so the
        // result is dropped without a message and the loading state is left as it is.
        if (!(fragment.isAdded && !fragment.isDetached && !fragment.isRemoving && fragment.view != null && this@handleRequestResult.isActive)) {
            return
        }

        // Loading is hidden before any branch, so the empty-result path below also clears it.
        fragment.hideLoading()
        KLog.d("send code result handle begin，requestCode result:${requestResult.element}")
        // Null or empty text means nothing came back. Both send buttons are re-enabled so the user
        // can try again, and the network error tip is shown with the true flag.
        if (requestResult.element == null || TextUtils.isEmpty(requestResult.element)) {
            KLog.d(
                "LOGIN_FAILED_REPORT",
                "send code failed, result is = ${requestResult.element}"
            )
            fragment.enableSms()
            fragment.enableVoice()
            val tips = UIUtils.getString(fragment.context, R.string.wutsapper_net_err)
            fragment.setSendKeyOrVerifyKeyFailTxt(tips, true)
            return
        }


        // Any exception from parsing or from the UI updates falls to the catch at the end, which
        // restores both buttons and shows the network error tip.
        try {
            this@A2ISendCodeRequestResultHandler.requestResult.element?.let {
                //获取响应数据
                val responseWhatsapp: ResponseWhatsapp? =
                    GsonUtils.parseObject(it, ResponseWhatsapp::class.java)
                // A parse that yields null is handled like a network error. The link-to-web view
                // is also shown unless the transfer type is GB or GD.
                if (responseWhatsapp == null) {
                    KLog.e("send code result handle：json string to data bean error, so get a empty data bean.")
                    KLog.d(
                        "LOGIN_FAILED_REPORT",
                        "send code failed, result is = ${this@A2ISendCodeRequestResultHandler.requestResult.element}"
                    )
                    fragment.enableSms()
                    fragment.enableVoice()
                    val tips = UIUtils.getString(fragment.context, R.string.wutsapper_net_err)
                    fragment.setSendKeyOrVerifyKeyFailTxt(tips, true)

                    // The same visibility rule repeats in every failure branch: tvToLinkWeb
                    // appears for every TransType except GB and GD.
                    with(fragment.phoneViewModel) {
                        if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                            fragment.binding.tvToLinkWeb.visibility =
                                View.VISIBLE
                        }
                    }
                    return
                }
                KLog.e("responseWhatsapp:$responseWhatsapp")
                KLog.e(TAG, "requestCode: status--${responseWhatsapp.status}")
                // Only the exact status string "sent" counts as success. Any other value, null
                // included, goes to the failure chain.
                if (responseWhatsapp.status == "sent") {
                    A2IDecodeEventAction.a2IVerificationCodeRequestSuccessEvent(A2ISendCodeAndDownloadKeyFragment.isSMSType)
                    fragment.binding.tvKeyFailed.visibility =
                        View.INVISIBLE

                    // Clears any earlier code input and enables entry, then stores the current
                    // time in milliseconds as the last successful send.
                    fragment.onCodeInputReset()
                    fragment.setCodeEnterEnabled(true)

                    fragment.phoneViewModel.savePhoneCodeSendSuccessTime(System.currentTimeMillis())
                } else {
                    // For every status other than sent, a failure event with the reason is tracked
                    // once, before any branch is chosen.
                    A2IDecodeEventAction.a2IVerificationCodeRequestFailEvent(
                        A2ISendCodeAndDownloadKeyFragment.isSMSType,
                        responseWhatsapp.reason
                    )
                    // The captcha dialog opens only when the raw text mentions audio_blob and both
                    // blobs parsed as non-null. The blobs are passed as base64Audio and
                    // base64Image. If the dialog fails to show, the error is only printed, and the
                    // wait handling below still runs.
                    if (it.contains("audio_blob") && responseWhatsapp.audio_blob != null && responseWhatsapp.image_blob != null) {
                        try {
                            Navigator.Dialog(
                                fragment, fragment.captchaDialog,
                                bundleOf(
                                    "base64Audio" to responseWhatsapp.audio_blob,
                                    "base64Image" to responseWhatsapp.image_blob
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (it.contains("fail") && it.contains("number") && it.contains("bad_param")) {
                        // Matches when the raw text contains fail, number and bad_param. The
                        // reported error joins reason and param with an underscore, so reason
                        // bad_param with param number is sent as bad_param_number.
                        fragment.sendErr("${responseWhatsapp.reason}_${responseWhatsapp.param}")
                        KLog.d(
                            "LOGIN_FAILED_REPORT",
                            "send code failed, result is = ${this@A2ISendCodeRequestResultHandler.requestResult.element}"
                        )
                        KLog.e(TAG, "number is wrong")
                        val tips: String = UIUtils.getString(fragment.context, R.string.enter_wrong)
                        // The dialog's sure button calls clear on mHandler and sets the step page
                        // to StepPage(0, 0).
                        Navigator.Dialog(
                            fragment,
                            AlertDialog()
                                .setContent(tips)
                                .setSure(UIUtils.getString(fragment.context, R.string.re_enter))
                                .setOnSureClickListener {
                                    //清除消息并返回第一步
                                    fragment.mHandler?.clear()
                                    fragment.viewModel.updateStepPage(StepPage(0, 0))
                                })
                        // This branch passes false to the fail text call and does not re-enable
                        // the send buttons, unlike the branches that pass true.
                        fragment.setSendKeyOrVerifyKeyFailTxt(tips, false)
                    } else if (it.contains("fail") && it.contains("token") && it.contains("bad_param")
                    ) {
                        // Token errors are checked after number errors, so a text containing fail,
                        // bad_param, number and token takes the number branch instead.
                        fragment.sendErr("${responseWhatsapp.reason}_${responseWhatsapp.param}")
                        KLog.d(
                            "LOGIN_FAILED_REPORT",
                            "send code failed, result is = ${this@A2ISendCodeRequestResultHandler.requestResult.element}"
                        )
                        // The button and tip updates are launched through launchOnIo and switched
                        // to Dispatchers.Main. They therefore may run after the visibility change
                        // below rather than before it.
                        fragment.launchOnIo {
                            withContext(Dispatchers.Main) {
                                fragment.enableSms()
                                fragment.enableVoice()
                                fragment.setSendKeyOrVerifyKeyFailTxt(
                                    UIUtils.getString(fragment.context, R.string.failed_send),
                                    true
                                )
                            }
                        }

                        with(fragment.phoneViewModel) {
                            if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                                fragment.binding.tvToLinkWeb.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else if (it.contains("fail") && it.contains("no_routes")) {
                        // Reports only the reason, without the param suffix, then re-enables both
                        // buttons and shows the failed_send tip with the true flag.
                        fragment.sendErr(responseWhatsapp.reason)
                        KLog.d("LOGIN_FAILED_REPORT", "send code failed, result is = $it")
                        fragment.hideLoading()
                        fragment.enableSms()
                        fragment.enableVoice()
                        val tips = UIUtils.getString(fragment.context, R.string.failed_send)
                        fragment.setSendKeyOrVerifyKeyFailTxt(tips, true)

                        with(fragment.phoneViewModel) {
                            if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                                fragment.binding.tvToLinkWeb.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else if (it.contains("fail") && it.contains("too_recent")) {
                        // Differs from the no_routes branch only in its tip, which is
                        // account_been_limit.
                        fragment.sendErr(responseWhatsapp.reason)
                        KLog.d("LOGIN_FAILED_REPORT", "send code failed, result is = $it")
                        fragment.hideLoading()
                        fragment.enableSms()
                        fragment.enableVoice()
                        val tips = UIUtils.getString(fragment.context, R.string.account_been_limit)
                        fragment.setSendKeyOrVerifyKeyFailTxt(tips, true)

                        with(fragment.phoneViewModel) {
                            if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                                fragment.binding.tvToLinkWeb.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else if (it.contains("fail") && it.contains("old_version")) {
                        fragment.sendErr(responseWhatsapp.reason)
                        KLog.d("LOGIN_FAILED_REPORT", "send code failed, result is = $it")
                        fragment.hideLoading()
                        fragment.enableSms()
                        fragment.enableVoice()
                        // Leaves the buttons enabled but passes false to the fail text call, like
                        // the number and blocked branches.
                        fragment.setSendKeyOrVerifyKeyFailTxt(
                            UIUtils.getString(
                                fragment.context,
                                R.string.app_old_version
                            ), false
                        )

                        with(fragment.phoneViewModel) {
                            if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                                fragment.binding.tvToLinkWeb.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else if (responseWhatsapp.reason == "blocked") {
                        // Unlike the other branches, blocked is matched on the parsed reason
                        // field, not the raw text, and it does not re-enable the send buttons.
                        KLog.d(
                            "LOGIN_FAILED_REPORT",
                            "send code failed, result is = ${this@A2ISendCodeRequestResultHandler.requestResult.element}"
                        )
                        fragment.sendErr(responseWhatsapp.reason)
                        val tips =
                            UIUtils.getString(fragment.context, R.string.account_been_blocked)
                        fragment.setSendKeyOrVerifyKeyFailTxt(tips, false)

                        with(fragment.phoneViewModel) {
                            if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                                fragment.binding.tvToLinkWeb.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else {
                        // Fallback for any other failure: the param is appended to the reported
                        // reason only when the raw text contains bad_param.
                        if (this@A2ISendCodeRequestResultHandler.requestResult.element?.contains("bad_param") == true)
                            fragment.sendErr("${responseWhatsapp.reason}_${responseWhatsapp.param}")
                        else
                            fragment.sendErr(responseWhatsapp.reason)
                        KLog.d(
                            "LOGIN_FAILED_REPORT",
                            "send code failed, result is = ${this@A2ISendCodeRequestResultHandler.requestResult.element}"
                        )
                        val tips = UIUtils.getString(fragment.context, R.string.failed_send)
                        fragment.setSendKeyOrVerifyKeyFailTxt(tips, true)

                        with(fragment.phoneViewModel) {
                            if (getTransType() != TransType.GB && getTransType() != TransType.GD) {
                                fragment.binding.tvToLinkWeb.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                // Each wait value is capped at 86400 and stored twice, once as the time-left
                // counter and once as smsWait or voiceWait. For example, sms_wait 90000 becomes
                // 86400, while 30 stays 30.
                fragment.mSmsTimeLeft =
                    (if (responseWhatsapp.sms_wait > 86400) 86400 else responseWhatsapp.sms_wait).also {
                        fragment.mVoiceTimeLeft =
                            if (responseWhatsapp.voice_wait > 86400) 86400 else responseWhatsapp.voice_wait
                    }
                fragment.smsWait =
                    if (responseWhatsapp.sms_wait > 86400) 86400 else responseWhatsapp.sms_wait
                fragment.voiceWait =
                    if (responseWhatsapp.voice_wait > 86400) 86400 else responseWhatsapp.voice_wait
                KLog.e(TAG, "requestCode: voiceWait--${fragment.voiceWait}--smsWait--${fragment.smsWait}")

                fragment.hideLoading()
                // A positive wait schedules message 1001 on mHandler after 1000 ms. When mHandler
                // is null, nothing is scheduled.
                if (fragment.smsWait > 0) {
                    fragment.mHandler?.sendEmptyMessageDelayed(
                        1001,
                        1000L
                    )
                } else {
                    // A wait of exactly zero re-enables SMS. A negative wait instead hides
                    // tvRecentSmsTime and disables SMS with the true flag.
                    if (responseWhatsapp.sms_wait == 0) {
                        fragment.enableSms()
                    } else {
                        KLog.e(TAG, "requestCode: sms_wait--${responseWhatsapp.sms_wait}")
                        val binding =
                            fragment.binding
                        binding.tvRecentSmsTime.visibility =
                            View.GONE
                        fragment.disableSms(true)
                    }
                }

                // Voice follows the same rule as SMS, using message 1008 and tvCallMeTime.
                if (fragment.voiceWait > 0) {
                    fragment.mHandler?.sendEmptyMessageDelayed(
                        1008,
                        1000L
                    )
                } else {
                    if (responseWhatsapp.voice_wait == 0) {
                        fragment.enableVoice()
                    } else {
                        KLog.e(TAG, "requestCode: voice_wait--${responseWhatsapp.voice_wait}")
                        fragment.binding.tvCallMeTime.visibility =
                            View.GONE
                        fragment.disableVoice(true)
                    }
                }
            }
        } catch (e: Exception) {
            // An exception thrown before the wait handling leaves smsWait, voiceWait and the
            // countdown messages as they were. The tip and both buttons are reset in every case.
            val tips = UIUtils.getString(fragment.context, R.string.wutsapper_net_err)
            fragment.setSendKeyOrVerifyKeyFailTxt(tips, true)
            fragment.enableSms()
            fragment.enableVoice()
            e.printStackTrace()
            KLog.e("send code result handle：handle error. error is:$e")
            KLog.e("LOGIN_FAILED_REPORT", "send code result handle：handle error. error is:$e")
        }
    }
}

/**
 * Hands the text that a code request returned (null when none came back) to the handler above.
 */
internal suspend fun CoroutineScope.reportSendCodeFinished(fragment: A2ISendCodeAndDownloadKeyFragment, result: String?) {
    val requestResult = Ref.ObjectRef<String>()
    requestResult.element = result
    with(A2ISendCodeRequestResultHandler(fragment, requestResult)) { handleRequestResult() }
}
