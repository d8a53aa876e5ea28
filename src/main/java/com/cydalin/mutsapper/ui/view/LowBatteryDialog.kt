/*
 * Shows a bottom-anchored dialog with an OK button. Tapping OK dismisses the dialog, reports the
 * click to the analytics tracker, and then runs the callback that newInstance stored through
 * setOnDismissListener.
 */
package com.cydalin.mutsapper.ui.view

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.arch.base.ext.insetNavigationBar
import com.cydalin.mutsapper.databinding.DialogLowBatteryBinding

class LowBatteryDialog : BaseDialogFragment<DialogLowBatteryBinding>() {
    private var dismissCall: (() -> Unit)? = null

    companion object {
        fun newInstance(
            onDismiss: () -> Unit,
        ): LowBatteryDialog {
            val fragment = LowBatteryDialog()
            fragment.setOnDismissListener(onDismiss)
            return fragment
        }
    }

    fun setOnDismissListener(onDismiss: () -> Unit) {
        this.dismissCall = onDismiss
    }

    override val isBottomDialog: Boolean = true

    override fun initData() {
    }

    override fun initView() {
        binding.dialogContent.insetNavigationBar()
        binding.ok.setOnClickListener { view ->
            dismiss()
            ClickTracker.trackViewOnClick(view)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The callback runs after the base dismissal and only through this override, such as the
        // OK button path. It does nothing while no listener has been set.
        dismissCall?.invoke()
    }

}
