/*
 * Deletes the database file and refreshes the key file found for the stored phone number, then
 * records an empty success value and navigates back on the main thread.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.arch.router.Navigator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun I2AParseAndCreateDataFragment.prepareKeyFile() {
    FileUtils.deleteFileSafely(dbPath)
    val keyBase64 = phoneViewModel
        .getKeyPathByPhoneNumber(phoneViewModel.getPhoneNumber() ?: "")
    FileUtils.safelyUpdate(File(keyBase64 ?: ""))

    withContext(Dispatchers.Main) {
        // Navigation runs only while the coroutine is active and the fragment is added and
        // visible.
        if (isActive && isAdded && !isHidden) {
            phoneViewModel.saveGsoninSuccess("")
            Navigator.Back(this@prepareKeyFile)
        }
    }
}
