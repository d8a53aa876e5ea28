/*
 * Fragment for the parse-and-create step: it times the run from startTime, logs and reports backup
 * or encryption failures with the elapsed time, shows error pages, and hands the finish work to a
 * background action. Calling finishAllWorkAndToDonePage sets isFinishCall, so every later onResume
 * runs the finish path again. From Android 12 on, a dialog first asks the user to install the
 * target app. onDestroyView raises shared interrupt flags and clears the handler, the animation
 * and the keep-screen-on flag.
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
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreate15DataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    companion object {
        private const val TAG = "I2AParseAndCreateData"
    }

    /**
     * Passed to showErrorPage to pick the kind of error page; only Parse and Finish are used in
     * this class.
     */
    enum class ParseErrorType {

        WhatsAppInstall,

        Finish,

        Parse,

        /***
         * Whats app 没有安装
         * */
        NeedWhatsAppInstall,


        NONE
    }

    /**
     * Start time in milliseconds; subtracted from System.currentTimeMillis() to give elapsed
     * durations for logs and failure events.
     */
    var startTime: Long = 0

    var mProgress = 0

    private var popup: FAQPopupWindows? = null

    private var isRetry = false


    private lateinit var android12InstallAppDialog: Android12InstallAppDialog


    lateinit var mHandler: MyHandler

    var isFinishCall = false

    fun finishAllWorkAndToDonePage() {
        // The remaining progress up to 999 is handed to FinishAllWorkAction; for example,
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
        launchOnIo(block = FinishAllWorkAction(needWait, this))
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
        launchOnMain(action = {

            android12InstallAppDialog.setListener(OnOneResultListener { this@I2AParseAndCreate15DataFragment.launchWAOrWB() })
            android12InstallAppDialog.appHasNoApk(getPhoneViewModel().isTransWB())
            android12InstallAppDialog.show()
        })
    }

    fun launchWAOrWB() {
        launchOnMain {
            ToolUtil.launchAppDetail(requireActivity(), getPhoneViewModel().getTransAppPackageName())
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
        mHandler.removeMessages(1007)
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
}
