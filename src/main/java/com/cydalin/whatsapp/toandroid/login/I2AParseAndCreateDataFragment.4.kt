/*
 * Turns a locally stored iOS backup into Android message data and packs the resulting database
 * into a crypt14 file, all in one method that runs on an IO coroutine. It works out a key UUID,
 * looks for the backup in up to three directories, checks free space and Manifest.db, writes a
 * template msgstore.db, runs the conversion, checks the key and hash files, then encrypts. The
 * path fields are read only after initDataDir() has been called. encodeStep records the stage
 * reached, and every failure ends in parseFailed, most of them after a fail report.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class I2AParseAndCreateDataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

  private lateinit var backupDataDirPath: String
  /**
   * Conversion time is measured from the value this has on entry. It is reset after conversion so
   * that encryption time is measured separately.
   */
  var startTime = 0L
  private var parseLogPath = ""
  private var outputPath = ""
  private var mediaPath = ""
  private var hashrandPath = ""
  private var hashtagkeyPath = ""
  private var pushFile = ""
  private var basePath = ""
  private var mediaTemp = ""
  private var lastOutputTempPath = ""
  /**
   * Kept as a string and appended to basePath to name the folder that receives the template
   * msgstore.db.
   */
  private var currentTimeMillis = ""
  /**
   * When storage permission is granted, the crypt14 file names are built under this path plus
   * "/Databases/".
   */
  var dataParsePath = ""
  /**
   * Set to 1 before conversion and to 2 before encryption, so it shows how far a run got.
   */
  private var encodeStep = 0

  // Converts the iOS backup into Android data on an IO coroutine and encrypts the result as a crypt14 backup.
  fun encrypt(keyPath: String, dbPath: String) {
    KLog.d("I2AParseAndCreateData", "encrypt start")
    launchOnIo {
      // The stored result is split on commas and its second item is used as the key UUID. For
      // example, "x,ABC" gives "ABC". A value with no comma gives an empty list, so the connected
      // device UUID is used instead.
      val value = getPhoneViewModel().readTransResult()
      val spl = if (!TextUtils.isEmpty(value) && value.contains(",")) {
        value.split(",")
      } else {
        listOf()
      }
      var keyUuid = ""
      if (spl.size > 1) {
        keyUuid = spl[1]
      }
      var fDbPath = ""
      var hasiOSBack = false
      if (TextUtils.isEmpty(keyUuid)) {
        keyUuid = getPhoneViewModel().getConnectDeviceUUID()
      }
      if (!TextUtils.isEmpty(keyUuid)) {
        var iosBkDataPath = getPhoneViewModel().getToAndroidIosBackupPath()
        // The data name is appended only when the path does not already contain it, so it is never
        // doubled.
        if (!iosBkDataPath.contains("/" + IOSBackupDataHelper.getIosDataName(getPhoneViewModel().getTransType()))) {
          iosBkDataPath = iosBkDataPath + "/" + IOSBackupDataHelper.getIosDataName(getPhoneViewModel().getTransType())
        }

        // Fall back to the app cache and then to the run files directory when the backup is not found.
        if (File(iosBkDataPath).exists()) {
          // Climbs four levels up from the database file. For a path shaped
          // root/iosback/<uuid>/x/y, that gives root.
          backupDataDirPath = File(iosBkDataPath).parentFile?.parentFile?.parentFile?.parent ?: ""
        } else {
          iosBkDataPath = FileUtils.getAppCacheDataPath(getPhoneViewModel().getTransType().type) + "/iosback/" + keyUuid + "/" +
            IOSBackupDataHelper.getIosDataName(getPhoneViewModel().getTransType())
          backupDataDirPath = FileUtils.getAppCacheDataPath(getPhoneViewModel().getTransType().type)
        }
        // This second check runs even when the first one succeeded, and then only recomputes the
        // same root. If the cache copy is also missing, the run-files path is taken without
        // checking that it exists.
        if (File(iosBkDataPath).exists()) {
          backupDataDirPath = File(iosBkDataPath).parentFile?.parentFile?.parentFile?.parent ?: ""
        } else {
          iosBkDataPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "/iosback/" + keyUuid + "/" +
            IOSBackupDataHelper.getIosDataName(getPhoneViewModel().getTransType())
          backupDataDirPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type)
        }
        fDbPath = iosBkDataPath

        // The value is empty only when the parent chain yielded null. In that case, the directory
        // is chosen by whether the database file exists.
        backupDataDirPath = if (!TextUtils.isEmpty(backupDataDirPath)) {
          "$backupDataDirPath/"
        } else if (!File(fDbPath).exists()) {
          FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type)
        } else {
          FileUtils.getAppCacheDataPath(getPhoneViewModel().getTransType().type)
        }

        val manifest = backupDataDirPath + "iosback/" + keyUuid + "/Manifest.db"
        // The backup counts as present only when Manifest.db exists and is non-empty.
        hasiOSBack = File(manifest).exists() && FileUtils.getFileSize(File(manifest)) > 0
      }
      KLog.d("I2AParseAndCreateData", "decryptkey path:$keyPath")
      if (hasiOSBack && !TextUtils.isEmpty(keyUuid) && !TextUtils.isEmpty(fDbPath)) {
        try {
          // Free space is compared against the size of the database file alone, not the whole
          // backup folder.
          if (ToolUtil.getAvailableStore() < FileUtils.getFileSize(File(fDbPath))) {
            KLog.d(
              "I2AParseAndCreateData",
              " space no enough sd:" + ToolUtil.getAvailableStore() + " file:" + FileUtils.getFileSize(File(fDbPath))
            )
            // Stops quietly if the coroutine was cancelled, before switching to Main to report the
            // failure.
            if (!isActive) return@launchOnIo
            withContext(Dispatchers.Main) {
              parseFailed("")
            }
            return@launchOnIo
          }
          initDataDir()
          DataParseManager.setLogDir(parseLogPath)
          if (!hasiOSBack || TextUtils.isEmpty(keyUuid)) {
            KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: has no iOSBack")
            sendBackupFailReport("-1", "parseFailed--encrypt: has no iOSBack")
            parseFailed(keyPath)
            return@launchOnIo
          }
          val folderPath = "$basePath$currentTimeMillis"
          // Writes the bundled template database into basePath plus the timestamp folder.
          // isTransWB selects which asset is used. If the write fails, the run stops before any
          // conversion.
          val ret = FileUtils.writeToLocal(
            folderPath,
            "msgstore.db",
            AssetsUtil.getIos2androidMsgStore(getPhoneViewModel().isTransWB())
          )
          if (ret) {
            KLog.e("encrypt", "encrypt: copy success，encrypt data start")
            getPhoneViewModel().setStartParseTime(System.currentTimeMillis())
          } else {
            KLog.e("I2AParseAndCreateData", "parseFailed--encrypt: copy msgstore.db failed!")
            sendBackupFailReport("-1", "parseFailed--encrypt: copy msgstore.db failed!")
            parseFailed(keyPath)
            return@launchOnIo
          }

          KLog.d(
            "I2AParseAndCreateData",
            fDbPath + "\n" + outputPath + "\n" + backupDataDirPath + "iosback/" + keyUuid + "/\n" +
              mediaPath + "\n" + pushFile + "\n" + mediaTemp + "\n" + dbPath
          )
          if (getPhoneViewModel().isTransWB()) {
            val labelPath = backupDataDirPath + "iosback/" + keyUuid + "/" + IOSBackupDataHelper.getLabelsIosDataName()
            // Removes the "/51/" segment when building the output path. For example, a label name
            // "a/51/b" becomes outputPath + "a/b".
            val labelOutPath = outputPath + IOSBackupDataHelper.getLabelsIosDataName().replace("/51/", "/")
            if (File(labelPath).exists()) {
              KLog.d("label", "encrypt: copy label file start ,from $labelPath \n to $labelOutPath")
              FileUtils.copyFile(labelPath, labelOutPath)
            }
          }
          // Size of the whole UUID folder, recorded by the begin and success conversion events.
          val backupSize = FileUtils.getFileSize(backupDataDirPath + "iosback/" + keyUuid + "/")
          I2ATransferEventAction.i2aConvertBackupBeginEvent(backupSize)
          encodeStep = 1
          // Any Throwable from the conversion becomes code -1, unless the coroutine was cancelled,
          // in which case the method returns.
          val code = try {
            DataParseManager.coverIOSData2AndroidData(
              fDbPath,
              outputPath,
              backupDataDirPath + "iosback/" + keyUuid + "/",
              mediaPath,
              pushFile,
              mediaTemp,
              dbPath
            )
          } catch (e: Throwable) {
            if (!isActive) return@launchOnIo
            e.printStackTrace()
            -1
          }
          if (!isActive) return@launchOnIo
          KLog.e("ios_to_android", "encrypt: $code")
          // Only code 0 counts as success. Any other code is reported as it is.
          if (code != 0) {
            sendBackupFailReport(code.toString(), "parseFailed--: wsConvertIosToAndroid failed")
            KLog.e("I2AParseAndCreateData", "parseFailed--: wsConvertIosToAndroid failed")
            parseFailed(keyPath)
            return@launchOnIo
          }
          I2ATransferEventAction.i2aConvertBackupSuccessEvent(System.currentTimeMillis() - startTime, backupSize)
          startTime = System.currentTimeMillis()
          // The JID rewrite runs only on a non-empty database. An empty one is only logged, and
          // the flow goes on to the key and hash checks.
          val dbSize = FileUtils.getFileSize(dbPath)
          if (dbSize > 0) {
            ToAndroidiOSDbReaderUtil.modifyDbJid(dbPath)
          } else {
            KLog.e("ios_to_android", "dbPath error: msgstore.db size is 0}")
          }

          val hashrand = FileUtils.readFileToByteArray(hashrandPath)
          val hashtagkey = FileUtils.readFileToByteArray(hashtagkeyPath)
          // Finds the key file by phone number. A missing number is passed as an empty string, and
          // a missing path becomes "", whose size check then fails.
          val keyExPath = getPhoneViewModel().getKeyPathByPhoneNumber(getPhoneViewModel().getPhoneNumber() ?: "") ?: ""
          val sizeKey = FileUtils.getFileSize(File(keyExPath)) > 0
          // Both hash files must be non-empty on disk, and their byte arrays must be read back as
          // non-null and non-empty.
          val sizeHas = FileUtils.getFileSize(File(hashrandPath)) > 0 &&
            FileUtils.getFileSize(File(hashtagkeyPath)) > 0 &&
            hashrand != null && hashtagkey != null &&
            hashrand.isNotEmpty() && hashtagkey.isNotEmpty()
          KLog.e("I2AParseAndCreateData", "encrypt:saveHash--$sizeHas--keyExPath--$sizeKey")
          if (!sizeKey || !sizeHas) {
            if (FileUtils.getFileSize(File(keyExPath)) == 0L) {
              KLog.e("I2AParseAndCreateData", "encrypt: keyRealPath is null")
            }
            KLog.e("I2AParseAndCreateData", "parseFailed--: key_wutsapper or hash empty ")
            sendEncryptFailReport("-1", "parseFailed--: key_wutsapper or hash empty ")
            parseFailed(keyPath)
          } else {
            var cryptPath = ""
            var path = ""
            // Files go to dataParsePath/Databases/ with storage permission, or to the app cache
            // directory without it.
            if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
              path = dataParsePath + "/Databases/"
              cryptPath = path
            } else {
              val cacheDir = UIUtils.getContext().cacheDir.path
              path = "$cacheDir/"
              cryptPath = "$cacheDir/"
            }
            val cryptBackName =
              "msgstore.db.crypt14"
            val dbBack =
              "${path}$cryptBackName"
            // Locale.US keeps the date digits ASCII whatever the device locale is.
            val cryptName =
              "msgstore-" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis()) + ".1.db.crypt14"

            val dbXx =
              "${cryptPath}$cryptName"
            // Remove or move aside earlier crypt14 backups before writing the new one.
            if (!IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
              File(dbBack).delete()
              File(dbXx).delete()
            } else {
              FileUtils.reName(File(dbBack), "$dbBack-" + System.currentTimeMillis())
              FileUtils.reName(File(dbXx), "$dbXx-" + System.currentTimeMillis())
            }
            val phoneNum = getPhoneViewModel().getPhoneNumber()
            KLog.e(
              "ios_to_android",
              "encrypt input: dbPath--$dbPath--isExist--${File(dbPath).exists()}" +
                "--keyPath--$keyPath--isExist--${File(keyPath).exists()}" +
                "--wutsRealFilePath14--$dbBack--isExist--${File(dbBack).exists()}" +
                "--hashtagkey--$hashtagkeyPath--isExist--${File(hashtagkeyPath).exists()}" +
                "--hashrand--$hashrandPath--isExist--${File(hashrandPath).exists()}" +
                "--phoneNum--$phoneNum\n==" + getPhoneViewModel().getToAndroidVersion() +
                "  --------------------------#######" + getPhoneViewModel().getToAndroidVersion()
            )
            encodeStep = 2
            I2ATransferEventAction.i2aEncryptBackupBeginEvent(dbSize)
            // Defaults to "-1", and a null return is also mapped to "-1". The encoder writes its
            // output to lastOutputTempPath + "msgstore.db.crypt14", not to dbBack.
            var result = "-1"
            try {
              result = getPhoneViewModel().encodeBackupToCrypt14(
                dbPath,
                getPhoneViewModel().getPhoneNumber() ?: "",
                lastOutputTempPath + "msgstore.db.crypt14"
              ) ?: "-1"
            } catch (e: Throwable) {
              if (!isActive) return@launchOnIo
              KLog.e("I2AParseAndCreateData", "encrypt UnsatisfiedLinkError : " + e.localizedMessage)
              restartApp()
              return@launchOnIo
            }
            KLog.e("I2AParseAndCreateData", "encrypt14: result-->" + result)
            KLog.e("ios_to_android", "encrypt input: $dbPath,$keyPath,$dbBack,$hashtagkey,$hashrand")
            // Only the string "0" is success. The next stage then runs with keyPath, but only
            // while the coroutine is still active.
            if (result == "0") {
              I2ATransferEventAction.i2aEncryptBackupSuccessEvent(System.currentTimeMillis() - startTime, dbSize)
              if (isActive) {
                parseCryptFileAndMediaFileToWhatsApp(keyPath)
              }
            } else {
              KLog.e("I2AParseAndCreateData", "encrypt: encrypt failed")
              sendEncryptFailReport(result, "encrypt14 result = $result")
              parseFailed(keyPath)
            }
            KLog.e("ios_to_android", "encrypt12 result:$result")
          }
        } catch (e: Exception) {
          if (!isActive) return@launchOnIo
          e.printStackTrace()
          KLog.d("I2AParseAndCreateData", "parseFailed----加密异常", "e:$e")
          sendBackupFailReport("-1", "parseFailed----加密异常")
          parseFailed(keyPath)
        }
      } else {
        // Each missing condition is reported separately, so one run can send up to three backup
        // fail reports.
        if (!isActive) return@launchOnIo
        parseFailed(keyPath)
        KLog.e("I2AParseAndCreateData", "parseFailed--hasiOSBack=$hasiOSBack;keyUuid=$keyUuid;fDbPath=$fDbPath")
        if (!hasiOSBack) {
          sendBackupFailReport("-1", "parseFailed--hasiOSBack is false")
          KLog.e("I2AParseAndCreateData", "parseFailed--hasiOSBack is false")
        }
        if (TextUtils.isEmpty(keyUuid)) {
          sendBackupFailReport("-1", "parseFailed--keyUuid is null")
          KLog.e("I2AParseAndCreateData", "parseFailed--keyUuid is null")
        }
        if (TextUtils.isEmpty(fDbPath)) {
          sendBackupFailReport("-1", "parseFailed--fDbPath is null")
          KLog.e("I2AParseAndCreateData", "parseFailed--fDbPath is null")
        }
      }
    }
  }

}
