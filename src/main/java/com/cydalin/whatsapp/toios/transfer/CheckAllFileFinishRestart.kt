/*
 * Delegates to restartApp, with no checks or state changes of its own.
 */
package com.cydalin.whatsapp.toios.transfer

suspend fun A2ITransferDataMainFragment.CheckAllFileFinishRestart(){
    restartApp()
}
