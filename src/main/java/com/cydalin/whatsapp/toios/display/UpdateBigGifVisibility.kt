/*
 * Shows the big GIF view only when the fragment has a sticker database.
 */
package com.cydalin.whatsapp.toios.display

import android.view.View

fun updateBigGifVisibility(fragment: A2IShowBackupDataFragment) {
    fragment.binding.viewWaBigGif.visibility = if (fragment.hasStickerDB) View.VISIBLE else View.GONE
}
