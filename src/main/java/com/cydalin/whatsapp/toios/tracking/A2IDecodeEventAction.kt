/*
 * Sends analytics events for the screens and popups of a transfer flow by calling
 * Tracker.trackEvent with a fixed event name and a property map. One mutable transType, set
 * through setTransDataType, decides what each call does. For WA or WB the event is sent from here,
 * with MS_AppType set to "WA" or "WB". For GD, the number-popup, verification-page view and
 * verification-code methods forward to GD2ITransferEventAction instead. For any other type, or for
 * GD on a method without a GD branch, nothing is sent. Because the type is read at call time,
 * setTransDataType must run before the flow's events fire, or they are labelled with the default
 * WA.
 */
package com.cydalin.whatsapp.toios.tracking

import com.cydalin.analytics.Tracker
import com.cydalin.wa.domain.model.profile.TransType

/**
 * A single shared instance, so every caller in the process reads and writes the same transType.
 */
object A2IDecodeEventAction {

    /**
     * Every method reads this on each call rather than capturing it, so a change applies to all
     * later events. It defaults to WA, so events fired before any setTransDataType call are still
     * sent and labelled WA rather than dropped.
     */
    private var transType: TransType = TransType.WA

    /**
     * Stores the type with no check. A type other than WA, WB or GD silences every method, because
     * none of them has a branch for it. Calling this mid-flow changes the label and routing of
     * every event that follows.
     */
    fun setTransDataType(type: TransType) {
        transType = type
    }

    /**
     * Property key present in every event sent directly from here. Its value is always one of the
     * two constants below.
     */
    private const val msAppType: String = "MS_AppType"
    /**
     * Chosen when transType is WA. Inside the WA-or-WB guard any other type must be WB, so WB gets
     * msAppTypeWB. Example: after setTransDataType(TransType.WB), a2IBackupPopupViewEvent sends
     * MS_AppType = "WB".
     */
    private const val msAppTypeWA: String = "WA"
    private const val msAppTypeWB: String = "WB"
    /**
     * Key for the caller-supplied failure code, added only by the three fail events that take a
     * failCode. The string is passed through unchanged, so whatever the caller gives is what is
     * recorded.
     */
    private const val msFailCode: String = "MS_FailCode"

    /**
     * Each event name below is private and is sent by exactly one method. Changing a value changes
     * what the analytics side receives, while the Kotlin names stay internal.
     */
    private const val a2IBackupPopupView:String = "MS_A2I_BackupPopup_View"   				        //备份弹窗
    private const val a2IBackupPopupCickRebackup:String = "MS_A2I_BackupPopup_Cick_Rebackup"      // No点击-备份弹窗
    private const val a2IBackupPopupCickOK:String = "MS_A2I_BackupPopup_Cick_OK"    			    // YES点击-备份弹窗

    private const val a2I64OrPasswordPopupView:String = "MS_A2I_64OrPasswordPopup_View"           // 选择PIN弹窗
    private const val a2I64OrPasswordPopupClick64key:String = "MS_A2I_64OrPasswordPopup_Click_64key"     //  64位密钥选项  点击-选择PIN弹窗
    private const val a2I64OrPasswordPopupClickPassword:String = "MS_A2I_64OrPasswordPopup_Click_Password"  //  对话框即密码选项  点击-选择PIN弹窗
    private const val a2I64OrPasswordPopupClickClose:String = "MS_A2I_64OrPasswordPopup_Click_Close"   	 // 关闭点击-选择PIN弹窗

    private const val a2IRetrieveKeyPopupView:String = "MS_A2I_RetrieveKeyPopup_View" 					// 获取密钥弹窗
    private const val a2IRetrieveKeyPopupClickGenerate:String = "MS_A2I_RetrieveKeyPopup_Click_Generate"	// 生成点击-获取密钥弹窗
    private const val a2IRetrieveKeyPopupClickNext:String = "MS_A2I_RetrieveKeyPopup_Click_Next"			// 下一步点击-获取密钥弹窗
    private const val a2IRetrieveKeyPopupClickClose:String = "MS_A2I_RetrieveKeyPopup_Click_Close" 		//关闭点击-获取密钥弹窗


    private const val a2IParseKeyPageView:String = "MS_A2I_ParseKeyPage_View" 	// 解析密钥页面
    private const val a2IParseKeyPageClickRetrieve:String = "MS_A2I_ParseKeyPage_Click_Retrieve"  // 获取点击-解析密钥页面
    private const val a2IParseKeyPageClickPaste:String = "MS_A2I_ParseKeyPage_Click_Paste"  	// 粘贴点击-解析密钥页面
    private const val a2IParseKeyPageClickUpload:String = "MS_A2I_ParseKeyPage_Click_Upload"	// 上传点击密钥页面
    private const val a2IParseKeyPagePasteSuccess:String = "MS_A2I_ParseKeyPage_Paste_Success" // 粘贴成功-解析密钥页面
    private const val a2IParseKeyPageUploadSuccess:String = "MS_A2I_ParseKeyPage_Upload_Success" // 上传成功-解析密钥页面
    private const val a2IParseKeyPageClickClear:String = "MS_A2I_ParseKeyPage_Click_Clear" 	// 清空点击-解析密钥页面

    /**
     * Sent by a2IParseKeyPageClickStartParsingEvent. Like every ParseKey name, it is emitted only
     * when transType is WA or WB.
     */
    private const val a2IParseKeyPageClickStartParsing:String = "MS_A2I_ParseKeyPage_Click_StartParsing"



    /**
     * The ParsingfailedPopup events carry no failure code, unlike the verification fail events
     * further down.
     */
    private const val a2IParseKeyPageParsingfailedPopupView:String = "MS_A2I_ParseKeyPage_ParsingfailedPopup_View" 	                    // 密钥解析失败弹窗-解析密钥页面 弹出
    private const val a2IParseKeyPageParsingfailedPopupClickGenerate:String = "MS_A2I_ParseKeyPage_ParsingfailedPopup_Click_Generate"	    // 生成点击-密钥解析失败弹窗-解析密钥页面
    private const val a2IParseKeyPageParsingfailedPopupClickRetry:String = "MS_A2I_ParseKeyPage_ParsingfailedPopup_Click_Retry"			// 重试点击-密钥解析失败弹窗
    private const val a2IParseKeyPageNokeyPopupView:String = "MS_A2I_ParseKeyPage_NokeyPopup_View"	//无密钥解析弹窗-解析密钥页面
    private const val a2IParseKeyPageNokeyPopupClickViewGuide:String = "MS_A2I_ParseKeyPage_NokeyPopup_Click_ViewGuide" // 查看指南点击-无密钥解析弹窗-解析密钥页面


    /**
     * The number popup and verification names belong to methods that forward to
     * GD2ITransferEventAction when transType is GD. The exception is
     * a2IVerificationPageClickMethod, whose method has no GD branch.
     */
    private const val a2INubmberPopupView:String = "MS_A2I_NubmberPopup_View"   				// 号码确认弹窗
    private const val a2INubmberPopupClickOK:String = "MS_A2I_NubmberPopup_Click_OK"  			// 进行确认点击-号码确认弹窗
    private const val a2INubmberPopupClickEdit:String = "MS_A2I_NubmberPopup_Click_Edit"     //  编辑点击-号码确认弹窗

    private const val a2IVerificationPageView:String = "MS_A2I_VerificationPage_View"           // 验证页面
    private const val a2IVerificationPageClickMethod:String = "MS_A2I_VerificationPage_Click_Method"  //  获取验证码的方式  点击-验证页面

    /**
     * The request and verify names are sent with an extra MS_CodeType property of "SMS" or
     * "Voice". The Fail ones also carry msFailCode.
     */
    private const val a2IVerificationCodeRequestBegin:String = "MS_A2I_VerificationCode_Request_Begin"  			   //  验证码请求开始
    private const val a2IVerificationCodeRequestFail:String = "MS_A2I_VerificationCode_Request_Fail"     //  验证码请求失败
    private const val a2IVerificationCodeRequestSuccess:String = "MS_A2I_VerificationCode_Request_Success" //  验证码请求成功
    private const val a2IVerificationCodeVerifiBegin:String  = "MS_A2I_VerificationCode_Verifi_Begin"  		//  验证码验证开始
    private const val a2IVerificationCodeVerifiFail:String = "MS_A2I_VerificationCode_Verifi_Fail"		//  验证码验证失败
    private const val a2IVerificationCodeVerifiSuccess:String = "MS_A2I_VerificationCode_Verifi_Success"		//  验证码验证成功
    /**
     * The TwoStep popup names take no code type. Only the Fail one adds msFailCode.
     */
    private const val a2IVerificationCodeTwoStepPopupView:String = "MS_A2I_VerificationCode_TwoStepPopup_View" // 二次验证弹窗
    private const val a2IVerificationCodeTwoStepPopupBegin:String = "MS_A2I_VerificationCode_TwoStepPopup_Begin" // 进行验证点击-二次验证弹窗
    private const val a2IVerificationCodeTwoStepPopupFail:String = "MS_A2I_VerificationCode_TwoStepPopup_Fail" //  验证失败-二次验证弹窗
    private const val a2IVerificationCodeTwoStepPopupSuccess:String = "MS_A2I_VerificationCode_TwoStepPopup_Success" //  验证成功-二次验证弹窗



    /**
     * These values use a lowercase, A2Asend-prefixed form unlike the A2I names above. Their
     * methods fire only for WA or WB.
     */
    private const val a2AsendBackupguideView:String = "MS_A2Asend_backupguide_view" // 备份引导页
    private const val a2AsendBackupguideClickBackup:String = "MS_A2Asend_backupguide_click_backup" // 备份点击-备份引导页
    private const val a2AsendBackupguideClickBackupCompleted:String = "MS_A2Asend_backupguide_click_backupcompleted" //  备份完成 点击-备份引导页

    private const val a2AsendNobackupPopup:String = "MS_A2Asend_nobackup_popup"           // 未备份弹窗
    private const val a2AsendNobackupPopupClickBackup:String = "MS_A2Asend_nobackup_popup_click_backup"          //  备份点击-未备份弹窗
    private const val a2AsendNobackupPopupClickCancel:String = "MS_A2Asend_nobackup_popup_click_cancel"            // 取消点击-未备份弹窗





    /**
     * Sets the pattern used by every method below: check for WA or WB, then send one event whose
     * map holds only MS_AppType. With transType GD this method sends nothing, since it has no GD
     * branch.
     */
    fun a2IBackupPopupViewEvent() {
        // This check also keeps the label below correct. Without it, GD or any other type would
        // fall into the else branch and be reported as WB.
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IBackupPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the a2IBackupPopupCickRebackup name. Only WA or WB produce an event.
     */
    fun a2IBackupPopupClickRebackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IBackupPopupCickRebackup, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the a2IBackupPopupCickOK name. The map and the WA/WB rule are the same as in the other
     * backup popup methods.
     */
    fun a2IBackupPopupClickOKEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IBackupPopupCickOK, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * The four 64OrPassword methods differ only in the event name. None records which option was
     * picked beyond the event name itself.
     */
    fun a2I64OrPasswordPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2I64OrPasswordPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2I64OrPasswordPopupClick64keyEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2I64OrPasswordPopupClick64key, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2I64OrPasswordPopupClickPasswordEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2I64OrPasswordPopupClickPassword, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2I64OrPasswordPopupClickCloseEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2I64OrPasswordPopupClickClose, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * The RetrieveKey popup methods have no GD counterpart, so with GD active they are silent.
     */
    fun a2IRetrieveKeyPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IRetrieveKeyPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IRetrieveKeyPopupClickGenerateEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IRetrieveKeyPopupClickGenerate, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IRetrieveKeyPopupClickNextEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IRetrieveKeyPopupClickNext, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IRetrieveKeyPopupClickCloseEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IRetrieveKeyPopupClickClose, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * The ParseKey page methods start here. None of them takes parameters, and none forwards to
     * GD2ITransferEventAction.
     */
    fun a2IParseKeyPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageClickRetrieveEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageClickRetrieve, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageClickPasteEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageClickPaste, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the NokeyPopup view event. It carries only MS_AppType, like its ViewGuide click below.
     */
    fun a2IParseKeyPageNokeyPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageNokeyPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageNokeyPopupClickViewGuideEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageNokeyPopupClickViewGuide, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageClickUploadEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageClickUpload, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the ParsingfailedPopup view event with only MS_AppType. No reason for the failure is
     * attached.
     */
    fun a2IParseKeyPageParsingfailedPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageParsingfailedPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageParsingfailedPopupClickRetryEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageParsingfailedPopupClickRetry, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageParsingfailedPopupClickGenerateEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageParsingfailedPopupClickGenerate, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * The paste and upload success events carry no detail beyond MS_AppType.
     */
    fun a2IParseKeyPagePasteSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPagePasteSuccess, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageUploadSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageUploadSuccess, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2IParseKeyPageClickClearEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageClickClear, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the start-parsing click event, which is the last of the ParseKey events. It is sent
     * only for WA or WB.
     */
    fun a2IParseKeyPageClickStartParsingEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IParseKeyPageClickStartParsing, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * This is the first method with a GD branch. For GD it calls
     * GD2ITransferEventAction.gdNumberPopupViewEvent instead of tracking here, so this object sets
     * no MS_AppType for GD.
     */
    fun a2INubmberPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2INubmberPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            // Exactly one branch runs per call, so an event is never both sent here and forwarded.
            // Types other than WA, WB and GD reach neither branch.
            GD2ITransferEventAction.gdNumberPopupViewEvent()
        }
    }

    /**
     * Sends the edit-click event, or forwards to gdNumberPopupClickEditEvent for GD. The two sides
     * line up one to one.
     */
    fun a2INubmberPopupClickEditEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2INubmberPopupClickEdit, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdNumberPopupClickEditEvent()
        }
    }

    /**
     * Sends the OK-click event, or forwards to gdNumberPopupClickOKEvent for GD.
     */
    fun a2INubmberPopupClickOKEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2INubmberPopupClickOK, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdNumberPopupClickOKEvent()
        }
    }

    /**
     * Sends the verification page view for WA or WB, or forwards to gdVerificationPageViewEvent
     * for GD.
     */
    fun a2IVerificationPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationPageView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationPageViewEvent()
        }
    }

    /**
     * Unlike the verification methods around it, this has no GD branch, so GD calls record
     * nothing.
     */
    fun a2IVerificationPageClickMethodEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationPageClickMethod, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * isSMSType maps to MS_CodeType: true gives "SMS" and false gives "Voice", with no third
     * value. For GD the flag is forwarded unchanged.
     */
    fun a2IVerificationCodeRequestBeginEvent(isSMSType: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeRequestBegin, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    "MS_CodeType" to if (isSMSType) "SMS" else "Voice"
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeRequestBeginEvent(isSMSType)
        }
    }

    /**
     * Sends the request success event. It uses the same SMS/Voice mapping and GD forwarding as the
     * begin event.
     */
    fun a2IVerificationCodeRequestSuccessEvent(isSMSType: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeRequestSuccess, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    "MS_CodeType" to if (isSMSType) "SMS" else "Voice"
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeRequestSuccessEvent(isSMSType)
        }
    }

    /**
     * failCode is stored under MS_FailCode next to the code type, so the map holds three entries
     * for WA or WB. For GD both arguments go to gdVerificationCodeRequestFailEvent in the same
     * order.
     */
    fun a2IVerificationCodeRequestFailEvent(isSMSType: Boolean, failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeRequestFail, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    "MS_CodeType" to if (isSMSType) "SMS" else "Voice",
                    msFailCode to failCode
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeRequestFailEvent(isSMSType,failCode)
        }
    }

    /**
     * "Verifi" in these method names pairs with "Verify" in the forwarded GD method names. Each
     * Verifi method calls its gdVerificationCodeVerify counterpart.
     */
    fun a2IVerificationCodeVerifiBeginEvent(isSMSType: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeVerifiBegin, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    "MS_CodeType" to if (isSMSType) "SMS" else "Voice"
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeVerifyBeginEvent(isSMSType)
        }
    }

    /**
     * Sends the verify success event with MS_CodeType, or forwards the flag for GD.
     */
    fun a2IVerificationCodeVerifiSuccessEvent(isSMSType: Boolean) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeVerifiSuccess, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    "MS_CodeType" to if (isSMSType) "SMS" else "Voice"
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeVerifySuccessEvent(isSMSType)
        }
    }

    /**
     * Has the same three-entry map as the request fail event, but under the verify fail name. The
     * GD path receives isSMSType and failCode as given.
     */
    fun a2IVerificationCodeVerifiFailEvent(isSMSType: Boolean, failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeVerifiFail, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    "MS_CodeType" to if (isSMSType) "SMS" else "Voice",
                    msFailCode to failCode
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeVerifyFailEvent(isSMSType,failCode)
        }
    }

    /**
     * The TwoStep popup methods take no isSMSType, so their maps hold only MS_AppType unless a
     * failCode is given.
     */
    fun a2IVerificationCodeTwoStepPopupViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeTwoStepPopupView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeTwoStepPopupViewEvent()
        }
    }

    /**
     * Sends the TwoStep begin event, or forwards to gdVerificationCodeTwoStepPopupBeginEvent for
     * GD.
     */
    fun a2IVerificationCodeTwoStepPopupBeginEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeTwoStepPopupBegin, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeTwoStepPopupBeginEvent()
        }
    }

    /**
     * Sends the TwoStep success event, or forwards to gdVerificationCodeTwoStepPopupSuccessEvent
     * for GD.
     */
    fun a2IVerificationCodeTwoStepPopupSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeTwoStepPopupSuccess, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeTwoStepPopupSuccessEvent()
        }
    }

    /**
     * This is the only TwoStep method with an argument. The failCode goes into MS_FailCode for WA
     * or WB, or to gdVerificationCodeTwoStepPopupFailEvent for GD.
     */
    fun a2IVerificationCodeTwoStepPopupFailEvent(failCode: String) {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2IVerificationCodeTwoStepPopupFail, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB,
                    msFailCode to failCode
                )
            )
        }else if(transType == TransType.GD) {
            GD2ITransferEventAction.gdVerificationCodeTwoStepPopupFailEvent(failCode)
        }
    }

    /**
     * The A2ASend methods end the object. All six fire only for WA or WB, so switching to GD
     * silences this part of the tracking.
     */
    fun a2ASendBackupGuideViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2AsendBackupguideView, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    fun a2ASendBackupGuideClickBackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2AsendBackupguideClickBackup, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the backup-completed click under the lowercase backupcompleted event value.
     */
    fun a2ASendBackupGuideClickBackupCompletedEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2AsendBackupguideClickBackupCompleted, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * The event value for the no-backup popup has no _view suffix, unlike the backup guide view.
     * Its two click events below add their own suffixes.
     */
    fun a2ASendNoBackupPopupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2AsendNobackupPopup, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the backup click from the no-backup popup. It is separate from the backup guide's own
     * backup click event.
     */
    fun a2ASendNoBackupPopupClickBackupEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2AsendNobackupPopupClickBackup, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

    /**
     * Sends the cancel click from the no-backup popup. Like the other A2ASend events it carries
     * only MS_AppType.
     */
    fun a2ASendNoBackupPopupClickCancelEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(
                a2AsendNobackupPopupClickCancel, mapOf(
                    msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB
                )
            )
        }
    }

}
