/*
 * Shows the transfer-failure screen. It reads a temp path from the arguments and asks the
 * activity-scoped view model to delete it. It wires a retry button, which reports the Failed page
 * to that view model, and a feedback link that opens the feedback UI. The failure message lives in
 * a companion field, so setFailMsg can run before or after the view exists. initView, initData and
 * onResume each re-apply that message, while the companion isRunning flag limits direct updates to
 * a live, visible view.
 */
package com.cydalin.whatsapp.toios.transfer.transfer

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.logger.KLog
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.connect.BaseConnectFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferFailBinding
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainFragment
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import mt.cydalin.baselibrary.utils.UIUtils

class TransferFailFragment : BaseConnectFragment<FragmentA2iTransferFailBinding>() {
    /**
     * Filled from the "TMP_PATH" argument in initView; it stays null when the fragment was built
     * without getInstance.
     */
    private var tmpPath: String? = null
    /**
     * Scoped to the activity, so every fragment of that activity using this type gets the same
     * view model instance.
     */
    private val transferMainViewModel: A2ITransferDataMainViewModel by activityViewModels()

    companion object {
        // Stores tmpPath under the same "TMP_PATH" key that initView reads back.
        fun getInstance(tmpPath: String): TransferFailFragment {
            return TransferFailFragment().apply {
                this.arguments = Bundle().apply {
                    putString("TMP_PATH", tmpPath)
                }
            }
        }

        // Kept in the companion, so it outlives any one instance: the last message set is the one
        // shown by whichever instance next builds or resumes its view.
        private var failMsg: String? = null

        // Shared by all instances; true from initView or onResume until onPause or onDestroyView.
        private var isRunning = false
    }

    private var tvFailMsg: TextView? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        isRunning = true
        val dm = resources.displayMetrics
        // Screen height in dp: 1100 px at density 2.0 gives 550, which shrinks the image, while
        // 1280 px gives 640 and keeps the layout size.
        var h = dm.heightPixels / dm.density

        // Shrink the fail image on short screens
        if (h < 600) {
            val params = binding.ivFail.layoutParams as LinearLayout.LayoutParams
            params.weight = UIUtils.dip2Px(192).toFloat()
            params.height = UIUtils.dip2Px(192)
            binding.ivFail.layoutParams = params
        }

        tmpPath = arguments?.getString("TMP_PATH")
        // An empty string is passed when no path argument exists.
        transferMainViewModel.deleteOldFile(tmpPath ?: "")
        binding.btnTryFail.setOnClickListener {

            KLog.e("TransferFailFragment", "Click_Retry")
            transferMainViewModel.changeTransferStepPage(A2ITransferDataMainFragment.TransferPage.Failed)
            ClickTracker.trackViewOnClick(it)
        }
        binding.tvFeedback1Fail.setOnClickListener {

            KLog.e("TransferFailFragment", "Click_Retry")
            WaUIProvider.getProvider()?.showFeedbackUI(requireActivity())
            ClickTracker.trackViewOnClick(it)
        }
        refreshText()
        // Shows a message stored before this view was created.
        failMsg?.let { binding.tvFailMsg.text = it }
    }

    private fun refreshText() {
        val feedBack1 = UIUtils.getString(context, R.string.transfer_done_feedback1) + " "
        val feedBack2 = getString(R.string.transfer_done_feedback2)
        val spannableString = SpannableString(
            feedBack1 + feedBack2
        )

        try {

            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),
                0,
                feedBack1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Because a space was appended to feedBack1, this range covers exactly the feedBack2
            // text, coloured with R.color.color_338DFC.
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_338DFC
                    )
                ),
                feedBack1.length,
                feedBack1.length + feedBack2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            KLog.e("e:$e")
        }
        binding.tvFeedback1Fail.text = spannableString
        // LinkMovementMethod routes touches on the text to its spans; the tap itself is handled by
        // the click listener set in initView.
        binding.tvFeedback1Fail.movementMethod = LinkMovementMethod.getInstance()


    }

    override fun initData() {
        // Cached so setFailMsg and onResume can reach the text view without the binding.
        tvFailMsg = binding.tvFailMsg
        failMsg?.let { binding.tvFailMsg.text = it }
    }

    /**
     * Always records msg; the view is touched only when the fragment is running, visible, attached
     * and has a view. Only this path replaces an empty message with transfer_fail_title; the
     * re-apply paths show the stored string as is.
     */
    fun setFailMsg(msg: String) {
        failMsg = msg
        if (!isRunning || isHidden || isDetached || isRemoving || view == null) {
            return
        }
        KLog.d("transfer fail:$msg")
        if (isRunning) {
            tvFailMsg?.text =
                if (TextUtils.isEmpty(msg)) UIUtils.getString(context, R.string.transfer_fail_title) else msg
        }
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        // Shows any message that arrived while paused, when setFailMsg returned early.
        failMsg?.let { tvFailMsg?.text = it }
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropping the reference keeps setFailMsg and onResume away from a destroyed view's text
        // view.
        tvFailMsg = null
        isRunning = false
        super.onDestroyView()
    }
}
