/*
 * Opens I2ASendCodeAndDLKeyFragment directly, just like the other send-code navigations, without
 * hiding loading or checking attachment.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

fun I2APhoneNumberFragment.checkPhoneSendCodeNavigationAltTwo() {
    Navigator.Goto(
        this,
        I2ASendCodeAndDLKeyFragment()
    )
}
