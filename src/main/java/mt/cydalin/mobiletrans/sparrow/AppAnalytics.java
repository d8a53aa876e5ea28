/*
 * Holds only public static final String keys, with no methods or state. The keys are grouped
 * loosely by prefix: device info, phone transfer per direction, iCloud sign-in and import,
 * purchases, rating, SMS, connection, file transfer and permissions. Each value repeats its
 * constant's name, with one exception marked below. Because these are compile-time constants, Java
 * inlines their values into every class that reads them, so an edited value reaches a caller only
 * after that caller is recompiled.
 */
package mt.cydalin.mobiletrans.sparrow;

/**
 * Every member is static, so the keys are read as AppAnalytics.NAME without an instance.
 */
public class AppAnalytics {

    /** 获取设备相关信息  */
    public static final String Android_Device_Info = "Android_Device_Info";
    /** 搜索传输方式的点击事件 */
    public static final String Click_Radar_Scan = "Click_Radar_Scan";
    /** iOS数据转入Android按钮点击 */
    public static final String Click_iOS_To_Android = "Click_iOS_To_Android";
    /** Android数据转入iOS按钮点击 */
    public static final String Click_Android_To_iOS = "Click_Android_To_iOS";
    /**Android的APP传输要统计 以下几个数据*/
    public static final String Click_Android_To_Android = "Click_Android_To_Android";
    /**
     * The string value, not the field name, is the key that callers pass on: renaming a field
     * changes nothing at runtime, while editing a literal changes the key itself.
     */
    public static final String To_Android_Apps ="To_Android_Apps";
    public static final String To_Android_Contacts ="To_Android_Contacts";
    public static final String To_Android_Documents ="To_Android_Documents";
    public static final String To_Android_Music ="To_Android_Music";
    public static final String To_Android_Photos="To_Android_Photos";
    public static final String To_Android_Videos ="To_Android_Videos";
    /**
     * PhoneTransfer_Type, Transfer_Speed and Transfer_Time exist once for each direction,
     * To_Android_ here and To_iOS_ below, so code for each direction must use its own prefixed
     * constant.
     */
    public static final String To_Android_PhoneTransfer_Type="To_Android_PhoneTransfer_Type";
    public static final String To_Android_Transfer_Speed="To_Android_Transfer_Speed";
    public static final String To_Android_Transfer_Time="To_Android_Transfer_Time";
    /**iOS的APP传输要统计 以下几个数据*/
    public static final String To_iOS_PhoneTransfer_Type="To_iOS_PhoneTransfer_Type";
    /**
     * The To_iOS_ group has only type, speed and time keys, with no per-category keys such as
     * To_Android_Apps.
     */
    public static final String To_iOS_Transfer_Speed="To_iOS_Transfer_Speed";
    public static final String To_iOS_Transfer_Time="To_iOS_Transfer_Time";
    public static final String WhatsApp_Selected = "WhatsApp_Selected";
    /**
     * PhoneTransfer_ keys come in Amount and Size pairs per category (App, Calendar, Contact,
     * Files, Music, Photos, Video), while WhatsApp has only PhoneTransfer_WhatsApp_Size and no
     * Amount key.
     */
    public static final String PhoneTransfer_App_Amount = "PhoneTransfer_App_Amount";
    public static final String PhoneTransfer_App_Size = "PhoneTransfer_App_Size";
    public static final String PhoneTransfer_Calendar_Amount = "PhoneTransfer_Calendar_Amount";
    public static final String PhoneTransfer_Calendar_Size = "PhoneTransfer_Calendar_Size";
    public static final String PhoneTransfer_Contact_Amount = "PhoneTransfer_Contact_Amount";
    public static final String PhoneTransfer_Contact_Size = "PhoneTransfer_Contact_Size";
    public static final String PhoneTransfer_Data_View = "PhoneTransfer_Data_View";
    public static final String PhoneTransfer_Files_Amount = "PhoneTransfer_Files_Amount";
    public static final String PhoneTransfer_Files_Size = "PhoneTransfer_Files_Size";
    public static final String PhoneTransfer_Music_Amount = "PhoneTransfer_Music_Amount";
    public static final String PhoneTransfer_Music_Size = "PhoneTransfer_Music_Size";
    public static final String PhoneTransfer_Part_Send = "PhoneTransfer_Part_Send";
    public static final String PhoneTransfer_Photos_Amount = "PhoneTransfer_Photos_Amount";
    public static final String PhoneTransfer_Photos_Size = "PhoneTransfer_Photos_Size";
    public static final String PhoneTransfer_Video_Amount = "PhoneTransfer_Video_Amount";
    public static final String PhoneTransfer_Video_Size = "PhoneTransfer_Video_Size";
    public static final String PhoneTransfer_WhatsApp_Size = "PhoneTransfer_WhatsApp_Size";
    /**
     * Leave_Reason and Leave_Reason_Content form a pair, as do the iCloud_ pair further down; the
     * prefixes keep the two flows as separate keys.
     */
    public static final String PhoneTransfer_Leave_Reason = "PhoneTransfer_Leave_Reason";
    public static final String PhoneTransfer_Leave_Reason_Content = "PhoneTransfer_Leave_Reason_Content";

    public static final String Apps_Sort_Select = "Apps_Sort_Select";
    /**两种连接方式 的页面 模拟按钮 扫描按钮点击事件*/
    public static final String Click_Connect_Model = "Click_Connect_Model";
    /**
     * Casing in the values varies: QRCode here, QrCode and Qrcode further down. These are
     * different strings, so use the exact constant rather than retyping the text.
     */
    public static final String Click_QRCode_Retry ="Click_QRCode_Retry";

    /**
     * These follow the PhoneTransfer_ Amount and Size pattern under a FileTransfer_ prefix, so the
     * two transfer modes get separate keys.
     */
    public static final String FileTransfer_File_Amount = "FileTransfer_File_Amount";
    public static final String FileTransfer_File_Size = "FileTransfer_File_Size";
    public static final String Start_Transfer = "Start_Transfer";
    /**
     * The _Count keys are different strings from Transfer_Success and Transfer_Failed further
     * down.
     */
    public static final String Transfer_Failed_Count = "Transfer_Failed_Count";
    public static final String Transfer_Success_Count = "Transfer_Success_Count";

    public static final String Copy_Success = "Copy_Success";
    /** iCloud 退出原因 */
    public static final String iCloud_Leave_Reason = "iCloud_Leave_Reason";
    public static final String iCloud_Leave_Reason_Content = "iCloud_Leave_Reason_Content";
    /** iCloud 登录 */
    public static final String iCloud_Loading_Speed ="iCloud_Loading_Speed";
    /**
     * The sign-in step has a connect key and an error-code key, and the two-factor keys below
     * repeat that pattern.
     */
    public static final String iCloud_Connect_Sign ="iCloud_Connect_Sign";
    public static final String iCloud_Sign_ErrorCode ="iCloud_Sign_ErrorCode";
    /** iCloud 二次认证 */
    public static final String iCloud_TwoFactor_ErrorCode ="iCloud_TwoFactor_ErrorCode";
    public static final String iCloud_Connect_TwoFactor ="iCloud_Connect_TwoFactor";
    /** iCloud 导入 */
    public static final String iCloud_import_Click ="iCloud_import_Click";
    /**
     * The values are kept exactly as written: "import" is lowercase in iCloud_import_Click and
     * iCloud_Connect_import_Success, but "Importing" is capitalised here.
     */
    public static final String iCloud_Importing_Speed ="iCloud_Importing_Speed";
    public static final String iCloud_Connect_import_Success ="iCloud_Connect_import_Success";

    public static final String iCloud_Click_BuyNow= "iCloud_Click_BuyNow";
    public static final String iCloud_Show_Buy= "iCloud_Show_Buy";

    public static final String iCloud_Buy= "iCloud_Buy";
    public static final String iCloud_Buy_Success= "iCloud_Buy_Success";
    public static final String User_Recall_Buy_Success = "User_Recall_Buy_Success";
    public static final String Suggestions_Click_Sumbit = "Suggestions_Click_Sumbit";
    public static final String Suggestions_Click_Contact = "Suggestions_Click_Contact";
    /**点击buy按钮事件*/
    public static final String Click_Buy = "Click_Buy";
    /** avatar 头像 */
    public static final String Avatar_Show = "Avatar_Show";
    public static final String Click_Avatar = "Click_Avatar";
    /** 从个人中心购买事件*/
    public static final String PersonalCenter_Buy = "PersonalCenter_Buy";
    /**
     * PhoneTransfer_Buy and PhoneTransfer_Add_Buy parallel PersonalCenter_Buy and
     * PersonalCenter_Add_Buy, giving the same actions separate keys for each entry point.
     */
    public static final String PhoneTransfer_Buy = "PhoneTransfer_Buy";

    public static final String PhoneTransfer_Add_Buy = "PhoneTransfer_Add_Buy";

    public static final String PersonalCenter_Add_Buy = "PersonalCenter_Add_Buy";

    public static final String iCloud_DataList_Show = "iCloud_DataList_Show";
    public static final String Other_Suggestions = "Other_Suggestions";
    public static final String Sumbit_Success = "Sumbit_Success";

    /**Rate*/
    public static final String Click_Rate_GP = "Click_Rate_GP";
    public static final String Rate_Show = "Rate_Show";
    public static final String Rate_Star= "Rate_Star";
    public static final String Rate_Reason = "Rate_Reason";
    /**
     * Each step is its own numbered key rather than one key with a step value, so adding a step
     * means adding a constant.
     */
    public static final String SMS_reduction_step1 = "SMS_reduction_step1";
    public static final String SMS_reduction_step2 = "SMS_reduction_step2";
    public static final String SMS_reduction_step3 = "SMS_reduction_step3";
    public static final String SMS_reduction_step4 = "SMS_reduction_step4";

    public static final String NoGoogle_Popup ="NoGoogle_Popup";
    public static final String Click_Feedback = "Click_Feedback";
    public static final String Click_FAQ = "Click_FAQ";
    public static final String Click_Receive_Coupon = "Click_Receive_Coupon";
    public static final String Click_Tutorial = "Click_Tutorial";
    public static final String Click_Download_SMS = "Click_Download_SMS";
    public static final String Click_MI = "Click_MI";
    public static final String Click_Import = "Click_Import";
    public static final String Click_Send = "Click_Send";
    public static final String Click_About = "Click_About";
    /**
     * The SMS_Click_ and SMS_Download_ keys form their own group, apart from the general Click_
     * keys above.
     */
    public static final String SMS_Click_Install="SMS_Click_Install" ;
    public static final String SMS_Click_Open="SMS_Click_Open" ;
    public static final String SMS_Download_Cancel="SMS_Download_Cancel" ;
    public static final String SMS_Download_Retry="SMS_Download_Retry" ;
    public static final String Click_PersonalCenter = "Click_PersonalCenter";
    public static final String SMS_Transfer =  "SMS_Transfer";
    /**
     * SMS keys name the direction in two styles: iOS2Android in these, and none at all in
     * SMS_iOS_Transfer_Time.
     */
    public static final String SMS_iOS2Android_ImportTime ="SMS_iOS2Android_ImportTime";
    public static final String ToAndroid_Help_Click ="ToAndroid_Help_Click";
    public static final String SMS_iOS2Android_Transfer_Process ="SMS_iOS2Android_Transfer_Process";
    public static final String SMS_iOS_Transfer_Time="SMS_iOS_Transfer_Time";
    public static final String ToiOS_Help_Click="ToiOS_Help_Click";
    /**
     * The one value that differs from its name: the field SMS_iOS_Transfer_Process holds
     * "SMS_Android2iOS_Transfer_Process", and that string is what callers pass on.
     */
    public static final String SMS_iOS_Transfer_Process = "SMS_Android2iOS_Transfer_Process";
    /** APP 启动时间 */
    public static final String Android_MT_Start = "Android_MT_Start";

    /**
     * A pair of QRCode_Failed_ keys, separate from the Qrcode_ connect keys near the end.
     */
    public static final String QRCode_Failed_Dialog = "QRCode_Failed_Dialog";
    public static final String QRCode_Failed_Select = "QRCode_Failed_Select";

    /** Suggestions **/
    public static final String Suggestions_Sumbit_Success = "Suggestions_Sumbit_Success";

    /**
     * Start_Connect opens a sequence whose outcomes have their own keys, Connect_Success and
     * Connect_Failed.
     */
    public static final String Start_Connect ="Start_Connect";

    /** SMS **/
    public static final String SMS_Scanning_Time = "SMS_Scanning_Time";
    public static final String SMS_Start = "SMS_Start";
    public static final String SMS_First_Page = "SMS_First_Page";

    public static final String Connect_Success ="Connect_Success";
    public static final String Connect_Failed ="Connect_Failed";
    /** 传输类型+大小 **/
    public static final String FilesTransfer_Type = "FilesTransfer_Type";
    /**
     * Transfer_Size and Transfer_Size_2 are two distinct keys.
     */
    public static final String Transfer_Size = "Transfer_Size";
    public static final String Transfer_Size_2 = "Transfer_Size_2";
    public static final String Device_Connect = "Device_Connect";
    /**  传输成功率+传输时长 */
    public static final String Transfer_Success = "Transfer_Success";
    /**
     * These differ from Transfer_Success_Count and Transfer_Failed_Count declared earlier.
     */
    public static final String Transfer_Failed = "Transfer_Failed";
    public static final String Transfer_Time = "Transfer_Time";
    /**  传输速度 */
    public static final String Transfer_Speed = "Transfer_Speed";

    public static final String Transfer_Process = "Transfer_Process";
    /** Phone_Transfer  */
    public static final String Phone_Transfer = "Phone_Transfer";
    /** Package Behavior */
    public static final String Package_Behavior = "Package_Behavior";
    /** Personal Behavior*/
    public static final String PersonalCenter_Behavior = "PersonalCenter_Behavior";
    /** Radar Scan Behavior*/
    public static final String Radar_Scan_Behavior = "Radar_Scan_Behavior";
    /** Home Behavior*/
    public static final String Home_Behavior = "Home_Behavior";

    /** Other Transfer  Type*/
    public static final String FileTransfer_Remote_Share = "FileTransfer_Remote_Share";
    /**
     * The FileTransfer_ keys here cover search, send, receive, progress and results, alongside
     * FileTransfer_Remote_Share above.
     */
    public static final String  FileTransfer_Click_Search = "FileTransfer_Click_Search";
    public static final String  FileTransfer_Click_Send = "FileTransfer_Click_Send";
    public static final String  FileTransfer_Click_Receive = "FileTransfer_Click_Receive";
    public static final String  FileTransfer_Transfer_Process = "FileTransfer_Transfer_Process";
    public static final String  FileTransfer_Remote_Upload_Result = "FileTransfer_Remote_Upload_Result";
    public static final String  FileTransfer_Result ="FileTransfer_Result" ;
    public static final String  FileTransfer_Click_Send_File ="FileTransfer_Click_Send_File" ;
    /** conntect model */
    public static final String Manual_Connect_Failed = "Manual_Connect_Failed";
    /**
     * Manual_Connect_ has three keys: Failed and Time here, and Process further down.
     */
    public static final String Manual_Connect_Time = "Manual_Connect_Time";
    /** WIFI GPS Permission */
    public static final String WIFI_Permission_Set = "WIFI_Permission_Set";
    /**
     * One _Set key for each permission or guide: WIFI, Location, Ble and WIFI_GUIDE.
     */
    public static final String Location_Permission_Set = "Location_Permission_Set";

    public static final String Ble_Permission_Set = "Ble_Permission_Set";
    public static final String WIFI_GUIDE_Set = "WIFI_GUIDE_Set";

    public static final String Enter_Import_data = "Enter_Import_data";
    public static final String Start_Copy = "Start_Copy";

    public static final String Import_Success = "Import_Success";
    public static final String Click_Record = "Click_Record";
    public static final String Enter_Download_Page = "Enter_Download_Page";
    /**
     * Data_Load_Time and WA_Load_Time are separate timing keys.
     */
    public static final String Data_Load_Time = "Data_Load_Time";
    public static final String WA_Load_Time = "WA_Load_Time";

    public static final String PT_scan_code_progress = "PT_scan_code_progress";

    public static final String Manual_Connect_Process = "Manual_Connect_Process";

    public static final String QrCode_Show_Time = "QrCode_Show_Time";

    /**
     * The Qrcode_ keys cover connect time, process and failure, and show result and fail reason;
     * Scan_Analysis_Success sits between them without that prefix.
     */
    public static final String Qrcode_Connect_Time = "Qrcode_Connect_Time";
    public static final String Scan_Analysis_Success = "Scan_Analysis_Success";
    public static final String Qrcode_Connect_Process = "Qrcode_Connect_Process";
    public static final String Qrcode_Connect_Failed = "Qrcode_Connect_Failed";
    public static final String Qrcode_Show_Result = "Qrcode_Show_Result";
    public static final String Qrcode_Show_Fail_Reason = "Qrcode_Show_Fail_Reason";

    /**
     * The last key in the class, and the only one with a Backup_ prefix.
     */
    public static final String Backup_Clear_Password = "Backup_Clear_Password";
}
