/*
 * Holds a download result as a status code plus an error code, and decides whether a token refresh
 * is worth trying.
 */
package com.cydalin.googlecloud.progress

class DownloadProgressStatus(statusCode: Int, val errorCode: Int = 0) : AbstractProgress(statusCode) {
    companion object {
        const val statusSuccess = 0
        const val statusEmpty = -100
        const val statusDownloading = -101
        const val statusDownloadFailed = -102
        const val statusCopyFailed = -103

        const val statusTokenFailed = -104
    }

    /**
     * Only error codes -3 or -5 ask for a refresh, and never once the status is already
     * statusTokenFailed.
     */
    fun needsRefreshToken(): Boolean {
        return (errorCode == -3 || errorCode == -5) && statusTokenFailed != statusCode
    }
}
