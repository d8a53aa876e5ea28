/*
 * Saves false as the need-to-merge-iOS-data flag in the view model.
 */
package com.cydalin.whatsapp.toios.transfer

suspend fun A2ITransferDataMainFragment.tipSpaceAndroidSpaceNotEnough() {
    transferMainViewModel.saveNeedMergeIosData(false)
}
