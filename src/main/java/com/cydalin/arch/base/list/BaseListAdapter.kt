/*
 * Builds a RecyclerView list adapter on ListAdapter's diffing. Subclasses supply a ViewBinding per
 * view type through createBindView and fill it in onBindItemView. Item click, long-click and
 * child-click callbacks are kept in fields and attached to views while binding, so they should be
 * registered before rows bind. On recycling, root listeners are cleared and unBindView lets
 * subclasses release their own per-row state.
 */
package com.cydalin.arch.base.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.ext.setOnSingleClickListener

/**
 * 支持Diff的ListAdapter
 */
abstract class BaseListAdapter<T, VB : ViewBinding>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BindingViewHolder<VB>>(
    diffCallback
) {
    /**
     * Cached from the first parent's context in onCreateViewHolder and reused for every later view
     * holder.
     */
    private var layoutInflater: LayoutInflater? = null
    private var onClickItemCall: ((T, VB, Int) -> Unit)? = null
    private var onLongClickItemCall: ((T, VB, Int) -> Boolean)? = null
    private var onClickChildCall: ((T, VB, View, Int) -> Unit)? = null

    /**
     * 设置条目的点击事件
     */
    fun setOnClickItemListener(call: ((item: T, viewBind: VB, position: Int) -> Unit)?) {
        this.onClickItemCall = call
    }

    /**
     * 设置条目内子控件的点击事件
     */
    fun setOnClickChildListener(call: ((item: T, viewBind: VB, childView: View, position: Int) -> Unit)?) {
        this.onClickChildCall = call
    }

    /**
     * 设置条目的长按事件
     */
    fun setOnLongClickItemListener(call: ((item: T, viewBind: VB, position: Int) -> Boolean)?) {
        this.onLongClickItemCall = call
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        val inflater = layoutInflater ?: LayoutInflater.from(parent.context).also {
            layoutInflater = it
        }
        val viewBind = createBindView(inflater, parent, viewType)
        return BindingViewHolder(viewBind)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
        // Items may be a nullable T; a null item throws IllegalArgumentException with the position
        // in the message.
        val item = requireNotNull(getItem(position)) { "Item at position $position is null" }
        val viewBind = holder.binding
        onBindItemView(viewBind, item, position)
        viewBind.root.apply {
            // A listener is attached only if a callback is set at bind time, and it captures this
            // bind's item and reads the holder's current position when clicked, so a callback
            // registered later reaches only rows bound after that.
            this@BaseListAdapter.onClickItemCall?.also {
                setOnClickListener { view ->
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    it(item, viewBind, currentPosition)
                    // 主动埋点点击事件
                    ClickTracker.trackViewOnClick(view)
                }
            }
            // The callback's Boolean is returned from the long-click listener, so returning true
            // consumes the event.
            this@BaseListAdapter.onLongClickItemCall?.also { call ->
                setOnLongClickListener {
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                    call(item, viewBind, currentPosition)
                }
            }
        }
    }

    /**
     * 解除之前的绑定或者设置在回收过程中的一些状态
     */
    protected open fun unBindView(viewBind: VB) {
    }

    /**
     * 添加View和绑定View的点击事件
     */
    protected fun addClickChildView(
        item: T,
        viewBind: VB,
        position: Int,
        vararg childList: View
    ) {
        // Each child's listener reads onClickChildCall only when clicked, so a callback set after
        // binding still reaches it, and nothing fires while the callback is null.
        childList.forEach { child ->
            child.setOnSingleClickListener {
                this.onClickChildCall?.invoke(item, viewBind, it, position)
            }
        }
    }

    /**
     * 清除子View的点击事件
     */
    protected fun clearClickChildView(vararg childList: View) {
        childList.forEach {
            it.setOnClickListener(null)
        }
    }

    /**
     * Runs the usual recycle cleanup, then returns false so RecyclerView discards the holder
     * instead of reusing it.
     */
    override fun onFailedToRecycleView(holder: BindingViewHolder<VB>): Boolean {
        onViewRecycled(holder)
        return false
    }

    override fun onViewRecycled(holder: BindingViewHolder<VB>) {
        super.onViewRecycled(holder)
        // Only the root's listeners are cleared here; child listeners from addClickChildView stay
        // until clearClickChildView is called, for example from unBindView.
        holder.binding.root.apply {
            setOnClickListener(null)
            setOnLongClickListener(null)
        }
        unBindView(holder.binding)
    }

    /**
     * 创建绑定创建的ViewBinding
     * @param inflater 解析View的工具
     * @param parent RecycleView
     * @param viewType Item类型的View
     */
    abstract fun createBindView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VB

    protected open fun getItemViewType(item: T): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // The item-based overload picks the type; a null item falls back to RecyclerView.Adapter's
        // default.
        return getItem(position)?.let { getItemViewType(it) } ?: super.getItemViewType(position)
    }

    /**
     * 绑定View数据
     */
    abstract fun onBindItemView(viewBind: VB, item: T, position: Int)
}
