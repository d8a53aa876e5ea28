/*
 * Lists the sticker packs: name, size on disk and the first five stickers of each pack.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cydalin.wa.domain.model.profile.StickerPackageBean
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import com.walogin.FileUtils
import java.io.File

class StickersListAdapter(private val toIOSBackupViewModel: A2IFindBackupViewModel) :
    BaseQuickAdapter<StickerPackageBean, BaseViewHolder>(R.layout.to_ios_adapter_item_sticker_group) {

    private val slots = intArrayOf(
        R.id.viewStickerData1, R.id.viewStickerData2, R.id.viewStickerData3, R.id.viewStickerData4, R.id.viewStickerData5
    )
    private val images = intArrayOf(R.id.ivData1, R.id.ivData2, R.id.ivData3, R.id.ivData4, R.id.ivData5)

    override fun convert(holder: BaseViewHolder, item: StickerPackageBean) {
        holder.setText(R.id.tvStickerGroupName, item.stickerName)
        holder.setText(R.id.tvStickerGroupSize, FileUtils.fileLengthFormat(item.stickersFileSize))
        slots.forEachIndexed { i, slot ->
            val sticker = item.stickerList.getOrNull(i)
            holder.getView<View>(slot).visibility = if (sticker == null) View.INVISIBLE else View.VISIBLE
            if (sticker != null) {
                Glide.with(holder.itemView).load(File(sticker.filePath)).error(R.mipmap.to_ios_img_error)
                    .into(holder.getView<ImageView>(images[i]))
            }
        }
    }
}
