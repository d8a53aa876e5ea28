/*
 * Advances the fragment to its next step by delegating to goToNext.
 */
package com.cydalin.whatsapp.toios.display

internal fun goToNextAfterSubmit(fragment: A2IShowBackupDataFragment) {
	fragment.goToNext()
}
