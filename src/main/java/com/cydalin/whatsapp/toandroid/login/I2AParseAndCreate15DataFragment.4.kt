/*
 * Turns an iOS WhatsApp backup into an Android message database and then encrypts it as a crypt15
 * backup. encrypt starts one IO coroutine that runs the whole chain in order: find the backup uuid
 * and data file, confirm Manifest.db, check free space, copy a template msgstore.db from assets,
 * run the native conversion, rewrite JIDs and encrypt with the phone number as key. If every step
 * succeeds, it hands off to parseCryptFileAndMediaFileToWhatsApp. The path fields are read only
 * after initDataDir() runs, so that call must come before conversion. Every failure goes through
 * parseFailed plus a report.
 */
package com.cydalin.whatsapp.toandroid.login

import android.text.TextUtils
import com.velrerio.DataParseManager
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.cydalin.whatsapp.toandroid.utils.AssetsUtil
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class I2AParseAndCreate15DataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {
    //判断Data Parse进行到哪一步
    private var encodeStep = 0
    /**
     * Assigned only inside encrypt's non-empty-uuid branch. It is read later only after the check
     * that returns when the uuid is empty, so the lateinit read cannot come first.
     */
    private lateinit var backupDataDirPath: String
    private var mediaTemp = ""
    private var mediaPath = ""
    private var basePath = ""
    private var lastOutputTempPath = ""
    private var parseLogPath = ""
    private var pushFile = ""
    private var outputPath = ""
    /**
     * String that is appended to basePath to name the folder for msgstore.db. Inside encrypt, a
     * Long local with the same name shadows it.
     */
    private var currentTimeMillis = ""

    /**
     * Reset to NONE right before the template database is copied.
     */
    private var parseErrorType = ParseErrorType.NONE

    /**
     * Start time of the native conversion, taken from the shadowing local in encrypt.
     */
    private var decodeStartTime = 0L

    enum class ParseErrorType {
        WhatsAppInstall, Finish, Parse, NeedWhatsAppInstall, NONE
    }

    /**
     * 转换并加密备份
     */
    fun encrypt(dbPath: String) {
        KLog.d("I2AParseAndCreateData", "encrypt start")
        // -1 means started but not yet converting.
        encodeStep = -1
        launchOnIo {
            var backUpPath: String
            var waBakUuid: String
            var hasIOSBak: Boolean
            val readTransResult = phoneViewModel.readTransResult()
            // The stored result is comma-separated and the uuid is its second field. For example
            // "x,abc" gives "abc", while "x" or "" gives "" and falls back to the connected
            // device's UUID.
            waBakUuid = if (TextUtils.isEmpty(readTransResult)
                || !readTransResult.contains(",") || readTransResult.split(",").size <= 1
            ) ""
            else readTransResult.split(",")[1]
            if (TextUtils.isEmpty(waBakUuid)) {
                waBakUuid = phoneViewModel.getConnectDeviceUUID()
            }
            hasIOSBak = false
            backUpPath = ""

            if (!TextUtils.isEmpty(waBakUuid)) {
                val iosBackupPath = phoneViewModel.getToAndroidIosBackupPath()
                //iosbackup Data.db
                val appBakPath1 = if (iosBackupPath.contains("/" + IOSBackupDataHelper.getIosDataName(phoneViewModel.getTransType()))) {
                    iosBackupPath
                } else {
                    iosBackupPath + "/" + IOSBackupDataHelper.getIosDataName(
                        phoneViewModel.getTransType()
                    )
                }
                // First candidate is the configured backup path. If it is missing, the app cache
                // dir is used. Each branch also sets backupDataDirPath to match the candidate it
                // picks.
                val appBakPath2 = if(File(appBakPath1).exists()) {
                    // Walks four levels up from the data file. For A/B/C/D/E this gives "A", the
                    // root that later holds iosback/<uuid>/.
                    backupDataDirPath =File(appBakPath1)?.parentFile?.parentFile?.parentFile?.parent?:""
                    appBakPath1
                }else {
                    backupDataDirPath = FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)

                    "${FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)}/iosback/${waBakUuid}/${
                        IOSBackupDataHelper.getIosDataName(
                            phoneViewModel.getTransType()
                        )
                    }"
                }
                // Second fallback is the run-files dir. backUpPath may still point at a missing
                // file here; the Manifest.db check below catches that.
                backUpPath = if (File(appBakPath2).exists()) {
                    backupDataDirPath =File(appBakPath2)?.parentFile?.parentFile?.parentFile?.parent?:""
                    appBakPath2
                } else {
                    backupDataDirPath = FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
                    "${FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)}/iosback/${waBakUuid}/${
                        IOSBackupDataHelper.getIosDataName(
                            phoneViewModel.getTransType()
                        )
                    }"
                }
                // A trailing slash is needed because later paths are built as backupDataDirPath +
                // "iosback/". An empty root falls back to a storage dir chosen by whether
                // backUpPath exists.
                if (!TextUtils.isEmpty(backupDataDirPath)) {
                    backupDataDirPath += "/"
                } else {
                    backupDataDirPath = if (!File(backUpPath).exists()) FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) else FileUtils.getAppCacheDataPath(phoneViewModel.getTransType().type)
                }
                val manifestDbPath = backupDataDirPath + "iosback/" + waBakUuid + "/" + "Manifest.db"
                // The backup counts as present only when Manifest.db exists and has a non-zero
                // size.
                hasIOSBak = File(manifestDbPath).exists() && (FileUtils.getFileSize(File(manifestDbPath)) > 0)
            }
            // Any missing piece aborts the run, and each cause is reported separately. The
            // isActive guard keeps a cancelled coroutine from reporting failure.
            if(!hasIOSBak || TextUtils.isEmpty(waBakUuid) || TextUtils.isEmpty(backUpPath)){
                if (isActive) {
                    parseFailed()
                    KLog.e("I2AParseAndCreateData","parseFailed--hasiOSBack=${hasIOSBak};keyUuid=${waBakUuid};fDbPath=${backUpPath}")
                    if (!hasIOSBak) {
                        sendBackupFailReport("-1","parseFailed--hasiOSBack is false")
                        KLog.e("I2AParseAndCreateData","parseFailed--hasiOSBack is false" )
                    }
                    if (TextUtils.isEmpty(waBakUuid)) {
                        sendBackupFailReport("-1","parseFailed--keyUuid is null")
                        KLog.e("I2AParseAndCreateData","parseFailed--keyUuid is null" )
                    }
                    if (TextUtils.isEmpty(backUpPath)) {
                        sendBackupFailReport("-1","parseFailed--fDbPath is null")
                        KLog.e("I2AParseAndCreateData","parseFailed--fDbPath is null" )
                    }
                }
                return@launchOnIo
            }
            try {
                //剩余空间不足
                val length1 = ToolUtil.getAvailableStore()
                val fileSize = FileUtils.getFileSize(File(backUpPath))
                if (length1 < fileSize) {
                    val msg = " space no enough sd:${ToolUtil.getAvailableStore()} file:${FileUtils.getFileSize(File(backUpPath))}"
                    KLog.d("I2AParseAndCreateData", msg)
                    // The space warning is shown from the main dispatcher because it touches the
                    // UI.
                    withContext(Dispatchers.Main) {
                        notifySpaceNotEnough(this@I2AParseAndCreate15DataFragment)
                    }
                    return@launchOnIo
                }
                initDataDir()
                DataParseManager.setLogDir(parseLogPath)
                if (!hasIOSBak || TextUtils.isEmpty(waBakUuid)) {
                    KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: has no iOSBack")
                    sendBackupFailReport("-1","parseFailed--encrypt: has no iOSBack")
                    parseFailed()
                    return@launchOnIo
                }
                parseErrorType = ParseErrorType.NONE
                //将db copy到路径中
                val path = basePath + currentTimeMillis
                // Writes the assets template msgstore.db, which differs for WB, into
                // basePath+currentTimeMillis. A false result stops the run.
                val msgStoreResult = FileUtils.writeToLocal(
                    path, "msgstore.db",
                    AssetsUtil.getIos2androidMsgStore(phoneViewModel.isTransWB())
                )
                if (!msgStoreResult) {
                    KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: copy msgstore.db failed!")
                    sendBackupFailReport("-1","parseFailed--encrypt: copy msgstore.db failed!")
                    parseFailed()
                    return@launchOnIo
                }

                KLog.e("encrypt", "encrypt: copy success，encrypt data start")
                // This timestamp is stored in decodeStartTime and the view model, and is the base
                // for the conversion duration in the success event.
                val currentTimeMillis = System.currentTimeMillis()
                decodeStartTime = currentTimeMillis
                phoneViewModel.setStartParseTime(currentTimeMillis)
                KLog.d("I2AParseAndCreateData", "$backUpPath\n$outputPath\n${backupDataDirPath + "iosback/" + waBakUuid + "/"}\n$mediaPath\n$pushFile\n$mediaTemp\n$dbPath")

                //wb label
                if (phoneViewModel.isTransWB()) {
                    // WB labels are copied only if the iOS file exists. The destination drops the
                    // "/51/" segment, so for example "a/51/b" becomes "a/b".
                    val labelIosDataDir = backupDataDirPath + "iosback/" + waBakUuid + "/" + IOSBackupDataHelper.getLabelsIosDataName()
                    val destDir = outputPath + IOSBackupDataHelper.getLabelsIosDataName().replace("/51/","/")
                    if (File(labelIosDataDir).exists()) {
                        KLog.d("label", "encrypt: copy label file start ,from $labelIosDataDir \n to $destDir")
                        FileUtils.copyFile(labelIosDataDir, destDir)
                    }
                }

                //本次传输总大小
                val convertBackupDirPath = backupDataDirPath + "iosback/" + waBakUuid + "/"
                // Size of the whole uuid backup directory, sent with both the conversion begin and
                // success events.
                val fileSize2 = FileUtils.getFileSize(convertBackupDirPath)
                /// i2a_convert_backup_begin 数据转换开始事件

                I2ATransferEventAction.i2aConvertBackupBeginEvent(fileSize2)
                encodeStep = 1
                // Any Throwable from the native call, including a missing native library, becomes
                // -1. Only 0 counts as success.
                val result = try {
                    DataParseManager.coverIOSData2AndroidData(
                        backUpPath, outputPath,convertBackupDirPath
                        , mediaPath, pushFile, mediaTemp, dbPath
                    )
                } catch (unsatisfiedLinkError: Throwable) {
                    unsatisfiedLinkError.printStackTrace()
                    -1
                }
                KLog.e("ios_to_android", "encrypt: $result")
                // A non-zero native code is sent as the report code.
                if (result != 0) {
                    sendBackupFailReport(result.toString(),"parseFailed--: wsConvertIosToAndroid failed")
                    KLog.e("I2AParseAndCreateData", "parseFailed--: wsConvertIosToAndroid failed")
                    parseFailed()
                } else {
                    //转换成功
                    I2ATransferEventAction.i2aConvertBackupSuccessEvent(
                        System.currentTimeMillis() - currentTimeMillis,
                        fileSize2
                    )
                    // Base time for the encryption duration event.
                    val convertBackupSuccessTime = System.currentTimeMillis()
                    //转换成功后，需要修改一下db里的jid
                    val fileLength = FileUtils.getFileSize(dbPath)
                    // An empty or missing database skips the JID rewrite but still goes on to
                    // encryption, whose result then decides the outcome.
                    if (fileLength <= 0) {
                        KLog.e("ios_to_android", "dbPath error: msgstore.db size is 0}")
                    } else {
                        ToAndroidiOSDbReaderUtil.modifyDbJid(dbPath)
                    }
                    // The phone number is the encryption key. If it is null, the let block is
                    // skipped, crypt15Res stays -1 and the run ends in encrypt failure.
                    val securityKey = phoneViewModel.getPhoneNumber()
                    var crypt15Res = -1L
                    try {
                        securityKey?.let {
                            encodeStep = 2
                            /// i2a_encrypt_backup_begin 数据加密开始事件
                            I2ATransferEventAction.i2aEncryptBackupBeginEvent(fileLength)

                            crypt15Res = phoneViewModel.encodeBackupToCrypt15(dbPath, it, lastOutputTempPath)
                        }
                    } catch (unsatisfiedLinkError: Throwable) {
                        KLog.e(
                            "I2AParseAndCreateData",
                            "encrypt15 UnsatisfiedLinkError : " + unsatisfiedLinkError.localizedMessage
                        )
                        if (isActive.not())
                            return@launchOnIo
                    }
                    KLog.e(
                        "I2AParseAndCreateData",
                        "encrypt15: result-->$crypt15Res  lastOutputTempPath=$lastOutputTempPath"
                    )
                    // The phone number is logged only as "***" or empty, never in clear.
                    KLog.e(
                        "ios_to_android",
                        "encrypt input: dbPath--$dbPath--isExist--" + File(dbPath).exists() +
                                "--phoneNum--" + (if (securityKey.isNullOrEmpty()) "" else "***")
                    )
                    KLog.d("==" + phoneViewModel.getToAndroidVersion() + "  --------------------------#######" + phoneViewModel.getToAndroidVersion())
                    // 0 means the crypt15 file was written. The next stage runs only while the
                    // coroutine is still active.
                    if (0L == crypt15Res) {
                        /// i2a_encrypt_backup_success 数据加密成功事件
                        I2ATransferEventAction.i2aEncryptBackupSuccessEvent(
                            System.currentTimeMillis() - convertBackupSuccessTime,
                            fileLength
                        )

                        if (isActive)
                            parseCryptFileAndMediaFileToWhatsApp()
                    } else {
                        KLog.e("I2AParseAndCreateData", "encrypt: encrypt failed,crypt15Res=$crypt15Res")
                        sendEncryptFailReport(crypt15Res.toString(),"encrypt failed,crypt15Res=$crypt15Res")
                        parseFailed()
                    }
                    KLog.e("ios_to_android", "crypt15Res result:$crypt15Res")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if(isActive){
                    KLog.d("I2AParseAndCreateData", "parseFailed----加密异常", "e:${e}")
                    sendBackupFailReport("-1","parseFailed----加密异常")
                    parseFailed()
                }
            }
        }
    }

}
