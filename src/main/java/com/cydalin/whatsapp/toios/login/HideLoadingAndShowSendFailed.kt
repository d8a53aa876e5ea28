/*
 * Puts the fragment back into a retryable state after a failed send by hiding loading, re-enabling
 * the SMS and voice options, and showing the failure message.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.R

import mt.cydalin.baselibrary.utils.UIUtils

internal suspend fun hideLoadingAndShowSendFailed(fragment: A2ISendCodeAndDownloadKeyFragment) {
    fragment.hideLoading()
    fragment.enableSms()
    fragment.enableVoice()
    fragment.setSendKeyOrVerifyKeyFailTxt(UIUtils.getString(fragment.context, R.string.failed_send), true)
}
