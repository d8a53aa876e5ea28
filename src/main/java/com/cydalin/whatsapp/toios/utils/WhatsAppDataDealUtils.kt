/*
 * Estimates how many bytes of free storage a WhatsApp transfer needs and records the figures on
 * the transfer view model. initStartStore adds up file and folder sizes and stores a start figure
 * through saveStartStore. It then stores a required-space figure through saveTransStore.
 * Contacts-only transfers take a short path with a minimum. Other transfers are reduced for work
 * already done and increased for iOS merging and stickers.
 */
package com.cydalin.whatsapp.toios.utils

import com.walogin.FileUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import java.io.File

object WhatsAppDataDealUtils {
    /**
     * Minimum for the contacts-only estimate, 100 MiB.
     */
    private const val LIMIT_NEED_SIZE = 100L * 1024L * 1024L

    suspend fun initStartStore(
        hasStoragePermission: Boolean,
        transferMainViewModel: A2ITransferDataMainViewModel
    ) {
        // Element 8 of the counts read from the app database is used as the media size.
        val ls = WhatsAppDBHelper.gendbcount2(transferMainViewModel.getWssAppDbPath())
        val mediaSize = ls[8]
        val msgDbSize = FileUtils.getFileSize(File(transferMainViewModel.getNeedTransDataDb()))
        val stickerSize = FileUtils.getFolderSize(transferMainViewModel.getStickerParseDbPath())
        val wutsSize =
            FileUtils.getFolderSize(transferMainViewModel.getWutsFilePath()) + msgDbSize
        // msgDbSize is already inside wutsSize, so allDbSize includes it once, and later sums add
        // it again.
        val allDbSize =
            wutsSize + FileUtils.getFileSize(File(transferMainViewModel.getWssAppDbPath()))
        val contactsFile = File(transferMainViewModel.getContactsDbPath())
        val needSpaces: Long

        // All three conditions must hold. For example, with allDbSize at 30 MB and msgDbSize at 10
        // MB, noZipTemp is 50 MB, which is raised to 100 MB. The start and required figures then
        // get the same value, and the method returns.
        if (transferMainViewModel.isTransContactOnly() && transferMainViewModel.isTransContacts() &&
            contactsFile.exists()
        ) {
            // 额外需要空间，包含：wts压缩包大小，删除压缩包之前的历史数据，未压缩数据+压缩数据=2倍生成未压缩包大小的空间
            val noZipTemp = allDbSize + msgDbSize + msgDbSize
            val tempSize = if (noZipTemp < LIMIT_NEED_SIZE) {
                LIMIT_NEED_SIZE
            } else {
                noZipTemp
            }
            transferMainViewModel.saveStartStore(tempSize)
            transferMainViewModel.saveTransStore(NumberUtils.toLong(tempSize))
            KLog.d("transfer contacts only ,needSpaces=" + FileUtils.fileLengthFormat(tempSize))
            return
        }

        val currentSize = allDbSize + msgDbSize + mediaSize + msgDbSize + stickerSize
        transferMainViewModel.saveStartStore(currentSize)
        KLog.d(
            "mediaSize=" + FileUtils.fileLengthFormat(mediaSize) + " msgDbSize=" +
                    FileUtils.fileLengthFormat(msgDbSize) + " allDbSize=" +
                    FileUtils.fileLengthFormat(allDbSize)
        )
        // Without storage permission, the media size is counted twice. Both branches add the
        // constant 209715200 bytes.
        needSpaces = if (!hasStoragePermission) {
            // 清理空间之前，多备份一份数据 2->3倍
            allDbSize + mediaSize + mediaSize + 209715200L + msgDbSize
        } else {
            allDbSize + mediaSize + 209715200L + msgDbSize
        }

        val hasDealedPreInfo = TransferManager.checkCanUseOldData(transferMainViewModel)
        // The first matching branch wins. Step-2 reuse drops the media and database sizes, and
        // step-3 reuse needs only msgDbSize.
        val tempSpaces = if (hasDealedPreInfo &&
            transferMainViewModel.isTransFinishStep2() &&
            !hasStoragePermission
        ) {
            needSpaces - mediaSize - allDbSize
        } else if (hasDealedPreInfo && transferMainViewModel.isTransFinishStep3()) {
            msgDbSize
        } else if (!hasStoragePermission) {
            val hadCopyPath =
                "${transferMainViewModel.getAppCacheDataPath()}/wss_app/"
            // Media already copied under wss_app is subtracted from the estimate.
            val hadCopyMediaSize = FileUtils.getFolderSize(hadCopyPath)
            KLog.d("hadCopyMediaSize=" + FileUtils.fileLengthFormat(hadCopyMediaSize))
            // 清理空间之前，多备份一份数据 2->3倍
            needSpaces - hadCopyMediaSize
        } else {
            needSpaces
        }

        var tempScopes = if (transferMainViewModel.isNeedMergeIosData()) {
            // 当前需要合并ios备份
            val iosMergePath = transferMainViewModel.getMergeToAndroidIosBackupPath()
            tempSpaces + FileUtils.getFileSize(iosMergePath)
        } else {
            tempSpaces
        }

        // Stickers add twice their folder size.
        tempScopes = if (transferMainViewModel.isNeedTransStickerData()) {
            tempScopes + (2 * stickerSize)
        } else {
            tempScopes
        }

        transferMainViewModel.saveTransStore(NumberUtils.toLong(tempScopes))
        KLog.e(
            "initStartStore", "needSpaces Size--:" + FileUtils.fileLengthFormat(tempScopes) +
                    "--Sdcard available Size--:" +
                    FileUtils.fileLengthFormat(ToolUtil.getAvailableStore())
        )
    }
}
