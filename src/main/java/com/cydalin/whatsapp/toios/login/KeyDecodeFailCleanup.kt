/*
 * When key decoding fails, passes the file at the key view model's iOS key path to
 * FileUtils.safelyUpdate.
 */
package com.cydalin.whatsapp.toios.login

import com.walogin.FileUtils
import java.io.File

/**
 * 密钥解密失败：对密钥路径对应的文件调用 safelyUpdate
 */
private suspend fun keyDecodeFailCleanup(mFragment: A2IParseBackupFragment) {
    val mKeyViewModel = mFragment.getKeyViewModel
    FileUtils.safelyUpdate(File(mKeyViewModel.getPathKeyToIos()))
}
