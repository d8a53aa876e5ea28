/*
 * Hides the OTG fragment's loading indicator only while the given coroutine scope is still active.
 * A cancelled scope leaves it as it is.
 */
package com.cydalin.whatsapp.toios.connect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun CoroutineScope.connectErrorReset(fragment: A2IOTGConnectFragment) {
        if (!isActive) {
            return
        }
        fragment.hideLoading()
}
