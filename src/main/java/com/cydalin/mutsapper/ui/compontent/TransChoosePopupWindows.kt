/*
 * Shows a drop-down menu of four TransType options below an anchor view, with a check image
 * marking the current choice. The PopupWindow and its binding are built on the first
 * showPopupWindow call and reused afterwards. Tapping a row reports the type to the listener,
 * moves the check mark and dismisses the popup, and every dismissal is reported through onDismiss.
 * release drops the window, so the next show builds a new one.
 */
package com.cydalin.mutsapper.ui.compontent

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.mutsapper.databinding.PopupWaChooseBinding
import com.cydalin.wa.domain.model.profile.TransType

class TransChoosePopupWindows(
    private val onWebMenuClickListener: OnAppMenuClickListener
) {

    private var popupWindow: PopupWindow? = null
    private lateinit var binding: PopupWaChooseBinding

    /**
     * Read from the current binding, so a popup built again after release marks its own rows.
     */
    private val viewChooses: Map<TransType, ImageView> get() =
        mapOf(
            TransType.WA to binding.waChoose,
            TransType.WB to binding.wbChoose,
            TransType.GB to binding.gbChoose,
            TransType.GD to binding.gdChoose,
        )

    fun showPopupWindow(showView: View, transType: TransType) {
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(showView.context)
            binding = PopupWaChooseBinding.inflate(inflater, null, false)
            val root = binding.root
            popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setOnDismissListener {
                }
            }
            // With outside touch enabled and a background drawable set, a tap outside the popup
            // dismisses it.
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            binding.waGroup.setOnClickListener {
                chooseApp(TransType.WA)
                ClickTracker.trackViewOnClick(it)
            }
            binding.wbGroup.setOnClickListener {
                chooseApp(TransType.WB)
                ClickTracker.trackViewOnClick(it)
            }
            binding.gbGroup.setOnClickListener {
                chooseApp(TransType.GB)
                ClickTracker.trackViewOnClick(it)
            }
            binding.gdGroup.setOnClickListener {
                chooseApp(TransType.GD)
                ClickTracker.trackViewOnClick(it)
            }
            //界面dismiss时执行的逻辑
            this.popupWindow?.setOnDismissListener {
                onWebMenuClickListener.onDismiss()
            }
        }

        // Runs on every show, so the check mark follows the type passed in rather than only the
        // last tapped one.
        updateUI(transType)
        this.popupWindow?.showAsDropDown(showView)
    }

    /**
     * The listener sees chooseApp first and then onDismiss, once the dismiss below fires the
     * dismiss listener.
     */
    private fun chooseApp(transType: TransType) {
        onWebMenuClickListener.chooseApp(transType)
        updateUI(transType)
        this.popupWindow?.dismiss()
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hidden check images, so the rows stay
     * aligned.
     */
    private fun updateUI(transType: TransType) {
        viewChooses.forEach { (key, value) ->
            value.visibility = if (key == transType) View.VISIBLE else View.INVISIBLE
        }
    }


    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun release() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    interface OnAppMenuClickListener {
        fun chooseApp(transType: TransType)

        fun onDismiss()
    }
}
