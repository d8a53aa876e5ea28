/*
 * Looks up the key path for the view model's phone number and passes it to the crypt and media
 * parser, with null turned into an empty string.
 */
package com.cydalin.whatsapp.toandroid.login

/**
 * Resolves the key path for the current phone number and parses the crypt file and media files.
 */
internal class ParseCryptFileFlow(
    private val fragment: I2AParseAndCreateDataFragment
) {

    suspend fun run() {
        val viewModel = fragment.phoneViewModel
        val keyPath = viewModel.getKeyPathByPhoneNumber(fragment.phoneViewModel.getPhoneNumber() ?: "")
        fragment.parseCryptFileAndMediaFileToWhatsApp(keyPath ?: "")
    }
}
