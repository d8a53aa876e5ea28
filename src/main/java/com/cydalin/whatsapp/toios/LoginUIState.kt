/*
 * Login option sets; each constant's comment says which phone and verification-code logins apply.
 */
package com.cydalin.whatsapp.toios

enum class LoginUIState {
    PhoneOnly,// 全都不支持
    Code64Only,// 只支持验证码本机登陆
    PhoneAndCodeToPhone, // 验证码本机登录和手机号目标机登录
    PhoneAndCodeToCode,// 支持验证码本机登陆和目标机输入验证码登陆
}
