/*
 * Forwards Google Drive transfer events for login, backup selection and backup download to
 * GD2ITransferEventAction. The only state is the download start time. collectDownloadBackup
 * records it, and the success and failure reporters send the milliseconds elapsed since then, so
 * they give a meaningful duration only after that call.
 */
package com.cydalin.googlecloud.util

import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.progress.UserDriveStatus
import com.cydalin.whatsapp.toios.tracking.GD2ITransferEventAction
import kotlin.jvm.JvmStatic

object DriveAnalyticsUtil {
    @JvmStatic
    fun collectLoginClick() {
        GD2ITransferEventAction.gdLoginPageClickLoginEvent()
    }

    @JvmStatic
    fun collectLoginFailed(cloudWc: String) {
        GD2ITransferEventAction.gdLoginFailEvent(cloudWc)
    }

    @JvmStatic
    fun collectEnterBackupJson() {
        GD2ITransferEventAction.gdSelectBackupPageViewEvent()
    }


    @JvmStatic
    fun collectBackupNextClick() {
        GD2ITransferEventAction.gdSelectBackupPageClickNextEvent()
    }

    @JvmStatic
    fun collectDownloadBackup() {
        startDownloadTime = System.currentTimeMillis()
        GD2ITransferEventAction.gdDownloadBackupBeginEvent()
    }

    /**
     * Stays zero until collectDownloadBackup runs, and every later success or failure report reads
     * it, so a second download start overwrites the first.
     */
    private var startDownloadTime: Long = 0


    @JvmStatic
    fun collectDownloadBackupSuccess(dataSize: Long) {
        GD2ITransferEventAction.gdDownloadBackupSuccessEvent(
            System.currentTimeMillis() - startDownloadTime,
            dataSize
        )
    }

    @JvmStatic
    fun collectDownloadBackupFailed(errorInfo: String) {
        GD2ITransferEventAction.gdDownloadBackupFailEvent(
            System.currentTimeMillis() - startDownloadTime,
            errorInfo
        )
    }

    @JvmStatic
    fun collectHomeUser(transType: Int) {
    }

    @JvmStatic
    fun collectBackupInfoNull(action: String) {
        GD2ITransferEventAction.gdBackupLoadFailEvent(action)
    }

    /**
     * Reuses the plain login-failure event, passing the status carried by errorStatus instead of a
     * caller-supplied string.
     */
    @JvmStatic
    fun collectLoginAccountFailed(errorStatus: UserDriveStatus) {
        GD2ITransferEventAction.gdLoginFailEvent(errorStatus.status)
    }

    @JvmStatic
    fun collectBackupInfo(backups: List<WaBackupData.Backups>) {
    }

}
