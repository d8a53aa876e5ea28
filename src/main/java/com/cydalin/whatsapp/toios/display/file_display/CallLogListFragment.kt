/*
 * Shows the call logs stored in a message database as a vertical list. initView sets up the
 * toolbar and creates the adapter, and initData then loads the data, so the adapter exists before
 * loadMedia attaches it to the RecyclerView. The database query runs on an IO coroutine, and the
 * results are handed back on the main thread to hide the loading indicator and fill the list.
 */
package com.cydalin.whatsapp.toios.display.file_display

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.MsgDataBaseUtils
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentImageAndVideoListBinding
import com.cydalin.whatsapp.toios.display.A2IShowDataViewModel
import com.cydalin.whatsapp.toios.display.file_display.adapter.CallLogListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class CallLogListFragment : BaseFragment<FragmentImageAndVideoListBinding>() {
    /**
     * Created in initView, so any use of it before initView has run throws an
     * uninitialized-property error.
     */
    lateinit var callLogListAdapter: CallLogListAdapter

    private val showDataViewModel: A2IShowDataViewModel by viewModels()

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    override fun initView() {
        binding.toolbar.initToolBar().title(UIUtils.getString(context, R.string.call_logs))
            .onNaviClick {
                Navigator.Back(this)
            }

        callLogListAdapter = CallLogListAdapter()
        binding.textName.visibility = View.VISIBLE
    }

    override fun initData() {
        loadMedia()
    }

    private fun loadMedia() {
        binding.rvDataList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDataList.adapter = callLogListAdapter

        // The loading indicator shown here is hidden only inside the main-thread block below,
        // after the query returns.
        showLoading()
        launchOnIo {
            // The database path comes from the view model, and the query runs off the main thread
            // because it reads the database.
            val callLogList =
                MsgDataBaseUtils.selectAllCallLogFromAndroidDB(showDataViewModel.getMsgStoreDbPath())
            withContext(Dispatchers.Main) {
                hideLoading()
                // A null or empty result still calls setList, with an empty list, so the adapter
                // is always given a non-null list.
                if (!callLogList.isNullOrEmpty()) {
                    callLogListAdapter.setList(callLogList)
                } else {
                    callLogListAdapter.setList(arrayListOf())
                }
            }
        }
    }
}
