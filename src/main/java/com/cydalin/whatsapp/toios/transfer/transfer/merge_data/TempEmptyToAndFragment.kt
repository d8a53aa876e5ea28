/*
 * Fills a failure screen for the transfer flow. initView sets the title and wires two taps: the
 * retry button moves the shared transfer view model to the Failed page, and the feedback text
 * opens the feedback UI. Both taps are reported to ClickTracker. initData then builds the feedback
 * line from a tip text plus a feedback phrase, and colours the phrase.
 */
package com.cydalin.whatsapp.toios.transfer.transfer.merge_data

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ToIosFragmentIostempEmptyBinding
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainFragment
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import mt.cydalin.baselibrary.utils.UIUtils

class TempEmptyToAndFragment : BaseFragment<ToIosFragmentIostempEmptyBinding>(){

    /**
     * Scoped to the activity, so the page change reaches every fragment of that activity sharing
     * this view model rather than a fragment-local copy.
     */
    private val transferMainViewModel : A2ITransferDataMainViewModel by activityViewModels()

    override fun initView() {
        binding.tvFailTitle.text = UIUtils.getString(context, R.string.no_ios_tmp)

        binding.btnRetry.setOnClickListener {
            transferMainViewModel.changeTransferStepPage(A2ITransferDataMainFragment.TransferPage.Failed)
            ClickTracker.trackViewOnClick(it)
        }

        binding.tvFeedback1Fail.setOnClickListener {

        // provider is nullable; when none is set, the tap only records the click.
        WaUIProvider.provider?.showFeedbackUI(requireActivity())


        //埋点统计部分


        ClickTracker.trackViewOnClick(it)
        }

    }

    override fun initData() {

        // The trailing space separates the tip from the phrase, so html.length is where the phrase
        // starts; e.g. a 20-character tip gives 21, and the phrase spans 21 to 21 plus its length.
        val html = UIUtils.getString(context, R.string.copy_failed_tips) + " "
        val feedback2 = getString(R.string.transfer_done_feedback2)

        val style = SpannableString(html + feedback2)
        // A failed colour parse or resource lookup is only logged, and the text is still shown
        // without colour.
        try {
            style.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),0, html.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_338DFC
                    )
                ),html.length, html.length + feedback2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("e:" + e)
        }
        binding.tvFeedback1Fail.text = style
        // The movement method lets clickable spans inside the text take taps, apart from the click
        // listener set on the whole view.
        binding.tvFeedback1Fail.movementMethod = LinkMovementMethod.getInstance()
    }

}
