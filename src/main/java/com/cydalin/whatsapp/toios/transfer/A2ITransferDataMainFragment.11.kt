/*
 * Runs the Android-to-iPhone WhatsApp transfer screen. Native transfer callbacks report progress
 * and step results, and these are only posted as Message objects to mHandler, while the fragment
 * swaps child pages and handles back presses. progress_cb remaps each stage's raw percentage into
 * one overall value that never moves back, based on doTransferStep and isNeedMergeIosData.
 * Failures go through showErrorPage, which drops queued handler messages before showing the failed
 * page on the main thread. Destroying the view runs onLivePageCall, which cancels jobs, raises
 * interrupt flags and deletes the temp folder at tmpPath.
 */
package com.cydalin.whatsapp.toios.transfer

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.logger.KLog
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.otherview.TransferLeaveDialog
import com.cydalin.whatsapp.toios.otherview.UserQuestionnaireDialog
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.transfer.TransferIosUpFragment
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import com.cydalin.whatsapp.toios.utils.WhatsAppDBHelper
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File
import kotlinx.coroutines.Job

/**
 * The native side calls progress_cb and transferStep through ConnectJNI.onTransferCallBack. Both
 * do no view work themselves; they only update fields and post messages.
 */
class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {

    /**
     * Cancelled in onLivePageCall together with subscribeLooper.
     */
    private var subscribe: Job? = null
    /**
     * While true, progress_cb ignores every progress report.
     */
    private var isCheckFindMyPhone: Boolean = false

    /**
     * Set by lostDeviceConnect so the disconnect tracking event fires only for the first loss. It
     * is reset to false in onLivePageCall.
     */
    private var isDeviceDisConnect = false

    /**
     * Highest whole percentage forwarded so far; only larger values are posted. resetPage sets it
     * back to 1.
     */
    private var progressNum = 0
    /**
     * Updated only when a report repeats the current percentage, which also resets checkTime.
     */
    private var progressPreviousNum = 0//上一次的进度百分比
    /**
     * While true, showErrorPage does not switch to the failed page.
     */
    private var isAFinish = false

    /**
     * Folder holding the copied databases; printDatabaseInfo reads it and onLivePageCall deletes
     * it.
     */
    private var tmpPath: String? = null

    /**
     * In lostDeviceConnect a value of 2 counts as Backup and a value of 3 counts as Restore,
     * alongside the transferStep ranges.
     */
    private var transferJniStep = 0


    override fun progress_cb(progress: Double) {
        if(isCheckFindMyPhone){
            return
        }
        KLog.d("A2ITransferDataMainFragment", "progress_cb--$progress")

        // A raw value lower than what is already shown means the native side restarted its count
        // for a new stage. The value is mapped into that stage's band so the bar does not jump
        // back.
        var currentProgress = progress
        if (progressNum > currentProgress) {
            // Merged mode packs two progress runs into one bar, so each stage gets a half-scale
            // band.
            if (isNeedMergeIosData) {
                //需要处理，不然进度条会回弹
                val sum = when (doTransferStep) {
                    // Example: stage 1 with raw 10 gives 50 + 5 = 55. Raw values above 20 pass
                    // through unchanged.
                    1 -> {
                        if (currentProgress <= 20) {
                            50 + (0.5 * currentProgress)
                        } else {
                            currentProgress
                        }
                    }

                    // Example: stage 2 with raw 10 gives 50 + 5 + 10 = 65, and raw 30 gives 50 +
                    // 15 = 65. Raw values of 50 or more pass through unchanged.
                    2 -> {

                        if (currentProgress < 20) {
                            50 + (0.5 * currentProgress) + 10
                        } else if (currentProgress < 50) {
                            50 + 0.5 * currentProgress
                        } else {
                            currentProgress
                        }
                    }

                    // Example: stage 3 with raw 10 gives 75 + 5 = 80, and raw 40 gives 50 + 20 =
                    // 70.
                    3 -> {
                        if (currentProgress < 20) {
                            currentProgress * 0.5 + 75
                        } else if (currentProgress < 80) {
                            currentProgress * 0.5 + 50
                        } else {
                            currentProgress
                        }
                    }

                    // Example: stage 4 with raw 10 gives 80 and raw 60 gives 80. Only raw 100 or
                    // more passes through, giving 100.
                    4 -> {
                        if (currentProgress < 20) {
                            75 + 0.5 * currentProgress
                        } else if (currentProgress < 100) {
                            50 + currentProgress * 0.5
                        } else {
                            currentProgress
                        }
                    }

                    else -> {
                        currentProgress
                    }
                }
                currentProgress = sum
            } else {
                // Single-run mode shifts only small raw values by a fixed offset per stage.
                // Example: raw 15 becomes 35 in stage 2, 65 in stage 3 and 95 in stage 4. Stage 1
                // and other stages are not shifted.
                val sum = when (doTransferStep) {
                    2 -> {
                        if (currentProgress <= 20) {
                            currentProgress + 20
                        } else {
                            currentProgress
                        }
                    }

                    3 -> {
                        if (currentProgress <= 20) {
                            currentProgress + 50
                        } else {
                            currentProgress
                        }
                    }

                    4 -> {
                        if (currentProgress <= 20) {
                            currentProgress + 80
                        } else {
                            currentProgress
                        }
                    }

                    else -> {
                        currentProgress
                    }
                }
                currentProgress = sum
            }
        }


        // Only values above progressNum are forwarded, so the bar can only rise. The stored value
        // is truncated, so 55.9 becomes 55.
        if (progressNum < currentProgress) {
            progressNum = currentProgress.toInt()

            val message = Message()
            // What code 256 means is decided by mHandler; this message carries the percentage in
            // arg1.
            message.what = 256
            message.arg1 = progressNum
            mHandler?.sendMessage(message)
        } else if (progressNum == currentProgress.toInt() && progressPreviousNum != progressNum) {
            progressPreviousNum = progressNum
            checkTime = 1//重置检查次数
        }
    }


    /**
     * Stores the raw step for lostDeviceConnect and joins step and result as text; for example,
     * step 8 with result -1001 gives "8-1001". It then posts code 257 with step in arg1 and result
     * in arg2.
     */
    override fun transferStep(step: Int, result: Int) {
        transferStep = step

        KLog.d("A2ITransferDataMainFragment", "transferStep--step：$step--result:$result")
        stepAndResult = "$step$result"

        val message = Message()
        message.what = 257
        message.arg1 = step
        message.arg2 = result
        mHandler?.sendMessage(message)


    }

    /**
     * The kind of failure; showErrorPage stores it in transferFailType.
     */
    enum class TransferFailType {
        NoSpacesAndroid, //手机空间不足
        NeedReconnect, //重连
        RestartIphone,
        RestartApp, //重启app
        NoSpacesIphone,
        TransferRetry, //重试传输数据
        NoInstallWhatsApp,
        NeedPassWord,
        ToAndroidRetry,
        NoSpacesAndroidToAndroid,//安卓空间不足
    }

    private var transferFailType: TransferFailType? = null

    /**
     * Chooses which child page setNewFragment shows. resetPage uses Transfering and showErrorPage
     * uses Failed.
     */
    enum class TransferPage {
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer, Failed, NoTmp, DeniedAuth, Auth
    }


    /**
     * The cleanup is wrapped in try so that an exception there still lets super.onDestroyView run.
     */
    override fun onDestroyView() {
        KLog.d("A2ITransferDataMainFragment", "onDestroyView")

        try {
            onLivePageCall()
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    /**
     * Returns true when this fragment handled the back press and false when the caller should
     * continue with it. Without a view it always returns true.
     */
    fun onBackPress(): Boolean {
        var backIsConsumed = true
        if (view == null) {
            return true
        }

        // While the flag allows it and the fragment is visible, the survey dialog takes the back
        // press. If showing it throws, handling falls through to the step logic below.
        if (needShowFailedDialogOnBackPress.ableShow() && !isHidden) {
            try {
                showFailedSurveyDialog()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e("A2ITransferDataMainFragment", "onBackPress--error:" + Log.getStackTraceString(e))
            }
        }

        // In stage 2 the transferring page only shows a toast and keeps the user on the page. On
        // any other page the backup is cancelled and the back press is released.
        when (doTransferStep) {
            2 -> {
                if (currentFragment is TransferingFragment) {
                    Toaster.show(UIUtils.getString(context, R.string.transfering_data))
                } else {
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    backIsConsumed = false

                }
            }

            else -> {
                // In other stages, leaving the transferring page asks first. Only a dismissal with
                // a non-null bundle cancels transfer and backup, on an IO coroutine; a null bundle
                // keeps the transfer running.
                if (currentFragment is TransferingFragment) {
                    try {
                        Toaster.cancel()
                        val transferLeaveDialog = TransferLeaveDialog()
                        transferLeaveDialog.setDismissCall { bundle ->
                            if (bundle != null) {
                                launchOnIo {
                                    ConnectManager.getConnectManager()
                                        .cancelTransfer("A2ITransferDataMainFragment")
                                    ConnectManager.getConnectManager()
                                        .cancelBackup("A2ITransferDataMainFragment")
                                }
                            }
                        }
                        activity?.let {
                            Navigator.Dialog(it, transferLeaveDialog)
                        }//弹框
                        return true
                    } catch (e: Throwable) {
                        KLog.d("error:" + Log.getStackTraceString(e))
                        ConnectManager.getConnectManager()
                            .cancelBackup("A2ITransferDataMainFragment")
                    }
                } else {
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                }
                backIsConsumed = false
            }
        }
        return backIsConsumed

    }

    /**
     * Shows the questionnaire only when a provider exists and enables it; otherwise it goes
     * straight back to the select page.
     */
    private fun showFailedSurveyDialog() {
        val provider = WaUIProvider.getProvider()
        if (provider != null && provider.isShowUserQuestionnaire) {
            //去问卷
            val dialog = UserQuestionnaireDialog(requireActivity())
            dialog.setOneResultListener(object : OnOneResultListener<String> {
                override fun onConfirm(res: String?) {
                    try {
                        //去问卷调查
                        launchOnIo {
                            KLog.d("A2ITransferDataMainFragment", "showFailedSurveyDialog--onConfirm")
                        }
                        // Opens the survey with an external VIEW intent. If startActivity throws,
                        // the same address opens in an in-app WebFragment with an empty title.
                        val uri = Uri.parse("https://survey.typeform.com/to/FORM_ID")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        if (activity != null) {
                            activity?.let {
                                Navigator.Goto(
                                    it,
                                    WebFragment(),
                                    bundleOf(
                                        "title" to "",
                                        "url" to "https://survey.typeform.com/to/FORM_ID"
                                    )
                                )
                            }
                        }

                    }
                }
            })
            dialog.show()
        } else {
            toSelectPage()
        }
    }


    /**
     * fromMerge suppresses the tracking event. Checks run in order: the iOS-up page gives Find,
     * then steps 16 to 32 give Backup, then steps 64 to 128 give Restore. Example: transferStep 32
     * is Backup, 64 is Restore, and 40 sends nothing unless transferJniStep is 2 or 3.
     */
    private fun lostDeviceConnect(fromMerge: Boolean = false) {
        KLog.e("A2ITransferDataMainFragment", "transferStep：$transferStep,transferJniStep:$transferJniStep")
        if (!isDeviceDisConnect && !fromMerge) {
            if (currentFragment is TransferIosUpFragment) {
                A2ITransferEventAction.a2iTransferDisconnectedEvent("Find")
            } else if (transferStep in 16..32 || transferJniStep == 2) {
                A2ITransferEventAction.a2iTransferDisconnectedEvent("Backup")
            } else if (transferStep in 64..128 || transferJniStep == 3) {
                A2ITransferEventAction.a2iTransferDisconnectedEvent("Restore")
            }
        }
        // Set before the error page so repeated losses skip the event until onLivePageCall resets
        // it.
        isDeviceDisConnect = true
        ConnectManager.getConnectManager().cancelTransfer("A2ITransferDataMainFragment")
        ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
        KLog.d("A2ITransferDataMainFragment", "lostDeviceConnect--income")
        showErrorPage(UIUtils.getString(context, R.string.device_lost_tip), TransferFailType.NeedReconnect)
    }

    private fun restartApp() {
        KLog.e("A2ITransferDataMainFragment", "restartApp--income")
        showErrorPage(UIUtils.getString(context, R.string.restart_app), TransferFailType.RestartApp)
    }

    /**
     * Cancels the backup, moves the flow to StepPage(2, 0) through viewModel, and then puts the
     * child page back to a fresh transferring state.
     */
    private fun toSelectPage() {
        ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
        viewModel.updateStepPage(
            StepPage(2, 0)
        )
        resetPage()

    }

    private var subscribeLooper: Job? = null
    /**
     * Tears down page work when the view goes away: it cancels coroutines and toasts, raises
     * interrupt flags for background file tasks, clears the page flags, and deletes the temp
     * folder last.
     */
    private fun onLivePageCall() {
        KLog.d("A2ITransferDataMainFragment", "onLivePageCall")
        subscribeLooper?.cancel()
        subscribe?.cancel()
        Toaster.cancel()

        // These global flags stay set until some other code clears them. Tasks that check them
        // stop early.
        ConstantStatus.setThreadTaskNeedInterrupted(true)
        DocumentFileHelper.setNeedInterrupt(true)

        isInThePage = false
        isDeviceDisConnect = false
        isFragmentRunning = false
        //取消工作
        cancelWorkRightNow()
        resetBrightness()

        transferMainViewModel.deleteOldFile(tmpPath)

    }

    private var stepAndResult: String? = null
    /**
     * Shows the transferring page at 1% and clears the stage, step and result so the next run
     * starts from stage 0.
     */
    private fun resetPage() {
        isTransfering = false
        setNewFragment(TransferPage.Transfering, false)
        (currentFragment as? TransferingFragment)?.showProcess(1)

        progressNum = 1
        finishResult = -1
        doTransferStep = 0
        transferStep = 0//当前状态值
    }

    /**
     * Shared by every instance for the life of the process. resetPage and showErrorPage clear
     * isTransfering, and progress_cb resets checkTime.
     */
    companion object {
        var finishTime: Long = 0L

        var isTransfering: Boolean = false

        var isInThePage = false //当前在Transfer相关页面
        var checkTime = 1
    }

    /**
     * Last raw step from the transferStep callback; 0 after resetPage.
     */
    private var transferStep = 0//当前状态值

    /**
     * Its ableShow result decides in onBackPress whether the survey dialog takes the back press.
     */
    private var needShowFailedDialogOnBackPress: NeedShowFailedDialogOnBackPress = NeedShowFailedDialogOnBackPress()
    /**
     * Set to -1 by resetPage.
     */
    private var finishResult = 0

    /**
     * On an IO coroutine, logs the paths, existence and sizes of the copied ws app database and
     * msgstore.db under tmpPath/Databases, next to the sizes of their source files. With sendMail
     * it also logs table names when the msgstore.db copy is larger than 20 * 1024 = 20480 bytes,
     * and then an error line.
     */
    private fun printDatabaseInfo(sendMail: Boolean) {
        launchOnIo {
            val base_wshttps = transferMainViewModel.getWssAppDbPath()
            val base_db = File(base_wshttps)
            val copyDb = File(tmpPath + "/Databases/" + base_db.name)
            val copyWSFileSize: Long = FileUtils.getFileSize(copyDb)
            val needTransDataDbPath = transferMainViewModel.getNeedTransDataDb()
            val needVelreRioFile = File(needTransDataDbPath)
            val copyMsgFile = File(tmpPath + "/Databases/" + "msgstore.db")
            val copyMsgFileSize: Long = FileUtils.getFileSize(copyMsgFile)

            KLog.d(
                "A2ITransferDataMainFragment",
                "MsgFile--" + copyMsgFile.path + "--WssFile--" + copyDb.path
            )
            KLog.d(
                "A2ITransferDataMainFragment",
                "MsgFile exists--" + copyMsgFile.exists() + "--WssFile exists--" + copyDb.exists()
            )
            KLog.d(
                "A2ITransferDataMainFragment",
                "copyFolder_ws_app--" + copyWSFileSize + "--copyFolder_msg_store--" + copyMsgFileSize
            )
            KLog.d(
                "A2ITransferDataMainFragment",
                "base_ws_app--" + FileUtils.getFileSize(base_db) + "--base_msg_store--" + FileUtils.getFileSize(
                    needVelreRioFile
                )
            )

            if (sendMail) {
                if (copyMsgFileSize > 20 * 1024) {
                    KLog.d(
                        "A2ITransferDataMainFragment",
                        "table names:" + WhatsAppDBHelper.gendbAllTableNames(copyMsgFile.path)
                    )
                }
                KLog.e(
                    "A2ITransferDataMainFragment",
                    "msg.arg2 == -1001 && msg.arg1 == 8，database error or miss"
                )
            }
        }
    }

    /**
     * Current stage number. progress_cb uses it to pick a remap band and onBackPress uses it to
     * pick back behaviour; resetPage sets it to 0.
     */
    private var doTransferStep = 0

    /**
     * The child page now shown. Type checks on it drive back-press handling and the disconnect
     * event label.
     */
    private var currentFragment: BaseFragment<*>? = null

    /**
     * Removes every pending handler message first so that queued progress or step messages cannot
     * act after the failure. The page switch runs on the main thread because callers include
     * native callbacks.
     */
    private fun showErrorPage(errorMsg: String, errorType: TransferFailType) {
        isTransfering = false
        transferFailType = errorType
        mHandler?.removeCallbacksAndMessages(null)

        launchOnMain {
            if (!isAFinish) {
                setNewFragment(TransferPage.Failed, false, errorMsg)
            }
        }
    }

    /**
     * Cleared in onLivePageCall.
     */
    private var isFragmentRunning = false
    /**
     * All callback output goes through this handler; while it is null, posted messages are
     * dropped.
     */
    private var mHandler: MyHandle? = null

    /**
     * Chooses between the merged and the single-run remap tables in progress_cb.
     */
    private var isNeedMergeIosData = false//是否需要拼接两个进度条

}
