/*
 * Retries the first code request by calling startFirstTimeSendCode again, the same as after login.
 */
package com.cydalin.whatsapp.toandroid.login

/**
 * 开始发送短信验证码逻辑
 */
private fun I2ASendCodeAndDLKeyFragment.retryStartFirstTimeSendCode() {
    startFirstTimeSendCode()
}
