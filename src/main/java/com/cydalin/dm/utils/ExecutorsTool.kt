/*
 * The shared thread pools of the chat-transfer tasks: mExecute for the WhatsApp folder search,
 * fixedThreadPool for the copy and decode tasks.
 */
package com.cydalin.dm.utils

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorsTool {
    @JvmField
    val fixedThreadPool: ExecutorService = Executors.newFixedThreadPool(8)

    @JvmField
    val mExecute: Executor = Executors.newFixedThreadPool(8)
}
