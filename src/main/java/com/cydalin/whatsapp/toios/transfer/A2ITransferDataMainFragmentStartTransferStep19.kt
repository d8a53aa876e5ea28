/*
 * Reacts to this step's failure by calling the fragment's lost-connection handler with no
 * argument.
 */
package com.cydalin.whatsapp.toios.transfer

import kotlinx.coroutines.CoroutineScope

private class A2ITransferDataMainFragmentStartTransferStep19(
    private val fragment: A2ITransferDataMainFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.lostDeviceConnect()
    }
}
