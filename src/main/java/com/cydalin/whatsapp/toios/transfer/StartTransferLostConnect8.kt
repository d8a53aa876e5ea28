/*
 * Handles a lost connection during transfer by calling the fragment's lostDeviceConnect.
 */
package com.cydalin.whatsapp.toios.transfer

fun A2ITransferDataMainFragment.startTransferLostConnect8() {
    //传输丢失连接
    lostDeviceConnect()
}
