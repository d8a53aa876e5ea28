package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import com.ws.socialtransfer.activity.AllStepActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import com.walogin.FileUtils
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.ToolUtil

fun KeyImageChooseScanActivity.onParseSuccess(
    scope: CoroutineScope,
    code: String,
    fromEnter: Boolean
) {
    sendEvent("Parse_Result", "Success")
    dismissLoadingDialog()
    //解析成功将Key保存到本地
    if (SaveUtils.isTransBusiness()) {
        preferences.gsonin64BitKeySuccessWb =
            if (ToolUtil.getLanguage()
                    .contains("ar")
            ) ByteAndStringUtils.dealArDCode(code) else code
    } else {
        preferences.gsonin64BitKeySuccessWa =
            if (ToolUtil.getLanguage()
                    .contains("ar")
            ) ByteAndStringUtils.dealArDCode(code) else code
    }
    // If the scope is cancelled, navigation is skipped, but the key is still saved and the upload
    // still runs.
    if (scope.isActive) {
        val bundle = Bundle()
        bundle.putBoolean("CRYPT15_TYPE", true)
        toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
    }
    GlobalExecutorService.execute {
        // The success image is uploaded only when fromEnter is false.
        if (!fromEnter) {
            ImageUploadUtils.uploadFailImage(
                "dec_suc",
                FileUtils.getStorageDir() + "/.backup/choose_image.jpg"
            )
        }
    }
}
