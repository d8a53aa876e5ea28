/*
 * Waits while CloudManager gathers information for each transfer type, then moves on to the
 * selection screen. On creation the fragment records a start time, registers itself as the
 * manager's change callback, starts the request and fills its list from the manager's current type
 * list. Each onChange is posted to mHandler. Once every type has ended in Success or Fail, it
 * prepares selection, reports the elapsed time to analytics and swaps in CloudSelectFragment.
 * Otherwise it just refreshes the rows. The callback is removed in onDestroy, and the cancel
 * button can stop the whole process.
 */
package com.cydalin.mobiletrans.ui.icloud

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.core.logic.data.OnChangeCallback
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.icloud.CloudManager
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.databinding.FragmentCloudWaitBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment
import com.cydalin.mobiletrans.ui.send.progress.ProgressState
import com.cydalin.mobiletrans.ui.widget.CustomDialog

class CloudWaitFragment : BaseTitleFragment(), OnChangeCallback {

    companion object {
        fun newInstance(): CloudWaitFragment {
            return CloudWaitFragment()
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * UI work in onChange runs there rather than on whatever thread the manager calls back on.
     */
    private val mHandler = Handler()

    private lateinit var mAdapter: CloudWaitRecyclerViewAdapter
    private lateinit var binding: FragmentCloudWaitBinding
    private lateinit var mList: MutableList<TypeItem>
    /**
     * Set in onCreateView and used with endTime to measure how long retrieval took before the
     * switch to selection.
     */
    var startTime: Long = 0
    var endTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCloudWaitBinding.inflate(layoutInflater)

        KLog.d("onCreateView")
        startTime = System.currentTimeMillis()

        // The adapter keeps this same list instance, so rows appear only after onViewCreated fills
        // it and calls notifyDataSetChanged.
        mList = ArrayList()
        mAdapter = CloudWaitRecyclerViewAdapter(this, mList)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = mAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.icloud)
        initToolBar(view, title)
        // The callback is registered before requestAllInfo, so no change reported by that request
        // is missed.
        CloudManager.getInstance().setOnChangeCallBack(this)
        CloudManager.getInstance().requestAllInfo()
        mList.addAll(CloudManager.getInstance().getTypeList())
        mAdapter.notifyDataSetChanged()

        binding.cancelButton.setOnClickListener {
            // Cancelling stops the manager and closes the whole activity, but only after the user
            // confirms. Dismissing the dialog leaves retrieval running.
            CustomDialog.Show(activity as Context?, R.string.logout_icloud, object : CustomDialog.MyDialogCallBack {
                override fun Confirm() {
                    CloudManager.getInstance().cancel()
                    activity?.finish()
                }

                override fun Cancel() {
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the manager stops calling a destroyed fragment. A runnable already posted
        // to mHandler can still run afterwards.
        CloudManager.getInstance().removeOnChangeCallBack(this)
    }

    override fun onChange(mTypeList: List<TypeItem>?) {
        mHandler.post(Runnable {
            // A null list is ignored. An empty list counts as finished, because done (0) equals
            // size (0).
            if (mTypeList != null) {
                var done = 0
                for (item in mTypeList) {
                    if (item.state == ProgressState.Success || item.state == ProgressState.Fail) {
                        done++
                    }
                }
                // Both Success and Fail count as finished, so a type that failed does not block
                // the move to selection.
                if (done == mTypeList.size) {
                    CloudManager.getInstance().prepareSelect()
                    try {
                        KLog.d("show CloudSelectFragment")
                        endTime = System.currentTimeMillis()
                        val currentTime = endTime - startTime
                        // The elapsed time is measured from onCreateView to completion, for
                        // example 75000 ms, and is passed as text formatted by TimeUtil.
                        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.iCloud_Login, AppAnalytics.iCloud_Retrieve_Data_Done, AppAnalytics.iCloud_Retrieve_Data_Time, TimeUtil.formatLongToTimeStr(currentTime))
                        val fragment = CloudSelectFragment.newInstance()
                        val transaction = parentFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment, "FileSelect")
                        // commitAllowingStateLoss lets the switch happen even if the callback
                        // arrives after the activity has saved its state, where commit() would
                        // throw.
                        transaction.commitAllowingStateLoss()
                    }
                    catch (e: Exception){
                        KLog.e(e.message)
                        e.printStackTrace()
                    }
                } else {
                    // The payload 1 asks for a partial rebind of every row in mList rather than a
                    // full redraw.
                    mAdapter.notifyItemRangeChanged(0, mList.size, 1)
                }
            }
        })
    }
}
