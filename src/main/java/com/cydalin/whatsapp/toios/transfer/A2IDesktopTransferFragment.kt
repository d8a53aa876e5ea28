/*
 * Runs a screen that starts a desktop-assisted data conversion through the view model and shows a
 * simulated progress bar until the real result arrives. initData collects the view model's result
 * flow on an IO coroutine and passes each value to taskResult, which switches to the main thread
 * to show success or failure. The start button and the error text both call parseIosData, which
 * starts the handler's progress ticks and starts a transfer only when none is marked running. The
 * companion flag isFinishTask is shared by the collector, the start path and the handler, so a
 * result that arrives early lets the handler jump to success once the bar reaches its cap.
 * onDestroyView stops all pending ticks and drops the handler.
 */
package com.cydalin.whatsapp.toios.transfer

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.velrerio.DataParseManager
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iDesktopTransferBinding
import com.cydalin.widget3.toast.Toaster
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import mt.cydalin.baselibrary.utils.UIUtils

class A2IDesktopTransferFragment : A2IConnectBaseFragment<FragmentA2iDesktopTransferBinding>() {

    companion object {
        private const val TAG = "A2IDesktopTransferFragment"
        const val PROGRESS_SHOW = 1007
        /**
         * Kept in the companion so it outlives the view. True means no transfer is in flight, so
         * parseIosData may start one and the handler may finish the bar.
         */
        var isFinishTask = true
        var lastTaskStartTime: Long = 0
        private var lastViewModel: WeakReference<A2IDesktopTransferViewModel>? = null
    }

    private val desktopViewModel: A2IDesktopTransferViewModel by viewModels()
    private val stepViewModel: A2iViewModel by activityViewModels()
    /**
     * Posts PROGRESS_SHOW ticks that advance mProgress. handleCancel sets it to null, so every use
     * goes through a null-safe call.
     */
    var mHandler: MyHandle? = null
    private var msgDbPath = ""
    private var wssDbPath = ""
    /**
     * The percentage shown on screen, kept between 1 and 99. 99 means success was shown, and the
     * handler parks it at 98 while it waits.
     */
    var mProgress = 1

    override fun initData() {
        // Reset when the view model is new, so a fresh screen can start a transfer even if an
        // earlier instance left the flag false.
        if (lastViewModel?.get() !== desktopViewModel) {
            isFinishTask = true
            lastViewModel = WeakReference(desktopViewModel)
        }
        DataParseManager.setLogDir(FileUtils.getStorageLogDir())
        mProgress = 1
        lastTaskStartTime = System.currentTimeMillis()
        launchOnIo {
            msgDbPath = desktopViewModel.getNeedTransDataDb()
            wssDbPath = desktopViewModel.getWssAppDbPath()
            // collect suspends for as long as the coroutine runs, so both path lookups above
            // finish before any result is handled. Each emitted value is a result code string.
            desktopViewModel.transDataRes.collect {
                KLog.d(TAG, "transDataRes：$it")
                taskResult(it!!)
            }
        }
    }

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        mHandler = MyHandle(this)
        binding.btnTrialDone.visibility = View.GONE
        binding.tvTipsThree.text = UIUtils.getString(context,R.string.prepare_data_step3)
        binding.tvDesktopLink.setOnClickListener {
            try {
                // Copies the link text to the clipboard and confirms with a toast.
                val mClip: ClipData = ClipData.newPlainText("", "http://desktop-tool.example")
                val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(mClip)
                Toaster.show(
                    UIUtils.getString(this.context,R.string.copyCopiedsuccessfully_0),
                )
            } catch (e: ActivityNotFoundException) {
            }
            ClickTracker.trackViewOnClick(it)
        }

        // The error text works as a retry control and takes the same path as the start button.
        binding.tvFinishError.setOnClickListener {
            parseIosData()
            ClickTracker.trackViewOnClick(it)
        }

        binding.tvFinishError.text = HtmlCompat.fromHtml(
            UIUtils.getString(context,R.string.prepare_data_step1_error),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )
        binding.tvDesktopLink.text = HtmlCompat.fromHtml(
            UIUtils.getString(context,R.string.prepare_data_step2_download),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )

        binding.btnStartTransfer.setOnClickListener {
            parseIosData()
            ClickTracker.trackViewOnClick(it)
        }
        if (mHandler == null) {
            mHandler = MyHandle(this)
        }
        refreshConvertBtn()
    }

    /**
     * Returns the screen to its idle state: start button visible, progress and result views
     * hidden, and the bar reset to 1%.
     */
    private fun refreshConvertBtn() {
        binding.btnStartTransfer.visibility = View.VISIBLE
        binding.viewProgress.visibility = View.GONE
        binding.tvFinishError.visibility = View.GONE
        binding.tvFinishSuccess.visibility = View.GONE
        binding.viewCovertBg.setBackgroundResource(R.drawable.wutsapper_normal_button)
        mProgress = 1
        binding.apply {
            prepareProgressbar.progress = mProgress
            tvProgress.text = String.format("%d%%", mProgress)
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.e(TAG, "viewIncome onResume")

        KLog.d(TAG, "$activityOnPause && $mProgress")
        // A success reached while paused leaves mProgress at 99, so on return the goNext step runs
        // once more.
        if (activityOnPause && mProgress == 99) {
            activityOnPause = false
            goNext()
        }
        activityOnPause = false
    }

    /**
     * Set in onPause and cleared in onResume. goNext and the resume check read it to tell whether
     * the screen is in the foreground.
     */
    private var activityOnPause = false
    override fun onPause() {
        super.onPause()
        KLog.e(TAG, "viewIncome onPause")
        activityOnPause = true
    }

    private fun parseIosData() {
        // The first tick is sent even when a task is already running, so coming back to the screen
        // resumes the simulated bar from the current mProgress.
        mHandler?.sendEmptyMessage(PROGRESS_SHOW)
        binding.viewCovertBg.setBackgroundResource(R.drawable.wutsapper_shape_user_bound_device)
        binding.btnStartTransfer.visibility = View.GONE
        binding.viewProgress.visibility = View.VISIBLE
        binding.tvFinishError.visibility = View.GONE
        binding.tvFinishSuccess.visibility = View.GONE
        // Stops a second transfer from starting while isFinishTask is false. The UI has already
        // been switched to the progress state above.
        if (!isFinishTask) {
            KLog.d(TAG, "task is running use old task progress")
            return
        }
        isFinishTask = false
        desktopViewModel.startTransfer()
    }

    /**
     * "0" in any letter case means success, "-1" means the copy step failed, and any other value
     * means the copy worked but the conversion failed. isFinishTask is set before the switch to
     * the main thread so the handler sees at once that the task has ended.
     */
    fun taskResult(dbAnd2Iosj2: String) {
        isFinishTask = true
        launchOnMain {
            if ("0".equals(dbAnd2Iosj2,true)) {
                KLog.d(TAG, "copy success. translate db to ios backup file success")
                // Stops further ticks before taskSuccess pins the bar at 99.
                mHandler?.removeMessages(PROGRESS_SHOW)
                taskSuccess()
            } else {
                binding.viewCovertBg
                    .setBackgroundResource(R.drawable.wutsapper_shape_user_bound_device)
                binding.btnStartTransfer.visibility = View.GONE
                binding.viewProgress.visibility = View.GONE
                binding.tvFinishSuccess.visibility = View.GONE
                binding.tvFinishError.visibility = View.VISIBLE
                binding.prepareProgressbar.progress = 1
                mProgress = 1
                if (dbAnd2Iosj2 == "-1") {
                    showFailedDialog("copy file or dir fail")
                } else {
                    KLog.d(TAG, "copy success. translate db to ios backup file fail")
                    showFailedDialog("copy success. translate db to ios backup file fail；result:$dbAnd2Iosj2")
                }
            }
        }
    }

    /**
     * Reached from taskResult on success, and from the handler when the bar has hit its cap after
     * the task ended.
     */
    fun taskSuccess() {
        KLog.d(TAG, "taskSuccess")
        mProgress = 99
        binding.apply {
            prepareProgressbar.progress = mProgress
            tvProgress.text = String.format("%d%%", mProgress)
            tvFinishSuccess.visibility = View.VISIBLE
            viewCovertBg.setBackgroundResource(R.drawable.wutsapper_shape_user_bound_device)
            viewProgress.visibility = View.GONE
            btnStartTransfer.visibility = View.GONE
            tvFinishError.visibility = View.GONE
        }
        goNext()
    }

    fun showFailedDialog(result: String) {
        // Clears every pending tick so the bar stays where taskResult reset it. The failure is
        // only logged.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.removeMessages(PROGRESS_SHOW)
        KLog.d(TAG, "translate db to ios backup file (dbAnd2Iosj2) failed, reason:$result")
    }

    private fun goNext() {
        if (!activityOnPause) {
            KLog.d(TAG, "goNext: isFree -- false")
            stepViewModel.updateStepPage(StepPage(3, 3))
        }
    }

    /**
     * Stops all ticks and clears the soft reference, so any message still queued finds no
     * fragment. It then drops the handler, and parseIosData sends nothing until initView creates a
     * new one.
     */
    private fun handleCancel() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.removeMessages(PROGRESS_SHOW)
        mHandler?.clear()
        mHandler = null
    }

    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        // When the task has finished or the progress view is hidden, the UI goes back to idle
        // before teardown.
        if (mProgress == 99 || binding.viewProgress.visibility == View.GONE) {
            handleCancel()
            refreshConvertBtn()
        }
        desktopViewModel.checkDesktopTaskResult()
        handleCancel()
        super.onDestroyView()
    }

    /**
     * Holds the fragment through a SoftReference, so delayed messages still queued do not keep it
     * strongly reachable. Messages that arrive after clear() are ignored.
     */
    class MyHandle(activity: A2IDesktopTransferFragment) : Handler() {
        private val softReference: SoftReference<A2IDesktopTransferFragment> =
            SoftReference<A2IDesktopTransferFragment>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = softReference.get()
            if (fragment != null) {
                if (PROGRESS_SHOW == msg.what) {
                    // Once the task is done and the bar has reached the cap, the next tick shows
                    // success instead of advancing.
                    if (isFinishTask && fragment.mProgress >= 99) {
                        fragment.taskSuccess()
                        return
                    }
                    ++fragment.mProgress
                    fragment.binding.prepareProgressbar.progress = fragment.mProgress
                    fragment.binding.tvProgress.text = String.format("%d%%", fragment.mProgress)
                    // Caps the bar. From 97, a tick makes it 98 and the chain stops. From 98, a
                    // tick shows 99%, stores 98 again and stops, so only taskSuccess ever keeps
                    // 99.
                    if (fragment.mProgress >= 99) {
                        fragment.mProgress = 98
                    }
                    if (fragment.mProgress == 98) {
                        KLog.e(TAG, "mProgress is limit in 99.")
                        return
                    }
                    // Simulated progress: each step waits longer as the bar fills up
                    if (1 <= fragment.mProgress && fragment.mProgress < 11) {
                        // Delays grow in steps, counted from 1%. Ten 200 ms ticks reach 11% in
                        // about 2 s, and ten 800 ms ticks reach 21% at about 10 s. From there each
                        // step takes 3.2 s, 12.8 s and then 49.6 s, and from 81% up to 97% each
                        // step takes 180 s.
                        this.sendEmptyMessageDelayed(PROGRESS_SHOW, 200L)
                    } else if (11 <= fragment.mProgress && fragment.mProgress < 21) {
                        this.sendEmptyMessageDelayed(PROGRESS_SHOW, 800L)
                    } else if (21 <= fragment.mProgress && fragment.mProgress < 41) {
                        this.sendEmptyMessageDelayed(PROGRESS_SHOW, 3200L)
                    } else if (41 <= fragment.mProgress && fragment.mProgress < 61) {
                        this.sendEmptyMessageDelayed(PROGRESS_SHOW, 12800L)
                    } else if (61 <= fragment.mProgress && fragment.mProgress < 81) {
                        this.sendEmptyMessageDelayed(PROGRESS_SHOW, 49600L)
                    } else {
                        this.sendEmptyMessageDelayed(PROGRESS_SHOW, 180000L)
                    }
                } else {
                    KLog.d(TAG, "do nothing")
                }
            }
        }

        /**
         * After this call, handleMessage finds no fragment and ignores every message.
         */
        fun clear() {
            softReference.clear()
        }
    }
}
