/*
 * Handles a connection loss during the merge stage by logging a disconnect event tagged "Merge"
 * and then calling the fragment's lost-connection handler with true.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import kotlinx.coroutines.CoroutineScope

private class A2ITransferDataMainFragmentStartTransferStep17(
    private val fragment: A2ITransferDataMainFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        A2ITransferEventAction.a2iTransferDisconnectedEvent("Merge")
        fragment.lostDeviceConnect(true)
    }
}
