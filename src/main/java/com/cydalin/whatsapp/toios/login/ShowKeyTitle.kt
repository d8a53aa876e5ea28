/*
 * Sets the fragment's key title view to the given styled text.
 */
package com.cydalin.whatsapp.toios.login

import android.text.Spanned

internal suspend fun showKeyTitle(fragment: A2ISendCodeAndDownloadKeyFragment, sp: Spanned) {
    fragment.binding.tvKeyTitle.text = sp
}
