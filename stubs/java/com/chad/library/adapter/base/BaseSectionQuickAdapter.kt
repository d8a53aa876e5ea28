/*
 * Stand-in for the adapter library's section adapter: header rows use their own layout and go to
 * convertHeader, the other rows to convert.
 */
package com.chad.library.adapter.base

import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder>(
    private val sectionHeadResId: Int,
    layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    protected abstract fun convertHeader(helper: VH, item: T)

    override fun itemType(position: Int): Int = if (getItem(position).isHeader) HEADER else 0

    override fun layoutFor(viewType: Int): Int = if (viewType == HEADER) sectionHeadResId else super.layoutFor(viewType)

    override fun bind(holder: VH, item: T) = if (item.isHeader) convertHeader(holder, item) else convert(holder, item)

    private companion object {
        const val HEADER = 0x10000111
    }
}
