/*
 * Gives callers a suspend API that forwards every call to one ITransferDataSource. The API is made
 * of paired save/get (or set/is) methods for values used around a transfer: store values, file and
 * database paths, flags, times, counters and text. The class keeps no state of its own, so every
 * write goes straight to the data source and every read returns exactly what the data source gives
 * back. No method checks, converts or reorders its arguments, and each pair maps one-to-one onto a
 * pair of data-source methods with the same names. A method suspends only as far as the
 * data-source method it calls does.
 */
package com.cydalin.wa.data.transfer

import com.cydalin.wa.domain.repository.transfer.ITransferDataSource

/**
 * All members share this single dependency. Building the class with a different
 * ITransferDataSource swaps the whole backing behaviour without touching any method here.
 */
class TransferDataRepository(private val dataSource: ITransferDataSource) {

    //guide_store
    suspend fun getGuideStore() = dataSource.getGuideStore()

    /**
     * The Long is forwarded as is. Zero, negative or very large values reach the data source
     * unchanged, because no range rule is enforced at this layer.
     */
    suspend fun setGuideStore(store: Long) = dataSource.setGuideStore(store)

    //select_store
    suspend fun getSelectStore() = dataSource.getSelectStore()

    suspend fun setSelectStore(store: Long) = dataSource.setSelectStore(store)

    //start_store
    suspend fun getStartStore() = dataSource.getStartStore()

    suspend fun setStartStore(store: Long) = dataSource.setStartStore(store)

    //trans_store
    suspend fun getTransStore() = dataSource.getTransStore()

    suspend fun setTransStore(store: Long) = dataSource.setTransStore(store)

    //transfer status
    suspend fun saveTransStatus(isTransSuccess: Boolean) =
        dataSource.saveTransStatus(isTransSuccess)

    suspend fun getIsTransSuccess() = dataSource.getIsTransSuccess()

    //SaveWutsFilePath
    suspend fun saveWutsFilePath(path: String) {
        dataSource.saveWutsFilePath(path)
    }

    suspend fun getWutsFilePath() = dataSource.getWutsFilePath()

    suspend fun saveWutsFileRootPath(path: String) {
        dataSource.saveWutsFileRootPath(path)
    }

    suspend fun getWutsFileRootPath() = dataSource.getWutsFileRootPath()

    /**
     * save and get msgStore msgStoreDbPath
     */
    suspend fun saveMsgStoreDbPath(path: String): Unit = dataSource.saveMsgStoreDbPath(path)

    /**
     * The explicit String type pins this getter's signature. If the interface's return type
     * changes, compilation fails here instead of the change spreading to callers.
     */
    suspend fun getMsgStoreDbPath(): String = dataSource.getMsgStoreDbPath()


    /**
     * save and get WSSAppDb path
     */
    suspend fun saveWssAppDbPath(path: String): Unit = dataSource.saveWssAppDbPath(path)

    suspend fun getWssAppDbPath(): String = dataSource.getWssAppDbPath()

    /**
     * save and read the transfer result
     */
    suspend fun saveTransResult(resultBoolen: Boolean, keyUuid: String): Unit =
        dataSource.saveTransResult(resultBoolen, keyUuid)

    /**
     * The read side returns a single String, while saveTransResult takes a Boolean and a key. The
     * layout of that String is therefore decided by the data source, not by this class.
     */
    suspend fun readTransResult(): String = dataSource.readTransResult()

    /**
     * save device version
     */
    suspend fun saveDeviceVersion(deviceVersion: Int) = dataSource.saveDeviceVersion(deviceVersion)

    suspend fun getDeviceVersion(): Int = dataSource.getDeviceVersion()

    /**
     * save current connect status
     */
    suspend fun setIsConnected(isConnected: Boolean) = dataSource.setIsConnected(isConnected)

    suspend fun saveIOSDbPath(path: String) = dataSource.saveIOSDbPath(path)

    suspend fun getIOSDbPath() = dataSource.getIOSDbPath()

    /**
     * This is the counterpart of setIsConnected above; the iOS path pair simply sits between them
     * in the file.
     */
    suspend fun getIsConnected(): Boolean = dataSource.getIsConnected()

    /**
     * save and get start clear time
     */
    suspend fun setStartClearTime(clearTime: Long) = dataSource.setStartClearTime(clearTime)

    suspend fun getStartClearTime() = dataSource.getStartClearTime()

    /**
     * save and get start transfer time
     */
    suspend fun setStartTransTime(connectTime: Long) = dataSource.setStartTransTime(connectTime)

    /**
     * Note that setStartTransTime names its argument connectTime, but that value is what this
     * getter's data source is asked about. No renaming or conversion happens in between.
     */
    suspend fun getStartTransTime(): Long = dataSource.getStartTransTime()

    /**
     * save and get start parse time
     */
    suspend fun setStartParseTime(startParseTime: Long) = dataSource.setStartParseTime(startParseTime)

    suspend fun getStartParseTime() = dataSource.getStartParseTime()

    /**
     * save and get whether transferring to ios
     */
    suspend fun setIsToIos(isToIos: Boolean) = dataSource.setIsToIos(isToIos)

    suspend fun isToIos() = dataSource.isToIos()

    /**
     * set have storage permission
     */
    suspend fun saveHasStoragePermission(hasPermission: Boolean) = dataSource.saveHasStoragePermission(hasPermission)

    suspend fun hasStoragePermission() = dataSource.hasStoragePermission()

    /**
     * set whatsApp crypt parse time
     */
    suspend fun setWhatsAppCryptTime(startParseTime: Long) =
        dataSource.setWhatsAppCryptTime(startParseTime)

    suspend fun getWhatsAppCryptTime() = dataSource.getWhatsAppCryptTime()

    /**
     * 是否迁移文件结束
     */
    suspend fun saveIsTransFinishStep2(finish: Boolean) =
        dataSource.saveIsTransFinishStep2(finish)

    suspend fun isTransFinishStep2() = dataSource.isTransFinishStep2()

    /**
     * 是否解析结束
     */
    suspend fun saveIsTransFinishStep3(finish: Boolean) =
        dataSource.saveIsTransFinishStep3(finish)

    suspend fun isTransFinishStep3() = dataSource.isTransFinishStep3()

    /**
     * IOS步骤1:创建iOS原文件路径
     */
    suspend fun setToIosStepFirstPath(path: String) =
        dataSource.setToIosStepFirstPath(path)

    suspend fun getToIosStepFirstPath() = dataSource.getToIosStepFirstPath()


    /**
     * IOS步骤1:iOS原文件路径
     */
    suspend fun saveToAndroidIosBackupPath(path: String) =
        dataSource.saveToAndroidIosBackupPath(path)

    suspend fun getToAndroidIosBackupPath() = dataSource.getToAndroidIosBackupPath()


    /**
     * 迁移业务标记
     */
    suspend fun saveTransType(type: Int) = dataSource.saveTransType(type)

    /**
     * No save method in this class targets this flag; the only writer in this group is
     * saveTransType. Whatever Boolean comes back is worked out by the data source.
     */
    suspend fun isTransBusinessBoolean() = dataSource.isTransBusinessBoolean()

    suspend fun getTransType() = dataSource.getTransType()

    /**
     * ios爬取的原文件存放路径
     */
    suspend fun saveToIosCryptBackupPath(path: String) =
        dataSource.saveToIosCryptBackupPath(path)

    suspend fun getToIosCryptBackupPath() = dataSource.getToIosCryptBackupPath()


    /**
     * 是否需要合并
     */
    suspend fun saveNeedMergeIosData(need: Boolean) = dataSource.saveNeedMergeIosData(need)

    suspend fun isNeedMergeIosData() = dataSource.isNeedMergeIosData()

    /**
     * 合并ID
     */
    suspend fun saveMergeToAndTransResult(resultBoolen: Boolean, keyUuid: String) =
        dataSource.saveMergeToAndTransResult(resultBoolen, keyUuid)

    suspend fun getMergeToAndTransResult() = dataSource.getMergeToAndTransResult()


    /**
     * 合并文件的路径
     */
    suspend fun saveMergeToAndroidIosBackupPath(path: String) =
        dataSource.saveMergeToAndroidIosBackupPath(path)

    suspend fun getMergeToAndroidIosBackupPath() = dataSource.getMergeToAndroidIosBackupPath()

    /**
     * 电量
     */
    suspend fun saveMergeBattery(battery: Float) =
        dataSource.saveMergeBattery(battery)

    /**
     * The battery value stays a Float end to end. saveMergeBattery passes it through with no
     * rounding.
     */
    suspend fun getMergeBattery() = dataSource.getMergeBattery()

    suspend fun saveNeedTransDataDb(dbPath: String) =
        dataSource.saveNeedTransDataDb(dbPath)

    suspend fun getNeedTransDataDb() = dataSource.getNeedTransDataDb()

    suspend fun saveToAndroidVersion(versions: String) =
        dataSource.saveToAndroidVersion(versions)

    suspend fun getToAndroidVersion() = dataSource.getToAndroidVersion()

    /**
     * iOS文件源选择的时间范围
     */
    suspend fun saveToIosDataTimeLimit(selectTimeTag: Int) =
        dataSource.saveToIosDataTimeLimit(selectTimeTag)

    suspend fun getToIosDataTimeLimit() = dataSource.getToIosDataTimeLimit()

    /**
     * iOS表情包的解析库的路径
     */
    suspend fun saveStickerParseDbPath(path: String) {
        dataSource.saveStickerParseDbPath(path)
    }

    /**
     * This getter is block-bodied but declares String, so it behaves like the expression-bodied
     * getters with an explicit type.
     */
    suspend fun getStickerParseDbPath(): String {
        return dataSource.getStickerParseDbPath()
    }

    /**
     *iOS壁纸的解析库的路径
     */
    suspend fun saveWallpapersParseDbPath(path: String) {
        dataSource.saveWallpapersParseDbPath(path)
    }

    suspend fun getWallpapersParseDbPath(): String {
        return dataSource.getWallpapersParseDbPath()
    }

    /**
     *iOS聊天设置的解析库的路径
     */
    suspend fun saveChatSettingsParseDbPath(path: String) {
        dataSource.saveChatSettingsParseDbPath(path)
    }

    suspend fun getChatSettingsParseDbPath(): String {
        return dataSource.getChatSettingsParseDbPath()
    }

    /**
     *是否要迁移IOS的表情包数据
     */
    suspend fun saveNeedTransStickerData(need: Boolean) {
        dataSource.saveNeedTransStickerData(need)
    }

    suspend fun isNeedTransStickerData(): Boolean {
        return dataSource.isNeedTransStickerData()
    }

    /**
     *ios是否只迁移表情包数据
     */
    suspend fun saveOnlyTransStickerData(only: Boolean) {
        dataSource.saveOnlyTransStickerData(only)
    }

    suspend fun isOnlyTransStickerData(): Boolean {
        return dataSource.isOnlyTransStickerData()
    }

    /**
     *是否第一次进入新crypt15的流程
     */
    suspend fun saveIsFirstInToCrypt15(show: Boolean) {
        dataSource.saveIsFirstInToCrypt15(show)
    }

    suspend fun isFirstInToCrypt15(): Boolean {
        return dataSource.isFirstInToCrypt15()
    }


    suspend fun saveIsTransContacts(trans: Boolean) {
        dataSource.saveIsTransContacts(trans)
    }

    suspend fun isTransContacts(): Boolean {
        return dataSource.isTransContacts()
    }

    suspend fun saveIsClickUserQuestionnaireDialog(isClick: Boolean) {
        dataSource.saveIsClickUserQuestionnaireDialog(isClick)
    }

    suspend fun isClickUserQuestionnaireDialog(): Boolean {
        return dataSource.isClickUserQuestionnaireDialog()
    }

    /**
     * As with the sticker flags, this "only" flag and saveIsTransContacts are stored through
     * separate calls. No check here keeps them consistent.
     */
    suspend fun saveIsTransContactOnly(only: Boolean) {
        dataSource.saveIsTransContactOnly(only)
    }
    suspend fun isTransContactOnly(): Boolean {
        return dataSource.isTransContactOnly()
    }

    suspend fun saveIsTransferChatSetting(need: Boolean) {
        dataSource.saveIsTransferChatSetting(need)
    }

    suspend fun isTransferChatSetting(): Boolean {
        return dataSource.isTransferChatSetting()
    }

    suspend fun saveBuyDialogChristmasTime(time: Long) {
        dataSource.saveBuyDialogChristmasTime(time)
    }

    suspend fun getBuyDialogChristmasTime() = dataSource.getBuyDialogChristmasTime()

    /**
     * The phone number is forwarded together with the time. The getter below must receive the same
     * string to ask about the same entry, because no normalisation happens here: "+1 555" and
     * "1555" are different inputs.
     */
    suspend fun savePhoneCodeSendSuccessTime(phoneNumber:String,time: Long) {
        dataSource.savePhoneCodeSendSuccessTime(phoneNumber,time)
    }

    suspend fun getPhoneCodeSendSuccessTime(phoneNumber:String): Long {
        return dataSource.getPhoneCodeSendSuccessTime(phoneNumber)
    }

    /**
     * This method forwards to a different data-source method from setWhatsAppCryptTime. Writing
     * one does not update the other at this layer.
     */
    suspend fun setWhatsAppCryptTimeWithLogin(startParseTime: Long) {
        dataSource.setWhatsAppCryptTimeWithLogin(startParseTime)
    }
    suspend fun getWhatsAppCryptTimeWithLogin() = dataSource.getWhatsAppCryptTimeWithLogin()

    suspend fun setWhatsAppCrypt15PswErrorWaitTime(waitTime: Long) {
        dataSource.setWhatsAppCrypt15PswErrorWaitTime(waitTime)
    }
    suspend fun getWhatsAppCrypt15PswErrorWaitTime() = dataSource.getWhatsAppCrypt15PswErrorWaitTime()

    /**
     * The parameter is named deviceVersion, but its Int is simply forwarded as the argument to
     * saveWhatsAppCrypt15PswDownloadErrorSum; the same holds for saveWhatsAppCrypt15PswErrorSum
     * below.
     */
    suspend fun saveWhatsAppCrypt15PswDownloadErrorSum(deviceVersion: Int) {
        dataSource.saveWhatsAppCrypt15PswDownloadErrorSum(deviceVersion)
    }

    suspend fun getWhatsAppCrypt15PswDownloadErrorSum() = dataSource.getWhatsAppCrypt15PswDownloadErrorSum()

    suspend fun saveWhatsAppCrypt15PswErrorSum(deviceVersion: Int) {
        dataSource.saveWhatsAppCrypt15PswErrorSum(deviceVersion)
    }

    suspend fun getWhatsAppCrypt15PswErrorSum() = dataSource.getWhatsAppCrypt15PswErrorSum()

    suspend fun saveBuyDialogIPhone15Time(time: Long) {
        dataSource.saveBuyDialogIPhone15Time(time)
    }

    suspend fun getBuyDialogIPhone15Time() = dataSource.getBuyDialogIPhone15Time()

    /**
     * Unlike the other times in this class, this one is a String. Callers write and read it in
     * whatever format they choose, and this layer does no parsing.
     */
    suspend fun getLastDownloadSuccessBackupTime(): String {
        return dataSource.getLastDownloadSuccessBackupTime()
    }

    suspend fun setLastDownloadSuccessBackupTime(time: String) {
        dataSource.setLastDownloadSuccessBackupTime(time)
    }

    suspend fun setLastDownloadSuccessBackupPhone(checkedItemPhone: String) {
        dataSource.setLastDownloadSuccessBackupPhone(checkedItemPhone)
    }

    /**
     * The setter says "Last" and this getter says "Latest", yet they form the pair for the backup
     * phone value.
     */
    suspend fun getLatestDownloadSuccessBackupPhone(): String {
        return dataSource.getLatestDownloadSuccessBackupPhone()
    }

    suspend fun getDriveTokenTime(): Long {
        return dataSource.getDriveTokenTime()
    }

    /**
     * The Long is stored without any clock conversion. getDriveTokenTime returns a value on
     * whichever time base the caller used, so comparisons must use that same base.
     */
    suspend fun setDriveTokenTime(elapsedRealtime: Long) {
        dataSource.setDriveTokenTime(elapsedRealtime)
    }


    suspend fun saveNeedTransCallLogData(need: Boolean) {
        dataSource.saveNeedTransCallLogData(need)
    }

    suspend fun isNeedTransCallLogData(): Boolean {
        return dataSource.isNeedTransCallLogData()
    }

    /**
     * In a Unit function, "return expr" compiles only while expr is Unit. This and the two savers
     * below therefore break at compile time if these data-source methods start returning a value.
     */
    suspend fun saveTransferInfo7c(info:String) {
        return dataSource.saveTransferInfo7c(info)
    }
    suspend fun getTransferInfo7c(): String{
        return dataSource.getTransferInfo7c()
    }

    suspend fun saveTransferInfoAll(info:String) {
        return dataSource.saveTransferInfoAll(info)
    }
    suspend fun getTransferInfoAll(): String{
        return dataSource.getTransferInfoAll()
    }

    suspend fun saveMsgDbInfoData(info:String) {
        return dataSource.saveMsgDbInfoData(info)
    }
    /**
     * The text comes back exactly as the data source holds it; any parsing is left to the caller.
     */
    suspend fun getMsgDbInfoData(): String{
        return dataSource.getMsgDbInfoData()
    }
}
