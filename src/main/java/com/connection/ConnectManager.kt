/*
 * The one connection to a USB-attached iPhone that all screens share (ConnectManager.connectManager
 * or getConnectManager()). It holds one ConnectJNI, created on first use, and routes the native
 * callbacks to the screen that entered last (into(tag)) among those that registered a listener
 * under their tag, or else to the listener registered last. USB set-up goes through OTGManager.
 */
package com.connection

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.cydalin.logger.KLog
import com.lanvovel.OTGManager
import java.io.File

class ConnectManager private constructor() {
    companion object {
        private const val TAG = "ConnectManager"

        @JvmField
        val connectManager = ConnectManager()

        @JvmStatic
        fun getConnectManager() = connectManager
    }

    private val tags = ArrayList<String>()
    private val onConnects = LinkedHashMap<String, ConnectJNI.IOnConnect>()
    private val callBacks = LinkedHashMap<String, ConnectJNI.onTransferCallBack>()
    var logDir: String = ""
        private set

    private fun <T> route(map: LinkedHashMap<String, T>): T? = synchronized(this) {
        tags.lastOrNull { map.containsKey(it) }?.let { map[it] } ?: map.values.lastOrNull()
    }

    private val connectJNI: ConnectJNI by lazy {
        ConnectJNI().apply {
            setmOnConnect(object : ConnectJNI.IOnConnect {
                override fun onStepChange(step: Int) {
                    route(onConnects)?.onStepChange(step)
                }

                override fun onUserInteraction(userInteraction: ConnectJNI.ConnectUserInteraction) {
                    route(onConnects)?.onUserInteraction(userInteraction)
                }

                override fun onConnectResult(result: ConnectJNI.ConnectResult) {
                    route(onConnects)?.onConnectResult(result)
                }
            })
            setmCallBack(object : ConnectJNI.onTransferCallBack {
                override fun transferStep(index: Int, result: Int) {
                    route(callBacks)?.transferStep(index, result)
                }

                override fun progress_cb(progress: Double) {
                    route(callBacks)?.progress_cb(progress)
                }

                override fun Backupprogress_cb(progress: Double) {
                    route(callBacks)?.Backupprogress_cb(progress)
                }

                override fun BackupResult_cb(result: Int, id: String?) {
                    route(callBacks)?.BackupResult_cb(result, id)
                }
            })
        }
    }

    /** The screen tag comes to the front; it gets the callbacks while it has a listener. */
    fun into(tag: String) = synchronized(this) {
        tags.remove(tag)
        tags.add(tag)
    }

    /** The screen that entered last leaves. */
    fun reSetTag() = synchronized(this) {
        tags.removeLastOrNull()
        Unit
    }

    fun setmOnConnect(tag: String, onConnect: ConnectJNI.IOnConnect?) = synchronized(this) {
        if (onConnect == null) onConnects.remove(tag) else onConnects[tag] = onConnect
        Unit
    }

    fun setmCallBack(tag: String, callBack: ConnectJNI.onTransferCallBack?) = synchronized(this) {
        if (callBack == null) callBacks.remove(tag) else callBacks[tag] = callBack
        Unit
    }

    /** Where the native calls of this connection write their logs. */
    fun init(logDir: String) {
        this.logDir = logDir
        File(logDir).mkdirs()
    }

    fun initUsb() = OTGManager.initUsb()

    suspend fun getUUid(usbManager: UsbManager?, usbDevice: UsbDevice): String? =
        usbManager?.let { OTGManager.getUUid(it, usbDevice) }

    fun startConnect(tag: String, uuid: String, vid: Int, pid: Int) {
        KLog.d(TAG, "startConnect $tag uuid:$uuid vid:$vid pid:$pid")
        connectJNI.connect(uuid, vid, pid)
    }

    fun cancelConnect(tag: String, vid: Int, pid: Int, uuid: String) {
        KLog.d(TAG, "cancelConnect $tag")
        connectJNI.cancelconnect(uuid, vid, pid)
    }

    fun getBaseInfo(uuid: String, id: Int): ConnectJNI.BaseInfo? = connectJNI.getBaseInfo(uuid, id)

    fun isNeedPwd(uuid: String, id: Int): Boolean = connectJNI.isNeedPwd(uuid, id)

    /** True when the backup password was removed. */
    fun disablePwd(uuid: String, id: Int, pwd: String): Boolean = connectJNI.disablePwd(uuid, id, pwd)

    fun cleaniTunesBackupPassowrd(uuid: String, id: Int, logDir: String) =
        connectJNI.cleaniTunesBackupPassowrd(uuid, id, logDir)

    /** Unlocks a password-protected backup with the user's password before it is copied. */
    fun backup(pwd: String, uuid: String, id: Int, disablePwd: Boolean): Boolean =
        !disablePwd || connectJNI.disablePwd(uuid, id, pwd)

    fun socialAppIOSBackupToAndroid(uuid: String, id: Int, backupPath: String, logDir: String, socialAppKind: Int): Boolean =
        connectJNI.socialAppIOSBackupToAndroid(uuid, id, backupPath, logDir, socialAppKind)

    fun socialAppAndroidToIOS2(
        uuid: String, id: Int, srcRoot: String, dstPath: String, kind: Int, logDir: String,
        incremental: Boolean, store: Long, step: Int
    ): Boolean = connectJNI.socialAppAndroidToIOS2(uuid, id, srcRoot, dstPath, kind, logDir, store, step)

    fun cancelTransfer(tag: String) {
        KLog.d(TAG, "cancelTransfer $tag")
        connectJNI.cancelTransfer()
    }

    fun cancelBackup(tag: String) {
        KLog.d(TAG, "cancelBackup $tag")
        connectJNI.cancelBackup()
    }
}
