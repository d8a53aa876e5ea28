/*
 * Checks a key returned from scanning a chosen image and either reports a failure or passes it to
 * formatCode, marking it as coming from a scan first.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils

import com.walogin.FileUtils
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.network.NetworkMonitor
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.code64.ImageUploadUtils
import com.cydalin.widget3.toast.Toaster

fun A2IEnter64KeyFragment.decodeChosenCode(code: String) {
    // A result that arrives while the fragment is hidden or detached is dropped without any
    // feedback.
    if (isHidden || isDetached) {
        return
    }

    // Only a key of exactly 64 characters passes, so an empty or 63-character result counts as a
    // failed scan.
    if (TextUtils.isEmpty(code) || code.length != 64) {
        if (!NetworkMonitor.isNetworkConnected()) {
            hideLoading()
            Toaster.show(getString(R.string.wutsapper_net_err))
        } else {

            // The failing image is uploaded on a pool thread, and the failure UI is shown at once
            // without waiting for that upload.
            ExecutorsTool.fixedThreadPool.execute {
                ImageUploadUtils.uploadFailImage(
                    "err",
                    FileUtils.getStorageDataDir() + "/.backup/choose_image.jpg"
                )
            }

            chooseFileScanFail("Choose File Scan Error:$code", false, false)
        }
        return
    }

    if (code64Only) {
        A2IDecodeEventAction.a2IParseKeyPageUploadSuccessEvent()
    } else {
        A2ITransferEventAction.a2iLoginPageUploadSuccessEvent()
    }
    codeFromScanFormat = true
    formatCode(code)
    isUseServiceRetry = false
}
