/*
 * Runs off the main thread, posting each progress step to Main, then pauses 350 ms before showing
 * the done page.
 */
package com.cydalin.whatsapp.toandroid.login

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Advances the progress in steps of 10 until [need] is used up, then opens the done page.
internal suspend fun animateProgressToDonePage(
    fragment: I2AParseAndCreate15DataFragment,
    need: Ref.IntRef
) {
    // A negative need skips straight to the done page. Otherwise the bar advances floor(need/10)+1
    // times: need 25 goes 15, 5, -5, giving three steps. need is left negative for the caller.
    if (need.element >= 0) {
        fragment.mProgress += 10
        delay(1.toLong())
        do {
            need.element = need.element - 10
            if (fragment.mProgress > 999) {
                fragment.mProgress = 999
            }
            withContext(Dispatchers.Main) {
                updateParseProgress(fragment)
            }
            if (need.element < 0) {
                break
            }
            fragment.mProgress += 10
            delay(1.toLong())
        } while (true)
    }
    delay(350.toLong())
    withContext(Dispatchers.Main) {
        showDonePage(fragment)
    }
}
