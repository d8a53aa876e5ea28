/*
 * Post-login hook on the fragment that just calls startFirstTimeSendCode.
 */
package com.cydalin.whatsapp.toios.login

suspend fun A2ISendCodeAndDownloadKeyFragment.startFirstTimeSendCodeAfterLogin() {
    startFirstTimeSendCode()
}
