/*
 * Base screen for choosing items to transfer, driven by selection state in a TypeSelectViewModel
 * shared across the activity. In onActivityCreated a subclass's onInitData picks the group
 * (mAllItem) and fills the adapter. The select-all button and header are then kept in step with
 * that group. Both inner adapters bind the base row, then hand each item to the subclass's
 * onBindViewHolder.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.BaseAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseGridAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseListAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseListFragment

abstract class BaseSelectFragment : BaseListFragment<SelectItem>(), OnSelectCallback {

    lateinit var viewModel: TypeSelectViewModel

    /**
     * Group whose state feeds the title and select-all label; onInitData must assign it, or the
     * first onSelectChange throws.
     */
    lateinit var mAllItem: SelectGroupItem

    protected var mType: String = ""

    protected var mAlbum: String = ""

    /**
     * Called by both inner adapters after their base binding, with the item at that position.
     */
    abstract fun onBindViewHolder(holder: BaseAdapter.ListViewHolder, item: SelectItem, position: Int)

    abstract fun onInitData()

    /**
     * Passed to BaseListAdapter each time a BaseSelectListAdapter is built.
     */
    open fun smallListHeight(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(
            view,
            getString(
                if (ConstantInfo.isNewPhone()) {
                    R.string.phone_new_title
                } else {
                    R.string.phone_old_title
                }
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity lets every selection fragment in it share one view model
        // instance.
        viewModel = ViewModelProvider(activity!!).get(TypeSelectViewModel::class.java)

        // Must run before the click listener and onSelectChange below, since both read mAllItem.
        onInitData()

        binding.selectAll.visibility = View.VISIBLE
        binding.selectAll.setOnClickListener {
            if (mAllItem.selected) {
                mAllItem.changeSelected(false)
                // Rebinding every row recomputes each checkbox icon after the whole group is
                // toggled.
                getMAdapter().notifyDataSetChanged()
            } else {
                mAllItem.changeSelected(true)
                getMAdapter().notifyDataSetChanged()
            }
            onSelectChange()
        }

        // Sets the initial title and button text, before any click.
        onSelectChange()
    }

    override fun onSelectChange() {
        // With three items selected, the string is formatted with 3.
        setTitle(getString(R.string.selected_title, mAllItem.selectCount))
        // The button offers the opposite action: "unselect all" only when every item is already
        // selected.
        if (mAllItem.allSelected) {
            binding.selectAll.setText(R.string.unselect_all_)
        } else {
            binding.selectAll.setText(R.string.select_all)
        }
    }

    fun updateState(item: SelectItem, checkBox: ImageView) {
        checkBox.setImageResource(TransferTool.getSelectStateIcon(item))
    }

    fun updateGridState(item: SelectItem, checkBox: ImageView) {
        checkBox.setImageResource(TransferTool.getSelectGridStateIcon(item))
    }

    /**
     * Declared inner so binding can reach the fragment's onBindViewHolder hook.
     */
    inner class BaseSelectListAdapter(
        mFragment: Fragment,
        mList: List<SelectItem>,
        type: String,
        val mCallback: OnSelectCallback
    ) : BaseListAdapter<SelectItem>(mFragment, mList, type, smallListHeight()) {

        override fun onBindViewHolder(holder: BaseAdapter.ListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = mList[position]
            this@BaseSelectFragment.onBindViewHolder(holder, item, position)
        }
    }

    inner class BaseSelectGridAdapter<T>(
        mFragment: Fragment,
        mList: MutableList<SelectItem>,
        type: String
    ) : BaseGridAdapter<SelectItem>(mFragment, mList, type) {

        override fun onBindViewHolder(holder: BaseAdapter.ListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = mList[position]
            this@BaseSelectFragment.onBindViewHolder(holder, item, position)
        }

    }

}
