/*
 * Builds a coroutine block identical to retryParseStepReset, resetting the view model to step page
 * (0, 0).
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.StepPage

import kotlinx.coroutines.CoroutineScope

fun A2IParseBackupFragment.retryParseStepResetAgain(): suspend CoroutineScope.() -> Unit = {
    viewModel.updateStepPage(StepPage(0,0))
}
