/*
 * Drives the screen where backup data is parsed and converted while moving WhatsApp data from iOS
 * to Android, keeping the screen awake throughout. initView wires the toolbar, back handling, the
 * FAQ popup, feedback link and retry button, then creates mHandler last. parseErrorType is the
 * shared state that decides what happens on leaving: NONE asks for confirmation, and any other
 * value leaves at once. Retry turns parseErrorType into an ordered series of mHandler messages,
 * and for Parse it also starts an IO retry.
 */
package com.cydalin.whatsapp.toandroid.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.menu
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.other_view.Android12InstallAppDialog
import com.ws.wutsandroid.widget.PageType
import mt.cydalin.baselibrary.utils.UIUtils

// Excerpt: this file is part 1 of a long class, the fragment for the parse and create
// data step of the iOS-to-Android flow. It shows the fields, the status and navigation
// bar insets, and the view setup in onCreate and initView.
// Members used here and declared in other parts:
//   private fun resetProgressView()
//   class MyHandler : Handler
class I2AParseAndCreate15DataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    /**
     * Message codes for mHandler; retry sends them in pairs, with the step message first and
     * PROGRESS_SHOW second.
     */
    companion object {
        private const val TAG = "I2AParseAndCreateData"
        private const val IOS_TO_ANDROID = "ios_to_android"
        const val MSG_KEY_DB = 1006
        const val PROGRESS_SHOW = 1007
        const val MSG_INSTALL_FAIL = 1009
    }

    /**
     * Scoped to the activity, so every fragment of the host activity shares this instance.
     */
    val phoneViewModel: I2APhoneNumberViewModel by activityViewModels()

    /**
     * Built on the first FAQ tap and then reused, so later taps show the same window.
     */
    private var popup: FAQPopupWindows? = null

    /**
     * Starts as Finish, so back leaves directly until the value becomes NONE.
     */
    private var parseErrorType = ParseErrorType.Finish

    private var android12InstallAppDialog: Android12InstallAppDialog? = null

    override var insetStatusBar = true
    override var insetNavigationBar = true

    var dataParsePath = ""
    var startTime: Long = 0L
    var originWhatsappSize: Long = 0L
    var decodeStartTime = 0L

    private var outputPath = ""
    private var mediaPath = ""
    private var runfilesPath = ""
    private var basePath = ""
    private var mediaTemp = ""

    var retryCreateDirTime = 0
    var isFinishCall = false
    /**
     * Assigned at the end of initView, and the retry listener dereferences it on click.
     */
    lateinit var mHandler: MyHandler
    private var pushFile = ""

    private var lastOutputTempPath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on so the device does not lock during the long conversion.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initView() {
        binding.toolbar.initToolBar(
            R.string.convert_title
        ).onNaviClick {
            // Sure is labelled "continue" and its listener is empty, so the dialog just closes and
            // the user stays; Cancel, labelled "yes", leaves.
            if (parseErrorType ==ParseErrorType.NONE) {
                Navigator.Dialog(
                    this@I2AParseAndCreate15DataFragment,
                    AlertDialog().setContent(UIUtils.getString(requireContext(), R.string.prepare_data_leave))
                        .setSure(UIUtils.getString(requireContext(), R.string.continues)).setCancel(UIUtils.getString(requireContext(), R.string.yes))
                        .setOnSureClickListener {

                        }.setOnCancelClickListener {
                            Navigator.Back(this@I2AParseAndCreate15DataFragment)
                        })
            } else {
                Navigator.Back(this)
            }
        }
        // Bound to viewLifecycleOwner and enabled, so it overrides default back handling while the
        // view exists and is dropped with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, true) {
            if (parseErrorType ==ParseErrorType.NONE) {
                Navigator.Dialog(
                    this@I2AParseAndCreate15DataFragment,
                    AlertDialog().setContent(UIUtils.getString(requireContext(), R.string.prepare_data_leave))
                        .setSure(UIUtils.getString(requireContext(), R.string.continues)).setCancel(UIUtils.getString(requireContext(), R.string.yes))
                        .setOnSureClickListener {

                        }.setOnCancelClickListener {
                            Navigator.Back(this@I2AParseAndCreate15DataFragment)
                        })
            } else {
                Navigator.Back(this@I2AParseAndCreate15DataFragment)
            }
        }
        val uiUtil = WaUIProvider.getProvider()
        // The user-center menu appears only when a provider exists and returns true; a null
        // provider hides it.
        if (uiUtil?.needShowUserCenterUI() == true) {
            binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
                WaUIProvider.getProvider()?.showUserCenterUI(requireActivity())
            }
        }

        // A new dialog per view creation, tied to the current context.
        android12InstallAppDialog = Android12InstallAppDialog(requireContext())

        // A white highlight suppresses the default tint that shows when the clickable span is
        // tapped.
        binding.tvParseTip.highlightColor = Color.WHITE
        val faqImageDrawableSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
        binding.tvParseTip.text =
            FAQViewHelper.getFaqTxtSpan(UIUtils.getString(context, R.string.convert_backup), faqImageDrawableSpan) {
                val location: IntArray = IntArray(2)
                // location[1] is the tip's screen Y, which is passed to the popup as its vertical
                // anchor.
                binding.tvParseTip.getLocationOnScreen(location)
                if (popup==null) {
                    popup = FAQPopupWindows(
                        requireContext(),
                        UIUtils.getString(requireContext(), R.string.decryption_faq_title),
                        UIUtils.getString(requireContext(), R.string.decryption_faq_detail)
                    )
                }
                // Anchors the popup 22dp right of the span's X, passing 42dp, the tip's screen Y
                // and the span top; a null span or a negative X falls back to the view-anchored
                // popup.
                if (faqImageDrawableSpan != null && faqImageDrawableSpan.getShowX() >= 0) {
                    popup?.showPopupWindowByXY(
                        it,
                        faqImageDrawableSpan.getShowX() + UIUtils.dip2Px(22),
                        UIUtils.dip2Px(42),
                        location[1],
                        faqImageDrawableSpan.getTopX()
                    )
                } else {
                    popup?.showPopupWindow(it)
                }
            }
        // Without LinkMovementMethod the clickable span in the tip never receives taps.
        binding.tvParseTip.movementMethod = LinkMovementMethod.getInstance()

        //设置不锁屏操作 转移备份过程中
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding.ivClose.setOnClickListener {
            binding.llTips.visibility = View.GONE
        }

        binding.btnRetryFail.setOnClickListener {
            // Resets the progress UI before any message is queued, so the handler starts from a
            // clean view.
            resetProgressView()
            when (parseErrorType) {
                // Both messages go on the handler queue and run in send order.
                ParseErrorType.WhatsAppInstall -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }

                ParseErrorType.NeedWhatsAppInstall -> {
                    mHandler.sendEmptyMessage(MSG_INSTALL_FAIL)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }

                ParseErrorType.Parse -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                    // Only the Parse case also reruns the parse work on an IO coroutine, then sets
                    // isRetry to false.
                    launchOnIo(block = parseRetryBlock())
                    isRetry = false
                }

                else -> {
                    // Finish and NONE fall through here and simply navigate back.
                    Navigator.Back(this@I2AParseAndCreate15DataFragment)
                }
            }
        }

        // Sets the step indicator to the Login page.
        binding.viewStep.changePage(PageType.Login)

        //支持一键反馈
        val data = String.format(
            UIUtils.getString(requireContext(), R.string.data_string_format),
            UIUtils.getString(requireContext(), R.string.copy_failed_tips),
            UIUtils.getString(requireContext(), R.string.menu_feedback)
        )
        // The format string joins the failure tip and the feedback label, and the HTML is parsed
        // into styled text.
        binding.tvFeedback.text = HtmlCompat.fromHtml(data, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        binding.tvFeedback.setOnClickListener {
            WaUIProvider.getProvider()?.showFeedbackUI(requireActivity())
        }

        mHandler = MyHandler(this)
    }

    /**
     * Failure stage that decides back behavior and what retry re-sends; NONE is the only value
     * that triggers the leave confirmation.
     */
    enum class ParseErrorType {
        WhatsAppInstall, Finish, Parse, NeedWhatsAppInstall, NONE
    }

    var dbPath = ""
    /**
     * -1 is the starting value before any encode step is recorded.
     */
    var encodeStep = -1
    private var parseLogPath = ""

    var mProgress = 1

    /**
     * Starts true and is set to false after a Parse retry is launched.
     */
    private var isRetry = true

    private var backupDataDirPath: String? = null
    private var currentTimeMillis = ""

}
