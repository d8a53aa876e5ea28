/*
 * Maps the fragment's progress counter onto the bar by dividing by ten, so 500 shows as 50.
 */
package com.cydalin.whatsapp.toandroid.login

/**
 * Pushes [I2AParseAndCreateDataFragment.mProgress] / 10 into the parse progress bar.
 */
internal class UpdateParseProgressTask(
    private val fragment: I2AParseAndCreateDataFragment
) {

    fun run() {
        fragment.binding.parseProgressbar.progress = fragment.mProgress / 10f
    }
}
