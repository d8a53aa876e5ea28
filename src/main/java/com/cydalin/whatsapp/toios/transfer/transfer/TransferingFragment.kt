/*
 * Shows an ongoing transfer: a progress bar with a percent label, an estimated-time line, and an
 * intro text whose FAQ icon opens a popup. On creation an IO coroutine estimates the time from the
 * view model's stored transfer size. It shows that estimate on the main thread, then calls
 * onTransferFinished there. showProcess and showTransferTime are public entry points fed from
 * outside. Both do nothing unless the companion isRunning flag is set and the view is attached,
 * visible and not being removed, so the cached view fields they use are only read while the view
 * exists.
 */
package com.cydalin.whatsapp.toios.transfer.transfer

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.connect.BaseConnectFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferTransferingBinding
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class TransferingFragment : BaseConnectFragment<FragmentA2iTransferTransferingBinding>() {

    companion object {
        private const val TAG = "TransferingFragment"
        const val CHECK_PROGRESS = 1002
        /**
         * Shared by all instances; set at the end of initData and cleared in onDestroyView.
         */
        private var isRunning = false
    }

    /**
     * Built on the first FAQ tap and reused afterwards; dismissed in onPause.
     */
    private var popup: FAQPopupWindows? = null
    private var mPbTransfer: ProgressBar? = null
    private var tvTransPro: TextView? = null
    private var tvTransferTime: TextView? = null
    private val transferMainViewModel: A2ITransferDataMainViewModel by activityViewModels()
    /**
     * Holds the last clamped value that showProcess put on screen.
     */
    var mProgress = 0

    override fun initView() {
        mPbTransfer = binding.pbTransfer
        tvTransPro = binding.tvTransPro

        KLog.e(TAG, "initView: income")

        val language = ToolUtil.getLanguage()
        // Language strings containing "ar" right-align the estimated-time text.
        if (language.contains("ar")) {
            binding.tvTransferTime.gravity =
                Gravity.RIGHT
        }

        launchOnIo {
            // An estimate is made only for a positive stored size; otherwise the time text is left
            // as laid out.
            if (transferMainViewModel.getTransStore() > 0) {
                val time = transferMainViewModel.getTransTimeByTransferSize(transferMainViewModel.getTransStore())

                withContext(Dispatchers.Main) {
                    showTransferTime(time.toString())
                }
            }


            // Runs after the estimate step whether or not a time was shown.
            withContext(Dispatchers.Main) {

                onTransferFinished()
            }
        }
    }

    override fun initData() {
        tvTransferTime = binding.tvTransferTime
        // White is the colour drawn behind the FAQ span while it is pressed.
        binding.tvTransferIntro.highlightColor = Color.WHITE

        // Can be null, which the click handler checks before using its coordinates.
        val drawableSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)

        binding
            .tvTransferIntro.text =
            FAQViewHelper.getFaqTxtSpan(
                UIUtils.getString(context, R.string.transfer_data_tip),
                drawableSpan
            ) {
            // Screen y of the intro text, passed to the popup with the span's offsets so it opens
            // next to the icon.
            val location = IntArray(2)
            binding.tvTransferIntro.getLocationOnScreen(location)
            if (null == popup) {
                popup = FAQPopupWindows(
                    requireContext(),
                    UIUtils.getString(
                        context,
                        R.string.transfer_faq_title
                    ),
                    UIUtils.getString(context, R.string.transfer_faq_detail)
                )
            }
            // Falls back to default placement when there is no span or its showX is negative,
            // meaning no icon position is known.
            if (drawableSpan == null || drawableSpan.showX < 0) {
                popup?.showPopupWindow(it!!)
            } else {
                popup?.showPopupWindowByXY(
                    it!!,
                    drawableSpan.showX + UIUtils.dip2Px(16),
                    UIUtils.dip2Px(42),
                    location[1],
                    drawableSpan.topX,
                )
            }
            ClickTracker.trackViewOnClick(it)
        }
        // Without this movement method the FAQ span would not receive taps.
        binding.tvTransferIntro.movementMethod = LinkMovementMethod.getInstance()
        isRunning = true
    }

    /**
     * The estimate step is over (shown or skipped); from here the parent feeds the progress.
     */
    private fun onTransferFinished() {
        KLog.d(TAG, "time estimate done, waiting for progress")
    }

    fun showProcess(p: Int) {
        if (!isRunning || isHidden || isDetached || isRemoving || view == null) {
            return
        }
        // Clamps the value so the bar never reads empty or full here: 0 shows 1, 45 stays 45, and
        // 120 shows 99. Negative values pass through unchanged.
        mProgress = when {
            p == 0 -> 1
            p >= 100 -> 99
            else -> p
        }

        KLog.e(TAG, "showProcess: $p")
        // The label and the bar update only once initView has cached the bar.
        if (mPbTransfer != null) {
            tvTransPro?.text = "$mProgress%"
            mPbTransfer?.progress = mProgress
            KLog.e(TAG, "handleMessage: PROGRESS_SHOW--tvTransPro--$mProgress")
        }
    }

    fun showTransferTime(timeStr: String) {
        if (!isRunning || isHidden || isDetached || isRemoving || view == null) {
            return
        }
        KLog.d("getTransTimeByTransferSize  $timeStr")
        if (tvTransferTime != null) {
            // An empty string hides the time row; any other text shows it.
            if (!TextUtils.isEmpty(timeStr)) {
                tvTransferTime?.visibility = View.VISIBLE
                tvTransferTime?.text = timeStr
            } else tvTransferTime?.visibility = View.GONE
        }
    }

    override fun onPause() {
        // Closes an open FAQ popup so it does not stay over the paused screen.
        popup?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        // Clearing isRunning makes later outside calls to showProcess and showTransferTime return
        // early.
        tvTransferTime = null
        isRunning = false
        super.onDestroyView()
    }
}
