/*
 * Runs the full backup into a UUID-named folder under tmpPath, then logs the backup's success with
 * its duration and the start of the transfer.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.TransferManager

suspend fun A2ITransferDataMainFragment.MyHandleBackupAll() {
    transferMainViewModel.setToIosStepFirstPath(tmpPath)
    TransferManager.sveAllFile(
        "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}",
        transferMainViewModel
    )
    backDoneTime = System.currentTimeMillis()
    // Measured after sveAllFile returns, so the duration covers the save, and startTime must
    // already be set.
    val backupTimeMs = backDoneTime - startTime
    A2ITransferEventAction.a2iGenerateiOSBackupSuccessEvent(backupTimeMs)
    A2ITransferEventAction.a2iTransferBeginEvent()
}
