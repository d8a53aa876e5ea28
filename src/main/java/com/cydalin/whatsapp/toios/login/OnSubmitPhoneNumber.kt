/*
 * Checks the database file at dbPath before a phone number is confirmed. A missing file shows a
 * read-failure toast. A crypt15 file shows a reminder whose confirm moves the login UI state to
 * PhoneAndCodeToCode. A mark that differs from the number's last digits shows a retry dialog.
 * Otherwise the number and the file path go to phoneNumberConfirm.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.LoginUIState
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.widget3.toast.Toaster
import java.io.File
import mt.cydalin.baselibrary.utils.UIUtils

internal fun A2IPhoneNumberFragment.onSubmitPhoneNumber(phoneTwoLastNumberStr: String?,
                                                        fileMarkNumberStr: String?,
                                                        phoneNum: String?) {
    hideLoading()
    val file = File(dbPath)
    KLog.d("PhoneNumberFragment", "onSubmit: cryptFile--${file.exists()} $dbPath")
    if (!file.exists()) {
        Toaster.show(UIUtils.getString(context, R.string.backup_read_fail))
        return
    } else if (dbPath.endsWith("crypt15")) {
        Navigator.Dialog(this, AlertDialog()
                .setContent(getString(R.string.crypt15_support_remind))
                .setSure(UIUtils.getString(context, R.string.continues))
                .setOnSureClickListener {
                    viewModel.changeLoginUIState(LoginUIState.PhoneAndCodeToCode)
                }
                .setCancel(UIUtils.getString(context, R.string.cancel)))
        return
    } else if (!TextUtils.isEmpty(fileMarkNumberStr) &&
            fileMarkNumberStr != phoneTwoLastNumberStr) {
        KLog.d("PhoneNumberFragment", "onSubmit: WRONG_PHONE_NUMBER,db phone number null or not equals")
        A2ITransferEventAction.a2iNotmatchPopupViewEvent()
        val content = String.format(UIUtils.getString(context, R.string.phone_dialog), fileMarkNumberStr)
        Navigator.Dialog(this, AlertDialog().setContent(content).setSure(
                UIUtils.getString(context, R.string.ok)).setOnSureClickListener {
            binding.etPhone.setText("")
            binding.etPhone.requestFocus()
        })
    } else {
        phoneNumberConfirm(phoneNum ?: "", file.path)
    }
}
