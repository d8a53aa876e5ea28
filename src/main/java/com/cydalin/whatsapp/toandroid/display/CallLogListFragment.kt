/*
 * Lists call logs read from an iOS backup database, with a count header and an empty-state view.
 * initView creates the adapter and toolbar, then initData calls loadMedia. loadMedia attaches the
 * adapter, reads the database on an IO coroutine and switches to the main dispatcher to render. It
 * also publishes whether any call log was found.
 */
package com.cydalin.whatsapp.toandroid.display

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndCallLogListBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.domain.model.profile.CallMsgInfoBean
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File

class CallLogListFragment : BaseFragment<ActivityToAndCallLogListBinding>(){

    /**
     * Created in initView, which has to run before loadMedia or accessing this lateinit property
     * throws.
     */
    lateinit var callLogListAdapter: CallLogListAdapter

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    /**
     * Scoped to this fragment, so hasCallLog is only seen by observers that use this instance.
     */
    private val showDataViewModel: I2AShowBackupViewModel by viewModels()

    override fun initData() {
        loadMedia()
    }

    override fun initView() {
        binding.toolbar.initToolBar().title(
            UIUtils.getString(context, R.string.call_logs)).onNaviClick {
            with(Navigator) { Back() }
        }
        callLogListAdapter = CallLogListAdapter()
        binding.textName.visibility = View.VISIBLE
    }



    private fun loadMedia() {
        // The layout manager and adapter are set before loading starts, so the list can receive
        // data as soon as the coroutine finishes.
        binding.rvDataList.layoutManager=LinearLayoutManager(requireContext())
        binding.rvDataList.adapter = callLogListAdapter

        showLoading()
        launchOnIo {
            val callLogList = ArrayList<CallMsgInfoBean>()
            val iosDbPath = showDataViewModel.getIOSDbPath()
            // The call-log database sits beside the main iOS database: its path is made by
            // replacing the main data name with the call-log data name for the current transfer
            // type.
            val realDbPath = iosDbPath.replace(
                IOSBackupDataHelper.getIosDataName(showDataViewModel.getTransType()), IOSBackupDataHelper.getCallLogIosDataName(showDataViewModel.getTransType()))

            val realDbPathFile = File(realDbPath)
            // A missing or empty call-log file, or a null result from the reader, leaves the list
            // empty and leads to the no-data view.
            if (realDbPathFile.exists() && FileUtils.getFileSize(realDbPath) >0) {
                callLogList.addAll(
                    ToAndroidiOSDbReaderUtil.selectAllCallLogFromIOSDB(
                        realDbPath,
                        iosDbPath
                    ) ?: emptyList())
            }

            KLog.d("CallLogListFragment", "call log list size = ${callLogList.size}")
            withContext(Dispatchers.Main){
                hideLoading()
                with(binding) {
                    // The header always shows the count, including zero.
                    this.textName.text = UIUtils.getString(
                        context,
                        R.string.number_of_call_log_files_found,
                        callLogList.size
                    )
                }
                if (callLogList.isNotEmpty()) {
                    callLogListAdapter.dataItems = callLogList
                    binding.viewstubNoData.setVisibility(View.GONE)
                    binding.rvDataList.visibility = View.VISIBLE
                }
                // Posted on every load, so observers learn about the empty case as well.
                showDataViewModel.hasCallLog.postValue(callLogList.isNotEmpty())
                if (callLogList.isEmpty())
                {
                    // The no-data view and the list are switched in opposite directions, so
                    // exactly one of them is visible after loading.
                    binding.viewstubNoData.visibility = View.VISIBLE
                    binding.rvDataList.visibility = View.GONE
                }
            }

        }
    }
}
