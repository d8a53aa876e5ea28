/*
 * Sends named analytics events to Tracker.trackEvent for three transfer flows: WAiOSToAndroid,
 * WAAndroidToiOS and WBAndroidToiOS. Each nested object offers the same set of methods for the
 * connect, download, decrypt, click and restore stages. Every method calls the shared private
 * doTrackingEvent with one EventName constant, and adds a one-entry map when a result string is
 * reported. The objects share no state, and the code sets no required order of calls.
 */
package com.cydalin.tracking

import com.cydalin.analytics.Tracker

object TrackingWAEvents {
    /**
     * Sends the enum's value string, not its constant name, so the value is what Tracker receives.
     * The params map defaults to empty, so the start, click and restore events carry no
     * parameters.
     */
    private fun doTrackingEvent(eventName: EventName, params: Map<String, Any> = emptyMap()) {
        Tracker.trackEvent(eventName.value, params)
    }

    /**
     * Private, so callers can reach an event only through the nested objects' methods. Each
     * constant holds exactly one event name string.
     */
    private enum class EventName(val value: String) {
        WA_I2A_CONNECT_RESULT("MT_WA_I2A_Connect_Result"),
        WA_I2A_START_CONNECT("MT_WA_I2A_Start_Connect"),
        WA_I2A_DOWNLOAD_DONE("MT_WA_I2A_Download_Done"),
        WA_I2A_START_DOWNLOAD("MT_WA_I2A_Start_Download"),
        /**
         * The sent string ends in "_Test" while the constant name does not. The same holds for the
         * A2I and WB decrypt-done entries, so match on the string.
         */
        WA_I2A_DECRYPT_DONE("MT_WA_I2A_Decrypt_Done_Test"),
        WA_I2A_START_DECRYPT_FILE("MT_WA_I2A_Start_Decrypt_File"),
        WA_I2A_CLICK("MT_WA_I2A_Click"),
        WA_I2A_AUTHORIZED_RESTORE_BACKUP_DONE_SUCCESS("MT_WA_I2A_Authorized_Restore_Backup_Done_Success"),
        WA_I2A_CLICK_START_TRANSFER("MT_WA_I2A_Click_Start_Transfer"),
        WA_A2I_CONNECT_RESULT("MT_WA_A2I_Connect_Result"),
        WA_A2I_START_CONNECT("MT_WA_A2I_Start_Connect"),
        WA_A2I_DOWNLOAD_DONE("MT_WA_A2I_Download_Done"),
        WA_A2I_START_DOWNLOAD("MT_WA_A2I_Start_Download"),
        WA_A2I_DECRYPT_DONE("MT_WA_A2I_Decrypt_Done_Test"),
        WA_A2I_START_DECRYPT_FILE("MT_WA_A2I_Start_Decrypt_File"),
        WA_A2I_CLICK("MT_WA_A2I_Click"),
        WA_A2I_AUTHORIZED_RESTORE_BACKUP_DONE_SUCCESS("MT_WA_A2I_Authorized_Restore_Backup_Done_Success"),
        WA_A2I_CLICK_START_TRANSFER("MT_WA_A2I_Click_Start_Transfer"),
        /**
         * The WB group has only A2I entries, so WBAndroidToiOS is the only user of these constants
         * and there is no WB counterpart with I2A.
         */
        WB_A2I_CONNECT_RESULT("MT_WB_A2I_Connect_Result"),
        WB_A2I_START_CONNECT("MT_WB_A2I_Start_Connect"),
        WB_A2I_DOWNLOAD_DONE("MT_WB_A2I_Download_Done"),
        WB_A2I_START_DOWNLOAD("MT_WB_A2I_Start_Download"),
        WB_A2I_DECRYPT_DONE("MT_WB_A2I_Decrypt_Done_Test"),
        WB_A2I_START_DECRYPT_FILE("MT_WB_A2I_Start_Decrypt_File"),
        WB_A2I_CLICK("MT_WB_A2I_Click"),
        WB_A2I_AUTHORIZED_RESTORE_BACKUP_DONE_SUCCESS("MT_WB_A2I_Authorized_Restore_Backup_Done_Success"),
        WB_A2I_CLICK_START_TRANSFER("MT_WB_A2I_Click_Start_Transfer"),
    }

    /**
     * Uses only WA_I2A constants. Its methods have the same names and parameter keys as the other
     * two objects, so a stage added here needs an enum entry and a method in each object to stay
     * parallel.
     */
    object WAiOSToAndroid{
        fun eventStartConnect() {
            doTrackingEvent(EventName.WA_I2A_START_CONNECT)
        }
        /**
         * @param connectResult connection result
         */
        fun eventConnectResult(connectResult: String) {
            // The caller's string is sent unchanged under "Connect_Result", and an empty string is
            // still sent as a value. The other objects use the same key, so a report can group
            // results across flows.
            doTrackingEvent(EventName.WA_I2A_CONNECT_RESULT, mapOf("Connect_Result" to connectResult))
        }

        fun eventStartDownload() {
            doTrackingEvent(EventName.WA_I2A_START_DOWNLOAD)
        }
        /**
         * @param downloadResult download result
         */
        fun eventDownloadDone(downloadResult: String) {
            // The key changes with the stage, Download_Result here, so a new result event needs
            // its own key and not Connect_Result.
            doTrackingEvent(EventName.WA_I2A_DOWNLOAD_DONE, mapOf("Download_Result" to downloadResult))
        }

        fun eventStartDecryptFile() {
            doTrackingEvent(EventName.WA_I2A_START_DECRYPT_FILE)
        }
        /**
         * @param decryptResult decryption result
         */
        fun eventDecryptDone(decryptResult: String) {
            // Reports under "Decrypt_Result" but sends the "_Test" event name string held by
            // WA_I2A_DECRYPT_DONE.
            doTrackingEvent(EventName.WA_I2A_DECRYPT_DONE, mapOf("Decrypt_Result" to decryptResult))
        }

        fun eventClick() {
            doTrackingEvent(EventName.WA_I2A_CLICK)
        }

        fun eventAuthorizedRestoreBackupDoneSuccess() {
            doTrackingEvent(EventName.WA_I2A_AUTHORIZED_RESTORE_BACKUP_DONE_SUCCESS)
        }

        fun eventClickStartTransfer() {
            doTrackingEvent(EventName.WA_I2A_CLICK_START_TRANSFER)
        }
    }

    /**
     * Mirrors WAiOSToAndroid method for method, with WA_A2I constants in place of WA_I2A ones.
     */
    object WAAndroidToiOS{

        fun eventStartConnect() {
            doTrackingEvent(EventName.WA_A2I_START_CONNECT)
        }
        /**
         * @param connectResult connection result
         */
        fun eventConnectResult(connectResult: String) {
            doTrackingEvent(EventName.WA_A2I_CONNECT_RESULT, mapOf("Connect_Result" to connectResult))
        }

        fun eventStartDownload() {
            doTrackingEvent(EventName.WA_A2I_START_DOWNLOAD)
        }
        /**
         * @param downloadResult download result
         */
        fun eventDownloadDone(downloadResult: String) {
            doTrackingEvent(EventName.WA_A2I_DOWNLOAD_DONE, mapOf("Download_Result" to downloadResult))
        }

        fun eventStartDecryptFile() {
            doTrackingEvent(EventName.WA_A2I_START_DECRYPT_FILE)
        }
        /**
         * @param decryptResult decryption result
         */
        fun eventDecryptDone(decryptResult: String) {
            // The same key as the I2A decrypt event, so only the event name tells the two flows
            // apart.
            doTrackingEvent(EventName.WA_A2I_DECRYPT_DONE, mapOf("Decrypt_Result" to decryptResult))
        }

        fun eventClick() {
            doTrackingEvent(EventName.WA_A2I_CLICK)
        }

        fun eventAuthorizedRestoreBackupDoneSuccess() {
            doTrackingEvent(EventName.WA_A2I_AUTHORIZED_RESTORE_BACKUP_DONE_SUCCESS)
        }

        fun eventClickStartTransfer() {
            doTrackingEvent(EventName.WA_A2I_CLICK_START_TRANSFER)
        }
    }

    /**
     * Mirrors the WA objects with WB_A2I constants, and has no I2A partner object.
     */
    object WBAndroidToiOS{
        fun eventStartConnect() {
            doTrackingEvent(EventName.WB_A2I_START_CONNECT)
        }
        /**
         * @param connectResult connection result
         */
        fun eventConnectResult(connectResult: String) {
            doTrackingEvent(EventName.WB_A2I_CONNECT_RESULT, mapOf("Connect_Result" to connectResult))
        }

        fun eventStartDownload() {
            doTrackingEvent(EventName.WB_A2I_START_DOWNLOAD)
        }
        /**
         * @param downloadResult download result
         */
        fun eventDownloadDone(downloadResult: String) {
            doTrackingEvent(EventName.WB_A2I_DOWNLOAD_DONE, mapOf("Download_Result" to downloadResult))
        }

        fun eventStartDecryptFile() {
            doTrackingEvent(EventName.WB_A2I_START_DECRYPT_FILE)
        }
        /**
         * @param decryptResult decryption result
         */
        fun eventDecryptDone(decryptResult: String) {
            // Sends WB_A2I_DECRYPT_DONE, whose string also carries the "_Test" suffix.
            doTrackingEvent(EventName.WB_A2I_DECRYPT_DONE, mapOf("Decrypt_Result" to decryptResult))
        }

        fun eventClick() {
            doTrackingEvent(EventName.WB_A2I_CLICK)
        }

        fun eventAuthorizedRestoreBackupDoneSuccess() {
            doTrackingEvent(EventName.WB_A2I_AUTHORIZED_RESTORE_BACKUP_DONE_SUCCESS)
        }

        fun eventClickStartTransfer() {
            // Like every no-argument method here, it sends the event with an empty params map.
            doTrackingEvent(EventName.WB_A2I_CLICK_START_TRANSFER)
        }
    }

}
