/*
 * Hides loading, calls clear on the fragment, and then sets the view model's step page to
 * StepPage(0, 1).
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.StepPage

internal suspend fun returnToParsePage(fragment: A2ISendCodeAndDownloadKeyFragment) {
    fragment.hideLoading()
    fragment.clear()
    fragment.viewModel.updateStepPage(
        StepPage(
            0,
            1,
        )
    )
}
