/*
 * Builds the paths of the Manifest.db file and the iOS data folder under the fragment's temporary
 * directory for the current device key. It reads the size of each path and reduces both to one
 * validity flag. It then hands that flag to checkManifestOnMain on the main dispatcher.
 */
package com.cydalin.whatsapp.toandroid.transfer

import com.walogin.FileUtils
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks whether the Manifest db and the iOS backup dir are non-empty, then continues on the main thread with the result. */
internal class ManifestPathChecker(private val fragment: I2ATransferDataMainFragment) {

    suspend fun check() {
        // No separator is inserted between the temp path and the UUID, so any separator must come
        // from getTmpDbPath itself.
        val manifestDb = fragment.getTmpDbPath() + fragment.connectViewModel.getDeviceTransKeyUUID() + "/Manifest.db"
        val iosBackDir = fragment.getTmpDbPath() + fragment.connectViewModel.getDeviceTransKeyUUID() +
            "/" + IOSBackupDataHelper.getIosDataName(fragment.connectViewModel.getTransType())
        KLog.d(TAG, "manifestDb = $manifestDb")
        KLog.d(TAG, "iosBackDir = $iosBackDir")
        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        val manifestDbSize = FileUtils.getFileSize(manifestDb)
        KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
        KLog.d(TAG, "manifestDbSize = $manifestDbSize")
        // A size of zero or less for either path makes the result false; for example, a folder of
        // 4096 and a db of 0 gives false.
        val valid = iosBackDirSize > 0 && manifestDbSize > 0
        // check() suspends until checkManifestOnMain, run on the main dispatcher, has returned.
        withContext(Dispatchers.Main, HandleMessageLambda(valid, fragment, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        private const val TAG = "I2ATransferDataMainFragment"
    }
}
