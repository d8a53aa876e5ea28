/*
 * Retry hook that simply reruns startFirstTimeSendCode on the same fragment.
 */
package com.cydalin.whatsapp.toios.login

suspend fun A2ISendCodeAndDownloadKeyFragment.startFirstTimeSendCodeAfterLoginRetry () {
    startFirstTimeSendCode()
}
