/*
 * Shows a small popup holding one line of text, placed above and to the left of an anchor view.
 * The PopupWindow and its inflated content are created on the first call and then reused, and only
 * the text changes on later calls. The offset uses the content's laid-out size if it has one,
 * otherwise its measured size, otherwise fixed dp values.
 */
package com.cydalin.wutsapper.billing

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cydalin.billing.R
import com.cydalin.logger.KLog
import mt.cydalin.baselibrary.utils.UIUtils

class AddPriceIntroPopupWindows {

    private var popupWindow: PopupWindow? = null
    private lateinit var contentView: View

    /**
     * Resolves the string resource through the anchor's context, then uses the String overload.
     */
    fun showPopupWindow(showView: View, strId: Int) {
        var str = showView.context.getString(strId)
        showPopupWindow(showView, str)
    }

    fun showPopupWindow(showView: View, str: String) {

        // contentView is lateinit and is assigned only in this branch, so the text update below
        // depends on this branch having run once.
        if (popupWindow == null) {
            contentView =
                LayoutInflater.from(showView.context).inflate(R.layout.popup_window_menu_add_price_intro, null)
            popupWindow = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setOnDismissListener {

                }
            }

            // Outside touch, focus and a non-null background together let a tap outside the popup
            // dismiss it.
            popupWindow?.isOutsideTouchable = true //外部可点击
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }

        contentView.findViewById<TextView>(R.id.tvAddPriceIntro).setText(str)


        // Measuring with 0 specs (UNSPECIFIED) gives the wrap-content size before the popup has
        // ever been laid out.
        contentView.measure(0, 0)
        val measuredHeight = contentView.measuredHeight
        val measuredWidth = contentView.measuredWidth

        KLog.e("measuredHeight:::${measuredHeight}")
        KLog.e("measuredWidth:::${measuredWidth}")


        //传入要弹出的View的宽高
        if (contentView.width != 0 && contentView.height != 0) {

            popupWindow?.showAsDropDown(
                showView,
                -contentView.width + UIUtils.dip2Px(28),
                -contentView.height - UIUtils.dip2Px(22),//这里可以自己控制y的偏差
                Gravity.TOP
            )
        } else {

            // Same placement using the measured size. If that size is also zero, the fixed 172dp
            // and 110dp offsets are used.
            if (measuredWidth != 0 && measuredHeight != 0) {
                popupWindow?.showAsDropDown(
                    showView,
                    -measuredWidth + UIUtils.dip2Px(28),
                    -measuredHeight - UIUtils.dip2Px(22),//这里可以自己控制y的偏差
                    Gravity.TOP
                )
            } else {
                //fallback offsets when the size is unknown
                popupWindow?.showAsDropDown(
                    showView,
                    -UIUtils.dip2Px(172),
                    -UIUtils.dip2Px(110),
                    Gravity.TOP
                )
            }


        }


    }


}
