package com.cydalin.mobiletrans.ui.icloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.logic.icloud.CloudManager
import com.cydalin.mobiletrans.databinding.FragmentCloudSelectBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.SelectGroupItem

/**
 * Chooses which fetched iCloud kinds to import; the import button imports them and then shows the
 * result page.
 */
class CloudSelectFragment : BaseTitleFragment(), CloudSelectRecyclerViewAdapter.OnSelectCallback {
    private lateinit var binding: FragmentCloudSelectBinding
    private lateinit var mAdapter: CloudSelectRecyclerViewAdapter
    private val mAllItem = SelectGroupItem()

    companion object {
        fun newInstance(): CloudSelectFragment {
            return CloudSelectFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCloudSelectBinding.inflate(inflater, container, false)
        val list = CloudManager.getInstance().getSelectList()
        list.forEach { mAllItem.addChild(it) }
        mAdapter = CloudSelectRecyclerViewAdapter(this, this, ArrayList())
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.list.adapter = mAdapter
        mAdapter.update(list)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view, getString(R.string.icloud))
        binding.imageAll.setOnClickListener {
            mAllItem.changeSelected(!mAllItem.selected)
            mAdapter.notifyDataSetChanged()
            onSelectChange()
        }
        binding.selectDoneButton.setOnClickListener {
            binding.selectDoneButton.isEnabled = false
            CloudManager.getInstance().importSelect(requireContext()) {
                if (isAdded) parentFragmentManager.beginTransaction()
                    .replace(R.id.container, CloudDoneFragment.newInstance(true), "done")
                    .commitAllowingStateLoss()
            }
        }
        onSelectChange()
    }

    override fun onSelectChange() {
        binding.imageAll.setImageResource(TransferTool.getSelectStateIcon(mAllItem))
        binding.sizeInfo.text = TransferTool.getSizeString(requireContext(), mAllItem.selectLength)
        binding.timeInfo.text = TransferTool.getTimeString(requireContext(), mAllItem.selectLength, 3L * 1024 * 1024)
    }
}
