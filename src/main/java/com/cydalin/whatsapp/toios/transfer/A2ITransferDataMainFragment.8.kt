/*
 * Stages WhatsApp data for an Android-to-iOS transfer by copying files into a temporary directory,
 * and the fragment also receives ConnectJNI transfer callbacks. prepareBackupDirAndData always
 * copies three fixed files, then copies stickers, contacts, wallpapers and chat settings according
 * to flags read from transferMainViewModel. It ends by measuring the copied and source databases
 * so a caller can compare them. It also resets hadClearCache once staging is done.
 */
package com.cydalin.whatsapp.toios.transfer

import com.connection.ConnectJNI
import com.walogin.FileUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import java.io.File

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(), ConnectJNI.onTransferCallBack {

    companion object {
        const val TAG = "A2ITransferDataMainFragment"
    }

    /**
     * This flag is separate from transferMainViewModel.isNeedMergeIosData(), which is what
     * prepareBackupDirAndData consults.
     */
    var isNeedMergeIosData: Boolean = false

    /**
     * prepareBackupDirAndData sets this back to false after all copies finish.
     */
    private var hadClearCache = false

    /**
     * @param tmpDataPath 目标数据存放路径
     * @return sizes of the copied ws_app and msgstore databases, then of their source files
     */
    private suspend fun prepareBackupDirAndData(tmpDataPath: String): Array<Long> {
        KLog.d(TAG, "start Transfer--WhatsApp path:${transferMainViewModel.getWutsAppRootPath("")}" +
                "start Transfer--tmpDataPath: $tmpDataPath --ws_app.db- ${transferMainViewModel.getWssAppDbPath()} --msgstore.db- ${transferMainViewModel.getNeedTransDataDb()}")
        val tmpDataDestDir = File(tmpDataPath)
        try {
            // mkdirs reports failure only through its return value, which is not checked here.
            // Only a SecurityException is caught and logged, and the copies below run either way.
            tmpDataDestDir.mkdirs()
        } catch (e: SecurityException) {
            KLog.e(TAG, "start Transfer--tmpDataPath:create dir error:$e")
        }
        val wutsSrcFile = File(transferMainViewModel.getWutsFilePath())
        val wutsDstPath = "$tmpDataPath/${wutsSrcFile.name}"
        // The result of this copy is only logged; it plays no part in the returned sizes.
        val copyFolder_wuts = FileUtils.copyFile(transferMainViewModel.getWutsFilePath(), wutsDstPath)

        val wsAppSrcFile = File(transferMainViewModel.getWssAppDbPath())
        val wsAppDstPath = "$tmpDataPath/${wsAppSrcFile.name}"
        val copyFolder_ws_app = FileUtils.copyFile(wsAppSrcFile.path, wsAppDstPath)

        val msgStoreSrcFile = File(transferMainViewModel.getNeedTransDataDb())
        // The destination is always named msgstore.db, whatever the source file is called, while
        // the other copies keep their source names.
        val msgStoreDstPath = "$tmpDataPath/msgstore.db"
        val copyFolder_msg_store = FileUtils.copyFile(msgStoreSrcFile.path, msgStoreDstPath)

        if (transferMainViewModel.isNeedTransStickerData()) {
            val stickerDir = File(transferMainViewModel.getStickerParseDbPath())
            val file = stickerDir
            KLog.d("sticker file size:" + (file.list()?.size))
            // Stickers go into a stickers subfolder inside tmpDataPath.
            val stickerDestDir = File("$tmpDataPath/stickers/")
            FileUtils.copyFolder(stickerDir, stickerDestDir)
        }
        if (transferMainViewModel.isTransContacts()) {
            val contactsDbPath = transferMainViewModel.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactsDbPath))
            val contactsDir = File(contactsDbPath)
            if (!contactsDir.exists()) {
                KLog.d("contacts file want to trans, but no exist.")
            } else {
                // contacts go next to the temp data directory, not inside it
                val contactsDestDir = File("${tmpDataDestDir.parent}/${contactsDir.name}")
                FileUtils.copyFolder(contactsDir, contactsDestDir)
                // This runs only after the contacts folder exists and has been copied.
                copyOldContactBackupFile()
            }
        }

        KLog.d("isNeedMergeIosData:${transferMainViewModel.isNeedMergeIosData()}  isTransferChatSetting:${transferMainViewModel.isTransferChatSetting()}")
        // Wallpapers and chat settings are staged only when no merge with iOS data is needed and
        // chat settings were chosen for transfer.
        if (!transferMainViewModel.isNeedMergeIosData() && transferMainViewModel.isTransferChatSetting()) {
            val wallpaperPath = transferMainViewModel.getWallpapersParseDbPath()
            // A size of 0 or 1 counts as nothing to copy, so an empty or missing wallpaper folder
            // is skipped.
            if (FileUtils.getFolderSize(wallpaperPath) > 1) {
                val wallpaperDir = File(wallpaperPath)
                val wallpaperDestDir = File("$tmpDataPath/${wallpaperDir.name}")
                FileUtils.copyFolder(wallpaperDir, wallpaperDestDir)
                KLog.d("copy wallpaper success ")
            }
            val chatSettingsPath = transferMainViewModel.getChatSettingsParseDbPath()
            // This is measured as a file with getFileSize but copied with copyFolder.
            if (FileUtils.getFileSize(chatSettingsPath) > 1) {
                val chatSettingsDir = File(chatSettingsPath)
                val chatSettingsDestDir = File("$tmpDataPath/${chatSettingsDir.name}")
                FileUtils.copyFolder(chatSettingsDir, chatSettingsDestDir)
                KLog.d("copy chatsetting success ")
            }
        }
        KLog.d(TAG, "startTransfer:  $copyFolder_wuts--copyFolder_ws_app--$copyFolder_ws_app--copyFolder_msg_store--$copyFolder_msg_store")
        // Sizes are read from the destination paths after every copy has finished.
        val copyFolder_ws_app_Size = FileUtils.getFileSize(File(wsAppDstPath))
        val copyFolder_msg_store_Size = FileUtils.getFileSize(File(msgStoreDstPath))
        KLog.d(TAG, "startTransfer: copyFolder_ws_app--$copyFolder_ws_app_Size--copyFolder_msg_store--$copyFolder_msg_store_Size")
        KLog.d(TAG, "startTransfer: base_ws_app--${FileUtils.getFileSize(wsAppSrcFile)}--base_msg_store--${FileUtils.getFileSize(msgStoreSrcFile)}")
        hadClearCache = false
        KLog.d(TAG, "FINISH")

        // The order is copied ws_app, copied msgstore, source ws_app, source msgstore. For
        // example, a copy cut short would show index 0 smaller than index 2.
        return arrayOf(copyFolder_ws_app_Size, copyFolder_msg_store_Size, FileUtils.getFileSize(wsAppSrcFile), FileUtils.getFileSize(msgStoreSrcFile))
    }

}
