/*
 * Hides loading, then opens I2AParseAndCreateDataFragment, with no check that the fragment is
 * still attached.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

fun I2APhoneNumberFragment.checkPhoneParseNavigation() {
    hideLoading()
    Navigator.Goto(
        this,
        I2AParseAndCreateDataFragment()
    )
}
