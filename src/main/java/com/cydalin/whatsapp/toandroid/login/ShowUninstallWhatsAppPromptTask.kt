/*
 * Asks the user to uninstall WhatsApp with a dialog whose button opens the fragment's own
 * settings, then shows the matching error page. Everything reads the fragment's context and views,
 * so callers run it on the main thread.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.toandroid.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Shows the "must uninstall WhatsApp" dialog and the matching error page.
 */
internal class ShowUninstallWhatsAppPromptTask(
    private val fragment: I2AParseAndCreateDataFragment
) {

    fun run(scope: CoroutineScope) {
        // Returns early if the fragment has lost its view or the caller's scope is cancelled,
        // because requireContext throws once the fragment is detached.
        if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null || !scope.isActive) {
            return
        }
        // The dialog and the error page both use the same must-uninstall message.
        Navigator.Dialog(
            fragment,
            AlertDialog()
                .setContent(UIUtils.getString(fragment.requireContext(), R.string.to_android_must_uninstall_whatsapp))
                .setSure(fragment.getString(R.string.uninstall))
                .setOnSureClickListener {
                    fragment.toSelfSetting(fragment.requireContext())
                }
        )
        fragment.showErrorPage(
            UIUtils.getString(fragment.requireContext(), R.string.to_android_must_uninstall_whatsapp),
            I2AParseAndCreateDataFragment.ParseErrorType.WhatsAppInstall
        )
    }
}
