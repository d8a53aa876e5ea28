/*
 * A help popup with a title (hidden when empty), a detail text and an optional second one, shown below an anchor with its
 * pointer under the FAQ icon (showPopupWindowByXY) or above and beside the anchor
 * (showPopupWindow). Right-to-left languages put the pointer's margin on the right.
 */
package com.cydalin.dm.otherview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.res.databinding.PopupWindowFaqBinding
import mt.cydalin.baselibrary.utils.UIUtils

class FAQPopupWindows(context: Context, title: String, detail: String, detail1: String = "") {
    private val binding = PopupWindowFaqBinding.inflate(LayoutInflater.from(context))
    private val popupWindow: PopupWindow

    init {
        if (title.isEmpty()) {
            binding.tvPWFaqTitle.visibility = View.GONE
        } else {
            binding.tvPWFaqTitle.text = title
        }
        binding.tvPWFaqDetail.text = detail
        binding.tvPWFaqDetail1.text = detail1
        binding.tvPWFaqDetail1.visibility = if (detail1.isEmpty()) View.GONE else View.VISIBLE
        popupWindow = PopupWindow(
            binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    private val isRtl get() = ToolUtil.getLanguage().contains("ar")

    /**
     * showViewX is the icon's x in the anchor and margin the space that the screen keeps on each
     * side; showViewY and topX are where the icon was drawn, kept for the callers' layouts.
     */
    fun showPopupWindowByXY(showView: View, showViewX: Float, margin: Int, showViewY: Int, topX: Float) {
        val params = binding.ivPWFaqDetail.layoutParams as FrameLayout.LayoutParams
        if (isRtl) {
            params.rightMargin = UIUtils.screenWidth - showViewX.toInt() - 3 * margin - UIUtils.dip2Px(8)
            params.gravity = Gravity.END
        } else {
            params.leftMargin = showViewX.toInt() + UIUtils.dip2Px(2)
        }
        binding.ivPWFaqDetail.layoutParams = params
        popupWindow.showAsDropDown(showView)
    }

    fun showPopupWindow(showView: View) {
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = binding.root.measuredWidth
        val height = binding.root.measuredHeight
        popupWindow.showAsDropDown(
            showView,
            -(if (isRtl) UIUtils.dip2Px(1) else width - UIUtils.dip2Px(32)),
            -height - UIUtils.dip2Px(32),
            Gravity.TOP
        )
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
