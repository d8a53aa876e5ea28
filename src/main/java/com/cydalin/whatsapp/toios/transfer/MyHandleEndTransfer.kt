/*
 * Ends a transfer run: saves a true transfer status, sets StepPage(3,3), calls onLivePageCall,
 * then resets the page.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.StepPage

suspend fun A2ITransferDataMainFragment.MyHandleEndTransfer(){
    connectViewModel.saveTransStatus(true)
    viewModel.updateStepPage(StepPage(3,3))
    KLog.d("A2ITransferDataMainFragment", "mHandler--KEY_MEG_END--startActivity")
    onLivePageCall()
    resetPage()
}
