/*
 * Moves the device's temporary database to a timestamped path, then on the main dispatcher deletes
 * that path and restarts the transfer.
 */
package com.cydalin.whatsapp.toios.transfer

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun A2ITransferDataMainFragment.deleteAndStartRename() {
    val newPath = getTmpIosDbPath() + connectViewModel.getDeviceTransKeyUUID() + "_" + System.currentTimeMillis()
    val oldPath = getTmpIosDbPath() + connectViewModel.getDeviceTransKeyUUID()
    // Move the existing database aside so it can be deleted in the background
    val oldFileDb = File(oldPath)
    // If nothing exists at the old path, the new path is still passed on.
    if (oldFileDb.exists()) {
        oldFileDb.renameTo(File(newPath))
    }
    withContext(Dispatchers.Main){
        deleteAndStartMain(newPath)
    }
}
