/*
 * Wraps WhatsappTransferJNI conversions between Android and iOS database layouts, and adds file
 * steps for stickers and labels. mLogDir is shared state: most entry points first build a native
 * log path by appending to it. setLogDir should therefore run before any conversion, or those
 * paths start at "/". Native results come back as codes, returned as strings or as Int. The code
 * treats 0 as success. Merge steps move the target aside to "_old_copy" and rename it back if
 * copying fails.
 */
package com.velrerio

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.lanvovel.OTGManager
import com.lanvovel.util.copyToFile
import com.lanvovel.util.getTotalSize
import com.cydalin.logger.KLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object DataParseManager {

    /**
     * connection jni 日志输出路径
     */
    private var mLogDir : String = ""

    fun setLogDir(logDir : String) {
        mLogDir = logDir
    }

    /**
     * 转换 Android desktop客户端 数据库文件
     */
    fun coverAndroidDB2iOSDBForDesktop(androidDataTempDir: String, outputDir: String, isWb: Boolean): String {
        WhatsappTransferJNI.getInstance().WSSetLogPath(mLogDir +"/desktopTransfer.log")
        // Slashes are stripped before the suffix test, so both "x/iostmp" and "x/iostmp/" pass.
        // Any other directory returns -1001 without calling native code.
        if (!androidDataTempDir.replace("/", "").endsWith("iostmp")) {
            return "-1001"
        }
        // The checks run in order, so a directory missing both msgstore.db and ws_app.db returns
        // -1002, not -1003.
        val newIosDbFi = File("${androidDataTempDir}/Databases/msgstore.db")
        if (!newIosDbFi.exists()) {
            return "-1002"
        }
        val iosWsDb = File("${androidDataTempDir}/Databases/ws_app.db")
        if (!iosWsDb.exists()) {
            return "-1003"
        }
        // Both output directories under outputDir/desktophelper are created before the native
        // call. The result of mkdirs is ignored.
        val anddir = "${outputDir}/desktophelper/anddb/"
        val iosdir = "${outputDir}/desktophelper/iosdb/"
        File(anddir).mkdirs()
        File(iosdir).mkdirs()
        // The native result is turned into a string and returned unchanged, as it is in the iPhone
        // variant.
        val resFromJNI = WhatsappTransferJNI.getInstance()
                .WSConvertAndroidToIos(anddir, iosdir, androidDataTempDir, false, isWb)
                .toString()
        KLog.d("coverAndroidDB2iOSDBForDesktop： \nanddir=${anddir} \niosdir=${iosdir} \ntempdir=${androidDataTempDir} \nisWb=${isWb}  \nresFromJNI=${resFromJNI}")
        return resFromJNI
    }

    /**
     * 转换 Android->iPhone 数据库文件
     * @param anddir 传入的安卓msgstroe和wabackupstore:
     * @param iosdir 生成的ios数据库 目录
     * @param tempdir 手机数据的根目录（临时的）或设置目录
     * @param isWb 是否搬运Business
     */
    fun coverAndroidDB2iOSDBForIphone(anddir: String, iosdir: String, tempdir: String, isWb: Boolean): String {
        // Unlike the desktop variant, nothing is validated here. The directories are created and
        // the native code is returned as a string.
        WhatsappTransferJNI.getInstance().WSSetLogPath(mLogDir +"/connection/WhatsappTransfer.log")
        KLog.d("coverAndroidDB2iOSDBForIphone： anddir=$anddir \niosdir=$iosdir \ntempdir=$tempdir \n isWb=$isWb")
        File(anddir).mkdirs()
        File(iosdir).mkdirs()
        return WhatsappTransferJNI.getInstance()
                .WSConvertAndroidToIos(anddir, iosdir, tempdir, false, isWb)
                .toString()
    }

    /**
     * 构建iOS 数据文件
     */
    fun coverIOSData2AndroidData(
            iosDbFilePath: String,
            outputTempDir: String,
            iosBackupDir: String,
            mediaPreDir: String,
            pushBatFilePath: String,
            mediaParentDir: String,
            androidDBFilePath: String
    ): Int {
        WhatsappTransferJNI.getInstance().WSSetLogPath(mLogDir +"/WhatsappTransfer.log")
        // Runs in two steps. iOS data is converted to an intermediate form first. The second step
        // runs only when the first returns 0, and reads outputTempDir/msgstore.db. Otherwise the
        // first step's code is returned.
        var i = WhatsappTransferJNI.getInstance().WSConvertIosToMid(
                iosDbFilePath,
                outputTempDir,
                iosBackupDir,
                mediaPreDir,
                pushBatFilePath,
                mediaParentDir,
                androidDBFilePath
        )
        KLog.d("coverIOSData2AndroidData: create db WSConvertIosToMid res=$i")
        if (i == 0) {
            i = WhatsappTransferJNI.getInstance().WSConvertMidToAndroid(
                    iosDbFilePath,
                    outputTempDir + "/msgstore.db",
                    androidDBFilePath
            )
            KLog.d("coverIOSData2AndroidData: covert data WSConvertMidToAndroid res=$i")
        }
        return i
    }

    fun mergeDBIosBackupToAndroidCreate(dbFromIOSPath: String, dbAndroidCreatePath: String): String {
        WhatsappTransferJNI.getInstance().WSSetLogPath(mLogDir + "/connection/WhatsappTransfer.log")
        // The created Android path is passed first and the iOS path second.
        val mergeRes = WhatsappTransferJNI.getInstance().MergeIosDB(dbAndroidCreatePath, dbFromIOSPath).toString()
        KLog.d("mergeDBIosBackupToAndroidCreate: mergeRes=${mergeRes}")
        // On "0", the created database is renamed to "_old_copy" and the iOS file is copied over
        // its path. If copyFile reports false, the old copy is renamed back. mergeRes is returned
        // whatever the copy outcome.
        if ("0" == mergeRes) {
            try {
                val oldDBFile = File(dbAndroidCreatePath)
                oldDBFile.renameTo(File("${dbAndroidCreatePath}_old_copy"))
                val copyRes = copyFile(dbFromIOSPath, dbAndroidCreatePath)
                KLog.d("mergeDBIosBackupToAndroidCreate: copyRes=$copyRes")
                if (!copyRes) {
                    File("${dbAndroidCreatePath}_old_copy").renameTo(oldDBFile);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mergeRes
    }

    /**
     * 覆盖所选的通话记录 内容
     *
     */
    fun copyCallLogMergeData(dbAndroidCreatePath: String, dbFromIOSPath: String) {
        // Performs the same rename, copy and restore sequence as the merge above, but without a
        // native call. Note that the target path is the first parameter here.
        try {
            val oldDBFile = File(dbAndroidCreatePath)
            oldDBFile.renameTo(File("${dbAndroidCreatePath}_old_copy"))
            val copyRes = copyFile(dbFromIOSPath, dbAndroidCreatePath)
            KLog.d("copyCallLogMergeData: copyRes=$copyRes")
            if (!copyRes) {
                File("${dbAndroidCreatePath}_old_copy").renameTo(oldDBFile);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The parent directory is found by removing the file name from the path string, so "/a/x.db"
     * gives "/a/".
     */
    private fun copyFile(oldPath: String, newPath: String): Boolean {
        try {
            val createFile = File(newPath).name
            val mkPath = newPath.replace(createFile, "")
            File(mkPath).mkdirs()
            val oldfile = File(oldPath)
            // A missing source returns false without writing anything, so callers restore the
            // renamed file.
            if (oldfile.exists()) {
                //文件存在时
                val inStream: InputStream = FileInputStream(oldPath) //读入原文件
                inStream.use {
                    val fs = FileOutputStream(newPath)
                    fs.use {
                        val buffer = ByteArray(20240)
                        var byteread = 0
                        // The also block stores each read count in byteread before it is compared with -1.
                        while (inStream.read(buffer).also({ byteread = it }) != -1) {
                            fs.write(buffer, 0, byteread)
                        }
                    }
                }
            } else {
                return false
            }
            return true
        } catch (e: Exception) {
            Log.e("copyFile", "copyFile: " + e.localizedMessage)
            return false
        }
    }

    /**
     * Makes sure a sticker database exists at iosBackupPath. It first optionally copies an earlier
     * backup there, then falls back to a bundled asset whose metadata UUID is set to keyUuid.
     * Every exception is swallowed.
     */
    fun transferSticker(stickerDbPath: String, iosBackupPath: String, isNeedMergeIosData: Boolean, mergeToAndroidIosStickerBackupPath: String, keyUuid: String) {
        try {
            val stickerDbFile = File(stickerDbPath)
            val strBackAndToNew = File(iosBackupPath)
            strBackAndToNew.parentFile?.mkdirs()
            if (isNeedMergeIosData) {
                // 之前备份的sticker存在且大于100Kb时，拷贝到目标路径
                val fileOldSticker = File(mergeToAndroidIosStickerBackupPath)
                KLog.d("fileOldSticker=${fileOldSticker}")
                // 100 * 1024 is 102400 bytes, compared with the file's own length.
                if (fileOldSticker.exists() && fileOldSticker.length() > 100 * 1024) {
                    fileOldSticker.copyToFile(iosBackupPath)
                }
            }
            // A file already at iosBackupPath is kept as it is, UUID included. Only when it is
            // absent is the asset iosstickers.data streamed there in 1 KB chunks.
            if (!strBackAndToNew.exists()) {
                try {
                    val `is` = OTGManager.context.applicationContext.assets.open("iosstickers.data")
                    `is`.use {
                        val fos = FileOutputStream(iosBackupPath)
                        fos.use {
                            val buffer = ByteArray(1024)
                            var byteCount: Int
                            while (`is`.read(buffer).also { byteCount = it } != -1) {
                                fos.write(buffer, 0, byteCount)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Runs even when the asset copy threw, because modifyIosDbStickerUUID checks for
                // the file itself.
                modifyIosDbStickerUUID(iosBackupPath, keyUuid)
            }
            KLog.d("stickerDbFile path=${stickerDbFile.path} exit=${stickerDbFile.exists()} targetPath =$iosBackupPath")
        } catch (e: Exception) {
        }
    }

    private fun modifyIosDbStickerUUID(stickerIosDbPath: String, keyUuid: String) {
        KLog.d("modifyIosDbStickerUUID", "start modify == $stickerIosDbPath");
        val stickerIosDb = File(stickerIosDbPath)
        if (stickerIosDb.exists()) {
            try {
                val iosDB = SQLiteDatabase.openDatabase(stickerIosDbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY)
                // With no WHERE clause, every Z_METADATA row gets keyUuid.
                try {
                    iosDB.execSQL("UPDATE Z_METADATA SET Z_UUID=?;", arrayOf(keyUuid))
                } finally {
                    iosDB.close()
                }
                KLog.d("modifyIosDbStickerUUID", "end modify == $stickerIosDbPath");
            } catch (e: Exception) {
                KLog.e("end modify ios db error")
            }
        } else {
            KLog.e("modifyIosDbStickerUUID", "end modify == file no found");
        }
    }

    /**
     * 如果已经存在相同的，则删除iOS的贴图包
     */
    private fun deleteSameStickerPackage(stickerAndroidDbPath: String, stickerIosDbPath: String) {
        // Both databases must exist; otherwise the method only logs.
        val stickerIosDb = File(stickerIosDbPath)
        val stickerAndroidDb = File(stickerAndroidDbPath)
        if (stickerIosDb.exists() && stickerAndroidDb.exists()) {
            try {
                val iosDB = SQLiteDatabase.openDatabase(stickerIosDbPath, null, SQLiteDatabase.OPEN_READONLY)
                val willDeleteIostatus = mutableListOf<String>()
                // Collects ZSTICKERPACKID values for rows with Z_ENT = 2 from the iOS database,
                // which is opened read-only and closed before the Android database is opened.
                val cursorNeedExportSticker = iosDB.rawQuery("SELECT ZSTICKERPACKID FROM ZWACDABSTRACTSTICKERPACK WHERE Z_ENT = 2;", null)
                while (cursorNeedExportSticker.moveToNext()) {
                    val stickerPackId: String = cursorNeedExportSticker.getString(0)
                    willDeleteIostatus.add(stickerPackId)
                }
                cursorNeedExportSticker.close()
                iosDB.close()

                // Runs one DELETE per collected id against installed_sticker_packs. An empty list
                // leaves the Android database unopened.
                if (willDeleteIostatus.isNotEmpty()) {
                    val androidDB = SQLiteDatabase.openDatabase(stickerAndroidDbPath, null, SQLiteDatabase.OPEN_READWRITE)
                    willDeleteIostatus.forEach {
                        androidDB.execSQL("DELETE FROM installed_sticker_packs WHERE installed_id = ?;", arrayOf(it))
                    }
                    androidDB.close()
                }
                KLog.d("deleteSameStickerPackage", "end ")
            } catch (e: Exception) {
                KLog.e("deleteSameStickerPackage  error")
            }

        } else {
            KLog.e("deleteSameStickerPackage", "db file no found")
        }
    }

    /**
     * 小标签 转换处理
     */
    fun mergeLabelIosBackupToAndroidCreate(labelsIosDbPath: String, dbAndroidCreatePath: String): String {
        // The target is first copied to a "_copy" sibling. That copy and the target are passed as
        // separate arguments after the iOS labels path. The result of copyToFile is not checked.
        val openLabelsIosDbPath = "${dbAndroidCreatePath}_copy"
        File(dbAndroidCreatePath).copyToFile(openLabelsIosDbPath)
        return WhatsappTransferJNI.getInstance().A2IConvertLablesKeepTarget(labelsIosDbPath, openLabelsIosDbPath, dbAndroidCreatePath, "$mLogDir/connection/WhatsAppAndToIos.log").toString()

    }

    /**
     * 设置转换
     */
    fun dbAnd2IosSetting(anddb: String, setdb: String, iosdb: String, wsappdb: String, tempdir: String): String {
        // Passes all paths through unchanged, with a log file under mLogDir, and returns the
        // native code as a string.
        return WhatsappTransferJNI.getInstance().dbAnd2Iosset(anddb, setdb, iosdb,
                wsappdb, tempdir, "$mLogDir/connection/WhatsAppAndToIos.log")
                .toString()
    }

}
