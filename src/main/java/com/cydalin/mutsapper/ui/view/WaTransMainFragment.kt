/*
 * Hosts the home screen where the user picks a chat app or cloud source and starts a transfer
 * toward iOS or Android. A card tap first passes a permission check, then asks an activity-scoped
 * backup view model to search for the latest backup. The fragment reacts to the LiveData those
 * view models post (a path, a list of paths, or a request for folder access) by showing dialogs
 * and opening the next screen through goto_. The selected TransType lives in transType, is kept in
 * step with shareViewModel's flow, and decides both which cards are visible and whether a found
 * backup is sent down the Google Drive path.
 */
package com.cydalin.mutsapper.ui.view

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.walogin.FileUtils
import com.cydalin.arch.base.ext.insetStatusBar
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.asColor
import com.cydalin.arch.ext.collectOnStarted
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.onTouchScaleAnim
import com.cydalin.arch.ext.setOnSingleClickListener
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.permission.OpenUriPermissionFragment
import com.cydalin.dm.tracking.TransferEventAction
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.PkgUtil
import com.cydalin.googlecloud.Cloud2iosStepFragment
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.logger.KLog
import com.cydalin.mutsapper.R
import com.cydalin.mutsapper.databinding.FragmentWatransMainBinding
import com.cydalin.mutsapper.tracking.MainPageEventAction
import com.cydalin.mutsapper.ui.compontent.TransChoosePopupWindows
import com.cydalin.mutsapper.viewmodel.WhatsTransMainViewModel
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toandroid.I2AFindBackupViewModel
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.whatsapp.toandroid.login.I2APhoneNumberFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.backup.A2IMoreBackupFragment
import com.cydalin.whatsapp.toios.backup.A2IReBackupDialog
import com.cydalin.whatsapp.toios.backup.A2IReBackupGuideFragment
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.tracking.GD2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.A2ITransferDoneFragment
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class WaTransMainFragment : BaseFragment<FragmentWatransMainBinding>() {
    /**
     * Activity-scoped, so the selected type and tab type set here are seen by every fragment of
     * the host activity; it also exposes transTypeFlow and the persisted type read in initData.
     */
    val shareViewModel by activityViewModels<WhatsTransMainViewModel>()

    // iOS备份状态管理，与宿主Activity共用
    val toIOSBackupViewModel by activityViewModels<A2IFindBackupViewModel>()

    // Android备份状态管理，与宿主Activity共用
    private val toAndroidBackupViewModel by activityViewModels<I2AFindBackupViewModel>()

    /**
     * Used only by toGDPage, to check downloaded backups for updates and to read the date of the
     * latest successfully downloaded backup.
     */
    val gdViewModel by activityViewModels<GDCloud2IViewModel>()

    /**
     * checkPermissions picks one of these three sets by SDK level: permissions33 from API 33
     * (which adds POST_NOTIFICATIONS), permissionsOther from API 30 to 32, and this set below API
     * 30.
     */
    private val permissions = arrayOf(
        Permission.MANAGE_EXTERNAL_STORAGE,
        Permission.READ_PHONE_STATE
    )

    private val permissionsOther = arrayOf(
        Permission.MANAGE_EXTERNAL_STORAGE,
        Permission.READ_PHONE_STATE
    )

    private val permissions33 = arrayOf(
        Permission.MANAGE_EXTERNAL_STORAGE,
        Permission.READ_PHONE_STATE,
        Permission.POST_NOTIFICATIONS,
    )

    @JvmField
    var transType: TransType = TransType.WA

    /**
     * Cancelled by cancelRateGuide whenever the fragment is hidden; when null there is nothing to
     * cancel.
     */
    private var job: Job? = null
    /**
     * True while the app-choice popup is open; updateAppChoose reads it to choose the arrow icon,
     * the shadow color and the selected state, and the popup's onDismiss resets it.
     */
    private var showPop = false
    private var appChooseMenu: TransChoosePopupWindows? = null

    override fun initView() {
        binding.apply {
            root.insetStatusBar()

            // Runs on an IO coroutine so the key tool setup stays off the main thread.
            launchOnIo {
                shareViewModel.initGetKeyTool()
            }

            // The popup reports a pick through chooseApp, which goes through setTransType, and
            // reports closing through onDismiss, which clears showPop and redraws the selector.
            appChooseMenu = TransChoosePopupWindows(object : TransChoosePopupWindows.OnAppMenuClickListener {
                override fun chooseApp(transType: TransType) {
                    setTransType(transType)
                }

                override fun onDismiss() {
                    showPop = false
                    updateAppChoose()
                }
            })

            chooseTransferApp.setOnClickListener { view ->
                launchOnMain {
                    showAppChoosePopup(view, transType)
                }
            }

            cardWaA2i.apply {
                onTouchScaleAnim()
                setOnSingleClickListener {
                    // Clears the from-finish flag so that a multi-backup result from this search
                    // opens A2IMoreBackupFragment instead of being skipped.
                    A2ITransferDoneFragment.isFromFinish = false
                    A2ITransferEventAction.a2iHomePageClickA2IEvent()
                    doNextToIos()
                }
            }

            cardWaI2a.apply {
                onTouchScaleAnim()
                setOnSingleClickListener {
                    I2ATransferEventAction.i2aHomePageClickI2AEvent()
                    doNextToAndroid()
                }
            }

            cardWaGd2i.apply {
                onTouchScaleAnim()
                setOnSingleClickListener {
                    GD2ITransferEventAction.msHomePageClickGoogleDriveEvent()
                    // The Google Drive card reuses the iOS flow; the mBackupPath observer tells
                    // the two apart by checking transType == TransType.GD.
                    doNextToIos()
                }
            }
        }
    }

    override fun initData() {
        MainPageEventAction.homePageViewEvent()

        // Each emitted type replaces transType and redraws the selector, so the label and icon
        // always match the shared view model.
        shareViewModel.getTransTypeFlow().collectOnStarted(this) { type ->
            transType = type
            updateAppChoose()
        }

        // Entry point after findLastBackup on the iOS side: the Google Drive type goes to
        // toGDPage, every other type goes to toIOSNextPage with the same path. Events that arrive
        // while hidden are dropped.
        toIOSBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            KLog.d("WaTransPermission", "mBackupPath = $it")
            if (isHidden) {
                return@observe
            }
            if (transType == TransType.GD) {
                toGDPage(it)
            } else {
                toIOSNextPage(it)
            }
        }

        // The posted value is handed to OpenUriPermissionFragment; once access is granted its
        // callback clicks cardWaA2i again, which reruns the permission check and the backup
        // search.
        toIOSBackupViewModel.needCallPermission.observe(viewLifecycleOwner) {
            if (isHidden) {
                return@observe
            }
            goto_(
                OpenUriPermissionFragment.newInstance(it) {
                    binding.cardWaA2i.performClick()
                }
            )
        }

        // Several backups were found. The picker opens unless the user is coming back from the
        // transfer-done screen, and the flag is cleared afterwards so the next result opens it.
        toIOSBackupViewModel.mBackupPathList.observe(viewLifecycleOwner) {
            if (isHidden) {
                return@observe
            }
            KLog.d("has more data :${it.size} isFromFinish =${A2ITransferDoneFragment.isFromFinish}")
            if (!A2ITransferDoneFragment.isFromFinish) {
                goto_(A2IMoreBackupFragment())
            }
            A2ITransferDoneFragment.isFromFinish = false
            KLog.d("has more data :${it.size} isFromFinish =${A2ITransferDoneFragment.isFromFinish}")
        }

        // 监听android备份数据的变化
        toAndroidBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            if (isHidden) {
                return@observe
            }
            KLog.d(tag, "backup path:$it")
            if (it.isNotEmpty()) {
                toAndroidHasIOSBackup(it) {
                    checkBattery {
                        toAndroidNextPage(true)
                    }
                }
            } else {
                toAndroidNextPage(false)
            }
        }

        // 监听是否需要打开授权外部存储的页面
        toAndroidBackupViewModel.needCallPermission.observe(viewLifecycleOwner) {
            if (isHidden) {
                return@observe
            }
            goto_(
                OpenUriPermissionFragment.newInstance(it) {
                    binding.cardWaI2a.performClick()
                }
            )
        }

        // Reads the persisted type off the main thread, then switches to Main because the redraw
        // touches views.
        launchOnIo {
            transType = shareViewModel.getTransType()
            withContext(Dispatchers.Main) {
                updateTransTypeOnMain()
            }
        }
    }

    /**
     * Writes the type to FileUtils and the tracking helpers, and toggles the cards: GD shows only
     * the Google Drive card, and any other type shows the two WhatsApp cards. It then persists the
     * type on IO, with tab type 1 for WB and 0 for everything else.
     */
    private fun setTransType(type: TransType) {
        FileUtils.setTransType(type.type)
        if (type == TransType.GD) {
            binding.cardWaA2i.visibility = View.GONE
            binding.cardWaI2a.visibility = View.GONE
            binding.cardWaGd2i.visibility = View.VISIBLE
        } else {
            binding.cardWaA2i.visibility = View.VISIBLE
            binding.cardWaI2a.visibility = View.VISIBLE
            binding.cardWaGd2i.visibility = View.GONE
        }
        A2ITransferEventAction.setTransDataType(type)
        I2ATransferEventAction.setTransDataType(type)
        TransferEventAction.setTransDataType(type)

        launchOnIo {
            shareViewModel.setTransType(type)

            if (type == TransType.WB) {
                shareViewModel.setTransTabType(1)
            } else {
                shareViewModel.setTransTabType(0)
            }
        }
    }

    /**
     * Hiding the fragment cancels job; showing it again starts nothing here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            cancelRateGuide()
        }
    }

    /**
     * Dismissing here fires the popup's onDismiss, so showPop is reset before the fragment leaves
     * the foreground.
     */
    override fun onPause() {
        appChooseMenu?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        // Released before the view goes away because the popup was created in initView together
        // with the binding.
        appChooseMenu?.release()
        super.onDestroyView()
    }

    private fun cancelRateGuide() {
        job?.cancel()
    }

    /**
     * Returns nothing; the search result arrives later through the toIOSBackupViewModel observers
     * set up in initData.
     */
    fun doNextToIos() {
        checkPermissions {
            checkBackupToIOS()
        }
    }

    /**
     * Same gate as doNextToIos; the result comes back through the
     * toAndroidBackupViewModel.mBackupPath observer.
     */
    fun doNextToAndroid() {
        checkPermissions {
            checkBackup()
        }
    }

    /**
     * showPop is set before updateAppChoose so the redraw shows the up arrow and the highlighted
     * shadow while the popup is open.
     */
    fun showAppChoosePopup(view: View, transType: TransType) {
        showPop = true
        appChooseMenu?.showPopupWindow(view, transType)
        updateAppChoose()
    }

    private data class AppConfig(val textRes: Int, val iconRes: Int)

    /**
     * Used as an expression, this when must cover every TransType, so adding a type fails to
     * compile until a label and icon are mapped here.
     */
    private fun getAppConfig(type: TransType): AppConfig {
        return when (type) {
            TransType.WA -> AppConfig(R.string.whatsapp, R.mipmap.mu_ic_wa_logo)
            TransType.WB -> AppConfig(R.string.whatsapp_business, R.mipmap.mu_ic_wb_logo)
            TransType.GD -> AppConfig(R.string.google_cloud, R.mipmap.mu_ic_gd_logo)
            TransType.GB -> AppConfig(R.string.whatsapp_gb, R.mipmap.mu_ic_gb_logo)
        }
    }

    private fun updateAppChoose() {
        val config = getAppConfig(transType)

        binding.apply {
            chooseTransferApp.setText(config.textRes)

            // The relative slots are start, top, end and bottom: the app icon goes at the start
            // and the expand arrow at the end.
            chooseTransferApp.setCompoundDrawablesRelativeWithIntrinsicBounds(
                config.iconRes,
                0,
                if (showPop) R.drawable.mu_transfer_app_expend_up
                else R.drawable.mu_transfer_app_expend_down,
                0
            )
            chooseTransferApp.shapeDrawableBuilder
                .setShadowColor(
                    if (showPop) R.color.chooseApp.asColor()
                    else R.color.chooseAppNormal.asColor()
                )
                .intoBackground()

            chooseTransferApp.isSelected = showPop
        }
    }

    /**
     * 检测电池电量低于50%的时候弹窗提示充电
     * 最终都调用callback
     */
    private fun checkBattery(callback: () -> Unit) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast only returns
        // its last Intent and registers nothing. If there is no Intent or no activity, batteryPct
        // stays at 100 and callback runs at once.
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent? = activity?.registerReceiver(null, ifilter)

        var batteryPct = 100f
        if (batteryStatus != null) {
            val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Integer level times 100 is divided by a float scale: level 45, scale 100 gives 4500
            // / 100f = 45.0, which is below 50 and shows LowBatteryDialog; level 80 gives 80.0 and
            // calls back directly.
            batteryPct = level * 100 / scale.toFloat()
        }

        if (batteryPct < 50) {
            // Below 50 percent the callback is handed to LowBatteryDialog instead of being run
            // here.
            Navigator.Dialog(this, LowBatteryDialog.newInstance {
                callback()
            })
        } else {
            callback()
        }
    }

    /**
     * An empty path means no backup was found, and the user is offered the re-backup guide.
     * Otherwise the backup's age decides whether a warning appears before continuing.
     */
    private fun toIOSNextPage(path: String) {
        if (path.isNotEmpty()) {
            val lastModifyTime = toIOSBackupViewModel.mLastModifyTime

            // 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours; a backup modified three hours ago
            // triggers the warning, and one modified an hour ago goes straight on.
            if (System.currentTimeMillis() - lastModifyTime > 2 * 60 * 60 * 1000L) {
                KLog.d("checkBackupToIOS  over two hour")
                A2IDecodeEventAction.a2IBackupPopupViewEvent()
                // The first click handler sends the user to the re-backup guide, and the second
                // accepts the old backup and continues with the same path.
                Navigator.Dialog(
                    this,
                    A2IReBackupDialog()
                        .setIcon(R.mipmap.icon_backup_time_remind)
                        .setContent(
                            String.format(
                                UIUtils.getString(requireContext(), R.string.backup_time_log),
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                    .format(toIOSBackupViewModel.mLastModifyTime)
                            )
                        )
                        .setOnClickListener(
                            {
                                A2IDecodeEventAction.a2IBackupPopupClickRebackupEvent()
                                goto_(A2IReBackupGuideFragment())
                            },
                            {
                                A2IDecodeEventAction.a2IBackupPopupClickOKEvent()
                                toIOSToMainPage(path = path)
                            }
                        )
                )
            } else {
                toIOSToMainPage(path = path)
            }
        } else {
            A2ITransferEventAction.a2iNoBackupPopupViewEventFromHome()
            Navigator.Dialog(
                this,
                AlertDialog().setContent(
                    UIUtils.getString(requireContext(), R.string.no_whatsapp_file)
                ).setSure(getString(R.string.backup_str))
                    .setOnSureClickListener {
                        A2ITransferEventAction.a2iNoBackupPopupClickBackupEventFromHome()
                        goto_(A2IReBackupGuideFragment())
                    }
            )
        }
    }

    /**
     * Every navigation from this screen starts MainWATransActivity hosting the given fragment with
     * optional arguments; requireActivity throws if the fragment is not attached.
     */
    fun goto_(fragment: BaseFragment<*>, args: Bundle? = null) {
        MainWATransActivity.startActivity(requireActivity(), fragment, args)
    }

    /**
     * Both the iOS path and the Google Drive path end here; fromGD tells openToIOSMainPage which
     * source the path came from, and that call runs on IO only after the battery check has passed.
     */
    fun toIOSToMainPage(fromGD: Boolean = false, path: String) {
        checkBattery {
            launchOnIo {
                openToIOSMainPage(fromGD, path)
            }
        }
    }

    /**
     * A backup decoded before (same crypt file, databases still there) starts the flow past the
     * login; fromGD tells the flow the backup came from Google Drive.
     */
    private suspend fun openToIOSMainPage(fromGD: Boolean, path: String) {
        val hasOldBackup = toIOSBackupViewModel.cryptFileBackup?.let {
            MsgAndWssDbInfoUtils.checkHadParseDbAndroid11(it, toIOSBackupViewModel)
        } ?: MsgAndWssDbInfoUtils.checkHadParseDb(toIOSBackupViewModel)
        KLog.d(tag, "openToIOSMainPage: $path hasOldBackup=$hasOldBackup fromGD=$fromGD")
        withContext(Dispatchers.Main) {
            goto_(A2IMainFragment(), bundleOf("hasOldBackup" to hasOldBackup, "fromGD" to fromGD))
        }
    }

    /**
     * Shows the stored app choice: its cards, label and icon.
     */
    private fun updateTransTypeOnMain() {
        setTransType(transType)
        updateAppChoose()
    }

    /**
     * If every permission in the set for this SDK level is already granted, pass runs at once and
     * nothing is requested. Otherwise the request result decides: onGranted runs pass only when
     * all were granted, so a partial grant does nothing.
     */
    private fun checkPermissions(pass: () -> Unit) {
        val requested = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> permissions33
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> permissionsOther
            else -> permissions
        }

        KLog.d("WaTransPermission", "checkPermissions: sdkInt=${Build.VERSION.SDK_INT}, requestPermissions=${requested.contentToString()}")

        // 先检查权限是否已经全部授予
        if (XXPermissions.isGrantedPermissions(requireContext(), requested)) {
            KLog.d("WaTransPermission", "checkPermissions: all permissions already granted, invoke pass directly")
            pass()
            return
        }

        KLog.d("WaTransPermission", "checkPermissions: not all granted, requesting permissions...")

        // 如果没有全部授予，才去请求权限
        XXPermissions.with(requireActivity())
            .permission(requested)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    KLog.d("WaTransPermission", "checkPermissions onGranted: granted=$permissions, allGranted=$all")
                    if (all) {
                        pass()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    KLog.d("WaTransPermission", "checkPermissions onDenied: denied=$permissions, doNotAskAgain=$never")
                    // When some permission is permanently denied, granted MANAGE_EXTERNAL_STORAGE
                    // is enough to go on; phone state and notifications are not required. A denial
                    // that is not permanent ends the flow with nothing shown.
                    if (never) {
                        // 单独检查 MANAGE_EXTERNAL_STORAGE 是否已授予
                        if (XXPermissions.isGrantedPermissions(requireContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                            KLog.d("WaTransPermission", "checkPermissions: MANAGE_EXTERNAL_STORAGE granted")
                            pass()
                            return
                        }
                        // MANAGE_EXTERNAL_STORAGE 未授予时，低于 Android R 才弹窗引导去设置
                        KLog.d("WaTransPermission", "checkPermissions: permanently denied on Android R+, MANAGE_EXTERNAL_STORAGE not granted, not invoking pass")
                        // Below Android R a dialog offers to open settings; from R upward the flow
                        // stops silently.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            Navigator.Dialog(
                                this@WaTransMainFragment,
                                AlertDialog()
                                    .setContent(UIUtils.getString(requireContext(), R.string.check_permission))
                                    .setSure(UIUtils.getString(requireContext(), R.string.go_to_settings))
                                    .setOnSureClickListener {
                                        // Here permissions is onDenied's parameter, which shadows
                                        // the field, so settings opens for the denied permissions
                                        // only.
                                        XXPermissions.startPermissionActivity(requireActivity(), permissions)
                                    }
                            )
                        }
                    }
                }
            })
    }


    private fun checkBackup() {
        toAndroidBackupViewModel.findLastBackup()
    }

    /**
     * With Google Play services present, the flow goes to phone-number login with isCrypt15 set
     * and isToBilling passed through. Without them, isToBilling chooses between showing the backup
     * data and choosing a connection type.
     */
    private fun toAndroidNextPage(isToBilling: Boolean) {
        val isGooglePlayServicesAvailable =
            PkgUtil.isGooglePlayServicesAvailable(requireContext().applicationContext)
        KLog.d("isGooglePlayServicesAvailable:  $isGooglePlayServicesAvailable")
        if (isGooglePlayServicesAvailable) {
            goto_(
                I2APhoneNumberFragment(),
                Bundle().apply {
                    putBoolean("isCrypt15", true)
                    putBoolean("isToBilling", isToBilling)
                }
            )
        } else {
            if (isToBilling) {
                goto_(I2AShowBackupDataFragment())
            } else {
                goto_(I2ASelectConnectTypeFragment())
            }
        }
    }

    /**
     * Shows the backup file's modification time in the same reminder dialog used on the iOS side.
     * Re-backup continues as if no backup existed (toAndroidNextPage(false)), and Yes runs
     * callback, which in initData is the battery check.
     */
    private fun toAndroidHasIOSBackup(path: String, callback: () -> Unit) {
        val lastModifyTime = NumberUtils.toLong(File(path).lastModified())
        val content = String.format(
            UIUtils.getString(requireContext(), R.string.backup_time_log),
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US
            ).format(lastModifyTime)
        )

        I2ATransferEventAction.i2aBackupPopupViewEvent()
        Navigator.Dialog(
            this,
            A2IReBackupDialog()
                .setIcon(R.mipmap.icon_backup_time_remind)
                .setContent(content)
                .setOnClickListener(
                    {
                        I2ATransferEventAction.i2aBackupPopupClickRebackupEvent()
                        toAndroidNextPage(false)
                    },
                    {
                        I2ATransferEventAction.i2aBackupPopupClickYesEvent()
                        callback()
                    }
                )
        )
    }

    private fun checkBackupToIOS() {
        toIOSBackupViewModel.findLastBackup()
    }


    /**
     * An empty path restarts the Google Drive steps. Otherwise the update check runs on IO, and
     * the dialog is built back on Main, where hideLoading is also called.
     */
    private fun toGDPage(path: String) {
        if (TextUtils.isEmpty(path)) {
            launchOnMain {
                Cloud2iosStepFragment.start(this@WaTransMainFragment)
            }
        } else {
            launchOnIo {
                // 检查已下载的备份文件是否有更新
                val backupData = WaBackupData.newInstance()
                // A null WaBackupData counts as no update.
                val backupDataHasUpdate = backupData?.hasUpdate(gdViewModel) ?: false
                KLog.d("preNextActivityCheck: backupData = $backupDataHasUpdate")
                withContext(Dispatchers.Main) {
                    hideLoading()
                    // With no latest download recorded, "-1" is passed on to
                    // getLatestUpdateTimeLong.
                    val backupLastDate =
                        gdViewModel.getLatestDownloadSuccessBackupPhone() ?: "-1"
                    var lastModifyTime =
                        WaBackupData.getLatestUpdateTimeLong(backupLastDate.toString())
                    // A negative time counts as no recorded download date, so the downloaded
                    // file's own modification time is shown instead.
                    if (lastModifyTime < 0) {
                        lastModifyTime = NumberUtils.toLong(File(path).lastModified())
                    }
                    val content = String.format(
                        UIUtils.getString(requireContext(), R.string.backup_time_log),
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.US
                        ).format(lastModifyTime)
                    )
                    Navigator.Dialog(
                        this@WaTransMainFragment,
                        A2IReBackupDialog()
                            .setIcon(R.mipmap.icon_backup_time_remind)
                            .setContent(content)
                            .setOnClickListener(
                                {
                                    // Re-backup restarts the Google Drive steps, and the other
                                    // button continues to the iOS main page with fromGD set.
                                    Cloud2iosStepFragment.start(this@WaTransMainFragment)
                                },
                                {
                                    toIOSToMainPage(true, path)
                                }
                            )
                    )
                }
            }
        }
    }
}
