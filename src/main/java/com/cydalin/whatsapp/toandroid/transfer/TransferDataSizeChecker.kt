/*
 * Confirms that the extracted iOS backup folder and its Manifest.db both have a nonzero size, then
 * either advances the transfer or shows the failure page.
 */
package com.cydalin.whatsapp.toandroid.transfer

import com.walogin.FileUtils
import com.cydalin.analytics.Tracker
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransferDataSizeChecker(private val fragment: I2ATransferDataMainFragment) {
    suspend fun check() {
        val manifestDb = fragment.getTmpDbPath() + fragment.connectViewModel.getDeviceTransKeyUUID() + "/Manifest.db"
        // Uses the same temp root and transfer-key UUID as the manifest path, and the folder name
        // depends on the transfer type.
        val iosBackDir = fragment.getTmpDbPath() + fragment.connectViewModel.getDeviceTransKeyUUID() + '/' + IOSBackupDataHelper.getIosDataName(fragment.connectViewModel.getTransType())
        KLog.d("I2ATransferDataMainFragment", "manifestDb = $manifestDb")
        KLog.d("I2ATransferDataMainFragment", "iosBackDir = $iosBackDir")
        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        val manifestDbSize = FileUtils.getFileSize(manifestDb)
        KLog.d("I2ATransferDataMainFragment", "iosBackDirSize = $iosBackDirSize")
        KLog.d("I2ATransferDataMainFragment", "manifestDbSize = $manifestDbSize")
        // If either size is not above zero, the check fails; for example, a 5 MB folder with a
        // 0-byte Manifest.db still fails.
        val hasiOSBack = iosBackDirSize > 0 && manifestDbSize > 0
        // Page changes must run on the main thread, and check() may be called off it.
        withContext(Dispatchers.Main) {
            if (hasiOSBack) {
                fragment.goToNextPage()
            } else {
                // The action value carries both sizes, so analytics show which part was empty.
                Tracker.trackEvent("To_Android_Transfer_Error_Msg", mapOf("action" to "db:${iosBackDirSize} -- ms:${manifestDbSize}"))
                fragment.setNewFragment(I2ATransferDataMainFragment.TransferPage.Failed)
            }
        }
    }
}
