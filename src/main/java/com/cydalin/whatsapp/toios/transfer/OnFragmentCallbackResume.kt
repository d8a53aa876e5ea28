/*
 * When res is true, restarts the transfer in the current direction; false does nothing.
 */
package com.cydalin.whatsapp.toios.transfer

fun A2ITransferDataMainFragment.onFragmentCallbackResume(res:Boolean) {
    if (res) {
        if (isTransToAndroid) {
            startIosToAndroidTransfer()
        } else {
            startTransfer()
        }
    }
}
