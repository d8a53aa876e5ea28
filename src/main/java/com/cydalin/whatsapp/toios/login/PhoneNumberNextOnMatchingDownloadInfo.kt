/*
 * Calls hideLoading, then sets the view model's step page to StepPage(0, 1).
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.StepPage

internal fun A2IPhoneNumberFragment.phoneNumberNextOnMatchingDownloadInfo() {
    hideLoading()
    viewModel.updateStepPage(StepPage(0, 1))
}
