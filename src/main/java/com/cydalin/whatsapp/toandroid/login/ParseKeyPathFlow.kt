/*
 * Blocks the parse when WhatsApp is still installed; otherwise it records the start time, sets up
 * paths and starts encryption of the database path.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.logger.KLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Checks whether WhatsApp is still installed; if so shows the uninstall prompt,
 * otherwise resolves the key path for the current phone number and starts encryption.
 */
internal class ParseKeyPathFlow(
    private val fragment: I2AParseAndCreateDataFragment
) {

    suspend fun run() {
        if (fragment.checkIsInstallWhatsApp()) {
            KLog.d("I2AParseAndCreateData", "user had bean install whatsapp!")
            // Waits 2.5 seconds before prompting, then moves to the main thread because the prompt
            // touches views.
            delay(2500)
            withContext(Dispatchers.Main) {
                // Passing this gives the prompt a scope whose isActive it checks before showing
                // anything.
                ShowUninstallWhatsAppPromptTask(fragment).run(this)
            }
            return
        }
        KLog.d("I2AParseAndCreateData", "user had bean give permission!")
        fragment.startTime = System.currentTimeMillis()
        fragment.initPath()
        val viewModel = fragment.phoneViewModel
        // A missing phone number or key path becomes an empty string, so encrypt still runs.
        val keyPath = viewModel.getKeyPathByPhoneNumber(fragment.phoneViewModel.getPhoneNumber() ?: "")
        fragment.encrypt(keyPath ?: "", fragment.dbPath)
    }
}
