/*
 * Tracks a native backup for this transfer screen and turns its results into UI steps. Native
 * progress and result callbacks are packed into Messages and handed to mHandler, which must be set
 * before they arrive. Free space on the Android side is checked on a throttled count, and a
 * shortage cancels the backup and shows an error page plus a dialog. After the files finish, the
 * saved merge result is parsed into a directory path whose size decides what toNextStep receives.
 * The companion flags are static, so every instance shares them.
 */
package com.cydalin.whatsapp.toios.transfer

import android.annotation.SuppressLint
import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

@SuppressLint("StaticFieldLeak")
class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(), ConnectJNI.onTransferCallBack {

    companion object {
        const val TAG = "A2ITransferDataMainFragment"
        /**
         * These what codes are the only way the callbacks below reach mHandler, so its handling
         * must use the same values.
         */
        const val MSG_BACKUP_PROGRESS = 4096
        const val MSG_BACKUP_RESULT = 4097
        const val MSG_DEAL_IOS_BACK_DATA_WITH_LOCAL = 4099

        // Minimum free space on the Android device during transfer (300 MB)
        const val lastTransferSpace = 314572800L

        /**
         * Companion vars are static and keep their values when the fragment is recreated.
         */
        var finishTime = 0L
        var isInThePage = false
        var isTransfering = false
        var checkTime = 0
    }

    enum class TransferFailType { //关于错误
        NoSpacesAndroid,//空间不足了
        NeedReconnect,
        RestartIphone,//重启设备
        RestartApp,//重启App
        NoSpacesIphone,//空间不足了
        TransferRetry,//重试恢复
        NoInstallWhatsApp,
        NeedPassWord,//需要设置密码
        ToAndroidRetry, NoSpacesAndroidToAndroid    //到安卓重试
    }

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

    /**
     * Counts calls to checkLastSpace so that storage is only queried on every fifth call.
     */
    private var androidSpaceCheckCount = 0
    /**
     * When true, both buttons of the space dialog call lostDeviceConnect instead of cancelling the
     * backup.
     */
    var isDeviceDisConnect = false

    /**
     * Nullable, so messages posted while it is null are dropped without error.
     */
    var mHandler: MyHandle? = null
    var progressNum = 0

    private fun checkIsAllFileFinishAndDeal() {
        launchOnIo {
            // The async block is awaited at once, so the check runs to completion on the IO
            // coroutine before branching.
            val allFileFinish = async { isAllFileFinishCheckTask(this@A2ITransferDataMainFragment) }.await()

            if (allFileFinish) {
                KLog.e(" -1009  read Manifest file time out, all file finish")
                // The result is saved before the message is posted, so the handler can read it
                // when the message arrives.
                transferMainViewModel.saveMergeToAndTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                val message = Message().apply {
                    what = MSG_DEAL_IOS_BACK_DATA_WITH_LOCAL
                    obj = true
                }
                // Sent 200 ms later with obj = true.
                mHandler?.sendMessageDelayed(message, 200)
            } else {
                launchOnMain {
                    checkIsAllFileFinishAndDealOnMain(this@A2ITransferDataMainFragment)
                }
            }


        }

    }


    private fun tipSpaceAndroidSpaceNotEnough() {
        KLog.e(TAG, "tipSpace--income")
        val title = UIUtils.getString(context, R.string.space_tips)
        // The error page is set first and the dialog is then shown over it.
        showErrorPage(title, TransferFailType.NoSpacesAndroidToAndroid)
        Navigator.Dialog(
            this,
            AlertDialog().setTopIcon(R.drawable.wutsapper_ic_merge_fail).setContent(
                UIUtils.getString(context, R.string.merge_fail_storage_full)
            ).setSure(UIUtils.getString(context, R.string.not_merge)
            ).setOnSureClickListener {
                // The sure button also runs cancelNotEnoughSpaceTransfer on IO; otherwise both
                // buttons cancel the backup and go back to StepPage(3, 1).
                if(isDeviceDisConnect) {
                    lostDeviceConnect()
                }else{
                    launchOnIo{
                        cancelNotEnoughSpaceTransfer(this@A2ITransferDataMainFragment)
                    }
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    viewModel.updateStepPage(StepPage(3, 1))
                }
            }.setCancel(UIUtils.getString(context, R.string.try_again))
                .setOnCancelClickListener {
                    if(isDeviceDisConnect) {
                        lostDeviceConnect()
                    }else{
                        ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                        viewModel.updateStepPage(StepPage(3, 1))
                    }
                }
        )

    }

    private fun showErrorMsg(msg: String) {
        KLog.e(TAG, "showErrorMsg--income")
        showErrorPage(msg, TransferFailType.TransferRetry)
    }

    private fun needSetPassword() {
        KLog.e(TAG, "needSetPassword--income")
        val title = UIUtils.getString(context, R.string.need_set_password)
        showErrorPage(title, TransferFailType.NeedPassWord)
    }

    /**
     * 未停止iPhone备份
     * */
    private fun needStopBackupInIphone() {
        val title = UIUtils.getString(context, R.string.wait_iphone_backup_finish)
        showErrorPage(title, TransferFailType.TransferRetry)
    }

    private fun checkLastSpace(): Boolean {
        // Because of the pre-increment, calls 1 to 4 return true at once, and call 5 queries
        // storage and resets the count to 0.
        if (++androidSpaceCheckCount >= 5) {
            androidSpaceCheckCount = 0
            val availableStore = ToolUtil.getAvailableStore()
            KLog.e(TAG, "transfer android device space=$availableStore")
            if (availableStore < lastTransferSpace) {
                //空间不够
                KLog.e(TAG, "transfer space not enough  ！！！")
                // The backup is cancelled before the tip is shown, so no further progress arrives
                // behind the dialog.
                ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                tipSpaceAndroidSpaceNotEnough()
                return false
            }
        }
        return true
    }

    private fun checkToAndroidDataAndToNextStep() {
        launchOnIo {
            val readTransResult = transferMainViewModel.getMergeToAndTransResult()
            KLog.d(TAG, "readTransResult=$readTransResult")
            // The result must be non-empty and contain a comma, or the Failed page is shown; for
            // example "x,abc" gives mergePath "abc", the second field.
            if (TextUtils.isEmpty(readTransResult) || !readTransResult!!.contains(",")) {
                setNewFragment(TransferPage.Failed)
                return@launchOnIo
            } else {
                val readTransResultItems = readTransResult.split(",")
                val mergePath = readTransResultItems[1]

                // No separator is added before "iosback_merge/", so the cache path must already
                // end with one.
                val iosBackDir =
                    transferMainViewModel.getAppCacheDataPath() + "iosback_merge/" + mergePath + "/" + transferMainViewModel.getIosDataName()

                KLog.d(TAG, "iosBackDir = $iosBackDir")
                val iosBackDirSize = FileUtils.getFileSize(iosBackDir)

                KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")

               // Any size above zero counts as having data, including a single byte.
               val hasIosData = iosBackDirSize > 0L

                // toNextStep runs on the main thread because it drives the UI.
                withContext(Dispatchers.Main){
                    toNextStep(hasIosData, this@A2ITransferDataMainFragment, iosBackDir)
                }
            }
        }
    }

    override fun Backupprogress_cb(p: Double) {
        KLog.e(TAG, "Backupprogress_cb--${p.toInt()}")
        // The native value is halved and truncated, so p = 87.6 gives 43, which goes to the
        // handler in arg1.
        progressNum = (p / 2).toInt()
        val message = Message().apply {
            what = MSG_BACKUP_PROGRESS
            arg1 = progressNum
        }
        mHandler?.sendMessage(message)
        // Once progress is above 1, any shown toast is cancelled on the UI thread; this is skipped
        // if the fragment has no activity.
        if (p > 1) {
            activity?.runOnUiThread {
                Toaster.cancel()
            }
        }
    }

    override fun BackupResult_cb(errorCode: Int, errorDesc: String?) {
        KLog.e(TAG, "BackupResult_cb--errorCode：$errorCode--errorDesc:$errorDesc")

        // The error code and description are passed unchanged, so the handler decides what each
        // code means.
        val message = Message().apply {
            what = MSG_BACKUP_RESULT
            arg1 = errorCode
            obj = errorDesc
        }
        mHandler?.sendMessage(message)

    }
}
