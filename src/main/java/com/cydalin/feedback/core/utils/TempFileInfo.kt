/*
 * Pairs a temporary file with its creation time and an identifier.
 */
package com.cydalin.feedback.core.utils

import java.io.File

data class TempFileInfo(
    val file: File,
    val createdTime: Long,
    val fileId: String
)
