/*
 * Turns transfer events into screen changes and stored state. MyHandle receives step, progress and
 * end messages on a given Looper and reads and writes fields of the fragment. Step messages (what
 * 257) store the step, record errors and run step-specific work. At backup steps this means
 * increasing a stored counter or launching the target app. Progress messages push progressNum to
 * the current TransferingFragment. End messages (259, 4099) carry a Boolean obj: true leads to
 * success handling, and false leads to the Failed page unless errorCode is in a fixed list.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Log tag for most handler output; the restore step 64 logs under its own tag instead.
 */
private const val TAG = "A2ITransferDataMainFragment"

/**
 * Host whose fields MyHandle reads and writes; errorCode is only read here, so the end handlers
 * act on whatever value was last stored.
 */
class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {

    companion object {
        var isTransfering = false
        var isInThePage = false
        var checkTime = 1
        var finishTime = 0L  //传输结束时间
    }


    /**
     * Child page now shown; progress messages 256 and 4096 reach the view only when this is a
     * TransferingFragment, otherwise they are just logged.
     */
    var currentFragment: BaseFragment<*>? = null

    /**
     * Counts 4100 messages that found progress above 1. With values 0, 1 and 2 a retry is
     * re-posted and with 3 it is not, so at most three 60-second retries happen.
     */
    private var cancelTaskCount = 0
    /**
     * Set true when the target app is launched after backup step 32.
     */
    var isHelpOpen = false
    /**
     * Gate for the completion step: step 512 reports success only while this is true. Both 512 and
     * the 259 end message clear it, so completion is not reported twice.
     */
    var doDataTransfer = false
    /**
     * Compared against fixed lists in the 259 and 4099 end handlers to choose between opening the
     * Failed page and ending quietly.
     */
    var errorCode = 0
    var isDeviceDisConnect = false
    /**
     * Makes the successful 259 branch run once; later true end messages skip the socket-close
     * event and the badge clear.
     */
    private var redirectDone = false
    /**
     * Reset to 0 by the first successful end message.
     */
    var doTransferStep: Int = 0

    /**
     * Last step code taken from a 257 message's arg1.
     */
    private var transferStep = 0
    /**
     * While true, step 512 never takes the success path; a 4099 message whose obj is false sets
     * it.
     */
    var isTransToAndroid = false
    /**
     * Only logs a label for step codes 1, 2, 4, 8, 16 and 64; codes such as 32, 128, 512 and 1024
     * log nothing here and are handled in the caller's own when block.
     */
    fun transStepUpload(currentStep: Int, tag: String) {
        when (currentStep) {
            1 -> {
                KLog.d(tag, "Prepare_SocialStep:前期准备")
            }
            2 -> {
                KLog.d(tag, "StartBackup_SocialStep:开始备份")
            }
            4 -> {
                KLog.d(tag, "EndBackup_SocialStep:结束备份")
            }
            16 -> {
                KLog.d(tag, "StartMakeRestorePacket_SocialStep:开始生成备份")
            }
            64 -> {
                KLog.d(tag, "StartRestore_SocialStep:开始还原备份")
            }
            8 -> {
                KLog.d(tag, "Transfer_SocialStep: 对数据进行传输")
            }
        }
    }

    /**
     * Holds the fragment through a SoftReference, so once that reference is cleared every message
     * is ignored.
     */
    class MyHandle(looper: Looper, activity: A2ITransferDataMainFragment) : Handler(looper) {

        private var activitySoftRef: SoftReference<A2ITransferDataMainFragment>? = SoftReference(
            activity
        )

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // A null result means the fragment was reclaimed; the message is then dropped without
            // any log.
            val activity: A2ITransferDataMainFragment? = activitySoftRef?.get()
            if (null != activity) {
                when (message.what) {
                    // KEY_STEP
                    257 -> {
                        KLog.d(
                            TAG,
                            "mHandler--KEY_STEP--message step:" + message.arg1 + " result:" + message.arg2
                        )
                        // The step is stored and recordErr runs before the step-specific branch,
                        // so errors are recorded even for step codes the inner when does not
                        // match.
                        activity.transferStep = message.arg1
                        activity.recordErr(message)
                        activity.transStepUpload(message.arg1, TAG)
                        when (message.arg1) {
                            1024 -> {
                                KLog.d(
                                    TAG,
                                    "Init_SocialStep:初始化，会返回设备版本的首位， iOS" + message.arg2
                                )
                            }
                            // On success the backup flag is set and the stored call counter grows
                            // by one in the background; a non-zero arg2 is sent as the backup
                            // failure code.
                            16 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        TAG,
                                        "StartMakeRestorePacket_SocialStep:开始生成备份"
                                    )
                                    activity.launchOnIo {
                                        Constants.IsAlreadyBackUp = true
                                        val backupTime = StorageUtil.getBackIosCallTimes()
                                        StorageUtil.saveBackIosCallTimes(backupTime + 1)
                                    }
                                } else {
                                    KLog.d(
                                        TAG,
                                        "StartMakeRestorePacket_SocialStep:开始生成备份失败"
                                    )
                                    A2ITransferEventAction.a2iGenerateiOSBackupFailEvent(message.arg2.toString())
                                }
                            }
                            32 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        TAG,
                                        "EndMakeRestorePacket_SocialStep:生成备份完成"
                                    )
                                    activity.launchOnIo {
                                        // With the counter at 2 or more, e.g. after the second
                                        // successful step 16, the app launches only if it is
                                        // installed and the end flag is not yet saved. The flag is
                                        // then saved either way, so later passes skip the launch
                                        // unless it is cleared.
                                        if (StorageUtil.getBackIosCallTimes() >= 2) {
                                            if (AndroidUtils.checkIfWhatsAppInstall(
                                                    androidContext,
                                                    false
                                                ) && !StorageUtil.getBackIosCallEnd()
                                            ) {
                                                activity.isHelpOpen = true
                                                WhatsAppUtils.startWhatsApp(activity, AppTypes.WHATSAPP)
                                            }
                                        }
                                        StorageUtil.saveBackIosCallEnd(true)
                                        Constants.NeedShowBackIosCall = false
                                    }
                                } else {
                                    KLog.d(
                                        TAG,
                                        "EndMakeRestorePacket_SocialStep:生成备份失败"
                                    )
                                    A2ITransferEventAction.a2iGenerateiOSBackupFailEvent(message.arg2.toString())
                                }
                            }
                            // Restore steps log with the step name as tag; a non-zero arg2 is sent
                            // as a transfer failure code.
                            64 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        "StartRestore_SocialStep",
                                        "开始还原备份"
                                    )
                                } else {
                                    KLog.d(
                                        "StartRestore_SocialStep",
                                        "开始还原备份失败"
                                    )
                                    A2ITransferEventAction.a2iTransferFailEvent(message.arg2.toString())
                                }
                            }
                            128 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        TAG,
                                        "EndRestore_SocialStep:还原备份完成"
                                    )
                                } else {
                                    KLog.d(
                                        TAG,
                                        "EndRestore_SocialStep:还原备份失败"
                                    )
                                    A2ITransferEventAction.a2iTransferFailEvent(message.arg2.toString())
                                }
                            }
                            512 -> {
                                // Success needs doDataTransfer true and isTransToAndroid false.
                                // Otherwise a non-zero arg2 reports failure and a zero arg2 does
                                // nothing, e.g. doDataTransfer false with arg2 0.
                                if (!activity.isTransToAndroid && activity.doDataTransfer) {
                                    A2ITransferEventAction.a2iTransferSuccessEvent()
                                    activity.doDataTransfer = false
                                    // Progress is set to 100 before finishTransfer, so a later 256
                                    // message shows a full bar unless progressNum changes again.
                                    activity.progressNum = 100
                                    KLog.d(
                                        TAG,
                                        "Completed_SocialStep:完成传输"
                                    )
                                    activity.finishTransfer(message)
                                } else {
                                    if (message.arg2 != 0) {
                                        KLog.d(TAG, "Completed_SocialStep:完成失败")
                                        A2ITransferEventAction.a2iTransferFailEvent(message.arg2.toString())
                                    }
                                }
                            }
                        }
                    }
                    // KEY_PROGRESS
                    256 -> {
                        // The message arguments are not displayed; the page always gets the
                        // fragment's stored progressNum.
                        KLog.d(TAG, "mHandler--KEY PROGRESS--message progress_cb:" + activity.progressNum)
                        activity.currentFragment?.let { KLog.d(TAG,"currentFragment is ${it.javaClass.simpleName}") } ?: KLog.e(TAG,"currentFragment is null")
                        if (activity.currentFragment is TransferingFragment) {
                            (activity.currentFragment as TransferingFragment).showProcess(activity.progressNum)
                        }
                    }
                    // KEY_PROGRESS_ANDROID
                    4096 -> {
                        // checkLastSpace runs on every Android-side progress message before the
                        // page check, so it runs even when the transfer page is not shown.
                        activity.checkLastSpace()
                        if (activity.currentFragment is TransferingFragment) {
                            KLog.e(
                                TAG,
                                "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:" + message.arg1
                            )
                            (activity.currentFragment as TransferingFragment).showProcess(activity.progressNum)
                        } else {
                            KLog.e(
                                TAG,
                                "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:" + message.arg1 + "，" + "page error ，no in transfering page"
                            )
                        }
                    }
                    // KEY_STEP_ANDROID
                    4097 -> {
                        KLog.e(
                            TAG,
                            "mHandler--KEY_STEP_ANDROID--message step:" + message.arg1 + " result:" + message.arg2
                        )
                        // A step 205 whose obj text contains Manifest, or a step 1 whose obj text
                        // contains BACKUP_E_FILTER_COMPLETE, counts as finished. Pending media
                        // deletion then starts in the background and a 4099 success message is
                        // queued. Any other step goes to recordErrToAndroid.
                        if ((message.arg1 == 205 && message.obj != null && !TextUtils.isEmpty(
                                message.obj.toString()
                            ) && message.obj.toString()
                                .contains("Manifest")) ||
                            (message.arg1 == 1 && message.obj != null && !TextUtils.isEmpty(
                                message.obj.toString()
                            ) && message.obj.toString().contains("BACKUP_E_FILTER_COMPLETE"))
                        ) {
                            activity.launchOnIo {
                                if (CacheHelper.isMustDelete) {
                                    WhatsAppUtils.deleteMedia(CacheHelper.stringBuilder)
                                }
                            }
                            val msgObj = Message()
                            msgObj.what = 4099
                            msgObj.obj = true
                            // The one-second delay is fixed, so checkToAndroidDataAndToNextStep
                            // runs about 1000 ms later whether or not the deletion has finished.
                            sendMessageDelayed(msgObj, 1000)
                        } else {
                            activity.recordErrToAndroid(message)
                        }
                    }
                    // KEY_MEG_END_ANDROID
                    4099 -> {
                        KLog.e(TAG, "KEY_MEG_END_ANDROID--$message")
                        // A null obj does nothing. True moves to the next step. False sets
                        // isTransToAndroid and opens Failed unless errorCode is -6, -37, 106, 105,
                        // 200, 3 or -40.
                        if (message.obj != null) {
                            if (message.obj as Boolean) {
                                activity.checkToAndroidDataAndToNextStep()
                            } else {
                                activity.isTransToAndroid = true
                                KLog.e(
                                    TAG,
                                    "handleMessage: errorCode--" + activity.errorCode + "--isDeviceDisConnect--" + activity.isDeviceDisConnect
                                )
                                if (activity.errorCode != -6 && activity.errorCode != -37 && activity.errorCode != 106
                                    && activity.errorCode != 105
                                    && activity.errorCode != 200
                                    && activity.errorCode != 3
                                    && activity.errorCode != -40
                                ) {
                                    activity.setNewFragment(TransferPage.Failed)
                                } else {
                                    // Returning only skips the trailing log line, since nothing
                                    // else follows the when block.
                                    return
                                }
                            }
                        }
                    }
                    // KEY_MEG_END
                    259 -> {
                        // Any end message clears doDataTransfer first, so a step 512 arriving
                        // afterwards cannot report success.
                        activity.doDataTransfer = false
                        if (message.obj != null && message.obj as Boolean) {
                            KLog.d(TAG, "mHandler--KEY_MEG_END-msg.obj is true")
                            if (!activity.redirectDone) {
                                activity.doTransferStep = 0
                                activity.progressNum = 100
                                activity.redirectDone = true
                                // The one-second sleep runs on the IO dispatcher and execution
                                // then resumes in the launching context for the close event and
                                // the badge clear.
                                activity.launchOnMain {
                                    withContext(Dispatchers.IO) {
                                        Thread.sleep(1000L)
                                    }
                                    A2ITransferEventAction.a2iTransferSocketClose()
                                    Badge.clear()
                                    if (!activity.isDeviceDisConnect) {
                                        KLog.d(
                                            TAG,
                                            "mHandler--KEY_MEG_END-now is not disconnect"
                                        )
                                    }
                                }
                            }
                        } else {
                            KLog.e(
                                TAG,
                                "mHandler--KEY_MEG_END-msg.obj is null or false,errorCode:" + activity.errorCode + "，msg:$message"
                            )
                            // Errors -6, -37, 106 and 200 end without a page change. Of the rest,
                            // only 0 and -101010 open Failed: -101010 shows the
                            // merge_fail_continue_dialog string and 0 an empty message. Any other
                            // code, such as 105, returns.
                            if (activity.errorCode != -6 && activity.errorCode != -37 && activity.errorCode != 106
                                && activity.errorCode != 200
                            ) {
                                if (activity.errorCode == 0 || activity.errorCode == -101010) {
                                    //open failed page
                                    val msg = if(activity.errorCode == -101010){
                                        UIUtils.getString(activity.context, R.string.merge_fail_continue_dialog)
                                    }else{
                                        ""
                                    }
                                    activity.setNewFragment(TransferPage.Failed,errorMsg = msg)
                                } else {
                                    return
                                }
                            } else {
                                return
                            }
                        }
                    }
                    // END_TASK_DEALY
                    261 -> {
                        // Message 261 hands control to waitForRestartTask with no checks.
                        activity.waitForRestartTask()
                    }
                    // GET_ALBUM
                    4100 -> {
                        // Starts the reverse transfer only while progress is 1 or less. Otherwise
                        // every pending 4100 is removed and one is re-posted after 60 seconds
                        // while cancelTaskCount is below 3.
                        if (activity.progressNum <= 1) {
                            activity.startIosToAndroidTransfer()
                        } else {
                            removeMessages(4100)
                            if (activity.cancelTaskCount < 3) {
                                sendEmptyMessageDelayed(4100, 60000L)
                            }
                            activity.cancelTaskCount++
                        }
                    }
                }
                // Reached after every code, matched or not, except the branches that return early.
                KLog.d("MyHandle dealing")
            }
        }
    }

    /**
     * Pages passed to setNewFragment; the handler only ever selects Failed.
     */
    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed,
        NoTmp,
        DeniedAuth,
        Auth
    }

    enum class TransferFailType {
        NoSpacesAndroid,
        NeedReconnect,
        RestartIphone,
        RestartApp,
        NoSpacesIphone,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord,
        ToAndroidRetry,
        NoSpacesAndroidToAndroid
    }

    /**
     * Shown by both progress messages. The handler only sets it to 100, at step 512 success and on
     * the first successful end message. Message 4100 reads it to decide whether to start the
     * reverse transfer.
     */
    var progressNum: Int = 0

    /**
     * One-shot latch: ableShow returns true once, clearing needShow and setting showFlag. Since
     * showFlag is never reset here, later calls return false even if needShow is set again.
     */
    private inner class NeedShowFailedDialogOnBackPress {
        var needShow = false
        var showFlag = false
        fun ableShow(): Boolean {
            val ret = needShow && !showFlag
            if (ret) {
                showFlag = true
                needShow = false
            }
            return ret
        }
    }
}
