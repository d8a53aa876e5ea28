/*
 * Waits 300 ms, then on the main thread focuses the viewBitKey field and opens the soft keyboard,
 * unless input is already showing or the coroutine was cancelled.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import com.ws.socialtransfer.views.GjySerialnumberLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.cydalin.dm.utils.ToolUtil

suspend fun KeyImageChooseScanActivity.showKeyboardAfterDelay() {
    delay(300L)
    withContext(Dispatchers.Main) {
        if (!isShowingInput && coroutineContext.isActive) {
            // If focusView returns null, no keyboard is shown.
            view!!.findViewById<GjySerialnumberLayout>(R.id.viewBitKey).focusView()?.let { ToolUtil.showSoftInput(it) }
        }
    }
}
