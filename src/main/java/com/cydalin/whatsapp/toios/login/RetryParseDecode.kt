/*
 * Retries by calling the view model to decode all database files again.
 */
package com.cydalin.whatsapp.toios.login

private fun retryParseDecode(mFragment: A2IParseBackupFragment) {
    mFragment.a2iParseBackupViewModel.startAllDBFileDecode()
}
