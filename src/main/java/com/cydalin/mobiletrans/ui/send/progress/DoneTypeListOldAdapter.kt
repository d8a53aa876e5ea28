/*
 * Shows one row per transfer type on the transfer-done screen, building on
 * TransferDoneDetailBaseAdapter, which fills in the name, icon, separator and arrow. For file
 * types, a click opens a detail fragment in R.id.container: a grid for images and videos, a list
 * for the other file types. The content line depends on isSuccess. When true, it shows the
 * completed count and size at once. When false, it loads the fail list on GlobalExecutorService,
 * gathers the reason codes, and posts the text back to the row's view. The holder's tag is what
 * ties each background result to the row it was started for.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.ui.send.TransferTool

class DoneTypeListOldAdapter(mFragment: Fragment, mList: List<TypeItem>, success: Boolean ) : TransferDoneDetailBaseAdapter(mFragment,mList,success) {
    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // The base bind runs first, so this method only adds the click behaviour and the content
        // text on top of it.
        super.onBindViewHolder(holder, position)
        val typeItem = mList[position]
        val type = TransferType.getType(typeItem.type)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Non-file rows get a listener that does nothing, which matches the base adapter
                // hiding the arrow for them.
                if (type.isFile) {
                    // Both branches replace R.id.container under the tag "detail" and add the
                    // change to the back stack, so pressing back returns to this list; only the
                    // fragment class differs.
                    if (type === TransferType.Image || type === TransferType.Video) {
                        val newInstance = DoneOldFileGridFragment.newInstance(type.type, isSuccess)
                        mFragment.parentFragmentManager.beginTransaction().apply {
                            replace(R.id.container,newInstance,"detail")
                            addToBackStack(null)
                            commit()
                        }
                    } else {
                        val newInstance = DoneOldFileListFragment.newInstance(type.type, isSuccess)
                        mFragment.parentFragmentManager.beginTransaction().apply {
                            replace(R.id.container,newInstance,"detail")
                            addToBackStack(null)
                            commit()
                        }
                    }
                }
            }
        })
        showContent(holder, typeItem, type)
    }

    private fun showContent(holder: ListViewHolder, typeItem: TypeItem, type: TransferType) {
        try {
            if (isSuccess) {
                holder.contentView.text = getContent(typeItem)
                return
            }
            // Collect the failure reasons off the main thread, then show them on the item
            holder.contentView.tag = typeItem
            GlobalExecutorService.execute(object : Runnable {
                override fun run() {
                    val list = TransferProgressHelp.getInstance().getFailList(
                        mFragment.context, type
                    )
                    // The set removes repeated reason codes but keeps the order in which they
                    // first appear; only membership is checked below.
                    val hashSet = LinkedHashSet<Int>()
                    for (transferInfo in list) {
                        hashSet.add(transferInfo.reason)
                    }
                    holder.contentView.post(object : Runnable {
                        override fun run() {
                            if (holder.contentView.tag !== typeItem) {
                                return
                            }
                            // Each code group found adds "/" and its label: code 0, then code 2,
                            // then codes 1 or 3, which share one label. For example, codes {3, 0}
                            // give "/A/B", and the leading slash is removed below.
                            var txt = ""
                            if (hashSet.contains(0)) {
                                txt = "/" + mFragment.getString(
                                    R.string.done_fail_list_item_reason_disconnected
                                )
                            }
                            if (hashSet.contains(2)) {
                                txt = "$txt/" + mFragment.getString(
                                    R.string.done_fail_list_item_reason_read
                                )
                            }
                            if (hashSet.contains(3) || hashSet.contains(
                                    1
                                )
                            ) {
                                txt = "$txt/" + mFragment.getString(R.string.abnormal_situation)
                            }
                            // Without any of the known codes, txt stays empty and nothing is
                            // removed.
                            if (!TextUtils.isEmpty(txt)) {
                                txt = txt.removeRange(0, 1)
                            }
                            // The failed count is count minus completeCount; for example, 10 and 7
                            // give 3.
                            holder.contentView.text = mFragment.getString(
                                R.string.done_fail_list_item_detail, (typeItem.count - typeItem.completeCount), txt
                            )
                        }
                    })
                }
            })
        } catch (ignored: Exception) {
        }
    }

    /**
     * The `!!` throws if the fragment has no context, i.e. when it is detached at bind time.
     */
    private fun getContent(typeItem: TypeItem): String {
        return mFragment.getString(
            R.string.done_content, typeItem.completeCount.toString(), TransferTool.getSizeString(mFragment.context!!, typeItem.completeSize)
        )
    }
}
