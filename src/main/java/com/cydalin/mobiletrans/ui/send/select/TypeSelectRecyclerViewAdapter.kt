package com.cydalin.mobiletrans.ui.send.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.ui.send.TransferTool

/**
 * One row a data type: its selected count and size; a tap on a file type opens its albums or its
 * list.
 */
class TypeSelectRecyclerViewAdapter(private val mCallback: OnSelectCallback,
                                    private val mFragment: Fragment,
                                    private val mList: MutableList<SelectGroupItem>) : BaseSelectItemAdapter<SelectGroupItem>(mList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_send_select_item, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = mList[position]
        holder.nameView.setText(item.mType.nameId)
        holder.icon.setImageResource(TransferTool.getTransferTypeIcon(item.mType))
        holder.itemView.alpha = if (item.isEmpty) 0.4f else 1.0f
        holder.mIvArrow.visibility = if (item.mType.isFile) View.VISIBLE else View.INVISIBLE
        holder.checkBox.setOnClickListener {
            item.changeSelected(!item.selected)
            updateSelectInfo(item, holder)
            mCallback.onSelectChange()
        }
        holder.itemView.setOnClickListener {
            if (!item.mType.isFile || item.isEmpty) return@setOnClickListener
            val fragment = when (item.mType) {
                TransferType.Image, TransferType.Video, TransferType.Document -> AlbumSelectFragment.newInstance(item.mType.type, "")
                else -> ListItemSelectFragment.newInstance(item.mType.type, "")
            }
            mFragment.parentFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, "FileSelect")
                    .addToBackStack(null)
                    .commit()
        }
        updateSelectInfo(item, holder)
    }

    private fun updateSelectInfo(item: SelectGroupItem, holder: ListViewHolder) {
        updateState(item, holder.checkBox)
        holder.contentView.text = mFragment.getString(R.string.cloud_wait_progress_type,
                "${item.selectCount}/${item.count}", TransferTool.getSizeString(mFragment.requireContext(), item.selectLength))
    }
}
