/*
 * Gathers the app's compile-time constants in one object: string keys and tags, byte-size limits,
 * web addresses and integer codes, which other code reads by constant name rather than by
 * repeating the literal values.
 */
package com.ws.socialtransfer.util

/**
 * Every member is a const val in an object, so the compiler copies each value into the code that
 * reads it, and callers compiled against an older value keep that value until they are rebuilt.
 */
object Constant {
    const val ALL = "ALL"
    const val SECTION = "Half"
    const val UNSELECT = "UnChoose"
    const val ANDROID_TAG = "Android"
    /**
     * 500 * 1024 * 1024 gives 524,288,000 bytes, and the L suffix makes the result a Long, unlike
     * DEFAULT_LENGTH_MAX below, which holds the same number as an Int.
     */
    const val defaultSize = 500 * 1024 * 1024L //500M
    const val DOWNLOAD_ERR = "download_err"
    const val IOS_TO_ANDROID = "ios_to_android"
    const val ANDROID_TO_IOS = "android_to_ios"
    const val SPARROW_PID = 8156
    const val APPLE_IOS_NAMES = "app_ios_names"
    /**
     * 2 * 1024 * 1024 gives 2,097,152 bytes, kept as an Int.
     */
    const val LIMIT_UPLOAD_SIZE = 2 * 1024 * 1024 //2M
    const val QUALITY = "quality--"
    const val VENDORID = "vendorId"
    const val PRODUCTID = "productId"
    const val RECORD_DATA = "record_data"
    const val GSON_STR = "gson_str"
    const val RECORD_TRANS_DATA = "record_trans_data"
    /**
     * This gives 524,288,000, below Int.MAX_VALUE of 2,147,483,647, so the Int product fits; a
     * factor above 2047 in place of 500 would overflow an Int.
     */
    const val DEFAULT_LENGTH_MAX = 500 * 1024 * 1024 //500M
    const val GOOGLE_NAME = "com.android.vending"
    const val GOOGLE_ANALYTICS = "Google_Analytics"
    const val CHECK_PERMISSION_GRANTED = "permission_granted"
    const val PERMISION_RESULT = 2020
    const val TYPE_CANCEL_RESPONSE = "CANCEL_RESPONSE"
    const val CONNECT_ERROR_REPORT = "CONNECT_ERROR_REPORT"
    const val TRANS_FAILED_REPORT = "TRANS_FAILED_REPORT"
    const val PRIVACY_POLICY_URL = "https://app.maker.example/app/privacy_policy.html"
    const val USER_AGREEMENT_URL = "https://app.maker.example/app/user_agreement.html"
    const val FAQ_URL = "https://app.maker.example/app/faq.html"
    const val TRANS_PROGRESS_INTERRUPT = "TRANS_PROGRESS_INTERRUPT"
    const val TRANS_PROGRESS_CANCEL = "TRANS_PROGRESS_CANCEL"
    const val IS_SHOW_DIALOG = "is_show_dialog"
    const val IS_TRY = "is_try"
    const val HAS_DECRYPT = "has_decrypt"
    const val CATCH_INFO_TEST = "catch_info_test--"
    const val CYDALIN_URL = "https://www.maker.example/"
    const val MOBILETRANS_URL = "https://app.maker.example/"
    const val GUIDE_VIDEO_URL = "https://video.maker.example/guide/guide.mp4"
    const val LICENCE_PASS = "licence_pass"
    const val PASSWORD_ENC_SECRET = "<PASSWORD_ENC_SECRET>"
    const val IS_TRANSFER_TRY = "is_try"
    const val IS_NEW_PHONE = "is_new_phone"
    const val IS_TRANS_INTERRAPT = "is_trans_interrapt"
    const val KEY_ID = "key_id"
    const val KEY_UUID = "key_uuid"
    const val KEY_WEB_URL = "Key_url"
    const val KEY_WEB_TITLE = "Key_title"
    const val TRANSUCCESS_TAG = "tranSuccessTag"
    const val TRANFAILED_TAG = "tranFailedTag"
    const val TYLE_SELECT_TRANS = "TYLE_SELECT_TRANS"
    const val IPHONE_VERSION = "iphone_version"
    const val AVALIABLE_STORE = "avaliable_store"
    const val PAY_ACCOUNT_NAME = "pay_account_name"
    const val IS_FIRST = "is_first"
    const val START_TRANS_TIME = "start_trans_time"
    const val CUSTOM_TRANS_TIME = "start_trans_time"
    const val CHOOSE_TYPE = "choose_type"
    const val PIC_CHECK_STATUS = "pic_check_status"
    const val VIDEO_CHECK_STATUS = "video_check_status"
    const val ATTACHED = "attached"
    const val DETACHED = "detached"
    const val DIFF_TRANS = "diff_trans"
    /**
     * Like the picture and video keys above and the ones that follow, each check-status key is the
     * constant's own name in lowercase snake case.
     */
    const val MUSIC_CHECK_STATUS = "music_check_status"
    const val FILES_CHECK_STATUS = "files_check_status"
    const val APP_CHECK_STATUS = "app_check_status"
    const val CALENDAR_CHECK_STATUS = "calendar_check_status"
    const val CONTACT_CHECK_STATUS = "contact_check_status"
    const val TRANS_STATUS_SUCCESS = "trans_status_success"
    const val DEVICE_STATUS = "device_status"
    const val ICLOUD_LOGIN_FAILED = "ICLOUD_LOGIN_FAILED"
    /**
     * These values are case-sensitive strings, for example the upper-case ICLOUD_LOGIN_FAILED
     * beside these lower-case keys, so lookups should go through the constants rather than retyped
     * text.
     */
    const val PHONE_COUNTRY = "phone_country"
    const val PHONE_CODE = "phone_code"
}
