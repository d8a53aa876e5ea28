/*
 * Runs the Android-to-iOS chat data transfer through ConnectManager and keeps call-log file
 * duplicates. transferStartToIos records elapsed time, then moves to the UI thread and launches
 * transferStartToIosAction on an IO coroutine. transferDataByStep sends the current tmpPath and
 * device keys to the native transfer for one step. tmpPath must be set before either transfer or
 * copy runs. The companion object holds flags that all instances share.
 */
package com.cydalin.whatsapp.toios.transfer

import com.connection.ConnectJNI
import com.connection.ConnectJNIUtil
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import java.io.File

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {

    /**
     * Root folder for transfer data; the call-log paths are built from it.
     */
    var tmpPath: String = ""

    private val transferLogDir = ""

    /**
     * Milliseconds between the caller's step-3 start and the call to transferStartToIos. For
     * example, a start at 1000 and a call at 4000 give 3000.
     */
    private var timeStep3: Long = 0

    /**
     * Step most recently passed to socialAppAndroidToIOS2.
     */
    private var transferJniStep = 0
    fun transferStartToIos(startTimeOfStep3: Long) {
        timeStep3 = System.currentTimeMillis() - startTimeOfStep3
        activity?.run {
            runOnUiThread {
                launchOnIo {
                    transferStartToIosAction(startTimeOfStep3)
                }
            }
        }
    }

    /**
     * 安卓导入到ios
     */
    suspend fun transferDataByStep(step: Int): Boolean {
        return try {
            transferJniStep = step
            transferMainViewModel.transferDataPath = tmpPath
            // The store argument is getStartStore() when it is above 10, so 25 is passed as is.
            // Otherwise getTransStore() is used, so a start store of 8 falls back.
            ConnectManager.getConnectManager().socialAppAndroidToIOS2(
                connectViewModel.getDeviceTransKeyUUID(),
                connectViewModel.getDeviceTransKeyId(),
                transferMainViewModel.getWutsAppRootPath(""),
                tmpPath,
                ConnectJNIUtil.getSocialId(transferMainViewModel.getTransType().type),
                transferLogDir,
                false,
                if (transferMainViewModel.getStartStore() > 10) {
                    transferMainViewModel.getStartStore()
                } else {
                    transferMainViewModel.getTransStore()
                },
                step
            )
        } catch (ex: Throwable) {
            // Any Throwable from the call ends as false, not as an exception to the caller.
            ex.printStackTrace()
            false
        }
    }

    /**
     * 复制 android calllog 和 ios calllog 文件，生成 _copy 副本
     */
    private suspend fun copyCallLogData(mergeCallLogIOSFile: File) {
        // The copy source is this device-specific path, not mergeCallLogIOSFile, which only
        // decides whether copying happens.
        val originalIosPath = "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}/${transferMainViewModel.getCallLogIosDataName()}"
        val file1 = mergeCallLogIOSFile
        val copyIoSPath = "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}/${
            transferMainViewModel.getCallLogIosDataName()
        }_copy"
        if (file1.exists()) {
            val copyFile_android = File(copyIoSPath)
            // An old _copy file is removed before the new copy is written.
            if (copyFile_android.exists()) {
                copyFile_android.delete()
            }
            val result = FileUtils.copyFile(originalIosPath, copyIoSPath)
            KLog.d(
                "A2ITransferDataMainFragment",
                "calllog android copy res=$result"
            )

            // The second duplicate sits next to mergeCallLogIOSFile itself.
            val copyIosPath = "${file1.path}_copy"
            val copyFile = File(copyIosPath)
            if (copyFile.exists()) {
                copyFile.delete()
            }
            val result2 =
                FileUtils.copyFile(file1.path, copyIosPath)
            KLog.d(
                "A2ITransferDataMainFragment",
                "calllog ios copy res=$result2"
            )
        }

    }

    /**
     * Values here are static, so they outlive any one fragment instance.
     */
    companion object {

        fun getFinishTime(): Long {
            return finishTime
        }

        fun setFinishTime(finishTime: Long) {
            Companion.finishTime = finishTime
        }

        fun isInThePage(): Boolean {
            return isInThePage
        }

        fun setInThePage(inThePage: Boolean) {
            isInThePage = inThePage
        }

        fun getCheckTime(): Int {
            return checkTime
        }

        fun setCheckTime(checkTime: Int) {
            Companion.checkTime = checkTime
        }

        fun isTransfering(): Boolean {
            return isTransfering
        }

        fun setTransfering(transfering: Boolean) {
            isTransfering = transfering
        }

        private var finishTime: Long = 0
        private var isInThePage: Boolean = false

        private var checkTime: Int = 0

        private var isTransfering: Boolean = false

    }
}
