/*
 * Forwards to the fragment's crypt and media parsing step unchanged.
 */
package com.cydalin.whatsapp.toandroid.login

internal fun parseCryptToWhatsAppStep(fragment: I2AParseAndCreate15DataFragment) {
    fragment.parseCryptFileAndMediaFileToWhatsApp()
}
