/*
 * On success, hides loading, runs clear, then navigates to I2AParseAndCreateDataFragment.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

/**
 * 成功之后跳转到解析页面
 */
internal fun I2ASendCodeAndDLKeyFragment.toParsePageWhenSuccessUi() {
    hideLoading()
    clear()
    Navigator.Goto(this, I2AParseAndCreateDataFragment())
}
