package com.cydalin.mobiletrans.ui.send.progress

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.R

/**
 * Base of the list and grid adapters of the select and result screens: it holds the rows of one
 * type (type is TransferType.type) and finds the row views.
 */
abstract class BaseAdapter<T>(val mFragment: Fragment, list: List<T>, val type: String) :
    RecyclerView.Adapter<BaseAdapter.ListViewHolder>() {
    val mList: MutableList<T> = ArrayList(list)

    /** Replaces the rows and redraws them all. */
    fun update(list: List<T>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.line.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
    }

    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: ImageView = view.findViewById(R.id.image_checkbox)
        val icon: ImageView = view.findViewById(R.id.image_icon)
        val nameView: TextView = view.findViewById(R.id.text_name)
        val contentView: TextView = view.findViewById(R.id.text_content)
        val state: ImageView = view.findViewById(R.id.image_state)
        val line: View = view.findViewById(R.id.line)
    }
}
