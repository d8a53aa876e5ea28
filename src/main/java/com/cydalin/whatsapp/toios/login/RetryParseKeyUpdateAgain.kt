/*
 * Builds a coroutine block identical to retryParseKeyUpdate: it calls FileUtils.safelyUpdate on
 * the key file.
 */
package com.cydalin.whatsapp.toios.login

import com.walogin.FileUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope

fun retryParseKeyUpdateAgain(keyFile: File): suspend CoroutineScope.() -> Unit = {
    FileUtils.safelyUpdate(keyFile)
}
