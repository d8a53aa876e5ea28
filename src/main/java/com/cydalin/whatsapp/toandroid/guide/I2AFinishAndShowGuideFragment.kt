/*
 * Shows the final restore guide after a transfer. It fills two parallel sets of step views with
 * the same instructions, including the phone code and number from the activity-scoped phone view
 * model, and shows the extra panels only when isCrypt15 is set. initView builds the static text,
 * toggles and navigation once. onResume calls refreshInstallBtn each time the page returns, so the
 * step images and install button follow whether the target package is installed. Clicks report
 * events through I2ATransferEventAction, and a rating prompt is posted three seconds after the
 * view is built.
 */
package com.cydalin.whatsapp.toandroid.guide

import android.text.Html
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.menu
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndRestoreGuideBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.login.I2APhoneNumberViewModel
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.ws.wutsandroid.widget.PageType
import mt.cydalin.baselibrary.utils.UIUtils

class I2AFinishAndShowGuideFragment : BaseFragment<ActivityToAndRestoreGuideBinding>() {

    /**
     * Set from the arguments at the start of initView, then read by the coroutine launched there
     * to show or hide both extra guide panels.
     */
    private var isCrypt15: Boolean = false
    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance and the
     * values it holds.
     */
    private val phoneViewModel by activityViewModels<I2APhoneNumberViewModel>()

    companion object {
        private const val TAG = "I2AFinishAndShowGuideFragment"
    }


    override fun initView() {
        // Bundle.getBoolean returns false when the key is absent, so the true fallback applies
        // only when the fragment has no arguments bundle at all.
        isCrypt15 = arguments?.getBoolean("isTransCrypt15") ?: true
        binding.viewStep.crypt15ModeStep(isCrypt15)
        KLog.e(TAG, "into guide ")
        binding.toolbar.run {
            initToolBar(0)
            // The user-center menu item is added only when a provider exists and asks for it; the
            // click looks the provider up again rather than reusing this one.
            WaUIProvider.provider?.takeIf { it.needShowUserCenterUI() }?.run {
                menu(R.mipmap.icon_menu_user_center) {
                    WaUIProvider.provider?.showUserCenterUI(this@I2AFinishAndShowGuideFragment.requireActivity())
                }
            }
            binding.toAndroidDoneTitle.text = UIUtils.getString(requireContext(), com.cydalin.toandroid.R.string.to_android_done_title)
            binding.btnInstall.text = UIUtils.getString(requireContext(), R.string.install_whatsapp)
            binding.viewStep.changePage(PageType.Restore)
            binding.viewStep.done()
            // With the navigation icon removed, this listener only logs; leaving the page goes
            // through the back callback below.
            setNavigationIcon(null)
            setNavigationOnClickListener {
                KLog.d(TAG, "click")
            }
            // Bound to viewLifecycleOwner, so the callback is dropped with the view and not
            // stacked when the view is recreated; while active it replaces default back handling
            // with Navigator.Back(null, 1).
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
                with(Navigator) { this@I2AFinishAndShowGuideFragment.Back(null, 1) }
            }
        }


        binding.toAndroidDoneTitle.setText(UIUtils.getString(requireContext(), R.string.to_android_done_title))

        binding.tvResultTip.setText(UIUtils.getString(requireContext(), R.string.guide_whutstips))
        binding.tvCrypt14FileRemind.setText(UIUtils.getString(requireContext(), R.string.a2a_restore_guide_login_remind_title))

        // These texts cover the not-installed case; refreshInstallBtn overwrites both only when
        // the package is found.
        binding.tvToAndroidDoneStep1.setText(UIUtils.getString(requireContext(), R.string.guide_install_tips))
        binding.tvToAndroidDoneStep21.setText(UIUtils.getString(requireContext(), R.string.guide_install_tips))

        binding.tvToAndroidDoneStep3.setText(UIUtils.getString(requireContext(), R.string.a2a_restore_guide_step3))
        binding.tvToAndroidDoneStep23.setText(UIUtils.getString(requireContext(), R.string.a2a_restore_guide_step32))

        // The view model reads and the view updates run in the same main-thread coroutine. The
        // install string takes one argument: code 1 and number 5550100 give "+1 5550100".
        launchOnMain {
            val code = phoneViewModel.getPhoneCode()
            val guideTwo = UIUtils.getString(requireContext(), R.string.guide_install_two)
            val phoneNumber = phoneViewModel.getPhoneNumber()
             // One Spanned is shared by both step-2 views, so the two layouts show the same text;
             // the single-argument Html.fromHtml uses legacy mode, unlike the HtmlCompat calls
             // below.
             Html.fromHtml(String.format(guideTwo, "+$code $phoneNumber")).also {
                 binding.tvToAndroidDoneStep2.text = it
                 binding.tvToAndroidDoneStep22.text = it
             }
             // Both extra panels follow isCrypt15; their text is filled even while hidden.
             binding.viewRestoreGuideCrypt15.isVisible = isCrypt15

             HtmlCompat.fromHtml(UIUtils.getString(requireContext(),R.string.guide_install_crypt15), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING).also {
                 binding.tvToAndroidDoneStep5.text = it
             }
            binding.viewRestoreGuideCrypt152.isVisible = isCrypt15

            HtmlCompat.fromHtml(UIUtils.getString(requireContext(),R.string.guide_install_crypt15), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING).also {
                binding.tvToAndroidDoneStep25.text = it
            }
        }
        binding.tvResultTip.text = UIUtils.getString(requireContext(), R.string.guide_whutstips)

        binding.btnTrialDone.isVisible = false
        binding.btnTransDone.isVisible = false
        binding.tvVideo.setOnClickListener {
            with(Navigator) {
                this@I2AFinishAndShowGuideFragment.Goto(
                    WebFragment(),
                    bundleOf(
                        "title" to getString(com.cydalin.toandroid.R.string.video_title),
                        "url" to "https://media.example/app/transfer-guide.mp4"
                    )
                )
            }
        }
        // data_string_format receives two strings, the restore tip and the feedback text, before
        // HTML parsing; a third placeholder in the format would throw
        // MissingFormatArgumentException.
        binding.tvFeedback1.text= HtmlCompat.fromHtml(String.format(UIUtils.getString(requireContext(), R.string.data_string_format), UIUtils.getString(requireContext(), R.string.restore_tips), UIUtils.getString(requireContext(), R.string.transfer_done_feedback2)), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        binding.tvFeedback1.setOnClickListener {
            // Any exception from the feedback UI is logged instead of crashing the click.
            try {
                WaUIProvider.provider?.showFeedbackUI(requireActivity())
            } catch (e: Exception) {
                KLog.e(TAG, "initView: ${e.localizedMessage}")
            }
        }

        // Both situation sections start collapsed; each icon's isSelected flag is the only record
        // of whether its section is open, and the prompt's visibility mirrors it.
        binding.ivGoogleDriveBackup.isSelected = false
        binding.viewGoogleDriveBackupPrompt.isVisible = false
        binding.ivRestoreScreenPrompt.isSelected = false
        binding.viewRestoreScreenPrompt.isVisible = false
        // Each click flips the flag, e.g. false becomes true and the prompt shows; the click event
        // fires before the flip and the view event after it, on both opening and closing.
        binding.viewGoogleDriveBackup.setOnClickListener {
            I2ATransferEventAction.i2aRestoreGuidePageClickSituation1Event()
            val isSelected = binding.ivGoogleDriveBackup.isSelected
            binding.ivGoogleDriveBackup.isSelected = !isSelected
            binding.viewGoogleDriveBackupPrompt.isVisible = !isSelected
            I2ATransferEventAction.i2ARestoreGuidePageSituation1ViewEvent()
        }
        // Same toggle pattern as the Google Drive section, reporting the situation-2 events.
        binding.viewRestoreScreen.setOnClickListener {
            I2ATransferEventAction.i2ARestoreGuidePageClickSituation2Event()
            val isSelected = binding.ivRestoreScreenPrompt.isSelected
            binding.ivRestoreScreenPrompt.isSelected = !isSelected
            binding.viewRestoreScreenPrompt.isVisible = !isSelected
            I2ATransferEventAction.i2ARestoreGuidePageSituation2ViewEvent()
        }
        binding.root.postDelayed(Runnable { // 页面仍在前台时拉起评分弹窗
            // After the 3000 ms delay the fragment may be paused or removed, and requireActivity
            // throws once it is detached, so the prompt is skipped unless the page is still
            // resumed and added.
            if (!isResumed || !isAdded || isDetached) return@Runnable
            WaUIProvider.provider?.showRateUI(requireActivity(), bundleOf("SHOW_SUCCESS" to true))
        }, 3000)
    }

    override fun initData() {
    }

    /**
     * Refreshing on every resume means that if the package gets installed while the page is in the
     * background, the images and button text switch when the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshInstallBtn()
    }

    /**
     * Picks images from installed × isTransWB: installed WB uses wb_step1_1, not-installed WB uses
     * wb_step1, and non-WB uses step2_1 or step2. The step-2 image depends only on isTransWB. The
     * button text changes, but the click always opens the app detail for the same package.
     */
    private fun refreshInstallBtn() {
        launchOnMain {
            val packageName = phoneViewModel.getTransAppPackageName()
            val installedAppWa = FileUtils.checkAppInstalled(requireContext(), packageName)
            if (installedAppWa) {
                binding.tvToAndroidDoneStep1.text = HtmlCompat.fromHtml(UIUtils.getString(requireContext(), R.string.guide_install_tips1_1), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
                binding.tvToAndroidDoneStep21.text = HtmlCompat.fromHtml(UIUtils.getString(requireContext(), R.string.guide_install_tips1_1), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
                if (phoneViewModel.isTransWB()) {
                    binding.ivImgToAndroidDoneStep1.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step1_1)
                    binding.ivImgToAndroidDoneStep21.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step1_1)
                    binding.ivImgToAndroidDoneStep2.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step2)
                    binding.ivImgToAndroidDoneStep22.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step2)
                } else {
                    binding.ivImgToAndroidDoneStep1.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step2_1)
                    binding.ivImgToAndroidDoneStep21.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step2_1)
                    binding.ivImgToAndroidDoneStep2.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step3)
                    binding.ivImgToAndroidDoneStep22.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step3)
                }
                binding.btnInstall.text = UIUtils.getString(requireContext(), R.string.open_whatsapp)
            } else {
                if (phoneViewModel.isTransWB()) {
                    binding.ivImgToAndroidDoneStep1.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step1)
                    binding.ivImgToAndroidDoneStep21.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step1)
                    binding.ivImgToAndroidDoneStep2.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step2)
                    binding.ivImgToAndroidDoneStep22.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_wb_step2)
                } else {
                    binding.ivImgToAndroidDoneStep1.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step2)
                    binding.ivImgToAndroidDoneStep21.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step2)
                    binding.ivImgToAndroidDoneStep2.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step3)
                    binding.ivImgToAndroidDoneStep22.setImageResource(com.cydalin.toandroid.R.mipmap.img_to_android_done_step3)
                }
                binding.btnInstall.text = UIUtils.getString(requireContext(), R.string.install_whatsapp)
            }
            // Logs a page view on every resume, not only the first.
            I2ATransferEventAction.i2aRestoreGuidePageViewEvent(installedAppWa)
            // The listener is replaced on each refresh, so the captured installedAppWa matches the
            // latest check.
            binding.btnInstall.setOnClickListener {
                I2ATransferEventAction.i2ARestoreGuidePageClickOpenwaEvent(installedAppWa)
                ToolUtil.launchAppDetail(activity, packageName)
            }
        }
    }

}
