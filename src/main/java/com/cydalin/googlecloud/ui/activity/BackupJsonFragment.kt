/*
 * Shows the list of cloud backups fetched through DownloadHelper and lets the user pick one to
 * restore. initData registers observers on the activity-scoped gdViewModel and then starts a
 * fetch, and each result arrives in observeBackupData. That method either shows the error page or
 * builds a BackupJsonAdapter off the main thread and attaches it on the main thread. The Next
 * button reads the adapter's checked item and either hands off to backupViewModel, stores the
 * backup and restores it, or warns that storage is short. The retry flag, set by the Retry button,
 * switches the error page between first-failure and repeat-failure states.
 */
package com.cydalin.googlecloud.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.permission.ILaunchActivityResultCallback
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.R
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.databinding.ActivityBackupJsonBinding
import com.cydalin.googlecloud.progress.DownloadHelper
import com.cydalin.googlecloud.progress.ILoginHelper
import com.cydalin.googlecloud.progress.LoginCheckHelper
import com.cydalin.googlecloud.progress.LoginProgressStatus
import com.cydalin.googlecloud.ui.adapter.BackupJsonAdapter
import com.cydalin.googlecloud.util.DriveAnalyticsUtil
import com.cydalin.googlecloud.widget.span.SpanHelperSafety
import com.cydalin.googlecloud.widget.span.SpanStringHelperSafety
import com.cydalin.logger.KLog
import com.cydalin.network.NetworkMonitor
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.tracking.GD2ITransferEventAction
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class BackupJsonFragment : BaseFragment<ActivityBackupJsonBinding>(),
    BackupJsonAdapter.Companion.BackupListener, ILaunchActivityResultCallback {

    /**
     * Both view models are scoped to the host activity, so backup data and loading state are
     * shared with other screens of that activity.
     */
    private val gdViewModel: GDCloud2IViewModel by activityViewModels()
    private val backupViewModel: A2IFindBackupViewModel by activityViewModels()
    /**
     * Created lazily on first use, which is normally the refresh in initData.
     */
    private val downloadHelper by lazy { DownloadHelper(gdViewModel) }
    /**
     * Stays null until the first non-empty load and is replaced on every later one; while it is
     * null, Next only logs and returns.
     */
    var adapter: BackupJsonAdapter? = null
    var isRecycled = false
    /**
     * Set by retryEvent and never cleared here, so once true it stays true for this fragment
     * instance.
     */
    private var retry: Boolean = false
    /**
     * Assigned by getFragment.
     */
    var launchResultCallback: ILaunchActivityResultCallback? = null

    companion object {
        private const val TAG = "BackupJsonFragment"

        /**
         * Builds a fragment carrying the given result callback.
         */
        fun getFragment(l: ILaunchActivityResultCallback): BackupJsonFragment {
            return BackupJsonFragment().also {
                it.launchResultCallback = l
            }
        }
    }

    override fun initView() {
        binding?.apply {
            btnNext.setOnClickListener {
                selectedEvent()
                ClickTracker.trackViewOnClick(it)
            }
            btnRetry.setOnClickListener {
                retryEvent()
                ClickTracker.trackViewOnClick(it)
            }
            ivFailedClose.setOnClickListener {
                Navigator.Back(this@BackupJsonFragment)
                ClickTracker.trackViewOnClick(it)
            }
        }
        DriveAnalyticsUtil.collectEnterBackupJson()
    }

    override fun initData() {
        gdViewModel.backupData.observe(viewLifecycleOwner) {
            observeBackupData(it)
        }
        gdViewModel.loadingStatus.observe(viewLifecycleOwner) {
            // The hidden and view checks come first so loading is never shown or stopped while the
            // fragment is hidden or has no view.
            when {
                isHidden -> return@observe
                view == null -> return@observe
                it -> showLoading()
                else -> stopLoading()
            }
        }
        // Runs after both observers are registered so the fetched result reaches
        // observeBackupData.
        downloadHelper.refreshBackupData(gdViewModel)
    }

    private fun retryEvent() {
        // The outer try covers requireContext and loadAnimation, which throw when the fragment is
        // detached; the inner try covers starting the spin and the refresh.
        try {
            GD2ITransferEventAction.gdSelectBackupPageClickRetryEvent()
            val ra = AnimationUtils.loadAnimation(requireContext(), R.anim.drive_refresh_anim)
            try {
                // The spin keeps going until observeBackupData clears it when the next result
                // arrives.
                binding?.ivRefresh?.startAnimation(ra)
                retry = true
                downloadHelper.refreshBackupData(gdViewModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectedEvent() {
        if (!NetworkMonitor.isNetworkConnected()) {
            Toaster.show(UIUtils.getString(requireContext(), R.string.wutsapper_net_err))
            return
        }
        DriveAnalyticsUtil.collectBackupNextClick()
        // The checked item is read and the storage check runs off the main thread; UI work is
        // switched back to Main.
        launchOnIo {
            val checkedItem = adapter?.getCheckedItem() ?: let {
                KLog.e(TAG, "initListeners: checkedItem is null")
                return@launchOnIo
            }
            when {
                // A backup equal to the last one is sent to findLastBackup before any storage
                // check is made.
                checkedItem.isSameOfLastItem(gdViewModel) -> backupViewModel.findLastBackup()
                downloadHelper.isStorageEnough(checkedItem) -> {
                    // The choice is stored in WaBackupData before the switch to Main, so
                    // restoreSelectedBackup can rely on it.
                    WaBackupData.backupData = checkedItem
                    withContext(Dispatchers.Main) {
                        restoreSelectedBackup()
                    }
                }
                else -> {
                    DriveAnalyticsUtil.collectDownloadBackupFailed("NO_ENOUGH_STORAGE")
                    // The warning text is formatted with the item's size and set in bold before
                    // being shown on the main thread.
                    val spanHelper = SpanStringHelperSafety(
                        requireContext(),
                        R.string.whuts_storage, checkedItem.size
                    )
                    spanHelper.setBold()
                    withContext(Dispatchers.Main) {
                        warnNoStorage(spanHelper)
                    }
                }
            }
        }
    }

    private fun observeBackupData(it: WaBackupData?) {
        // Every result, including null, stops loading and the refresh spin first.
        stopLoading()
        binding?.ivRefresh?.clearAnimation()
        KLog.e(TAG, "observeBackupData: ${it?.backups?.size}")
        when {
            it == null -> {
                DriveAnalyticsUtil.collectBackupInfoNull("-2")
                failedBackupData()
            }
            else -> {
                // Backups whose longSize is zero or less are dropped; for sizes [0, 5000] only the
                // 5000 entry stays, and if all are dropped the failure page is shown with code
                // "-1" (a null result uses "-2").
                val tempBackups = ArrayList<WaBackupData.Backups>()
                val collect = it.backups?.filter {
                    it.longSize > 0L
                } ?: emptyList()
                tempBackups.addAll(collect)
                if (tempBackups.isEmpty()) {
                    DriveAnalyticsUtil.collectBackupInfoNull("-1")
                    failedBackupData()
                } else {
                    DriveAnalyticsUtil.collectBackupInfo(tempBackups)
                    // After a retry the error page stays up but shows success with a close button;
                    // on a first load it is simply hidden.
                    if (retry) {
                        binding?.apply {
                            ivFailed.setImageResource(R.drawable.ic_drive_backup_successful)
                            tvFailed.text = getString(R.string.read_successfully)
                            btnRetry.visibility = View.GONE
                            ivFailedClose.visibility = View.VISIBLE
                        }
                        launchOnIo {
                            delay(2000)
                            withContext(Dispatchers.Main) {
                                if (isAdded && !isDetached && !isRemoving && view != null && isActive) {
                                    isActive
                                }
                            }
                        }
                    } else binding?.errorPage?.visibility = View.GONE
                    binding?.ivFailedDefault?.visibility = View.INVISIBLE
                    binding?.rv?.visibility = View.VISIBLE
                    // The adapter needs the phone of the latest successful download, which is read
                    // off the main thread; the list is attached and Next is enabled on Main.
                    launchOnIo {
                        val backupPhone = gdViewModel.getLatestDownloadSuccessBackupPhone()
                        adapter = BackupJsonAdapter(backupPhone, tempBackups, this@BackupJsonFragment)
                        withContext(Dispatchers.Main) {
                            binding?.rv?.adapter = adapter
                            binding?.btnNext?.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the list, shows the error page and disables Next; a repeat failure shows a clickable
     * message and a close button instead of Retry.
     */
    private fun failedBackupData() {
        binding?.apply {
            if (retry) {
                ivFailed.setImageResource(R.drawable.ic_drive_backup_error)
                tvFailed.text = getFailedAgainString()
                tvFailed.movementMethod = LinkMovementMethod.getInstance()
                btnRetry.visibility = View.GONE
                ivFailedClose.visibility = View.VISIBLE
            } else {
                btnRetry.visibility = View.VISIBLE
                ivFailedClose.visibility = View.GONE
            }
            rv.visibility = View.INVISIBLE
            ivFailedDefault.visibility = View.VISIBLE
            errorPage.visibility = View.VISIBLE
            btnNext.isEnabled = false
        }
    }

    /**
     * Click handler for the link in the repeat-failure message, which shows loading and reloads
     * the backup off the main thread.
     */
    private val secondClicked: ((view: View) -> Unit) = {
        showLoading()
        launchOnIo {
            reloadFailedBackup(this@BackupJsonFragment)
        }
    }

    /** Hands the chosen backup on: the host moves on to the download page. */
    private fun restoreSelectedBackup() {
        launchResultCallback?.onResult(Activity.RESULT_OK, null)
    }

    private fun warnNoStorage(spanHelper: SpanStringHelperSafety) {
        AlertDialog.Builder(requireContext()).setMessage(spanHelper.spanString)
            .setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Checks the stored login again and fetches the backup list anew; a login that no longer
     * works sends the host to the web sign-in.
     */
    private fun reloadFailedBackup(fragment: BackupJsonFragment) {
        LoginCheckHelper(fragment.gdViewModel, object : ILoginHelper {
            override fun dispatchLoginStatus(status: LoginProgressStatus) {
                if (status.statusCode == 0) fragment.downloadHelper.refreshBackupData(fragment.gdViewModel)
                else fragment.gdViewModel.backupData.postValue(null)
            }
        }).start()
    }

    private fun getFailedAgainString(): SpannableString {
        // The main failure text and the sub-login text are combined, coloured and made clickable;
        // tvFailed needs LinkMovementMethod for the click to fire.
        val failedAgain = SpanHelperSafety(requireContext(), R.string.load_drive_json_backup_failed, R.string.load_drive_json_backup_failed_sub_login)
        failedAgain.setColor(R.color.color_338DFC).setClick(secondClicked)
        return failedAgain.spanString
    }

    override fun onClickTipListener() {
        // Passes this fragment as the result callback, so onResult receives what comes back.
        GuideCloseEncryptedFragment.start(this, this)
    }

    override fun onResult(resultCode: Int, data: Intent?) {
        // A missing intent or missing extra counts as false, so only an explicit true triggers a
        // refetch.
        val reBackForResult = data?.getBooleanExtra("reBackupTime", false) ?: false
        if (reBackForResult) {
            downloadHelper.refreshBackupData(gdViewModel)
        }
    }

    override fun onDestroyView() {
        // The flag is set before super.onDestroyView runs.
        isRecycled = true
        KLog.e(TAG, "viewIncome onDestroyView")
        super.onDestroyView()
    }
}
