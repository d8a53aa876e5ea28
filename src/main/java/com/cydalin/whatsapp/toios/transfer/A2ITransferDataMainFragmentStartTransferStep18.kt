/*
 * Shows a two-button dialog after a merge failure and routes the user's choice. Choosing "no"
 * writes false into the shared result ref and ends the transfer as a merge failure. Choosing
 * "continue" launches the resume step on an IO coroutine.
 */
package com.cydalin.whatsapp.toios.transfer

import androidx.fragment.app.DialogFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.utils.UIUtils

private class A2ITransferDataMainFragmentStartTransferStep18(
    private val fragment: A2ITransferDataMainFragment,
    private val result: Ref.BooleanRef,
    private val startTimeOfStep3: Long
) {
    // Asks whether to keep transferring after the merge failed
    suspend operator fun invoke(scope: CoroutineScope) {
        val dialog = AlertDialog().setContent(
            UIUtils.getString(
                fragment.context,
                R.string.merge_fail_continue_dialog
            )
        ).setCancel(
            UIUtils.getString(
                fragment.context,
                R.string.no
            )
        ).setOnCancelClickListener {
            // The result is a Ref.BooleanRef shared with whoever created this step, so that holder
            // sees false once "no" is tapped.
            result.element = false
            KLog.d("A2ITransferDataMainFragment", "merge fail,to fail result。")
            fragment.transferMergeFail()
        }.setSure(
            UIUtils.getString(
                fragment.context,
                R.string.continues
            )
        ).setOnSureClickListener {
            // A new IO coroutine is launched from the fragment, because the click listener is not
            // itself a coroutine. The same startTimeOfStep3 is handed to the resume step.
            fragment.launchOnIo { A2ITransferDataMainFragmentStartTransferStep18Resume(fragment, startTimeOfStep3).invoke(this) }
        } as DialogFragment
        // Showing the dialog does not block on the user's answer, because both outcomes are
        // handled only inside the click listeners above.
        Navigator.Dialog(fragment, dialog)
    }
}
