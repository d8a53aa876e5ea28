package com.cydalin.ios.sms

import com.connection.ConnectManager

/** The SMS pages' hold on the app-wide services: the USB link to the iPhone. */
class SmsApplication private constructor() {
    val connectManager: ConnectManager
        get() = ConnectManager.connectManager

    companion object {
        @JvmField
        val mInstance = SmsApplication()
    }
}
