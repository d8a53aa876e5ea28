/*
 * Binds file rows for one data type fixed at construction, each showing name, formatted size, a
 * type icon and a date. Size and date prefer the message record and fall back to the file on disk,
 * and dataList mirrors the rows given to the base adapter.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.walogin.FileUtils
import com.cydalin.dm.utils.MsgDataBaseUtils
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean
import com.cydalin.whatsapp.toios.R
import java.io.File
import java.util.Locale

/**
 * dataType is compared with MsgDataBaseUtils type constants in convert; for the audio and voice
 * types it decides the icon whatever the file extension is.
 */
class FileListAdapter(private val dataType: String) : BaseQuickAdapter<MsgStoreInfoBean, FileViewHandler>(R.layout.to_ios_adapter_item_file) {
    private val dataList: MutableList<MsgStoreInfoBean> = mutableListOf()

    fun getDataItems(): List<MsgStoreInfoBean> {
        return dataList
    }

    fun setDataItems(datas: List<MsgStoreInfoBean>) {
        dataList.clear()
        dataList.addAll(datas)
        this.setList(dataList)
        notifyDataSetChanged()
    }

    fun addDataItems(datas: List<MsgStoreInfoBean>) {
        dataList.addAll(datas)
        addData(datas)
        notifyDataSetChanged()
    }

    override fun convert(holder: FileViewHandler, item: MsgStoreInfoBean) {
        val file = File(item.filePath)
        holder.tvTxtName.text = file.name
        // A recorded fileLength of 0 or less falls back to the on-disk length, which File.length
        // reports as 0 for a missing file.
        holder.tvTxtContent.text = FileUtils.fileLengthFormat(if (item.fileLength > 0) item.fileLength else file.length())
        // Lower-cased with Locale.US so extension checks ignore case on any device locale, e.g.
        // REPORT.PDF becomes report.pdf.
        val fileName = file.name.lowercase(Locale.US)
        when {
            dataType == MsgDataBaseUtils.Data_Type_Audios -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_audio)
            }
            dataType == MsgDataBaseUtils.Data_Type_Voice -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_voice)
            }
            fileName.endsWith("pdf") -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_pdf)
            }
            fileName.endsWith("ppt")||fileName.endsWith("pptx") -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_ppt)
            }
            fileName.endsWith("doc")||fileName.endsWith("docx") -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_word)
            }
            fileName.endsWith("xls")||fileName.endsWith("xlsx") -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_xls)
            }
            fileName.endsWith("txt") -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_txt)
            }
            else -> {
                holder.ivImageIcon.setImageResource(R.mipmap.icon_bill_count_files)
            }
        }

        // A timestamp of 0 or less falls back to the file's last-modified time, so such rows still
        // show a date.
        if (item.timestamp > 0) {
            holder.tvTxtContentTime.text = TimeUtil.longToTimeStr(item.timestamp, "yyyy-MM-dd")
        } else {
            holder.tvTxtContentTime.text = TimeUtil.longToTimeStr(file.lastModified(), "yyyy-MM-dd")
        }

        // Only the last row hides its divider: with itemCount 5, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE; both branches are set because holders are reused.
        if (holder.layoutPosition == itemCount - 1) {
            holder.viewLine.visibility = View.GONE
        } else {
            holder.viewLine.visibility = View.VISIBLE
        }
    }
}
