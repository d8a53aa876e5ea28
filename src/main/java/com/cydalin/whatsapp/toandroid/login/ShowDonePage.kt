/*
 * Leaves the parse screen for the finish-and-guide fragment, but only while the fragment is still
 * attached and has a view. It sets the bar to 99 and pops back to the guide with isTransCrypt15
 * set to true.
 */
package com.cydalin.whatsapp.toandroid.login

import androidx.core.os.bundleOf

import com.cydalin.arch.router.Navigator
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.guide.I2AFinishAndShowGuideFragment

internal fun showDonePage(fragment: I2AParseAndCreate15DataFragment) {
    if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null) return
    KLog.d("isFinishCall:${fragment.isFinishCall}")
    (fragment.binding as ActivityToAndParseKeyBinding).parseProgressbar.setProgress(
        99f
    )
    Navigator.Popto(
        fragment,
        I2AFinishAndShowGuideFragment(),
        bundleOf("isTransCrypt15" to true),
    )
}
