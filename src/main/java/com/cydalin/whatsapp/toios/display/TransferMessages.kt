/*
 * Prepares a WhatsApp message database for transfer. It can export contacts, then copies the
 * message store and prunes unselected message types from the copy. It records on the fragment's
 * view model which database file the transfer should use, along with the sticker-only flag.
 * Cancellation is checked between steps, and only failure handling and navigation switch to the
 * main dispatcher.
 */
package com.cydalin.whatsapp.toios.display

import com.walogin.FileUtils
import com.cydalin.dm.utils.MsgDataBaseUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.display.contacts.ContactsHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 处理消息传输：保存联系人，按类型处理需要删除的消息，并保存待传输的数据库
 */
internal suspend fun CoroutineScope.transferMessages(fragment: A2IShowBackupDataFragment, isTransContacts: Boolean, checkWaTxt: Boolean, checkWaPhoto: Boolean, checkWaAudios: Boolean, checkWaVideos: Boolean, checkWaFiles: Boolean, checkWaEmojis: Boolean, checkWaLocation: Boolean, checkWaGif: Boolean, checkWaVoice: Boolean, checkWaCallLog: Boolean) {
    if (isTransContacts) {
        try {
            // If contact export fails, the error is printed and ignored so messages still
            // transfer.
            ContactsHelper.saveContactToFile(fragment.showDataViewModel.getContactsDbPath())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    val msgPath = fragment.showDataViewModel.getMsgStoreDbPath()
    // For example, .../msgstore.db becomes .../msgstore_need_trans.db, so pruning edits a copy and
    // the original file stays intact.
    val destMsgPath = msgPath.replace("msgstore.db", "msgstore_need_trans.db")
    FileUtils.copyFile(msgPath, destMsgPath)
    KLog.d("copy finish")
    // Stops here if the coroutine was cancelled while the copy ran.
    ensureActive()
    var startTime = System.currentTimeMillis()
    var res: Int
    res = try {
        MsgDataBaseUtils.dealNeedDeleteMsgByType(
            destMsgPath,
            fragment.selectTimeTag,
            checkWaTxt,
            checkWaPhoto,
            checkWaAudios,
            checkWaVideos,
            checkWaFiles,
            checkWaEmojis,
            checkWaLocation,
            checkWaGif,
            checkWaVoice,
            fragment.getNeedDeleteCount(),
            checkWaCallLog
        )
    } catch (e: Exception) {
        e.printStackTrace()
        KLog.d("try again to delete msg")
        // This is one retry with identical arguments; if it also throws, the exception leaves the
        // function.
        MsgDataBaseUtils.dealNeedDeleteMsgByType(
            destMsgPath,
            fragment.selectTimeTag,
            checkWaTxt,
            checkWaPhoto,
            checkWaAudios,
            checkWaVideos,
            checkWaFiles,
            checkWaEmojis,
            checkWaLocation,
            checkWaGif,
            checkWaVoice,
            fragment.getNeedDeleteCount(),
            checkWaCallLog
        )
    }
    KLog.d("dealNeedDeleteMsg res:$res")
    ensureActive()
    // Only result codes 0 and 1 count as success; any other code runs the failure handling on the
    // main thread and ends the transfer.
    if (res != 0 && res != 1) {
        withContext(Dispatchers.Main) {
            GoToNextConvertFailed(fragment)
        }
        return
    }
    // 结果为 1 时使用处理后的数据库，为 0 时使用原始数据库文件
    if (res == 1) {
        fragment.showDataViewModel.saveNeedTransDataDb(destMsgPath)
    } else {
        fragment.showDataViewModel.saveNeedTransDataDb(fragment.showDataViewModel.getMsgStoreDbPath())
    }
    val isCheckTransStickerOnly = fragment.isCheckTransStickerOnly()
    KLog.d("isOnlyTransSticker=$isCheckTransStickerOnly")
    fragment.showDataViewModel.saveOnlyTransStickerData(isCheckTransStickerOnly)
    var needTransDb = fragment.showDataViewModel.getNeedTransDataDb()
    // If the saved path no longer exists, the code falls back to the original store and saves that
    // choice.
    if (!File(needTransDb).exists()) {
        needTransDb = fragment.showDataViewModel.getMsgStoreDbPath()
        fragment.showDataViewModel.saveNeedTransDataDb(needTransDb)
    }
    // The count comes from whichever database was finally chosen, and it is passed on to the next
    // screen.
    val msgTxt = MsgDataBaseUtils.getAllMsgCount(needTransDb)
    KLog.d("transfer msg count:$msgTxt")
    // 跳转到界面
    withContext(Dispatchers.Main) {
        GoToNextEmptyCheck(fragment, msgTxt, isTransContacts)
    }
}
