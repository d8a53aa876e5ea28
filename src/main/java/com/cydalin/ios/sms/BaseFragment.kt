package com.cydalin.ios.sms

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Base of the SMS pages that wait on a device: Rx lifecycle binding, a coroutine scope whose
 * launch{} runs off the main thread and ends with the page, loading and message dialogs.
 */
open class BaseFragment : mt.cydalin.mobiletrans.base.BaseFragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
    var mDialog: Dialog? = null

    fun showLoadingDialog() {
        (activity as? mt.cydalin.mobiletrans.base.BaseActivity)?.showLoadingDialog()
    }

    fun dismissLoadingDialog() {
        (activity as? mt.cydalin.mobiletrans.base.BaseActivity)?.dismissLoadingDialog()
    }

    /** A message with one button, and a cancel button when cancel is given. */
    fun showDailog(title: String, msg: String, btn: String, cancel: String?, onClick: (View) -> Unit) {
        mDialog?.dismiss()
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(msg)
            .setCancelable(false).setPositiveButton(btn, null)
        if (cancel != null) builder.setNegativeButton(cancel, null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            val ok = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ok.setOnClickListener { onClick(it) }
        }
        mDialog = dialog
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDialog?.dismiss()
        cancel()
    }
}
