/*
 * Shows the final screen of a WhatsApp Android-to-iOS transfer: it records the transfer as
 * finished, deletes transfer working directories in the background and sets up the done, rating
 * and feedback UI. initData saves two status flags on an IO coroutine and, on a global IO scope,
 * deletes the path held in tmpPath plus two cache subdirectories, or only logs when tmpPath is
 * empty. initView fills tmpPath, alternates the main page title and schedules the rating UI three
 * seconds later. The done button cancels that pending call, shows the rating UI itself and
 * navigates back from its callback.
 */
package com.cydalin.whatsapp.toios.transfer

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnScopeIo
import com.cydalin.arch.router.Navigator
import com.cydalin.logger.KLog
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.backup.A2IMoreBackupFragment
import com.cydalin.whatsapp.toios.connect.A2IConnectViewModel
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDoneBinding
import com.cydalin.whatsapp.toios.utils.TransferManager
import kotlinx.coroutines.GlobalScope
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDoneFragment : BaseFragment<FragmentA2iTransferDoneBinding>() {
    private val viewModel by activityViewModels<A2iViewModel>()
    private val connectViewModel by activityViewModels<A2IConnectViewModel>()
    private val transferMainViewModel by activityViewModels<A2ITransferDataMainViewModel>()

    /**
     * Starts empty and is filled in initView from the local transfer data directory; the cleanup
     * coroutine reads whatever value it holds when that coroutine runs.
     */
    private var tmpPath: String? = ""

    companion object {
        private const val TAG = "A2ITransferDoneFragment"
        /**
         * Set to true each time this view is built and never reset in this class.
         */
        var isFromFinish:Boolean = false
        /**
         * Counts view builds across instances; its parity picks the title, e.g. 0 gives "##", then
         * 1 gives "###".
         */
        var transferTime = 0
    }

    /**
     *
     * 初始化数据
     *
     */
    override fun initData() {
        launchOnIo {
            // Marks the transfer as finished and turns off the iOS data merge flag, both off the
            // main thread.
            connectViewModel.saveTransStatus(true)
            connectViewModel.saveNeedMergeIosData(false)
        }
        // Runs on GlobalScope rather than the fragment's scope, so the deletions are not tied to
        // this fragment's lifecycle.
        GlobalScope.launchOnScopeIo {
            if (!TextUtils.isEmpty(tmpPath) && !(tmpPath!!.endsWith("tmp") || tmpPath!!.endsWith("tmp/"))) {
                TransferManager.deleteDirInBackGround(tmpPath, TAG)
                TransferManager.deleteDirInBackGround(
                    transferMainViewModel.getAppCacheDataPath() + "/wss_app/",
                    TAG
                )
                TransferManager.deleteDirInBackGround(transferMainViewModel.getAppCacheDataPath() + "iosback_merge/", TAG)
            } else {
                KLog.e("TransferDoneActivity", "initView:tmpPath-- " + tmpPath)
            }
        }
    }

    override fun initView() {
        isFromFinish = true
        viewModel.changeMainPageTitle(if (transferTime %2 == 0) "##" else "###")
        transferTime ++
        tmpPath = transferMainViewModel.localTransferDataDirPath
        KLog.d(TAG, "initView:  tmpPath-- $tmpPath")
        binding.tvDoneTitle.text = UIUtils.getString(context, R.string.wuts_transfer_done_iphone_lead_tips)

        refreshText()

        // The delayed post may fire after the user has left, so the rating UI is shown only while
        // the fragment is still resumed and attached.
        val r =  Runnable {
            if (isResumed && isAdded && !isDetached) {
                WaUIProvider.getProvider()?.showRateUI(requireActivity(), bundleOf("SHOW_SUCCESS" to true))
            }
        }

        binding.btnTransDone.setOnClickListener {
            // Cancelling the pending three-second post keeps the rating UI from appearing twice.
            binding.root.removeCallbacks(r)

            // Navigation waits for the rating UI callback, then goes back to the more-backup page
            // if it is running, otherwise to the main fragment.
            WaUIProvider.getProvider()?.showRateUI(requireActivity(), bundleOf("SHOW_SUCCESS" to true)) { _, _ ->
                if (A2IMoreBackupFragment.isMoreBackupPageRunning) {
                    with(Navigator) {
                        this@A2ITransferDoneFragment.Back(A2IMoreBackupFragment::class.java.name, 1, false)
                    }
                } else {
                    with(Navigator) {
                        this@A2ITransferDoneFragment.Back(A2IMainFragment::class.java.name, 1, false)
                    }
                }
            }
        }

        // 提前显示按钮！！！
        if (binding?.btnTransDone != null) {
            binding.btnTransDone?.isVisible = true
        } else {
            // Fallback that looks up the same button by id on the root view.
            requireView().findViewById<View>(R.id.btn_trans_done)?.isVisible = true
        }

        // 评分界面后置，3秒后出现
        binding.root.postDelayed(r, 3000)
    }

    private fun refreshText() {
        val feedback1 = UIUtils.getString(context, R.string.transfer_done_feedback1)
        val space = " "
        var text = feedback1 + space
        val feedback2 = getString(R.string.transfer_done_feedback2)
        // Text is feedback1, one space, then feedback2; if feedback1 has 10 characters, start is
        // 11 and reqStart is 11 plus the length of feedback2.
        val wordtoSpan: Spannable = SpannableString(text + feedback2)
        try {
            val start = text.length

            val reqStart = start + feedback2.length
            wordtoSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),
                0,
                start,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Colours only the feedback2 part, from start up to reqStart.
            wordtoSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_338DFC)),
                start,
                reqStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The whole TextView opens the feedback UI, not just the coloured part.
            binding.tvFeedback1.setOnClickListener {
                WaUIProvider.getProvider()?.showFeedbackUI(requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("e:$e")
        }
        // Set outside the try, so the text is still shown if the span setup throws.
        binding.tvFeedback1.text = wordtoSpan
        binding.tvFeedback1.movementMethod = LinkMovementMethod.getInstance()
    }
}
