/*
 * Asks a user whose transfer failed to answer a short survey: accepting reports to the listener
 * and closes, the close button only closes.
 */
package com.cydalin.whatsapp.toios.otherview

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.res.databinding.WutsapperDialogUserQuestionnaireBinding

class UserQuestionnaireDialog(activity: Activity) : Dialog(activity) {

    private var listener: OnOneResultListener<String>? = null

    fun setOneResultListener(listener: OnOneResultListener<String>?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WutsapperDialogUserQuestionnaireBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnAccept.setOnClickListener {
            listener?.onConfirm("")
            dismiss()
        }
        binding.ibmClose.setOnClickListener { dismiss() }
    }
}
