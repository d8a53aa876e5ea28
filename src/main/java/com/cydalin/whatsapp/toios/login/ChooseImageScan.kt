/*
 * Copies an image picked through an Intent into app storage, sends it to a key-scanning upload,
 * and passes the returned text to decodeChosenCode on the main thread. When the URI resolves to a
 * path, the file's last-modified time is recorded first. Every failure along the way, including
 * any thrown exception, ends in chooseFileScanFail.
 */
package com.cydalin.whatsapp.toios.login

import android.content.Intent
import android.text.TextUtils

import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.utils.code64.ImageUploadUtils

import java.io.File

suspend fun A2IEnter64KeyFragment.scanChosenImage(data: Intent) {
    try {
        val context = requireContext()
        val uriPath = FileUtils.getUriPath(
            context, data.data!!
        )
        // When the URI yields no file path, the modified time is left unchanged, but the copy
        // still goes ahead from the content stream.
        if (!TextUtils.isEmpty(uriPath)) {
            val imageFile = File(uriPath)
            chooseImageLastModifyTime = NumberUtils.toLong(imageFile.lastModified())
            KLog.d("chooseImageLastModifyTime :" + imageFile.lastModified())
        }

        val inputStream = requireContext().contentResolver.openInputStream(data.data!!)
        if (inputStream == null) {
            chooseFileScanFail("Choose File Open Error", false, false)
            return
        }

        FileUtils.writeToLocal(
            FileUtils.getStorageDataDir() + "/.backup/",
            "choose_image.jpg", inputStream
        )

        val f = File(FileUtils.getStorageDataDir() + "/.backup/", "choose_image.jpg")

        if (!f.exists()) {
            chooseFileScanFail("Choose File Copy Error", false, false)
            return
        }
        ImageUploadUtils.uploadImageScanKey(
            getKeyViewModel.getPhoneNumber(), f.path) { code, _ ->
            val code = code!!.replace(" ", "").replace("\n", "")
            KLog.d("return key=$code")
            launchOnMain {
                decodeChosenCode(code)
            }

        }
    } catch (e: Exception) {
        chooseFileScanFail("Choose File Not Found", false, false)
    }
}
