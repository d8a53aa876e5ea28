/*
 * Runs the screen that parses and converts the backup, and handles leaving, help and retry on it.
 * The shared parseErrorType field drives both the leave guard and the retry button. The toolbar's
 * back arrow and the system back callback ask before leaving only while the type is NONE. The
 * retry button resets the progress view, then picks a path by the current type: queued handler
 * messages, a block run through launchOnIo, or both. initView builds mHandler last, and the retry
 * listener reads it only when tapped, after initView has returned.
 */
package com.cydalin.whatsapp.toandroid.login

import android.annotation.SuppressLint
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
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.other_view.Android12InstallAppDialog
import com.ws.wutsandroid.widget.PageType
import mt.cydalin.baselibrary.utils.UIUtils

class
I2AParseAndCreateDataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    // activityViewModels scopes this ViewModel to the host activity, so other fragments in the
    // same activity see the same instance.
    private val phoneViewModel: I2APhoneNumberViewModel by activityViewModels()
    private var originWhatsappSize: Long = 0

    private var backupDataDirPath: String? = null //备份数据目录。
    private var android12InstallAppDialog: Android12InstallAppDialog? = null
    private var parseLogPath: String = ""
    private var outputPath: String = ""
    private var mediaPath: String = ""
    private var runfilesPath: String = ""
    private var keyFilePath: String = ""
    private var hashrandPath: String = ""
    private var hashtagkeyPath: String = ""
    private var pushFile: String = ""
    private var basePath: String = ""
    private var mediaTemp: String = ""
    private var lastOutputTempPath: String = ""
    private var currentTimeMillis: String = ""
    // Starts as Finish rather than NONE, so back and the toolbar arrow leave at once, with no
    // dialog, until something sets NONE.
    private var parseErrorType = ParseErrorType.Finish
    private var dataParsePath = ""
    private var copyToPath = ""
    private var encodeStep = -1

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag goes on the host activity's window, so it covers the whole activity rather than
        // just this fragment, and initView adds it again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//常亮
    }


    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.toolbar.initToolBar(R.string.convert_title).onNaviClick {
            with(Navigator) {
                // Only NONE asks for confirmation: the "continue" button has an empty listener and
                // just closes the dialog, while the button labelled "yes" calls Back.
                if (parseErrorType == ParseErrorType.NONE) {
                    this@I2AParseAndCreateDataFragment.Dialog(
                        AlertDialog().setContent(UIUtils.getString(requireContext(), R.string.prepare_data_leave))
                            .setSure(UIUtils.getString(requireContext(), R.string.continues))
                            .setCancel(UIUtils.getString(requireContext(), R.string.yes))
                            .setOnSureClickListener {
                            }
                            .setOnCancelClickListener {
                                this@I2AParseAndCreateDataFragment.Back()
                            }
                    )
                } else {
                    this@I2AParseAndCreateDataFragment.Back()
                }
            }
        }

        // The callback is tied to viewLifecycleOwner and starts enabled, so it takes over system
        // back only while this view exists. Its branches match the toolbar handler and must change
        // in step with it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, true) {
            with(Navigator) {
                if (parseErrorType == ParseErrorType.NONE) {
                    this@I2AParseAndCreateDataFragment.Dialog(
                        AlertDialog().setContent(UIUtils.getString(requireContext(), R.string.prepare_data_leave))
                            .setSure(UIUtils.getString(requireContext(), R.string.continues))
                            .setCancel(UIUtils.getString(requireContext(), R.string.yes))
                            .setOnSureClickListener {
                                // empty
                            }
                            .setOnCancelClickListener {
                                this@I2AParseAndCreateDataFragment.Back()
                            }
                    )
                } else {
                    this@I2AParseAndCreateDataFragment.Back()
                }
            }
        }

        // The user-center menu icon is added only when a provider is registered and it asks for
        // the user-center UI.
        WaUIProvider.provider?.let {
            if (it.needShowUserCenterUI()) {
                binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
                    WaUIProvider.provider?.showUserCenterUI(this@I2AParseAndCreateDataFragment.requireActivity())
                }
            }
        }
        android12InstallAppDialog = Android12InstallAppDialog(requireContext())
        // White is the colour a link span is drawn in while it is being pressed.
        binding.tvParseTip.highlightColor = Color.WHITE
        val faqImageDrawableSpan =
            FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
        binding.tvParseTip.text = FAQViewHelper.getFaqTxtSpan(
            UIUtils.getString(context, R.string.convert_backup), faqImageDrawableSpan
        ) { view: View? ->
            val location = IntArray(2)
            binding.tvParseTip.getLocationOnScreen(location)
            // The popup is built on the first tap and kept in a fragment field, so later taps
            // reuse it.
            if (popup == null) {
                popup = FAQPopupWindows(
                    requireContext(), UIUtils.getString(requireContext(), R.string.decryption_faq_title),
                    UIUtils.getString(requireContext(), R.string.decryption_faq_detail)
                )
            }
            // A non-negative showX means the span's position is known, so the popup is placed
            // beside the icon. For example, with showX 100 px and 22 dp = 44 px, x is 144, and the
            // text view's screen y comes from location[1]. Otherwise the popup just anchors on the
            // tapped view.
            if (faqImageDrawableSpan != null && faqImageDrawableSpan.showX >= 0.0f) {
                popup?.showPopupWindowByXY(
                    view!!,
                    (faqImageDrawableSpan.showX + UIUtils.dip2Px(22)),
                    UIUtils.dip2Px(42),
                    location[1],
                    faqImageDrawableSpan.topX
                )
            } else {
                popup?.showPopupWindow(view!!)
            }

        }
        // Without LinkMovementMethod, the clickable FAQ span in this text would not get taps.
        binding.tvParseTip.movementMethod = LinkMovementMethod.getInstance()

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//常亮
        binding.ivClose.setOnClickListener {
            binding.llTips.visibility = View.GONE
        }
        binding.btnRetryFail.setOnClickListener {
            resetProgressView()
            when (parseErrorType) {
                // MSG_KEY_DB is queued before PROGRESS_SHOW, so the handler sees them in that
                // order while the parse block runs on the IO dispatcher.
                ParseErrorType.Parse -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                    launchOnIo(block = parseTask())
                    isRetry = false
                }
                ParseErrorType.DownloadKey -> {
                    // retryTime is counted up before the check. Starting from 0, the first two
                    // taps give 1 and 2 and resend the messages; the third gives 3, which is above
                    // 2, so the timeout block runs.
                    retryTime++
                    if (retryTime > 2) {
                        KLog.d(TAG, "download key :time over")
                        launchOnIo(block = downloadKeyTimeOut())
                    } else {
                        KLog.d(TAG, "download key :retry")
                        // Removing a pending PROGRESS_SHOW first keeps a second one from queuing
                        // behind it.
                        mHandler.removeMessages(PROGRESS_SHOW)
                        mHandler.sendEmptyMessage(PROGRESS_SHOW)
                        mHandler.sendEmptyMessage(MSG_KEY_DB)
                    }
                }
                ParseErrorType.WhatsAppInstall -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }
                ParseErrorType.NeedWhatsAppInstall -> {
                    mHandler.sendEmptyMessage(MSG_INSTALL_FAIL)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }
                else -> {
                    // Finish, NONE and any other value fall through to the block from retryTask.
                    launchOnIo(block = retryTask())
                }
            }
        }
        binding.viewStep.changePage(PageType.Login)

        val templateText =
            UIUtils.getString(requireContext(), R.string.data_string_format)
        // String.format fills the template's placeholders in order: the copy-failed tips first,
        // then the feedback label. fromHtml then renders the markup in the result.
        val formattedText = String.format(
            templateText, UIUtils.getString(
                requireContext(),
                R.string.copy_failed_tips
            ),
            UIUtils.getString(
                requireContext(),
                R.string.menu_feedback
            )
        )
        binding.tvFeedback.text = HtmlCompat.fromHtml(formattedText, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)

        binding.tvFeedback.setOnClickListener {
            WaUIProvider.provider?.showFeedbackUI(requireActivity())
        }


        // This must stay in initView: the retry listener and the lateinit mHandler field rely on
        // it being set before any tap.
        mHandler = MyHandler(this)
    }

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    // NONE marks work in progress, which needs confirmation to leave. The other values choose
    // which retry path the fail button takes.
    enum class ParseErrorType {
        WhatsAppInstall,
        Finish,
        DownloadKey,
        Parse,
        NeedWhatsAppInstall,
        NONE
    }

    companion object {
        private const val TAG = "I2AParseAndCreateData"

        const val MSG_KEY_DB = 1006 //准备导出
        const val PROGRESS_SHOW = 1007 //显示进度
        const val MSG_INSTALL_FAIL = 1009

        private const val IOS_TO_ANDROID = "ios_to_android"
        private const val REQUEST_CODE_CHOOSE_DIR = 9011
    }


    private var dbPath = ""
    private var popup: FAQPopupWindows? = null
    // Reading this before initView assigns it throws UninitializedPropertyAccessException.
    private lateinit var mHandler: MyHandler

    private var mProgress = 1
    // Starts true, and the Parse retry branch sets it to false.
    private var isRetry = true
    private var isFinishCall = false
    private var startTime: Long = 0L
    private var retryCreateDirTime = 0
    private var retryTime = 0 //执行重试查找key的次数
}
