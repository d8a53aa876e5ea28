/*
 * Shows a running transfer as a list of per-type rows plus a total percentage, a completed size
 * and a remaining-time estimate, then opens TransferDoneActivity when the transfer ends or is
 * cancelled. TransferProgressHelp pushes snapshots through onChange, which moves to the main
 * looper, fills the adapter list once and then refreshes the rows and totals through
 * updateTotalProgress. A cancel comes either from the cancel button, after two dialogs and a 2000
 * ms delay, or from an RxBus "CANCEL_RESPONSE" string. Both cancel paths call
 * TransferManager.onTransferCancelManually and close the host activity. setCurrentActivity must be
 * called before the user confirms a cancel, or the confirmation does nothing.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.common.utils.ViewDialogUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.OnChangeCallback
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.TransferManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.databinding.FragmentProgressBinding
import com.cydalin.mobiletrans.ui.base.BaseActivity
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.widget.CustomDialog

import java.util.concurrent.atomic.AtomicBoolean

class ProgressFragment: BaseTitleFragment(), OnChangeCallback {
    lateinit var binding: FragmentProgressBinding
    var mCurrentActivity: BaseActivity? = null
    /**
     * Throughput measured by showSpeed, in completeSize units per millisecond, refreshed at most
     * every 3000 ms.
     */
    var realSpeed: Long = 0L
    private lateinit var mList: MutableList<TypeItem>
    private lateinit var mAdapter: ProgressRecyclerViewAdapter
    /**
     * Start of the current speed-sampling window; 0 means no sample has been taken yet.
     */
    private var preTime: Long = 0L
    private var preSize: Long = 0L

    /**
     * Supplies the activity the cancel-confirmation dialog is shown on; while it is null, Confirm
     * does nothing.
     */
    fun setCurrentActivity(mActivity: BaseActivity) {
        mCurrentActivity = mActivity
    }

    /**
     * Main-looper handler that moves progress callbacks onto the UI thread and runs the delayed
     * cancel and finish steps.
     */
    val mHandler = Handler(
        Looper.getMainLooper()
    )
    /**
     * Makes sure the move to TransferDoneActivity happens once, even though updateTotalProgress
     * keeps running on each progress change after the end state.
     */
    val showDone = AtomicBoolean(false)
    /**
     * Fixed rate used for the remaining-time text; showSpeed multiplies it by 1024, so the default
     * 5120 passes 5,242,880 to getTimeString.
     */
    var speed :Long = 1024L*5

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProgressBinding.inflate(layoutInflater)
        mList = ArrayList()
        mAdapter = ProgressRecyclerViewAdapter(context!!,mList,true)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        showProcessLayout()
        // The check stops a second registration if the view is created again while the fragment
        // instance survives; unregistering happens only in onDestroy.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get()
                .register(this)
        }

        // Picks the connection-direction analytics label: remote Android gives Android_Android,
        // otherwise not being the new phone gives Android_iOS, otherwise iOS_Android plus a
        // transfer-start event.
        if (ConstantInfo.remoteAndroid) {
            sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Transfer_Model, GooAnalytics.Android_Android)
        } else if ( !ConstantInfo.remoteAndroid && !ConstantInfo.isNewPhone) {
            sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Transfer_Model, GooAnalytics.Android_iOS)
        } else if (ConstantInfo.isNewPhone && !ConstantInfo.remoteAndroid) {
            sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Transfer_Model, GooAnalytics.iOS_Android)
                .sendEvent(GooAnalytics.Do_iOS_Android, GooAnalytics.Android_Phone_Process, GooAnalytics.Transfer_Start)
        }

        //埋点：开始传输
        SPUtils.getInstance(activity as Context?).putLong("start_trans_time",System.currentTimeMillis())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view,  "")
        // Sets the keep-screen-on flag on the host activity's window so the device does not sleep
        // during the transfer.
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // From here on onChange may be called; the listener is removed again in onDestroy.
        TransferProgressHelp.getInstance().addProgressListener(this)
        binding.cancelButton.setOnClickListener {
            if (!ConstantInfo.remoteAndroid) {
                KLog.e("quality--", "onActivityCreated: Click_Android_iOS_Transferring_Cancel")
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Android_iOS_Start,
                    AppAnalytics.Click_Android_iOS_Transferring_Cancel
                )
            } else {
                KLog.e("quality--", "onActivityCreated: Click_Android_Android_Transferring_Cancel")
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Android_Android_Start,
                    AppAnalytics.Click_Android_Android_Transferring_Cancel
                )
            }
            // First dialog asks the user to confirm; only Confirm goes on, to a second cancel
            // dialog that needs mCurrentActivity.
            CustomDialog.Show(activity as Context?, R.string.transfer_process_tips, R.string.yes, false, object : CustomDialog.MyDialogCallBack{
                override fun Confirm() {
                    if (mCurrentActivity != null) {
                        ViewDialogUtils.getInstance()
                            .showCancelTransDialog(mCurrentActivity, object : RequestCallBack<Boolean> {
                                override fun success(data: Boolean?) {
                                    ViewDialogUtils.getInstance().showSubmitDialog(mCurrentActivity as Activity?)
                                    binding.cancelButton.text = resources.getString(R.string.canceling)
                                    sendReport("TRANS_PROGRESS_CANCEL", "user click cancel in transfer progress")
                                    // The 2000 ms delay leaves the submit dialog and the canceling
                                    // label on screen before the transfer is stopped and the
                                    // activity closed.
                                    mHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            TransferManager.onTransferCancelManually()
                                            activity?.let {
                                                if (!it.isFinishing) {
                                                    activity?.let { it1 -> it1.finish() }
                                                    // The done screen opens only if the transfer had
                                                    // started; otherwise the activity just closes.
                                                    if (TransferProgressHelp.getInstance().transferStart()) {
                                                        it.startActivity(
                                                            Intent(
                                                                UIUtils.getContext(),
                                                                TransferDoneActivity::class.java
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }, 2000L)
                                }
                                override fun onError(errorMsg: String?) {
                                }
                            })
                    }
                }

                override fun Cancel() {
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TransferProgressHelp.getInstance().removeProgressListener(this)
        RxBus.get().unregister(this)
    }

    /**
     * Handles a cancel that arrives through RxBus; any other String posted on the bus is ignored,
     * and unlike the button path this stops the transfer at once, with no delay.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun cancelProgress(action: String) {
        if ("CANCEL_RESPONSE" == action) {
            TransferManager.onTransferCancelManually()
            activity?.let {
                if (!it.isFinishing) {
                    activity?.let { activity -> activity.finish() }
                    if (TransferProgressHelp.getInstance().transferStart()) {
                        it.startActivity(
                            Intent(
                                UIUtils.getContext(),
                                TransferDoneActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onChange(mTypeList: MutableList<TypeItem>) {
        // The list is copied before posting, so the runnable works on the contents as they were
        // when onChange was called.
        val items = ArrayList(mTypeList)
        mHandler.post(object : Runnable {
            override fun run() {
                // mList is filled only from the first snapshot; later calls add nothing and only
                // notify, so rows show later values only through the TypeItem objects already
                // held.
                if (mList.isEmpty()) {
                    mList.addAll(items)
                    mAdapter.notifyItemRangeInserted(0, mList.size)
                }
                updateTotalProgress()
                // A non-null payload asks RecyclerView for a partial rebind of every row instead
                // of a full one.
                mAdapter.notifyItemRangeChanged(0, mList.size, 1)
            }
        })
    }

    /**
     * Reads the combined TypeItem from TransferProgressHelp and updates the percentage, tip text,
     * completed size and remaining time; any exception is logged and swallowed so one bad snapshot
     * does not break the UI callback.
     */
    private fun updateTotalProgress() {
        try {
            val mTransProgressHelp = TransferProgressHelp.getInstance()
            mTransProgressHelp?.run {
                var allItem = getAllItem()
                var size = allItem.size
                // A zero total size returns early and leaves the previous texts on screen, since
                // the percentage below divides by it.
                if (size == 0L) {
                    KLog.e("divide by zero typeItem.size=$size")
                    return
                }
                showSpeed(allItem)
                var completeSize = allItem.progressSize
                // Whole-number percentage from progressSize; for example 450 of 1000 gives 45000 /
                // 1000 = 45, always rounded down.
                var totalProgress = completeSize * 100 / size
                // Clamped so the text never shows more than 100.
                if (totalProgress > 100) {
                    totalProgress = 100L
                }
                binding.progressView.text = totalProgress.toString()

                if (ConstantInfo.isNewPhone) {
                    binding.progressTipView.text = activity?.getString(R.string.progress_receive_tip)
                } else {
                    binding.progressTipView.text = activity?.getString(R.string.progress_send_tip)
                }
                context?.also {
                    binding.sizeView.text = TransferTool.getSizeString(it, allItem.completeSize)

                    // Fail and Success are handled alike here: either one ends this screen.
                    if (allItem.state == ProgressState.Fail || allItem.state == ProgressState.Success) {
                        // compareAndSet lets only the first end-state update navigate; later
                        // updates still refresh the texts.
                        if (showDone.compareAndSet(false, true)) {
                            // The new phone hides the data list and the cancel button and shows
                            // tvImport for 3000 ms before moving on; the sending side moves on at
                            // once.
                            if (ConstantInfo.isNewPhone) {
                                showWaitLayout()
                                mHandler.postDelayed(object : Runnable {
                                    override fun run() {
                                        // By the end of the delay the fragment may be detached,
                                        // and its startActivity would then fail, so the step is
                                        // skipped.
                                        if (!isAdded) return
                                        activity?.let {
                                            activity?.finish()
                                        }
                                        startActivity(
                                            Intent(
                                                UIUtils.getContext(),
                                                TransferDoneActivity::class.java
                                            )
                                        )
                                    }
                                }, 3000)

                            } else {

                                activity?.let {
                                    activity?.finish()
                                }
                                startActivity(
                                    Intent(
                                        UIUtils.getContext(),
                                        TransferDoneActivity::class.java
                                    )
                                )
                            }

                        }
                    }
                }
            }

        } catch (ex: Exception) {
            KLog.e("updateTotalProgress error: ${ex.message}")
        }
    }

    companion object {
        fun newInstance(): ProgressFragment {
            return ProgressFragment()
        }
    }

    private fun showWaitLayout() {
        binding.llData.visibility = View.GONE
        binding.tvImport.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.GONE
    }

    /**
     * State set in onCreateView: list and cancel button visible, tvImport hidden; showWaitLayout
     * reverses it.
     */
    private fun showProcessLayout() {
        binding.llData.visibility = View.VISIBLE
        binding.tvImport.visibility = View.GONE
        binding.cancelButton.visibility = View.VISIBLE
    }

    /**
     * Updates realSpeed from a sampling window, then writes the remaining-time text.
     */
    private fun showSpeed(allItem: TypeItem) {
        if (preTime == 0L) {
            preTime = System.currentTimeMillis()
            preSize = allItem.completeSize
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Takes a new sample only after more than 3000 ms, so short gaps between callbacks do
            // not make the rate jump.
            if (currentTimeMillis - preTime > 3000) {
                // Example: completeSize rising from 2,000,000 to 8,000,000 over 3000 ms gives
                // 6,000,000 / 3000 = 2000 per millisecond; integer division drops any fraction.
                realSpeed=((allItem.completeSize - preSize)/(currentTimeMillis - preTime))
                preSize = allItem.completeSize
                preTime = currentTimeMillis
            }


        }
        // remaining time estimated from the preset speed (KB/s)
        if (context != null && speed > 0) {
            // The remaining amount is size minus completeSize, e.g. 10,000,000 - 4,000,000 =
            // 6,000,000, timed against the fixed rate rather than realSpeed.
            binding.timeInfo.text = TransferTool.getTimeString(
                context!!,
                (allItem.size - allItem.completeSize), speed * 1024
            )
        }
    }
}
