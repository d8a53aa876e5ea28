/*
 * Reports a decode failure through chooseFileScanFail, passing fromEnter along.
 */
package com.cydalin.whatsapp.toios.login

fun A2IEnter64KeyFragment.reportDecodeFailAfterRetry(fromEnter: Boolean) {
    chooseFileScanFail("Test decode fail", fromEnter, true)
}
