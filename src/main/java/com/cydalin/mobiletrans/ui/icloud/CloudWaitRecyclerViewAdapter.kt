package com.cydalin.mobiletrans.ui.icloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.icloud.CloudType
import com.cydalin.mobiletrans.databinding.FragmentCloudWaitItemBinding
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.ProgressState

/**
 * One row an iCloud data kind while it is fetched: count so far, and a wait animation until done.
 */
class CloudWaitRecyclerViewAdapter(private val mFragment: Fragment, private val mList: MutableList<TypeItem>) :
    RecyclerView.Adapter<CloudWaitRecyclerViewAdapter.ViewHolder>() {

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(FragmentCloudWaitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        val type = CloudType.getTransferType(item.type)
        val done = item.state == ProgressState.Success || item.state == ProgressState.Fail
        holder.binding.apply {
            line.visibility = if (position == 0) View.GONE else View.VISIBLE
            textName.setText(type.nameId)
            imageIcon.setImageResource(if (done) TransferTool.getTransferTypeOkIcon(type) else TransferTool.getTransferTypeIcon(type))
            textContent.text = mFragment.getString(R.string.cloud_wait_progress_type, "${item.count}",
                TransferTool.getSizeString(mFragment.requireContext(), item.size))
            imageState.setImageResource(if (item.state == ProgressState.Fail) R.mipmap.ic_item_error else R.mipmap.ic_item_ok)
            imageState.visibility = if (done) View.VISIBLE else View.GONE
            imageStateWait.visibility = if (done) View.GONE else View.VISIBLE
        }
    }

    class ViewHolder(val binding: FragmentCloudWaitItemBinding) : RecyclerView.ViewHolder(binding.root)
}
