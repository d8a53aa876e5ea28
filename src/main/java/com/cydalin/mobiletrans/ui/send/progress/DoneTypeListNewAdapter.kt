/*
 * Binds one row for each transfer type on the transfer-done screen. On the success list, tapping a
 * Document, App or Audio row opens DoneNewFileListFragment in R.id.container on the back stack.
 * Tapping an Image or Video row opens the system image browser instead. Rows on the failure list
 * hide their state view. Success rows show the completed count and size. Failure rows show the
 * unfinished count plus reasons, which are worked out on GlobalExecutorService from
 * TransferProgressHelp's fail list and posted back to the row's view.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.common.utils.Util
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.ui.send.TransferTool

class DoneTypeListNewAdapter(mFragment: Fragment, mList: MutableList<TypeItem>, success: Boolean) :
    TransferDoneDetailBaseAdapter(mFragment, mList, success) {

    override fun onBindViewHolder(holder: TransferDoneDetailBaseAdapter.ListViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = mList[position]
        val type = TransferType.getType(item.type)
        if (isSuccess) {
            holder.itemView.setOnClickListener {
                when (type) {
                    TransferType.Document, TransferType.App, TransferType.Audio -> {
                        val flagDetail = DoneNewFileListFragment.newInstance(type.type)
                        val transaction = mFragment.parentFragmentManager
                            .beginTransaction()
                        // Adding the transaction to the back stack makes Back return to this type
                        // list.
                        transaction.replace(R.id.container, flagDetail, "detail")
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }

                    TransferType.Image, TransferType.Video -> {
                        openAlbum()
                    }
                    else -> {}
                }
            }
        } else {
            holder.state.visibility = View.INVISIBLE
        }
        showContent(holder, item, type)
    }

    private fun openAlbum() {
        // When the phone brand is "ZTE", the check_album message is shown as a toast instead of
        // starting the viewer intent.
        if (Util.getPhoneBrand() == "ZTE") {
            ToastUtil.getInstance().show(mFragment.resources.getString(R.string.check_album))
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            val type = "vnd.android.cursor.dir/image"
            intent.type = type
            mFragment.startActivity(intent)
        }
    }

    private fun showContent(holder: TransferDoneDetailBaseAdapter.ListViewHolder, item: TypeItem, type: TransferType) {
        if (isSuccess) {
            holder.contentView.text = getContent(item)
        } else {
            // The fail list covers the whole type and is fetched again each time the row binds.
            GlobalExecutorService.execute {
                val failList =
                    TransferProgressHelp.getInstance().getFailList(mFragment.context, type)
                // A set keeps each reason code once, however many files share it.
                val failReasonSet = HashSet<Int>()
                var extra = ""
                for (i in failList) {
                    failReasonSet.add(i.reason)
                }

                holder.contentView.post {
                    // The holder may have been rebound to another row while the worker ran. The
                    // post stops unless the holder's current position still holds this same item,
                    // so stale text is never written.
                    if (mList.getOrNull(holder.adapterPosition) !== item) return@post
                    // Unfinished items with no failure record are reported as disconnected. For
                    // example, count 10 and completeCount 6 leave 4 unfinished; a fail list of 3
                    // adds the disconnected reason.
                    if (failList.size < item.count - item.completeCount) {
                        val disconnect =
                            mFragment.getString(R.string.done_fail_list_item_reason_disconnected)
                        extra += ("/$disconnect")
                    }

                    // Reason 2 is a read failure, reasons 1 and 3 are abnormal situations
                    if (failReasonSet.contains(2)) {
                        extra += ("/" + mFragment.getString(R.string.done_fail_list_item_reason_read))
                    }

                    if (failReasonSet.contains(3) || failReasonSet.contains(1)) {
                        extra += ("/" + mFragment.getString(R.string.abnormal_situation))
                    }

                    if (!TextUtils.isEmpty(extra)) {
                        // Drops the leading slash, so "/a/b" becomes "a/b". When no reason was
                        // found, extra stays empty.
                        extra = extra.removeRange(0, 1)
                    }

                    // Passes the unfinished count, such as 4, and the reasons joined by slashes,
                    // which may be empty.
                    holder.contentView.text =
                        mFragment.getString(
                            R.string.done_fail_list_item_detail,
                            item.count - item.completeCount,
                            extra
                        )
                }
            }
        }
    }

    /**
     * Fills the string with the completed file count and the completed size formatted by
     * TransferTool.
     */
    private fun getContent(item: TypeItem): String {
        return mFragment.getString(
            R.string.done_content,
            item.completeCount.toString(),
            TransferTool.getSizeString(mFragment.context!!, item.completeSize)
        )
    }
}
