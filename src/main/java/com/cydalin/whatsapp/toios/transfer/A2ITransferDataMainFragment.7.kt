/*
 * Prepares a transfer's working data and reports failures during merging. It builds a temp
 * directory from bundled database templates and an optional contacts folder. When a merge goes
 * wrong, it restores call-log files from their "_copy" snapshots. A merge failure is sent as a
 * message to a handler, gated by the isWaiting and isFragmentRunning flags. tmpPath must be
 * assigned before rollbackCallLogData runs.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Message
import com.connection.ConnectJNI
import com.walogin.FileUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import java.io.File
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {

    /**
     * Set to a failure value by transferMergeFail just before the failure message is posted.
     */
    private var errorCode = 0
    private var isWaiting = false

    private var isFragmentRunning = false
    private var mHandler: MyHandle? = null

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var tmpPath: String

    /**
     * 通话记录恢复出厂
     */
    private suspend fun rollbackCallLogData(mergeCallLogIOSFile: File) {
        // With tmpPath "/t", UUID "u" and name "c", this gives "/t/u/c", and the line below gives
        // "/t/u/c_copy".
        val callLogIosFilePath = tmpPath + "/" + getConnectViewModel().getDeviceTransKeyUUID() + "/" + getTransferMainViewModel().getCallLogIosDataName()
        val callLogOldFilePath = tmpPath + "/" + getConnectViewModel().getDeviceTransKeyUUID() + "/" + getTransferMainViewModel().getCallLogIosDataName() + "_copy"
        val iosData = File(callLogIosFilePath)
        val tmp = File(callLogOldFilePath)
        // The live file is replaced only when both the snapshot and the live file exist; otherwise
        // it is left untouched.
        if (tmp.exists() && iosData.exists()) {
            KLog.d("A2ITransferDataMainFragment", "call log ：merge fail,try copy old data to replace fail data")
            iosData.delete()
            FileUtils.copyFile(callLogOldFilePath, callLogIosFilePath)
            KLog.d("A2ITransferDataMainFragment", "call log ：merge fail,try copy old data to replace fail data,copy success,${FileUtils.getFileSize(iosData)}")
        }
        // The merge target follows the same sibling "_copy" snapshot convention.
        val dst = mergeCallLogIOSFile.path + "_copy"
        val dstFile = File(dst)
        if (dstFile.exists()) {
            mergeCallLogIOSFile.delete()
            FileUtils.copyFile(dst, mergeCallLogIOSFile.path)
        }
    }


    /**
     * 合并过程中出现问题
     */
    fun transferMergeFail() {
        // Failure is reported only while running and not waiting for a retry; otherwise it is just
        // logged.
        if (!isWaiting && isFragmentRunning) {
            errorCode = -101010
            val msg = Message()
            msg.what = 259
            msg.obj = false
            // With no handler, the safe call drops the message.
            mHandler?.sendMessage(msg)
        } else {
            KLog.d("A2ITransferDataMainFragment", "waiting retry")
        }
    }


    private suspend fun prepareContactBackupDirAndData(tmpDataPath: String) {
        KLog.d(
            "A2ITransferDataMainFragment",
            "start Transfer--WhatsApp path:" +
                getTransferMainViewModel().getWutsAppRootPath("") +
                "start Transfer--tmpDataPath: $tmpDataPath" +
                " --ws_app.db- " + getTransferMainViewModel().getWssAppDbPath() +
                " --msgstore.db- " + getTransferMainViewModel().getNeedTransDataDb()
        )
        //文件夹不存在 ，新建一个
        val filesDir = File(tmpDataPath)
        try {
            // Only SecurityException is caught; if mkdirs returns false, the copies below still
            // run.
            filesDir.mkdirs()
        } catch (e: SecurityException) {
            KLog.e("A2ITransferDataMainFragment", "start Transfer--tmpDataPath:create dir error:$e")
        }
        val wss_app = File("$tmpDataPath/ws_app.db")
        FileUtils.copyFiles(UIUtils.getContext(),  "wss_app.db", wss_app)
        val msgstore = File("$tmpDataPath/msgstore.db")
        // A transfer type of 1 picks the "wb" template; any other value picks "wa".
        FileUtils.copyFiles(UIUtils.getContext(), if (UIUtils.getTransType() == 1) "msgstore_wb.db" else "msgstore_wa.db", msgstore)
        // 联系人 拷贝
        val wantTransContacts = getTransferMainViewModel().isTransContacts()
        if (wantTransContacts) {
            val contactsFilePath = getTransferMainViewModel().getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactsFilePath))
            val oldContactFile = File(contactsFilePath)
            val tmpFilePath = File(tmpDataPath)
            if (oldContactFile.exists()) {
                // The copy goes beside the temp dir: tmpDataPath "/a/b" and contacts "/x/contacts"
                // give "/a/contacts".
                FileUtils.copyFolder(oldContactFile, File(tmpFilePath.parent + "/" + oldContactFile.name))
            } else {
                KLog.d("contacts file want to trans, but no exist.")
            }
        }
        // This runs whether or not contacts transfer was requested.
        copyOldContactBackupFile()
    }
}
