/*
 * The per-key reads and writes that TransferDataSource calls: each xFlow() maps the preferences
 * stream to one stored value (null when absent) and each xEdit(value) writes one key inside an
 * edit transaction. Most hand on to the Flow, Collector and Edit helpers beside this file, which
 * hold the key names; the keys that no helper names are declared here.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

private val guideStoreKey = longPreferencesKey("AVALIABLE_STORE_GUIDE")
private val driveTokenTimeKey = longPreferencesKey("DRIVE_TOKEN_TIME")
private val isConnectedKey = booleanPreferencesKey("IS_CONNECTED")
private val isToIosKey = booleanPreferencesKey("IS_TO_IOS")
private val transStatusKey = booleanPreferencesKey("IS_TRANS_SUCCESS")
private val transKeyUuidKey = stringPreferencesKey("TRANS_KEY_UUID")
private val lastDownloadSuccessBackupTimeKey = stringPreferencesKey("LAST_DOWNLOAD_SUCCESS_BACKUP_TIME")
private val lastDownloadSuccessBackupPhoneKey = stringPreferencesKey("LAST_DOWNLOAD_SUCCESS_BACKUP_PHONE")
private val crypt15PswErrorSumKey = intPreferencesKey("WhatsAppCrypt15PswErrorSum")
private val crypt15PswDownloadErrorSumKey = intPreferencesKey("WhatsAppCrypt15PswDownloadErrorSum")

fun Flow<Preferences>.buyDialogChristmasTimeFlow(): Flow<Long?> = BuyDialogChristmasTimeFlow(this)
fun Flow<Preferences>.buyDialogIPhone15TimeFlow(): Flow<Long?> = BuyDialogIPhone15TimeFlow(this)
fun Flow<Preferences>.chatSettingsParseDbPathFlow(): Flow<String?> = ChatSettingsParseDbPathFlow(this)
fun Flow<Preferences>.deviceVersionFallbackFlow(): Flow<Int?> = IPhoneVersionFlow(this)
fun Flow<Preferences>.deviceVersionFlow(): Flow<Int?> = DeviceVersionFlow(this)
fun Flow<Preferences>.driveTokenTimeFlow(): Flow<Long?> = map { it[driveTokenTimeKey] }
fun Flow<Preferences>.guideStoreFlow(): Flow<Long?> = map { it[guideStoreKey] }
fun Flow<Preferences>.hasStoragePermissionFlow(): Flow<Boolean?> = TransferDataSourceHasStoragePermissionFlow(this)
fun Flow<Preferences>.iosDbPathFlow(): Flow<String?> = TransferDataSourceToAndroidIosBackupPathFlow(this)
fun Flow<Preferences>.isClickUserQuestionnaireDialogFlow(): Flow<Boolean?> = flow { this@isClickUserQuestionnaireDialogFlow.collect(TransferDataSourceIsClickUserQuestionnaireDialogCollector(this)) }
fun Flow<Preferences>.isConnectedFlow(): Flow<Boolean?> = map { it[isConnectedKey] }
fun Flow<Preferences>.isFirstInToCrypt15Flow(): Flow<Boolean?> = map { it[booleanPreferencesKey("isFirstInToCrypt15")] }
fun Flow<Preferences>.isNeedMergeIosDataFlow(): Flow<Boolean?> = map { it[booleanPreferencesKey("SP_IS_NEED_MERGE_IOS_DATA")] }
fun Flow<Preferences>.isNeedTransCallLogDataFlow(): Flow<Boolean?> = map { it[booleanPreferencesKey("NeedTransCallLogData")] }
fun Flow<Preferences>.isNeedTransStickerDataFlow(): Flow<Boolean?> = map { it[booleanPreferencesKey("SP_IS_NEED_TRANS_STICKER_DATA")] }
fun Flow<Preferences>.isOnlyTransStickerDataFlow(): Flow<Boolean?> = map { it[booleanPreferencesKey("SP_IS_ONLY_TRANS_STICKER_DATA")] }
fun Flow<Preferences>.isToIosFlow(): Flow<Boolean?> = map { it[isToIosKey] }
fun Flow<Preferences>.isTransContactOnlyFlow(): Flow<Boolean?> = map { it[booleanPreferencesKey("IsTransContactOnly")] }
fun Flow<Preferences>.isTransContactsFlow(): Flow<Boolean?> = map { it[booleanPreferencesKey("IsTransContacts")] }
fun Flow<Preferences>.isTransFinishStep2Flow(): Flow<Boolean?> = map { it[booleanPreferencesKey("TRANS_STEP_2")] }
fun Flow<Preferences>.isTransFinishStep3Flow(): Flow<Boolean?> = map { it[booleanPreferencesKey("TRANS_STEP_3")] }
fun Flow<Preferences>.isTransSuccessFlow(): Flow<Boolean?> = map { it[transStatusKey] }
fun Flow<Preferences>.isTransferChatSettingFlow(): Flow<Boolean?> = IsTransferChatSettingFlow(this)
fun Flow<Preferences>.lastDownloadSuccessBackupTimeFlow(): Flow<String?> = map { it[lastDownloadSuccessBackupTimeKey] }
fun Flow<Preferences>.latestDownloadSuccessBackupPhoneFlow(): Flow<String?> = map { it[lastDownloadSuccessBackupPhoneKey] }
fun Flow<Preferences>.mergeBatteryFlow(): Flow<Float?> = map { it[floatPreferencesKey("MergeBattery")] }
fun Flow<Preferences>.mergeToAndTransResultFlow(): Flow<String?> = map { it[stringPreferencesKey("merge_transfer_result")] }
fun Flow<Preferences>.mergeToAndroidIosBackupPathFlow(): Flow<String?> = map { it[stringPreferencesKey("merge_to_android_ios_path")] }
fun Flow<Preferences>.msgDbInfoDataFlow(): Flow<String?> = MsgDbInfoFlow(this)
fun Flow<Preferences>.msgStoreDbPathFlow(): Flow<String?> = MsgStoreDbPathFlow(this)
fun Flow<Preferences>.needTransDataDbFlow(): Flow<String?> = NeedTransDataDbFlow(this)
fun Flow<Preferences>.readTransResultFlow(): Flow<String?> = ReadTransResultFlow(this)
fun Flow<Preferences>.selectStoreFlow(): Flow<Long?> = SelectStoreFlow(this)
fun Flow<Preferences>.startClearTimeFlow(): Flow<Long?> = StartClearTimeFlow(this)
fun Flow<Preferences>.startParseTimeFlow(): Flow<Long?> = StartParseTimeFlow(this)
fun Flow<Preferences>.startStoreFlow(): Flow<Long?> = StartStoreFlow(this)
fun Flow<Preferences>.startTransTimeFlow(): Flow<Long?> = StartTransTimeFlow(this)
fun Flow<Preferences>.stickerParseDbPathFlow(): Flow<String?> = StickerParseDbPathFlow(this)
fun Flow<Preferences>.toAndroidIosBackupPathFlow(): Flow<String?> = TransferDataSourceToAndroidIosBackupPathFlow(this)
fun Flow<Preferences>.toAndroidVersionFlow(): Flow<String?> = TransferDataSourceToAndroidVersionFlow(this)
fun Flow<Preferences>.toIosCryptBackupPathFlow(): Flow<String?> = TransferDataSourceToIosCryptBackupPathFlow(this)
fun Flow<Preferences>.toIosDataTimeLimitFlow(): Flow<Int?> = TransferDataSourceToIosDataTimeLimitFlow(this)
fun Flow<Preferences>.toIosStepFirstPathFlow(): Flow<String?> = TransferDataSourceToIosStepFirstPathFlow(this)
fun Flow<Preferences>.transStoreFlow(): Flow<Long?> = TransStoreFlow(this)
fun Flow<Preferences>.transTypeFlow(): Flow<Int?> = TransTypeFlow(this)
fun Flow<Preferences>.transferInfo7cFlow(): Flow<String?> = TransferInfo7cFlow(this)
fun Flow<Preferences>.transferInfoAllFlow(): Flow<String?> = TransferInfoAllFlow(this)
fun Flow<Preferences>.wallpapersParseDbPathFlow(): Flow<String?> = WallpapersParseDbPathFlow(this)
fun Flow<Preferences>.whatsAppCrypt15PswDownloadErrorSumFlow(): Flow<Int?> = map { it[crypt15PswDownloadErrorSumKey] }
fun Flow<Preferences>.whatsAppCrypt15PswErrorSumFlow(): Flow<Int?> = map { it[crypt15PswErrorSumKey] }
fun Flow<Preferences>.whatsAppCrypt15PswErrorWaitTimeFlow(): Flow<Long?> = map { it[longPreferencesKey("WhatsAppCrypt15PswErrorWaitTime")] }
fun Flow<Preferences>.whatsAppCryptTimeFlow(): Flow<Long?> = map { it[longPreferencesKey("WHATSAPP_CRYPT_TIME")] }
fun Flow<Preferences>.whatsAppCryptTimeWithLoginFlow(): Flow<Long?> = TransferDataSourceGetWhatsAppCryptTimeWithLoginFlow(this)
fun Flow<Preferences>.wssAppDbPathFlow(): Flow<String?> = TransferDataSourceGetWssAppDbPathFlow(this)
fun Flow<Preferences>.wutsFilePathFlow(): Flow<String?> = TransferDataSourceGetWutsFilePathFlow(this)
fun Flow<Preferences>.wutsFileRootPathFlow(): Flow<String?> = TransferDataSourceGetWutsFileRootPathFlow(this)
fun Flow<Preferences>.phoneCodeSendSuccessTimeFlow(phoneNumber: String): Flow<Long?> =
    PhoneCodeSendSuccessTimeFlow(this, phoneNumber)

suspend fun MutablePreferences.buyDialogChristmasTimeEdit(value: Long) {
    SaveBuyDialogChristmasTimeEdit(value)(this)
}
suspend fun MutablePreferences.buyDialogIPhone15TimeEdit(value: Long) {
    SaveBuyDialogIPhone15TimeEdit(value)(this)
}
suspend fun MutablePreferences.chatSettingsParseDbPathEdit(value: String) {
    SaveChatSettingsParseDbPathEdit(value)(this)
}
suspend fun MutablePreferences.deviceVersionCheckEdit(value: Int) {
    IphoneVersionEdit(value)(this)
}
suspend fun MutablePreferences.deviceVersionEdit(value: Int) {
    DeviceVersionEdit(value)(this)
}
suspend fun MutablePreferences.driveTokenTimeEdit(value: Long) {
    this[driveTokenTimeKey] = value
}
suspend fun MutablePreferences.guideStoreEdit(value: Long) {
    this[guideStoreKey] = value
}
suspend fun MutablePreferences.hasStoragePermissionEdit(value: Boolean) {
    SaveHasStoragePermissionEdit(value)(this)
}
suspend fun MutablePreferences.iosDbPathEdit(value: String) {
    SaveIOSDbPathEdit(value)(this)
}
suspend fun MutablePreferences.isClickUserQuestionnaireDialogEdit(value: Boolean) {
    saveIsClickUserQuestionnaireDialog(this, value)
}
suspend fun MutablePreferences.isConnectedEdit(value: Boolean) {
    this[isConnectedKey] = value
}
suspend fun MutablePreferences.isFirstInToCrypt15Edit(value: Boolean) {
    saveIsFirstInToCrypt15(this, value)
}
suspend fun MutablePreferences.isToIosEdit(value: Boolean) {
    this[isToIosKey] = value
}
suspend fun MutablePreferences.isTransContactOnlyEdit(value: Boolean) {
    saveIsTransContactOnly(this, value)
}
suspend fun MutablePreferences.isTransContactsEdit(value: Boolean) {
    saveIsTransContacts(this, value)
}
suspend fun MutablePreferences.isTransFinishStep2Edit(value: Boolean) {
    saveIsTransFinishStep2(this, value)
}
suspend fun MutablePreferences.isTransFinishStep3Edit(value: Boolean) {
    saveIsTransFinishStep3(this, value)
}
suspend fun MutablePreferences.isTransferChatSettingEdit(value: Boolean) {
    saveIsTransferChatSetting(this, value)
}
suspend fun MutablePreferences.lastDownloadSuccessBackupPhoneEdit(value: String) {
    this[lastDownloadSuccessBackupPhoneKey] = value
}
suspend fun MutablePreferences.lastDownloadSuccessBackupTimeEdit(value: String) {
    this[lastDownloadSuccessBackupTimeKey] = value
}
suspend fun MutablePreferences.mergeBatteryEdit(value: Float) {
    saveMergeBattery(this, value)
}
suspend fun MutablePreferences.mergeToAndTransResultEdit(value: String) {
    saveMergeToAndTransResult(this, value)
}
suspend fun MutablePreferences.mergeToAndroidIosBackupPathEdit(value: String) {
    saveMergeToAndroidIosBackupPath(this, value)
}
suspend fun MutablePreferences.msgDbInfoDataEdit(value: String) {
    saveMsgDbInfoData(this, value)
}
suspend fun MutablePreferences.selectStoreEdit(value: Long) {
    this[longPreferencesKey("AVALIABLE_STORE_SELECT")] = value
}
suspend fun MutablePreferences.startClearTimeEdit(value: Long) {
    this[longPreferencesKey("START_CLEAR_TIME")] = value
}
suspend fun MutablePreferences.startParseTimeEdit(value: Long) {
    this[longPreferencesKey("START_PARSE_TIME")] = value
}
suspend fun MutablePreferences.toIosDataTimeLimitEdit(value: Int) {
    this[intPreferencesKey("SP_TO_IOS_DATA_TIME_LIMIT")] = value
}
suspend fun MutablePreferences.transKeyUuidEdit(value: String) {
    this[transKeyUuidKey] = value
}
suspend fun MutablePreferences.transResultEdit(value: String) {
    this[stringPreferencesKey("transfer_result")] = value
}
suspend fun MutablePreferences.transStatusEdit(value: Boolean) {
    this[transStatusKey] = value
}
suspend fun MutablePreferences.transTypeEdit(value: Int) {
    this[intPreferencesKey("TRANS_WHATSAPP_TYPE")] = value
}
suspend fun MutablePreferences.transferInfo7cEdit(value: String) {
    this[stringPreferencesKey("transfer_info_7c")] = value
}
suspend fun MutablePreferences.transferInfoAllEdit(value: String) {
    this[stringPreferencesKey("transfer_info_all")] = value
}
suspend fun MutablePreferences.wallpapersParseDbPathEdit(value: String) {
    this[stringPreferencesKey("WallpapersParseDbPath")] = value
}
suspend fun MutablePreferences.whatsAppCrypt15PswDownloadErrorSumEdit(value: Int) {
    this[crypt15PswDownloadErrorSumKey] = value
}
suspend fun MutablePreferences.whatsAppCrypt15PswErrorSumEdit(value: Int) {
    this[crypt15PswErrorSumKey] = value
}
suspend fun MutablePreferences.wssAppDbPathEdit(value: String) {
    this[stringPreferencesKey("WSS_APP_DB_PATH")] = value
}
suspend fun MutablePreferences.wutsFilePathEdit(value: String) {
    this[stringPreferencesKey("CRYPT_PATH")] = value
}
suspend fun MutablePreferences.wutsFileRootPathEdit(value: String) {
    this[stringPreferencesKey("CRYPT_ROOT_PATH")] = value
}
