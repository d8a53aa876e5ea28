/*
 * Sends this step's failure to the fragment's lost-connection handler, called without its optional
 * argument.
 */
package com.cydalin.whatsapp.toios.transfer

import kotlinx.coroutines.CoroutineScope

private class A2ITransferDataMainFragmentStartTransferStep6(
    private val fragment: A2ITransferDataMainFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.lostDeviceConnect()
    }
}
