/*
 * Stand-in for the recycler-view adapter library's quick adapter (its 3.x line is not served by
 * Maven Central): holds the rows, inflates one layout per row, builds the subclass's holder type
 * from the row view and hands each row to convert; item clicks go to the listener. With no rows,
 * the empty view (if one is set) is shown instead.
 */
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    private var onItemClickListener: OnItemClickListener? = null
    private var emptyView: View? = null

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    protected abstract fun convert(holder: VH, item: T)

    open fun setList(list: Collection<T>?) {
        val copy = ArrayList(list ?: emptyList())
        data = copy
        notifyDataSetChanged()
    }

    fun setNewData(list: Collection<T>?) = setList(list)

    fun setEmptyView(view: View) {
        emptyView = view
        notifyDataSetChanged()
    }

    private fun showsEmpty() = data.isEmpty() && emptyView != null

    open fun addData(newData: Collection<T>) {
        val start = data.size
        data.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }

    fun getItem(position: Int): T = data[position]

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = if (showsEmpty()) 1 else data.size

    final override fun getItemViewType(position: Int): Int = if (showsEmpty()) EMPTY_VIEW else itemType(position)

    protected open fun itemType(position: Int): Int = 0

    protected open fun layoutFor(viewType: Int): Int = layoutResId

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == EMPTY_VIEW) {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            emptyView?.let { (it.parent as? ViewGroup)?.removeView(it); frame.addView(it) }
            return BaseViewHolder(frame) as VH
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutFor(viewType), parent, false)
        val holder = createHolder(view)
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, it, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!showsEmpty()) bind(holder, getItem(position))
    }

    internal open fun bind(holder: VH, item: T) = convert(holder, item)

    @Suppress("UNCHECKED_CAST")
    private fun createHolder(view: View): VH {
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                val holderType = generic.actualTypeArguments.getOrNull(1)
                if (holderType is Class<*> && BaseViewHolder::class.java.isAssignableFrom(holderType)) {
                    return holderType.getConstructor(View::class.java).newInstance(view) as VH
                }
            }
            type = type.superclass
        }
        return BaseViewHolder(view) as VH
    }

    private companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}
