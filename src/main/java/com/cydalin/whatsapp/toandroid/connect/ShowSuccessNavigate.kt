/*
 * Routes the OTG connect fragment after a connection attempt. On success it marks the fragment
 * connected and pops to the backup-password screen or the end-to-end guide, depending on needPwd.
 * Otherwise it marks the fragment not connected and switches it to the wait-device page with an
 * error status. It returns early if the fragment has no live view.
 */
package com.cydalin.whatsapp.toandroid.connect

import android.os.Bundle

import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.DeviceConnectionStatus
import com.cydalin.whatsapp.toandroid.transfer.I2ABackUpPwdToAndFragment
import com.cydalin.whatsapp.toandroid.transfer.I2AGuideCloseEndToEndFragment

class ShowSuccessNavigate(private val fragment: I2AOTGConnectFragment, private val needPwd: Boolean) {

    fun run() {
        // Nothing to do once the fragment has lost its view
        if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null) return
        // Success needs both a connection that was not detached and an OTG success reported by the
        // view model.
        if (!fragment.isDetachConnect && fragment.connectViewModel.isConnectOTGSuccess) {
            fragment.isConnectSuccess = true
            if (needPwd) {
                Navigator.Popto(fragment, I2ABackUpPwdToAndFragment())
            } else {
                val args = Bundle()
                // The guide screen receives isOTG set to true in its arguments.
                args.putBoolean("isOTG", true)
                Navigator.Popto(
                    fragment,
                    I2AGuideCloseEndToEndFragment(),
                    args
                )
            }
        } else {
            // The flag is cleared here, overwriting any earlier true value.
            fragment.isConnectSuccess = false
            fragment.setNewFragment(I2AOTGConnectFragment.ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Error)
        }
    }

}
