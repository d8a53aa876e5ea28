/*
 * Deletes the given directory in the background, hides loading, stores a false merge result, then
 * starts the iOS-to-Android transfer.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.utils.TransferManager

suspend fun A2ITransferDataMainFragment.deleteAndStartMain(path:String) {
    TransferManager.deleteDirInBackGround(path, "A2ITransferDataMainFragment")
    hideLoading()
    KLog.e("A2ITransferDataMainFragment", "deleteAndStart  --  startIosToAndroidTransfer")
    transferMainViewModel.saveMergeToAndTransResult(false, "")
    startIosToAndroidTransfer()
}
