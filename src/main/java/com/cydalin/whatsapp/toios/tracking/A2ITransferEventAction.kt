/*
 * Reports analytics events for a multi-step transfer flow through Tracker, keyed on a transfer
 * type held in this singleton. Callers set the type first with setTransDataType, then call one
 * event method for each screen view, click or outcome. For TransType.WA and TransType.WB, each
 * method builds a property map whose MS_AppType is "WA" or "WB" and sends a fixed MS_A2I_ event
 * name. For TransType.GD, many methods hand off to a matching GD2ITransferEventAction method
 * instead, and any other type sends nothing. The merge flag and the transfer start time are set by
 * earlier calls and read by later events, so the order of calls across the flow matters.
 */
package com.cydalin.whatsapp.toios.tracking

import com.cydalin.analytics.Tracker
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * As a Kotlin object there is one instance per process. transType, isMergeData and
 * transferBeginTime therefore persist between flows until they are overwritten, and every caller
 * sees the same values.
 */
object A2ITransferEventAction {
    /**
     * Defaults to TransType.WA, so any event sent before setTransDataType is called is reported
     * with MS_AppType "WA".
     */
    private var transType = TransType.WA

    /**
     * Changes the type read by every later event method here and passes the same value to
     * A2IDecodeEventAction, so one call keeps both trackers in step. Events already sent are not
     * affected; only calls made after this one see the new type.
     */
    fun setTransDataType(type: TransType) {
        transType = type
        A2IDecodeEventAction.setTransDataType(type)
    }

    /**
     * Property keys shared by the events below. Each event map uses a subset of them, and on the
     * WA/WB path every map holds msAppType.
     */
    private const val msAppType = "MS_AppType"
    /**
     * The only two values msAppType takes. msAppTypeWA is chosen for TransType.WA and msAppTypeWB
     * otherwise inside the WA/WB guard; the GD key download events choose between them from
     * UIUtils.getTransType() instead.
     */
    private const val msAppTypeWA = "WA"
    private const val msAppTypeWB = "WB"
    private const val msEncryptType = "MS_EncryptType"
    private const val msDataTimeSpan = "MS_DataTimeSpan"
    private const val msSelectData = "MS_SelectData"
    private const val msFailCode = "MS_FailCode"
    /**
     * Holds a Long count of milliseconds. This is why the maps that carry it are typed String to
     * Any rather than String to String.
     */
    private const val msDuration = "MS_Duration"
    private const val msIsMerge = "MS_Merge"
    private const val msSource = "MS_Source"
    private const val msProcess = "MS_Process"
    private const val a2iHomePageClickA2I = "MS_HomePage_Click_A2I"
    /**
     * Sends only when transType is TransType.WA or TransType.WB. With any other type, TransType.GD
     * included, this call does nothing. Most methods below repeat this guard and the same
     * one-entry map.
     */
    fun a2iHomePageClickA2IEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            // Inside the guard transType can only be WA or WB, so the else branch always means WB
            // here.
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iHomePageClickA2I, props)
        }
    }

    private const val a2iBackupPageView = "MS_A2I_BackupPage_View"
    fun a2iBackupPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iBackupPageView, props)
        }
    }

    private const val a2iBackupPageClickBackup = "MS_A2I_BackupPage_Click_Backup"
    fun a2iBackupPageClickBackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iBackupPageClickBackup, props)
        }
    }

    private const val a2iBackupPageClickBackupcompleted = "MS_A2I_BackupPage_Click_Backupcompleted"
    fun a2iBackupPageClickBackupcompletedEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iBackupPageClickBackupcompleted, props)
        }
    }

    private const val a2iNoBackupPopupView = "MS_A2I_NoBackupPopup_View"
    /**
     * The two public entry points fix the MS_Source value so callers pass no flag: the home
     * variant sends "A2I" and the backup variant sends "Completed".
     */
    fun a2iNoBackupPopupViewEventFromHome() {
        a2iNoBackupPopupViewEvent(true)
    }

    fun a2iNoBackupPopupViewEventFromBackup() {
        a2iNoBackupPopupViewEvent(false)
    }

    /**
     * Shared body for both view entry points. fromHome true gives MS_Source "A2I" and false gives
     * "Completed"; the event is dropped entirely for types other than WA and WB.
     */
    private fun a2iNoBackupPopupViewEvent(fromHome: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msSource] = if (fromHome) "A2I" else "Completed"
            Tracker.trackEvent(a2iNoBackupPopupView, props)
        }
    }

    private const val a2iNoBackupPopupClickBackup = "MS_A2I_NoBackupPopup_Click_Backup"
    fun a2iNoBackupPopupClickBackupEventFromHome() {
        a2iNoBackupPopupClickBackupEvent(true)
    }

    fun a2iNoBackupPopupClickBackupEventFromBackup() {
        a2iNoBackupPopupClickBackupEvent(false)
    }

    /**
     * Uses the same source mapping as the popup view event but sends the backup click under its
     * own event name, so a view and a click from the same source carry the same MS_Source.
     */
    private fun a2iNoBackupPopupClickBackupEvent(fromHome: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msSource] = if (fromHome) "A2I" else "Completed"
            Tracker.trackEvent(a2iNoBackupPopupClickBackup, props)
        }
    }

    /**
     * Login page events. Most of them send nothing for TransType.GD; the next click and the
     * not-match popup below are the exceptions that forward to GD2ITransferEventAction.
     */
    private const val a2iLoginPageView = "MS_A2I_LoginPage_View"
    fun a2iLoginPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageView, props)
        }
    }

    private const val a2iLoginPageClickNext = "MS_A2I_LoginPage_Click_Next"
    /**
     * Unlike the earlier events, TransType.GD is not dropped here. It is forwarded to
     * GD2ITransferEventAction, which builds its own event. No map is built on that path, so
     * MS_AppType is not set by this method for GD.
     */
    fun a2iLoginPageClickNextEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClickNext, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdLoginPageClickNextEvent()
        }
    }

    private const val a2iNotmatchPopupView = "MS_A2I_NotmatchPopup_View"
    /**
     * Follows the same three-way split as the next click: WA/WB send here, GD is forwarded, and
     * any other type is ignored.
     */
    fun a2iNotmatchPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iNotmatchPopupView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdNotmatchPopupViewEvent()
        }
    }

    private const val a2iLoginPageClickMethod = "MS_A2I_LoginPage_Click_Method"
    fun a2iLoginPageClickMethodEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClickMethod, props)
        }
    }

    private const val a2iLoginPageClick64Guide = "MS_A2I_LoginPage_Click_64Guide"
    fun a2iLoginPageClick64GuideEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClick64Guide, props)
        }
    }

    private const val a2i64GuidePopupView = "MS_A2I_64GuidePopup_View"
    /**
     * The guide popup events carry only MS_AppType and, like the other login page helpers, send
     * nothing for TransType.GD.
     */
    fun a2i64GuidePopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2i64GuidePopupView, props)
        }
    }

    private const val a2i64GuidePopupClickClose = "MS_A2I_64GuidePopup_Click_Close"
    fun a2i64GuidePopupClickCloseEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2i64GuidePopupClickClose, props)
        }
    }

    private const val a2i64GuidePopupClickGenerate = "MS_A2I_64GuidePopup_Click_Generate"
    fun a2i64GuidePopupClickGenerateEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2i64GuidePopupClickGenerate, props)
        }
    }

    private const val a2i64GuidePopupClickVideo = "MS_A2I_64GuidePopup_Click_Video"
    fun a2i64GuidePopupClickVideoEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2i64GuidePopupClickVideo, props)
        }
    }

    private const val a2i64GuidePopupClickNext = "MS_A2I_64GuidePopup_Click_Next"
    fun a2i64GuidePopupClickNextEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2i64GuidePopupClickNext, props)
        }
    }

    /**
     * The paste and upload clicks, and their success events further down, are reported only for WA
     * and WB; TransType.GD has no counterpart for them in this object.
     */
    private const val a2iLoginPageClickPaste = "MS_A2I_LoginPage_Click_Paste"
    fun a2iLoginPageClickPasteEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClickPaste, props)
        }
    }

    private const val a2iNokeyPopupView = "MS_A2I_LoginPage_NokeyPopup_View"
    fun a2iNokeyPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iNokeyPopupView, props)
        }
    }

    private const val a2iNokeyPopupClickViewGuide = "MS_A2I_LoginPage_NokeyPopup_Click_ViewGuide"
    fun a2iNokeyPopupClickViewGuideEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iNokeyPopupClickViewGuide, props)
        }
    }

    private const val a2iLoginPageClickUpload = "MS_A2I_LoginPage_Click_Upload"
    fun a2iLoginPageClickUploadEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClickUpload, props)
        }
    }

    /**
     * The parsing-failed popup and its retry and generate clicks share the two-type guard, so a GD
     * flow that fails to parse produces none of these three events from here.
     */
    private const val a2iParsingfailedPopupView = "MS_A2I_LoginPage_ParsingfailedPopup_View"
    fun a2iParsingfailedPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iParsingfailedPopupView, props)
        }
    }

    private const val a2iParsingfailedPopupClickRetry = "MS_A2I_LoginPage_ParsingfailedPopup_Click_Retry"
    fun a2iParsingfailedPopupClickRetryEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iParsingfailedPopupClickRetry, props)
        }
    }

    private const val a2iParsingfailedPopupClickGenerate = "MS_A2I_LoginPage_ParsingfailedPopup_Click_Generate"
    fun a2iParsingfailedPopupClickGenerateEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iParsingfailedPopupClickGenerate, props)
        }
    }

    private const val a2iLoginPagePasteSuccess = "MS_A2I_LoginPage_Paste_Success"
    fun a2iLoginPagePasteSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPagePasteSuccess, props)
        }
    }

    private const val a2iLoginPageUploadSuccess = "MS_A2I_LoginPage_Upload_Success"
    fun a2iLoginPageUploadSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageUploadSuccess, props)
        }
    }

    private const val a2iLoginPageClickClear = "MS_A2I_LoginPage_Click_Clear"
    fun a2iLoginPageClickClearEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClickClear, props)
        }
    }

    private const val a2iLoginPageClickStartParsing = "MS_A2I_LoginPage_Click_StartParsing"
    fun a2iLoginPageClickStartParsingEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iLoginPageClickStartParsing, props)
        }
    }

    /**
     * The parsing page view is WA/WB only, while the parsing begin, success and fail events below
     * also forward TransType.GD.
     */
    private const val a2iParsingPageView = "MS_A2I_ParsingPage_View"
    fun a2iParsingPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iParsingPageView, props)
        }
    }

    private const val a2iParsingBegin = "MS_A2I_Parsing_Begin"
    /**
     * cryptType is appended to the literal prefix "Crypt" unchanged, so "5" is sent as
     * MS_EncryptType "Crypt5". On the GD path cryptType is not passed on; only the fact that
     * parsing began is forwarded.
     */
    fun a2iParsingBeginEvent(cryptType: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msEncryptType] = "Crypt$cryptType"
            Tracker.trackEvent(a2iParsingBegin, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdParsingBeginEvent()
        }
    }

    private const val a2iParsingSuccess = "MS_A2I_Parsing_Success"
    /**
     * Builds MS_EncryptType the same way as the begin event, so the begin and success events for
     * one cryptType carry identical labels.
     */
    fun a2iParsingSuccessEvent(cryptType: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msEncryptType] = "Crypt$cryptType"
            Tracker.trackEvent(a2iParsingSuccess, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdParsingSuccessEvent()
        }
    }

    private const val a2iParsingFail = "MS_A2I_Parsing_Fail"
    /**
     * Carries both the encryption label and the failure code for WA/WB. For TransType.GD only code
     * is forwarded and cryptType is dropped.
     */
    fun a2iParsingFailEvent(cryptType: String, code: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msEncryptType] = "Crypt$cryptType"
            props[msFailCode] = code
            Tracker.trackEvent(a2iParsingFail, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdParsingFailEvent(code)
        }
    }

    private const val a2iDataPageView = "MS_A2I_DataPage_View"
    /**
     * From the data page onwards, nearly every event forwards TransType.GD to a like-named
     * GD2ITransferEventAction method.
     */
    fun a2iDataPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iDataPageView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdDataPageViewEvent()
        }
    }

    private const val a2iDataPageClickNext = "MS_A2I_DataPage_Click_Next"
    /**
     * Summarises the user's data choice in one event. selectTag picks a time span label, and the
     * twelve flags are packed into one underscore-separated string. The flags are positional, so
     * callers must pass them in exactly this order; each maps to a fixed token below.
     */
    fun a2iDataPageClickNextEvent(selectTag: Int,
            cbCheckWaTxt: Boolean, cbCheckWaPhoto: Boolean,
            cbCheckWaAudios: Boolean, cbCheckWaVideos: Boolean,
            cbCheckWaFiles: Boolean, cbCheckWaEmojis: Boolean,
            cbCheckWaLocation: Boolean, cbCheckWaGif: Boolean,
            cbCheckWaVoice: Boolean, cbCheckSticker: Boolean,
            cbCheckCallLog: Boolean, cbContact: Boolean) {
        // Unlike the other methods, TransType.GD enters the main branch here. The span and
        // selection strings are computed in this method and then handed to GD2ITransferEventAction
        // rather than being rebuilt there.
        if (transType == TransType.WA || transType == TransType.WB
                || transType == TransType.GD
        ) {
            // Only 1, 2 and 3 have their own labels. Any other value, for example 0, -1 or 4, is
            // reported as "All".
            val dataSpan = when (selectTag) {
                1 -> "Last3years"
                2 -> "Last1years"
                3 -> "Last3months"
                else -> "All"
            }

            // Writes a subset of the flags to the debug log before encoding. This log line is
            // separate from the tracked event and does not change what is sent.
            KLog.d("user select to transfer:txt=$cbCheckWaTxt Photo=$cbCheckWaPhoto Audios=$cbCheckWaAudios Videos=$cbCheckWaVideos Files=$cbCheckWaFiles Emojis=$cbCheckWaEmojis Location=$cbCheckWaLocation Gif=$cbCheckWaGif Voice=$cbCheckWaVoice")
            // Each set flag appends its token plus an underscore in a fixed order, so the result's
            // order comes from these lines and not from the order of selection.
            var selectData = ""
            if (cbCheckWaTxt) selectData += "T_"
            if (cbCheckWaPhoto) selectData += "P_"
            if (cbCheckWaAudios) selectData += "Au_"
            if (cbCheckWaVideos) selectData += "Vi_"
            if (cbCheckWaFiles) selectData += "F_"
            if (cbCheckWaEmojis) selectData += "E_"
            if (cbCheckWaLocation) selectData += "L_"
            if (cbCheckWaGif) selectData += "G_"
            if (cbCheckWaVoice) selectData += "Vo_"
            if (cbCheckSticker) selectData += "St_"
            if (cbCheckCallLog) selectData += "Ca_"
            if (cbContact) selectData += "Co_"
            // Removes the trailing underscore left by the last token. Example: txt, photo and
            // voice set gives "T_P_Vo_", which is cut to "T_P_Vo". If no flag is set, the string
            // stays empty because endsWith is false.
            if (selectData.endsWith("_")) {
                selectData = selectData.substring(0, selectData.length - 1)
            }
            // The GD branch sends nothing itself. It passes the computed span label and selection
            // string so GD2ITransferEventAction can report them under its own event.
            if (transType == TransType.GD) {
                GD2ITransferEventAction.gdDataPageClickNextEvent(dataSpan, selectData)
            } else {
                // For WA and WB the span goes under MS_DataTimeSpan and the packed selection under
                // MS_SelectData, alongside MS_AppType.
                val props: MutableMap<String, String> = mutableMapOf()
                props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                props[msDataTimeSpan] = dataSpan
                props[msSelectData] = selectData

                Tracker.trackEvent(a2iDataPageClickNext, props)
            }
        }
    }

    private const val a2iSelectConnectPageView = "MS_A2I_SelectConnectPage_View"
    /**
     * The connection page, authorisation and connect begin/success events from here follow the
     * same split: send for WA/WB, forward TransType.GD, and ignore any other type.
     */
    fun a2iSelectConnectPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iSelectConnectPageView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdSelectConnectPageViewEvent()
        }
    }

    private const val a2iSelectConnectPageClickWithUSB = "MS_A2I_SelectConnectPage_Click_WithUSB"
    fun a2iSelectConnectPageClickWithUSBEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iSelectConnectPageClickWithUSB, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdSelectConnectPageClickWithUSBEvent()
        }
    }

    private const val a2iSelectConnectPageClickNoUSB = "MS_A2I_SelectConnectPage_Click_NoUSB"
    fun a2iSelectConnectPageClickNoUSBEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iSelectConnectPageClickNoUSB, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdSelectConnectPageClickNoUSBEvent()
        }
    }

    private const val a2iUSBConnectPageView = "MS_A2I_USBConnectPage_View"
    fun a2iUSBConnectPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iUSBConnectPageView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdUSBConnectPageViewEvent()
        }
    }

    private const val a2iVisitiPhonePopupView = "MS_A2I_VisitiPhonePopup_View"
    /**
     * The visit popup and its success and fail outcomes carry only MS_AppType. For GD the same
     * three stages go to their GD2ITransferEventAction counterparts.
     */
    fun a2iVisitiPhonePopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iVisitiPhonePopupView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdVisitIPhonePopupViewEvent()
        }
    }

    private const val a2iVisitiPhoneSuccess = "MS_A2I_VisitiPhone_Success"
    fun a2iVisitiPhoneSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iVisitiPhoneSuccess, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdVisitIPhoneSuccessEvent()
        }
    }

    private const val a2iVisitiPhoneFail = "MS_A2I_VisitiPhone_Fail"
    fun a2iVisitiPhoneFailEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iVisitiPhoneFail, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdVisitIPhoneFailEvent()
        }
    }

    private const val a2iUSBAuthorizePageView = "MS_A2I_USBAuthorizePage_View"
    fun a2iUSBAuthorizePageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iUSBAuthorizePageView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdUSBAuthorizePageViewEvent()
        }
    }

    private const val a2iUSBConnectBegin = "MS_A2I_USBConnect_Begin"
    fun a2iUSBConnectBeginEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iUSBConnectBegin, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdUSBConnectBeginEvent()
        }
    }

    private const val a2iUSBConnectSuccess = "MS_A2I_USBConnect_Success"
    fun a2iUSBConnectSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iUSBConnectSuccess, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdUSBConnectSuccessEvent()
        }
    }

    private const val a2iUSBConnectFail = "MS_A2I_USBConnect_Fail"
    /**
     * code is passed through unchanged, as MS_FailCode for WA/WB and as the argument to the GD
     * method.
     */
    fun a2iUSBConnectFailEvent(code: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msFailCode] = code
            Tracker.trackEvent(a2iUSBConnectFail, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdUSBConnectFailEvent(code)
        }
    }

    private const val a2iTransferNotePageView = "MS_A2I_TransferNotePage_View"
    /**
     * The transfer note page view does not include MS_Merge, even though the start click right
     * after it does.
     */
    fun a2iTransferNotePageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iTransferNotePageView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdTransferNotePageViewEvent()
        }
    }

    /**
     * Read when an event is sent by the transfer note start, installed popup,
     * a2iFindmyPageViewEvent, backup generation and transfer events, which report it as MS_Merge.
     * It starts false and keeps the last value set across flows.
     */
    private var isMergeData = false
    /**
     * Must be called before the events that report MS_Merge; otherwise they send the default or
     * whatever an earlier flow left behind.
     */
    fun setIsMergeTransferData(isMerge: Boolean) {
        isMergeData = isMerge
    }

    private const val a2iTransferNotePageClickStart = "MS_A2I_TransferNotePage_Click_Start"
    fun a2iTransferNotePageClickStartEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            // MS_Merge is sent as the text "true" or "false" rather than a Boolean, so this map
            // can stay typed String to String.
            props[msIsMerge] = if (isMergeData) "true" else "false"
            Tracker.trackEvent(a2iTransferNotePageClickStart, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdTransferNotePageClickStartEvent()
        }
    }

    private const val a2iInstalledPopupView = "MS_A2I_InstalledPopup_View"
    /**
     * isMergeData is read when this runs, so the popup reports the flag as it stands at display
     * time, not as it was at the start click.
     */
    fun a2iInstalledPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            Tracker.trackEvent(a2iInstalledPopupView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdInstalledPopupViewEvent()
        }
    }

    private const val a2iInstalledPopupClickConfirm = "MS_A2I_InstalledPopup_Click_Confirm"
    fun a2iInstalledPopupClickConfirmEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            Tracker.trackEvent(a2iInstalledPopupClickConfirm, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdInstalledPopupClickConfirmEvent()
        }
    }

    private const val a2iFindmyPageView = "MS_A2I_FindmyPage_View"
    fun a2iFindmyPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            Tracker.trackEvent(a2iFindmyPageView, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdFindMyPageViewEvent()
        }
    }

    private const val a2iGenerateiOSBackupBegin = "MS_A2I_GenerateiOSBackup_Begin"
    /**
     * Like the other merge-aware events, this adds MS_Merge only on the WA/WB path; the GD forward
     * takes no arguments.
     */
    fun a2iGenerateiOSBackupBeginEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            Tracker.trackEvent(a2iGenerateiOSBackupBegin, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdGenerateIOSBackupBeginEvent()
        }
    }

    private const val a2iGenerateiOSBackupSuccess = "MS_A2I_GenerateiOSBackup_Success"
    /**
     * The map is typed String to Any because msDuration stores the Long useTimeMs as a number next
     * to the String values. The caller supplies the duration here, whereas a2iTransferSuccessEvent
     * measures its own.
     */
    fun a2iGenerateiOSBackupSuccessEvent(useTimeMs: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, Any> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            props[msDuration] = useTimeMs
            Tracker.trackEvent(a2iGenerateiOSBackupSuccess, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdGenerateIOSBackupSuccessEvent(useTimeMs)
        }
    }

    private const val a2iGenerateiOSBackupFail = "MS_A2I_GenerateiOSBackup_Fail"
    /**
     * Sends the failure code together with the merge flag for WA/WB; for TransType.GD only code is
     * forwarded.
     */
    fun a2iGenerateiOSBackupFailEvent(code: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            props[msFailCode] = code
            Tracker.trackEvent(a2iGenerateiOSBackupFail, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdGenerateIOSBackupFailEvent(code)
        }
    }

    private const val a2iMergeiOSBackupBegin = "MS_A2I_MergeiOSBackup_Begin"
    fun a2iMergeiOSBackupBeginEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iMergeiOSBackupBegin, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdRestore2IPhoneBeginEvent()
        }
    }

    private const val a2iMergeiOSBackupSuccess = "MS_A2I_MergeiOSBackup_Success"
    /**
     * Only WA and WB are handled. With TransType.GD neither this success event nor the fail event
     * below sends anything.
     */
    fun a2iMergeiOSBackupSuccessEvent(useTimeMs: Long) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, Any> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msDuration] = useTimeMs
            Tracker.trackEvent(a2iMergeiOSBackupSuccess, props)
        }
    }

    private const val a2iMergeiOSBackupFail = "MS_A2I_MergeiOSBackup_Fail"
    fun a2iMergeiOSBackupFailEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2iMergeiOSBackupFail, props)
        }
    }

    /**
     * The restore event names are sent by the a2iTransfer methods below rather than by methods
     * named after them. a2iTransferAllFail is used only by a2iTransferAllFailEvent.
     */
    private const val a2iRestore2iPhoneBegin = "MS_A2I_Restore2iPhone_Begin"
    private const val a2iRestore2iPhoneSuccess = "MS_A2I_Restore2iPhone_Success"
    private const val a2iRestore2iPhoneFail = "MS_A2I_Restore2iPhone_Fail"
    private const val a2iTransferAllFail = "MS_A2I_Transfer_All_Fail"
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, written by a2iTransferBeginEvent and
     * read by a2iTransferSuccessEvent to compute MS_Duration. It starts at 0 and is never reset
     * here.
     */
    private var transferBeginTime: Long = 0
    fun a2iTransferBeginEvent() {
        // Recorded before the type check, so the start time is stored for every transfer type,
        // even one that leads to no event.
        transferBeginTime = System.currentTimeMillis()
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            // Sent under the Restore2iPhone begin name and includes MS_Merge, so
            // setIsMergeTransferData should already have run.
            Tracker.trackEvent(a2iRestore2iPhoneBegin, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdRestore2IPhoneBeginEvent()
        }
    }

    fun a2iTransferSuccessEvent() {
        // Elapsed time since the last a2iTransferBeginEvent. A begin at 1000 followed by success
        // at 4500 gives 3500. Because the start is not cleared, a second success without a new
        // begin is measured from the same start.
        val useTimeMs = System.currentTimeMillis() - transferBeginTime
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, Any> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            props[msDuration] = useTimeMs
            // The measured duration goes out as a Long under MS_Duration; the GD path receives the
            // same value as an argument.
            Tracker.trackEvent(a2iRestore2iPhoneSuccess, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdRestore2IPhoneSuccessEvent(useTimeMs)
        }
    }

    /**
     * Does not read transferBeginTime, so failure events carry the code and merge flag but no
     * duration.
     */
    fun a2iTransferFailEvent(code: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            props[msFailCode] = code
            Tracker.trackEvent(a2iRestore2iPhoneFail, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdRestore2IPhoneFailEvent(code)
        }
    }

    /**
     * Sent under its own Transfer_All_Fail name and only for WA and WB; TransType.GD has no
     * forward for it.
     */
    fun a2iTransferAllFailEvent(code: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            props[msFailCode] = code
            Tracker.trackEvent(a2iTransferAllFail, props)
        }
    }

    private const val a2iTransferSocketClose = "MS_A2I_Transfer_Socket_Close"

    /**
     * The iPhone link is closed after a transfer that succeeded.
     */
    fun a2iTransferSocketClose() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            Tracker.trackEvent(a2iTransferSocketClose, props)
        }
    }

    private const val a2iDisconnect = "MS_A2I_Disconnect"
    /**
     * fromPage is sent unchanged as MS_Process, together with the merge flag, and is passed as is
     * to the GD method.
     */
    fun a2iTransferDisconnectedEvent(fromPage: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            props[msIsMerge] = if (isMergeData) "true" else "false"
            props[msProcess] = fromPage
            Tracker.trackEvent(a2iDisconnect, props)
        } else if (transType == TransType.GD) {
            GD2ITransferEventAction.gdDisconnectEvent(fromPage)
        }
    }

    /**
     * These later events use lower-case suffixes in their names and, like the early ones, carry
     * only MS_AppType and are sent only for WA and WB.
     */
    private const val a2IUSBConnectPageClickGuide = "MS_A2I_USBConnectPage_click_guide"

    fun a2IUSBConnectPageClickGuideEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2IUSBConnectPageClickGuide, props)
        }
    }

    private const val a2ISelectNoneView = "MS_A2I_selectnone_view"
    fun a2ISelectNoneViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2ISelectNoneView, props)
        }
    }

    private const val a2ISelectNoneClickBackup = "MS_A2I_selectnone_click_backup"
    fun a2ISelectNoneClickBackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2ISelectNoneClickBackup, props)
        }
    }

    private const val a2ISelectAccountView = "MS_A2I_selectaccount_view"
    fun a2ISelectAccountViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2ISelectAccountView, props)
        }
    }

    private const val a2ISelectAccountClickConfirm = "MS_A2I_selectaccount_click_confirm"
    fun a2ISelectAccountClickConfirmEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2ISelectAccountClickConfirm, props)
        }
    }

    private const val a2ISelectAccountClickBackup = "MS_A2I_selectaccount_click_backup"
    fun a2ISelectAccountClickBackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(a2ISelectAccountClickBackup, props)
        }
    }

    /**
     * Key download events have separate names for each path, and both sets are sent directly from
     * here. A2I names are used for WA/WB and GD names for TransType.GD, with no hand-off to
     * GD2ITransferEventAction.
     */
    private const val A2I_KEY_DOWNLOAD_START = "MS_A2I_key_download_Start"
    private const val A2I_KEY_DOWNLOAD_SUCCESS = "MS_A2I_key_download_Success"
    private const val A2I_KEY_DOWNLOAD_FAIL = "MS_A2I_key_download_Fail"
    private const val GD_KEY_DOWNLOAD_START = "MS_GD_key_download_Start"
    private const val GD_KEY_DOWNLOAD_SUCCESS = "MS_GD_key_download_Success"
    private const val GD_KEY_DOWNLOAD_FAIL = "MS_GD_key_download_Fail"
    fun a2iDownloadKeyStartEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(A2I_KEY_DOWNLOAD_START, props)
        } else if (transType == TransType.GD) {
            val props: MutableMap<String, String> = mutableMapOf()
            // On the GD path the start event, like the success and fail events below, picks
            // MS_AppType from UIUtils.getTransType().
            props[msAppType] = if (UIUtils.getTransType() == 0) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(GD_KEY_DOWNLOAD_START, props)
        }
    }

    fun a2iDownloadKeySuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(A2I_KEY_DOWNLOAD_SUCCESS, props)
        } else if (transType == TransType.GD) {
            val props: MutableMap<String, String> = mutableMapOf()
            // For TransType.GD the app type comes from UIUtils.getTransType() rather than
            // transType: a result of 0 sends "WA" and any other value sends "WB".
            props[msAppType] = if (UIUtils.getTransType() == 0) msAppTypeWA else msAppTypeWB
            Tracker.trackEvent(GD_KEY_DOWNLOAD_SUCCESS, props)
        }
    }

    fun a2iDownloadKeyFailEvent(failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
            // failCode goes under MS_FailCode on both paths; only the event name and the source of
            // MS_AppType differ between them.
            props[msFailCode] = failCode
            Tracker.trackEvent(A2I_KEY_DOWNLOAD_FAIL, props)
        } else if (transType == TransType.GD) {
            val props: MutableMap<String, String> = mutableMapOf()
            props[msAppType] = if (UIUtils.getTransType() == 0) msAppTypeWA else msAppTypeWB
            props[msFailCode] = failCode
            Tracker.trackEvent(GD_KEY_DOWNLOAD_FAIL, props)
        }
    }
}
