/*
 * Sends analytics events through Tracker.trackEvent for each screen, click and stage of an
 * iPhone-to-Android transfer flow, tagging every event with the app the transfer is for. One
 * mutable transType, changed by setTransDataType, is shared by every event method and read at the
 * moment each event fires. Each method first checks that transType is WA or WB and returns without
 * sending anything otherwise. It then maps the type to the MS_AppType value "WA" or "WB", adds any
 * stage fields such as duration, size, failure code, process label or install flag, and passes the
 * event name and map to Tracker. Callers must set the type before firing a flow's events, because
 * every later event uses the value set last.
 */
package com.cydalin.whatsapp.toandroid.tracking

import com.cydalin.analytics.Tracker
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.tracking.toMB

/**
 *  * @Description I2A按钮及事件埋点
 */
object I2ATransferEventAction {
    /**
     * Starts as WA, so events fired before any call to setTransDataType are tagged "WA". Only WA
     * and WB let events through; any other TransType value stored here makes every event method in
     * this object return without calling Tracker.
     */
    private var transType = TransType.WA

    /**
     * Replaces the shared type for all later events, in every flow, until it is called again;
     * nothing resets it. For example, after setTransDataType(TransType.WB),
     * i2aHomePageClickI2AEvent sends MS_AppType = "WB", and after a type other than WA or WB no
     * event is sent at all.
     */
    fun setTransDataType(type: TransType) {
        transType = type
    }

    //公共事件
    private const val msAppType = "MS_AppType"
    /**
     * Value sent under MS_AppType when transType is WA; every event picks between this and the WB
     * value with the same if expression.
     */
    private const val msAppTypeWA = "WA"
    /**
     * Sent whenever the guard passed and transType is not WA, which under the current guard can
     * only mean WB.
     */
    private const val msAppTypeWB = "WB"

    /**
     * 点击I2A按钮
     */
    //MS_HomePage_Click_I2A
    private const val msHomePageClickI2A = "MS_HomePage_Click_I2A"
    /**
     * Sends MS_HomePage_Click_I2A with the app-type entry only. Example: with transType WA the map
     * is {MS_AppType: "WA"}; with WB it is {MS_AppType: "WB"}.
     */
    fun i2aHomePageClickI2AEvent() {
        // The same guard is repeated in every event method below. It is what makes the else branch
        // mean WB, so widening the guard without changing the else would tag every newly allowed
        // type as "WB".
        if (transType == TransType.WA || transType == TransType.WB) {
            // The map is built fresh on each call from the current transType, so a type change
            // between two events is reflected immediately.
            Tracker.trackEvent(
                msHomePageClickI2A,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * rebackup弹窗事件
     */
    //MS_I2A_BackupPopup_View
    private const val i2ABackupPopupView = "MS_I2A_BackupPopup_View"

    /**
     * Records that the rebackup popup was shown. It uses the same guard and single-entry app-type
     * map as the home-page click and has no other fields.
     */
    fun i2aBackupPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ABackupPopupView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_BackupPopup_Cick_Rebackup
    private const val i2ABackupPopupCickRebackup = "MS_I2A_BackupPopup_Cick_Rebackup"

    /**
     * Sent when the rebackup choice in that popup is clicked. The event name string is
     * MS_I2A_BackupPopup_Cick_Rebackup, spelled exactly as in the constant, and it carries only
     * MS_AppType.
     */
    fun i2aBackupPopupClickRebackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ABackupPopupCickRebackup,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_BackupPopup_Cick_Yes
    private const val i2ABackupPopupCickYes = "MS_I2A_BackupPopup_Cick_Yes"

    /**
     * Sent for the popup's yes choice under its own event name. Like the rebackup click, it
     * carries only MS_AppType, so the two choices are told apart only by event name.
     */
    fun i2aBackupPopupClickYesEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ABackupPopupCickYes,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * 独立电话号输入页
     */
    //MS_I2A_PhoneNumerSoloPage_View
    private const val i2ACrypt15PhoneNumerSoloPageView = "MS_I2A_PhoneNumerSoloPage_View"
    /**
     * Page view for the standalone phone-number entry page. The string sent is
     * MS_I2A_PhoneNumerSoloPage_View; the Crypt15 part of the method name does not appear in the
     * event.
     */
    fun i2aCrypt15PhoneNumberSoloPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ACrypt15PhoneNumerSoloPageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_PhoneNumerSoloPage_Click_Next
    private const val i2ACrypt15PhoneNumerSoloPageClickNext =
        "MS_I2A_PhoneNumerSoloPage_Click_Next"

    /**
     * Next-button click on the standalone phone-number page, paired with the view event above and
     * carrying only MS_AppType.
     */
    fun i2aCrypt15PhoneNumberSoloPageClickNextEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ACrypt15PhoneNumerSoloPageClickNext,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * 以国家输入手机号页面
     */
    //MS_I2A_PhoneNumerPage_View
    private const val i2APhoneNumerPageView = "MS_I2A_PhoneNumerPage_View"
    /**
     * Page view for the phone-number page that takes the number by country. Its event name differs
     * from the standalone page only by the missing Solo part.
     */
    fun i2aPhoneNumberPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2APhoneNumerPageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_PhoneNumerPage_Click_Next
    private const val i2APhoneNumerPageClickNext = "MS_I2A_PhoneNumerPage_Click_Next"
    /**
     * Next-button click on the country-based phone-number page. It has no fields beyond the app
     * type.
     */
    fun i2aPhoneNumberPageClickNextEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2APhoneNumerPageClickNext,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * 选择链接选择界面
     */
    //MS_I2A_SelectConnectPage_View
    private const val i2ASelectConnectPageView = "MS_I2A_SelectConnectPage_View"
    /**
     * View of the page where the user chooses how to connect. The two choices below are sent as
     * separate event names rather than as a field on one event.
     */
    fun i2aSelectConnectPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ASelectConnectPageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_SelectConnectPage_Click_WithUSB
    private const val i2ASelectConnectPageClickWithUSB = "MS_I2A_SelectConnectPage_Click_WithUSB"
    /**
     * The user picked the USB connection. The event name alone records the choice.
     */
    fun i2aSelectConnectPageClickWithUSBEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ASelectConnectPageClickWithUSB,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_SelectConnectPage_Click_NoUSB
    private const val i2ASelectConnectPageClickNoUSB = "MS_I2A_SelectConnectPage_Click_NoUSB"
    /**
     * The user picked the connection without USB. It has the same single-entry map as the USB
     * choice.
     */
    fun i2aSelectConnectPageClickNoUSBEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ASelectConnectPageClickNoUSB,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * USB连接界面
     */
    //MS_I2A_USBConnectPage_View
    private const val i2AUSBConnectPageView = "MS_I2A_USBConnectPage_View"
    /**
     * View of the USB connection page, sent with only MS_AppType.
     */
    fun i2aUSBConnectPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AUSBConnectPageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * VisitiPhone弹窗
     */
    //MS_I2A_VisitiPhonePopup_View
    private const val i2AVisitiPhonePopupView = "MS_I2A_VisitiPhonePopup_View"
    /**
     * The VisitiPhone popup was shown. The method name spells IPhone, while the event string keeps
     * the spelling of the constant.
     */
    fun i2aVisitIPhonePopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AVisitiPhonePopupView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * VisitiPhone成功事件
     */
    //MS_I2A_VisitiPhone_Success
    private const val i2AVisitiPhoneSuccess = "MS_I2A_VisitiPhone_Success"
    /**
     * Success result of the VisitiPhone step. Unlike the USB and backup results, it carries no
     * duration or failure code.
     */
    fun i2aVisitIPhoneSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AVisitiPhoneSuccess,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * VisitiPhone失败事件
     */
    //MS_I2A_VisitiPhone_Fail
    private const val i2AVisitiPhoneFail = "MS_I2A_VisitiPhone_Fail"
    /**
     * Failure result of the VisitiPhone step. No failure code is taken, so all failures of this
     * step look the same in the data.
     */
    fun i2aVisitIPhoneFailEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AVisitiPhoneFail,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }


    /**
     * USB开始连接事件
     */
    //MS_I2A_USBConnect_Begin
    private const val i2AUSBConnectBegin = "MS_I2A_USBConnect_Begin"
    /**
     * Start of the USB connection, normally followed by the success or fail event below. This
     * object keeps no start time, so any duration has to be measured by the caller.
     */
    fun i2aUSBConnectBeginEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AUSBConnectBegin,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * USB连接成功事件
     */
    //MS_I2A_USBConnect_Success
    private const val i2AUSBConnectSuccess = "MS_I2A_USBConnect_Success"
    /**
     * USB connection succeeded; the map has only the app type.
     */
    fun i2aUSBConnectSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AUSBConnectSuccess,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * USB连接失败事件
     */
    //MS_I2A_USBConnect_Fail
    private const val i2AUSBConnectFail = "MS_I2A_USBConnect_Fail"
    /**
     * Key for failure codes, shared by USB-connect, copy, convert, encrypt and key-download
     * failures.
     */
    private const val msFailCode: String = "MS_FailCode"
    /**
     * failCode is forwarded unchanged as a second map entry beside the app type. An empty string
     * is still sent as given.
     */
    fun i2aUSBConnectFailEvent(failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AUSBConnectFail,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msFailCode to failCode
                )
            )
        }
    }

    /**
     * USB授权的页面
     */
    //MS_I2A_USBAuthorizePage_View
    private const val i2AUSBAuthorizePageView = "MS_I2A_USBAuthorizePage_View"
    /**
     * View of the USB authorization page, with no extra fields.
     */
    fun i2aUSBAuthorizePageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AUSBAuthorizePageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * 检测End-to-End的页面
     */
    //MS_I2A_End2EndPage_View
    private const val i2AEnd2EndPageView = "MS_I2A_End2EndPage_View"
    /**
     * View of the page that checks the end-to-end setting.
     */
    fun i2aEnd2EndPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AEnd2EndPageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_End2EndPage_Click_Turnedoff
    private const val i2AEnd2EndPageClickTurnedoff = "MS_I2A_End2EndPage_Click_Turnedoff"
    /**
     * Click on the turned-off option of that page. The event string ends in Click_Turnedoff, with
     * lowercase off.
     */
    fun i2aEnd2EndPageClickTurnedOffEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AEnd2EndPageClickTurnedoff,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * 下载iOS备份事件
     */
    //MS_I2A_CopyiOSBackup_Begin
    private const val i2ACopyiOSBackupBegin = "MS_I2A_CopyiOSBackup_Begin"
    /**
     * Start of copying the iOS backup. Unlike the convert and encrypt begin events, it takes no
     * size, because only the app type is sent.
     */
    fun i2aCopyIOSBackupBeginEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ACopyiOSBackupBegin,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_CopyiOSBackup_Success
    private const val i2ACopyiOSBackupSuccess = "MS_I2A_CopyiOSBackup_Success"
    /**
     * Key for elapsed time. Every method that sets it sends the caller's userTimeMs Long
     * unchanged, so the unit is whatever the caller measured.
     */
    private const val msDuration = "MS_Duration"
    /**
     * Key for data size. Every method that sets it passes the caller's byte count through toMB
     * first and never sends the raw value.
     */
    private const val msDataSize = "MS_DataSize"
    /**
     * Builds a three-entry map: the app type as a String, the duration as the given Long, and
     * toMB(dataSize). Example: userTimeMs 5000 with transType WB sends MS_AppType "WB" and
     * MS_Duration 5000 alongside the size entry.
     */
    fun i2aCopyIOSBackupSuccessEvent(userTimeMs: Long, dataSize: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ACopyiOSBackupSuccess,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDuration to userTimeMs,
                    msDataSize to toMB(dataSize)
                )
            )
        }
    }

    //MS_I2A_CopyiOSBackup_Fail
    private const val i2ACopyiOSBackupFail = "MS_I2A_CopyiOSBackup_Fail"
    /**
     * Copy failure carries duration and failure code but no size, so a failed copy reports how
     * long it ran, not how much was copied.
     */
    fun i2aCopyIOSBackupFailEvent(userTimeMs: Long, failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ACopyiOSBackupFail,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDuration to userTimeMs,
                    msFailCode to failCode
                )
            )
        }
    }

    /**
     * 转为Android备份事件
     */
    //MS_I2A_ConverteBackup_Begin
    private const val i2AConverteBackupBegin = "MS_I2A_ConverteBackup_Begin"
    /**
     * Start of conversion to an Android backup. It reports the size through toMB but no duration,
     * since timing starts here.
     */
    fun i2aConvertBackupBeginEvent(dataSize: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AConverteBackupBegin,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDataSize to toMB(dataSize)
                )
            )
        }
    }

    //MS_I2A_ConverteBackup_Success
    private const val i2AConverteBackupSuccess = "MS_I2A_ConverteBackup_Success"
    /**
     * Conversion success, with the same fields as copy success: app type, duration and converted
     * size.
     */
    fun i2aConvertBackupSuccessEvent(userTimeMs: Long, dataSize: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AConverteBackupSuccess,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDuration to userTimeMs,
                    msDataSize to toMB(dataSize)
                )
            )
        }
    }

    //MS_I2A_ConverteBackup_Fail
    private const val i2AConverteBackupFail = "MS_I2A_ConverteBackup_Fail"
    /**
     * Conversion failure, with duration and failure code and no size, matching the copy failure
     * layout.
     */
    fun i2aConvertBackupFailEvent(userTimeMs: Long, failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AConverteBackupFail,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDuration to userTimeMs,
                    msFailCode to failCode
                )
            )
        }
    }

    /**
     * 加密事件
     */
    //MS_I2A_EncryptBackup_Begin
    private const val i2AEncryptBackupBegin = "MS_I2A_EncryptBackup_Begin"
    /**
     * Start of encryption, which reports only the size through toMB beside the app type.
     */
    fun i2aEncryptBackupBeginEvent(dataSize: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AEncryptBackupBegin,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDataSize to toMB(dataSize)
                )
            )
        }
    }

    //MS_I2A_EncryptBackup_Success
    private const val i2AEncryptBackupSuccess = "MS_I2A_EncryptBackup_Success"
    /**
     * Encryption success, with duration and size, in the same shape as the other stage successes.
     */
    fun i2aEncryptBackupSuccessEvent(userTimeMs: Long, dataSize: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AEncryptBackupSuccess,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDuration to userTimeMs,
                    msDataSize to toMB(dataSize)
                )
            )
        }
    }

    //MS_I2A_EncryptBackup_Fail
    private const val i2AEncryptBackupFail = "MS_I2A_EncryptBackup_Fail"
    /**
     * Encryption failure, with duration and failure code, in the same shape as the other stage
     * failures.
     */
    fun i2aEncryptBackupFailEvent(userTimeMs: Long, failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AEncryptBackupFail,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msDuration to userTimeMs,
                    msFailCode to failCode
                )
            )
        }
    }

    /**
     * 挂断事件
     */
    //MS_I2A_Disconnect
    private const val i2ADisconnect = "MS_I2A_Disconnect"
    /**
     * Disconnect during the copy stage. The backup page maps to the label "Copy", matching the
     * CopyiOSBackup event naming rather than the method name.
     */
    fun i2aDisconnectBackupPageEvent(){
        i2aDisconnectEvent("Copy")
    }
    /**
     * Disconnect during conversion, sent with the label "Convert".
     */
    fun i2aDisconnectConvertPageEvent(){
        i2aDisconnectEvent("Convert")
    }
    /**
     * Disconnect during encryption, sent with the label "Encrypt".
     */
    fun i2aDisconnectEncryptPageEvent(){
        i2aDisconnectEvent("Encrypt")
    }
    /**
     * Key for the stage label. The method that writes it is private and called only by the three
     * wrappers above, so the only values ever sent are "Copy", "Convert" and "Encrypt".
     */
    private const val msProcess: String = "MS_Process"
    /**
     * All three stages share the single event name MS_I2A_Disconnect, and the MS_Process entry is
     * the only field that tells them apart. Example: i2aDisconnectConvertPageEvent with transType
     * WA sends {MS_AppType: "WA", MS_Process: "Convert"}.
     */
    private fun i2aDisconnectEvent(fromPage: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ADisconnect,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msProcess to fromPage
                )
            )
        }
    }

    /**
     * 指引页面
     */
    //MS_I2A_RestoreGuidePage_View
    private const val i2ARestoreGuidePageView = "MS_I2A_RestoreGuidePage_View"
    /**
     * Key for the install flag, used by the guide-page view and the open click.
     */
    private const val msInstall: String = "MS_Install"
    /**
     * isInstall goes into the map as a Boolean, so Tracker receives a map that mixes String and
     * Boolean values for this event.
     */
    fun i2aRestoreGuidePageViewEvent(isInstall: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ARestoreGuidePageView,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msInstall to isInstall
                )
            )
        }
    }

    //MS_I2A_RestoreGuidePage_click_situation1
    private const val i2ARestoreGuidePageClickSituation1 =
        "MS_I2A_RestoreGuidePage_click_situation1"

    /**
     * Click on the first situation option of the restore guide page, with only the app type
     * attached.
     */
    fun i2aRestoreGuidePageClickSituation1Event() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ARestoreGuidePageClickSituation1,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_RestoreGuidePage_click_situation2
    private const val i2ARestoreGuidePageClickSituation2 =
        "MS_I2A_RestoreGuidePage_click_situation2"

    /**
     * Click on the second situation option. It has the same fields as the first and a separate
     * event name.
     */
    fun i2ARestoreGuidePageClickSituation2Event() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ARestoreGuidePageClickSituation2,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_RestoreGuidePage_situation1_view
    private const val i2ARestoreGuidePageSituation1View =
        "MS_I2A_RestoreGuidePage_situation1_view"

    /**
     * View of the content shown for the first situation. It has a separate event from the click
     * that leads to it.
     */
    fun i2ARestoreGuidePageSituation1ViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ARestoreGuidePageSituation1View,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_RestoreGuidePage_situation2_view
    private const val i2ARestoreGuidePageSituation2View =
        "MS_I2A_RestoreGuidePage_situation2_view"

    /**
     * View of the content for the second situation, carrying only MS_AppType.
     */
    fun i2ARestoreGuidePageSituation2ViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ARestoreGuidePageSituation2View,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //MS_I2A_RestoreGuidePage_click_openwa
    private const val i2ARestoreGuidePageClickOpenwa =
        "MS_I2A_RestoreGuidePage_click_openwa"

    /**
     * Unlike the guide-page view, this event sends isInstall.toString(), so the MS_Install value
     * is the text "true" or "false" rather than a Boolean.
     */
    fun i2ARestoreGuidePageClickOpenwaEvent(isInstall: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2ARestoreGuidePageClickOpenwa,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msInstall to isInstall.toString()
                )
            )
        }
    }

    /**
     * USB连接页面点击指引
     */
    //MS_I2A_USBConnectPage_click_guide
    private const val i2AUSBConnectPageClickGuide = "MS_I2A_USBConnectPage_click_guide"
    /**
     * Click on the guide link of the USB connection page, with no fields besides the app type.
     */
    fun i2AUSBConnectPageClickGuideEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                i2AUSBConnectPageClickGuide,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    //A2I加密密钥下载
    private const val downloadKeyStartEvent = "A2I_KEY_DOWNLOAD_START"
    /**
     * Start of the encryption-key download. The three key-download events send A2I_KEY_DOWNLOAD_*
     * names rather than MS_I2A_ names, yet they pass the same transType guard and carry the same
     * app-type tag.
     */
    fun i2aDownloadKeyStartEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                downloadKeyStartEvent,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * Event name for a finished key download; it shares the A2I_KEY_DOWNLOAD prefix with the start
     * and fail events.
     */
    private const val downloadKeySuccessEvent = "A2I_KEY_DOWNLOAD_SUCCESS"
    /**
     * Key download succeeded; only MS_AppType is attached.
     */
    fun i2aDownloadKeySuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                downloadKeySuccessEvent,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB
                )
            )
        }
    }

    /**
     * Event name for a failed key download; its failure code goes under the shared MS_FailCode
     * key.
     */
    private const val downloadKeyFailEvent = "A2I_KEY_DOWNLOAD_FAIL"
    /**
     * Key download failed. failCode is sent unchanged under MS_FailCode, in the same two-entry
     * layout as the USB connection failure.
     */
    fun i2aDownloadKeyFailEvent(failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                downloadKeyFailEvent,
                mapOf(
                    msAppType to
                            if (transType == TransType.WA)
                                msAppTypeWA
                            else
                                msAppTypeWB,
                    msFailCode to failCode
                )
            )
        }
    }
}
