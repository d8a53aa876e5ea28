package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import com.walogin.FileUtils
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService

fun KeyImageChooseScanActivity.onTestDecodeFailed(
    fromEnter: Boolean
) {
    chooseFileScanFail("Test decode fail", fromEnter, true)
    // The report and the failure image upload run on the executor, off the calling thread. The
    // image is read from the fixed backup path.
    GlobalExecutorService.execute {
        sendReport("image scan error report", "Image scan decode fail")
        ImageUploadUtils.uploadFailImage(
            "dec_err",
            FileUtils.getStorageDir() + "/.backup/choose_image.jpg"
        )
    }
}
