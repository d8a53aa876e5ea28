/*
 * Picks the step that follows a search for an iOS backup: stop early, or store the backup path and
 * go on.
 */
package com.cydalin.whatsapp.toios.transfer

suspend fun A2ITransferDataMainFragment.CheckToAndroidNextStep(result:Boolean, dir: String){
    // No iOS backup: show the "no tmp" page unless an error is already reported
    if (!result){
        if (errorCode==0) setNewFragment(A2ITransferDataMainFragment.TransferPage.NoTmp)
        return
    }
    isTransToAndroid = false
    transferMainViewModel.saveMergeToAndroidIosBackupPath(dir)
    // A lost device connection takes priority over starting the transfer.
    if (isDeviceDisConnect){lostDeviceConnect()}else startTransfer()

}
