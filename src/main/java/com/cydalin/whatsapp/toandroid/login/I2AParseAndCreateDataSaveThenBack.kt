/*
 * Calls saveGsoninSuccess with an empty string, then switches to the main thread to navigate back.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun I2AParseAndCreateDataFragment.saveUpThenNavigateBack() {
    phoneViewModel.saveGsoninSuccess("")
    withContext(Dispatchers.Main) {
        val sThis = this@saveUpThenNavigateBack
        // Skips navigation if the coroutine was cancelled or the fragment is detached, hidden or
        // has no view.
        if (isActive
            && sThis.isAdded
            && !sThis.isHidden
            && sThis.view != null
        ) {
            Navigator.Back(this@saveUpThenNavigateBack)
        }
    }

}
