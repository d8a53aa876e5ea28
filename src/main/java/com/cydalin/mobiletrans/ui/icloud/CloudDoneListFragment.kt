/*
 * Shows a list of transfer types from a cloud transfer, filtered either to the items that finished
 * or to those that did not, as chosen by a boolean passed through newInstance. onCreate reads that
 * flag from the arguments before onViewCreated uses it to pick the title, filter CloudManager's
 * type list and hand the result to the adapter. DoneListAdapter renders each type's name, icon and
 * a count/size summary. In the finished mode, tapping an image or video row opens the album.
 */
package com.cydalin.mobiletrans.ui.icloud

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.common.utils.Util
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.icloud.CloudManager
import com.cydalin.mobiletrans.core.logic.icloud.CloudType
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.BaseAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseListAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseListFragment
import com.cydalin.mobiletrans.ui.send.progress.ProgressState

class CloudDoneListFragment : BaseListFragment<TypeItem>() {
    /**
     * Stays false until onCreate copies it from the arguments, so a fragment created without
     * newInstance always shows the not-finished view.
     */
    var isSuccess: Boolean = false

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        @JvmStatic
        fun newInstance(success: Boolean) =
            CloudDoneListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_TYPE, success)
                }
            }
    }

    override fun getAdapter(): BaseListAdapter<TypeItem> {
        // The adapter starts empty; onViewCreated fills it once the filter mode is known.
        val mList = ArrayList<TypeItem>()
        return DoneListAdapter(this, mList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view, getString(if (isSuccess) R.string.done_detail_new_title else R.string.done_detail_old_title))
        val mList = ArrayList<TypeItem>()
        val cloudManager = CloudManager.getInstance()
        // An item can land in both lists: count 10, completeCount 4 and a state other than Success
        // passes both filters.
        cloudManager.getTypeList().forEach { typeItem: TypeItem ->
            if (isSuccess) {
                if (typeItem.completeCount > 0) {
                    mList.add(typeItem)
                }
            } else {
                // Needs both conditions: with count 10, completeCount 7 and state Success, the
                // item is left out because its state is Success.
                if (typeItem.completeCount != typeItem.count && typeItem.state != ProgressState.Success) {
                    mList.add(typeItem)
                }
            }
        }
        // Updates the adapter through the handler, after onViewCreated has returned.
        mHandler.post {
            mAdapter.update(mList)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, which relies on isSuccess already being set.
        arguments?.let {
            isSuccess = it.getBoolean(ARG_TYPE)
        }
    }

    inner class DoneListAdapter(fragment: Fragment, mList: List<TypeItem>) : BaseListAdapter<TypeItem>(fragment, mList, "", false) {
        override fun onBindViewHolder(holder: BaseAdapter.ListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Both start hidden; state is shown again below only in the finished mode for file
            // types.
            holder.checkBox.visibility = (View.GONE)
            holder.state.visibility = (View.GONE)
            val item = mList[position]
            val transferType = CloudType.getTransferType(item.type)
            holder.nameView.text = mFragment.getString(transferType.nameId)
            holder.icon.setImageResource(TransferTool.getTransferTypeIcon(transferType))
            // Rows are recycled, so any earlier listener is replaced with a no-op before this
            // row's own listener is set.
            holder.itemView.setOnClickListener {}
            holder.contentView.text = getContent(item)
            // The row at position 0 hides its divider line; later rows show it.
            holder.line.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            holder.state.setImageResource(R.mipmap.ic_arrow_right)
            if (isSuccess) { //成功
                holder.state.visibility = if (transferType.isFile) View.VISIBLE else View.INVISIBLE
                holder.itemView.setOnClickListener {
                    // Other file types show the arrow, but tapping them does nothing.
                    if (transferType == TransferType.Image || transferType == TransferType.Video) {
                        openAlbum()
                    }
                }
            } else { //未成功
                holder.state.visibility = View.GONE
            }
        }

        /**
         * Builds the summary line: finished rows show the completed count and size, and unfinished
         * rows show what remains.
         */
        private fun getContent(item: TypeItem): String {
            if (isSuccess) {
                return if (item.state == ProgressState.Success) {
                    // With count 10 and completeCount 7, the duplicates string is used and its
                    // last argument is 3.
                    if (item.count == item.completeCount) {
                        mFragment.getString(
                            R.string.icloud_progress_type,
                            item.completeCount.toString(),
                            TransferTool.getSizeString(mFragment.context!!, item.completeSize)
                        )
                    } else {
                        mFragment.getString(
                            R.string.icloud_progress_duplicates,
                            item.completeCount.toString(),
                            TransferTool.getSizeString(mFragment.context!!, item.completeSize),
                            (item.count - item.completeCount).toString()
                        )
                    }
                } else {
                    mFragment.getString(
                        R.string.icloud_progress_type,
                        item.completeCount.toString(),
                        TransferTool.getSizeString(mFragment.context!!, item.completeSize)
                    )
                }
            } else {
                // Remaining size is size minus completeSize; for example, 500 minus 320 gives 180
                // bytes, formatted by getSizeString.
                return mFragment.getString(
                    R.string.icloud_type,
                    (item.count - item.completeCount).toString(),
                    TransferTool.getSizeString(mFragment.context!!, item.size - item.completeSize)
                )
            }
        }
    }

    private fun openAlbum() {
        // On the brand checked here, a toast asks the user to check the album and no intent is
        // sent.
        if(Util.getPhoneBrand() == "ZTE"){
            ToastUtil.getInstance().show(this.resources.getString(R.string.check_album))
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        // Asks any activity that can view an image directory.
        intent.type = "vnd.android.cursor.dir/image"
        startActivity(intent)
    }

}
