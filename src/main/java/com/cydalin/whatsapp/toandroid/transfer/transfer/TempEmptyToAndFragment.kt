/*
 * Shows the screen for when no iOS temporary data is available, with a title, a retry button and a
 * feedback line. Retry moves the shared transfer step to the Failed page. The feedback line opens
 * the feedback UI when a provider exists. Both taps are reported to the click tracker. The
 * feedback line's text is a spannable built from two string resources.
 */
package com.cydalin.whatsapp.toandroid.transfer.transfer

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
import com.cydalin.res.databinding.FragmentToAndIostempEmptyBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.transfer.I2ATransferDataMainFragment
import com.cydalin.whatsapp.toandroid.transfer.I2ATransferDataMainViewModel
import mt.cydalin.baselibrary.utils.UIUtils

class TempEmptyToAndFragment : BaseFragment<FragmentToAndIostempEmptyBinding>() {
    /**
     * Scoped to the activity, so the step change made here goes to the view model shared by that
     * activity's fragments.
     */
    private val transferViewModel: I2ATransferDataMainViewModel by activityViewModels()

    override fun initData() {
    }

    override fun initView() {
        binding.tvFailTitle.text = UIUtils.getString(requireContext(), R.string.no_ios_tmp)
        binding.btnRetry.setOnClickListener { view ->
            transferViewModel.changeTransferStepPage(I2ATransferDataMainFragment.TransferPage.Failed)
            ClickTracker.trackViewOnClick(view)
        }
        binding.tvFeedback1Fail.setOnClickListener { view ->
            val provider = WaUIProvider.getProvider()
            // With no provider, the tap is only tracked and nothing is shown.
            if (provider != null) {
                provider.showFeedbackUI(requireActivity())
            }
            ClickTracker.trackViewOnClick(view)
        }
        refreshText()
    }

    private fun refreshText() {
        // A trailing space separates the tips text from the feedback text, and str.length marks
        // where the feedback part starts; for example, a 10-character tip plus the space gives
        // offset 11.
        val str = UIUtils.getString(requireContext(), R.string.copy_failed_tips) + " "
        val last = UIUtils.getString(requireContext(), R.string.transfer_done_feedback2)
        val spannableStr2 = SpannableString(str + last)

        // A failure while setting spans is logged and swallowed, so the plain text is still
        // assigned below.
        try {
            spannableStr2.setSpan(ForegroundColorSpan(Color.parseColor("#CC2F3136")), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colors the feedback part, from the end of str to the end of the combined text.
            spannableStr2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_338DFC)), str.length, str.length + last.length, 33)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("e:$e")
        }

        binding.tvFeedback1Fail.text = spannableStr2
        binding.tvFeedback1Fail.movementMethod = LinkMovementMethod.getInstance()
    }
}
