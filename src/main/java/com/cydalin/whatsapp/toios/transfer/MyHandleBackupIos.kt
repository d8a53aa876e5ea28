/*
 * Begins the iOS backup stage by logging its start event and recording tmpPath as the first step
 * path.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.TransferManager

suspend fun A2ITransferDataMainFragment.MyHandleBackupIos(){
    A2ITransferEventAction.a2iGenerateiOSBackupBeginEvent()
    transferMainViewModel.setToIosStepFirstPath(tmpPath)
    // The save target is a folder under tmpPath named by the device trans key UUID.
    TransferManager.sve7cFile("$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}",transferMainViewModel)
}
