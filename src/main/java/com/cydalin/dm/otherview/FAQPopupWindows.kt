package com.cydalin.dm.otherview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.cydalin.res.databinding.PopupWindowFaqBinding

/**
 * A help popup with a title (hidden when empty) and a detail text, shown below the FAQ icon that
 * was tapped; a tap outside closes it.
 */
class FAQPopupWindows(context: Context, title: String, detail: String) {
    private val binding = PopupWindowFaqBinding.inflate(LayoutInflater.from(context))
    private val popupWindow = PopupWindow(
        binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    init {
        if (TextUtils.isEmpty(title)) {
            binding.tvPWFaqTitle.visibility = View.GONE
        } else {
            binding.tvPWFaqTitle.text = title
        }
        binding.tvPWFaqDetail.text = detail
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
    }

    // Moves the pointer to the icon's x (showViewX) before dropping the popup below the view.
    fun showPopupWindowByXY(showView: View, showViewX: Float, margin: Int, showViewY: Int, topX: Float) {
        val params = binding.ivPWFaqDetail.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = (showViewX.toInt() - margin).coerceAtLeast(0)
        binding.ivPWFaqDetail.layoutParams = params
        popupWindow.showAsDropDown(showView)
    }

    fun showPopupWindow(showView: View) {
        popupWindow.showAsDropDown(showView)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
