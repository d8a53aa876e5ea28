/*
 * Open base adapter for the transfer-done detail lists. It inflates fragment_cloud_wait_item and
 * binds each type's name, icon, separator and arrow. Subclasses such as DoneTypeListOldAdapter
 * call super.onBindViewHolder, then set their own click listener and content text. The constructor
 * values are public vals, so subclasses can read mFragment, mList and isSuccess.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.ui.send.TransferTool

open class TransferDoneDetailBaseAdapter(val mFragment: Fragment, val mList: List<TypeItem>,val isSuccess:Boolean) : RecyclerView.Adapter<TransferDoneDetailBaseAdapter.ListViewHolder>() {

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_cloud_wait_item, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val typeItem = mList[position]
        val type = TransferType.getType(typeItem.type)
        holder.nameView.text = mFragment.getString(type.nameId)
        holder.icon.setImageResource(TransferTool.getTransferTypeIcon(type))
        // This listener does nothing; a subclass that calls super and then sets its own listener
        // replaces it.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
        // INVISIBLE keeps the separator's space on the first row, so all rows stay the same
        // height.
        holder.line.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        holder.state.setImageResource(R.mipmap.ic_arrow_right)
        // The arrow appears only for file types, the rows that DoneTypeListOldAdapter opens a
        // detail screen for.
        holder.state.visibility = if (type.isFile) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The same view IDs as the progress row, minus the Lottie view, because this layout has no
     * wait animation.
     */
    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val state: ImageView = view.findViewById(R.id.image_state)
        val icon: ImageView = view.findViewById(R.id.image_icon)
        val nameView: TextView = view.findViewById(R.id.text_name)
        val contentView: TextView = view.findViewById(R.id.text_content)
        val line: View = view.findViewById(R.id.line)

        override fun toString(): String {
            return super.toString() + " '" + contentView.text + "'"
        }
    }
}
