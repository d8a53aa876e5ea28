package cydalin.data.transfer.management

import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo as EngineConstantInfo

/**
 * State of the current phone-to-phone transfer, shared by the newer screens. Which side shows the
 * code, which phone is the new one and what the other phone is belong to the transfer engine
 * (com.cydalin.mobiletrans.core), so they are read from and written to its ConstantInfo. Callers read
 * and write the flags both as properties and through accessors, so both stand.
 */
object ConstantInfo {
    /** SEND_TO_ANDROID, RECEIVE_FROM_ANDROID, SEND_BASIC_TO_IOS, SEND_OTHER_TO_IOS or RECEIVE_BASIC_FROM_IOS. */
    @JvmField var phoneToPhoneTransMode = ""
    @JvmField var isIntoSendPage = false
    @JvmField var transSms = false
    @JvmField var transCallLogs = false
    /** Bytes chosen for sending. */
    @JvmField var transferSize = 0L

    /** This phone shows the QR code (it serves the socket) rather than scanning one. */
    var showCode: Boolean
        get() = EngineConstantInfo.isShowCode
        set(value) { EngineConstantInfo.isShowCode = value }

    /** The other phone is an Android phone, so WhatsApp data can go too. */
    var remoteAndroid: Boolean
        get() = EngineConstantInfo.remoteAndroid
        set(value) { EngineConstantInfo.remoteAndroid = value }

    var clickIphone: Boolean
        get() = EngineConstantInfo.isClickIphone
        set(value) { EngineConstantInfo.isClickIphone = value }

    var newPhone: Boolean
        get() = EngineConstantInfo.isNewPhone
        set(value) { EngineConstantInfo.isNewPhone = value }

    fun setPhoneToPhoneTransMode(mode: String) {
        phoneToPhoneTransMode = mode
    }

    fun isShowCode() = showCode

    fun isClickIphone() = clickIphone

    fun isNewPhone() = newPhone

    fun getTransferSize() = transferSize

    fun setTransSms(value: Boolean) {
        transSms = value
    }

    fun setTransCallLogs(value: Boolean) {
        transCallLogs = value
    }
}
