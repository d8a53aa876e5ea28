/*
 * Stateless helpers for the send screens. They map transfer types, iCloud types and selection
 * states to mipmap icon ids, turn byte counts and byte-per-second speeds into unit-suffixed
 * display strings, and hand a file to another app for viewing. Each method reads only its
 * arguments and resources, so calls need no order. openFile picks a content or file URI by API
 * level and shows a toast when no activity can open the file.
 */
package com.cydalin.mobiletrans.ui.send

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.icloud.ICloudType
import com.cydalin.mobiletrans.ui.send.select.SelectItem

import java.io.File
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ceil

object TransferTool {

    fun getTransferTypeIcon(type: TransferType): Int {
        return when (type) {
            TransferType.Image -> R.mipmap.type_photo
            TransferType.Video -> R.mipmap.type_video
            TransferType.Document -> R.mipmap.type_document
            TransferType.Contact -> R.mipmap.type_contact
            TransferType.App -> R.mipmap.type_app
            TransferType.Audio -> R.mipmap.type_audio
            TransferType.Calendar -> R.mipmap.type_calendar
        }
    }

    fun getTransferTypeOkIcon(type: TransferType): Int {
        return when (type) {
            TransferType.Image -> R.mipmap.type_photo_high
            TransferType.Video -> R.mipmap.type_video_high
            TransferType.Document -> R.mipmap.type_document_high
            TransferType.Contact -> R.mipmap.type_contact_high
            TransferType.App -> R.mipmap.type_app_high
            TransferType.Audio -> R.mipmap.type_audio_high
            TransferType.Calendar -> R.mipmap.type_calendar_high
        }
    }

    /**
     * Image and Media share the photo icon, and every other iCloud type falls back to the contact
     * icon.
     */
    fun getICloudTypeIcon(type: ICloudType): Int {
        return when (type) {
            ICloudType.Image, ICloudType.Media -> R.mipmap.type_photo
            ICloudType.Video -> R.mipmap.type_video
            ICloudType.Contact -> R.mipmap.type_contact
            ICloudType.Calendar -> R.mipmap.type_calendar
            else -> R.mipmap.type_contact
        }
    }

    fun getICloudTypeOkIcon(type: ICloudType): Int {
        return when (type) {
            ICloudType.Image, ICloudType.Media -> R.mipmap.type_photo_high
            ICloudType.Video -> R.mipmap.type_video_high
            ICloudType.Contact -> R.mipmap.type_contact_high
            ICloudType.Calendar -> R.mipmap.type_calendar_high
            else -> R.mipmap.type_contact_high
        }
    }

    /**
     * 根据传入长度获取文件大小
     * @param context 上下文
     * @param length 文件字节数
     * @return 文件字符串大小，包含单位
     */
    fun getSizeString(context: Context, length: Long): String {
        val sizeKb = context.getString(R.string.unit_kb)
        val sizeMb = context.getString(R.string.unit_mb)
        val sizeGb = context.getString(R.string.unit_gb)
        val format = DecimalFormat("#0.0")
        // Below 1 MiB the size is in whole KB rounded up, e.g. 1500 bytes is 1.46 KB and shows as
        // 2 KB, while 0 bytes shows 0 KB.
        if (length < 1048576) {
            val round =
                abs(ceil((length.toDouble() / 1024.0).toDouble()).toInt())
            return round.toString() + sizeKb
        }
        // Below 1 GiB the size is in whole MB rounded up, e.g. 1,572,864 bytes shows 2 MB.
        if (length < 1073741824) {
            val round =
                abs(ceil((length.toDouble() / 1048576.0).toDouble()).toInt())
            return round.toString() + sizeMb
        }
        // From 1 GiB up one decimal is kept, e.g. 1,610,612,736 bytes shows 1.5 followed by the GB
        // unit.
        val value = abs((length.toDouble()) / 1073741824.0)
        return format.format(value) + sizeGb
    }

    /**
     * Rounds up to whole MB like the middle branch of getSizeString without using context, e.g. 1
     * byte gives 1.
     */
    fun getMb(context: Context, length: Long): Int {
        return abs(
            ceil(
                (length.toDouble() / 1048576.0).toDouble()
            ).toInt()
        )
    }

    /**
     * 根据文件字节数和速度获取传输时间
     * @param size 文件字节数
     * @param speed 传输速度，bytes/s
     * @return 传输时间字符串，包含单位
     */
    fun getTimeString(context: Context, size: Long, speed: Long): String {
        // Integer division truncates, so a nonzero size that takes under a second is raised to 1
        // rather than shown as 0.
        var timeSecond = size / speed
        if (timeSecond == 0L && size != 0L) {
            timeSecond = 1
        }
        var timeString = timeSecond.toString()
        // Above an hour, hours and leftover minutes are truncated, e.g. 3700 s is 61 min and shows
        // 1h1min; the minute part is dropped when it is 0.
        if (timeSecond > 3600) {
            val time2 = timeSecond / 60
            val hour = time2 / 60
            val minute = time2 % 60
            timeString = hour.toString()
            timeString += "h"
            if (minute != 0L) {
                timeString += minute.toString()
                timeString += "min"
            }
        } else if (timeSecond >= 60) {
            // From 60 s up to exactly 3600 s minutes are rounded up, e.g. 90 s gives 2min and 3600
            // s gives 60min.
            var time2 = timeSecond / 60
            if (timeSecond % 60 > 0) {
                time2++
            }
            timeString = time2.toString()
            timeString += "min"
        }
        // Any time under a minute becomes this text, so only a zero size keeps the raw "0".
        if (timeSecond in 1..59) {
            timeString = "< 1 min"
        }
        return timeString
    }

    fun getSizeString2(context: Context, size: Long) = getSizeString2(size)

    fun getSizeString2(size: Long): String {
        // Unlike getSizeString, every step truncates, e.g. 3,000,000 bytes gives 2929 KB and then
        // 2 MB.
        var fileSizeMb = size / 1024
        var fileSize = "" + fileSizeMb
        fileSize += "KB"
        if (fileSizeMb > 1024) {
            fileSizeMb /= 1024
            fileSize = "" + fileSizeMb
            fileSize += "MB"
        }
        // The GB value comes from the already-truncated MB, so its two decimals can fall below the
        // exact size.
        if (fileSizeMb > 1024) {
            val fileSizeKb = fileSizeMb / 1024.0f

            val fileSizeS = String.format("%.2f", fileSizeKb)
            fileSize = fileSizeS
            fileSize += "GB"
        }
        return fileSize
    }

    fun getSelectStateIcon(item: SelectItem): Int {
        return when (item.selectState) {
            SelectItem.SelectState.ALL -> R.mipmap.ic_check_on
            SelectItem.SelectState.Section -> R.mipmap.ic_check_half
            else -> R.mipmap.ic_check_off
        }
    }

    fun getSelectGridStateIcon(item: SelectItem): Int {
        return when (item.selectState) {
            SelectItem.SelectState.ALL -> R.mipmap.ic_check_on_select
            SelectItem.SelectState.Section -> R.mipmap.check_grid_half
            else -> R.mipmap.unselect_grid
        }
    }

    fun openFile(file: File, context: Context) {
        val intent = Intent()
        // 设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri))
        } else {
            // 设置intent的data和Type属性。
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file))
        }
        // Any failure to start, such as no app handling the type, is caught and shown as a toast.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.getInstance().show(context.getString(R.string.failed_install))
        }
    }

    // 根据文件后缀名获得对应的MIME类型。
    private fun getMIMEType(file: File): String? {
        val name = file.name
        // 获取后缀名前的分隔符"."在name中的位置。
        val end = name.lastIndexOf(".") + 1
        val end2 = name.length
        // 获取文件的后缀名
        val type = name.substring(end, end2).lowercase()

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
    }

}
