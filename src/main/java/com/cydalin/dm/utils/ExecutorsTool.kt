package com.cydalin.dm.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Thread pools for the file copy and search tasks: mExecute grows as needed, fixedThreadPool runs
 * a few copies at once.
 */
object ExecutorsTool {
    @JvmField
    val mExecute: ExecutorService = Executors.newCachedThreadPool()

    @JvmField
    val fixedThreadPool: ExecutorService = Executors.newFixedThreadPool(4)
}
