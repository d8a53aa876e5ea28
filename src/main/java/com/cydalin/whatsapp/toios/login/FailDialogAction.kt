/*
 * Picks the recovery route after a failed backup parse. Both routes can end in regeneration:
 * refresh progress, update the key file in a coroutine launched from the fragment, and reset the
 * view model to step page (0, 0).
 */
package com.cydalin.whatsapp.toios.login

import com.walogin.FileUtils

import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage

import java.io.File

import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Handles a failed backup parse: if the key file exists, asks whether to retry
 * or regenerate the key; otherwise regenerates it right away.
 */
fun failDialogAction(keyFile: File ,fragment: A2IParseBackupFragment){
    if (keyFile.exists()) {
        Navigator.Dialog(fragment,
            AlertDialog().setContent(UIUtils.getString(fragment.context, R.string.backup_parsing_failed_re_obtain_the_key))
                .setCancel(fragment.getString(R.string.try_again)).setOnCancelClickListener {
                    // The try-again button reruns the parse and leaves the key file as it is.
                    fragment.retryParse()
                }
                .setSure(fragment.getString(R.string.generate_key))
                .setOnSureClickListener {
                    // The sure button runs the same three regeneration steps as the else branch.
                    fragment.refreshProgress()
                    fragment.launchOnIo { FileUtils.safelyUpdate(keyFile) }
                    fragment.viewModel.updateStepPage(StepPage(0, 0))
                })
    } else {
        // There is no key file to retry with, so regeneration starts without showing a dialog.
        fragment.refreshProgress()
        fragment.launchOnIo { FileUtils.safelyUpdate(keyFile) }
        fragment.viewModel.updateStepPage(StepPage(0, 0))
    }
}
