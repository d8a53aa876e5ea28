/*
 * Shows a checkable list of data types, taking its row layout, view ids and check icons from the
 * com.cydalin.ios.sms R class. Each SelectGroupItem carries its own uiSelected flag: binding
 * draws the check from it, and a tap flips it, redraws only that holder and notifies the
 * OnSelectCallback. Because mList is the list handed to the constructor, both the adapter and its
 * creator see every change made through update.
 */
package mt.cydalin.mobiletrans.datapermission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.ios.sms.R

import mt.cydalin.mobiletrans.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.OnSelectCallback
import com.cydalin.ios.sms.SelectGroupItem

class ChooseDataTypeToIosAdapter(private val mCallback: OnSelectCallback, private val mList: MutableList<SelectGroupItem>)
    : RecyclerView.Adapter<ChooseDataTypeToIosAdapter.ListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_data_type_to_ios, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = mList[position]
        holder.nameView.setText(item.mType.nameId)
        holder.icon.setImageResource(TransferTool.getTransferTypeIcon(item.mType))
        updateSelectStateIcon(holder, item.uiSelected)
        holder.itemView.setOnClickListener {
            // The item is updated before onSelectChange runs, so the callback already sees the new
            // selection when it reads the list.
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

    /**
     * The new items are copied before mList is cleared, so the list handed to the constructor can
     * itself be passed back in; notifyDataSetChanged then rebinds every row from the new contents.
     */
    fun update(list: List<SelectGroupItem>) {
        val items = list.toList()
        mList.clear()
        mList.addAll(items)
        notifyDataSetChanged()
    }

    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: ImageView = itemView.findViewById(R.id.image_checkbox)
        val icon: ImageView = itemView.findViewById(R.id.image_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }
}
