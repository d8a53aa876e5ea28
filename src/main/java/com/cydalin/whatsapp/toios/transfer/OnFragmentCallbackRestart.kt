/*
 * Resets transfer state, cancelling any active subscription and setting progress to 1, then
 * restarts the transfer in the current direction.
 */
package com.cydalin.whatsapp.toios.transfer

fun A2ITransferDataMainFragment.onFragmentCallbackRestart() {
    hideLoading()
    doDataTransfer = false
    subscribe?.apply {
        if (isActive) {
            cancel()
        }
    }
    progressNum = 1
    if (isTransToAndroid){
        startIosToAndroidTransfer()
    }else{
        startTransfer()
    }
}
