/*
 * Logs a disconnect event labelled Merge, then calls the fragment's lostDeviceConnect with true.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction

class StartTransferMergeDisconnected constructor(private val fragment: A2ITransferDataMainFragment) {

    fun run(){
        A2ITransferEventAction.a2iTransferDisconnectedEvent("Merge")
        fragment.lostDeviceConnect(true)
    }
}
