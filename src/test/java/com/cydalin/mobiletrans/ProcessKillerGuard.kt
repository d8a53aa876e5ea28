package com.cydalin.mobiletrans

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.security.Permission

/**
 * Surefire's listener for the whole test run (the pom names it). Every test starts the program's own
 * application, whose crash handler ends the process three seconds after any uncaught exception. In one
 * JVM, a page's background work left running by an earlier test can throw once its emulated phone is
 * torn down, and would end the whole run. From the start, the crash handler's process killer gives up
 * instead; all else is allowed.
 */
class ProcessKillerGuard : RunListener() {
    override fun testRunStarted(description: Description?) {
        val guard = object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}

            override fun checkPermission(perm: Permission, context: Any?) {}

            override fun checkExit(status: Int) {
                if (Thread.currentThread().stackTrace.any { it.className.endsWith(".ProcessKiller") }) {
                    throw SecurityException("the crash handler's process killer does not end the test run")
                }
            }
        }
        // Each check runs once before the guard stands, so that loading its code asks no check of it.
        guard.checkPermission(RuntimePermission("setSecurityManager"))
        guard.checkPermission(RuntimePermission("setSecurityManager"), null)
        guard.checkExit(0)
        System.setSecurityManager(guard)
    }

    /**
     * Each test starts the program as a new process does, with no crash handler in place yet. Else the
     * program's handler, which the emulated main thread keeps from test to test, would be handed itself
     * as the handler to pass crashes on to, and pass each crash on to itself until the stack runs out.
     */
    override fun testStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
