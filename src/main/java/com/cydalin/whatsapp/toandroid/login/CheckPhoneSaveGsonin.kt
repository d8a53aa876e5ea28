/*
 * Passes an empty string to phoneViewModel.saveGsoninSuccess, so it can only run inside a
 * coroutine.
 */
package com.cydalin.whatsapp.toandroid.login

suspend fun I2APhoneNumberFragment.checkPhoneSaveGsonin(){
    phoneViewModel.saveGsoninSuccess("")
}
