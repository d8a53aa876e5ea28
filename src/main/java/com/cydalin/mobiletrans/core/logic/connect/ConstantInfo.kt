/*
 * Process-wide mutable flags and connection details shared across the app. isShowCode also decides
 * the socket role: getBaseSocketManager gives the SocketServerManager singleton when it is true,
 * and the SocketClientManager singleton otherwise. Role changes reach at most one listener through
 * roleChange.
 */
package com.cydalin.mobiletrans.core.logic.connect

import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferSocketManager

object ConstantInfo {

    /**
     * The getter is renamed on the JVM so that the function isShowCode() below has no signature
     * clash with it; isNewPhone works the same way.
     */
    @get:JvmName("showCodeFlag") var isShowCode = false
    var isShowPermissionDialog = false
    var isShowPin = false
    @get:JvmName("newPhoneFlag") var isNewPhone = false
    var isCloudDone = false
    var isCloudTransSuccess = false
    var isClickIphone = false

    // The callers use these flags under a second name too.
    fun isShowCode() = isShowCode
    fun isNewPhone() = isNewPhone
    /**
     * These properties only read and write the is-prefixed fields, so both names always hold the
     * same value.
     */
    var showCode @JvmName("showCode") get() = isShowCode; @JvmName("showCode") set(v) { isShowCode = v }
    var newPhone @JvmName("newPhone") get() = isNewPhone; @JvmName("newPhone") set(v) { isNewPhone = v }
    var showPermissionDialog @JvmName("showPermissionDialog") get() = isShowPermissionDialog; @JvmName("showPermissionDialog") set(v) { isShowPermissionDialog = v }
    var showPin @JvmName("showPin") get() = isShowPin; @JvmName("showPin") set(v) { isShowPin = v }
    var cloudDone @JvmName("cloudDone") get() = isCloudDone; @JvmName("cloudDone") set(v) { isCloudDone = v }
    var clickIphone @JvmName("clickIphone") get() = isClickIphone; @JvmName("clickIphone") set(v) { isClickIphone = v }
    /**
     * This is recomputed on each read, so it follows the current isShowCode.
     */
    val baseSocketManager @JvmName("baseSocketManager") get() = getBaseSocketManager()

    var remoteAvailable: Long = 0
    var remoteAndroid = true

    var connectIp: String = ""

    interface RoleChange {
        fun onChange()
    }


    /**
     * notifyChange does nothing while this is null.
     */
    var roleChange: RoleChange? = null
    fun notifyChange() {
        roleChange?.onChange()
    }

    fun getBaseSocketManager(): TransferSocketManager {

        return if (isShowCode) {
            SocketServerManager.getInstance()
        } else
            SocketClientManager.getInstance()
    }

}
