/*
 * Deletes the file at dbPath and hands the current phone number's key file to
 * FileUtils.safelyUpdate, then on the main thread calls saveGsoninSuccess and navigates back.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.arch.router.Navigator

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun I2AParseAndCreateDataFragment.prepare() {
    FileUtils.deleteFileSafely(dbPath)
    // A missing phone number or key path falls back to an empty path string.
    val path = phoneViewModel.getPhoneNumber().let { phoneNumber ->
        phoneViewModel.getKeyPathByPhoneNumber(phoneNumber ?: "")
    } ?: ""
    val keyFile = File(path)
    FileUtils.safelyUpdate(keyFile)
    withContext(Dispatchers.Main) {
        val sThis = this@prepare
        if (isActive
            && sThis.isAdded
            && !sThis.isHidden
            && sThis.view != null
        ) {
            phoneViewModel.saveGsoninSuccess("")
            Navigator.Back(this@prepare)
        }
    }
}
