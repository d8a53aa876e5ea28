/*
 * Passes through checkAllFileIsOk's Boolean result without changing it.
 */
package com.cydalin.whatsapp.toios.transfer

suspend fun A2ITransferDataMainFragment.CheckAllFileFinishCheck():Boolean{
    return checkAllFileIsOk()
}
