/*
 * Drives an iPhone attached over USB OTG, from starting the native usbmuxd daemon to copying
 * social-app data between the phone and local backup folders. Calls go in order: init stores the
 * context, initUsb starts usbmuxd, getUUid registers the device's file descriptor and returns its
 * serial, and startConnect opens a session through ConnectJNI. Only after that do the info,
 * password, backup and transfer calls work. Those calls share the lazily created mConnectJNI and
 * the uuid field. Device id, uuid and iOS version are kept in private SharedPreferences so they
 * outlive the process.
 */
package com.lanvovel

import android.app.Application
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import com.connection.ConnectJNI
import com.connection.ConnectJNI.SocialAppKind
import com.connection.ConnectManager
import com.lanvovel.util.createDirectory
import com.usb.Usbmuxd
import com.cydalin.logger.KLog
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

object OTGManager {
    private const val TAG = "OTGManager"

    private const val KEY_OTG_UUID = "deviceUuid"
    private const val KEY_OTG_ID = "deviceId"
    private const val KEY_OTG_OS_VERSION = "iosVersion"

    private const val BACKUP_DB_DIR = "/sdcard/MobileTrans/fromIosSms/iosback/"
    private const val BACKUP_CALL_DB = "/5a/5a4935c78a5255723f707230a451d79c540d2741"
    private const val BACKUP_SMS_DIR = "/sdcard/MobileTrans/fromIosSms/Convert/"
    private const val BACKUP_SMS_DB = "/sms_ios_2_andr.db"
    private const val BACKUP_LOG_DIR = "/sdcard/MobileTrans/fromIosSms/log/"

    private const val PREFS_NAME = "OTGPrefs"

    /**
     * Set only by init; the iOSId, iOSUuid and iOSVersion accessors read it directly, so they
     * throw if init was never called.
     */
    private lateinit var appContext: Context
    /**
     * Created lazily by startConnect, backupToAndroid or transferToAndroid, each of which waits
     * one second after creating it. The other native calls read it without checking, and their
     * catch blocks turn the resulting exception into their failure value.
     */
    private lateinit var mConnectJNI: ConnectJNI

    fun init(app: Application){
        appContext = app.applicationContext
        ConnectManager.connectManager.into(TAG)
    }

    /**
     * Lets code that runs before init, such as initUsb, still get a Context.
     */
    val context: Context
        get() = if(::appContext.isInitialized) appContext else UIUtils.getContext()

    /**
     * In-memory uuid, assigned by the iOSUuid setter and by startConnect; cancelTransfer treats
     * null as having nothing to cancel.
     */
    private var uuid: String? = null
    var iOSId: Int = 0
        get() = if (field != 0) {
            field
        } else {
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_OTG_ID, 0)
        }
        set(value) {
            // Skips the preferences write when the value is unchanged.
            if (field == value) {
                return
            }
            field = value
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_OTG_ID, value)
                .apply()
        }

    /**
     * Uses the in-memory uuid first, then the stored one, and returns an empty string when neither
     * exists. The uuid set by startConnect is not written to the preferences.
     */
    var iOSUuid: String
        get() = uuid ?: appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_OTG_UUID, "") ?: ""
        set(value) {
            val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (uuid == value && prefs.getString(KEY_OTG_UUID, null) == value) {
                return
            }
            uuid = value
            prefs
                .edit()
                .putString(KEY_OTG_UUID, value)
                .apply()
        }

    /**
     * Has no in-memory copy, so every read and write goes to the preferences; 0 when never stored.
     */
    var iOSVersion: Int
        get() = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_OTG_OS_VERSION, 0)
        set(value) {
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_OTG_OS_VERSION, value)
                .apply()
        }


    /**
     * Written from the worker thread in initUsb and read on the calling thread.
     */
    @Volatile
    private var isUsbInit = false
    @Volatile
    private var isUsbStarting = false
    @Synchronized
    fun initUsb() {
        if (isUsbInit || isUsbStarting) {
            return
        }
        isUsbStarting = true
        // Starts usbmuxd off the caller's thread, so initUsb returns before the daemon is up. A
        // call made while a start is still running returns at the guard.
        Thread {
            try {
                val deviceBrand: String = Build.BRAND
                val brand = deviceBrand.lowercase(Locale.getDefault())
                // OnePlus / OPPO on Android 11+ are marked initialised before usbmuxd starts
                if (brand.contains("oneplus") || brand.contains("oppo"))
                {
                    if (Build.VERSION.SDK_INT >= 30)
                    {
                        isUsbInit = true
                    }
                }
                // All three paths are built under the app's private files directory;
                // usbmuxdSocketPath is only logged.
                val rootPath = context.filesDir.toString()
                val pipePath = context.filesDir.toString() + "/usbmuxd"
                val usbmuxdSocketPath = context.filesDir.toString() + "/mypipe"
                KLog.e(TAG, "Usbmuxd.start:${rootPath}--${pipePath}--${usbmuxdSocketPath}")
                val res = Usbmuxd.start(rootPath, pipePath)
                KLog.e(TAG, "Usbmuxd.start: result = $res")
                // For the same brands the flag was already set above, so the thread leaves here
                // whatever the start result was.
                if (brand.contains("oneplus") || brand.contains("oppo"))
                {
                    if (Build.VERSION.SDK_INT >= 30) {
                        return@Thread
                    }
                }
                // Reached only when no exception was thrown; after a failure the flag stays false,
                // so the next initUsb call tries again.
                isUsbInit = true
            } catch (e: Exception) {
                KLog.e(TAG, "Usbmuxd.start: error = ${e.message}")
            } catch (e: UnsatisfiedLinkError) {
                KLog.e(TAG, "Usbmuxd.start: error = ${e.message}")
            } finally {
                isUsbStarting = false
            }
        }.start()
    }

    /**
     * Returns the device's trimmed serial number, or an empty string when the serial is missing,
     * removing the old entry fails or openDevice returns null. The addDevice result is only
     * logged.
     */
    suspend fun getUUid(usbManager: UsbManager, usbDevice: UsbDevice): String =
        withContext(Dispatchers.IO) {
            try {
                // Drops any earlier registration for this serial, then waits one second before the
                // device is added again.
                usbDevice.serialNumber?.let {
                    KLog.d("Usbmuxd removeDevice :$it")
                    Usbmuxd.removeDevice(it)
                }
                delay(1000)
            } catch (e: Exception) {
                KLog.e("Usbmuxd addDevice error:$e")
                return@withContext ""
            }
            var ipAddress = ""
            try {
                KLog.d("Usbmuxd openDevice ")
                // The connection is never closed here, so its file descriptor stays valid for
                // usbmuxd after this returns.
                val usbDeviceConnection = usbManager.openDevice(usbDevice) ?: return@withContext ""
                val fileDescriptor = usbDeviceConnection.fileDescriptor
                KLog.d("Usbmuxd addDevice START")
                val result = Usbmuxd.addDevice(fileDescriptor)
                KLog.d("Usbmuxd addDevice END result:$result")
                // The trim drops spaces and control characters at both ends; an exception after
                // addDevice leaves the result empty.
                ipAddress = usbDevice.serialNumber?.trim { it <= ' ' } ?: return@withContext ""
            } catch (e: Exception) {
                KLog.e("Usbmuxd addDevice error:$e")
            }
            return@withContext ipAddress

        }

    /**
     * Returns false if ConnectJNI creation or connect throws. On true, only the attempt has
     * started; the outcome arrives through the callback.
     */
    suspend fun startConnect(callback: OnOtgConnectCallback, uuid: String, vid: Int, pid: Int): Boolean =
        withContext(Dispatchers.IO) {
            KLog.d(TAG, "startConnect uuid:$uuid vid:$vid  pid:$pid ")

            try {
                if (!this@OTGManager::mConnectJNI.isInitialized) {
                    KLog.e(TAG, "Init Connect JNI")
                    mConnectJNI = ConnectJNI()
                    delay(1000L)
                }
            } catch (e: Exception) {
                return@withContext false
            }
            try {
                mConnectJNI.setmOnConnect(callback)
                mConnectJNI.connect(uuid, vid, pid)
                // Set only after connect returns without throwing, so cancelTransfer keeps
                // treating a failed connect as nothing to cancel.
                this@OTGManager.uuid = uuid
            } catch (e: Exception) {
                //连接启动失败
                return@withContext false
            }
            return@withContext true
        }

    /**
     * Returns null on any exception, including when mConnectJNI was never created.
     */
    suspend fun getIOSDeviceInfo(uuid: String, id: Int): ConnectJNI.BaseInfo? {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext mConnectJNI.getBaseInfo(uuid, id)
            } catch (e: Exception) {
                //获取设备基本信息结构体异常
            }
            return@withContext null
        }
    }

    /**
     * Returns true on an exception. Otherwise an unprotected backup gives false, and a protected
     * one gives disablePwd's result for "a".
     */
    suspend fun isNeedPwd(uuid: String, id: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val iNeedPwd = mConnectJNI.isNeedPwd(uuid, id)
                // a protected backup is tried with the default password "a"
                if (iNeedPwd)
                    return@withContext disablePwd(uuid, id, "a")
                else
                    return@withContext false
            } catch (e: Exception) {
                return@withContext true
            }
        }
    }

    suspend fun disablePwd(uuid: String, id: Int, pwd: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                // Returns the inverse of the native result: a native false gives true. An
                // exception gives false.
                return@withContext !mConnectJNI.disablePwd(uuid, id, pwd)
            } catch (e: Exception) {
                return@withContext false
            }
        }

    /**
     * The native return value is ignored, so the result is true unless a step throws. A failed log
     * directory is only logged.
     */
    suspend fun cleanItunesPwd(uuid: String, id: Int): Boolean =
        withContext(Dispatchers.IO) {
            try {
                if (!BACKUP_LOG_DIR.createDirectory()) {
                    KLog.e(TAG, "create $BACKUP_LOG_DIR Failed")
                }
                mConnectJNI.cleaniTunesBackupPassowrd(
                    uuid,
                    id,
                    BACKUP_LOG_DIR
                )
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    /**
     * Failing to create a directory only logs; creating ConnectJNI is the only setup step that can
     * make it return false.
     */
    suspend fun backupToAndroid(callback: OnOtgBackupCallback, uuid: String, id: Int, kind: SocialAppKind): Boolean =
        withContext(Dispatchers.IO) {
            try {
                if (!BACKUP_LOG_DIR.createDirectory()) {
                    KLog.e(TAG, "create $BACKUP_LOG_DIR Failed")
                }
                if (!"${BACKUP_DB_DIR}${uuid}".createDirectory()) {
                    KLog.e(TAG, "create $BACKUP_DB_DIR$uuid Failed")
                }
                if (!this@OTGManager::mConnectJNI.isInitialized) {
                    KLog.e(TAG, "Init Connect JNI")
                    mConnectJNI = ConnectJNI()
                    delay(1000L)
                }
            } catch (e: Exception) {
                return@withContext false
            }

            try {
                mConnectJNI.setmCallBack(callback)
                // Checked after the callback is set, so an empty uuid still replaces the previous
                // backup callback.
                if(uuid.isEmpty()){
                    return@withContext false
                }
                return@withContext mConnectJNI.socialAppIOSBackupToAndroid(
                    uuid,
                    id,
                    BACKUP_DB_DIR,
                    BACKUP_LOG_DIR,
                    kind.id
                )
            } catch (e: Exception) {
                return@withContext false
            }
        }

    /**
     * Copies from dir through socialAppAndroidToIOS2, using this uuid's backup folder as the
     * second path. Trailing slashes are added to both paths, and size and step pass to the native
     * side unchanged.
     */
    suspend fun transferToAndroid(
        callback: OnOtgTransferCallback,
        uuid: String,
        id: Int,
        dir: String,
        kind: SocialAppKind,
        size: Long,
        step: Int
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                if (!BACKUP_LOG_DIR.createDirectory()) {
                    KLog.e(TAG, "create $BACKUP_LOG_DIR Failed")
                }
                if (!dir.createDirectory()) {
                    KLog.e(TAG, "create $dir Failed")
                }
                if (!this@OTGManager::mConnectJNI.isInitialized) {
                    KLog.e(TAG, "Init Connect JNI")
                    mConnectJNI = ConnectJNI()
                    delay(1000L)
                }
            } catch (e: Exception) {
                return@withContext false
            }

            try {
                mConnectJNI.setmCallBack(callback)
                return@withContext mConnectJNI.socialAppAndroidToIOS2(
                    uuid,
                    id,
                    "${dir}/",
                    "${BACKUP_DB_DIR}${uuid}/",
                    kind.id,
                    BACKUP_LOG_DIR,
                    size,
                    step
                )
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }

    /**
     * Joins the current backupDir with the fixed relative path, so it follows iOSUuid.
     */
    val callDB: String
        get() = "$backupDir${BACKUP_CALL_DB}"

    val smsDir: String
        get() = BACKUP_SMS_DIR

    val smsDB: String
        get() = "$smsDir$BACKUP_SMS_DB"

    /**
     * True only for the Sms and SmsAndCallLog kinds; because of transferKind's default it returns
     * true until another kind is set.
     */
    fun needBackupSms(): Boolean {
        return transferKind == SocialAppKind.SmsAndCallLog ||
                transferKind == SocialAppKind.Sms
    }

    /**
     * Has no trailing separator; with an empty iOSUuid it is the bare backup root.
     */
    val backupDir: String
        get() = "$BACKUP_DB_DIR$iOSUuid"

    /**
     * Reports whether a usable backup for iOSUuid exists on disk, and false when no uuid is known.
     */
    suspend fun checkBackupDB(): Boolean {
        return withContext(Dispatchers.IO) {
            if (iOSUuid.isEmpty()) {
                KLog.d("checkBackupDB", "device Uuid exists")
                return@withContext false
            }
            val f = File("${BACKUP_DB_DIR}${iOSUuid}/Manifest.db")
            val ft = File("${BACKUP_DB_DIR}${iOSUuid}/Manifest.plist")
            // && binds tighter than ||, so the backup counts as missing when neither manifest
            // exists or both are 1024 bytes or less. A missing file has length 0. For example, a
            // 500-byte Manifest.db with a 2048-byte Manifest.plist passes.
            if (!f.exists() && !ft.exists() || f.length() <= 1024L && ft.length() <= 1024L) {
                KLog.e(
                    "checkBackupDB",
                    "Not exists ${BACKUP_DB_DIR}${iOSUuid}/Manifest"
                )
                return@withContext false
            } else {
                KLog.d("checkBackupDB", " Manifest.db OR Manifest.plist exists")
                return@withContext true
            }
        }
    }
    /**
     * Returns true without a native call when no connect has succeeded. Any exception, including
     * mConnectJNI never being created, gives false.
     */
    suspend fun cancelTransfer(): Boolean = withContext(Dispatchers.IO){
        return@withContext if(null == uuid) true else try {
            mConnectJNI.cancelTransfer()
            true
        }catch (e:Exception){
            false
        }
    }

    /**
     * Read by needBackupSms; nothing in this object assigns it.
     */
    var transferKind: SocialAppKind = SocialAppKind.SmsAndCallLog
}
