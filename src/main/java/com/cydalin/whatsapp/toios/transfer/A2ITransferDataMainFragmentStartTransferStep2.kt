/*
 * Refreshes the remaining-time label on the transferring screen from the fragment's transferTime.
 * Nothing happens when another child screen is showing.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.dm.utils.TimeUtil
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import kotlinx.coroutines.CoroutineScope
import mt.cydalin.baselibrary.utils.UIUtils

private class A2ITransferDataMainFragmentStartTransferStep2(
    private val fragment: A2ITransferDataMainFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The check against TransferingFragment makes the cast on the next line always succeed,
        // and any other currentFragment is skipped without error.
        if (fragment.currentFragment is TransferingFragment) {
            val transferingFragment = fragment.currentFragment as TransferingFragment
            // transferTime is treated as seconds and turned into text by TimeUtil, then placed
            // into the remaining_time format string.
            transferingFragment.showTransferTime(
                String.format(
                    UIUtils.getString(
                        fragment.context,
                        R.string.remaining_time
                    ), TimeUtil.formatSecondToTimeStr(fragment.transferTime)
                )
            )
        }
    }
}
