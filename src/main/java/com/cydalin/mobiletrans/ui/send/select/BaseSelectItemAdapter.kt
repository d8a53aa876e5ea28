/*
 * RecyclerView adapter base for selection rows. It keeps a caller-supplied mutable list that
 * update refills in place. Its view holder caches the five views each row layout must contain.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.ui.send.TransferTool

abstract class BaseSelectItemAdapter<T : SelectItem>(private val mList: MutableList<T>) : RecyclerView.Adapter<BaseSelectItemAdapter.ListViewHolder>()  {

    /**
     * Clears and refills the same list object, so a caller passing this adapter's own list would
     * end up with an empty list.
     */
    open fun update(list: List<T>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Read-only view of the backing list, not a copy; it reflects later updates.
     */
    val list: List<T>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateState(item: SelectItem, checkBox: ImageView) {
        checkBox.setImageResource(TransferTool.getSelectStateIcon(item))
    }

    class ListViewHolder(view: View):
        RecyclerView.ViewHolder(view) {
        /**
         * Each lookup must find its id in the row layout, or assigning the null to a non-null
         * property throws.
         */
        var checkBox: ImageView = view.findViewById(R.id.image_checkbox)
        var icon: ImageView = view.findViewById(R.id.image_icon)
        var nameView: TextView = view.findViewById(R.id.text_name)
        var contentView: TextView = view.findViewById(R.id.text_content)
        var mIvArrow: ImageView = view.findViewById(R.id.iv_arrow)

        override fun toString(): String {
            return super.toString() + " '" + contentView.text + "'"
        }

    }
}
