/*
 * Whether the backup gave a sticker database that the data page can offer to transfer.
 */
package com.cydalin.whatsapp.toios.utils

import java.io.File

object StickerParseUtils {

    fun isStickerDbExit(path: String): Boolean = File(path).let { it.isFile && it.length() > 0 }
}
