/*
 * Logs the finish flag, sets the progress bar to 99 and pops back to the finish guide screen with
 * isTransCrypt15 set to false.
 */
package com.cydalin.whatsapp.toandroid.login

import androidx.core.os.bundleOf
import com.cydalin.arch.router.Navigator
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toandroid.guide.I2AFinishAndShowGuideFragment

/**
 * Sets the progress bar to 99 and pops to [I2AFinishAndShowGuideFragment].
 */
internal class ShowFinishGuideTask(
    private val fragment: I2AParseAndCreateDataFragment
) {

    fun run() {
        // Does nothing once the fragment is detached, being removed or viewless, because binding
        // and navigation need a live view.
        if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null) {
            return
        }
        KLog.d("isFinishCall:${fragment.isFinishCall}")
        fragment.binding.parseProgressbar.setProgress(99f)
        Navigator.Popto(
            fragment,
            I2AFinishAndShowGuideFragment(),
            bundleOf("isTransCrypt15" to false)
        )
    }
}
