/*
 * A suspend step that logs, saves the need-merge-iOS-data flag as false through the view model,
 * and then starts the transfer to iOS.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.logger.KLog

/**
 * Skips merging the iOS data and goes on with the transfer to iOS.
 */
class MergeFailContinue constructor(private val fragment: A2ITransferDataMainFragment,
                                    private val startTimeOfStep3:Long) {
    suspend fun run(){
        KLog.d("A2ITransferDataMainFragment", "merge fail,to continue to transfer。")
        fragment.transferMainViewModel.saveNeedMergeIosData(false)
        // The step-3 start time is passed on unchanged from the constructor.
        fragment.transferStartToIos(startTimeOfStep3)
    }

}
