/*
 * Builds a coroutine block that calls FileUtils.safelyUpdate on the given key file.
 */
package com.cydalin.whatsapp.toios.login

import com.walogin.FileUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope

fun retryParseKeyUpdate(keyFile: File): suspend CoroutineScope.() -> Unit = {
    FileUtils.safelyUpdate(keyFile)
}
