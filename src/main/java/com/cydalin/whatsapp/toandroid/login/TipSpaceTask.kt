/*
 * Delegates straight to the fragment's storage space tip and keeps no state.
 */
package com.cydalin.whatsapp.toandroid.login

/**
 * Shows the fragment's storage space tip.
 */
internal class TipSpaceTask(
    private val fragment: I2AParseAndCreateDataFragment
) {

    fun run() {
        fragment.tipSpace()
    }
}
