/*
 * Sets the view model's step page to StepPage(0, 2) when called.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.StepPage

internal fun A2IPhoneNumberFragment.phoneNumberNextOnBadKey() {
    viewModel.updateStepPage(StepPage(0, 2))
}
