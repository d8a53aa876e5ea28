/*
 * Moves the fragment to step page (2, 0) once loading ends.
 */
package com.cydalin.whatsapp.toios.display

import com.cydalin.whatsapp.toios.StepPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal fun CoroutineScope.GoToNextEnsureActive(fragment: A2IShowBackupDataFragment){
    // A cancelled scope throws here, skipping the page change.
    ensureActive()
    fragment.hideLoading()
    fragment.viewModel.updateStepPage(StepPage(2, 0))
}
