/*
 * Dialog fragment that shows a message, an image and up to two buttons, and reports view and click
 * events through A2IDecodeEventAction and ClickTracker. newInstance puts the texts and the
 * drawable id into the arguments Bundle and the callbacks into fields. initView reads the Bundle
 * back, and setupButtons wires the buttons, each of which dismisses the dialog before its callback
 * runs.
 */
package com.cydalin.whatsapp.toios.otherview

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.res.databinding.WutsapperDialogLayoutChooseCrypt15TypeBinding
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction

class ChooseCrypt15EncryptTypeDialog: BaseDialogFragment<WutsapperDialogLayoutChooseCrypt15TypeBinding>() {
    /**
     * Callbacks held only in fields set by newInstance; when null, the matching button just
     * dismisses.
     */
    private var cancelListener: View.OnClickListener? = null
    private var okListener: View.OnClickListener? = null

    override fun initView() {

        // Reports the popup view event each time initView runs.
        A2IDecodeEventAction.a2I64OrPasswordPopupViewEvent( )

        // Without arguments nothing is filled in and no click handlers are attached, including the
        // close icon's.
        arguments?.run {
            binding.tvDialogMsg.text = getString("msg")
            binding.ivImage.setImageResource(getInt("imgResId"))
            val cancelText = getString("cancelText", "")
            val okText = getString("okText", "")
            setupButtons(cancelText, okText)
        }
    }

    private fun setupButtons(cancelText: String, okText: String) = binding.run {
        // An empty cancel text hides both the cancel button and the centre divider, leaving a
        // single OK button.
        if (cancelText.isEmpty()) {
            btnDialogCancel.visibility = View.GONE
            viewCenter.visibility = View.GONE
        } else {
            btnDialogCancel.visibility = View.VISIBLE
            viewCenter.visibility = View.VISIBLE
            btnDialogCancel.text = cancelText
        }
        btnDialogOk.text = okText

        ivClose.setOnClickListener {
            A2IDecodeEventAction.a2I64OrPasswordPopupClickCloseEvent( )
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }

        // Each handler sends its event, dismisses, then calls the caller's listener, so the
        // listener runs while the dialog is already dismissing.
        btnDialogCancel.setOnClickListener {
            A2IDecodeEventAction.a2I64OrPasswordPopupClick64keyEvent( )
            dismiss()
            cancelListener?.onClick(it)
            ClickTracker.trackViewOnClick(it)
        }
        btnDialogOk.setOnClickListener {
            A2IDecodeEventAction.a2I64OrPasswordPopupClickPasswordEvent( )
            dismiss()
            okListener?.onClick(it)
            ClickTracker.trackViewOnClick(it)
        }
    }

    override fun initData() {
    }

    companion object {
        /**
         * cancelText defaults to empty, which gives a one-button dialog; okText has no default and
         * must always be passed.
         */
        fun newInstance(
            msg: String,
            @DrawableRes imgResId: Int,
            cancelText: String = "",
            okText: String,
            cancelListener: View.OnClickListener? = null,
            okListener: View.OnClickListener? = null
        ): ChooseCrypt15EncryptTypeDialog {
            val fragment = ChooseCrypt15EncryptTypeDialog()
            fragment.cancelListener = cancelListener
            fragment.okListener = okListener
            fragment.arguments = Bundle().apply {
                putString("msg", msg)
                putInt("imgResId", imgResId)
                putString("cancelText", cancelText)
                putString("okText", okText)
            }
            return fragment
        }
    }
}
