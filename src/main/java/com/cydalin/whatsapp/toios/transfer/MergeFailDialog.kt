/*
 * Builds an alert dialog with No and Continue buttons and shows it over the fragment through
 * Navigator. Nothing more happens until the user taps a button. No and Continue each lead to a
 * different end of the transfer, described at their listeners.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Asks whether to continue the transfer after the merge failed.
 */
class MergeFailDialog constructor(private val fragment: A2ITransferDataMainFragment,
                                  private val result: Ref.BooleanRef,
                                   private val startTimeOfStep3:Long
    ) {

    fun run(){
        val dialog = AlertDialog()
            .setContent(UIUtils.getString(fragment.context, R.string.merge_fail_continue_dialog))
            .setCancel(UIUtils.getString(fragment.context, R.string.no))
            .setOnCancelClickListener {
                // The caller holds this BooleanRef, so it can see the false after No is tapped.
                // Continue leaves the value unchanged.
                result.element = false
                KLog.d("A2ITransferDataMainFragment", "merge fail,to fail result。")
                fragment.transferMergeFail()
            }
            .setSure(UIUtils.getString(fragment.context, R.string.continues))
            .setOnSureClickListener {
                // MergeFailContinue.run is a suspend function, so Continue runs it in an IO
                // coroutine tied to the fragment.
                fragment.launchOnIo {
                    MergeFailContinue(fragment, startTimeOfStep3).run()
                }
            }
        Navigator.Dialog(fragment, dialog)
    }
}
