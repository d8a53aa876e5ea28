/*
 * Runs a Google cloud login through native `helper` calls on an IO coroutine and reports progress
 * to the view model. `start` writes the user drive to a json file and calls `LoginGoogleCloudwc`.
 * On success, or when a two-step recheck passes, it reads the login token from the stored user
 * json. A non-blank token leads to `AccessWhatsappGooglewc`, which records the token time, and
 * then to `GetWhatsappBackupjson`, whose code `dispatchLoginStatus` maps to a status, a retry or a
 * closed dialog. Every failure path dismisses the loading dialog, and open hooks let subclasses
 * change failure and dispatch handling.
 */
package com.cydalin.googlecloud.progress

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.data.LoginErrorCode
import com.cydalin.googlecloud.data.UserDrive
import com.cydalin.googlecloud.util.DriveAnalyticsUtil
import com.cydalin.googlecloud.util.DriveFileUtil
import com.cydalin.googlecloud.util.ellipsize
import com.cydalin.logger.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

open class LoginHelper(private val viewModel: GDCloud2IViewModel) : AbstractHelper() {

    fun start(userDrive: UserDrive) {
        KLog.e(logTag, "start login on so library")
        viewModel.launchOnIo {
            // A null path ends the coroutine at once, after logging a failure event and closing
            // the loading dialog.
            val userJsonPath = userDrive.toUserJsonAndGetPath() ?: run {
                KLog.e(logTag, "user.json is not exists")
                DriveAnalyticsUtil.collectLoginFailed("null uJson")
                viewModel.dismissLoadingDialog()
                return@launchOnIo
            }
            delay(1000)
            // The result code picks the branch: 0 continues to the token check, the two-step code
            // opens verification, and the other-error code is rechecked with `Judge2StepAuth`.
            val result = helper.LoginGoogleCloudwc(userJsonPath)
            KLog.e(logTag, "LoginGoogleCloudwc result = $result")
            when (result) {
                0 -> {
                    launchWithCheckLoginStatus()
                }
                LoginErrorCode.TwoStepVerification.code -> {
                    //收集登录失败并关闭加载框
                    loginFailed(result)
                    //弹出2-step验证网页
                    viewModel.toLoadTwoStepVerification()
                }
                LoginErrorCode.OtherError.code -> {
                    //再判断一次是否需要2-step验证
                    val judge = helper.Judge2StepAuth(userJsonPath)
                    // A 0 from the recheck means no two-step step is needed, so login goes on as
                    // if the first call had succeeded.
                    if (judge == 0) {
                        //继续登录
                        launchWithCheckLoginStatus()
                    } else {
                        //收集登录失败并关闭加载框
                        loginFailed(result)
                        //弹出2-step验证网页
                        viewModel.toLoadTwoStepVerification()
                    }
                }
                else -> {
                    //收集登录失败并关闭加载框
                    loginFailed(result)
                }
            }
        }
    }

    private fun loginFailed(cloudWc: Int) {
        // Hops to Main for the analytics event and dialog dismissal, since `start` runs this code
        // from the IO coroutine.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            DriveAnalyticsUtil.collectLoginFailed(cloudWc.toString())
            viewModel.dismissLoadingDialog()
        }
    }

    /**
     * 检查登录状态
     */
    protected suspend fun launchWithCheckLoginStatus() {
        val fileJson = DriveFileUtil.getUserJsonFileString()
        // The string "-1" stands for a missing user json file; subclasses can override the failure
        // hook.
        if (fileJson == "-1") {
            launchWithCheckLoginStatusFailed()
            return
        }
        try {
            KLog.e(logTag, "fileJson = ${fileJson.ellipsize()}")
            val json = JSONObject(fileJson)
            // A missing key or a non-string value throws here, and the catch below then only
            // closes the dialog.
            val loginToken = json["loginToken"] as String?
            if (!loginToken.isNullOrBlank()) {
                KLog.e(logTag, "login success with loginToken")
                launchWithAccessWhatsappGooglewc()
            } else {
                // A blank token removes the stored user json before giving up, so the next login
                // starts without it.
                DriveFileUtil.deleteUserJsonFile()
                KLog.e(logTag, "login Error with loginToken is null or empty")
                viewModel.dismissLoadingDialog()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            KLog.e(logTag, "launchWithCheckLoginStatus: ${th.message}")
            viewModel.dismissLoadingDialog()
        }
    }

    protected open suspend fun launchWithCheckLoginStatusFailed() {
        KLog.e(logTag, "login Error with file is not exist")
        viewModel.dismissLoadingDialog()
    }

    /**
     * 访问whatsapp googlecloud
     */
    private suspend fun launchWithAccessWhatsappGooglewc() {
        // The pause only follows a deletion that returned true.
        if (DriveFileUtil.deleteDatabaseFile())
            delay(300)
        val userJsonFilePath = DriveFileUtil.getUserJsonFilePath()
        val nAccessWhatsappGooglewc = helper.AccessWhatsappGooglewc(userJsonFilePath)
        KLog.e(logTag, "nAccessWhatsappGooglewc result = $nAccessWhatsappGooglewc")
        if (nAccessWhatsappGooglewc != 0) {
            DriveAnalyticsUtil.collectLoginFailed(nAccessWhatsappGooglewc.toString())
            dealWithAccessFailedEvent(nAccessWhatsappGooglewc)
            return
        }
        // Stores the monotonic time since boot, not wall-clock time, as the token time.
        viewModel.driveTokenTime = SystemClock.elapsedRealtime()
        launchGetWhatsappBackupjson(userJsonFilePath)
    }

    /**
     * The default just closes the dialog on Main; the failure code is unused here.
     */
    protected open fun dealWithAccessFailedEvent(code: Int) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.dismissLoadingDialog()
        }
    }

    /**
     * 设置Gmail账户成功请求云端备份
     */
    private suspend fun launchGetWhatsappBackupjson(userJsonPath: String) {
        //获取本地backupJsonPath
        var backupJsonPath = DriveFileUtil.getBackupJsonPath()
        KLog.e(logTag, "backupJsonPath = $backupJsonPath")
        val nGetWhatsappBackupJson = helper.GetWhatsappBackupjson(userJsonPath, backupJsonPath)
        KLog.e(logTag, "nGetWhatsappBackupJson result = $nGetWhatsappBackupJson")
        dispatchLoginStatus(nGetWhatsappBackupJson)
    }

    protected open suspend fun dispatchLoginStatus(code: Int) {
        when (code) {
            0 -> {
                // Code 0 publishes the backup-json step with status 0 and an empty message.
                viewModel.setLoginStatus(
                    LoginProgressStatus(
                        LoginProgressStatus.STEP_BACK_UP_JSON,
                        0,
                        ""))
            }
            -5 -> {
                // On -5 the access step runs again, which deletes the database file once more and
                // refetches the backup json.
                launchWithAccessWhatsappGooglewc()
            }
            else -> {
                viewModel.dismissLoadingDialog()
            }
        }
    }
}
