/*
 * Opens I2ASendCodeAndDLKeyFragment without hiding loading and without checking that the fragment
 * is still attached.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

fun I2APhoneNumberFragment.checkPhoneSendCodeNavigation() {
    Navigator.Goto(
        this,
        I2ASendCodeAndDLKeyFragment()
    )
}
