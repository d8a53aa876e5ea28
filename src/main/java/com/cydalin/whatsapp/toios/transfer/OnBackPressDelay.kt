/*
 * Waits 300 ms, then returns to the select page on the main dispatcher, if still allowed.
 */
package com.cydalin.whatsapp.toios.transfer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun A2ITransferDataMainFragment.onBackPressDelay(){
    delay(300)
    withContext(Dispatchers.Main){
        onBackPressSelectPage(this)
    }
}
