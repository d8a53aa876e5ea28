/*
 * Saves a transfer result marked successful, keyed by the current device's transfer UUID.
 */
package com.cydalin.whatsapp.toandroid.transfer

/** Persists the transfer result (success state) to the view model. */
internal class TransResultSaver(private val fragment: I2ATransferDataMainFragment) {

    suspend fun save() {
        val model = fragment.transferViewModel
        val uuid = fragment.connectViewModel.getDeviceTransKeyUUID()
        // The success flag passed here is always true.
        model.saveTransResult(true, uuid)
    }
}
