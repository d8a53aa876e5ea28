/*
 * Hides the loading indicator, then handles the lost device connection.
 */
package com.cydalin.whatsapp.toios.transfer

fun A2ITransferDataMainFragment.initDataLostConnect(){
    hideLoading()
    lostDeviceConnect()
}
