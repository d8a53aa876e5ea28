/*
 * Moves the phone-number screen to its next step once checking ends, and picks the destination
 * from isToBilling.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment

fun I2APhoneNumberFragment.checkPhoneNavigation() {
    // Only navigate while the fragment is still attached and visible
    if (this.isDetached || this.isHidden || this.isRemoving) return

    // Loading is hidden only after the check above, so an early return leaves the indicator
    // showing.
    hideLoading()
    
    if (isToBilling) {
        Navigator.Goto(
            this,
            I2AShowBackupDataFragment()
        )
    } else {
        Navigator.Goto(
            this,
            I2ASelectConnectTypeFragment()
        )
    }
}
