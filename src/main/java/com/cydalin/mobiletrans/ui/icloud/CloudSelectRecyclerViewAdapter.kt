/*
 * Shows one checkbox row per transfer type for the cloud selection step, with a "selected/total"
 * summary under each row. update() rescans the list to learn whether any type has items.
 * onBindViewHolder uses that flag to dim empty rows and wires each checkbox to toggle its item.
 * Each click redraws the row's summary text and then notifies the OnSelectCallback. Image rows get
 * a count-only summary, while other types also show a size.
 */
package com.cydalin.mobiletrans.ui.icloud

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.BaseSelectItemAdapter
import com.cydalin.mobiletrans.ui.send.select.SelectGroupItem

class CloudSelectRecyclerViewAdapter(private val mCallback: OnSelectCallback,
                                     private val mFragment: Fragment,
                                     private val mList: MutableList<SelectGroupItem>) : BaseSelectItemAdapter<SelectGroupItem>(mList) {

    /**
     * False only after update() finds an item with count > 0. It stays true until update() first
     * runs, and in that state binding leaves every row's alpha as it is.
     */
    var dataEmpty = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_send_select_item, parent, false)
        return ListViewHolder(view)
    }

    /**
     * The loop stops at the first item with a positive count, so a list that is empty or holds
     * only zero counts leaves dataEmpty true.
     */
    override fun update(list: List<SelectGroupItem>) {
        super.update(list)
        dataEmpty = true
        for (item in list) {
            if (item.count > 0) {
                dataEmpty = false
                break
            }
        }
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // The row is read from the constructor's mList by position, not from the list last passed
        // to update().
        val item = mList[position]
        // Rows are dimmed only when at least one type has data, so an all-empty result is never
        // shown fully greyed out.
        if (!dataEmpty) {
            if (item.count == 0) {
                holder.itemView.alpha = 0.4f
            } else {
                holder.itemView.alpha = 1.0f
            }
        }
        holder.nameView.setText(item.mType.nameId)
        holder.icon.setImageResource(TransferTool.getTransferTypeIcon(item.mType))
        // The listener captures this binding's item, so a click flips that item's selection,
        // redraws its summary and checkbox, and then lets the callback react.
        holder.checkBox.setOnClickListener {
            if (item.selected) {
                item.changeSelected(false)
            } else {
                item.changeSelected(true)
            }
            updateSelectInfo(item, holder)
            mCallback.onSelectChange()
        }
        // Runs on every bind so a recycled view shows the current item's state, not the previous
        // occupant's.
        updateSelectInfo(item, holder)
    }

    private fun updateSelectInfo(item: SelectGroupItem, holder: ListViewHolder) {
        updateState(item, holder.checkBox)
        if (item.mType == TransferType.Image) {
            holder.contentView.text = getContentMedia(item)
        } else {
            holder.contentView.text = getContent(item)
        }
    }


    private fun getContent(item: SelectGroupItem): String {
        val content: String
        // The counter is all or nothing: with count 12 it reads "0/12" when selectLength is 0 and
        // "12/12" otherwise, and the size text is formatted from selectLength in both cases.
        if (item.selectLength == 0L) {
            content = mFragment.getString(
                    R.string.cloud_wait_progress_type,
                    "0/" + item.count.toString(),
                    TransferTool.getSizeString(mFragment.context!!, item.selectLength))
        } else {
            content = mFragment.getString(
                    R.string.cloud_wait_progress_type,
                    item.count.toString() + "/" + item.count.toString(),
                    TransferTool.getSizeString(mFragment.context!!, item.selectLength))
        }
        return content
    }

    /**
     * Same all-or-nothing counter as getContent, but the media string takes no size argument.
     */
    private fun getContentMedia(item: SelectGroupItem): String {
        val content: String
        if (item.selectLength == 0L) {
            content = mFragment.getString(
                    R.string.cloud_wait_progress_media,
                    "0/" + item.count.toString())
        } else {
            content = mFragment.getString(
                    R.string.cloud_wait_progress_media,
                    item.count.toString() + "/" + item.count.toString())
        }
        return content
    }

    /**
     * Implemented by the host so it can update its totals after a checkbox changes.
     */
    interface OnSelectCallback {
        fun onSelectChange()
    }
}
