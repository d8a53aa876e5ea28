/*
 * Resumes the transfer to iOS after a failed merge, once the user has chosen to continue.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.logger.KLog
import kotlinx.coroutines.CoroutineScope

internal class A2ITransferDataMainFragmentStartTransferStep18Resume(
    private val fragment: A2ITransferDataMainFragment,
    private val startTimeOfStep3: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        KLog.d("A2ITransferDataMainFragment", "merge fail,to continue to transfer。")
        // The need-merge flag is saved as false before transferStartToIos runs, and the original
        // step-three start time is passed through rather than a new one.
        fragment.transferMainViewModel.saveNeedMergeIosData(false)
        fragment.transferStartToIos(startTimeOfStep3)
    }
}
