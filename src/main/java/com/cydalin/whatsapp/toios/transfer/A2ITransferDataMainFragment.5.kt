/*
 * Reacts to page events from a transfer flow: onFragmentCallback takes a TransferPage value, acts
 * on OpenFindMyPhone and Failed, and only logs the other values. On a Failed event, the
 * transferFailType field picks the recovery step. Each recovery path that restarts first cancels
 * any running subscribe job, clears doDataTransfer and sets progressNum back to 1. File work runs
 * through launchOnIo, and results go back to the main dispatcher only while that coroutine is
 * still active.
 */
package com.cydalin.whatsapp.toios.transfer

import android.text.TextUtils
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(), ConnectJNI.onTransferCallBack {

    /**
     * Companion fields belong to the class rather than to an instance, so their values outlive any
     * single fragment object and are shared by all of them.
     */
    companion object {
        var finishTime: Long = 0L
        var isInThePage: Boolean = false
        var isTransfering: Boolean = false
        var checkTime: Int = 0
    }

    var doDataTransfer = false
    var errorCode = 0
    private var isCheckFindMyPhone = false
    var isDeviceDisConnect = false
    var isTransToAndroid = false
    /**
     * Holds the running transfer job; restart paths cancel it only while it is active, so a null
     * or finished job is left untouched.
     */
    var subscribe: Job? = null
    var progressNum = 0
    /**
     * Empty means no temporary folder is assigned yet; the OpenFindMyPhone path then builds one as
     * <cache data path>/tmp/<current millis>.
     */
    var tmpPath: String = ""
    /**
     * Set once cache clearing starts, so clearing runs at most once per fragment instance; a later
     * NoSpacesAndroid failure goes straight to a retry.
     */
    private var hadClearCache = false
    /**
     * The default TransferRetry falls through to the final else branch of the Failed handler,
     * which simply restarts the transfer.
     */
    private var transferFailType: TransferFailType = TransferFailType.TransferRetry

    private fun onFragmentCallback(pageType: TransferPage) {
        when (pageType) {
            TransferPage.Transfering -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--Transfering")
            }
            TransferPage.UnlockPhone -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--UnlockPhone")
            }
            TransferPage.OpenFindMyPhone -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--OpenFindMyPhone")
                // Stopping the previous job and flag before the step-1 run keeps the old transfer
                // from running alongside the new one.
                doDataTransfer = false
                subscribe?.let {
                    if (it.isActive) {
                        it.cancel()
                    }
                }
                progressNum = 1
                // 检测后继续传输备份
                if (isDeviceDisConnect) {
                    KLog.d("OpenFindMyPhone but device lost")
                    lostDeviceConnect()
                    return
                }
                launchOnIo {
                    if (TextUtils.isEmpty(tmpPath)) {
                        tmpPath =
                            getTransferMainViewModel().getAppCacheDataPath() + "/tmp/" + System.currentTimeMillis()
                    }
                    // isCheckFindMyPhone is true only while transferDataByStep(1) runs, and
                    // errorCode is zeroed first so a code from an earlier run cannot carry over.
                    isCheckFindMyPhone = true
                    errorCode = 0
                    val isSuccess = transferDataByStep(1)
                    isCheckFindMyPhone = false
                    // The temporary folder is deleted and tmpPath is cleared whether the step
                    // succeeded or not, so the next run creates a fresh folder.
                    getTransferMainViewModel().deleteOldFile(tmpPath)
                    tmpPath = ""
                    // If this coroutine was cancelled during the step, the result is dropped
                    // instead of being passed to the page.
                    if (!isActive) {
                        return@launchOnIo
                    }
                    withContext(Dispatchers.Main) {
                        updateTransferResult(isSuccess)
                    }
                }
            }
            TransferPage.Failed -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--Failed")
                // A lost device overrides every failure type and exits early, which also skips the
                // transferFailType reset at the end of this branch.
                if (isDeviceDisConnect) {
                    KLog.d("A2ITransferDataMainFragment", "device disConnect")
                    lostDeviceConnect()
                    toSelectPage()
                    return
                }
                resetPage()
                // Saves false for the merge flag on the IO dispatcher, then restarts the transfer
                // from progress 1 on the current thread.
                if (transferFailType == TransferFailType.NoSpacesAndroidToAndroid) {
                    launchOnIo {
                        getTransferMainViewModel().saveNeedMergeIosData(false)
                    }
                    progressNum = 1
                    startTransfer()
                } else if (transferFailType == TransferFailType.NeedPassWord) {
                    // A password failure moves the flow to step page (3, 4) without cancelling the
                    // backup.
                    getViewModel().updateStepPage(StepPage(3, 4))
                } else if (transferFailType == TransferFailType.ToAndroidRetry) {
                    if (!isDeviceDisConnect) {
                        startIosToAndroidTransfer()
                    } else {
                        lostDeviceConnect()
                    }
                } else if (transferFailType == TransferFailType.NoSpacesAndroid) {
                    // First NoSpacesAndroid failure: show a loading message and free cache space
                    // before retrying.
                    if (!hadClearCache) {
                        showLoading(
                            UIUtils.getString(
                                context,
                                R.string.clearing_cache
                            )
                        )
                        launchOnIo {
                            hadClearCache = true
                            KLog.d("A2ITransferDataMainFragment", "clear tmp begin")

                            // In both the /tmp/ and /temp/ folders, every entry whose name differs
                            // from firstPath is passed to deleteFolderFile; list() returns null
                            // for a missing folder, and the ?. call then skips it.
                            val firstPath = getTransferMainViewModel().getToIosStepFirstPath()
                            val tempPath = StringBuilder()
                                .apply {
                                    append(getTransferMainViewModel().getAppCacheDataPath())
                                    append("/tmp/")
                                }.toString()
                            val folderPath = File(tempPath)
                            val fileList = folderPath.list()
                            fileList?.forEach {
                                // 清除无关的文件
                                if (it != firstPath) {
                                    FileUtils.deleteFolderFile(it, true)
                                }
                            }

                            val tempPath2 = StringBuilder()
                                .apply {
                                    append(getTransferMainViewModel().getAppCacheDataPath())
                                    append("/temp/")
                                }.toString()
                            val folderPath2 = File(tempPath2)
                            val fileList2= folderPath2.list()
                            fileList2?.forEach {
                                // 清除无关的文件
                                if (it != firstPath) {
                                    FileUtils.deleteFolderFile(it, true)
                                }
                            }
                            KLog.d("A2ITransferDataMainFragment", "clear tmp end")
                            // A cancelled coroutine does not call clearTmpFinished, so the loading
                            // state is not finished from here.
                            if (!isActive) {
                                return@launchOnIo
                            }
                            withContext(Dispatchers.Main) {
                                clearTmpFinished()
                            }
                        }
                    } else {
                        KLog.d("A2ITransferDataMainFragment", "no need clear tmp ")
                        doDataTransfer = false
                        subscribe?.let {
                            if (it.isActive) {
                                it.cancel()
                            }
                        }
                        progressNum = 1
                        if (isTransToAndroid) {
                            startIosToAndroidTransfer()
                        } else {
                            startTransfer()
                        }
                    }
                } else if (transferFailType == TransferFailType.NeedReconnect) {
                    // NeedReconnect and RestartIphone both send the user back to the select page
                    // without cancelling the backup.
                    KLog.d("A2ITransferDataMainFragment", "lostDeviceConnect finish click")
                    toSelectPage()
                } else if (transferFailType == TransferFailType.RestartIphone) {
                    KLog.d("A2ITransferDataMainFragment", "-40 need restart iphone finish click")
                    toSelectPage()
                } else if (transferFailType == TransferFailType.RestartApp) {
                    KLog.d("A2ITransferDataMainFragment", "restartApp finish click")
                    // RestartApp cancels the backup before finishing the host activity; activity
                    // may be null if the fragment is detached, and then nothing is finished.
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    activity?.finish()
                } else if (transferFailType == TransferFailType.NoSpacesIphone) {
                    KLog.d("A2ITransferDataMainFragment", "tipSpace finish click")
                    // NoSpacesIphone and NoInstallWhatsApp both cancel the backup and return the
                    // flow to step page (3, 0).
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    getViewModel().updateStepPage(StepPage(3, 0))
                } else if (transferFailType == TransferFailType.NoInstallWhatsApp) {
                    KLog.d("A2ITransferDataMainFragment", "NoInstallWhatsApp finish click")
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    getViewModel().updateStepPage(StepPage(3, 0))
                } else {
                    // 传输页面点击重试 恢复状态
                    doDataTransfer = false
                    subscribe?.let {
                        if (it.isActive) {
                            it.cancel()
                        }
                    }
                    progressNum = 1
                    // isTransToAndroid chooses the restart direction, the same way as in the retry
                    // path after cache clearing.
                    if (isTransToAndroid) {
                        startIosToAndroidTransfer()
                    } else {
                        startTransfer()
                    }
                }
                // Resetting after handling means each recorded failure type drives one recovery
                // only, and later failures default to a plain retry.
                transferFailType = TransferFailType.TransferRetry
            }
            TransferPage.TransferDone -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--TransferDone")
            }
            else -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--${pageType.name}")
            }
        }
    }

    /**
     * Only OpenFindMyPhone and Failed trigger actions; all other values are just logged under
     * their names.
     */
    enum class TransferPage {
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer, Failed, NoTmp, DeniedAuth, Auth
    }

    /**
     * Set before a Failed event to choose its recovery: retry, cache clearing, a step-page change,
     * a return to the select page, or finishing the activity.
     */
    enum class TransferFailType {
        NoSpacesAndroid, NeedReconnect, RestartIphone, RestartApp, NoSpacesIphone, TransferRetry, NoInstallWhatsApp, NeedPassWord, ToAndroidRetry,NoSpacesAndroidToAndroid
    }

}
