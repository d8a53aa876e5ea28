/*
 * Shows the per-type results of a finished transfer: either the types with at least one completed
 * item or the types that did not fully complete, chosen by a boolean argument. newInstance stores
 * the flag and onCreate reads it. onCreateView creates the list, and onViewCreated fills it from
 * the shared TransferProgressHelp item list. The list then goes to an adapter picked by this
 * device's phone role.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.databinding.FragmentCloudDoneDetailBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment

import kotlin.jvm.JvmStatic

/**
 * 传输内容详情
 */
class TransferDoneTypeListFragment : BaseTitleFragment() {
    private lateinit var binding: FragmentCloudDoneDetailBinding
    private lateinit var mAdapter: TransferDoneDetailBaseAdapter
    /**
     * Holds only the filtered rows; it is created in onCreateView before onViewCreated fills it,
     * and emptied in onDestroyView.
     */
    private lateinit var mList: MutableList<TypeItem>

    /**
     * True selects the success view and false the failure view; it stays false when no arguments
     * were set.
     */
    var isSuccess: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCloudDoneDetailBinding.inflate(layoutInflater)
        KLog.d("onCreateView")
        mList = ArrayList()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isSuccess = it.getBoolean(ARG_TYPE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = when (isSuccess) {
            true -> getString(R.string.done_detail_new_title)
            else -> getString(R.string.done_detail_old_title)
        }
        initToolBar(view, title)
        val instance = TransferProgressHelp.getInstance()
        for (item in instance.itemList) {
            // An item can appear in both lists. With count 10 and completeCount 4 it passes both
            // tests (4 > 0 and 4 != 10). With 5 of 5 done it shows only as a success, and with 0
            // of 3 only as a failure.
            if (isSuccess) {
                if (item.completeCount > 0) {
                    mList.add(item)
                }
            } else {
                if (item.completeCount != item.count) {
                    mList.add(item)
                }
            }
        }
        // Both adapters receive the same filtered list and success flag.
        mAdapter = when (ConstantInfo.isNewPhone()) {
            true -> DoneTypeListNewAdapter(this, mList, isSuccess)
            else -> DoneTypeListOldAdapter(this, mList, isSuccess)
        }
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.notifyDataSetChanged()
        binding.cancelButton.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mList.clear()
    }

    companion object {
        /**
         * 是否成功
         */
        const val ARG_TYPE = "ARG_TYPE"

        /**
         * Stores the flag in arguments so it survives when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(success: Boolean) =
            TransferDoneTypeListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_TYPE, success)
                }
            }
    }
}
