/*
 * Builds a dropdown menu of four time-range rows on the first showPopupWindow call, then reuses
 * that same PopupWindow on later calls and anchors it under the given view each time. Picking a
 * row dismisses the menu, moves the check mark to that row, and reports an index from 0 to 3 to
 * the constructor's listener. refreshView sets the same marks from outside, but binding is only
 * assigned during the first show, so refreshView does nothing before then.
 */
package com.cydalin.whatsapp.toios.otherview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.PopupWindowMenuSelectTransDataBinding
import com.cydalin.whatsapp.toios.R

class SelectTransDataPopupWindows(private val onTimeMenuClickListener: OnTimeMenuClickListener) {
    /**
     * Assigned only inside the first showPopupWindow call; it is lateinit, so refreshView checks
     * isInitialized before touching it.
     */
    private lateinit var binding: PopupWindowMenuSelectTransDataBinding
    private var popupWindow: PopupWindow? = null

    fun showPopupWindow(showView: View) {
        // Inflation and listener wiring happen only once, so later calls just show the existing
        // window and the check marks keep the last selection.
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(showView.context)
            val viewMenu = inflater.inflate(R.layout.popup_window_menu_select_trans_data, null)
            binding = PopupWindowMenuSelectTransDataBinding.bind(viewMenu)
            popupWindow = PopupWindow(viewMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {

            })
            // Outside touches together with focus let a tap outside or the back key close the
            // popup; the transparent background keeps the window's own drawable from showing.
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Each row handler does the same steps in the same order: dismiss, show only its own
            // mark, report its index. Index 0 pairs with viewSelectAll here and with tag 0 in
            // refreshView.
            binding.viewSelectAll.setOnClickListener {
                KLog.d("SelectTransDataTime", "popupWindow select item=viewSelectAll")
                popupWindow?.dismiss()
                binding.ivSelectAllChoose.visibility = View.VISIBLE
                binding.ivSelect3Year.visibility = View.INVISIBLE
                binding.ivSelect1Year.visibility = View.INVISIBLE
                binding.ivSelect3Month.visibility = View.INVISIBLE
                onTimeMenuClickListener.chooseTime(0)
                ClickTracker.trackViewOnClick(it)
            }
            binding.viewSelect3Year.setOnClickListener {
                KLog.d("SelectTransDataTime", "popupWindow select item=viewSelect3Year")
                popupWindow?.dismiss()
                binding.ivSelectAllChoose.visibility = View.INVISIBLE
                binding.ivSelect3Year.visibility = View.VISIBLE
                binding.ivSelect1Year.visibility = View.INVISIBLE
                binding.ivSelect3Month.visibility = View.INVISIBLE
                onTimeMenuClickListener.chooseTime(1)
                ClickTracker.trackViewOnClick(it)
            }
            binding.viewSelect1Year.setOnClickListener {
                KLog.d("SelectTransDataTime", "popupWindow select item=viewSelect1Year")
                popupWindow?.dismiss()
                binding.ivSelectAllChoose.visibility = View.INVISIBLE
                binding.ivSelect3Year.visibility = View.INVISIBLE
                binding.ivSelect1Year.visibility = View.VISIBLE
                binding.ivSelect3Month.visibility = View.INVISIBLE
                onTimeMenuClickListener.chooseTime(2)
                ClickTracker.trackViewOnClick(it)
            }
            binding.viewSelect3Month.setOnClickListener {
                KLog.d("SelectTransDataTime", "popupWindow select item=viewSelect3Month")
                popupWindow?.dismiss()
                binding.ivSelectAllChoose.visibility = View.INVISIBLE
                binding.ivSelect3Year.visibility = View.INVISIBLE
                binding.ivSelect1Year.visibility = View.INVISIBLE
                binding.ivSelect3Month.visibility = View.VISIBLE
                onTimeMenuClickListener.chooseTime(3)
                ClickTracker.trackViewOnClick(it)
            }
            // Fires on every dismissal, whether from a row click, an outside touch or the back
            // key, so a row click reaches the listener through both chooseTime and onDismiss.
            popupWindow?.setOnDismissListener{
                onTimeMenuClickListener.onDismiss()
            }
        }
        popupWindow?.showAsDropDown(showView)
    }

    /**
     * Sets the marks without calling the listener. Tag 2 shows only ivSelect1Year, and a tag
     * outside 0 to 3 hides all four.
     */
    fun refreshView(tag: Int) {
        // Nothing to refresh before the popup has been shown once
        if (::binding.isInitialized.not()) {
            return
        }
        binding.ivSelectAllChoose.visibility = if (tag == 0) View.VISIBLE else View.INVISIBLE
        binding.ivSelect3Year.visibility = if (tag == 1) View.VISIBLE else View.INVISIBLE
        binding.ivSelect1Year.visibility = if (tag == 2) View.VISIBLE else View.INVISIBLE
        binding.ivSelect3Month.visibility = if (tag == 3) View.VISIBLE else View.INVISIBLE
    }

    interface OnTimeMenuClickListener {
        fun chooseTime(timeTag: Int)
        fun onDismiss()
    }
}
