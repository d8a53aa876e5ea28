/*
 * Runs the view model's logo setup in the caller's context, then switches to the main thread to
 * show the send failure, but only if the scope was not cancelled meanwhile.
 */
package com.cydalin.whatsapp.toios.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun initLogoThenShowFailure(scope: CoroutineScope, fragment: A2ISendCodeAndDownloadKeyFragment) {
    fragment.phoneViewModel.initLogoFileToDir()
    // Skipping here keeps a cancelled scope from touching the fragment's views.
    if (!scope.isActive) return
    withContext(Dispatchers.Main) {
        hideLoadingAndShowSendFailed(fragment)
    }
}
