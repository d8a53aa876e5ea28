/*
 * Runs the conversion progress screen: it shows error pages when parsing fails or space runs out,
 * and reports backup and encryption failures with the time elapsed since startTime. On Android
 * versions above R it checks that the target app is installed, and can offer that app's store
 * page. isFinishCall is set by finishAllWorkAndToDonePage and replayed in onResume. When the view
 * is destroyed, it raises global interrupt flags, clears the handler and animation, and drops the
 * keep-screen-on flag.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Build
import android.view.WindowManager
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.other_view.Android12InstallAppDialog
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import kotlinx.coroutines.delay
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreateDataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>(){

    /**
     * Progress count on a 0–999 scale; finishAllWorkAndToDonePage waits one step for each point
     * still missing.
     */
    var mProgress = 0
    var startTime = 0L
    lateinit var mHandler: MyHandler
    private var popup: FAQPopupWindows? = null
    /**
     * Once true it is never reset here, so every later onResume starts the countdown again.
     */
    var isFinishCall = false

    /**
     * 终止所有工作并且跳到完成页
     */
    fun finishAllWorkAndToDonePage() {
        // For example, mProgress = 400 gives 599 steps of delay(1), so at least 599 ms. At 999 or
        // above, the loop is skipped.
        var needWaitTime = 999 - mProgress
        KLog.d("I2AParseAndCreateData", "NEED wait$needWaitTime")
        KLog.d("I2AParseAndCreateData", "to android finish  ${System.currentTimeMillis() - startTime}")
        isFinishCall = true
        // The counter is a local copy, so each call (including repeats from onResume) counts down
        // on its own IO coroutine.
        launchOnIo {
            // let the remaining progress run out before moving on
            while (needWaitTime > 0) {
                delay(1)
                needWaitTime--
            }
        }
    }

    fun tipSpace() {
        KLog.e("I2AParseAndCreateData", "tipSpace--income")
        showErrorPage(UIUtils.getString(requireContext(), R.string.space_tips), ParseErrorType.Parse)
    }

    private fun parseFailed(path: String) {
        // Drops any queued message 1007 so it is not handled after the failure is shown.
        mHandler.removeMessages(1007)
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
            android12InstallAppDialog.setListener(object : OnOneResultListener<String> {
                override fun onConfirm(res: String?) {
                    // open the store page of the app to transfer
                    launchWAOrWB()
                }
            })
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

    private var isRetry = false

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
            // Restarts the countdown when the screen returns after finishing was requested.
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
            ConstantStatus.setThreadTaskNeedInterrupted(true)
            DocumentFileHelper.setNeedInterrupt(true)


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

    /**
     * Category passed to showErrorPage; this class uses only Parse and Finish.
     */
    enum class ParseErrorType {
        WhatsAppInstall, //未安装WhatsApp
        Finish,         //转换失败
        DownloadKey,    //key文件未获取到
        Parse,          //未解析到数据或者其他需要用户操作的解密失败，磁盘空间不足
        NeedWhatsAppInstall,
        NONE
    }

}
