/*
 * Lists backup entries in a RecyclerView and lets the user pick at most one, tracked by filePath
 * in selectFilePath. Each bind compares an item's filePath with selectFilePath to choose the
 * selected icon state and the background. A click toggles that value, notifies the owner through
 * onItemClick, and then redraws every row. The diff callback keys items by filePath, so two
 * entries sharing a path count as the same item, and both would show as selected.
 */
package com.cydalin.whatsapp.toios.backup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.AdapterMoreBackupInfoItemBinding

class MoreBackupInfoAdapter(private val onItemClick: () -> Unit) :
        ListAdapter<MoreBackupInfoBean, MoreBackupInfoAdapter.BackupInfoViewHolder>(
                BackupInfoDiffCallback()
        ) {

    class BackupInfoViewHolder(val binding: AdapterMoreBackupInfoItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * 用于标识当前选中备份文件的唯一标识
     */
    var selectFilePath: String? = null

    /**
     * onCreateViewHolder 函数创建并返回一个新的 BackupInfoViewHolder 对象
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupInfoViewHolder {
        val binding =
                AdapterMoreBackupInfoItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        return BackupInfoViewHolder(binding)
    }

    /**
     * 绑定视图数据
     */
    override fun onBindViewHolder(holder: BackupInfoViewHolder, position: Int) {
        bindData(holder.binding, getItem(position))
    }

    /**
     * 该函数根据比较 selectFilePath 变量的值和 data 中的 filePath 值来设置一个布尔值 isSelected。
     * 设置时间和账号信息的文本，并根据 isSelected 设置图标的选中状态和视图的背景，最后设置点击监听器
     */
    fun bindData(binding: AdapterMoreBackupInfoItemBinding, data: MoreBackupInfoBean) {

        /**
         * 判断当前选中的 filePath 是否与数据中的文件路径相等。
         * 如果相等，就把选中状态设置为 true。
         * 如果不相等，就把选中状态设置为 false
         */
        val isSelected = selectFilePath == data.filePath

        // fileTime is formatted by TimeUtil with a 24-hour month/day/year pattern and then
        // substituted into the resource's format placeholder.
        binding.tvAdapterBackupInfoTime.text =
                binding.root.context
                        .getString(R.string.a2a_backup_last_backed_up_at)
                        .format(
                                TimeUtil.transferDateFromate(
                                        data.fileTime,
                                        "MM/dd/yyyy HH:mm"
                                )
                        )

        binding.tvAdapterBackupInfoNumber.text =
                binding.root.context.getString(R.string.backup_account).format(data.number)
        // Both the icon state and the background are set on every bind, in either branch, so a
        // recycled view never keeps a previous row's selection.
        binding.ivAdapterBackupInfoSelect.isSelected = isSelected

        binding.viewBackupInfoItem.setBackgroundResource(
                if (isSelected) R.drawable.shape_bg_backup_info_item_had_select
                else R.drawable.shape_bg_backup_info_item_un_select
        )

        // The listener captures this row's data, so the comparison uses the item that was bound
        // when the listener was set.
        binding.viewBackupInfoItem.setOnClickListener {
            /**
             * 点中了。
             */
            if (selectFilePath == data.filePath) {
                /**
                 * 这一项之前被选中了，再次点击取消选中。
                 */
                selectFilePath = null
            } else {
                /**
                 * 这一项之前未被选中，直接设为选中项。
                 */
                selectFilePath = data.filePath
            }
            // onItemClick takes no arguments. When it runs, selectFilePath is already updated, so
            // the owner reads it to get the new choice, or null when the click cleared it.
            onItemClick.invoke()
            // Every row is rebound because the previously selected row must also drop its
            // highlight. The list itself is unchanged, so DiffUtil alone would redraw nothing.
            notifyDataSetChanged()
            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * BackupInfoDiffCallback 类用于比较 MoreBackupInfoBean 对象的相等性。
     * 其中 areItemsTheSame 和 areContentsTheSame 方法分别用于确定两个对象是否相同
     */
    private class BackupInfoDiffCallback : DiffUtil.ItemCallback<MoreBackupInfoBean>() {
        override fun areItemsTheSame(
                oldItem: MoreBackupInfoBean,
                newItem: MoreBackupInfoBean
        ): Boolean = oldItem.filePath == newItem.filePath

        /**
         * When fileTime changes for the same path, DiffUtil rebinds that row in place instead of
         * treating it as a new item. Selection is not part of this comparison.
         */
        override fun areContentsTheSame(
                oldItem: MoreBackupInfoBean,
                newItem: MoreBackupInfoBean
        ): Boolean = oldItem.fileTime == newItem.fileTime && oldItem.filePath == newItem.filePath
    }
}
