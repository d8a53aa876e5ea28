/*
 * Builds a coroutine block that resets the fragment's view model to step page (0, 0).
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.StepPage

import kotlinx.coroutines.CoroutineScope

fun A2IParseBackupFragment.retryParseStepReset(): suspend CoroutineScope.() -> Unit = {
   viewModel.updateStepPage(StepPage(0,0))
}
