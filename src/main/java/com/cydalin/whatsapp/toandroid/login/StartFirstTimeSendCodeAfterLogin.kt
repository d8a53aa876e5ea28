/*
 * Starts the first code request after login by delegating to startFirstTimeSendCode.
 */
package com.cydalin.whatsapp.toandroid.login

/**
 * 开始发送短信验证码逻辑
 */
private fun I2ASendCodeAndDLKeyFragment.startFirstTimeSendCodeAfterLogin() {
    startFirstTimeSendCode()
}
