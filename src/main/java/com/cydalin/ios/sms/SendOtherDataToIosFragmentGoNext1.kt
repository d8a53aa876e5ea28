/*
 * Suspending wrapper that hands file deletion to the SmsIosManager singleton's deleteFile1.
 */
package com.cydalin.ios.sms

import java.io.File

/**
 * 协程删除文件（挂起函数）
 */
internal suspend fun deleteFileGoNext(file: File) {
    SmsIosManager.getInstance().deleteFile1(file)
}
