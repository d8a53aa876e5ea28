package com.cydalin.dm.utils

/**
 * Flags shared by the background copy and search tasks: once threadTaskNeedInterrupted is set,
 * their loops stop at the next check.
 */
object ConstantStatus {
    @Volatile
    var threadTaskNeedInterrupted = false
}
