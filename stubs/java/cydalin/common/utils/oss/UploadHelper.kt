/*
 * STAND-IN for the app's upload of its log files to the vendor's cloud storage (OSS), a server that
 * can't be had here. startDealUpload records the report's reason in the app's log, where the
 * files that would be uploaded are written.
 */
package cydalin.common.utils.oss

import com.cydalin.logger.KLog

object UploadHelper {
    fun startDealUpload(reason: String) {
        KLog.e("UploadHelper", "log upload requested: $reason")
    }
}
