/*
 * Shows a dialog asking the user to uninstall WhatsApp, with a sure button that opens the app's
 * own settings screen. At the same time it switches the fragment to its error page with the
 * WhatsApp-install error type.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.toandroid.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import mt.cydalin.baselibrary.utils.UIUtils

internal fun CoroutineScope.showUninstallWhatsAppPrompt(fragment: I2AParseAndCreate15DataFragment) {
    // Returns without showing anything once the fragment has left the screen or the scope is
    // cancelled, because requireContext below would throw on a detached fragment.
    if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null || !isActive) return
    val dialogFragment = AlertDialog()
        .setContent(
            UIUtils.getString(
                fragment.requireContext(),
                R.string.to_android_must_uninstall_whatsapp,
            ),
        )
        .setSure(fragment.getString(R.string.uninstall))
        .setOnSureClickListener {
            val context = fragment.requireContext()
            fragment.toSelfSetting(context)
        }
    Navigator.Dialog(fragment, dialogFragment)
    fragment.showErrorPage(
        UIUtils.getString(fragment.requireContext(), R.string.to_android_must_uninstall_whatsapp),
        I2AParseAndCreate15DataFragment.ParseErrorType.WhatsAppInstall,
    )
}
