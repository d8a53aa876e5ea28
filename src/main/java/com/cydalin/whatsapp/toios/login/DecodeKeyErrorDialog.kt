/*
 * Stops loading and shows a decode error dialog: confirming calls showGuide, and cancelling
 * switches the login UI state to PhoneAndCodeToPhone.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.whatsapp.toios.LoginUIState
import com.cydalin.whatsapp.toios.R

import mt.cydalin.baselibrary.utils.UIUtils

fun A2IEnter64KeyFragment.showDecodeKeyError() {
    stopLoading()
    Navigator.Dialog(
        this,
        AlertDialog()
            .setContent(getString(R.string.wuts_crypt14_to_15_error))
            .setSure(UIUtils.getString(context, R.string.rebackup))
            .setOnSureClickListener {
                // The sure button carries the rebackup label, so confirming returns to the guide.
                showGuide()
            }
            .setCancel(getString(R.string.continues))
            .setOnCancelClickListener {
                viewModel.changeLoginUIState(LoginUIState.PhoneAndCodeToPhone)
            })
}
