/*
 * Writes one crash message to a new file in the given directory, named crash_trans_ plus
 * TimeUtil's formatted date and .txt. The message's bytes are copied in 1024-byte chunks and
 * flushed. IOExceptions are printed rather than thrown, and the stream is closed in every case.
 */
package com.cydalin.mobiletrans.common.utils

import com.cydalin.mobiletrans.common.klog.KLog
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class ThrowableFileWriter(private val errorMessage: String, private val file: File) :
    Runnable {
    override fun run() {
        var fos: FileOutputStream? = null
        try {
            val inputStream = ByteArrayInputStream(errorMessage.toByteArray())
            // FileOutputStream truncates an existing file of the same name, so an earlier file
            // with the same date text is replaced.
            fos = FileOutputStream(File(file, "crash_trans_" + TimeUtil.getFormatDate() + ".txt"))
            val buffer = ByteArray(1024)
            var len = inputStream.read(buffer)
            while (-1 != len) {
                fos.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            fos.flush()
            KLog.e("writeStringToFile " + file.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
