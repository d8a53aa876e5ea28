package com.cydalin.mobiletrans.ui.send.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.databinding.FragmentRecordBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.DoneTypeListNewAdapter
import com.cydalin.mobiletrans.ui.send.progress.DoneTypeListOldAdapter

/**
 * The last transfer as the result page saved it: what arrived and what failed, per type, or a
 * note that there is no record yet.
 */
class TransferRecordFragment : BaseTitleFragment() {
    private lateinit var binding: FragmentRecordBinding

    companion object {
        fun newInstance(): TransferRecordFragment {
            return TransferRecordFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view, getString(R.string.menu_record))
        val sp = SPUtils.getInstance(requireContext())
        val typeList = sp.getListData("record_data", TypeItem::class.java)
        val all = sp.getListData("record_trans_data", TypeItem::class.java).lastOrNull()
        if (typeList.isEmpty() || all == null) {
            binding.llNoRecords.visibility = View.VISIBLE
            binding.llRecord.visibility = View.GONE
            return
        }
        binding.llNoRecords.visibility = View.GONE
        binding.llRecord.visibility = View.VISIBLE
        val successList = typeList.filter { it.completeCount > 0 }.toMutableList()
        val failList = typeList.filter { it.completeCount != it.count }.toMutableList()
        binding.textContent.text = getString(R.string.done_content, all.completeCount.toString(),
            TransferTool.getSizeString(requireContext(), all.completeSize))
        binding.failTextContent.text = getString(R.string.done_content_fail, all.count - all.completeCount,
            TransferTool.getSizeString(requireContext(), all.size - all.completeSize))
        binding.layoutDetail.visibility = if (successList.isEmpty()) View.GONE else View.VISIBLE
        binding.layoutFailDetail.visibility = if (failList.isEmpty()) View.GONE else View.VISIBLE
        show(binding.rvTransferSuccess, successList, true)
        show(binding.rvTransferFailed, failList, false)
    }

    private fun show(list: androidx.recyclerview.widget.RecyclerView, items: MutableList<TypeItem>, success: Boolean) {
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = if (ConstantInfo.isNewPhone) DoneTypeListNewAdapter(this, items, success)
        else DoneTypeListOldAdapter(this, items, success)
    }
}
