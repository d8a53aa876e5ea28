/*
 * Runs the backup-parsing screen. It starts decoding of all database files through the shared
 * A2IParseBackupViewModel and shows the progress on a bar. It switches between a parsing view and
 * a failure view. Observers on mProgress, decodeResult and needCallPermission are registered in
 * initView before initData resets the bar and starts decoding, so results always reach a live
 * observer. The retry button picks its path from the view model's parseErrorType. Step changes go
 * through A2iViewModel.updateStepPage: StepPage(1,0) is used once parsing completes, and
 * StepPage(0,0) is used by the retry and give-up paths.
 */
package com.cydalin.whatsapp.toios.login

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.otherview.permission.OpenUriPermissionFragment
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.backup.A2ICrypt15CloseGuideFragment
import com.cydalin.whatsapp.toios.backup.A2IReBackupGuideFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iParseBackupBinding
import com.cydalin.whatsapp.toios.login.A2IParseBackupViewModel.ParseErrorType
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.widget3.toast.Toaster

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.UIUtils

class A2IParseBackupFragment : BaseFragment<FragmentA2iParseBackupBinding>() {

    /**
     * All four view models are activity-scoped, so their state is shared with the other step
     * fragments of the same activity and outlives this fragment's view.
     */
    internal val viewModel: A2iViewModel by activityViewModels()
    internal val a2iParseBackupViewModel: A2IParseBackupViewModel by activityViewModels()
    internal val backupViewModel: A2IFindBackupViewModel by activityViewModels()
    internal val getKeyViewModel: A2IGetKeyViewModel by activityViewModels()

    /**
     * Set to true in onPause and to false in onResume.
     */
    private var activityOnPause: Boolean = false
    /**
     * Created on the first tap of the FAQ icon and reused after that; dismissed in onPause so it
     * does not stay on screen over a paused page.
     */
    private var popup: FAQPopupWindows? = null
    /**
     * Set to true at the end of every retryParse run, so only the first retry that finds a key
     * file goes straight back to decoding.
     */
    private var hadRetry: Boolean = false //是否已经重试过
    /**
     * Counts retries in which the key file existed. For crypt15 backups a count below 3 sends the
     * user back to StepPage(0,0), while 3 or more opens the keyDecodeFail dialog.
     */
    private var tryFailTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //变成常亮模式
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initView() {
        KLog.e("viewIncome initView")
        binding.btnRetryFail.setOnClickListener {
            // The branch follows the error kind the view model recorded for the last failure.
            when (a2iParseBackupViewModel.parseErrorType) {
                ParseErrorType.NoBackup -> {
                    refreshProgress()
                    Navigator.Goto(this, A2IReBackupGuideFragment())
                }
                ParseErrorType.Parse -> {
                    showFailDialog()//该流程，需要异步获取，所以拆出了方法
                }
                ParseErrorType.ParseWss -> {
                    refreshProgress()
                    viewModel.updateStepPage(StepPage(0,0))
                }
                ParseErrorType.NoSpace ->{
                    refreshProgress()
                    viewModel.updateStepPage(StepPage(0,0))
                }
                ParseErrorType.DownLoadKeyFail ->{//下载key失败重试
                    refreshProgress()
                    // downloadErrorTime is a companion field shared across instances. Once it
                    // exceeds 3, the saved value is cleared with an empty string, the counter is
                    // reset and the flow returns to StepPage(0,0). Otherwise decoding is retried
                    // after a wait.
                    if (A2IParseBackupViewModel.downloadErrorTime > 3) {
                        launchOnIo {
                            a2iParseBackupViewModel.saveGsoninSuccess("")
                            A2IParseBackupViewModel.downloadErrorTime = 0
                            viewModel.updateStepPage(StepPage(0,0))
                        }
                    } else {
                        launchOnIo {
                            delay(20000)
                            // After the 20 s wait the fragment may be gone, so the retry is
                            // dropped if the coroutine was cancelled or the fragment no longer has
                            // a view.
                            if (!isActive || !isAdded || isDetached || isRemoving || view == null){
                                return@launchOnIo
                            }
                            // Decoding is started on the main thread, the same as at every other
                            // call site.
                            withContext(Dispatchers.Main){
                                a2iParseBackupViewModel.startAllDBFileDecode()
                            }
                        }
                    }
                }
                else -> {
                    refreshProgress()
                    viewModel.updateStepPage(StepPage(0,0))
                }
            }
        }

        val string = UIUtils.getString(
            context,
            R.string.data_string_format
        )
        val faqTips = UIUtils.getString(
            context,
            R.string.copy_failed_tips
        )
        val menuFeedback = UIUtils.getString(
            context,
            R.string.menu_feedback
        )
        // The format string takes the tip first and the feedback label second. The result is HTML,
        // which fromHtml turns into styled text.
        val format = String.format(string, faqTips, menuFeedback)
        binding.tvFeedback.text = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        binding.tvFeedback.setOnClickListener {
            WaUIProvider.provider?.showFeedbackUI(requireActivity())
        }
        //下载失败页面，不确定打不打的开，直接复制到剪切板
        binding.tvFailMsg.setOnClickListener {
            // Tries to open the link in a browser. If no activity handles ACTION_VIEW, it copies
            // the same link to the clipboard and shows a toast instead.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://transfer.example/")
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("", "https://transfer.example/"))
                Toaster.show(UIUtils.getString(context, R.string.complete))
            }
        }

        // A white highlight keeps the tapped clickable span from showing the default highlight
        // tint.
        binding.tvParseTip.highlightColor = Color.WHITE
        val imgSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
        val tv = FAQViewHelper.getFaqTxtSpan(
            UIUtils.getString(
                context,
                R.string.parse_backup
            ), imgSpan
        ) {
            // The tip's on-screen y position is passed to the popup so it can be placed relative
            // to the text.
            val location = IntArray(2)
            binding.tvParseTip.getLocationOnScreen(location)
            if (popup == null) {
                popup = FAQPopupWindows(
                    requireContext(), UIUtils.getString(context, R.string.decryption_faq_title),
                    UIUtils.getString(context, R.string.decryption_faq_detail)
                )
            }
            // The icon-relative placement is used only when the span reports a non-negative x.
            // Otherwise the popup is shown anchored to the clicked view.
            if (imgSpan != null && imgSpan.getShowX() >= 0) {
                popup?.showPopupWindowByXY(
                    it, imgSpan.getShowX() + UIUtils.dip2Px(24),
                    UIUtils.dip2Px(42), location[1], imgSpan.getTopX()
                )
            } else {
                popup?.showPopupWindow(it)
            }
        }
        binding.tvParseTip.text = tv
        // Without LinkMovementMethod the clickable span in the tip would not receive taps.
        binding.tvParseTip.movementMethod = LinkMovementMethod.getInstance()

        // mProgress counts on a scale the bar shows divided by 10, so a value of 499 becomes 500
        // and the bar shows 50.0. A value of exactly 1 starts the pulse animation.
        a2iParseBackupViewModel.mProgress.observe(viewLifecycleOwner, Observer {
            if (it == 1) {
                animation(binding.ivInsideShadow)
            }
            var progress: Int = it + 1
            //进度不小于990，就取消动画
            if (progress >= 990) {
                binding.ivInsideShadow.animation?.reset()
                binding.ivInsideShadow.animation?.cancel()
                binding.ivInsideShadow.setAnimation(null)
                progress = 990
            }
            binding.parseProgressbar.setProgress(progress.toFloat() / 10f)
        })

        a2iParseBackupViewModel.decodeResult.observe(viewLifecycleOwner, Observer {
            //-3 下载key失败, 0 默认值, 1 成功, 其它为解析失败
            when (it) {
                1 -> {
                    // parseAllFinish launches its own coroutine, so this outer IO launch only
                    // hands off the work.
                    launchOnIo { parseAllFinish() }
                }
                -3 -> {
                    val pageTip = UIUtils.getString(context, R.string.download_key_failed_please_wait)
                    showErrorPage(pageTip, ParseErrorType.DownLoadKeyFail)
                }
                0 -> {
                   // A reset to 0 shows the parsing view again with an empty bar.
                   refreshProgress()
                }
                else -> {
                    // Every other code counts as a parse failure. Only -2 is flagged as a wss
                    // database, and that flag is only logged.
                    parseFailed(it == -2)
                }
            }
        })
        // When the decoder needs access to a location, the permission page opens with the emitted
        // value. Its callback restarts decoding once access is granted.
        a2iParseBackupViewModel.needCallPermission.observe(viewLifecycleOwner, Observer { it ->
            val frag: OpenUriPermissionFragment = OpenUriPermissionFragment.newInstance(it){
                a2iParseBackupViewModel.startAllDBFileDecode()
            }
            Navigator.Goto(this,frag)//进入推荐授权页面
        })
    }

    override fun initData() {
        // The order matters: record the page view, reset the bar, then start decoding.
        A2ITransferEventAction.a2iParsingPageViewEvent()
        refreshProgress()
        a2iParseBackupViewModel.startAllDBFileDecode()
        ToolUtil.hideSoftInput(binding.root)
        ToolUtil.hideSoftInput(activity?.window?.decorView)
        ToolUtil.hideSoftInput(activity?.currentFocus)
    }

    override fun onResume() {
        super.onResume()
        KLog.e("viewIncome onResume")
        activityOnPause = false
    }

    override fun onPause() {
        super.onPause()
        KLog.e("viewIncome onPause")
        activityOnPause = true
        popup?.dismiss()
    }

    internal fun goToNextPage() {
        // Sets the bar to 99 before the step switch, whatever value the fill loop reached.
        binding.parseProgressbar.setProgress(99f)
        KLog.d("checkCanGoToNextPage to A2IDataDisplayFragment ")
        hideLoading()
        viewModel.updateStepPage(StepPage(1,0))
    }

    internal fun parseAllFinish() {
        // With no value yet, cur starts at 0. For example, cur 700 gives 299 steps that move the
        // bar from 70.1 up to 99.9.
        var cur = a2iParseBackupViewModel.mProgress.value ?: 0
        var needWaitParse = 999 - cur
        KLog.d("NEED wait" + needWaitParse)
        launchOnIo {
            //补齐剩余进度后进入下一页
            while (needWaitParse > 0) {
                needWaitParse--
                cur++
                withContext(Dispatchers.Main) {
                    binding.parseProgressbar.setProgress(cur / 10f)
                }
            }
            withContext(Dispatchers.Main) {
                goToNextPage()
            }
        }
    }

    /**
     * Both messages use the Parse error kind, so the retry button always goes to showFailDialog.
     * Only the text depends on whether the backup path ends with crypt15.
     */
    private fun parseFailed(isWssDb: Boolean) {
        KLog.d("parseFailed:isWssDb=$isWssDb")
        launchOnIo {
            val path = a2iParseBackupViewModel.getWutsFilePath()
            if (path?.endsWith("crypt15") == true) {
                val tipsError = UIUtils.getString(
                    context, R.string.parse_backup_failed_by_64bit
                )
                showErrorPage(tipsError, ParseErrorType.Parse)
            } else {
                val parseKeyFailed: String = UIUtils.getString(
                    context, R.string.parse_key_failed
                )
                showErrorPage(parseKeyFailed, ParseErrorType.Parse)
            }
        }
    }

    /**
     * Posts to the main thread because callers such as parseFailed run on IO. errorMsg is read as
     * HTML.
     */
    internal fun showErrorPage(errorMsg: String, errorType: ParseErrorType) {
        launchOnMain {
            binding.viewParsing.visibility = View.GONE
            binding.rlFailed.visibility = View.VISIBLE
            binding.tvFailMsg.text = HtmlCompat.fromHtml(errorMsg, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
            a2iParseBackupViewModel.parseErrorType = errorType
        }
    }

    /**
     * Touches views, so it must be called on the main thread. The bar is cleared and then
     * restarted at 0.1.
     */
    internal fun refreshProgress() {
        binding.viewParsing.visibility = View.VISIBLE
        binding.rlFailed.visibility = View.GONE
        binding.parseProgressbar.reset()
        binding.parseProgressbar.setProgress(0.1f)
    }

    override fun onDestroyView() {
        // Static interrupt flags are raised so that running file and thread tasks elsewhere can
        // stop once this view is torn down.
        try {
            ConstantStatus.threadTaskNeedInterrupted = true
            DocumentFileHelper.needInterrupt = true
            binding.ivInsideShadow.animation?.reset()
            binding.ivInsideShadow.animation?.cancel()
            binding.ivInsideShadow.setAnimation(null)

            //根据正常流程，恢复自动锁屏模式
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()

    }


    /**
     * Pulses the image between 90% and 110% around its centre, one second each way, reversing with
     * no end. It stops only when cleared at 990 or in onDestroyView.
     */
    private fun animation(iv: ImageView) {
        val scaleAnimation = ScaleAnimation(
            0.9f, 1.1f,
            0.9f, 1.1f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 1000
        scaleAnimation.repeatMode = ScaleAnimation.REVERSE
        scaleAnimation.repeatCount = ScaleAnimation.INFINITE
        iv.setAnimation(scaleAnimation)
        iv.startAnimation(iv.animation)
    }

    //读取key文件路径，再决定重试解析或提示失败
    private fun showFailDialog() {
        // The file check runs on IO, and the retry or the dialog is then started on the main
        // thread.
        launchOnIo {
            val keyToIos: String = getKeyViewModel.getPathKeyToIos()
            val keyIosFile = File(keyToIos)
            withContext(Dispatchers.Main){
                if (keyIosFile.exists()) {
                    retryParse()
                } else {
                    keyDecodeFail()
                }
            }
        }
    }

    /**
     * Trace for a crypt15 backup whose key file exists: on the first retry the count becomes 1 and
     * hadRetry is false, so decoding restarts. On the second the count is 2, so the key is deleted
     * and the flow returns to step 0. On the third the count is 3, so the dialog opens.
     */
    internal fun retryParse() {
        refreshProgress()
        launchOnIo {
            val keyToIos: String = getKeyViewModel.getPathKeyToIos()
            val file = File(keyToIos)
            if (file.exists()) {
                tryFailTime++
            }
            val backupFilePath = backupViewModel.getWutsFilePath()?:""

            // The checks run in order, so the first matching branch wins. A non-crypt15 backup on
            // a later retry falls through to the last branch.
            if (!hadRetry && file.exists()) {
                KLog.d("Parse Retry，has key, start decrypt")
                withContext(Dispatchers.Main){
                    a2iParseBackupViewModel.startAllDBFileDecode()
                }
            } else if (file.exists() && tryFailTime < 3 && backupFilePath.endsWith("crypt15")) {
                KLog.d("decrypt15 retry 3- will go to enter key again.")
                // The deletion runs in its own coroutine, so the step change does not wait for it.
                launchOnIo { file.delete() }
                if (!isActive){
                    return@launchOnIo
                }
                withContext(Dispatchers.Main){
                    viewModel.updateStepPage(StepPage(0,0))
                }

            } else if (file.exists() && (tryFailTime >= 3) && backupFilePath.endsWith("crypt15")) {
                KLog.d("decrypt15 retry 3+,will re-upload or close crypt15.")
                if (!isActive){
                    return@launchOnIo
                }
                withContext(Dispatchers.Main){
                    keyDecodeFail()
                }

            } else {
                // This branch also covers a missing key file, and the flow returns to step 0.
                launchOnIo { file.delete() }
                if (!isActive){
                    return@launchOnIo
                }
                withContext(Dispatchers.Main){
                    viewModel.updateStepPage(StepPage(0,0))
                }
            }
            // Set after whichever branch ran, even when a branch returned early on cancellation.
            hadRetry = true
        }
    }
    /**
     * Offers two ways out of a key that keeps failing. Re-upload clears the saved value and
     * returns to step 0, and the other choice opens the crypt15 close guide.
     */
    internal fun keyDecodeFail(){
        Navigator.Dialog(
            this, AlertDialog()
                .setIcon(R.drawable.wutsapper_ic_connect_fail)
                .setTitle(getString(R.string.parsing_failed))
                .setTitleColor(resources.getColor(R.color.color_error_txt, null))
                .setContent(UIUtils.getString(context, R.string.parse_key_fail_content_more_time))
                .setCancel(getString(R.string.reupload))
                .setOnCancelClickListener {
                    // The clearing runs on IO while the step change happens at once on the calling
                    // thread.
                    launchOnIo { a2iParseBackupViewModel.saveGsoninSuccess("") }
                    viewModel.updateStepPage(StepPage(0,0))
                }

                .setSure(getString(R.string.another_way))
                .setOnSureClickListener {
                    // The fragment may already be detached when the button is tapped, so
                    // navigation happens only while an activity is attached.
                    val curActivity: FragmentActivity? = activity
                    if (curActivity != null) {
                        Navigator.Goto(curActivity, A2ICrypt15CloseGuideFragment())
                    }
                }

        )

    }


}
