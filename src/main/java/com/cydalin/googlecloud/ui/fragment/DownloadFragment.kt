package com.cydalin.googlecloud.ui.fragment

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnScopeIo
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.R
import com.cydalin.googlecloud.StepPage
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.databinding.FragmentDownloadBinding
import com.cydalin.googlecloud.progress.DownloadHelper
import com.cydalin.googlecloud.progress.DownloadProgressStatus
import com.cydalin.googlecloud.util.DownloadListener
import com.cydalin.googlecloud.util.DriveAnalyticsUtil
import com.cydalin.googlecloud.util.DriveFileUtil
import com.cydalin.googlecloud.util.GoogleDiveBackupFileUtils
import com.cydalin.googlecloud.util.TrafficHelper
import com.cydalin.logger.KLog
import com.cydalin.network.NetworkMonitor
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Download step of the Drive backup flow. A download is started through startDownload or a retry.
 * A TrafficHelper timer reports progress back through the DownloadListener callbacks. The final
 * result comes from the view model's downloadStatus LiveData, which either advances the step to
 * Parse or shows the failure panel.
 */
class DownloadFragment : BaseFragment<FragmentDownloadBinding>(), DownloadListener {
    var isRecycled = false
    private val gdViewModel: GDCloud2IViewModel by activityViewModels()
    private var downloadHelper: DownloadHelper? = null
    /**
     * Starts at -100, is set to -101 each time a download is launched, and is then overwritten
     * with the statusCode the view model reports, where 0 means success;
     * onDownloadOfInterceptTimer keys on the -101 value.
     */
    private var downloadStatus = -100
    private var trafficHelper: TrafficHelper? = null
    /**
     * True only from a successful launch until a status or failure callback arrives; while true,
     * onBackPress consumes the back press.
     */
    private var downloading = false
    /**
     * Copied from the last reported status and passed into the next download call, then cleared
     * right after, so only the first retry after such a status asks for a token refresh.
     */
    private var refreshToken = false

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        // The retry button re-checks the network and restarts the download from a reset progress
        // bar.
        binding?.failedOpt?.setBtnClickListener { view ->
            retryEvent()
            ClickTracker.trackViewOnClick(view)
        }
        // The format string receives two arguments, the failure tip and the feedback label, and
        // the result is parsed as HTML so the feedback part can be rendered as markup.
        val format = String.format(
            UIUtils.getString(requireContext(), R.string.data_string_format),
            UIUtils.getString(requireContext(), R.string.copy_failed_tips),
            UIUtils.getString(requireContext(), R.string.menu_feedback)
        )
        val feedbackTips = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        binding?.failedOpt?.initFeedback1(feedbackTips) { view ->
            WaUIProvider.provider?.showFeedbackUI(requireActivity())
            ClickTracker.trackViewOnClick(view)
        }
        binding?.tvParseTip?.highlightColor = Color.WHITE
        binding?.tvParseTip?.text = getString(R.string.download_backup)
        binding?.tvParseTip?.movementMethod = LinkMovementMethod.getInstance()
        // Observed with viewLifecycleOwner, so status updates stop reaching this fragment once its
        // view is destroyed.
        gdViewModel.downloadStatus.observe(viewLifecycleOwner, Observer {
            it?.let { status -> dealWithDownloadProgress(status) }
        })
    }

    private fun retryEvent() {
        // A retry only happens when the host is an AppCompatActivity; with any other host, or
        // none, the click does nothing.
        when (val activity = activity) {
            is AppCompatActivity -> {
                if (!NetworkMonitor.isNetworkConnected()) {
                    Toaster.show(
                        UIUtils.getString(
                            requireContext(),
                            R.string.wutsapper_net_err
                        )
                    )
                    return
                }
                // The progress bar is reset before starting, which also hides the failure panel
                // and shows the parsing view again.
                refreshProgress()
                startDownload(activity)
            }
        }
    }

    /**
     * Every nonzero statusCode is handled as a failure. For example, statusCode 2 with errorCode 5
     * is logged and reported as "2, 5" before the failure panel is shown.
     */
    private fun dealWithDownloadProgress(it: DownloadProgressStatus) {
        downloading = false
        downloadStatus = it.statusCode
        refreshToken = it.needsRefreshToken()
        if (it.statusCode == 0) {
            gdViewModel.setStepPage(StepPage.Parse)
        } else {
            val error = "${it.statusCode}, ${it.errorCode}"
            KLog.e(TAG, "download failed $error")
            DriveAnalyticsUtil.collectDownloadBackupFailed(error)
            onDownloadFailedOfMainThread()
        }
    }

    override fun initData() {
    }

    override fun onPause() {
        super.onPause()
        KLog.e(TAG, "viewIncome onPause")
        popup?.dismiss()
    }

    private var popup: FAQPopupWindows? = null
    override fun onDestroyView() {
        // Set before any cleanup, so outside readers see the fragment as recycled even while the
        // teardown below is still running.
        isRecycled = true
        // Cancelling the traffic task stops further progress callbacks into a view that is going
        // away.
        trafficHelper?.taskCancel()
        KLog.e(TAG, "viewIncome onDestroyView")
        onLivePageCall()
        super.onDestroyView()
    }

    /**
     * Returns true to consume the back press while a download is running; otherwise it resets the
     * progress bar and returns false, so the host handles back normally.
     */
    fun onBackPress(): Boolean {
        if (!downloading) {
            refreshProgress()
            return false
        } else {
            Toaster.show(
                UIUtils.getString(
                    requireContext(),
                    R.string.download_backup
                )
            )
            return true
        }
    }

    private fun onLivePageCall() {
        KLog.d(TAG, "onLivePageCall")
        refreshProgress()
        // The shadow animation is reset, cancelled and detached, so it does not keep running on a
        // destroyed view.
        binding?.ivInsideShadow?.animation?.reset()
        binding?.ivInsideShadow?.animation?.cancel()
        binding?.ivInsideShadow?.animation = null
        // Runs outside the fragment's lifecycle so the download is stopped even after the view is gone
        GlobalScope.launchOnScopeIo {
            downloadHelper?.stopDownload()
        }
    }

    private var mProgress = 1
    private fun refreshProgress() {
        mProgress = 1
        binding?.viewParsing?.visibility = View.VISIBLE
        binding?.failedOpt?.visibility = View.GONE
        binding?.parseProgressbar?.reset()
        // After reset, the bar starts at 0.1 instead of 0.
        binding?.parseProgressbar?.setProgress(0.1f)
    }

    override fun onDownloadOfInterceptTimer(iBaseActivity: FragmentActivity): Boolean {
        // Returns false only while a launched download has no result yet (status -101), the
        // activity is not finishing, and the helper has not been cancelled; in every other case it
        // returns true.
        return !(downloadStatus == -101
                && !iBaseActivity.isFinishing
                && downloadHelper?.isDownloadCancel() != true)
    }

    fun startDownload(iBaseActivity: FragmentActivity) {
        // Nothing starts while the fragment is hidden or has no view.
        if (isHidden || view == null) {
            return
        }
        launchOnIo {
            DriveAnalyticsUtil.collectDownloadBackup()
            KLog.e(TAG, "startDownload")
            val backupData = WaBackupData.backupData
            val dbTotal = backupData?.longSize ?: -1L
            // A missing backup size becomes -1, so the launch is abandoned and the error page
            // appears after the default 2-second delay.
            if (dbTotal <= 0) {
                downloading = false
                KLog.e(TAG, "backupData is null")
                showErrorPageDelay()
                return@launchOnIo
            }
            downloading = true
            if (downloadHelper == null) {
                downloadHelper = DownloadHelper(gdViewModel)
            }
            downloadStatus = -101
            // The TrafficHelper is built once, with the total size from the first start; later
            // retries only reset its starting traffic count and keep that first total.
            if (trafficHelper == null) {
                trafficHelper = TrafficHelper(iBaseActivity.application, dbTotal)
            } else {
                trafficHelper?.resetStartReceiveTraffic()
            }
            // Stops here if the coroutine was cancelled during the setup above, before any file
            // read or download begins.
            if (!isActive) {
                return@launchOnIo
            }
            val filePath = DriveFileUtil.getDbpath()
            val phoneNumber = backupData?.phone
            val metadata = backupData?.metadata
            // The size from the metadata is only a fallback. A positive size read from the crypt
            // file replaces it: with metadata 500 and a file read of 480 the download uses 480,
            // while a null or zero read keeps 500.
            var dbSize = metadata?.chatdbSize ?: 0L
            val phone = phoneNumber ?: ""
            if (!TextUtils.isEmpty(filePath)) {
                val fileSize =
                    GoogleDiveBackupFileUtils.readBackupCryptFileSize(DriveFileUtil.getDbpath(), phone)
                val checkSizeResult = fileSize ?: 0L
                KLog.d("read crypt file size: $checkSizeResult, backupData db size: $dbSize")
                if (checkSizeResult > 0) {
                    dbSize = checkSizeResult
                }
            }
            downloadHelper?.download(phone, refreshToken, dbSize)
            refreshToken = false
            // The timer starts after the download call and uses this fragment as its listener for
            // the traffic and failure callbacks.
            trafficHelper?.startTrafficTimer(iBaseActivity, this@DownloadFragment)
        }
    }

    fun hadDownloadFinish(): Boolean {
        return downloadHelper?.hadDownloadFinish() == true
    }

    private fun showErrorPageDelay(delay: Long = 2000) {
        // Posted to the main looper because it can be called from the IO coroutine; the guard
        // inside onDownloadFailedOfMainThread makes it do nothing if the fragment is gone when the
        // delay ends.
        Handler(Looper.getMainLooper()).postDelayed({
            onDownloadFailedOfMainThread()
        }, delay)
    }

    override fun onDownloadOfTrafficChanged(traffic: Float) {
        if (!isAdded || isDetached || view == null) {
            return
        }
        // The traffic value reported by the timer is passed to the progress bar unchanged.
        binding?.parseProgressbar?.setProgress(traffic)
    }

    /**
     * Stops the download without changing the UI; the failure panel only appears through
     * onDownloadFailedOfMainThread or a status update.
     */
    override fun onDownloadFailedOfLaunch() {
        if (!isAdded || isDetached || view == null) {
            return
        }
        downloading = false
        downloadHelper?.stopDownload()
    }

    override fun onDownloadFailedOfMainThread() {
        if (!isAdded || isDetached || view == null) {
            return
        }
        downloading = false
        val errorTip = getString(R.string.download_failed_please_click_retry)
        // Swaps the parsing view for the failure panel and its retry prompt, the reverse of
        // refreshProgress.
        binding?.viewParsing?.visibility = View.GONE
        binding?.failedOpt?.visibility = View.VISIBLE
        binding?.failedOpt?.setTitleText(errorTip)
    }

    companion object {
        private const val TAG = "DownloadFragment"
    }
}
