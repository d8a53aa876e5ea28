/*
 * Lists transfer types while a transfer is in progress, one row per TypeItem; mFragment is a
 * Context and is used for strings and size formatting. showState picks between two modes. In the
 * first, each row shows completed/total plus a state view: a Lottie animation while waiting or
 * started, a static icon otherwise. In the second, rows show the remaining count and size, and
 * both state views are hidden. The type icon switches to its "ok" variant once an item has
 * succeeded or failed.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.ui.send.TransferTool

class ProgressRecyclerViewAdapter(
    private val mFragment: Context,
    private val mList: List<TypeItem>,
    private val showState:Boolean
) : RecyclerView.Adapter<ProgressRecyclerViewAdapter.ListViewHolder>() {


    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_progress_item, parent, false)
        return ListViewHolder(view)
    }

    /**
     * RecyclerView's default payload bind calls the two-argument onBindViewHolder, so any payload
     * still leads to a full rebind.
     */
    override fun onBindViewHolder(
        holder: ListViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // The first row has no separator above it.
        holder.lineView.visibility = if (position == 0)View.GONE else View.VISIBLE
        val typeItem = mList[position]
        val type = TransferType.getType(typeItem.type)
        holder.nameView.text = mFragment.getString(type.nameId)
        holder.icon.setImageResource(getTypeIcon(typeItem))
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
        holder.contentView.text = getContent(typeItem)
        // The static state icon is set even for waiting items, where it is then hidden in favour
        // of the animation.
        if (showState) {
            holder.state.setImageResource(getStateIcon(typeItem))

            if (typeItem.state == ProgressState.Wait || typeItem.state == ProgressState.Start) {
                // The isAnimating check stops each rebind from restarting the animation from the
                // start.
                if (!holder.waitState.isAnimating) {
                    holder.waitState.playAnimation()
                }
                holder.state.visibility = View.GONE
                holder.waitState.visibility = View.VISIBLE
            } else {
                holder.waitState.visibility = View.GONE
                holder.state.visibility = View.VISIBLE
                // Pausing here keeps a recycled holder from animating behind its hidden Lottie
                // view.
                if (holder.waitState.isAnimating) {
                    holder.waitState.pauseAnimation()
                }
            }
        }else{
            holder.state.visibility = View.GONE
            holder.waitState.visibility = View.GONE
        }
    }

    /**
     * Take count 10 and completeCount 4. With showState, the text is "4/10" with the completed
     * size. Without it, the text is "6" with size minus completeSize, meaning what is left.
     */
    private fun getContent(typeItem: TypeItem): String {
        if (showState)
            return mFragment.getString(
                R.string.cloud_wait_progress_type,
                "${typeItem.completeCount}/${typeItem.count}",
                TransferTool.getSizeString(mFragment, typeItem.completeSize)
            )
        else
            return mFragment.getString(
                R.string.cloud_wait_progress_type,
                "${typeItem.count-typeItem.completeCount}",
                TransferTool.getSizeString(mFragment, (typeItem.size-typeItem.completeSize))
            )
    }

    /**
     * Wait and Start both show the progress icon, Success shows ok, and every other state shows
     * the error icon.
     */
    private fun getStateIcon(typeItem: TypeItem): Int {
        return if (typeItem.state == ProgressState.Wait || typeItem.state == ProgressState.Start)
            R.mipmap.ic_item_progress
        else if (typeItem.state == ProgressState.Success) R.mipmap.ic_item_ok else R.mipmap.ic_item_error
    }

    private fun getTypeIcon(typeItem: TypeItem): Int {
        val type = TransferType.getType(typeItem.type)

        // Success and Fail both count as finished and get the "ok" type icon; all other states use
        // the plain one.
        return if (typeItem.state == ProgressState.Success || typeItem.state == ProgressState.Fail) {
            TransferTool.getTransferTypeOkIcon(type)
        } else {
            TransferTool.getTransferTypeIcon(type)
        }
    }

    /**
     * Looks up the row's views once per inflated layout, so that binds reuse them.
     */
    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val state: ImageView = view.findViewById(R.id.image_state)
        val icon: ImageView = view.findViewById(R.id.image_icon)
        val nameView: TextView = view.findViewById(R.id.text_name)
        val contentView: TextView = view.findViewById(R.id.text_content)
        val lineView: View = view.findViewById(R.id.line)
        val waitState: LottieAnimationView = view.findViewById(R.id.image_state_wait)

        override fun toString(): String {
            return super.toString() + " '" + contentView.text + "'"
        }
    }
}
