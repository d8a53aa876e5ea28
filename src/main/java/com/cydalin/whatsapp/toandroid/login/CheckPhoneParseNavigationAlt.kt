/*
 * Does the same as checkPhoneParseNavigation: it hides loading, then opens
 * I2AParseAndCreateDataFragment without an attachment check.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

fun I2APhoneNumberFragment.checkPhoneParseNavigationAlt() {
    hideLoading()
    Navigator.Goto(
        this,
        I2AParseAndCreateDataFragment()
    )
}
