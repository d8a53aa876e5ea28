/*
 * Shows the screen for a failed iOS-to-Android transfer and, when its data loads, clears temporary
 * and incomplete iOS backup folders in the background. It reads the device key from the connection
 * view model, deletes the run-files tmp folder, and then, in two child coroutines, checks backup
 * sizes in the cache location and the run-files location. If either check finds a size of zero or
 * less, the whole iosback folder there is deleted. Retry passes a page change to the shared
 * transfer view model, and feedback opens the provider's feedback UI. The failure message may
 * arrive before or after the view exists, so it is stored and applied again in initData and
 * onResume.
 */
package com.cydalin.whatsapp.toandroid.transfer.transfer

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.FragmentToAndTransferFailBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.domain.model.profile.getTransTypeByIndex
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.I2AConnectViewModel
import com.cydalin.whatsapp.toandroid.transfer.I2ATransferDataMainFragment
import com.cydalin.whatsapp.toandroid.transfer.I2ATransferDataMainViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.UIUtils

class TransferFailToAndFragment : BaseFragment<FragmentToAndTransferFailBinding>() {

    /**
     * Both view models are scoped to the activity, so this fragment shares their state with the
     * other transfer screens.
     */
    private val connectViewModel: I2AConnectViewModel by activityViewModels()
    private val transferViewModel: I2ATransferDataMainViewModel by activityViewModels()
    /**
     * Stays null until initView runs, so setFailMsg called earlier only stores the text.
     */
    private var tvFailMsg: TextView? = null
    private var failMsg: String? = null

    companion object {
        private const val TAG: String = "TransferFailToAndFragment"
    }

    override fun initView() {
        tvFailMsg = binding.tvFailMsg

        // adaption for the phone of which the height is below 600dp.
        val dm: DisplayMetrics = resources.displayMetrics
        // Height in dp is pixels divided by density. For example, 1080 px at density 2.0 gives 540
        // dp, which is under 600, so the image is shrunk to 192 dp.
        if (dm.heightPixels / dm.density < 600.0f) {
            val layoutParams: LinearLayout.LayoutParams =
                binding.ivFail.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = UIUtils.dip2Px(192).toFloat()
            layoutParams.height = UIUtils.dip2Px(192)
            binding.ivFail.layoutParams = layoutParams
        }
        binding.btnTryFail.setOnClickListener { view ->
            getResult("Click_Retry")
            // The retry request is passed on through the shared view model with the Failed page
            // value, and the page change is handled wherever that view model is observed.
            transferViewModel.changeTransferStepPage(I2ATransferDataMainFragment.TransferPage.Failed);
            ClickTracker.trackViewOnClick(view)
        }

        binding.tvFeedback1Fail.setOnClickListener { view ->
            getResult("Click_Feedback")
            // If getProvider returns null, the click only logs and tracks.
            WaUIProvider.getProvider()?.showFeedbackUI(requireActivity())
            ClickTracker.trackViewOnClick(view)
        }
        refreshText()
    }

    override fun initData() {
        // Runs on the IO dispatcher in GlobalScope, so the cleanup keeps going after the fragment
        // is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val udid: String = connectViewModel.getDeviceTransKeyUUID()
                // With an empty device key nothing is deleted, but the message step after this
                // block still runs because it sits outside the coroutine.
                if (TextUtils.isEmpty(udid)) {
                    return@launch
                }
                val tempDir: String = FileUtils.getToAndStorageRunFilesDir(FileUtils.transType).toString() + "tmp/"
                if (!TextUtils.isEmpty(tempDir)) {
                    KLog.e("TransferFailFragment", "initView:deleteFileFolder-- $tempDir")
                    FileUtils.deleteFileFolder(File(tempDir))
                }
                // Child coroutines inherit the IO dispatcher and run alongside each other. The
                // catch below covers only this coroutine's own steps, and the "delete end" log can
                // print before the children finish.
                launch {
                    var iOSBackupDir: String? = null
                    val manifestDbPath =
                        FileUtils.getAppCacheDataPath(FileUtils.transType) + "iosback/" + udid + "/Manifest.db"
                    iOSBackupDir =
                        FileUtils.getAppCacheDataPath(FileUtils.transType) + "iosback/" + udid + "/" + IOSBackupDataHelper.getIosDataName(getTransTypeByIndex(UIUtils.getTransType()))
                    KLog.d(TAG, "manifestDb = $manifestDbPath")
                    KLog.d(TAG, "iosBackDir = $iOSBackupDir")
                    val backDirSize: Long = FileUtils.getFileSize(iOSBackupDir)
                    val dbSize: Long = FileUtils.getFileSize(manifestDbPath)
                    KLog.d(TAG, "iosBackDirSize = $backDirSize")
                    KLog.d(TAG, "manifestDbSize = $dbSize")
                    // Deleting iosback/ removes the backups of every device, not just this udid.
                    // For example, a backup folder of 5000 bytes with a Manifest.db size of 0
                    // still wipes the whole folder.
                    if (backDirSize <= 0 || dbSize <= 0) {
                        FileUtils.deleteFileFolder(File(FileUtils.getAppCacheDataPath(FileUtils.transType) + "iosback/"))
                    }
                }
                // Runs the same size check as the cache-path child, but against the run-files
                // storage directory.
                launch {
                    var iosBackDir: String? = null
                    val manifestDbPath: String =
                        FileUtils.getToAndStorageRunFilesDir(FileUtils.transType)
                            .toString() + "iosback/" + udid + "/Manifest.db"
                    iosBackDir =
                        FileUtils.getToAndStorageRunFilesDir(FileUtils.transType).toString() + "iosback/" + udid + "/" + IOSBackupDataHelper.getIosDataName(
                            getTransTypeByIndex(UIUtils.getTransType())
                        )
                    KLog.d(TAG, "manifestDb = $manifestDbPath")
                    KLog.d(TAG, "iosBackDir = $iosBackDir")
                    val allDir = FileUtils.getFileSize(iosBackDir)
                    val dbSize = FileUtils.getFileSize(manifestDbPath)
                    KLog.d(TAG, "iosBackDirSize = $allDir")
                    KLog.d(TAG, "manifestDbSize = $dbSize")
                    if (allDir <= 0 || dbSize <= 0) {
                        FileUtils.deleteFileFolder(File(FileUtils.getToAndStorageRunFilesDir(FileUtils.transType).toString() + "iosback/"))
                    }
                }
                KLog.e(TAG, "initView: delete end ")
            } catch (e: Exception) {
                KLog.e(TAG, "initView: " + e.localizedMessage)
            }
        }
        // Applies a message stored before the view existed. This runs right after the cleanup is
        // launched, not after it finishes.
        if (failMsg != null) {
            tvFailMsg?.text = failMsg
        }
    }

    /**
     * set the feedback.
     */
    private fun refreshText() {
        // The trailing space makes the feedback text start exactly at tips.length.
        val tips =
            UIUtils.getString(requireContext(), R.string.copy_failed_tips) +  " "
        val feedback =
            UIUtils.getString(requireContext(), R.string.transfer_done_feedback2)
        val spannableString = SpannableString(tips + feedback)
        try {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),
                0,
                tips.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Colours only the feedback part blue. For example, tips of 20 characters and feedback
            // of 8 characters give a span from 20 to 28.
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_338DFC
                    )
                ),
                tips.length,
                tips.length + feedback.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            // If span setup fails, the combined text is still shown, only without the colouring.
            e.printStackTrace()
            KLog.e("e:$e")
        }

        binding.tvFeedback1Fail.text = spannableString
        binding.tvFeedback1Fail.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Only logs the action name under TAG.
     */
    private fun getResult(result: String) {
        KLog.d(TAG, result)
    }

    /**
     * Stores the message so initData and onResume can show it again once the view exists.
     */
    fun setFailMsg(msg: String) {
        tvFailMsg?.text = msg
        failMsg = msg
    }

    override fun onResume() {
        super.onResume()
        // Shows the stored message again when the fragment comes back to the front.
        if (failMsg != null) {
            tvFailMsg?.text = failMsg
        }
    }
}
