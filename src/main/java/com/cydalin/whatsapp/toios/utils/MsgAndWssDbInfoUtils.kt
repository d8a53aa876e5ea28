/*
 * Records and later checks a snapshot of a backup's crypt file and of two decoded database files,
 * so earlier parsing can be reused when nothing has changed. saveMsgAndWssDbInfo stores the crypt
 * file's modified time plus each database's path, modified time and size through the view model.
 * refreshLocalCryptFilePath finds the newest crypt backup, either through plain file paths or
 * through a DocumentFile tree, and posts it to the view model's LiveData. The two check methods
 * compare the stored snapshot with the current files and also require a table inside the wss
 * database. With no saved snapshot, both checks return false.
 */
package com.cydalin.whatsapp.toios.utils

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.walogin.FileUtils
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.MsgDbInfoBean
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File
import java.util.ArrayList

object MsgAndWssDbInfoUtils {
    private const val TAG = "MsgAndWssDbInfoUtils"
    /**
     * Set only by android11AboveSearchCrypt when it finds a newest crypt document. Nothing here
     * clears it, so it keeps the last document found.
     */
    var cryptFileBackup: DocumentFile? = null

    /**
     * The check methods later compare against these fields. A snapshot taken before both database
     * files are in their final state will make those checks fail.
     */
    suspend fun saveMsgAndWssDbInfo(backupViewModel: A2IFindBackupViewModel) {
        try {
            val dbInfo = MsgDbInfoBean()
            val file: String = backupViewModel.getToIosCryptBackupPath()
            var time: Long
            // Any path containing "content" is treated as a document URI. Anything else is read as
            // a plain filesystem path.
            if (file.contains("content")) {
                val cryptDocFile =
                    DocumentFile.fromSingleUri(UIUtils.getContext(), Uri.parse(file))
                // An unresolvable document gives 0. Both checks treat a backupCryptTime of 0 or
                // less as not parsed.
                time = cryptDocFile?.lastModified() ?: 0
            } else {
                time = NumberUtils.toLong(File(file).lastModified())
            }
            KLog.d("saveMsgAndWssDbInfo time=$time file=" + backupViewModel.getToIosCryptBackupPath())
            dbInfo.backupCryptTime = time
            dbInfo.msgPath = backupViewModel.getMsgStoreDbPath()
            // This field holds the file's last-modified time, not a creation time. checkHadParseDb
            // compares it again as b2.
            dbInfo.msgCreateTime =
                NumberUtils.toLong(File(backupViewModel.getMsgStoreDbPath()).lastModified())
            dbInfo.msgDbSize = FileUtils.getFileSize(backupViewModel.getMsgStoreDbPath())
            dbInfo.wssPath = backupViewModel.getWssAppDbPath()
            dbInfo.wssCreateTime =
                NumberUtils.toLong(File(backupViewModel.getWssAppDbPath()).lastModified())
            dbInfo.wssDbSize = FileUtils.getFileSize(backupViewModel.getWssAppDbPath())
            backupViewModel.saveMsgDbInfoData(dbInfo)
        } catch (e: Exception) {
            // Any failure is only printed, so no snapshot is saved and later checks keep returning
            // false.
            e.printStackTrace()
        }
    }

    /**
     * When hasPermission is true, the search goes through direct file listing. When it is false,
     * the search goes through the storage-access document tree.
     */
    suspend fun refreshLocalCryptFilePath(
        hasPermission: Boolean,
        backupViewModel: A2IFindBackupViewModel
    ) {
        KLog.d("refreshLocalCryptFilePath")
        if (hasPermission) {
            android11BelowSearchCrypt(backupViewModel)
        } else {
            android11AboveSearchCrypt(backupViewModel)
        }
    }

    /**
     * Searches the Databases folder next to the current crypt path and promotes the newest crypt
     * file found there.
     */
    private suspend fun android11BelowSearchCrypt(mViewModel: A2IFindBackupViewModel) {
        try {
            val file: String = mViewModel.getToIosCryptBackupPath()
            if (TextUtils.isEmpty(file)) {
                KLog.e("refreshLocalCryptFilePath WutsFileRootPath null")
                return
            }
            // The path must contain "Databases" after position 0. If it does not, the method
            // returns silently without posting anything.
            val dataFolderIndex = file.indexOf("Databases")
            if (dataFolderIndex > 0) {
                val path = file.substring(0, dataFolderIndex)
                val backupEntries =
                    mViewModel.getFilesAllName("${path}/Databases/")
                KLog.d("find backup:" + path + "  " + backupEntries?.size)
                if (backupEntries != null) {
                    // When no crypt file is found, only an error is logged and the LiveData values
                    // stay as they were.
                    val cryptFile = mViewModel.findNewestCryptFile(backupEntries)
                    if (cryptFile != null) {
                        mViewModel.mBackupPath.postValue(cryptFile.path)
                        val backupFileList = mViewModel.mBackupPathList.value
                        // The list is rewritten only when it already has entries. If it is empty
                        // or null, mBackupPath is still posted but mBackupPathList stays
                        // untouched.
                        if (backupFileList.isNullOrEmpty().not()) {
                            val tempList = mViewModel.mBackupPathList.value
                            if (tempList != null) {
                                val newList = ArrayList<String>()
                                // Entries equal to the original path are dropped and the new path
                                // is appended. The list therefore ends with the newest crypt file.
                                for (old in tempList) {
                                    if (file != old) {
                                        newList.add(old)
                                    }
                                }
                                newList.add(cryptFile.path)
                                mViewModel.mBackupPathList.postValue(newList)
                            }
                        }
                        // postValue delivers asynchronously, so this call can run before observers
                        // see the posted path and list.
                        mViewModel.setBackupFileBelowAndroid11(cryptFile)
                    } else {
                        KLog.e("NewestCryptFile null")
                    }
                }
            }
        } catch (ex: Exception) {
            KLog.e(TAG, "android11BelowSearchCrypt: " + ex.localizedMessage)
        }
    }

    /**
     * Rebuilds the crypt file's folder as a chain of DocumentFile lookups under the app's storage
     * root, then promotes the newest crypt document found there.
     */
    private suspend fun android11AboveSearchCrypt(mViewModel: A2IFindBackupViewModel) {
        try {
            val file: String = mViewModel.getToIosCryptBackupPath()
            if (TextUtils.isEmpty(file)) {
                KLog.e("refreshLocalCryptFilePath CryptBackupPath null")
                return
            }
            val pathList = ArrayList<String>()
            val appPackage: String = mViewModel.getTransAppPackageName()
            val appName: String = mViewModel.getTransAppName()
            // A content URI is first turned into a relative path. An empty conversion ends the
            // method.
            var relativePath: String =
                if (file.contains("content://")) DocumentFileHelper.covertWAUriToPath(file) else file
            if (TextUtils.isEmpty(relativePath)) {
                return
            }
            // Only converted URIs get the SD-card directory prefix. Plain paths are kept
            // unchanged.
            relativePath =
                if (file.contains("content://")) FileUtils.getSDCardDir().path + "/" + relativePath else file
            KLog.d("crypt file real path: $relativePath")
            var index = relativePath.indexOf("Databases")
            if (index > 0) {
                relativePath = relativePath.substring(0, index)
            }
            // Collect the directory names that follow the app folder
            index = relativePath.indexOf(appName)
            // For example, ".../<appName>/Backups/Databases/x" is first cut to
            // ".../<appName>/Backups/" and then gives pathList ["Backups"]. If the path has
            // nothing but slashes after appName, the list stays empty and the root itself is
            // searched.
            if (index > 0) {
                val subPath = relativePath.substring(index + appName.length)
                if (!TextUtils.isEmpty(subPath) && !TextUtils.isEmpty(subPath.replace("/", ""))) {
                    val dirArray = subPath.split("/")
                    for (dir in dirArray) {
                        if (TextUtils.isEmpty(dir)) {
                            continue
                        }
                        pathList.add(dir)
                    }
                }
            }
            KLog.d("crypt file real path dir : $pathList")

            // The root depends on whether the path lies under Android/media. Both the URL-encoded
            // and the plain form of that folder are checked.
            var rootFile: DocumentFile? = if (relativePath.contains("Android%2Fmedia") ||
                relativePath.contains("Android/media")
            ) {
                DocumentFileHelper.getNewWhatsAppUri(
                    UIUtils.getContext(),
                    appPackage,
                    appName
                )
            } else {
                DocumentFileHelper.getOldWhatsAppUri(
                    UIUtils.getContext(),
                    appPackage,
                    appName
                )
            }
            // Each name is looked up inside the previous node. One missing folder makes the node
            // null for the rest of the walk, and then nothing is posted.
            if (pathList.isNotEmpty()) {
                var lastNode: DocumentFile? = rootFile
                for (nodeName in pathList) {
                    val findFile = lastNode?.findFile(nodeName)
                    lastNode = findFile
                }
                rootFile = lastNode
            }
            KLog.d("find backup:" + rootFile?.uri)
            if (rootFile != null) {
                val backupEntries =
                    DocumentFileHelper.findAllCryptFile(UIUtils.getContext(), rootFile)
                KLog.d("find backup:" + rootFile.uri + "  " + backupEntries.size)
                val cryptFileDocument =
                    mViewModel.findNewestCryptFileDocument(backupEntries)
                if (cryptFileDocument != null) {
                    // The found document is kept in the shared field before the view model is
                    // updated.
                    cryptFileBackup = cryptFileDocument
                    mViewModel.mBackupPath.postValue(cryptFileDocument.uri.toString())
                    val backupFileList = mViewModel.mBackupPathList.value
                    if (backupFileList.isNullOrEmpty().not()) {
                        val tempList = mViewModel.mBackupPathList.value
                        if (tempList != null) {
                            val newList = ArrayList<String>()
                            for (old in tempList) {
                                // Entries equal to the original crypt path are dropped. The new
                                // document URI is then appended at the end.
                                if (file != old) {
                                    newList.add(old)
                                }
                            }
                            newList.add(cryptFileDocument.uri.toString())
                            mViewModel.mBackupPathList.postValue(newList)
                        }
                    }
                    mViewModel.dealBackupFileAboveAndroid11(cryptFileDocument)
                }
            }
        } catch (ex: Exception) {
            KLog.e("android11AboveSearchCrypt error:" + ex.localizedMessage)
        }
    }

    /**
     * Returns true only when the stored crypt time, the decrypted copy, the saved snapshot, both
     * database files and the table query all agree.
     */
    suspend fun checkHadParseDbAndroid11(
        cryptDocFile: DocumentFile,
        backupViewModel: A2IFindBackupViewModel
    ): Boolean {
        val backupCryptSaveTime = backupViewModel.getWhatsAppCryptTime()
        // A document with no name gives false at once.
        val cryptFileName: String = cryptDocFile.name ?: return false
        val backupCryptDecryptTime: Long = NumberUtils.toLong(cryptDocFile.lastModified())
        // The time stored in the view model must equal the document's current last-modified time
        // exactly. Any newer backup fails this test.
        if (!(backupCryptSaveTime == backupCryptDecryptTime) || TextUtils.isEmpty(cryptFileName)) {
            KLog.d(
                TAG,
                "checkHadParseDb :time=" + backupCryptSaveTime + " cryptDocFileTime=" + NumberUtils.toLong(cryptDocFile.lastModified())
            )
            return false
        }
        // The decrypted copy sits in the storage data dir under "backup". For TransType.WB, a
        // crypt file named "a.crypt" is looked for as "backup/wb_a.crypt".
        val rootPath = FileUtils.getStorageDataDir() + File.separator + "backup" + File.separator
        val fileName = if (backupViewModel.getTransType() == TransType.WB) "wb_$cryptFileName" else cryptFileName
        val decryptTargetFile = File(rootPath, fileName)
        // The copy's size must equal the crypt document's length. A partial copy fails here.
        if (decryptTargetFile.exists().not() ||
            FileUtils.getFileSize(decryptTargetFile) != NumberUtils.toLong(cryptDocFile.length())) {
            return false
        }
        val dbInfo = backupViewModel.getMsgDbInfoData() ?: return false
        var cryptFileTime: Long = 0
        // cryptFileTime is only logged. It takes no part in the result.
        val cryptUri = backupViewModel.getToIosCryptBackupPath()
        if (cryptUri.contains("content")) {
            val cryptDocFileTime =
                DocumentFile.fromSingleUri(UIUtils.getContext(), Uri.parse(cryptUri))
            cryptFileTime = cryptDocFileTime?.lastModified() ?: 0
        } else {
            cryptFileTime = NumberUtils.toLong(File(cryptUri).lastModified())
        }
        KLog.d(
            "time1 = " + backupCryptSaveTime + "; time2:" + dbInfo.backupCryptTime + "; time3=" + cryptFileTime + " file=" + (backupViewModel.getWutsFilePath()
                ?: "")
        )
        val msgDbFile = File(backupViewModel.getMsgStoreDbPath())
        val wssDbFile = File(backupViewModel.getWssAppDbPath())
        // The time in the snapshot must match the stored crypt time. Both database files must
        // exist and be non-empty now, and both had to be non-empty when the snapshot was saved.
        if (dbInfo.backupCryptTime <= 0
            || backupCryptSaveTime != dbInfo.backupCryptTime
            || msgDbFile.exists().not()
            || wssDbFile.exists().not()
            || FileUtils.getFileSize(msgDbFile) <= 0
            || FileUtils.getFileSize(wssDbFile) <= 0
            || dbInfo.wssDbSize <= 0 || dbInfo.msgDbSize <= 0
        ) {
            return false
        }
        // Paths and sizes are compared with the snapshot. Modified times are not checked in this
        // variant.
        val b1 = dbInfo.msgPath == msgDbFile.path
        val b3 = dbInfo.msgDbSize == FileUtils.getFileSize(backupViewModel.getMsgStoreDbPath())
        val b4 = dbInfo.wssPath == wssDbFile.path
        val b6 = dbInfo.wssDbSize == FileUtils.getFileSize(backupViewModel.getWssAppDbPath())
        KLog.d(
            TAG,
            " msgPath=" + b1
                    + "  msgCreateTime=b3"
                    + "  msgDbSize=" + b3 + " wssPath=" + b4
                    + " wssCreateTime=b6"
                    + " wssDbSize=" + b6
        )
        // This stays at -1 if opening or querying throws. Because the exception is swallowed, the
        // method then returns false.
        var messagesExist: Long = -1
        var database: SQLiteDatabase? = null
        try {
            database = SQLiteDatabase.openDatabase(
                backupViewModel.getWssAppDbPath(), null, SQLiteDatabase.OPEN_READONLY
            )
            // The query counts tables named media_and_messages_info in the wss database. The
            // result must be above 0.
            messagesExist = WhatsAppDBHelper.dbsel(
                database,
                "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='media_and_messages_info'"
            )
            if (database != null && database.isOpen) {
                database.close()
            }
        } catch (ex: Exception) {
        } finally {
            if (database != null && database.isOpen) {
                database.close()
            }
        }
        return b1 && b3 && b4 && b6 && messagesExist > 0
    }

    /**
     * This is the path-based check. Like the Android 11 variant, it needs the snapshot, non-empty
     * database files and the table. It also needs both files' modified times to be unchanged.
     */
    suspend fun checkHadParseDb(backupViewModel: A2IFindBackupViewModel): Boolean {
        val dbInfo = backupViewModel.getMsgDbInfoData() ?: return false
        val backupCryptSaveTime = backupViewModel.getWhatsAppCryptTime()

        val msgDbFile = File(backupViewModel.getMsgStoreDbPath())
        val wssDbFile = File(backupViewModel.getWssAppDbPath())
        // A missing snapshot time, a missing or empty file, or a zero size stored in the snapshot
        // ends the check early with false.
        if (dbInfo.backupCryptTime <= 0 || msgDbFile.exists().not() || wssDbFile.exists().not() || FileUtils.getFileSize(msgDbFile) <= 0 || FileUtils.getFileSize(
                wssDbFile
            ) <= 0 || dbInfo.wssDbSize <= 0 || dbInfo.msgDbSize <= 0
        ) {
            return false
        }
        val cryptFile: String = backupViewModel.getToIosCryptBackupPath() ?: ""
        // The crypt file's own modified time is only logged. Only the stored time is compared with
        // the snapshot.
        val time: Long = NumberUtils.toLong((File(cryptFile)).lastModified())
        KLog.d(
            "time1 = " + backupCryptSaveTime + "; time2:" + dbInfo.backupCryptTime + "; time=" + time + " file=" + (backupViewModel.getWutsFilePath()
                ?: "")
        )
        val b = dbInfo.backupCryptTime == backupCryptSaveTime
        KLog.d(
            TAG,
            "backupCryptSaveTime=" + dbInfo.backupCryptTime + " backupCryptFileTime=" + backupCryptSaveTime
        )
        val b1 = dbInfo.msgPath == backupViewModel.getMsgStoreDbPath()
        // Any write to either database after saveMsgAndWssDbInfo changes its modified time, so the
        // check returns false.
        val b2 = dbInfo.msgCreateTime == NumberUtils.toLong(msgDbFile.lastModified())
        val b3 = dbInfo.msgDbSize == FileUtils.getFileSize(backupViewModel.getMsgStoreDbPath())
        val b4 = dbInfo.wssPath == backupViewModel.getWssAppDbPath()
        val b5 = dbInfo.wssCreateTime == NumberUtils.toLong(wssDbFile.lastModified())
        val b6 = dbInfo.wssDbSize == FileUtils.getFileSize(backupViewModel.getWssAppDbPath())
        // Opening the wss database read-only leaves it unchanged, so the modified time compared
        // just above stays valid.
        var messagesExist: Long = -1
        var database: SQLiteDatabase? = null
        try {
            database = SQLiteDatabase.openDatabase(
                backupViewModel.getWssAppDbPath(), null, SQLiteDatabase.OPEN_READONLY
            )
            messagesExist = WhatsAppDBHelper.dbsel(
                database,
                "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='media_and_messages_info'"
            )
            if (database != null && database.isOpen) {
                database.close()
            }
        } catch (ex: Exception) {
        } finally {
            if (database != null && database.isOpen) {
                database.close()
            }
        }
        KLog.d(
            TAG,
            "backupCryptTime=" + b + " msgPath=" + b1 + "  msgCreateTime=" + b2 + "  msgDbSize=" + b3 + " wssPath=" + b4 + " wssCreateTime=" + b5 + " wssDbSize=" + b6 + " messagesExist > 0=" + (messagesExist > 0) + " "
        )
        // Every comparison must hold. Failing any one of them makes the caller treat the databases
        // as not yet parsed.
        return b && b1 && b2 && b3 && b4 && b5 && b6 && messagesExist > 0
    }
}
