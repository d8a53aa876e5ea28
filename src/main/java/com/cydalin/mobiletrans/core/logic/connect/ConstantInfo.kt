package com.cydalin.mobiletrans.core.logic.connect

import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferSocketManager

object ConstantInfo {

    var isShowCode = false
    var isShowPermissionDialog = false
    var isShowPin = false
    var isNewPhone = false
    var isCloudDone = false
    var isCloudTransSuccess = false
    var isClickIphone = false

    var remoteAvailable: Long = 0
    var remoteAndroid = true

    var connectIp: String = ""

    interface RoleChange {
        fun onChange()
    }


    /**
     * Holds a single listener, so setting a new one replaces the old. notifyChange does nothing
     * while it is null.
     */
    var roleChange: RoleChange? = null
    fun notifyChange() {
        roleChange?.onChange()
    }

    fun getBaseSocketManager(): TransferSocketManager {

        // isShowCode selects the server-side manager; otherwise the client one is used.
        return if (isShowCode) {
            SocketServerManager.getInstance()
        } else
            SocketClientManager.getInstance()
    }

}
