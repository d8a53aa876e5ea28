/*
 * Switches to the main thread and sends device prompts for a password or for authorization to the
 * Auth connection page.
 */
package com.cydalin.ios.sms.fromIos

import com.connection.ConnectJNI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OtgConnectFragment.handleUserInteraction(userInteraction: ConnectJNI.ConnectUserInteraction?) {
    withContext(Dispatchers.Main) {
        // A null interaction, or any other value, changes nothing.
        userInteraction?.run {
            when (userInteraction) {
                // NeedPwd and NeedAuth lead to the same page; only the order of log and page
                // change differs.
                ConnectJNI.ConnectUserInteraction.NeedPwd-> {
                    logToast(TAG, "onUserInteraction--NeedPwd")
                    setNewFragment(OtgConnectFragment.ConnectionPage.Auth)

                }
                ConnectJNI.ConnectUserInteraction.NeedAuth -> {
                    setNewFragment(OtgConnectFragment.ConnectionPage.Auth)
                    logToast(TAG, "onUserInteraction--NeedAuth")
                }
                else -> {
                }
            }
        }
    }
}
