/*
 * Bottom dialog with one OK button that dismisses it; dismiss is overridden so that the optional
 * dismissCall runs after every dismissal through this method.
 */
package com.cydalin.whatsapp.toios.otherview

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.arch.base.ext.insetNavigationBar
import com.cydalin.whatsapp.toios.databinding.DialogLowBatteryBinding

class LowBatteryDialog :
    BaseDialogFragment<DialogLowBatteryBinding>() {
    /**
     * Set by the caller after construction; null means dismissing does nothing extra.
     */
    var dismissCall: (()->Unit)? = null
    override val isBottomDialog = true
    override fun initView() {
        binding.dialogContent.insetNavigationBar()
        binding.ok.setOnClickListener {
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
    }

    override fun initData() {

    }

    override fun dismiss() {
        super.dismiss()
        dismissCall?.invoke()
    }
}
