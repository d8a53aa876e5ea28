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
import android.os.Build
import android.text.TextUtils
import com.walogin.FileUtils
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.velrerio.DataParseManager
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.whatsapp.toandroid.utils.AssetsUtil
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import kotlinx.coroutines.isActive
import java.text.SimpleDateFormat
import java.util.Locale
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import kotlinx.coroutines.async
import org.json.JSONObject
import androidx.lifecycle.lifecycleScope
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.dm.utils.FileSearchCallBack
import com.cydalin.whatsapp.toandroid.utils.NewFileCopyRunnable
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil.IosToAndroidFileBean
import kotlinx.coroutines.delay
import com.cydalin.arch.ext.title
import com.cydalin.dm.otherview.OnOneResultListener
import android.os.Handler
import android.os.Message
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

class
I2AParseAndCreateDataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    // activityViewModels scopes this ViewModel to the host activity, so other fragments in the
    // same activity see the same instance.
    val phoneViewModel: I2APhoneNumberViewModel by activityViewModels()
    private var originWhatsappSize: Long = 0

    private lateinit var backupDataDirPath: String //备份数据目录。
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
    var dataParsePath = ""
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
                // order and starts the parse block on the IO dispatcher.
                ParseErrorType.Parse -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                    isRetry = false
                }
                ParseErrorType.DownloadKey -> {
                    // retryTime is counted up before the check. Starting from 0, the first two
                    // taps give 1 and 2 and resend the messages; the third gives 3, which is above
                    // 2, so the timeout block runs.
                    retryTime++
                    if (retryTime > 2) {
                        KLog.d(TAG, "download key :time over")
                        launchOnIo { prepare() }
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
                    // Finish, NONE and any other value fall through to ParseCryptFileFlow.
                    launchOnIo { ParseCryptFileFlow(this@I2AParseAndCreateDataFragment).run() }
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
        const val tag = "I2AParseAndCreateData"
    }


    var dbPath = ""
    private var popup: FAQPopupWindows? = null
    // Reading this before initView assigns it throws UninitializedPropertyAccessException.
    lateinit var mHandler: MyHandler

    var mProgress = 1
    // Starts true, and the Parse retry branch sets it to false.
    private var isRetry = true
    var isFinishCall = false
    var startTime: Long = 0L
    var retryCreateDirTime = 0
    private var retryTime = 0 //执行重试查找key的次数

    /*
     * Sets up the screen that parses and converts the WhatsApp backup. On an IO coroutine it builds
     * the working directories for the current transfer type, measures the WhatsApp data folder and
     * copies the bundled media_pre assets into the run-files directory. It then checks that the three
     * key files for the user's phone number exist. If they do, it posts message 1006 to mHandler after
     * 500 ms; otherwise it drops the queued message 1007 and shows a login-failed page. An OTG
     * connection observer uses encodeStep to choose which disconnect event to track.
     */
    /**
     * Message 1007 is queued before the IO work starts, and the key check settles it later: on
     * failure it is removed, and on success 1006 follows after 500 ms.
     */
    override fun initData() {
        resetProgressView()
        mHandler.sendEmptyMessage(PROGRESS_SHOW)
        launchOnIo {
            dataParsePath = FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
            // On SDK 29 and below the target is the same new-style directory as dataParsePath;
            // above 29 it is the old-style directory.
            copyToPath = if (Build.VERSION.SDK_INT <= 29) {
                FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
            } else {
                FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)
            }
            if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                mediaTemp = dataParsePath
            }
            // dbPath, pushFile and basePath all resolve to the same "tmp/" folder under the
            // run-files directory, for example R + "tmp/" when that directory is R.
            dbPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            parseLogPath =
                FileUtils.getStorageLogDir() + "parselog/"
            outputPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "iosback/Output/"
            mediaPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "media_pre/"
            runfilesPath = FileUtils.getToAndStorageRunFilesDir(
                phoneViewModel.getTransType().type
            )
            pushFile =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            basePath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            mediaTemp =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "mediaTemp/"

            // A missing phone number is looked up as "", and a null result becomes "". That way
            // the check below treats both cases as a missing file.
            keyFilePath =
                phoneViewModel.getKeyPathByPhoneNumber(phoneViewModel.getPhoneNumber() ?: "")
                    ?: ""

            hashrandPath = phoneViewModel.getHashRand(phoneViewModel.getPhoneNumber() ?: "")
                ?: ""

            hashtagkeyPath = phoneViewModel.getHashTagKey(
                phoneViewModel.getPhoneNumber() ?: ""
            ) ?: ""


            KLog.d("I2AParseAndCreateData", "deal WhatsApp dir size before parse.")
            // In debug builds the folder scan is skipped and the size is fixed at 100 bytes.
            originWhatsappSize = if (UIUtils.isDebug()) {
                100L
            } else {
                FileUtils.getFolderSize(File(dataParsePath))
            }
            KLog.e(
                "I2AParseAndCreateData",
                "WhatsApp dir size :originWhatsappSize-- $originWhatsappSize",
            )

            KLog.e(
                "I2AParseAndCreateData", "local key info:\n" +
                        " keyFilePath:$keyFilePath\n" +
                        " hashrandPath:$hashrandPath\n" +
                        " hashtagkeyPath:$hashtagkeyPath",
            )
            // The assets are copied before the key check, so they are written even when the check
            // then fails.
            FileUtils.copyAssetsDirToSDCard(
                UIUtils.getContext(),
                "media_pre",
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
            )
            // All three key paths must be non-empty and exist on disk; a single missing one sends
            // the flow to the error page.
            if (TextUtils.isEmpty(keyFilePath) || !File(keyFilePath).exists()
                || TextUtils.isEmpty(hashrandPath) || !File(hashrandPath).exists()
                || TextUtils.isEmpty(hashtagkeyPath) || !File(hashtagkeyPath).exists()
            ) {
                KLog.e(
                    "I2AParseAndCreateData", "initData: local key info:\n" +
                            " keyFilePath:${File(keyFilePath).exists()}\n" +
                            " hashrandPath:${File(hashrandPath).exists()}\n" +
                            " hashtagkeyPath:${File(hashtagkeyPath).exists()}",
                )
                // This keeps the earlier 1007 message from being handled once the error page is
                // shown.
                mHandler.removeMessages(PROGRESS_SHOW)
                showErrorPage(
                    getString(R.string.wsid_login_failed),
                    ParseErrorType.Finish,
                )
            }else{
                KLog.d("I2AParseAndCreateData", "user has local key file .")
                mHandler.sendEmptyMessageDelayed(MSG_KEY_DB, 500L)
            }
        }

        // When the connection drops, a tracking event fires for stage 1 or 2, and in every case
        // the tips bar is hidden.
        connectViewModel.connectOTGStatus.observe(viewLifecycleOwner) { connectStatus ->
            if (!connectStatus) {
                when (encodeStep) {
                    0 -> {//解析页面未显示提示条
                    }
                    1 -> {//数据转换 断开连接
                        I2ATransferEventAction.i2aDisconnectConvertPageEvent()
                    }
                    2 -> { //加密 断开连接
                        I2ATransferEventAction.i2aDisconnectEncryptPageEvent()
                    }
                    else -> {
                        //Do nothing
                    }
                }
                binding.llTips.visibility = View.GONE
            }
        }
        // The connection flag is read on IO, and updateConnectTips is then called with it on the
        // main dispatcher.
        launchOnIo {
            val isConnect = phoneViewModel.getIsConnected()
            withContext(Dispatchers.Main) {
                updateConnectTips(isConnect == true)
            }
        }
    }

    /*
     * Sets up the working folders and file paths for parsing a backup into a message database, and can
     * open the system settings page of the transfer app. initPath builds every per-run path from one
     * timestamp folder and must run before initDataDir, which reads those fields and the lateinit
     * dataParsePath. Folders are created on an IO coroutine, while the settings intent is started on
     * the main dispatcher. mHandler must be assigned before toSelfSetting runs.
     */
    fun toSelfSetting(context: Context) {
        launchOnIo {
            // When the check fails, the handler gets 1006 and then 1007, in that order, and no
            // settings page is opened.
            if (!checkIsInstallWhatsApp()) {
                mHandler.sendEmptyMessage(MSG_KEY_DB)
                mHandler.sendEmptyMessage(PROGRESS_SHOW)
                return@launchOnIo
            }
            val packageName = phoneViewModel.getTransAppPackageName()
            // The coroutine runs on IO, so the switch to Main is needed before startActivity.
            withContext(Dispatchers.Main) {
                // open the system settings page of the transfer app
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI with the package name points the details screen at that one app.
                intent.data = Uri.fromParts("package", packageName, null)
                context.startActivity(intent)
            }
        }
    }

    private fun resetProgressView() {
        // The bar is reset first and then set to 0.1, so a restarted run starts from a small
        // non-zero value rather than from any earlier progress.
        mProgress = 1
        binding.rlConverting.visibility = View.VISIBLE
        binding.rlFailed.visibility = View.GONE
        binding.parseProgressbar.reset()
        binding.parseProgressbar.setProgress(0.1f)
    }

    suspend fun initPath() {
        val t = System.currentTimeMillis()
        // The trailing slash lets the stamp be used as a folder segment. For example, t = 42 gives
        // "42/", so dbPath ends in "tmp/42/msgstore.db".
        currentTimeMillis = t.toString() + "/"
        outputPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "iosback/Output/" + currentTimeMillis
        //db路径
        dbPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/" + currentTimeMillis + "msgstore.db"
        // dbPath, pushFile and lastOutputTempPath share the same tmp/<stamp>/ folder. Each call to
        // initPath moves later writes to a fresh folder.
        pushFile = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/" + currentTimeMillis + "push_bat.bat"
        lastOutputTempPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/" + currentTimeMillis
        KLog.e(
            "I2AParseAndCreateData",
            "initPath: parseLogPath--" + parseLogPath + "--outputPath--" + outputPath + "--dbPath--" + dbPath + "--pushFile--" + pushFile
        )
        // initialize
        FileUtils.createDir(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type))
        // The parent folder is created before its Databases/ child, both for the old tree and for
        // the new one.
        FileUtils.createDir(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type) + "Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
        FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type) + "Databases/")
    }

    private fun initDataDir() {
        launchOnIo {
            FileUtils.getAutoFileDir(File(runfilesPath))
            FileUtils.getAutoFileDir(File(parseLogPath))
            FileUtils.getAutoFileDir(File(outputPath))
            FileUtils.getAutoFileDir(File(basePath + currentTimeMillis))
            FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
            // If dataParsePath is still unassigned, reading it throws inside the coroutine, and
            // the folders after this line are not created.
            FileUtils.createDir(dataParsePath + "Databases/")
            var destPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
            destPath = destPath + "mediaTemp/"
            val destDir = File(destPath)
            FileUtils.createDir(destDir.path)
            // The .nomedia marker tells Android media scanners to skip this folder. A failure to
            // create it is only logged, and setup goes on.
            val nomedia = File(destDir.path, ".nomedia")
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile()
                } catch (e: Exception) {
                    KLog.e(
                        "I2AParseAndCreateData",
                        "nomedia file create fail $e"
                    )
                }
            }
            // This block works on the mediaTemp field, not on the local destPath. Each .nomedia
            // marker is checked on its own and created only when it is missing, so repeat calls
            // leave existing markers alone.
            FileUtils.createDir("$mediaTemp/Media")
            val nomediaM = File(mediaTemp, ".nomedia")
            val nomediaMedia = File("$mediaTemp/Media", ".nomedia")
            if (!nomediaM.exists()) {
                try {
                    nomediaM.createNewFile()
                } catch (e: Exception) {
                    KLog.e(
                        "I2AParseAndCreateData",
                        "nomedia file create fail $e"
                    )
                }

            }
            if (!nomediaMedia.exists()) {
                try {
                    nomediaMedia.createNewFile()
                } catch (e: Exception) {
                    KLog.e(
                        "I2AParseAndCreateData",
                        "Media nomedia file create fail $e"
                    )
                }

            }
        }

    }

    /*
     * Turns a locally stored iOS backup into Android message data and packs the resulting database
     * into a crypt14 file, all in one method that runs on an IO coroutine. It works out a key UUID,
     * looks for the backup in up to three directories, checks free space and Manifest.db, writes a
     * template msgstore.db, runs the conversion, checks the key and hash files, then encrypts. The
     * path fields are read only after initDataDir() has been called. encodeStep records the stage
     * reached, and every failure ends in parseFailed, most of them after a fail report.
     */
  // Converts the iOS backup into Android data on an IO coroutine and encrypts the result as a crypt14 backup.
  fun encrypt(keyPath: String, dbPath: String) {
    KLog.d("I2AParseAndCreateData", "encrypt start")
    launchOnIo {
      // The stored result is split on commas and its second item is used as the key UUID. For
      // example, "x,ABC" gives "ABC". A value with no comma gives an empty list, so the connected
      // device UUID is used instead.
      val value = phoneViewModel.readTransResult()
      val spl = if (!TextUtils.isEmpty(value) && value.contains(",")) {
        value.split(",")
      } else {
        listOf()
      }
      var keyUuid = ""
      if (spl.size > 1) {
        keyUuid = spl[1]
      }
      var fDbPath = ""
      var hasiOSBack = false
      if (TextUtils.isEmpty(keyUuid)) {
        keyUuid = phoneViewModel.getConnectDeviceUUID() ?: ""
      }
      if (!TextUtils.isEmpty(keyUuid)) {
        var iosBkDataPath = phoneViewModel.getToAndroidIosBackupPath() ?: ""
        // The data name is appended only when the path does not already contain it, so it is never
        // doubled.
        if (!iosBkDataPath.contains("/" + IOSBackupDataHelper.getIosDataName(phoneViewModel.getTransType()))) {
          iosBkDataPath = iosBkDataPath + "/" + IOSBackupDataHelper.getIosDataName(phoneViewModel.getTransType())
        }

        // Fall back to the app cache and then to the run files directory when the backup is not found.
        if (File(iosBkDataPath).exists()) {
          // Climbs four levels up from the database file. For a path shaped
          // root/iosback/<uuid>/x/y, that gives root.
          backupDataDirPath = File(iosBkDataPath).parentFile?.parentFile?.parentFile?.parent ?: ""
        } else {
          iosBkDataPath = FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type) + "/iosback/" + keyUuid + "/" +
            IOSBackupDataHelper.getIosDataName(phoneViewModel.getTransType())
          backupDataDirPath = FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)
        }
        // This second check runs even when the first one succeeded, and then only recomputes the
        // same root. If the cache copy is also missing, the run-files path is taken without
        // checking that it exists.
        if (File(iosBkDataPath).exists()) {
          backupDataDirPath = File(iosBkDataPath).parentFile?.parentFile?.parentFile?.parent ?: ""
        } else {
          iosBkDataPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "/iosback/" + keyUuid + "/" +
            IOSBackupDataHelper.getIosDataName(phoneViewModel.getTransType())
          backupDataDirPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
        }
        fDbPath = iosBkDataPath

        // The value is empty only when the parent chain yielded null. In that case, the directory
        // is chosen by whether the database file exists.
        backupDataDirPath = if (!TextUtils.isEmpty(backupDataDirPath)) {
          "$backupDataDirPath/"
        } else if (!File(fDbPath).exists()) {
          FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
        } else {
          FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)
        }

        val manifest = backupDataDirPath + "iosback/" + keyUuid + "/Manifest.db"
        // The backup counts as present only when Manifest.db exists and is non-empty.
        hasiOSBack = File(manifest).exists() && FileUtils.getFileSize(File(manifest)) > 0
      }
      KLog.d("I2AParseAndCreateData", "decryptkey path:$keyPath")
      if (hasiOSBack && !TextUtils.isEmpty(keyUuid) && !TextUtils.isEmpty(fDbPath)) {
        try {
          // Free space is compared against the size of the database file alone, not the whole
          // backup folder.
          if (ToolUtil.getAvailableStore() < FileUtils.getFileSize(File(fDbPath))) {
            KLog.d(
              "I2AParseAndCreateData",
              " space no enough sd:" + ToolUtil.getAvailableStore() + " file:" + FileUtils.getFileSize(File(fDbPath))
            )
            // Stops quietly if the coroutine was cancelled, before switching to Main to report the
            // failure.
            if (!isActive) return@launchOnIo
            withContext(Dispatchers.Main) {
              parseFailed("")
            }
            return@launchOnIo
          }
          initDataDir()
          DataParseManager.setLogDir(parseLogPath)
          if (!hasiOSBack || TextUtils.isEmpty(keyUuid)) {
            KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: has no iOSBack")
            sendBackupFailReport("-1", "parseFailed--encrypt: has no iOSBack")
            parseFailed(keyPath)
            return@launchOnIo
          }
          val folderPath = "$basePath$currentTimeMillis"
          // Writes the bundled template database into basePath plus the timestamp folder.
          // isTransWB selects which asset is used. If the write fails, the run stops before any
          // conversion.
          val ret = FileUtils.writeToLocal(
            folderPath,
            "msgstore.db",
            AssetsUtil.getIos2androidMsgStore(phoneViewModel.isTransWB())
          )
          if (ret) {
            KLog.e("encrypt", "encrypt: copy success，encrypt data start")
            phoneViewModel.setStartParseTime(System.currentTimeMillis())
          } else {
            KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: copy msgstore.db failed!")
            sendBackupFailReport("-1", "parseFailed--encrypt: copy msgstore.db failed!")
            parseFailed(keyPath)
            return@launchOnIo
          }

          KLog.d(
            "I2AParseAndCreateData",
            fDbPath + "\n" + outputPath + "\n" + backupDataDirPath + "iosback/" + keyUuid + "/\n" +
              mediaPath + "\n" + pushFile + "\n" + mediaTemp + "\n" + dbPath
          )
          if (phoneViewModel.isTransWB()) {
            val labelPath = backupDataDirPath + "iosback/" + keyUuid + "/" + IOSBackupDataHelper.getLabelsIosDataName()
            // Removes the "/51/" segment when building the output path. For example, a label name
            // "a/51/b" becomes outputPath + "a/b".
            val labelOutPath = outputPath + IOSBackupDataHelper.getLabelsIosDataName().replace("/51/", "/")
            if (File(labelPath).exists()) {
              KLog.d("label", "encrypt: copy label file start ,from $labelPath \n to $labelOutPath")
              FileUtils.copyFile(labelPath, labelOutPath)
            }
          }
          // Size of the whole UUID folder, recorded by the begin and success conversion events.
          val backupSize = FileUtils.getFileSize(backupDataDirPath + "iosback/" + keyUuid + "/")
          I2ATransferEventAction.i2aConvertBackupBeginEvent(backupSize)
          encodeStep = 1
          // Any Throwable from the conversion becomes code -1, unless the coroutine was cancelled,
          // in which case the method returns.
          val code = try {
            DataParseManager.coverIOSData2AndroidData(
              fDbPath,
              outputPath,
              backupDataDirPath + "iosback/" + keyUuid + "/",
              mediaPath,
              pushFile,
              mediaTemp,
              dbPath
            )
          } catch (e: Throwable) {
            if (!isActive) return@launchOnIo
            e.printStackTrace()
            -1
          }
          if (!isActive) return@launchOnIo
          KLog.e("ios_to_android", "encrypt: $code")
          // Only code 0 counts as success. Any other code is reported as it is.
          if (code != 0) {
            sendBackupFailReport(code.toString(), "parseFailed--: wsConvertIosToAndroid failed")
            KLog.e("I2AParseAndCreateData", "parseFailed--: wsConvertIosToAndroid failed")
            parseFailed(keyPath)
            return@launchOnIo
          }
          I2ATransferEventAction.i2aConvertBackupSuccessEvent(System.currentTimeMillis() - startTime, backupSize)
          startTime = System.currentTimeMillis()
          // The JID rewrite runs only on a non-empty database. An empty one is only logged, and
          // the flow goes on to the key and hash checks.
          val dbSize = FileUtils.getFileSize(dbPath)
          if (dbSize > 0) {
            ToAndroidiOSDbReaderUtil.modifyDbJid(dbPath)
          } else {
            KLog.e("ios_to_android", "dbPath error: msgstore.db size is 0}")
          }

          val hashrand = FileUtils.readFileToByteArray(hashrandPath)
          val hashtagkey = FileUtils.readFileToByteArray(hashtagkeyPath)
          // Finds the key file by phone number. A missing number is passed as an empty string, and
          // a missing path becomes "", whose size check then fails.
          val keyExPath = phoneViewModel.getKeyPathByPhoneNumber(phoneViewModel.getPhoneNumber() ?: "") ?: ""
          val sizeKey = FileUtils.getFileSize(File(keyExPath)) > 0
          // Both hash files must be non-empty on disk, and their byte arrays must be read back as
          // non-null and non-empty.
          val sizeHas = FileUtils.getFileSize(File(hashrandPath)) > 0 &&
            FileUtils.getFileSize(File(hashtagkeyPath)) > 0 &&
            hashrand != null && hashtagkey != null &&
            hashrand.isNotEmpty() && hashtagkey.isNotEmpty()
          KLog.e("I2AParseAndCreateData", "encrypt:saveHash--$sizeHas--keyExPath--$sizeKey")
          if (!sizeKey || !sizeHas) {
            if (FileUtils.getFileSize(File(keyExPath)) == 0L) {
              KLog.e("I2AParseAndCreateData", "encrypt: keyRealPath is null")
            }
            KLog.e("I2AParseAndCreateData", "parseFailed--: key_wutsapper or hash empty ")
            sendEncryptFailReport("-1", "parseFailed--: key_wutsapper or hash empty ")
            parseFailed(keyPath)
          } else {
            var cryptPath = ""
            var path = ""
            // Files go to dataParsePath/Databases/ with storage permission, or to the app cache
            // directory without it.
            if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
              path = dataParsePath + "/Databases/"
              cryptPath = path
            } else {
              val cacheDir = UIUtils.getContext().cacheDir.path
              path = "$cacheDir/"
              cryptPath = "$cacheDir/"
            }
            val cryptBackName =
              "msgstore.db.crypt14"
            val dbBack =
              "${path}$cryptBackName"
            // Locale.US keeps the date digits ASCII whatever the device locale is.
            val cryptName =
              "msgstore-" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis()) + ".1.db.crypt14"

            val dbXx =
              "${cryptPath}$cryptName"
            // Remove or move aside earlier crypt14 backups before writing the new one.
            if (!IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
              File(dbBack).delete()
              File(dbXx).delete()
            } else {
              FileUtils.reName(File(dbBack), "$dbBack-" + System.currentTimeMillis())
              FileUtils.reName(File(dbXx), "$dbXx-" + System.currentTimeMillis())
            }
            val phoneNum = phoneViewModel.getPhoneNumber()
            KLog.e(
              "ios_to_android",
              "encrypt input: dbPath--$dbPath--isExist--${File(dbPath).exists()}" +
                "--keyPath--$keyPath--isExist--${File(keyPath).exists()}" +
                "--wutsRealFilePath14--$dbBack--isExist--${File(dbBack).exists()}" +
                "--hashtagkey--$hashtagkeyPath--isExist--${File(hashtagkeyPath).exists()}" +
                "--hashrand--$hashrandPath--isExist--${File(hashrandPath).exists()}" +
                "--phoneNum--$phoneNum\n==" + phoneViewModel.getToAndroidVersion() +
                "  --------------------------#######" + phoneViewModel.getToAndroidVersion()
            )
            encodeStep = 2
            I2ATransferEventAction.i2aEncryptBackupBeginEvent(dbSize)
            // Defaults to "-1", and a null return is also mapped to "-1". The encoder writes its
            // output to lastOutputTempPath + "msgstore.db.crypt14", not to dbBack.
            var result = "-1"
            try {
              result = phoneViewModel.encodeBackupToCrypt14(
                dbPath,
                phoneViewModel.getPhoneNumber() ?: "",
                lastOutputTempPath + "msgstore.db.crypt14"
              ) ?: "-1"
            } catch (e: Throwable) {
              if (!isActive) return@launchOnIo
              KLog.e("I2AParseAndCreateData", "encrypt UnsatisfiedLinkError : " + e.localizedMessage)
              restartApp()
              return@launchOnIo
            }
            KLog.e("I2AParseAndCreateData", "encrypt14: result-->" + result)
            KLog.e("ios_to_android", "encrypt input: $dbPath,$keyPath,$dbBack,$hashtagkey,$hashrand")
            // Only the string "0" is success. The next stage then runs with keyPath, but only
            // while the coroutine is still active.
            if (result == "0") {
              I2ATransferEventAction.i2aEncryptBackupSuccessEvent(System.currentTimeMillis() - startTime, dbSize)
              if (isActive) {
                parseCryptFileAndMediaFileToWhatsApp(keyPath)
              }
            } else {
              KLog.e("I2AParseAndCreateData", "encrypt: encrypt failed")
              sendEncryptFailReport(result, "encrypt14 result = $result")
              parseFailed(keyPath)
            }
            KLog.e("ios_to_android", "encrypt12 result:$result")
          }
        } catch (e: Exception) {
          if (!isActive) return@launchOnIo
          e.printStackTrace()
          KLog.d("I2AParseAndCreateData", "parseFailed----加密异常", "e:$e")
          sendBackupFailReport("-1", "parseFailed----加密异常")
          parseFailed(keyPath)
        }
      } else {
        // Each missing condition is reported separately, so one run can send up to three backup
        // fail reports.
        if (!isActive) return@launchOnIo
        parseFailed(keyPath)
        KLog.e("I2AParseAndCreateData", "parseFailed--hasiOSBack=$hasiOSBack;keyUuid=$keyUuid;fDbPath=$fDbPath")
        if (!hasiOSBack) {
          sendBackupFailReport("-1", "parseFailed--hasiOSBack is false")
          KLog.e("I2AParseAndCreateData", "parseFailed--hasiOSBack is false")
        }
        if (TextUtils.isEmpty(keyUuid)) {
          sendBackupFailReport("-1", "parseFailed--keyUuid is null")
          KLog.e("I2AParseAndCreateData", "parseFailed--keyUuid is null")
        }
        if (TextUtils.isEmpty(fDbPath)) {
          sendBackupFailReport("-1", "parseFailed--fDbPath is null")
          KLog.e("I2AParseAndCreateData", "parseFailed--fDbPath is null")
        }
      }
    }
  }

    /*
     * Runs a pre-check on the main thread, then passes the given path to tryToWriteToWhatsAppDir. If
     * checkAndroid12ToInstallFirst returns false, it shows an error page of type NeedWhatsAppInstall
     * and stops before any write.
     */
    /**
     * 解析视频 图片并且复制到Whatsapp目录
     */
    fun parseCryptFileAndMediaFileToWhatsApp(path: String) {
        launchOnMain {
            try {
                if (!checkAndroid12ToInstallFirst()) {
                    val message =
                        UIUtils.getString(
                            requireContext(),
                            com.cydalin.toandroid.R.string.failed_install_and_tip_retry
                        )
                    showErrorPage(
                        message,
                        ParseErrorType.NeedWhatsAppInstall
                    )
                    // Returning here skips the write, so files are written only when the check
                    // passes or throws.
                    return@launchOnMain
                }

                // SDK_INT above 30 means API 31 or later. The result of checkIsInstallWhatsApp
                // only decides whether a debug line is logged.
                if (Build.VERSION.SDK_INT > 30) {
                    if (checkIsInstallWhatsApp()) {
                        KLog.d("Download_WhatsApp")
                    }
                }
            } catch (e: java.lang.Exception) {
                KLog.e("I2AParseAndCreateData", "install error: ${e.localizedMessage}")
            }
            // An install check error still goes on to write the files
            tryToWriteToWhatsAppDir(path)
        }
    }

    /*
     * Moves parsed WhatsApp chat data from a temporary output directory into WhatsApp's storage on the
     * device. All the work runs in one IO coroutine that creates WhatsApp and WhatsApp Business
     * directories, checks that the parsed msgstore.db.crypt14 is not empty, and copies it either by
     * direct file path or through DocumentFileHelper when storage permission is missing. After the
     * database, it writes the files listed in file_map.db and hands the outcome back on the main
     * thread. The fields carry paths from earlier parsing steps, and lastOutputTempPath must point at
     * the parse output before the copy starts.
     */

    // Prepares the WhatsApp directories, copies the parsed msgstore database into them,
    // writes the files listed in file_map.db and reports the result on the main thread.
    fun tryToWriteToWhatsAppDir(path: String) {
        // The received path is not read during copying; it is only handed to parseFailed or
        // WhatsAppDirCheckTask.
        launchOnIo {
            try {
                val dbPath = lastOutputTempPath + "/msgstore.db.crypt14"

                val type = phoneViewModel.getTransType()
                // The result for the current transfer type's new directory decides whether the
                // media directory is prepared below.
                val isNew = FileUtils.createDir(FileUtils.getWutsNewDir(type.type))
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWa))
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWa))
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWB))
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWB))
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWa) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWa) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWB) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWB) + "Databases/")
                val size14 = FileUtils.getFileSize(File(dbPath))
                KLog.e(
                    "I2AParseAndCreateData", "parse result file path:" + dbPath + "  size :" + "size14-->" + size14
                )

                try {
                    val mediaUri =
                        DocumentFileHelper.getAndroidMediaUri(UIUtils.getContext())
                    // The package folder, and the app-named folder inside it, are created only
                    // when that first createDir returned false and the Android media URI resolved.
                    // An existing package folder is left untouched.
                    if (!isNew && mediaUri != null) {
                        if (mediaUri.findFile(phoneViewModel.getTransAppPackageName() ?: "") == null) {
                            val waFile =
                                mediaUri.createDirectory(phoneViewModel.getTransAppPackageName() ?: "")
                            if (waFile != null) {
                                if (waFile.findFile(phoneViewModel.getTransAppName() ?: "") == null) {
                                    waFile.createDirectory(phoneViewModel.getTransAppName() ?: "")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failing to prepare media folders is logged and does not stop the database
                    // copy.
                    e.printStackTrace()
                    KLog.e("I2AParseAndCreateData", "parseFailed--create media dir fail $e")
                }

                // An empty or missing database is reported and ends the run before any copying, so
                // nothing partial is written.
                if (size14 <= 0) {
                    sendEncryptFailReport("-1", "msgstore.db.crypt14 size is 0")
                    KLog.d("I2AParseAndCreateData", "parseFailed--deleteFileSafely--MSG_KEY_CHECK_FAIL")
                    parseFailed(path)
                    return@launchOnIo
                }

                try {
                    KLog.d("I2AParseAndCreateData", "to android, copy media  "
                            + JSONObject().put("hasStoragePermission",
                        IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()))
                        .put("mediaTemp", mediaTemp)
                        .put("dataParsePath", dataParsePath)
                    )
                } catch (e: Exception) {

                }

                try {
                    // Both interrupt flags are shared state, so they are cleared before copying to
                    // keep a flag left from an earlier run from stopping this one.
                    ConstantStatus.threadTaskNeedInterrupted = false
                    DocumentFileHelper.needInterrupt = false
                    if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                        val dstPath: String
                        // API levels above 29 use the new WhatsApp directory; older ones use the
                        // old directory.
                        if (Build.VERSION.SDK_INT > 29) {
                            dstPath = FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
                        } else {
                            dstPath = FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)
                        }
                        val dbPathTemp = dstPath + "/Databases/msgstore.db.crypt14"
                        // Comparing with slashes removed treats
                        // "/x//Databases/msgstore.db.crypt14" and
                        // "/x/Databases/msgstore.db.crypt14" as the same file, so the database is
                        // never copied onto itself.
                        if (dbPath.replace("/", "") != dbPathTemp.replace("/", "")) {
                            FileUtils.copyFile(dbPath, dbPathTemp)
                        }
                    } else {

                        val dstPath = ArrayList<String>().apply {
                            add("Databases")
                        }

                        val dstName = "msgstore.db.crypt14"
                        // Without direct storage permission the copy goes through
                        // DocumentFileHelper into Databases under the app's package and name.
                        val copyPath = FileUtils.getWutsNewDir(FileUtils.transTypeWa) + "Databases/" + dstName

                        DocumentFileHelper.copyFileToWAByPath(UIUtils.getContext(),
                            dstPath, dstName,
                            "application/octet-stream",
                            dbPath, true,
                            copyPath,
                            phoneViewModel.getTransAppPackageName() ?: "",
                            phoneViewModel.getTransAppName() ?: ""
                        )
                    }

                    val fileMap = File(lastOutputTempPath + "/file_map.db")
                    if (fileMap.exists()) {
                        val infos = ToAndroidiOSDbReaderUtil.getAllFileInfo(fileMap.path);
                        KLog.e("I2AParseAndCreateData", "file count is ${infos.size}")
                        // Waiting here keeps file writing finished before the result is posted.
                        async { CopyMediaFileTask(this@I2AParseAndCreateDataFragment, infos).run() }.await()
                    }
                } catch (e: Exception) {
                    // Copy errors are only logged, so the run still reaches the result step below.
                    KLog.e("I2AParseAndCreateData", "encrypt Exception: ${e.localizedMessage}")
                }

                // A cancelled job stops here so no result is delivered after cancellation.
                if (!isActive) {
                    return@launchOnIo
                }

                KLog.d("I2AParseAndCreateData", "parse--dbPath has size")
                withContext(Dispatchers.Main) {
                    WhatsAppDirCheckTask(this@I2AParseAndCreateDataFragment, path).run()
                }

            } catch (e: Exception) {
                // Failures that come from cancellation are ignored; any other failure is reported
                // through parseFailed.
                if (!isActive) {
                    return@launchOnIo
                }
                parseFailed(path)
                KLog.e("I2AParseAndCreateData", "parse: ${e.localizedMessage}")
            }
        }
    }

    /*
     * Groups iOS media entries by the parent folder of their Android path and starts one copy task per
     * batch of at most 5000 files on a shared fixed thread pool. It then polls until every task has
     * reported back. Each task's first iOS path goes into the create map as false, and the task's
     * callback sets it to true; the wait loop reads the same map. Waiting ends when all flags are
     * true, when ConstantStatus.threadTaskNeedInterrupted is set, or when the lifecycle scope stops
     * being active, and it returns early once the fragment loses its view.
     */
    internal suspend fun copyMediaFileLoop(allFileList: List<IosToAndroidFileBean>) {
        // loop 循环 复制 media 文件
        // 根据命中多少, 体验时间不一样, 秒时间间隔 2(500) 到 5 (5000) 到 10 (10000) 到 20 (20000)
        val start = 2000L
        val step1 = 5000L
        val step2 = 10000L
        val step3 = 20000L
        // The polling interval grows with the total file count: 300 files wait 2000 ms between
        // checks, 6000 files wait 10000 ms, and 12000 files wait 20000 ms.
        val delay = when (allFileList.size) {
            in 0..499 -> {
                start
            }
            in 500..4999 -> {
                step1
            }

            in 5000..9999 -> {
                step2
            }
            else -> {
                step3
            }
        }

        // Batches are keyed by the Android parent folder, and entries whose path has no parent
        // share the "Other" key.
        val map = HashMap<String, MutableList<IosToAndroidFileBean>>()
        // Completion flags are keyed by each batch's first iOS path. If this map stays empty, the
        // wait loop finishes on its first check.
        val create: MutableMap<String, Boolean> = ConcurrentHashMap()
        val startTime = System.currentTimeMillis()
        KLog.e(tag, "file copy start : $startTime")
        val copyNumber = 5000
        if (allFileList.isNotEmpty()){
            allFileList.forEach {
                val parent = File(it.androidPath).parent
                if (parent != null) {
                    map.computeIfAbsent(parent) { mutableListOf() }.add(it)
                } else {
                    map.computeIfAbsent("Other") { mutableListOf() }.add(it)
                }
            }
            // The Media folders under both the new and old directories for the current transfer
            // type are created before any copy task starts.
            FileUtils.makeDir(File(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type) + "/Media"))
            FileUtils.makeDir(File(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type) + "/Media"))

            // Starts one copy task for the batch; its first iOS path stays unfinished until the task reports back
            val doAdd: suspend (List<IosToAndroidFileBean>) -> Unit = { copyList: List<IosToAndroidFileBean> ->
                val iosPath = copyList[0].iosPath
                create[iosPath] = false
                ExecutorsTool.fixedThreadPool.execute(
                    NewFileCopyRunnable(
                        copyList,
                        iosPath,
                        mediaTemp,
                        phoneViewModel.getTransAppPackageName(),
                        phoneViewModel.getTransAppName(),
                        phoneViewModel.getTransType().type,
                        FileSearchCallBack { finishedPath, _ ->
                            create[finishedPath] = true
                        }
                    )
                )
            }
            map.values.forEach {
                // A group is never empty, because each key is created together with an add. So
                // this branch sends any group under 5000 files to a single task.
                if (it.isNotEmpty() && it.size < copyNumber) {
                    doAdd.invoke(it)
                } else {
                    // With 12000 files in one folder, doCount is 2, giving batches 0..4999 and
                    // 5000..9999, and the remainder 10000..11999 is added below. With exactly 5000
                    // files, there is one full batch and the empty remainder is skipped.
                    val doCount = it.size / copyNumber
                    KLog.d("this list count:${it.size} will run thread count:$doCount")
                    for (i in 0 until doCount) {
                        val copyList = it.subList(i * copyNumber, (i + 1) * copyNumber )
                        if (copyList.isNotEmpty()){
                            doAdd.invoke(copyList)
                        }
                    }
                    val copyList = it.subList(doCount * copyNumber, it.size)
                    if (copyList.isNotEmpty()){
                        doAdd.invoke(copyList)
                    }
                }
            }
        }
        KLog.e(tag, "file copy waiting ... ")
        var isAllFinish = false
        while (!isAllFinish && !ConstantStatus.threadTaskNeedInterrupted) {
            // 文件 copy 循环中
            if (lifecycleScope.isActive) {
                delay(delay)
                // Leaves without the finish log once the fragment is no longer added, is detached
                // or removing, or has no view.
                if (!isAdded || isDetached || isRemoving || view == null) {
                    return
                }
                isAllFinish = true
                create.forEach {
                    if (!it.value) {
                        isAllFinish = false
                    }
                }
            } else {
                // Stops waiting when the lifecycle scope is no longer active, even if some tasks
                // are unfinished.
                isAllFinish = true
            }
        }

        KLog.e(tag, "file copy finish : ${System.currentTimeMillis() - startTime}ms")
    }

    /*
     * Runs the conversion progress screen: it shows error pages when parsing fails or space runs out,
     * and reports backup and encryption failures with the time elapsed since startTime. On Android
     * versions above R it checks that the target app is installed, and can offer that app's store
     * page. isFinishCall is set by finishAllWorkAndToDonePage and replayed in onResume. When the view
     * is destroyed, it raises global interrupt flags, clears the handler and animation, and drops the
     * keep-screen-on flag.
     */
    /**
     * 终止所有工作并且跳到完成页
     */
    fun finishAllWorkAndToDonePage() {
        // The remaining progress up to 999 runs out on the bar before the done page opens.
        val needWaitTime = 999 - mProgress
        KLog.d("I2AParseAndCreateData", "NEED wait$needWaitTime")
        KLog.d("I2AParseAndCreateData", "to android finish  ${System.currentTimeMillis() - startTime}")
        isFinishCall = true
        launchOnIo { finishAllWorkAndToDonePage(Ref.IntRef().apply { element = needWaitTime }) }
    }

    fun tipSpace() {
        KLog.e("I2AParseAndCreateData", "tipSpace--income")
        showErrorPage(UIUtils.getString(requireContext(), R.string.space_tips), ParseErrorType.Parse)
    }

    private fun parseFailed(path: String) {
        // Drops any queued message 1007 so it is not handled after the failure is shown.
        mHandler.removeMessages(PROGRESS_SHOW)
        launchOnMain {
            // A retry shows a Parse-type page. Otherwise the toolbar is rebuilt so its navigation
            // icon goes back, and a Finish-type page is shown.
            if(isRetry) {
                showErrorPage(UIUtils.getString(requireContext(), R.string.convert_failed), ParseErrorType.Parse)
            }else {
                binding.toolbar.initToolBar()
                    .title(UIUtils.getString(requireContext(), R.string.convert_faile_title))
                    .onNaviClick {
                        Navigator.Back(this@I2AParseAndCreateDataFragment)
                    }
                showErrorPage(UIUtils.getString(context, R.string.convert_faile_title), ParseErrorType.Finish)
            }
        }
    }

    private fun restartApp() {
        KLog.d("restartApp--income")
        launchOnMain {
            Navigator.Dialog(
                this@I2AParseAndCreateDataFragment,
                AlertDialog().setContent(getString(R.string.restart_app)).setSure(getString(R.string.restart))
                    .setOnSureClickListener {
                        KLog.d("I2AParseAndCreateData", "restartApp finish click")
                        // The dialog's only action is finishing the host activity.
                        activity?.finish()
                    }
            )
        }
    }

    /**
     * Must be assigned before showRemindInstallAppDialog runs, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var android12InstallAppDialog : Android12InstallAppDialog
    private suspend fun checkAndroid12ToInstallFirst() : Boolean{
        // API 30 and below pass without any installation check.
        return if(Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R){
            //非android12的情况下
            true
        }else {
            val isInstallWA = checkIsInstallWhatsApp()
            if (!isInstallWA) {
                //未安装
                if (UIUtils.isDebug()) {
                    true
                } else {
                    //显示提示安装的弹窗
                    showRemindInstallAppDialog()
                    // The dialog is launched on the main thread but not awaited, so this second
                    // check runs right after it is posted.
                    checkIsInstallWhatsApp()
                }
            }else {
                true
            }
        }
    }
    private fun showRemindInstallAppDialog() {
        launchOnMain {
            android12InstallAppDialog.setListener(I2AParseAndCreateDataFragmentRemindInstallAppListener(this@I2AParseAndCreateDataFragment))
            android12InstallAppDialog.appHasNoApk(phoneViewModel.isTransWB())
            android12InstallAppDialog.show()
        }
    }
    fun launchWAOrWB(){
        launchOnMain {
            // Uses the package name of the app being transferred, taken from the shared view
            // model.
            ToolUtil.launchAppDetail(
                requireActivity(),
                phoneViewModel.getTransAppPackageName()
            )
        }
    }
    private fun sendBackupFailReport(code: String, msg: String) {
        KLog.e("I2AParseAndCreateData", "BackupFail: code=$code   msg=$msg")
        // Only the code and the elapsed millis go into the event; msg is only logged.
        I2ATransferEventAction.i2aConvertBackupFailEvent(System.currentTimeMillis() - startTime, code)
    }

    private fun sendEncryptFailReport(code: String, msg: String) {
        KLog.e("I2AParseAndCreateData", "EncryptFail: code=$code   msg=$msg")
        I2ATransferEventAction.i2aEncryptBackupFailEvent(System.currentTimeMillis() - startTime, code)
    }


    override fun onResume() {
        super.onResume()
        KLog.d("isFinishCall:${isFinishCall}")
        if (isFinishCall) {
            // Restarts the finish path when the screen returns after finishing was requested.
            finishAllWorkAndToDonePage()
        }
    }

    override fun onPause() {
        popup?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        try {
            //在退出viewModel之前必须将所有的子线程的while执行逻辑全部中断
            ConstantStatus.threadTaskNeedInterrupted = true
            DocumentFileHelper.needInterrupt = true


            // Clears the handler's own state, then removes every pending callback and message
            // (null matches all).
            mHandler.clear()
            mHandler.removeCallbacksAndMessages(null)
            // Reset, cancel and detach the shadow animation so it stops running once the view is
            // gone.
            binding.ivInsideShadow.animation?.reset()
            binding.ivInsideShadow.animation?.cancel()
            binding.ivInsideShadow.animation = null
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            KLog.e("I2AParseAndCreateData", "onDestroy: ${e.localizedMessage}")
        }
        super.onDestroyView()
    }

    /*
     * Runs the step that builds the Android-side data, with a fake progress display while it runs. A
     * MyHandler bound to this fragment takes message codes in order. MSG_KEY_DB runs
     * ParseKeyPathFlow and MSG_INSTALL_FAIL runs ParseCryptFileFlow on the IO dispatcher.
     * PROGRESS_SHOW moves mProgress forward by itself, waiting longer between each step.
     * showErrorPage clears every pending message, so the ticking stops. mHandler is lateinit and must be assigned
     * before either path runs.
     */
    /**
     * The scale runs from 0.9 to 1.1 around the view's centre. It reverses and repeats forever, so
     * it keeps pulsing until PROGRESS_SHOW cancels it at the 990 cap.
     */
    private fun animation(iv: ImageView) { //放大-》缩小动画
        val animation = ScaleAnimation(
            0.9f, 1.1f,
            0.9f, 1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        iv.setAnimation(animation)
        iv.startAnimation(iv.animation)
    }


    internal fun showErrorPage(errorMsg: String, errorType: ParseErrorType) {
        launchOnMain {


            mHandler.removeMessages(MSG_KEY_DB)
            mHandler.removeMessages(PROGRESS_SHOW)
            // Passing null removes every pending message and callback. No queued tick or
            // completion message then runs over the failure page.
            mHandler.removeCallbacksAndMessages(null)
            binding?.apply {
                rlConverting.visibility = View.GONE
                rlFailed.visibility = View.VISIBLE
                tvConvertBackupFailed.text = errorMsg

                // Set inside the binding block, so it stays unchanged if the view binding is
                // already null.
                parseErrorType = errorType

            }

        }

    }

    internal suspend fun checkIsInstallWhatsApp(): Boolean {
        // Debug builds always report the app as not installed.
        if (UIUtils.isDebug()) {
            return false
        }
        try {
            val context = requireContext()
            val transPhone = phoneViewModel
            val transAppPackageName = transPhone.getTransAppPackageName()
            return FileUtils.checkAppInstalled(context, transAppPackageName)
        } catch (e: Exception) {
            KLog.e("I2AParseAndCreateData", "checkWhatsAppInstall: " + e.localizedMessage)
        }
        return false
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds it. The fragment is
     * held through a SoftReference. Once clear() runs, or the referent is collected, every message
     * is ignored.
     */
    class MyHandler(activity: I2AParseAndCreateDataFragment) : Handler() {
        private val ref: SoftReference<I2AParseAndCreateDataFragment> =
            SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = ref.get()
            if (activity != null) {
                when (msg.what) {

                    MSG_KEY_DB -> {
                        activity.launchOnIo {
                            ParseKeyPathFlow(activity).run()
                        }
                    }

                    PROGRESS_SHOW -> {
                        // The animation starts on the tick that sees mProgress at 1. If the count
                        // starts at 0, that is the second tick, since the first only raises it to
                        // 1.
                        if (activity.mProgress == 1) {
                            activity.animation(activity.binding!!.ivInsideShadow)
                        }
                        activity.mProgress++
                        if (activity.mProgress >= 990) {
                            // Capped at 990, which shows 99.0, and the pulse stops. Each later
                            // tick raises the count to 991 and brings it back to 990.
                            activity.mProgress = 990
                            activity.binding!!.ivInsideShadow.animation?.reset()
                            activity.binding!!.ivInsideShadow.animation?.cancel()
                            activity.binding!!.ivInsideShadow.setAnimation(null)
                        }
                        activity.binding!!.parseProgressbar.setProgress(activity.mProgress / 10f)
                        // The delay grows with progress. Ticks 1–100 take 200 ms each, about 20 s
                        // in all. Ticks 101–200 take 80 s in all and 201–400 take 640 s. Above
                        // 800, each tick waits 180 s.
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
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 180000)


                            }
                        }
                    }
                    MSG_INSTALL_FAIL -> {
                        activity.launchOnIo {
                            ParseCryptFileFlow(activity).run()
                        }
                    }

                    else -> {
                        KLog.d("un know msg")
                    }
                }
            }
        }

        /**
         * Drops the fragment reference, so later messages fall through the null check.
         */
        fun clear() {
            this.ref.clear()
        }

    }
}
