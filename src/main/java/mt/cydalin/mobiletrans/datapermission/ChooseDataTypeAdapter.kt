/*
 * Shows data types as rows with an icon, a name and a check icon, and lets the user toggle each
 * row. A row's selection lives in its SelectGroupItem, so onBindViewHolder reads uiSelected to
 * draw the check, and the click handler flips it, redraws that row and then calls onSelectChange.
 * The adapter keeps the caller's list as mList rather than a copy, so update changes that same
 * list in place before redrawing every row.
 */
package mt.cydalin.mobiletrans.datapermission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quick.qt.analytics.autotrack.ClickTracker

import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.OnSelectCallback
import com.cydalin.ios.sms.SelectGroupItem

class ChooseDataTypeAdapter(private val mCallback: OnSelectCallback, private val mList: MutableList<SelectGroupItem>)
    : RecyclerView.Adapter<ChooseDataTypeAdapter.ListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_data_type, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = mList[position]
        holder.nameView.setText(item.mType.nameId)
        holder.icon.setImageResource(TransferTool.getTransferTypeIcon(item.mType))
        updateSelectStateIcon(holder, item.uiSelected)
        holder.itemView.setOnClickListener {
            // The flag is flipped on the item captured at bind time, so the state survives
            // recycling: any later bind of that position reads it back from the item.
            item.uiSelected = !item.uiSelected
            updateSelectStateIcon(holder, item.uiSelected)
            mCallback.onSelectChange()
            ClickTracker.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    private fun updateSelectStateIcon(holder: ListViewHolder, selected: Boolean) {
        holder.checkBox.setImageResource(if (selected) R.mipmap.ic_check_on else R.mipmap.ic_check_off)
    }

    fun update(list: List<SelectGroupItem>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: ImageView = itemView.findViewById(R.id.image_checkbox)
        val icon: ImageView = itemView.findViewById(R.id.image_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }
}
