/*
 * Does the same as checkPhoneSendCodeNavigation: it opens I2ASendCodeAndDLKeyFragment, leaves
 * loading as it is and skips attachment checks.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

fun I2APhoneNumberFragment.checkPhoneSendCodeNavigationAlt() {
    Navigator.Goto(
        this,
        I2ASendCodeAndDLKeyFragment()
    )
}
