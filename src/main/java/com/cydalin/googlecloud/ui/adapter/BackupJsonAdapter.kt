/*
 * Binds backups to a RecyclerView with single selection tracked as a list index. The constructor
 * picks the first backup whose phone equals backupPhone, else the first is14backup one, else none.
 * Row taps move the selection unless the backup is encrypted, redrawing the old and new rows. The
 * caller reads the choice through getCheckedItem, and tip-icon taps are forwarded to
 * BackupListener.
 */
package com.cydalin.googlecloud.ui.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.googlecloud.R
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.logger.KLog

class BackupJsonAdapter(private val backupPhone: String?,
                        private val mutableList: List<WaBackupData.Backups>,
                        private val backupListener: Companion.BackupListener) :
    RecyclerView.Adapter<BackupJsonAdapter.BackupJsonViewHolder>() {

    companion object {

        interface BackupListener {
            fun onClickTipListener()
        }
    }

    /**
     * -1 means no selection, and getCheckedItem then returns null.
     */
    private var selected = -1

    init {
        // For example, with backupPhone "p" and phones ["", "p", "q"], the empty one is skipped
        // and selected becomes 1. With no match, the second loop takes the first is14backup entry.
        if (!TextUtils.isEmpty(backupPhone)) {
            for (backup in mutableList) {
                if (TextUtils.isEmpty(backup.phone)) continue
                if (backupPhone == backup.phone) {
                    selected = mutableList.indexOf(backup)
                    break
                }
            }
        }
        if (selected == -1) {
            for (backup in mutableList) {
                if (backup.is14backup()) {
                    selected = mutableList.indexOf(backup)
                    break
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupJsonViewHolder {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // item root.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cloud_backup, null)

        return BackupJsonViewHolder(view)
    }

    override fun getItemCount() = mutableList.size

    override fun onBindViewHolder(holder: BackupJsonViewHolder, position: Int) {
        val item = mutableList[position]
        holder.ivCheck.isSelected = selected == position
        val is14Backup = item.is14backup()
        // A disabled check does not block taps, because changeSelected never consults is14backup.
        holder.ivCheck.isEnabled = is14Backup
        holder.tvPhone.text = item.addPrefixPhone()
        holder.tvSizeTime.text = item.sizeAndTime
        // The divider is hidden on the last row only.
        holder.viewDivider.visibility = getVisibility(position == mutableList.size - 1)
        // The tip is hidden for is14backup items, keeping its space, and shown for all others.
        holder.ivTip.visibility = getVisibility(is14Backup)
        holder.ivTip.setOnClickListener{
            backupListener.onClickTipListener()
        }
        holder.itemView.setOnClickListener {
            changeSelected(item, position)
        }
    }

    private fun changeSelected(item: WaBackupData.Backups, position: Int) {
        // Backups flagged as encrypted ignore taps and keep the current selection.
        if (item.metadata?.encryptedBackupMetadata?.isPasswordOrEncryptionKeyEncrypted == true) return
        if (item.metadata?.encryptedBackupEnabled == true) return
        val oldSelected = selected
        // Tapping the selected row again changes nothing.
        if (oldSelected == position) return
        selected = position
        notifyItemChanged(oldSelected)
        notifyItemChanged(selected)
    }

    fun getCheckedItem(): WaBackupData.Backups? {
        return try {
            // An out-of-range index, including -1, throws here; the exception is logged and null
            // is returned.
            mutableList[selected]
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("getCheckedItemPhone", "getCheckedItemPhone: " + e.localizedMessage)
            return null
        }
    }

    /**
     * true gives INVISIBLE, which keeps the view's space, and false gives VISIBLE.
     */
    private fun getVisibility(gone: Boolean) = if (gone) View.INVISIBLE else View.VISIBLE

    class BackupJsonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCheck: AppCompatImageView = itemView.findViewById(R.id.ivCheck)
        val tvPhone: AppCompatTextView = itemView.findViewById(R.id.tvPhone)
        val tvSizeTime: AppCompatTextView = itemView.findViewById(R.id.tvSizeTime)
        val viewDivider: View = itemView.findViewById(R.id.view_divider)
        val ivTip: AppCompatImageView = itemView.findViewById(R.id.ivTip)
    }
}
