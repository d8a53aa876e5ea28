package com.cydalin.ios.sms.backup

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.provider.CallLog
import com.cydalin.ios.sms.SMSManager
import com.cydalin.ios.sms.data.calllog.CallLogManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import cydalin.base.data.management.TransferType
import com.cydalin.logger.KLog

/**
 * Backs up the phone's call logs and SMS/MMS into MobileTrans/Backup/Backup<time>.db (schema
 * raw/backup), the file that RestoreManager reads back. Call logs take the first 30 points of
 * progress when both are chosen, as in the restore.
 */
class BackupManager private constructor(val context: Context) {

    private var listener: BackupCallback? = null
    private var userCancel = false
    private var smsTotalCount = 0
    private var callTotalCount = 0

    fun setProgressListener(listener: BackupCallback) {
        this.listener = listener
    }

    fun setUserCancel(cancel: Boolean) {
        userCancel = cancel
    }

    fun getSmsTotalCount() = smsTotalCount

    fun getCallTotalCount() = callTotalCount

    fun getSmsCount(): Int {
        val sms = SMSManager.getInstance(context)
        smsTotalCount = sms.count + sms.mmsCount
        return smsTotalCount
    }

    fun getCallCount(): Int {
        callTotalCount = CallLogManager(context).count
        return callTotalCount
    }

    fun createBackupFile(sms: Boolean, call: Boolean) {
        userCancel = false
        val dir = File(Environment.getExternalStorageDirectory(), "MobileTrans/Backup")
        dir.mkdirs()
        val file = File(dir, "Backup" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date()) + ".db")
        val helper = BackupSQLiteHelper(context, file.path, true)
        try {
            val db = helper.writeDatabase
            var progress = 0
            if (call) {
                val logs = CallLogManager(context).allCallLog
                callTotalCount = logs.size
                inTransaction(db) {
                    for (log in logs) {
                        db.insert("call_log_tab", null, ContentValues().apply {
                            put(CallLog.Calls._ID, log.id)
                            put(CallLog.Calls.CACHED_NAME, log.name)
                            put(CallLog.Calls.NUMBER, log.number)
                            put(CallLog.Calls.DURATION, log.duration)
                            put(CallLog.Calls.DATE, log.date)
                            put(CallLog.Calls.TYPE, log.type)
                            put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, log.normalizedNumber)
                            put(CallLog.Calls.COUNTRY_ISO, log.countryISO)
                            put(CallLog.Calls.GEOCODED_LOCATION, log.geocodedLocation)
                        })
                    }
                }
                if (sms) progress = 30
                listener?.onProgress(if (sms) progress else 100)
                listener?.onTypeFinish(TransferType.CallLogs, true)
            }
            if (sms) {
                if (checkUserCancel(helper, file)) return
                backupSms(db, progress)
                if (checkUserCancel(helper, file)) return
                listener?.onTypeFinish(TransferType.Sms, true)
            }
            helper.closeWriteDatabase()
            listener?.onEnd(true, null)
        } catch (e: Exception) {
            KLog.e("backup fail $e")
            helper.closeWriteDatabase()
            file.delete()
            listener?.onEnd(false, e.message)
        }
    }

    private fun backupSms(db: SQLiteDatabase, startProgress: Int) {
        val manager = SMSManager.getInstance(context)
        val threads = manager.queryThreadNoParam() ?: emptyArray()
        val smsList = manager.querySms_ThreadNoParam()
        val mmsList = manager.queryAllMms()
        smsTotalCount = smsList.size + mmsList.size
        var done = 0
        inTransaction(db) {
            for (thread in threads) {
                db.insert("sp_sms_thread", null, ContentValues().apply {
                    put("thread_id", thread.id)
                    put("address", thread.address)
                    put("msg_count", thread.message_count)
                    put("snippet", thread.snippet)
                })
            }
            for (sms in smsList) {
                if (userCancel) return@inTransaction
                db.insert("sp_sms", null, ContentValues().apply {
                    put("_id", sms.id)
                    put("thread_id", sms.threadId)
                    put("address", sms.address)
                    put("person", sms.person_id)
                    put("date", sms.date)
                    put("read", sms.read)
                    put("type", sms.type)
                    put("body", sms.body)
                    put("locked", sms.locked)
                    put("subject", sms.subject)
                })
                listener?.onProgress(startProgress + ++done * (100 - startProgress) / smsTotalCount)
            }
            for (mms in mmsList) {
                if (userCancel) return@inTransaction
                val pdu = mms.pdu
                db.insert("sp_mms", null, ContentValues().apply {
                    put("_id", mms.id)
                    put("thread_id", mms.threadId)
                    put("date", mms.date)
                    put("msg_box", mms.type)
                    put("read", mms.read)
                    put("locked", mms.locked)
                    put("exp", pdu.exp); put("ct_t", pdu.ct_t); put("m_cls", pdu.m_cls); put("m_type", pdu.m_type)
                    put("v", pdu.v); put("m_size", pdu.m_size); put("pri", pdu.pri); put("rr", pdu.rr)
                    put("d_rpt", pdu.d_rpt); put("seen", pdu.seen); put("sub_cs", pdu.sub_cs); put("sub", pdu.sub)
                })
                db.insert("sp_mms_addr", null, ContentValues().apply {
                    put("msg_id", mms.id)
                    put("address", mms.address)
                    put("type", if (mms.type == "1") 137 else 151)
                })
                for (part in mms.lspart) {
                    db.insert("sp_mms_part", null, ContentValues().apply {
                        put("_id", part.id); put("mid", mms.id); put("ct", part.ct); put("name", part.name)
                        put("text", part.text); put("_data", part.data); put("fn", part.fn); put("cid", part.cid)
                        put("cl", part.cl); put("chset", part.chset)
                    })
                }
                listener?.onProgress(startProgress + ++done * (100 - startProgress) / smsTotalCount)
            }
        }
    }

    private inline fun inTransaction(db: SQLiteDatabase, block: () -> Unit) {
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** A cancelled backup leaves no file behind and ends with "user_cancel". */
    private fun checkUserCancel(helper: BackupSQLiteHelper, file: File): Boolean {
        if (userCancel) {
            userCancel = false
            helper.closeWriteDatabase()
            file.delete()
            listener?.onEnd(false, "user_cancel")
            return true
        }
        return false
    }

    companion object {
        private var singleInstance: BackupManager? = null

        @Synchronized
        fun getInstance(context: Context): BackupManager {
            if (singleInstance == null) {
                singleInstance = BackupManager(context.applicationContext)
            }
            return singleInstance!!
        }
    }
}
