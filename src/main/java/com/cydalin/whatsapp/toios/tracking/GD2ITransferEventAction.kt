/*
 * Turns each call into one analytics event for a flow whose event names describe its steps: Google
 * Drive login, backup selection and download, phone number and verification code checks, parsing,
 * data selection, USB connection to an iPhone, iOS backup generation and restore. Every method
 * looks up a fixed event-name constant and passes it to Tracker.trackEvent, either alone or with a
 * small parameter map whose keys come from the shared MS_* attribute constants. Nothing is stored
 * between calls, so any thread can call the methods in any order. Pairing Begin with Success or
 * Fail events is left to the callers, because nothing here checks it.
 */
package com.cydalin.whatsapp.toios.tracking

import com.cydalin.analytics.Tracker
import com.cydalin.logger.KLog

/**
 * A Kotlin object, so callers use the single instance directly. Its only members are compile-time
 * string constants and methods that forward to Tracker.
 */
object GD2ITransferEventAction {

    //GD to iOS数据迁移相关
    private const val msHomePageClickGoogleDrive: String = "MS_HomePage_Click_GoogleDrive"

    //GD拉取备份


    private const val gdLoginPageView: String = "MS_GD_LoginPage_View"
    /**
     * Login step events; only the Fail event carries a parameter, the failure code.
     */
    private const val gdLoginPageClickLogin: String = "MS_GD_LoginPage_Click_Login"
    private const val gdLoginSuccess: String = "MS_GD_Login_Success"
    private const val gdLoginFail: String = "MS_GD_Login_Fail"

    /**
     * Backup-list events; Retry and LoadFail cover failures of the list fetch, not of the earlier
     * login.
     */
    private const val gdSelectBackupPageView: String = "MS_GD_SelectBackupPage_View"
    private const val gdSelectBackupPageClickRetry: String = "MS_GD_SelectBackupPage_Click_Retry"
    private const val gdBackupLoadFail: String = "MS_GD_Backup_LoadFail"
    private const val gdSelectBackupPageClickNext: String = "MS_GD_SelectBackupPage_Click_Next"
    /**
     * Download triplet: Success sends duration and size, Fail sends duration and failure code, and
     * Begin sends nothing.
     */
    private const val gdDownloadBackupBegin: String = "MS_GD_DownloadBackup_Begin"
    private const val gdDownloadBackupSuccess: String = "MS_GD_DownloadBackup_Success"
    private const val gdDownloadBackupFail: String = "MS_GD_DownloadBackup_Fail"

    /**
     * Phone-number popup and verification-page events; the public method names spell Number where
     * these constant names keep Nubmber, so search by the constant name when tracing an event
     * string.
     */
    private const val gdLoginPageClickNext: String = "MS_GD_LoginPage_Click_Next"
    private const val gdNotmatchPopupView: String = "MS_GD_NotmatchPopup_View"
    private const val gdNubmberPopupView: String = "MS_GD_NubmberPopup_View"
    private const val gdNubmberPopupClickEdit: String = "MS_GD_NubmberPopup_Click_Edit"
    private const val gdNubmberPopupClickOK: String = "MS_GD_NubmberPopup_Click_OK"
    private const val gdVerificationPageView: String = "MS_GD_VerificationPage_View"
    private const val gdVerificationCodeRequestBegin: String =
        "MS_GD_VerificationCode_Request_Begin"
    private const val gdVerificationCodeRequestSuccess: String =
        "MS_GD_VerificationCode_Request_Success"
    private const val gdVerificationCodeRequestFail: String =
        "MS_GD_VerificationCode_Request_Fail"
    private const val gdVerificationCodeVerifiBegin: String =
        "MS_GD_VerificationCode_Verifi_Begin"
    private const val gdVerificationCodeVerifiSuccess: String =
        "MS_GD_VerificationCode_Verifi_Success"
    private const val gdVerificationCodeVerifiFail: String =
        "MS_GD_VerificationCode_Verifi_Fail"
    /**
     * Two-step popup events; only the Fail event sends a parameter (the failure code), and none of
     * them send MS_CodeType.
     */
    private const val gdVerificationCodeTwoStepPopup_Begin: String =
        "MS_GD_VerificationCode_TwoStepPopup_Begin"
    private const val gdVerificationCodeTwoStepPopupView: String =
        "MS_GD_VerificationCode_TwoStepPopup_View"
    private const val gdVerificationCodeTwoStepPopupSuccess: String =
        "MS_GD_VerificationCode_TwoStepPopup_Success"
    private const val gdVerificationCodeTwoStepPopupFail: String =
        "MS_GD_VerificationCode_TwoStepPopup_Fail"
    /**
     * Parsing triplet; only Fail carries a parameter.
     */
    private const val gdParsingBegin: String = "MS_GD_Parsing_Begin"
    private const val gdParsingSuccess: String = "MS_GD_Parsing_Success"
    private const val gdParsingFail: String = "MS_GD_Parsing_Fail"
    private const val gdDataPageView: String = "MS_GD_DataPage_View"
    private const val gdDataPageClickNext: String = "MS_GD_DataPage_Click_Next"


    /**
     * Connection-choice events, fired from the USB and no-USB buttons.
     */
    private const val gdSelectConnectPageView: String = "MS_GD_SelectConnectPage_View"
    private const val gdSelectConnectPageClickWithUSB: String =
        "MS_GD_SelectConnectPage_Click_WithUSB"
    private const val gdSelectConnectPageClickNoUSB: String =
        "MS_GD_SelectConnectPage_Click_NoUSB"
    private const val gdUSBConnectPageView: String = "MS_GD_USBConnectPage_View"

    /**
     * VisitiPhone events; unlike most Fail events, gdVisitIPhoneFailEvent sends no failure code.
     */
    private const val gdVisitiPhonePopupView: String = "MS_GD_VisitiPhonePopup_View"
    private const val gdVisitiPhoneSuccess: String = "MS_GD_VisitiPhone_Success"
    private const val gdVisitiPhoneFail: String = "MS_GD_VisitiPhone_Fail"
    private const val gdUSBAuthorizePageView: String = "MS_GD_USBAuthorizePage_View"
    private const val gdUSBConnectBegin: String = "MS_GD_USBConnect_Begin"
    private const val gdUSBConnectSuccess: String = "MS_GD_USBConnect_Success"
    private const val gdUSBConnectFail: String = "MS_GD_USBConnect_Fail"
    private const val gdTransferNotePageView: String = "MS_GD_TransferNotePage_View"
    private const val gdTransferNotePageClickStart: String =
        "MS_GD_TransferNotePage_Click_Start"
    private const val gdInstalledPopupView: String = "MS_GD_InstalledPopup_View"
    private const val gdInstalledPopupClickConfirm: String =
        "MS_GD_InstalledPopup_Click_Confirm"
    private const val gdFindmyPageView: String = "MS_GD_FindmyPage_View"
    /**
     * Generate and restore events; Success sends MS_Duration and Fail sends MS_FailCode.
     */
    private const val gdGenerateiOSBackupBegin: String = "MS_GD_GenerateiOSBackup_Begin"
    private const val gdGenerateiOSBackupSuccess: String = "MS_GD_GenerateiOSBackup_Success"
    private const val gdGenerateiOSBackupFail: String = "MS_GD_GenerateiOSBackup_Fail"
    private const val gdRestore2iPhoneBegin: String = "MS_GD_Restore2iPhone_Begin"
    private const val gdRestore2iPhoneSuccess: String = "MS_GD_Restore2iPhone_Success"
    private const val gdRestore2iPhoneFail: String = "MS_GD_Restore2iPhone_Fail"
    private const val gdDisconnect: String = "MS_GD_Disconnect"


    /** 参数属性 */
    private const val msProcess: String = "MS_Process"               // 在哪个步骤 失败/中止
    /**
     * Failure codes are strings recorded exactly as given, so an empty string is sent as an empty
     * value.
     */
    private const val msFailCode: String = "MS_FailCode"              // 错误码
    /**
     * The value goes out as the caller's Long with no conversion, so callers must measure in
     * milliseconds.
     */
    private const val msDuration: String = "MS_Duration"              // 耗时单位ms
    /**
     * Only gdDownloadBackupSuccessEvent writes this key, and it passes the byte count through toMB
     * first.
     */
    private const val msDataSize: String = "MS_DataSize"              // 数据量单位MB
    /**
     * The value is always exactly "SMS" or "Voice", chosen from the isSMSType flag.
     */
    private const val msCodeType: String = "MS_CodeType"			  // 验证码类型    SMS、Voice

    //双向迁移Data页面属性
    private const val msDataTimeSpan: String = "MS_DataTimeSpan"//时间范围 "All","Last3years","Last1years","Last3months"
    /**
     * The first gdDataPageClickNextEvent overload builds this value as abbreviations joined by
     * underscores, for example "T_P_Vo".
     */
    private const val msSelectData: String = "MS_SelectData"//选择了哪几种数据 T_Au_F_E_L

    // // // 数据迁移相关 // // //
    fun msHomePageClickGoogleDriveEvent() {
        // Sends the bare event name with no parameter map.
        Tracker.trackEvent(msHomePageClickGoogleDrive)
    }

    fun gdLoginPageViewEvent() {
        Tracker.trackEvent(gdLoginPageView)
    }

    fun gdLoginPageClickLoginEvent() {
        Tracker.trackEvent(gdLoginPageClickLogin)
    }

    fun gdLoginSuccessEvent() {
        Tracker.trackEvent(gdLoginSuccess)
    }

    /**
     * Sends one key, MS_FailCode, with failCode unchanged.
     */
    fun gdLoginFailEvent(failCode: String) {
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdLoginFail, map)
    }

    fun gdSelectBackupPageViewEvent() {
        Tracker.trackEvent(gdSelectBackupPageView)
    }

    //点击重试，指的是选择备份界面出现失败需要点击重试的时候才触发此事件
    fun gdSelectBackupPageClickRetryEvent() {
        Tracker.trackEvent(gdSelectBackupPageClickRetry)
    }

    //备份拉取失败，指的是备份列表拉取失败而非此前的登录失败。
    fun gdBackupLoadFailEvent(failCode: String) {
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdBackupLoadFail, map)
    }

    //点击Next
    fun gdSelectBackupPageClickNextEvent() {
        Tracker.trackEvent(gdSelectBackupPageClickNext)
    }

    fun gdDownloadBackupBeginEvent() {
        Tracker.trackEvent(gdDownloadBackupBegin)
    }

    /**
     * The map mixes value types: MS_Duration gets the Long as given, and MS_DataSize gets whatever
     * toMB returns for dataSize.
     */
    fun gdDownloadBackupSuccessEvent(userTimeMs: Long, dataSize: Long) {
        val map = mapOf(
            msDuration to userTimeMs,
            msDataSize to toMB(dataSize)
        )
        Tracker.trackEvent(gdDownloadBackupSuccess, map)
    }

    /**
     * Unlike the Success event, this sends no data size, only the elapsed time and the failure
     * code.
     */
    fun gdDownloadBackupFailEvent(userTimeMs: Long, failCode: String) {
        val map = mapOf(
            msDuration to userTimeMs,
            msFailCode to failCode
        )
        Tracker.trackEvent(gdDownloadBackupFail, map)
    }

    fun gdLoginPageClickNextEvent() {
        Tracker.trackEvent(gdLoginPageClickNext)
    }

    fun gdNotmatchPopupViewEvent() {
        Tracker.trackEvent(gdNotmatchPopupView)
    }

    fun gdNumberPopupViewEvent() {
        Tracker.trackEvent(gdNubmberPopupView)
    }

    fun gdNumberPopupClickEditEvent() {
        Tracker.trackEvent(gdNubmberPopupClickEdit)
    }

    fun gdNumberPopupClickOKEvent() {
        Tracker.trackEvent(gdNubmberPopupClickOK)
    }

    fun gdVerificationPageViewEvent() {
        Tracker.trackEvent(gdVerificationPageView)
    }

    //发送验证码动作，isSMSType true-短信，false-语音
    fun gdVerificationCodeRequestBeginEvent(isSMSType: Boolean) {
        // The same true-to-"SMS", false-to-"Voice" mapping appears in all six verification-code
        // methods; change them together, or one event type will report labels the others don't.
        val type = if (isSMSType) "SMS" else "Voice"
        val map = mapOf(
            msCodeType to type
        )
        Tracker.trackEvent(gdVerificationCodeRequestBegin, map)
    }

    fun gdVerificationCodeRequestSuccessEvent(isSMSType: Boolean) {
        val type = if (isSMSType) "SMS" else "Voice"
        val map = mapOf(
            msCodeType to type
        )
        Tracker.trackEvent(gdVerificationCodeRequestSuccess, map)
    }

    /**
     * Puts the code type and the failure code in one map, so a failure can be grouped by channel.
     */
    fun gdVerificationCodeRequestFailEvent(isSMSType: Boolean, failCode: String) {
        val type = if (isSMSType) "SMS" else "Voice"
        val map = mapOf(
            msCodeType to type,
            msFailCode to failCode
        )
        Tracker.trackEvent(gdVerificationCodeRequestFail, map)
    }

    //提交验证码
    fun gdVerificationCodeVerifyBeginEvent(isSMSType: Boolean) {
        val type = if (isSMSType) "SMS" else "Voice"
        val map = mapOf(
            msCodeType to type
        )
        Tracker.trackEvent(gdVerificationCodeVerifiBegin, map)
    }

    fun gdVerificationCodeVerifySuccessEvent(isSMSType: Boolean) {
        val type = if (isSMSType) "SMS" else "Voice"
        val map = mapOf(
            msCodeType to type
        )
        Tracker.trackEvent(gdVerificationCodeVerifiSuccess, map)
    }

    /**
     * Mirrors the request-fail method but under the Verifi_Fail event name.
     */
    fun gdVerificationCodeVerifyFailEvent(isSMSType: Boolean, failCode: String) {
        val type = if (isSMSType) "SMS" else "Voice"
        val map = mapOf(
            msCodeType to type,
            msFailCode to failCode
        )
        Tracker.trackEvent(gdVerificationCodeVerifiFail, map)
    }

    /**
     * Sends no code type; two-step events only ever carry a failure code, and only on Fail.
     */
    fun gdVerificationCodeTwoStepPopupViewEvent() {
        Tracker.trackEvent(gdVerificationCodeTwoStepPopupView)
    }

    //提交两步验证码
    fun gdVerificationCodeTwoStepPopupBeginEvent() {
        Tracker.trackEvent(gdVerificationCodeTwoStepPopup_Begin)
    }

    //两步验证码提交成功
    fun gdVerificationCodeTwoStepPopupSuccessEvent() {
        Tracker.trackEvent(gdVerificationCodeTwoStepPopupSuccess)
    }

    //两步验证码提交失败
    fun gdVerificationCodeTwoStepPopupFailEvent(failCode: String) {
        // Single-entry map with the failure code.
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdVerificationCodeTwoStepPopupFail, map)
    }

    //开始解析
    fun gdParsingBeginEvent() {
        Tracker.trackEvent(gdParsingBegin)
    }

    fun gdParsingSuccessEvent() {
        Tracker.trackEvent(gdParsingSuccess)
    }

    fun gdParsingFailEvent(failCode: String) {
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdParsingFail, map)
    }

    fun gdDataPageViewEvent() {
        Tracker.trackEvent(gdDataPageView)
    }

    /**
     * Reduces the Data page's choices to two strings under one event: a time-span label from
     * selectTag, and an underscore-joined list of abbreviations from the twelve flags, added in a
     * fixed order.
     */
    fun gdDataPageClickNextEvent(
        selectTag: Int,
        cbCheckWaTxt: Boolean,
        cbCheckWaPhoto: Boolean,
        cbCheckWaAudios: Boolean,
        cbCheckWaVideos: Boolean,
        cbCheckWaFiles: Boolean,
        cbCheckWaEmojis: Boolean,
        cbCheckWaLocation: Boolean,
        cbCheckWaGif: Boolean,
        cbCheckWaVoice: Boolean,
        cbCheckSticker: Boolean,
        cbCheckCallLog: Boolean,
        cbContact: Boolean
    ) {
        //统计用户选择
        var mtime = "All"
        // selectTag 1, 2 and 3 map to "Last3years", "Last1years" and "Last3months"; 0, negative or
        // any other value leaves the default "All".
        when (selectTag) {
            1 -> {
                mtime = "Last3years"
            }

            2 -> {
                mtime = "Last1years"
            }

            3 -> {
                mtime = "Last3months"
            }

            else -> {}
        }
        // Debug log of the first nine flags only; sticker, call log and contact choices appear
        // only in the tracked string.
        KLog.d("user select to transfer:txt=${cbCheckWaTxt} Photo=${cbCheckWaPhoto} Audios=${cbCheckWaAudios} Videos=${cbCheckWaVideos} Files=${cbCheckWaFiles} Emojis=${cbCheckWaEmojis} Location=${cbCheckWaLocation} Gif=${cbCheckWaGif} Voice=${cbCheckWaVoice}")

        //统计用户选择
        var senConditions = ""
        // Each checked flag appends its abbreviation and a trailing underscore, in this exact
        // order, so the same choices always give the same string.
        if (cbCheckWaTxt) {
            senConditions += "T_"
        }
        if (cbCheckWaPhoto) {
            senConditions += "P_"
        }
        if (cbCheckWaAudios) {
            senConditions += "Au_"
        }
        if (cbCheckWaVideos) {
            senConditions += "Vi_"
        }
        if (cbCheckWaFiles) {
            senConditions += "F_"
        }
        if (cbCheckWaEmojis) {
            senConditions += "E_"
        }
        if (cbCheckWaLocation) {
            senConditions += "L_"
        }
        if (cbCheckWaGif) {
            senConditions += "G_"
        }
        if (cbCheckWaVoice) {
            senConditions += "Vo_"
        }
        if (cbCheckSticker) {
            senConditions += "St_"
        }
        if (cbCheckCallLog) {
            senConditions += "Ca_"
        }
        if (cbContact) {
            senConditions += "Co_"
        }
        // Drops the single trailing underscore: text, photo and voice checked give "T_P_Vo_" and
        // then "T_P_Vo". With nothing checked the string stays empty and an empty MS_SelectData is
        // sent.
        if (senConditions.endsWith("_")) {
            senConditions = senConditions.substring(0, senConditions.length - 1)
        }

        // Both overloads fill the same two keys under the same event name, so records from either
        // overload can be analysed together.
        val map = mapOf(
            msDataTimeSpan to mtime,
            msSelectData to senConditions
        )
        Tracker.trackEvent(gdDataPageClickNext, map)
    }

    /**
     * Overload for callers that already hold the finished strings; both are sent unchanged, with
     * no mapping or trimming.
     */
    fun gdDataPageClickNextEvent(
        uploadTag: String,
        selectDataSub: String
    ) {
        val map = mapOf(
            msDataTimeSpan to uploadTag,
            msSelectData to selectDataSub
        )
        Tracker.trackEvent(gdDataPageClickNext, map)
    }

    // // // GD to iOS数据迁移相关 // // //
    fun gdSelectConnectPageViewEvent() {
        Tracker.trackEvent(gdSelectConnectPageView)
    }

    //有数据线
    fun gdSelectConnectPageClickWithUSBEvent() {
        // The with-USB and no-USB events are separate, so the chosen branch is known from the
        // event name alone, with no parameter.
        Tracker.trackEvent(gdSelectConnectPageClickWithUSB)
    }

    //无数据线
    fun gdSelectConnectPageClickNoUSBEvent() {
        Tracker.trackEvent(gdSelectConnectPageClickNoUSB)
    }

    fun gdUSBConnectPageViewEvent() {
        Tracker.trackEvent(gdUSBConnectPageView)
    }

    fun gdVisitIPhonePopupViewEvent() {
        Tracker.trackEvent(gdVisitiPhonePopupView)
    }

    fun gdVisitIPhoneSuccessEvent() {
        Tracker.trackEvent(gdVisitiPhoneSuccess)
    }

    /**
     * Sends no parameters, so the reason for this failure is not recorded.
     */
    fun gdVisitIPhoneFailEvent() {
        Tracker.trackEvent(gdVisitiPhoneFail)
    }

    fun gdUSBAuthorizePageViewEvent() {
        Tracker.trackEvent(gdUSBAuthorizePageView)
    }

    fun gdUSBConnectBeginEvent() {
        Tracker.trackEvent(gdUSBConnectBegin)
    }

    fun gdUSBConnectSuccessEvent() {
        Tracker.trackEvent(gdUSBConnectSuccess)
    }

    /**
     * Carries the failure code as MS_FailCode, like the other connection-stage failures.
     */
    fun gdUSBConnectFailEvent(failCode: String) {
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdUSBConnectFail, map)
    }

    fun gdTransferNotePageViewEvent() {
        Tracker.trackEvent(gdTransferNotePageView)
    }

    fun gdTransferNotePageClickStartEvent() {
        Tracker.trackEvent(gdTransferNotePageClickStart)
    }

    fun gdInstalledPopupViewEvent() {
        Tracker.trackEvent(gdInstalledPopupView)
    }

    //开始生成备份
    fun gdInstalledPopupClickConfirmEvent() {
        // Records only the confirm click under the InstalledPopup event; the separate
        // GenerateiOSBackup_Begin event comes from gdGenerateIOSBackupBeginEvent.
        Tracker.trackEvent(gdInstalledPopupClickConfirm)
    }

    fun gdFindMyPageViewEvent() {
        Tracker.trackEvent(gdFindmyPageView)
    }

    fun gdGenerateIOSBackupBeginEvent() {
        Tracker.trackEvent(gdGenerateiOSBackupBegin)
    }

    /**
     * Only the duration is sent; no data size is recorded for the generated backup.
     */
    fun gdGenerateIOSBackupSuccessEvent(useTimeMs: Long) {
        val map = mapOf(
            msDuration to useTimeMs
        )
        Tracker.trackEvent(gdGenerateiOSBackupSuccess, map)
    }

    fun gdGenerateIOSBackupFailEvent(failCode: String) {
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdGenerateiOSBackupFail, map)
    }

    fun gdRestore2IPhoneBeginEvent() {
        Tracker.trackEvent(gdRestore2iPhoneBegin)
    }

    /**
     * Same shape as backup generation success: one MS_Duration entry in milliseconds.
     */
    fun gdRestore2IPhoneSuccessEvent(useTimeMs: Long) {
        val map = mapOf(
            msDuration to useTimeMs
        )
        Tracker.trackEvent(gdRestore2iPhoneSuccess, map)
    }

    fun gdRestore2IPhoneFailEvent(failCode: String) {
        val map = mapOf(
            msFailCode to failCode
        )
        Tracker.trackEvent(gdRestore2iPhoneFail, map)
    }

    /**
     * fromPage goes under MS_Process, the key the constant's comment describes as the step where
     * the flow failed or stopped. The caller chooses the string, so matching labels across call
     * sites is up to the callers.
     */
    fun gdDisconnectEvent(fromPage: String) {
        val map = mapOf(
            msProcess to fromPage
        )
        Tracker.trackEvent(gdDisconnect, map)
    }
}
