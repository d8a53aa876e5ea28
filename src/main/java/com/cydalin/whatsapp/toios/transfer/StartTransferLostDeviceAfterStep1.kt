/*
 * Handles a lost device by calling the fragment's lostDeviceConnect with no argument.
 */
package com.cydalin.whatsapp.toios.transfer

class StartTransferLostDeviceAfterStep1 constructor(private val fragment: A2ITransferDataMainFragment) {

    fun run(){
        fragment.lostDeviceConnect()
    }
}
