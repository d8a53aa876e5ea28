package com.cydalin.mobiletrans.common.utils

/**
 * Waits three seconds, then kills the current process.
 */
internal object ProcessKiller : Runnable {
    /**
     * An interrupt during the sleep is swallowed, and the process is then not killed.
     */
    override fun run() {
        try {
            Thread.sleep(3000)
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(8888)
        } catch (e: Exception) {

        }

    }
}
