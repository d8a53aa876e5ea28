/*
 * Stand-in for the key-image service (not part of this app, and not to be had): the service reads
 * the 64-digit key out of a picture of it and collects pictures that could not be read. Here no
 * service is reached: every picture comes back without a key, and failed pictures are only logged.
 */
package com.cydalin.whatsapp.toios.utils.code64

import com.cydalin.logger.KLog

object ImageUploadUtils {

    /** Calls back with the key read from the picture ("" for none) and whether to report it. */
    fun uploadImageScanKey(phoneNumber: String?, imagePath: String, callback: (String?, Boolean) -> Unit) {
        KLog.d("ImageUploadUtils", "key image not read: $imagePath")
        callback("", false)
    }

    fun requestNetwork(phoneNumber: String?, imagePath: String, callback: (String?, Boolean) -> Unit) =
        uploadImageScanKey(phoneNumber, imagePath, callback)

    fun uploadFailImage(tag: String, imagePath: String) {
        KLog.d("ImageUploadUtils", "$tag: $imagePath")
    }
}
