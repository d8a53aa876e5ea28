/*
 * Saves a true merge-and-transfer result under the device trans key UUID.
 */
package com.cydalin.whatsapp.toios.transfer

suspend fun A2ITransferDataMainFragment.MyHandleMergeResult(){
    transferMainViewModel.saveMergeToAndTransResult(true,connectViewModel.getDeviceTransKeyUUID())
}
