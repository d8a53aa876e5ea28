/*
 * Handles a failure at this step by calling the fragment's lost-connection handler with no
 * argument.
 */
package com.cydalin.whatsapp.toios.transfer

import kotlinx.coroutines.CoroutineScope

private class A2ITransferDataMainFragmentStartTransferStep3(
    private val fragment: A2ITransferDataMainFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.lostDeviceConnect()
    }
}
