package com.cydalin.mobiletrans.ui.send.select

/**
 * A node of the selection tree: a leaf holds one collected item (value) and its length; a group
 * counts and selects through its children.
 */
open class SelectItem(var value: Any? = null, private val itemLength: Long = 0) {
    enum class SelectState { ALL, Section, NONE }

    val mChildList: MutableList<SelectItem> = ArrayList()
    private var mSelected = false

    private val isLeaf: Boolean
        get() = this !is SelectGroupItem

    val length: Long
        get() = if (isLeaf) itemLength else mChildList.sumOf { it.length }

    val count: Int
        get() = if (isLeaf) 1 else mChildList.sumOf { it.count }

    val selectCount: Int
        get() = if (isLeaf) (if (mSelected) 1 else 0) else mChildList.sumOf { it.selectCount }

    val selectLength: Long
        get() = if (isLeaf) (if (mSelected) itemLength else 0) else mChildList.sumOf { it.selectLength }

    val selected: Boolean
        get() = if (isLeaf) mSelected else count > 0 && selectCount == count

    val allSelected: Boolean
        get() = selected

    val isEmpty: Boolean
        get() = count == 0

    val selectState: SelectState
        get() = when {
            selected -> SelectState.ALL
            selectCount > 0 -> SelectState.Section
            else -> SelectState.NONE
        }

    fun changeSelected(select: Boolean) {
        mSelected = select
        mChildList.forEach { it.changeSelected(select) }
    }

    fun addChild(item: SelectItem) {
        mChildList.add(item)
    }
}
