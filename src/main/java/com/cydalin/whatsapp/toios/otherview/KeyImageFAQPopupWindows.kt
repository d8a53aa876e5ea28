/*
 * Builds a wrap-content popup from PopupWindowKeyImageFaqBinding once in init and shows it
 * anchored to a view. The title is hidden when empty, and the detail text starts hidden even
 * though its click handler runs the callback and dismisses. showPopupWindowByXY positions the
 * indicator images through margins before a plain drop-down, while showPopupWindow offsets the
 * popup above and beside the anchor from the root's size. Language codes containing "ar" switch to
 * right-side margins and a fixed small x offset.
 */
package com.cydalin.whatsapp.toios.otherview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.PopupWindowKeyImageFaqBinding

import mt.cydalin.baselibrary.utils.UIUtils

class KeyImageFAQPopupWindows constructor(context: Context, title: String, callback: () -> Unit) {
    private var popupWindow: PopupWindow? = null
    private var binding: PopupWindowKeyImageFaqBinding? = null

    init {
        if (null == popupWindow) {
            binding = PopupWindowKeyImageFaqBinding.inflate(LayoutInflater.from(context))
            binding?.let {
                if (TextUtils.isEmpty(title)) {
                    it.tvPWFaqTitle.visibility = View.GONE
                } else {
                    binding?.tvPWFaqTitle?.text = title
                }
                it.tvPWFaqDetail.setOnClickListener { view->
                    callback()
                    dismiss()
                    ClickTracker.trackViewOnClick(view)
                }
                it.tvPWFaqDetail.visibility = View.GONE
                // Measured up front so showPopupWindow can read a non-zero measured size before
                // the popup has ever been laid out.
                it.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupWindow = PopupWindow(
                    it.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popupWindow?.setOnDismissListener {

                }
                // Outside touches together with a transparent background drawable let a tap
                // outside the popup dismiss it.
                popupWindow?.isOutsideTouchable = true
                popupWindow?.isFocusable = true
                popupWindow?.setBackgroundDrawable(ColorDrawable(0))
                popupWindow?.update()
            }
        }
    }

    fun showPopupWindowByXY(showView: View, showViewX: Float, margin: Int, showViewY: Int, topX: Float) {
        // For "ar" the indicator is pinned by its right margin: with screenWidth 1080, showViewX
        // 200, margin 30 and dip2Px(8) returning 24, rightMargin is 1080-200-90-24 = 766 and
        // leftMargin is 0. Otherwise leftMargin is showViewX plus dip2Px(2) and rightMargin is 0.
        val leftMargin = if (ToolUtil.getLanguage().contains("ar")) 0 else showViewX.toInt() + UIUtils.dip2Px(2)
        val rightMargin =
            if (ToolUtil.getLanguage().contains("ar")) (UIUtils.screenWidth - showViewX.toInt() - margin - margin - margin - UIUtils.dip2Px(8)) else 0
        moveIndexIv(leftMargin, rightMargin)
        popupWindow?.showAsDropDown(showView)
    }

    fun showPopupWindow(showView: View) {
        binding?.root?.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val measuredHeight = binding?.root?.measuredHeight ?: 0
        val measuredWidth = binding?.root?.measuredWidth ?: 0
        val height = binding?.root?.height ?: 0
        val width = binding?.root?.width ?: 0
        KLog.e("measuredHeight:::" + measuredHeight)
        KLog.e("measuredWidth:::" + measuredWidth)
        // Before the first layout, width and height are 0, so the measured size is used instead:
        // measuredWidth 300, measuredHeight 300 and dip2Px(32) returning 96 give x = -204 and y =
        // -396, which places the popup above and to the left of the anchor.
        if (binding?.root?.width == 0 || binding?.root?.height == 0) {
            if (measuredWidth != 0 && measuredHeight != 0) {
                popupWindow?.showAsDropDown(showView,
                    -(if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(1) else measuredWidth - UIUtils.dip2Px(32)),
                    -measuredHeight - UIUtils.dip2Px(32), Gravity.TOP)
            } else {
                // 如果布局为空
                popupWindow?.showAsDropDown(showView,
                    -(if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(1) else UIUtils.dip2Px(178)),
                    -UIUtils.dip2Px(122), Gravity.TOP)
            }
        } else {
            // Once laid out, the real width and height set the offsets; for "ar" x is always
            // -dip2Px(1).
            popupWindow?.showAsDropDown(
                showView, -(if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(1) else width - UIUtils.dip2Px(32)),
                -height - UIUtils.dip2Px(32), Gravity.TOP
            )
        }
    }

    private fun moveIndexIv(leftMargin: Int, rightMargin: Int) {
        binding?.ivPWFaqDetail?.visibility = View.VISIBLE
        // The casts assume both indicator images sit in a FrameLayout; the first image gets
        // margins dip2Px(8) smaller than the second.
        val ivPWFaqDetail = binding?.ivPWFaqDetail?.layoutParams as FrameLayout.LayoutParams
        ivPWFaqDetail.leftMargin = leftMargin - UIUtils.dip2Px(8)
        ivPWFaqDetail.rightMargin = rightMargin - UIUtils.dip2Px(8)
        binding?.ivPWFaqDetail?.layoutParams = ivPWFaqDetail
        val ivPWFaqDetailL = binding?.ivPWFaqDetailL?.layoutParams as FrameLayout.LayoutParams
        ivPWFaqDetailL.leftMargin = leftMargin
        ivPWFaqDetailL.rightMargin = rightMargin
        binding?.ivPWFaqDetailL?.layoutParams = ivPWFaqDetailL
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
