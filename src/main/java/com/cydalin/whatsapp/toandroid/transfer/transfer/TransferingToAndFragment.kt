/*
 * Shows the progress screen of a transfer: a progress bar, a percentage label and an intro text
 * whose FAQ icon opens a popup. initView caches the two progress views, and setProcess only
 * updates them once that has run. initData builds the tappable intro text. onPause hides any open
 * popup.
 */
package com.cydalin.whatsapp.toandroid.transfer.transfer

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.ProgressBar
import android.widget.TextView

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.FragmentTransferingToAndBinding
import com.cydalin.toandroid.R

import mt.cydalin.baselibrary.utils.UIUtils

class TransferingToAndFragment() : BaseFragment<FragmentTransferingToAndBinding>() {
    /**
     * Last value passed to setProcess. It is stored even before initView runs, but it only appears
     * on screen after a later call.
     */
    private var mProgress = 0
    private var mPbTransfer: ProgressBar? = null
    private var tvTransPro: TextView? = null
    /**
     * Created on the first tap of the FAQ icon, then reused for later taps.
     */
    private var popup:FAQPopupWindows?=null

    override fun initView() {
        mPbTransfer = binding.pbTransfer
        tvTransPro = binding.tvTransPro
        KLog.e("TransferPage.TransferingFragment")
    }


    override fun initData() {

        // Sets the background drawn behind a tapped link span to white.
        binding.tvTransferIntro!!.highlightColor = Color.WHITE
        val faqImgSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
        val faqText = UIUtils.getString(context, R.string.transfer_data_tip)
        binding.tvTransferIntro?.setText(FAQViewHelper.getFaqTxtSpan(faqText,
               faqImgSpan ) { view ->

            val location = IntArray(2)
            binding.tvTransferIntro!!.getLocationOnScreen(location)
            if (popup == null) {
                popup = FAQPopupWindows(requireContext(), UIUtils.getString(context, R.string.transfer_faq_title),
                    UIUtils.getString(context, R.string.transfer_faq_detail))
            }
            // Falls back to anchoring at the tapped view when there is no span or its showX is
            // negative.
            if (faqImgSpan==null||faqImgSpan.showX < 0||popup==null){
                popup?.showPopupWindow(view)
            }else {
                // Places the popup using the span's showX plus 16dp, a fixed 42dp value, the
                // text's screen y and the span's topX.
                popup?.showPopupWindowByXY(
                    view, UIUtils.dip2Px(16) + faqImgSpan.showX, UIUtils.dip2Px(42),
                    location[1], faqImgSpan.topX
                )
            }
            ClickTracker.trackViewOnClick(view)

        })
        // Clickable spans only receive taps when a LinkMovementMethod is set.
        binding.tvTransferIntro?.setMovementMethod(LinkMovementMethod.getInstance())

    }

    fun setProcess(pro: Int) {
        mProgress = pro
        if (mPbTransfer != null && tvTransPro != null) {
            // For example, 45 gives the label "45%" and sets the bar to 45.
            tvTransPro?.setText(String.format("%d", mProgress) + "%")
            mPbTransfer?.setProgress(mProgress)
        }
    }

    override fun onPause() {
        popup?.dismiss()
        super.onPause()
    }

}
