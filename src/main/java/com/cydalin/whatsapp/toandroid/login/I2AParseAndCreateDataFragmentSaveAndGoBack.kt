/*
 * Stores an empty success value first, then on the main thread goes back only if the coroutine is
 * active and the fragment is added and visible.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun I2AParseAndCreateDataFragment.saveAndGoBack() {
    phoneViewModel.saveGsoninSuccess("")
    withContext(Dispatchers.Main) {
        if (isActive && isAdded && !isHidden) {
            Navigator.Back(this@saveAndGoBack)
        }
    }
}
