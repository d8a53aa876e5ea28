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
import android.os.Build
import com.walogin.FileUtils
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.velrerio.DataParseManager
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.whatsapp.toandroid.utils.AssetsUtil
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import kotlinx.coroutines.isActive
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.lifecycle.lifecycleScope
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.whatsapp.toandroid.utils.NewFileCopyRunnable
import kotlinx.coroutines.delay
import com.cydalin.arch.ext.title
import com.cydalin.dm.otherview.OnOneResultListener
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import java.lang.ref.SoftReference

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

    private lateinit var android12InstallAppDialog: Android12InstallAppDialog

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
                    // Only the Parse case also sets isRetry to false.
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

    private lateinit var backupDataDirPath: String
    private var currentTimeMillis = ""


    /*
     * Sets up the screen that turns a transfer's WhatsApp data into files for the device, and tracks
     * whether the connection stays up while it works. initData first resets progress and posts message
     * 1007 to mHandler. It then works out every working directory on an IO coroutine, measures the
     * source folder, copies the bundled "media_pre" assets, and posts message 1006 half a second
     * later. The path fields are only filled in on that coroutine, so code that reads them must run
     * after it. At the same time, initData watches the OTG connection status and reads the phone
     * connection state.
     */
    @Suppress("DEPRECATION")
    override fun initData() {
        resetProgressView()
        mHandler.sendEmptyMessage(PROGRESS_SHOW)

        //准备转换数据
        launchOnIo {
            // Q is API 29, so Android 11 and later use the new directory and Android 10 and
            // earlier use the old one.
            dataParsePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
            } else {
                FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)
            }
            if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                mediaTemp = dataParsePath
            }
            // dbPath, pushFile and basePath all resolve to the same "tmp/" directory under the
            // run-files directory for this transfer type.
            dbPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"

            parseLogPath = FileUtils.getStorageLogDir() + "parselog/"
            outputPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "iosback/Output/"
            mediaPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "media_pre/"

            runfilesPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
            pushFile =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            basePath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            mediaTemp =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "mediaTemp/"

            KLog.d("I2AParseAndCreateData", "deal WhatsApp dir size before parse.")
            if (UIUtils.isDebug()) {
                originWhatsappSize = 100
            } else {
                originWhatsappSize = FileUtils.getFolderSize(File(dataParsePath))
            }
            KLog.e("I2AParseAndCreateData", "WhatsApp dir size :originWhatsappSize-- $originWhatsappSize")
            FileUtils.copyAssetsDirToSDCard(
                UIUtils.getContext(),
                "media_pre",
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
            )
            // Posted only after the asset copy returns, so the handler of 1006 runs with every
            // path set and media_pre in place.
            mHandler.sendEmptyMessageDelayed(MSG_KEY_DB, 500)
        }

        connectViewModel.connectOTGStatus.observe(viewLifecycleOwner) {
            // Only an explicit false counts as a disconnect; true and null are ignored.
            if (it == false) {
                when (encodeStep) {
                    1 -> {
                        I2ATransferEventAction.i2aDisconnectConvertPageEvent()
                    }

                    2 -> {
                        I2ATransferEventAction.i2aDisconnectEncryptPageEvent()
                    }
                }
                binding.llTips.visibility = View.GONE
            }
        }
        // Read the connection state off the main thread, then apply it on the main thread
        launchOnIo {
            val connected = phoneViewModel.getIsConnected()
            KLog.d("getIsConnected status:$connected")
            // updateConnectedState changes the UI, so it runs on the main thread after the IO
            // read.
            withContext(Dispatchers.Main) {
                updateTipsVisibility(connected == true)
            }

        }
        KLog.d("connect status:" + connectViewModel.isConnectOTGSuccess)
    }


    /*
     * Prepares per-run file paths and folders for turning an iOS WhatsApp backup into Android data,
     * and opens the transfer app's system settings page. initPath takes the current time in
     * milliseconds as a run folder name and joins it onto the run-files directory of the current
     * transfer type to build the output, database, push-script and temp paths. It also creates the old
     * and new Wuts folders. initDataDir reads the path fields on the IO dispatcher, creates their
     * folders and puts .nomedia files in the media temp folders.
     */
    /**
     * Checks on the IO dispatcher whether WhatsApp is installed. If it is not, it sends messages
     * 1006 and 1007 to mHandler and stops. Otherwise it looks up the transfer app package and
     * opens its settings on the main thread.
     */
    internal fun toSelfSetting(context: Context) {
        launchOnIo{
            if (!checkIsInstallWhatsApp()) {
                mHandler.sendEmptyMessage(MSG_KEY_DB)
                mHandler.sendEmptyMessage(PROGRESS_SHOW)
                return@launchOnIo
            }
            val packageName = phoneViewModel.getTransAppPackageName()
            withContext(Dispatchers.Main) {
                // 跳转到传输应用的系统设置页
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a "package:<name>" URI, which tells the settings action which app's
                // details page to show.
                intent.data = Uri.fromParts("package", packageName, null)
                // Needed because the passed Context may not be an Activity, and starting an
                // activity from a non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The fragment may have been detached while the IO check ran, so the launch is
                // skipped unless it is still added.
                if (this@I2AParseAndCreate15DataFragment.isAdded) {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * 重置进度条
     */
    private fun resetProgressView() {
        // Puts the converting view back on screen with the progress bar at 0.1 instead of empty.
        mProgress = 1
        binding.rlConverting.visibility = View.VISIBLE
        binding.rlFailed.visibility = View.GONE
        binding.parseProgressbar.reset()
        binding.parseProgressbar.setProgress(0.1f)
    }


    internal suspend fun initPath() {
        // The trailing slash lets the value be joined as a folder. With 123/, outputPath is
        // <runFiles>iosback/Output/123/ and dbPath is <runFiles>tmp/123/msgstore.db.
        currentTimeMillis = "${System.currentTimeMillis()}/"
        outputPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "iosback/Output/" + currentTimeMillis
        dbPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/" +currentTimeMillis+ "msgstore.db"
        pushFile = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"+ currentTimeMillis+ "push_bat.bat"
        lastOutputTempPath=FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"+currentTimeMillis
        // parseLogPath is not set here, so the log shows whatever value it already holds.
        KLog.e("I2AParseAndCreateData","initPath: parseLogPath--$parseLogPath--outputPath--$outputPath--dbPath--$dbPath--pushFile--$pushFile")
        FileUtils.createDir(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type))
        FileUtils.createDir(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)+"Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
        FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)+"Databases/")
    }


    /**
     * Work runs in a launched IO coroutine, so the folders may not exist yet when this returns.
     */
    private fun initDataDir() {
        launchOnIo{
            FileUtils.getAutoFileDir(File(runfilesPath))
            FileUtils.getAutoFileDir(File(parseLogPath))
            FileUtils.getAutoFileDir(File(outputPath))
            FileUtils.getAutoFileDir(File(basePath + currentTimeMillis))
            FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
            FileUtils.createDir("${dataParsePath}Databases/")
            val mediaTempDirNomedia = File(FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)+"mediaTemp/")
            FileUtils.createDir(mediaTempDirNomedia.path)
            // A .nomedia file makes the Android media scanner skip the folder, which keeps
            // temporary media out of gallery apps.
            val nomediaFile = File(mediaTempDirNomedia.path, ".nomedia")
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e("I2AParseAndCreateData", "nomedia file create fail $e")
                }
            }

            // Both mediaTemp and its Media subfolder get their own .nomedia file below.
            FileUtils.createDir("$mediaTemp/Media")
            //创建.nomedia文件
            val nomediaMediaFile = File(mediaTemp, ".nomedia")
            val mediaNomediaFile = File("$mediaTemp/Media", ".nomedia")
            if (!nomediaMediaFile.exists()) {
                try {
                    nomediaMediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e("I2AParseAndCreateData", "nomedia file create fail $e")
                }
            }
            if (!mediaNomediaFile.exists()) {
                try {
                    mediaNomediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e("I2AParseAndCreateData", "Media nomedia file create fail $e")
                }
            }
        }
    }



    /*
     * Turns an iOS WhatsApp backup into an Android message database and then encrypts it as a crypt15
     * backup. encrypt starts one IO coroutine that runs the whole chain in order: find the backup uuid
     * and data file, confirm Manifest.db, check free space, copy a template msgstore.db from assets,
     * run the native conversion, rewrite JIDs and encrypt with the phone number as key. If every step
     * succeeds, it hands off to parseCryptFileAndMediaFileToWhatsApp. The path fields are read only
     * after initDataDir() runs, so that call must come before conversion. Every failure goes through
     * parseFailed plus a report.
     */
    /**
     * 转换并加密备份
     */
    fun encrypt(dbPath: String) {
        KLog.d("I2AParseAndCreateData", "encrypt start")
        // -1 means started but not yet converting.
        encodeStep = -1
        launchOnIo {
            var backUpPath: String
            var waBakUuid: String
            var hasIOSBak: Boolean
            val readTransResult = phoneViewModel.readTransResult()
            // The stored result is comma-separated and the uuid is its second field. For example
            // "x,abc" gives "abc", while "x" or "" gives "" and falls back to the connected
            // device's UUID.
            waBakUuid = if (TextUtils.isEmpty(readTransResult)
                || !readTransResult.contains(",") || readTransResult.split(",").size <= 1
            ) ""
            else readTransResult.split(",")[1]
            if (TextUtils.isEmpty(waBakUuid)) {
                waBakUuid = phoneViewModel.getConnectDeviceUUID() ?: ""
            }
            hasIOSBak = false
            backUpPath = ""

            if (!TextUtils.isEmpty(waBakUuid)) {
                val iosBackupPath = phoneViewModel.getToAndroidIosBackupPath() ?: ""
                //iosbackup Data.db
                val appBakPath1 = if (iosBackupPath.contains("/" + IOSBackupDataHelper.getIosDataName(phoneViewModel.getTransType()))) {
                    iosBackupPath
                } else {
                    iosBackupPath + "/" + IOSBackupDataHelper.getIosDataName(
                        phoneViewModel.getTransType()
                    )
                }
                // First candidate is the configured backup path. If it is missing, the app cache
                // dir is used. Each branch also sets backupDataDirPath to match the candidate it
                // picks.
                val appBakPath2 = if(File(appBakPath1).exists()) {
                    // Walks four levels up from the data file. For A/B/C/D/E this gives "A", the
                    // root that later holds iosback/<uuid>/.
                    backupDataDirPath =File(appBakPath1)?.parentFile?.parentFile?.parentFile?.parent?:""
                    appBakPath1
                }else {
                    backupDataDirPath = FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)

                    "${FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)}/iosback/${waBakUuid}/${
                        IOSBackupDataHelper.getIosDataName(
                            phoneViewModel.getTransType()
                        )
                    }"
                }
                // Second fallback is the run-files dir. backUpPath may still point at a missing
                // file here; the Manifest.db check below catches that.
                backUpPath = if (File(appBakPath2).exists()) {
                    backupDataDirPath =File(appBakPath2)?.parentFile?.parentFile?.parentFile?.parent?:""
                    appBakPath2
                } else {
                    backupDataDirPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
                    "${FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)}/iosback/${waBakUuid}/${
                        IOSBackupDataHelper.getIosDataName(
                            phoneViewModel.getTransType()
                        )
                    }"
                }
                // A trailing slash is needed because later paths are built as backupDataDirPath +
                // "iosback/". An empty root falls back to a storage dir chosen by whether
                // backUpPath exists.
                if (!TextUtils.isEmpty(backupDataDirPath)) {
                    backupDataDirPath += "/"
                } else {
                    backupDataDirPath = if (!File(backUpPath).exists()) FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) else FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)
                }
                val manifestDbPath = backupDataDirPath + "iosback/" + waBakUuid + "/" + "Manifest.db"
                // The backup counts as present only when Manifest.db exists and has a non-zero
                // size.
                hasIOSBak = File(manifestDbPath).exists() && (FileUtils.getFileSize(File(manifestDbPath)) > 0)
            }
            // Any missing piece aborts the run, and each cause is reported separately. The
            // isActive guard keeps a cancelled coroutine from reporting failure.
            if(!hasIOSBak || TextUtils.isEmpty(waBakUuid) || TextUtils.isEmpty(backUpPath)){
                if (isActive) {
                    parseFailed()
                    KLog.e("I2AParseAndCreateData","parseFailed--hasiOSBack=${hasIOSBak};keyUuid=${waBakUuid};fDbPath=${backUpPath}")
                    if (!hasIOSBak) {
                        sendBackupFailReport("-1","parseFailed--hasiOSBack is false")
                        KLog.e("I2AParseAndCreateData","parseFailed--hasiOSBack is false" )
                    }
                    if (TextUtils.isEmpty(waBakUuid)) {
                        sendBackupFailReport("-1","parseFailed--keyUuid is null")
                        KLog.e("I2AParseAndCreateData","parseFailed--keyUuid is null" )
                    }
                    if (TextUtils.isEmpty(backUpPath)) {
                        sendBackupFailReport("-1","parseFailed--fDbPath is null")
                        KLog.e("I2AParseAndCreateData","parseFailed--fDbPath is null" )
                    }
                }
                return@launchOnIo
            }
            try {
                //剩余空间不足
                val length1 = ToolUtil.getAvailableStore()
                val fileSize = FileUtils.getFileSize(File(backUpPath))
                if (length1 < fileSize) {
                    val msg = " space no enough sd:${ToolUtil.getAvailableStore()} file:${FileUtils.getFileSize(File(backUpPath))}"
                    KLog.d("I2AParseAndCreateData", msg)
                    // The space warning is shown from the main dispatcher because it touches the
                    // UI.
                    withContext(Dispatchers.Main) {
                        tipSpaceStep(this@I2AParseAndCreate15DataFragment)
                    }
                    return@launchOnIo
                }
                initDataDir()
                DataParseManager.setLogDir(parseLogPath)
                if (!hasIOSBak || TextUtils.isEmpty(waBakUuid)) {
                    KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: has no iOSBack")
                    sendBackupFailReport("-1","parseFailed--encrypt: has no iOSBack")
                    parseFailed()
                    return@launchOnIo
                }
                parseErrorType = ParseErrorType.NONE
                //将db copy到路径中
                val path = basePath + currentTimeMillis
                // Writes the assets template msgstore.db, which differs for WB, into
                // basePath+currentTimeMillis. A false result stops the run.
                val msgStoreResult = FileUtils.writeToLocal(
                    path, "msgstore.db",
                    AssetsUtil.getIos2androidMsgStore(phoneViewModel.isTransWB())
                )
                if (!msgStoreResult) {
                    KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: copy msgstore.db failed!")
                    sendBackupFailReport("-1","parseFailed--encrypt: copy msgstore.db failed!")
                    parseFailed()
                    return@launchOnIo
                }

                KLog.e("encrypt", "encrypt: copy success，encrypt data start")
                // This timestamp is stored in decodeStartTime and the view model, and is the base
                // for the conversion duration in the success event.
                val currentTimeMillis = System.currentTimeMillis()
                decodeStartTime = currentTimeMillis
                phoneViewModel.setStartParseTime(currentTimeMillis)
                KLog.d("I2AParseAndCreateData", "$backUpPath\n$outputPath\n${backupDataDirPath + "iosback/" + waBakUuid + "/"}\n$mediaPath\n$pushFile\n$mediaTemp\n$dbPath")

                //wb label
                if (phoneViewModel.isTransWB()) {
                    // WB labels are copied only if the iOS file exists. The destination drops the
                    // "/51/" segment, so for example "a/51/b" becomes "a/b".
                    val labelIosDataDir = backupDataDirPath + "iosback/" + waBakUuid + "/" + IOSBackupDataHelper.getLabelsIosDataName()
                    val destDir = outputPath + IOSBackupDataHelper.getLabelsIosDataName().replace("/51/","/")
                    if (File(labelIosDataDir).exists()) {
                        KLog.d("label", "encrypt: copy label file start ,from $labelIosDataDir \n to $destDir")
                        FileUtils.copyFile(labelIosDataDir, destDir)
                    }
                }

                //本次传输总大小
                val convertBackupDirPath = backupDataDirPath + "iosback/" + waBakUuid + "/"
                // Size of the whole uuid backup directory, sent with both the conversion begin and
                // success events.
                val fileSize2 = FileUtils.getFileSize(convertBackupDirPath)
                /// i2a_convert_backup_begin 数据转换开始事件

                I2ATransferEventAction.i2aConvertBackupBeginEvent(fileSize2)
                encodeStep = 1
                // Any Throwable from the native call, including a missing native library, becomes
                // -1. Only 0 counts as success.
                val result = try {
                    DataParseManager.coverIOSData2AndroidData(
                        backUpPath, outputPath,convertBackupDirPath
                        , mediaPath, pushFile, mediaTemp, dbPath
                    )
                } catch (unsatisfiedLinkError: Throwable) {
                    unsatisfiedLinkError.printStackTrace()
                    -1
                }
                KLog.e("ios_to_android", "encrypt: $result")
                // A non-zero native code is sent as the report code.
                if (result != 0) {
                    sendBackupFailReport(result.toString(),"parseFailed--: wsConvertIosToAndroid failed")
                    KLog.e("I2AParseAndCreateData", "parseFailed--: wsConvertIosToAndroid failed")
                    parseFailed()
                } else {
                    //转换成功
                    I2ATransferEventAction.i2aConvertBackupSuccessEvent(
                        System.currentTimeMillis() - currentTimeMillis,
                        fileSize2
                    )
                    // Base time for the encryption duration event.
                    val convertBackupSuccessTime = System.currentTimeMillis()
                    //转换成功后，需要修改一下db里的jid
                    val fileLength = FileUtils.getFileSize(dbPath)
                    // An empty or missing database skips the JID rewrite but still goes on to
                    // encryption, whose result then decides the outcome.
                    if (fileLength <= 0) {
                        KLog.e("ios_to_android", "dbPath error: msgstore.db size is 0}")
                    } else {
                        ToAndroidiOSDbReaderUtil.modifyDbJid(dbPath)
                    }
                    // The phone number is the encryption key. If it is null, the let block is
                    // skipped, crypt15Res stays -1 and the run ends in encrypt failure.
                    val securityKey = phoneViewModel.getPhoneNumber()
                    var crypt15Res = -1L
                    try {
                        securityKey?.let {
                            encodeStep = 2
                            /// i2a_encrypt_backup_begin 数据加密开始事件
                            I2ATransferEventAction.i2aEncryptBackupBeginEvent(fileLength)

                            crypt15Res = phoneViewModel.encodeBackupToCrypt15(dbPath, it, lastOutputTempPath) ?: -1L
                        }
                    } catch (unsatisfiedLinkError: Throwable) {
                        KLog.e(
                            "I2AParseAndCreateData",
                            "encrypt15 UnsatisfiedLinkError : " + unsatisfiedLinkError.localizedMessage
                        )
                        if (isActive.not())
                            return@launchOnIo
                    }
                    KLog.e(
                        "I2AParseAndCreateData",
                        "encrypt15: result-->$crypt15Res  lastOutputTempPath=$lastOutputTempPath"
                    )
                    // The phone number is logged only as "***" or empty, never in clear.
                    KLog.e(
                        "ios_to_android",
                        "encrypt input: dbPath--$dbPath--isExist--" + File(dbPath).exists() +
                                "--phoneNum--" + (if (securityKey.isNullOrEmpty()) "" else "***")
                    )
                    KLog.d("==" + phoneViewModel.getToAndroidVersion() + "  --------------------------#######" + phoneViewModel.getToAndroidVersion())
                    // 0 means the crypt15 file was written. The next stage runs only while the
                    // coroutine is still active.
                    if (0L == crypt15Res) {
                        /// i2a_encrypt_backup_success 数据加密成功事件
                        I2ATransferEventAction.i2aEncryptBackupSuccessEvent(
                            System.currentTimeMillis() - convertBackupSuccessTime,
                            fileLength
                        )

                        if (isActive)
                            parseCryptFileAndMediaFileToWhatsApp()
                    } else {
                        KLog.e("I2AParseAndCreateData", "encrypt: encrypt failed,crypt15Res=$crypt15Res")
                        sendEncryptFailReport(crypt15Res.toString(),"encrypt failed,crypt15Res=$crypt15Res")
                        parseFailed()
                    }
                    KLog.e("ios_to_android", "crypt15Res result:$crypt15Res")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if(isActive){
                    KLog.d("I2AParseAndCreateData", "parseFailed----加密异常", "e:${e}")
                    sendBackupFailReport("-1","parseFailed----加密异常")
                    parseFailed()
                }
            }
        }
    }


    /*
     * Runs one parse step on the main coroutine. An install check gates it: if the check fails, an
     * error page is shown and the step stops. Otherwise control falls through to writing into the
     * WhatsApp directory.
     */
    fun parseCryptFileAndMediaFileToWhatsApp() {
        launchOnMain {
            try {
                if (!checkAndroid12ToInstallFirst()) {
                    showErrorPage(
                        UIUtils.getString(
                            requireContext(), R.string.failed_install_and_tip_retry
                        ), ParseErrorType.NeedWhatsAppInstall
                    )
                    // Install failed: stop here without writing to the WhatsApp directory
                    return@launchOnMain
                } else {
                    // The installed-WhatsApp check runs only above Android 11 (R), and its result
                    // only leads to a debug log.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (checkIsInstallWhatsApp()) {
                            KLog.d("Download_WhatsApp")
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception from the install checks is logged and swallowed, so the write below
                // still runs.
                KLog.e("I2AParseAndCreateData", "install error: ${e.localizedMessage}")
            }

            tryToWriteToWhatsAppDir()
        }
    }

    /*
     * Moves the output of a finished crypt15 database conversion into the WhatsApp folders on the
     * device, then copies the media files that belong to it. tryToWriteToWhatsAppDir runs on an IO
     * coroutine. It creates the new and old directory trees for both app types and checks the size of
     * msgstore.db.crypt15 under lastOutputTempPath. It then copies the database either by file path or
     * through DocumentFileHelper, and if a file_map.db lies beside it, that map's entries drive
     * copyMediaFileLoop. Success goes back to the main thread through tryToWriteToWhatsAppDirOnMain
     * with a report; an empty database or any exception leads to parseFailed.
     */
    /**
     * 试着写入whatsapp文件夹
     */
    fun tryToWriteToWhatsAppDir() {
        launchOnIo {
            // Stops at once if the coroutine was cancelled before it began running.
            if (!isActive) {
                return@launchOnIo
            }
            // A null lastOutputTempPath would turn into the text "null/msgstore.db.crypt15" here.
            val dbPath = "${lastOutputTempPath}/msgstore.db.crypt15"
            try {
                // The result for the current transfer type's new directory decides whether the
                // media-folder creation below runs; it runs only when this is false.
                val useOldWut =
                    FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
                // 创建new whatsapp目录
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWa))
                // 创建wut_old whatsapp目录
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWa))
                // Both app types get new and old trees, including Databases subfolders, so every
                // destination chosen later already exists.
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWB))
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWB))
                FileUtils.createDir("${FileUtils.getWutsNewDir(FileUtils.transTypeWa)}Databases/")
                FileUtils.createDir("${FileUtils.getWutsOldDir(FileUtils.transTypeWa)}Databases/")
                FileUtils.createDir("${FileUtils.getWutsNewDir(FileUtils.transTypeWB)}Databases/")
                FileUtils.createDir("${FileUtils.getWutsOldDir(FileUtils.transTypeWB)}Databases/")
                // A size of 0 sends control to the failure branch at the end.
                val size = FileUtils.getFileSize(File(dbPath))
                KLog.e(
                    "I2AParseAndCreateData",
                    "parse result file path:${dbPath}" +
                            "  size :size15-->${size}"
                )

                encodeStep = 3

                // May be null, in which case no folder is created in the media tree.
                val mediaUri = DocumentFileHelper.getAndroidMediaUri(UIUtils.getContext())
                //## 创建目录 start
                if (useOldWut) {

                } else {
                    if (mediaUri != null) {
                        try {
                            // The app-name folder is created only right after a fresh package
                            // folder; an existing package folder is left untouched and its child
                            // is not checked.
                            if (mediaUri.findFile(phoneViewModel.getTransAppPackageName() ?: "") == null) {
                                val orinDir =
                                    mediaUri.createDirectory(phoneViewModel.getTransAppPackageName() ?: "")
                                orinDir?.let {
                                    if (orinDir.findFile(phoneViewModel.getTransAppName() ?: "") == null) {
                                        orinDir.createDirectory(phoneViewModel.getTransAppName() ?: "")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            KLog.e("I2AParseAndCreateData", "parseFailed--create media dir fail ${e}")
                        }
                    }
                }

                //## 创建目录 end
                if (size > 0) {
                    // The diagnostic JSON is built only for the log, and its errors are caught so
                    // they cannot stop the copy.
                    encodeStep = 4
                    try {
                        val json = JSONObject()
                        json.put(
                            "hasStoragePermission",
                            IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())
                        )
                        json.put("mediaTemp", mediaTemp)
                        json.put("dataParsePath", dataParsePath)
                        KLog.d("I2AParseAndCreateData", "to android, copy media  ${json}")
                    } catch (e: java.lang.Exception) {
                    }
                    try {
                        // Clears both interrupt flags before the long copy so an earlier
                        // cancellation does not abort this run.
                        ConstantStatus.threadTaskNeedInterrupted = false
                        DocumentFileHelper.needInterrupt = false
                        // Without direct storage permission, the database goes through the
                        // document-based copy into the wa new Databases folder instead.
                        if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                            // API levels above 29 (Android 11 and later) write to the new
                            // directory and older levels to the old one; for example, API 29 uses
                            // the old tree.
                            val destPath = "${
                                if (Build.VERSION.SDK_INT > 29) {
                                    FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
                                } else {
                                    FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)
                                }
                            }/Databases/msgstore.db.crypt15"
                            // skip copying the file onto itself
                            if (dbPath.replace("/", "") != destPath.replace("/", "")) {
                                // Slashes are stripped before the comparison, so
                                // "dir//Databases/x" and "dir/Databases/x" count as the same file,
                                // which happens when the directory already ends in a slash.
                                FileUtils.copyFile(dbPath, destPath)
                            }
                        } else {
                            //保存数据库到wa文件夹
                            DocumentFileHelper.copyFileToWAByPath(
                                UIUtils.getContext(),
                                ArrayList<String>().apply { add("Databases") },
                                "msgstore.db.crypt15",
                                "application/octet-stream",
                                dbPath,
                                true,
                                "${FileUtils.getWutsNewDir(FileUtils.transTypeWa)}Databases/msgstore.db.crypt15",
                                phoneViewModel.getTransAppPackageName() ?: "",
                                phoneViewModel.getTransAppName() ?: ""
                            )
                        }

                        //### copy 媒体文件相关操作 start ##
                        val fileMap = File("${lastOutputTempPath}/file_map.db")
                        if (fileMap.exists()) {
                            val fileMapPath = fileMap.path
                            // Reads every entry recorded in file_map.db and passes the whole list
                            // to copyMediaFileLoop; without the map, no media is copied.
                            val allFileList = ToAndroidiOSDbReaderUtil.getAllFileInfo(fileMapPath)
                            KLog.e("I2AParseAndCreateData", "file count is ${allFileList.size}")
                            copyMediaFileLoop(allFileList)
                        }
                        //### copy 媒体文件相关操作 end ##
                    } catch (e: java.lang.Exception) {
                        // Copy failures are only logged, and control still reaches the success
                        // path below.
                        KLog.e("I2AParseAndCreateData", "encrypt Exception: ${e.localizedMessage}")
                    }

                    // When the coroutine is still active it reports, then switches to the main
                    // dispatcher for the follow-up that works on the fragment.
                    if (isActive) {
                        KLog.d("I2AParseAndCreateData", "parse--dbPath has size")
                        reportEvent(phoneViewModel.getTransType().type)
                        withContext(Dispatchers.Main) {
                            checkWriteResultAndFinish()
                        }
                    } else {
                        return@launchOnIo
                    }

                } else {
                    if (isActive) {
                        // An empty database is reported with code "-1" before parseFailed runs.
                        sendEncryptFailReport("-1", "msgstore.db.crypt15 size is 0")
                        KLog.d("I2AParseAndCreateData", "parseFailed--deleteFileSafely--MSG_KEY_CHECK_FAIL")
                        parseFailed()

                    } else {
                        return@launchOnIo
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception raised from directory creation onward ends in parseFailed, unless
                // the coroutine has been cancelled.
                if (isActive) {
                    parseFailed()
                    KLog.e("I2AParseAndCreateData", "parse: ${e.localizedMessage}")

                } else {
                    return@launchOnIo
                }

            }
        }
    }

    private fun reportEvent(type: Int) {
        // Launched in GlobalScope, so the report does not depend on this fragment's coroutine
        // staying alive.
        GlobalScope.launch {
            reportConvertProgress(type)
        }

    }


    /*
     * Copies the media files of a conversion job to their Android locations. Files are grouped by
     * destination folder, and each folder (or each 5000-file chunk of a large one) becomes one copy
     * task on a shared fixed thread pool. A map holds one false flag per task, and the task's callback
     * sets it to true. A delay loop, whose interval grows with the file count, re-checks the map until
     * every flag is true, a global interrupt flag is set, the lifecycle scope stops being active or
     * the fragment loses its view.
     */
    /**
     * copy media files
     */
    private suspend fun copyMediaFileLoop(allFileList: List<ToAndroidiOSDbReaderUtil.IosToAndroidFileBean>){

        // Polling interval for the wait loop below; for example 600 files gives 5000 ms between
        // checks.
        val time = when (allFileList.size) {
            in 0..499 -> {
                2000L
            }
            in 500..4999 -> {
                5000L
            }
            in 5000..9999 -> {
                10000L
            }
            else -> {
                20000L
            }
        }

        // One entry per dispatched task, keyed by the iosPath of the task's first file. It is
        // false when queued and set to true by the task's callback.
        val hashMap = ConcurrentHashMap<String, Boolean>()
        val fileCopyBeginTime = System.currentTimeMillis()
        KLog.e("I2AParseAndCreateData", "file copy start : $fileCopyBeginTime")
        if (allFileList.isNotEmpty()) {
            // group the files by their target folder
            val countMap = HashMap<String, MutableList<ToAndroidiOSDbReaderUtil.IosToAndroidFileBean>>()
            allFileList.forEach {
                // Files whose androidPath has no parent directory are collected under the "Other"
                // key instead.
                val key = File(it.androidPath).parent
                if (key != null) {
                    if (countMap[key] == null) {
                        countMap[key] = ArrayList()
                    }
                    countMap[key]?.add(it)
                } else {
                    if (countMap["Other"] == null) {
                        countMap["Other"] = ArrayList()
                    }
                    countMap["Other"]?.add(it)
                }
            }
            // Media directories are created before any task is queued, so tasks never start before
            // them.
            FileUtils.makeDir(File(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type) + "/Media"))
            FileUtils.makeDir(File(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type) + "/Media"))
            countMap.values.forEach { list ->
                when {
                    (list.isNotEmpty() && list.size < 5000) -> {
                        // Groups are never empty, because a key is added only together with a
                        // file. So this branch covers 1 to 4999 files, and the else branch covers
                        // 5000 or more.
                        hashMap[list[0].iosPath] = false
                        ExecutorsTool.fixedThreadPool.execute (
                                NewFileCopyRunnable(
                                        list,
                                        list[0].iosPath,
                                        mediaTemp,
                                        phoneViewModel.getTransAppPackageName(),
                                        phoneViewModel.getTransAppName(),
                                        phoneViewModel.getTransType().type
                                ) { data, total ->
                                    hashMap[data] = true
                                }
                        )
                    }
                    else -> {
                        // split large folders into chunks of 5000 files, one task per chunk
                        val size = list.size / 5000
                        KLog.d("this list count:${list.size} will run thread count:${size}")
                        for (index in 0 until size) {
                            val temp = list.subList(index * 5000, (index + 1) * 5000)
                            if (temp.isNotEmpty()) {
                                hashMap[temp[0].iosPath] = false
                                ExecutorsTool.fixedThreadPool.execute (
                                        NewFileCopyRunnable(
                                                temp,
                                                temp[0].iosPath,
                                                mediaTemp,
                                                phoneViewModel.getTransAppPackageName(),
                                                phoneViewModel.getTransAppName(),
                                                phoneViewModel.getTransType().type
                                        ) { data, total ->
                                            hashMap[data] = true
                                        }
                                )
                            }
                        }
                        // Whatever is left after the full chunks. It is empty when the size is an
                        // exact multiple of 5000, such as 5000 or 10000, and is then skipped.
                        val temp = list.subList(size * 5000, list.size)
                        if (temp.isNotEmpty()) {
                            hashMap[temp[0].iosPath] = false
                            ExecutorsTool.fixedThreadPool.execute (
                                    NewFileCopyRunnable(
                                            temp,
                                            temp[0].iosPath,
                                            mediaTemp,
                                            phoneViewModel.getTransAppPackageName(),
                                            phoneViewModel.getTransAppName(),
                                            phoneViewModel.getTransType().type
                                    ) { data, total ->
                                        hashMap[data] = true
                                    }
                            )
                        }
                    }
                }
            }
        }
        var needRunning = true
        KLog.e("I2AParseAndCreateData", "file copy waiting ... ")
        // poll until every copy task has reported completion
        while (needRunning && !ConstantStatus.threadTaskNeedInterrupted) {
            // Reset on each pass, so the loop ends unless an unfinished entry is found. It also
            // ends when the lifecycle scope is inactive, because no check runs then.
            needRunning = false
            if (lifecycleScope.isActive) {
                delay(time)
                // The map is checked only while the fragment is still attached and has a view. Any
                // false entry keeps the loop running.
                if (isAdded && !isDetached && !isRemoving && view != null) {
                    hashMap.forEach{
                        if (!it.value){
                            needRunning = true
                            return@forEach
                        }
                    }
                } else {
                    // Leaving here skips the finish log, so only a full wait logs the elapsed copy
                    // time.
                    return
                }
            }
        }
        val fileCopyEndTime = System.currentTimeMillis()
        KLog.e("I2AParseAndCreateData", "file copy finish : ${fileCopyEndTime - fileCopyBeginTime}ms")
    }


    /*
     * Fragment for the parse-and-create step: it times the run from startTime, logs and reports backup
     * or encryption failures with the elapsed time, shows error pages, and hands the finish work to a
     * background action. Calling finishAllWorkAndToDonePage sets isFinishCall, so every later onResume
     * runs the finish path again. From Android 12 on, a dialog first asks the user to install the
     * target app. onDestroyView raises shared interrupt flags and clears the handler, the animation
     * and the keep-screen-on flag.
     */

    fun finishAllWorkAndToDonePage() {
        // The remaining progress up to 999 is handed to animateProgressToDonePage; for example,
        // mProgress 400 gives a needWait of 599.
        val needWait = 999 - mProgress
        KLog.d(TAG, "NEED wait$needWait")
        KLog.d(
            TAG,
            "to android finish  ${(System.currentTimeMillis() - startTime)}"
        )

        // Set before the IO launch so that onResume repeats the finish path, computing needWait
        // again from the current mProgress.
        isFinishCall = true
        launchOnIo { animateProgressToDonePage(this@I2AParseAndCreate15DataFragment, Ref.IntRef().apply { element = needWait }) }
    }


    private suspend fun checkAndroid12ToInstallFirst(): Boolean {
        // Passes at API 30 (R) or lower, or when the app is already installed; otherwise the
        // install prompt follows.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || checkIsInstallWhatsApp()) {
            return true
        }
        // Debug builds skip the install prompt.
        if (UIUtils.isDebug()) {
            return true
        }

        // The dialog is only posted to the main thread, so the check below runs without waiting
        // for the user and reflects the install state at that moment.
        showRemindInstallAppDialog()

        return checkIsInstallWhatsApp()

    }

    private fun showRemindInstallAppDialog() {
        // The dialog's single result opens the app detail page for the package the view model
        // picks.
        launchOnMain(block = {

            android12InstallAppDialog.setListener(RemindInstallAppResultListener(this@I2AParseAndCreate15DataFragment))
            android12InstallAppDialog.appHasNoApk(phoneViewModel.isTransWB())
            android12InstallAppDialog.show()
        })
    }

    fun launchWAOrWB() {
        launchOnMain {
            ToolUtil.launchAppDetail(requireActivity(), phoneViewModel.getTransAppPackageName())
        }
    }

    private fun sendBackupFailReport(errorCode: String, msg: String?) {
        KLog.e(TAG, "BackupFail: code=$errorCode   msg=$msg")
        I2ATransferEventAction.i2aConvertBackupFailEvent(System.currentTimeMillis() - startTime, errorCode)
    }

    private fun sendEncryptFailReport(errorCode: String, msg: String?) {
        KLog.e(TAG, "EncryptFail: code=$errorCode   msg=$msg")
        I2ATransferEventAction.i2aEncryptBackupFailEvent(System.currentTimeMillis() - startTime, errorCode)
    }


    private fun parseFailed() {
        // Drops pending message 1007 before the failure page is shown.
        mHandler.removeMessages(PROGRESS_SHOW)
        launchOnMain {
            // A failed retry shows convert_failed as a Parse error; a first failure resets the
            // toolbar with back navigation and shows a Finish error.
            if (isRetry) {
                showErrorPage(
                    UIUtils.getString(requireContext(), R.string.convert_failed),
                    ParseErrorType.Parse
                )
            } else {
                binding.toolbar.initToolBar()
                    .title(getString(R.string.convert_faile_title))
                    .onNaviClick {
                        Navigator.Back(this@I2AParseAndCreate15DataFragment)
                    }
                showErrorPage(getString(R.string.convert_faile_title), ParseErrorType.Finish)
            }
        }

    }

    fun tipSpace() {
        KLog.e(TAG, "tipSpace--income")
        showErrorPage(getString(R.string.space_tips), ParseErrorType.Parse)
    }

    override fun onResume() {
        super.onResume()
        KLog.d("isFinishCall:$isFinishCall")
        if (isFinishCall) {
            // Resuming after finish was called starts the finish action again.
            finishAllWorkAndToDonePage()
        }
    }

    override fun onPause() {
        // The popup is dismissed before the fragment pauses, so it does not stay open.
        popup?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        try {
            // These shared flags tell running background work to stop.
            ConstantStatus.threadTaskNeedInterrupted = true
            DocumentFileHelper.needInterrupt = true
            mHandler.clear()
            mHandler.removeCallbacksAndMessages(null)
            binding.ivInsideShadow.animation?.reset()
            binding.ivInsideShadow.animation?.cancel()
            binding.ivInsideShadow.animation = null
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            KLog.e(TAG, "onDestroy: ${e.localizedMessage}")
        }
        super.onDestroyView()
    }

    /*
     * Runs a progress screen for a parse-and-create step and switches it to a failure page on error. A
     * main-looper handler, holding the fragment through a soft reference, drives everything. Messages
     * 1006 and 1009 start checkWhatsAppInstallAndStart and parseCryptToWhatsAppStep on the IO
     * dispatcher. Message 1007 advances mProgress and reschedules itself with longer delays as progress grows. showErrorPage clears
     * every pending handler message and swaps the converting layout for the failed one. mHandler must
     * be assigned before any of this runs.
     */

    /**
     * Posts to the main thread a dialog with only a confirm button; tapping it finishes the
     * hosting activity.
     */
    private fun restartApp() {
        KLog.d("restartApp--income")

        launchOnMain {
            Navigator.Dialog(
                this@I2AParseAndCreate15DataFragment,
                AlertDialog().setContent(getString(R.string.restart_app))
                    .setSure(getString(R.string.restart)).setOnSureClickListener {
                        KLog.d("I2AParseAndCreateData", "restartApp finish click")
                        activity?.finish()
                    })
        }

    }

    /**
     * Pulses the view between 90% and 110% of its size around its centre, one second each way,
     * until the animation is cancelled.
     */
    private fun animation(iv: ImageView) {
        val animation = ScaleAnimation(
            0.9f, 1.1f, 0.9f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000//设置动画持续时间
        animation.repeatMode = (Animation.REVERSE)
        animation.repeatCount = (Animation.INFINITE)//设置重复次数
        iv.animation = (animation)
        iv.startAnimation(iv.animation)
    }

    fun showErrorPage(errorMsg: String, errorType: ParseErrorType) {
        launchOnMain {
            // Pending messages are dropped before the lifecycle check, so the progress ticks stop
            // even if the page is already destroyed.
            mHandler.removeMessages(MSG_KEY_DB)
            mHandler.removeMessages(PROGRESS_SHOW)
            mHandler.removeCallbacksAndMessages(null)
            // isActive refers to this coroutine; the views are only touched while the fragment is
            // not destroyed.
            if (!isActive || lifecycle.currentState == Lifecycle.State.DESTROYED) return@launchOnMain
            binding.rlConverting.visibility = View.GONE
            binding.rlFailed.visibility = View.VISIBLE
            binding.tvConvertBackupFailed.text = errorMsg
            parseErrorType = errorType
        }
    }


    suspend fun checkIsInstallWhatsApp(): Boolean {
        // Debug builds always report the app as not installed.
        if (UIUtils.isDebug()) {
            return false
        }
        return try {
            FileUtils.checkAppInstalled(
                requireContext(),
                phoneViewModel.getTransAppPackageName()
            )
        } catch (e: Exception) {
            KLog.e("I2AParseAndCreateData", "checkWhatsAppInstall: ${e.localizedMessage}")
            false
        }
    }


    class MyHandler(activity: I2AParseAndCreate15DataFragment) : Handler(Looper.getMainLooper()) {

        /**
         * The handler does not keep the fragment alive; once the reference is gone, every message
         * is ignored.
         */
        private val ref: SoftReference<I2AParseAndCreate15DataFragment> = SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: I2AParseAndCreate15DataFragment? = ref.get()
            if (activity != null) {
                when (msg.what) {
                    MSG_KEY_DB -> {
                        activity.launchOnIo {
                            checkWhatsAppInstallAndStart(activity)
                        }
                    }

                    PROGRESS_SHOW -> {
                        // mProgress starts at 0, so the pulse starts on the second tick, when it
                        // goes from 1 to 2.
                        if (activity.mProgress == 1) {
                            activity.animation(activity.binding.ivInsideShadow)
                        }

                        activity.mProgress++
                        if (activity.mProgress >= 99 * 10) {
                            // Progress is capped at 990 (99%) and the pulse is stopped. Ticks keep
                            // coming every 180 s and clamp again each time.
                            activity.mProgress = 99 * 10
                            activity.binding.ivInsideShadow.animation?.reset()
                            activity.binding.ivInsideShadow.animation?.cancel()
                            activity.binding.ivInsideShadow.animation = null
                        }
                        activity.binding.parseProgressbar.setProgress(activity.mProgress / 10f)

                        // The delays are picked after the increment. Ticks 1 to 100 at 200 ms take
                        // 20 s to reach 10%. Ticks 101 to 200 at 800 ms add 80 s, and ticks 201 to
                        // 400 at 3.2 s add about 640 s.
                        when (activity.mProgress) {
                            in 1..100 -> {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 200)
                            }

                            in 101..200 -> {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 800)
                            }

                            in 201..400 -> {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 3200)
                            }

                            in 401..600 -> {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 12800)
                            }

                            in 601..800 -> {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 49600)
                            }

                            else -> {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 180000);
                            }
                        }
                    }

                    MSG_INSTALL_FAIL -> {
                        activity.launchOnIo {
                            parseCryptToWhatsAppStep(activity)
                        }
                    }

                    else -> {
                        KLog.d("un know msg")
                    }
                }
            }
        }

        /**
         * After this call, messages still in the queue find no fragment and do nothing.
         */
        fun clear() {
            ref.clear()
        }

    }
}
