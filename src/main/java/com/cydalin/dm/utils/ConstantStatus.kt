/*
 * Process-wide stop flag that the file search and copy tasks poll between files.
 */
package com.cydalin.dm.utils

object ConstantStatus {
    @Volatile
    var threadTaskNeedInterrupted = false

    @JvmName("setInterrupted")
    fun setThreadTaskNeedInterrupted(interrupted: Boolean) {
        threadTaskNeedInterrupted = interrupted
    }
}
