/*
 * Holds the current step page, starting at step 0, page 0.
 */
package com.cydalin.whatsapp.toios

data class A2iUiState(

    val stepPage: StepPage = StepPage(0, 0)
)
