/*
 * Holds the fixed event and parameter names used for in-app analytics, as public static strings
 * grouped by screen and flow: launch, device role choice, two-factor sign-in, iOS-to-Android and
 * Android-to-Android transfers, iCloud import, connection by code or by hand, permissions and
 * device details. The class has no methods and no state beyond these fields, so callers just read
 * a field and pass its text on. Each value spells its field name exactly, odd spellings included,
 * so the field name is also the text a caller hands over. Several groups share one shape: a result
 * key, then success, fail, fail-code, fail-message and time keys.
 */
package com.cydalin.mobiletrans.core.logic.sparrow;

/**
 * The fields are static but not final, so they are not compile-time constants. Any code can
 * reassign one at runtime, and none can serve as a case label in a switch statement. Compare them
 * with equals, which is case-sensitive.
 */
public class AppAnalytics {
    /**
     * First_Open and Returen_User separate a first launch from a later one. The misspelled name
     * and its value match letter for letter, so anything that compares against this text must use
     * the same spelling.
     */
    public static String First_Open = "First_Open";//首次打开软件
    public static String Returen_User = "Returen_User";//再次打开软件


    //APP

    public static String App_Open = "App_Open";//用户启动App
    public static String Home_Public = "Home_Public";//开始迁移/使用其他功能

    /**
     * New_Phone and Old_Phone are different strings from Click_New_Phone and Click_Old_Phone
     * below. A lookup must use the exact form the sender chose, with or without the Click_ prefix.
     */
    public static String Connection_Type = "Connection_Type";//连接类型
    public static String Connection_Path = "Connection_Path";//连接路径
    public static String New_Phone = "New_Phone";//新设备
    public static String Old_Phone = "Old_Phone";//旧设备

    public static String Result_Page = "Result_Page";//结果页
    public static String Enter_Select_Phone_Page = "Enter_Select_Phone_Page";//进入选择手机页面触发
    public static String Click_New_Phone = "Click_New_Phone";//点击作为新设备
    public static String Click_Old_Phone = "Click_Old_Phone";//点击作为旧设备

    /**
     * The two-factor block sets the result pattern that iCloud login, manual and code connections,
     * and both transfer directions reuse. It has one result key, success and fail keys, then a
     * fail code, a fail message and a duration. Fail_Code and Fail_Msg are distinct strings,
     * although the comments beside them both read as the failure reason.
     */
    public static String Enter_Two_Factor_Authentication_Page = "Enter_Two_Factor_Authentication_Page";//进入双重认证页面触发
    public static String If_Enable_Two_Factor_Authentication = "If_Enable_Two_Factor_Authentication";//是否开启双重认证
    public static String Click_Two_Factor_Authentication_Resend = "Click_Two_Factor_Authentication_Resend";//双重认证点击重发
    public static String Two_Factor_Authentication_Result = "Two_Factor_Authentication_Result";//双重认证结果
    public static String Two_Factor_Authentication_Success = "Two_Factor_Authentication_Success";//认证成功
    public static String Two_Factor_Authentication_Fail = "Two_Factor_Authentication_Fail";//认证失败
    public static String Two_Factor_Authentication_Fail_Code = "Two_Factor_Authentication_Fail_Code";//认证失败原因
    public static String Two_Factor_Authentication_Fail_Msg = "Two_Factor_Authentication_Fail_Msg";//认证失败原因
    public static String Two_Factor_Authentication_Login_Time = "Two_Factor_Authentication_Login_Time";//登录认证总耗时

    public static String Launch = "Launch";

    //iOS To Android
    public static String iCloud_Import_Result = "iCloud_Import_Result";//iCloud 导入数据结果
    /**
     * Photo, file, video and music selection each pair a Click_Old_Phone_ key with a matching
     * _Ckeck key and a Select_All key.
     */
    public static String Enter_Photo_Album_Page = "Enter_Photo_Album_Page";//进入传输照片列表页面触发
    public static String Click_Old_Phone_Photo = "Click_Old_Phone_Photo";//点击选择照片
    /**
     * The Ckeck spelling is repeated in the file, video and music variants, and every value keeps
     * it. Matching code must use these same letters rather than a corrected spelling.
     */
    public static String Click_Old_Phone_Photo_Ckeck = "Click_Old_Phone_Photo_Ckeck";//选择照片列表页点击选择
    public static String Photos_Select_All = "Photos_Select_All";//照片列表页点击全选

    public static String Click_Old_Phone_File = "Click_Old_Phone_File";//点击选择文件
    public static String Click_Old_Phone_File_Ckeck = "Click_Old_Phone_File_Ckeck";//选择文件列表页点击选择
    public static String Files_Select_All = "Files_Select_All";//文件选择列表页点击全选

    public static String Enter_Video_Album_Page = "Enter_Video_Album_Page";//进入传输视频列表页面触发
    public static String Click_Old_Phone_Video = "Click_Old_Phone_Video";//手机页点击选择视频
    public static String Click_Old_Phone_Video_Ckeck = "Click_Old_Phone_Video_Ckeck";//选择视频列表页点击选择
    public static String Video_Select_All = "Video_Select_All";//视频选择列表页点击全选

    public static String Old_Phone_Select_Item = "Old_Phone_Select_Item";//确定选定的旧手机传输数据项
    public static String Transfer_Data_Item = "Transfer_Data_Item";//确定选定传输数据项
    /**
     * Photos, Contact and Calendar each get the same eight keys in the same order: Begin, Success,
     * Fail and Complete success and fail amounts, then Begin and Complete success and fail sizes.
     * Only the prefix differs. Note the plural Photos beside the singular Contact and Calendar.
     */
    public static String Photos_Begin_Amount = "Photos_Begin_Amount";//照片准备传输的数量
    public static String Photos_Success_Amount = "Photos_Success_Amount";//照片成功数量
    public static String Photos_Fail_Amount = "Photos_Fail_Amount";//照片失败数量
    public static String Photos_Complete_Success_Amount = "Photos_Complete_Success_Amount";//照片传输成功的数量
    public static String Photos_Complete_Fail_Amount = "Photos_Complete_Fail_Amount";//照片传输失败的数量
    public static String Photos_Begin_Size = "Photos_Begin_Size";//照片准备传输的大小
    public static String Photos_Complete_Success_Size = "Photos_Complete_Success_Size";//照片传输成功的大小
    public static String Photos_Complete_Fail_Size = "Photos_Complete_Fail_Size";//照片传输失败的大小

    public static String Contact_Begin_Amount = "Contact_Begin_Amount";//通讯录准备传输的数量
    public static String Contact_Success_Amount = "Contact_Success_Amount";//通讯录成功数量
    public static String Contact_Fail_Amount = "Contact_Fail_Amount";//通讯录失败数量
    public static String Contact_Complete_Success_Amount = "Contact_Complete_Success_Amount";//通讯录传输成功的数量
    public static String Contact_Complete_Fail_Amount = "Contact_Complete_Fail_Amount";//通讯录传输失败的数量
    public static String Contact_Begin_Size = "Contact_Begin_Size";//通讯录准备传输的大小
    public static String Contact_Complete_Success_Size = "Contact_Complete_Success_Size";//通讯录传输成功的大小
    public static String Contact_Complete_Fail_Size = "Contact_Complete_Fail_Size";//通讯录传输失败的大小

    public static String Calendar_Begin_Amount = "Calendar_Begin_Amount";//日历准备传输的数量
    public static String Calendar_Success_Amount = "Calendar_Success_Amount";//日历成功数量
    public static String Calendar_Fail_Amount = "Calendar_Fail_Amount";//日历失败数量
    public static String Calendar_Complete_Success_Amount = "Calendar_Complete_Success_Amount";//日历传输成功的数量
    public static String Calendar_Complete_Fail_Amount = "Calendar_Complete_Fail_Amount";//日历传输失败的数量
    public static String Calendar_Begin_Size = "Calendar_Begin_Size";//日历准备传输的大小
    public static String Calendar_Complete_Success_Size = "Calendar_Complete_Success_Size";//日历传输成功的大小
    public static String Calendar_Complete_Fail_Size = "Calendar_Complete_Fail_Size";//日历传输失败的大小

    /**
     * App, Files, Music and Video have only success and fail amount keys here, with no begin,
     * complete or size variants. The app prefix is upper-case APP in these two keys, but App
     * elsewhere, as in App_Size and App_Amount, so the texts differ by case.
     */
    public static String APP_Success_Amount = "APP_Success_Amount";//应用程序成功数量
    public static String APP_Fail_Amount = "APP_Fail_Amount";//应用程序失败数量
    public static String Files_Success_Amount = "Files_Success_Amount";//文件成功数量
    public static String Files_Fail_Amount = "Files_Fail_Amount";//文件失败数量
    public static String Music_Success_Amount = "Music_Success_Amount";//音乐成功数量
    public static String Music_Fail_Amount = "Music_Fail_Amount";//音乐失败数量
    public static String Video_Success_Amount = "Video_Success_Amount";//视频成功数量
    public static String Video_Fail_Amount = "Video_Fail_Amount";//视频失败数量

    public static String Connecting_Page = "Connecting_Page";//设备正在连接页面触发

    /**
     * Sixteen keys make up the Android-to-iOS flow, and the Android_Android block further down
     * mirrors them one for one. Android_iOS_Start, Android_iOS_Start_Transfer and
     * Click_Android_iOS_Start_Transfer are three separate strings. Transfer_Items and Result_Items
     * are likewise distinct keys.
     */
    public static String Enter_Android_iOS_Result_Page = "Enter_Android_iOS_Result_Page";//进入Android_iOS结果页面触发
    public static String Android_iOS_Result = "Android_iOS_Result";//Android_iOS结果
    public static String Android_iOS_Transfer_Success = "Android_iOS_Transfer_Success";//Android_iOS成功
    public static String Android_iOS_Transfer_Fail = "Android_iOS_Transfer_Fail";//Android_iOS失败
    public static String Android_iOS_Transfer_Fail_Code = "Android_iOS_Transfer_Fail_Code";//Android_iOS失败code
    public static String Android_iOS_Transfer_Fail_Msg = "Android_iOS_Transfer_Fail_Msg";//Android_iOS失败message
    public static String Android_iOS_Transfer_Items = "Android_iOS_Transfer_Items";//Android_iOS迁移数据项
    public static String Android_iOS_Transfer_Total_Size = "Android_iOS_Transfer_Total_Size";//Android_iOS传输总大小
    public static String Android_iOS_Transfer_Time = "Android_iOS_Transfer_Time";//Android_iOS传输总时间
    public static String Click_Android_iOS_Start_Transfer = "Click_Android_iOS_Start_Transfer";//Android_iOS点击开始传输
    public static String Click_Android_iOS_Transferring_Cancel = "Click_Android_iOS_Transferring_Cancel";//Android_iOS点击取消
    public static String Click_Android_iOS_Transferring_Back = "Click_Android_iOS_Transferring_Back";//Android_iOS点击返回键
    public static String Android_iOS_Result_Items = "Android_iOS_Result_Items";//Android_iOS结果成功数据项
    public static String Android_iOS_Start = "Android_iOS_Start";//Android_iOS开始
    public static String Android_iOS_Start_Transfer = "Android_iOS_Start_Transfer";//Android_iOS开始传输
    public static String Android_iOS_Transfer_Done = "Android_iOS_Transfer_Done";//Android_iOS完成按钮

    //ICLOUD
    public static String Click_iCloud = "Click_iCloud";//右上角点击iCloud
    public static String Click_iCloud_Import = "Click_iCloud_Import";//点击iCloud导入

    /**
     * iCloud login follows the result pattern, but Login_Verification_Done drops the iCloud
     * prefix. Only the exact text matches it.
     */
    public static String iCloud_Login = "iCloud_Login";//ICLOUD
    public static String iCloud_Login_Result = "iCloud_Login_Result";//登陆结果
    public static String iCloud_Login_Success = "iCloud_Login_Success";//登录成功
    public static String iCloud_Login_Fail = "iCloud_Login_Fail";//登录失败
    public static String iCloud_Login_Fail_Code = "iCloud_Login_Fail_Code";//登录失败原因错误码
    public static String iCloud_Login_Fail_Msg = "iCloud_Login_Fail_Msg";//登录失败原因错误Msg
    public static String iCloud_Login_Time = "iCloud_Login_Time";//登录耗时
    public static String Login_Verification_Done = "Login_Verification_Done";//登录验证完成

    /**
     * iCloud transfer has success, fail, code, message and time keys but no result key of its own.
     * Its items key is iCloud_Transfer_Result_Items below, which differs from the singular
     * iCloud_Transfer_Item further down.
     */
    public static String iCloud_Transfer_Success = "iCloud_Transfer_Success";//iCloud传输成功
    public static String iCloud_Transfer_Fail = "iCloud_Transfer_Fail";//iCloud传输失败
    public static String iCloud_Transfer_Fail_Code = "iCloud_Transfer_Fail_Code";//iCloud传输失败错误码
    public static String iCloud_Transfer_Fail_Msg = "iCloud_Transfer_Fail_Msg";//iCloud传输失败错误Msg
    public static String iCloud_Transfer_Time = "iCloud_Transfer_Time";//iCloud传输耗时
    /**
     * Import_Time and iCloud_Import_Time, declared further down, are two different strings, so
     * they are not interchangeable.
     */
    public static String Import_Time = "Import_Time";//导入耗时

    //Return_Page
    public static String Window_Remind = "Window_Remind";//登录流程重试弹窗
    public static String Choose_Items = "Choose_Items";//情况2：二次到达选择项目页面
    public static String Transfer_Type = "Transfer_Type";//情况1：传输类型
    public static String iCloud_Transfer_Result_Items = "iCloud_Transfer_Result_Items";//iCloud结果项目

    public static String Old_Phone_Drop_down = "Old_Phone_Drop_down";//选择旧设备内容下拉框
    public static String Click_QRcode = "Click_QRcode";//Click QRcode的选择
    public static String Click_Old_Phone_App = "Click_Old_Phone_App";//选择App的选择
    public static String Click_Old_Phone_Music = "Click_Old_Phone_Music";
    public static String Click_Old_Phone_Music_Ckeck = "Click_Old_Phone_Music_Ckeck";
    public static String Music_Select_All = "Music_Select_All";

    public static String Click_Transferred_Items = "Click_Transferred_Items";//I already transferred Items点击内容

    /**
     * These six size-range keys cover Photos, Files, Music, Contact, Calendar and App. The
     * matching Video_Size key is declared separately near the end, and all seven use the same
     * Category_Size form.
     */
    public static String Photos_Size = "Photos_Size";//photo传输i大小范围
    public static String Files_Size = "Files_Size";//file传输大小范围
    public static String Music_Size = "Music_Size";//音乐传输大小范围
    public static String Contact_Size = "Contact_Size";//联系人传输大小范围
    public static String Calendar_Size = "Calendar_Size";//日历传输大小范围
    public static String App_Size = "App_Size";//App传输大小范围

    /**
     * Manual connection, spelled Mannay in names and values alike, uses the same result, success,
     * fail, code, message and time keys as the QRcode group. Its two click keys for reconnecting
     * and opening manual setup have no counterpart in the QRcode group.
     */
    public static String Mannay_Connection_Result = "Mannay_Connection_Result";//Result Page
    public static String Mannay_Connection_Success = "Mannay_Connection_Success";// Success 成功
    public static String Mannay_Connection_Fail = "Mannay_Connection_Fail";// Fail 失败
    public static String Mannay_Connection_Fail_Code = "Mannay_Connection_Fail_Code";// Fail Code 错误码
    public static String Mannay_Connection_Fail_Msg = "Mannay_Connection_Fail_Msg";// Fail Msg 错误原因
    public static String Mannay_Connection_Time = "Mannay_Connection_Time";// Time 消耗时间
    public static String Click_Reconnect = "Click_Reconnect";// Reconnect 重新连接
    public static String Click_Mannay = "Click_Mannay";// Click Manually Connect  手动链接设置

    public static String QRcode = "QRcode";//二维码连接
    public static String QRcode_Connection_Result = "QRcode_Connection_Result";//二维码连接结果
    public static String QRcode_Connection_Success = "QRcode_Connection_Success";// Success 成功
    public static String QRcode_Connection_Fail = "QRcode_Connection_Fail";// Fail 失败
    public static String QRcode_Connection_Fail_Code = "QRcode_Connection_Fail_Code";// Fail Code 错误码
    public static String QRcode_Connection_Fail_Msg = "QRcode_Connection_Fail_Msg";// Fail Msg 错误原因
    public static String QRcode_Connection_Time = "QRcode_Connection_Time";// Time 消耗时间

    /**
     * These bare words carry no event-style prefix. Feedbak keeps its spelling, and
     * Click_Home_Feedbak below repeats it inside a longer key.
     */
    public static String Feedbak = "Feedbak";//反馈
    public static String Enable = "Enable";
    public static String Disable = "Disable";
    public static String FAQs = "FAQs";
    public static String About = "About";
    public static String Record = "Record";
    public static String Quit = "Quit";
    public static String Manual = "Manual";

    public static String Click_Home_Menu = "Click_Home_Menu";
    public static String Click_Home_About = "Click_Home_About";
    public static String Click_Home_FAQs = "Click_Home_FAQs";
    public static String Click_Home_Feedbak = "Click_Home_Feedbak";
    public static String Click_Home_Record = "Click_Home_Record";
    public static String Click_Login = "Click_Login";
    public static String Click_Connection = "Click_Connection";
    public static String Click_Start = "Click_Start";
    public static String Click_Start_Transfer = "Click_Start_Transfer";
    public static String Click_Done = "Click_Done";
    public static String Click_Failed_Items = "Click_Failed_Items";

    public static String Click_Old_Phone_Switch = "Click_Old_Phone_Switch";
    public static String Click_Old_Phone_Button_Go_Setting = "Click_Old_Phone_Button_Go_Setting";
    /**
     * Six permission keys follow one No_X_Permission form, for photo, contact, file, location, SD
     * and camera. Each is a separate string with no shared prefix beyond No_.
     */
    public static String No_Photo_Permission = "No_Photo_Permission";
    public static String No_Contact_Permission = "No_Contact_Permission";
    public static String No_File_Permission = "No_File_Permission";
    public static String No_Location_Permission = "No_Location_Permission";
    public static String No_SD_Permission = "No_SD_Permission";
    public static String No_Camera_Permission = "No_Camera_Permission";


    //Android to Android
    public static String Enter_Android_Android_Result_Page = "Enter_Android_Android_Result_Page";//进入Android_Android结果页面触发
    public static String Android_Android_Result = "Android_Android_Result";//Android_Android结果
    public static String Android_Android_Transfer_Success = "Android_Android_Transfer_Success";//Android_Android成功
    public static String Android_Android_Transfer_Fail = "Android_Android_Transfer_Fail";//Android_Android失败
    public static String Android_Android_Transfer_Fail_Code = "Android_Android_Transfer_Fail_Code";//Android_Android失败code
    public static String Android_Android_Transfer_Fail_Msg = "Android_Android_Transfer_Fail_Msg";//Android_Android失败message
    public static String Android_Android_Transfer_Items = "Android_Android_Transfer_Items";//Android_Android迁移数据项
    public static String Android_Android_Transfer_Total_Size = "Android_Android_Transfer_Total_Size";//Android_Android传输总大小
    public static String Android_Android_Transfer_Time = "Android_Android_Transfer_Time";//Android_Android传输总时间
    public static String Click_Android_Android_Transferring_Cancel = "Click_Android_Android_Transferring_Cancel";//Android_Android点击取消
    public static String Click_Android_Android_Transferring_Back = "Click_Android_Android_Transferring_Back";//Android_Android点击返回键
    public static String Android_Android_Result_Items = "Android_Android_Result_Items";//Android_Android结果成功数据项
    public static String Click_Android_Android_Start_Transfer = "Click_Android_Android_Start_Transfer";//Android_Android点击开始传输
    public static String Android_Android_Start = "Android_Android_Start";//Android_Android开始
    public static String Android_Android_Start_Transfer = "Android_Android_Start_Transfer";//Android_Android开始传输
    public static String Android_Android_Transfer_Done = "Android_Android_Transfer_Done";//Android_Android完成按钮
    public static String Android_Identity = "Android_Identity";//Android设备身份

    /**
     * Android_Permission and Android_Permission_Done form a pair, a request key and a result key,
     * distinct from the No_X_Permission keys above.
     */
    public static String Android_Permission = "Android_Permission";//请求权限
    public static String Android_Permission_Done = "Android_Permission_Done";//权限结果

    public static String Install_MobileTrans = "Install_MobileTrans";

    public static String Click_Install_MobileTrans = "Click_Install_MobileTrans";
    public static String Not_Enough_Storage = "Not_Enough_Storage";
    /**
     * Together with Start_iCloud_Import and iCloud_Retrieve_Data_Done, these timing keys are
     * separate strings from Import_Time and iCloud_Transfer_Time above. Each flow step therefore
     * has its own key.
     */
    public static String iCloud_Import_Time = "iCloud_Import_Time";
    public static String iCloud_Retrieve_Data_Time = "iCloud_Retrieve_Data_Time";
    public static String iCloud_Retrieve_Data_Done = "iCloud_Retrieve_Data_Done";
    public static String Start_iCloud_Import = "Start_iCloud_Import";
    public static String iCloud_Transfer_Item = "iCloud_Transfer_Item";

    //Android_Device_Info
    public static String Android_Device_Model = "Android_Device_Model";//Android_Android 设备机型
    public static String Android_Device_System_Version = "Android_Device_System_Version";//Android_Android 设备系统版本
    public static String Android_Device_Language = "Android_Device_Language";//Android_Android 设备语言
    public static String Android_Device_Capacity = "Android_Device_Capacity";//Android_Android 设备内存
    public static String Android_Device_Remaining_Capacity = "Android_Device_Remaining_Capacity";//Android_Android 设备剩余内存

    /**
     * These plain count keys are separate from the per-flow amount keys such as
     * Photos_Begin_Amount. Video_Amount is declared a few lines further down beside Video_Size.
     */
    public static String Photos_Amount = "Photos_Amount";//照片数量
    public static String Contact_Amount = "Contact_Amount";//联系人数量
    public static String App_Amount = "App_Amount";//应用数量
    public static String Music_Amount = "Music_Amount";//音乐数量
    public static String Calendar_Amount = "Calendar_Amount";//日历数量
    public static String Files_Amount = "Files_Amount";//文件数量

    public static String Video_Amount = "Video_Amount";//视频数量
    public static String Video_Size = "Video_Size";//视频的范围
    /**
     * Together with Photos, Files, Video and Music above and App below, there are seven Select_All
     * keys, all in the Category_Select_All form.
     */
    public static String Contact_Select_All = "Contact_Select_All";
    public static String Calendar_Select_All = "Calendar_Select_All";

    public static String App_Select_All = "App_Select_All";
    /**
     * App_quit has a lower-case q, unlike Quit and the capitalised words elsewhere. Comparisons
     * are case-sensitive, so the exact text must be used.
     */
    public static String App_quit = "App_quit";

}
