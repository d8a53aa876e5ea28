/*
 * Restores call logs, SMS and MMS from a backup SQLite database into the device, reporting
 * progress and the final result through a BackupCallback. A caller gets the shared instance, sets
 * the listener and the database with setDbFilePath, and calls getSmsCount before insertData.
 * insertData only restores messages when smsTotalCount, which only getSmsCount fills, is above
 * zero. insertData restores call logs first and then hands off to insertSms. insertSms recreates
 * threads and maps backup thread ids to new ones, then inserts SMS followed by MMS. The userCancel
 * flag is polled between these phases.
 */
package com.cydalin.ios.sms.backup

import android.content.Context
import com.cydalin.ios.sms.SMSManager
import com.cydalin.ios.sms.data.calllog.CallLogManager
import java.util.LinkedList
import kotlin.math.abs
import cydalin.android.data.management.sms.ITarget
import cydalin.base.data.management.TransferType
import com.cydalin.logger.KLog

class RestoreManager private constructor(val context: Context) {

    val TAG = "RestoreManager"

    private var listener: BackupCallback? = null
    /**
     * Set from outside; it is read only before existing messages are deleted and before the MMS
     * phase, and checkUserCancel clears it so one cancel is reported once.
     */
    var userCancel = false
    private var helper: BackupSQLiteHelper? = null
    /**
     * Kept on the instance, so it carries over into later restores.
     */
    private var lastSms: ITarget.TSMS? = null

    fun setProgressListener(listener: BackupCallback) {
        this.listener = listener
    }

    /**
     * Replaces the helper that the count methods and insertData read from; insertData does nothing
     * but report failure until this has been called.
     */
    fun setDbFilePath(path: String) {
        helper = BackupSQLiteHelper(context, path, false)
    }

    var smsTotalCount = 0
    var callTotalCount = 0

    /**
     * Caches the count in smsTotalCount, which insertData uses to decide whether messages are
     * restored at all; returns 0 and logs when no helper is set.
     */
    fun getSmsCount(): Int {
        helper?.let {
            smsTotalCount = it.getSmsCount()
            return smsTotalCount
        }
        KLog.e("BackupSQLiteHelper not init")
        return 0
    }

    fun getCallCount(): Int {
        helper?.let {
            callTotalCount = it.getCallLogsCount()
            return callTotalCount
        }
        KLog.e("BackupSQLiteHelper not init")
        return 0
    }

    /**
     * Opens a separate helper for the given path, leaving the one from setDbFilePath unchanged.
     */
    fun containsSmsData(dbFilePath: String): Boolean {
        val helper = BackupSQLiteHelper(context, dbFilePath, false)
        return helper.getSmsCount() > 0
    }

    fun insertData(dbFilePath: String) {
        helper?:run{
            KLog.e("BackupSQLiteHelper not init")
            listener?.onEnd(false, "SQLiteHelper_not_init")
            return
        }

        var progress = 0
        val calllogs = CallLogManager(context)
        try {
            val list = helper!!.getCallLogs()
            if (list.size != 0) {
                //先清除原已有的通话记录，再添加备份的通话记录
                calllogs.deleteAllCallLog()
                val oldList = calllogs.allCallLog
                for (log in list) {
                    if (oldList.contains(log)) {
                        KLog.e("重复通话记录不插入")
                        continue
                    }

                    val id = calllogs.insertCallLog(log)
                    KLog.v("插入通话记录 " + if (id == 0) "fail" else "success")
                }
                // Progress only reaches 30 when the backup had call logs; otherwise the message
                // phase starts its share from 0.
                progress = 30
                listener?.onProgress(30)
                listener?.onTypeFinish(TransferType.CallLogs, true)
            }
        } catch (e: Exception) {
            // Any call log failure ends the whole restore, so messages are not attempted.
            listener?.onEnd(false, e.message)
            return
        }

        if (smsTotalCount > 0) {
            if (checkUserCancel()) {
                return
            }

            //先清除原已有的短彩信，再添加备份的短彩信
            SMSManager.getInstance(context.applicationContext).deleteAll()

            insertSms(context, helper!!, progress)
        } else{
            listener?.onEnd(true,null)
        }
    }

    /**
     * Every exit reports through onEnd, either directly or via checkUserCancel; the Boolean result
     * is not read by insertData.
     */
    private fun insertSms(context: Context, helper: BackupSQLiteHelper, startProgress: Int):Boolean {
        var progress = startProgress
        // threadsCache maps backup thread ids to newly created ids and is passed to the list
        // queries; groupThreads holds new ids of threads whose address lists several recipients
        // separated by ';'.
        val threadsCache = HashMap<String, String>()
        val groupThreads = LinkedHashSet<String>()
        try {
            //备份的会话记录
            val threadList = helper.getSmsThreadList1()
            for (thread in threadList) {

                // A backup thread id seen earlier reuses its new id, so repeated entries for it
                // share one device thread.
                var newId: String? = if (threadsCache.containsKey(thread.id)) threadsCache[thread.id] else ""
                if (newId.isNullOrEmpty()) {
                    //add a new thread
                    newId = SMSManager.getInstance(context.applicationContext).addThread(thread.address)
                    threadsCache[thread.id] = newId
                    if (thread.address.contains(";")) {    //多个收件人的群发会话
                        groupThreads.add(newId)
                    }
                }
                thread.id = newId
                SMSManager.getInstance(context.applicationContext).insertThread(thread)
            }
        } catch (e: Exception) {
            listener?.onEnd(false, e.message)
            return false
        }

        var smsList = LinkedList<ITarget.TSMS>()
        var mmsList = LinkedList<ITarget.TSMS>()
        try {
            smsList.addAll(helper.getSmsList(threadsCache))
            mmsList.addAll(helper.getMmsList(threadsCache))
        } catch (e: Exception) {
            listener?.onEnd(false, e.message)
            return false
        }

        try {
            if (smsList.isNotEmpty()) {
                //备份的短信
                for (sms in smsList) {
                    // Dropped messages do not update lastSms, so a run is compared against its
                    // first kept message. For example, with a kept message at 1000 ms, a same-body
                    // one at 2050 is skipped (difference 1050), but one at 2100 is inserted
                    // (difference 1100).
                    if (groupThreads.contains(sms.threadId)) {  //群发会话中的短信可能重复，需要过滤要导入的短信
                        val last = lastSms
                        if (last != null && last.threadId == sms.threadId && last.body == sms.body) {
                            // 同一群发会话中内容相同、时间间距小于1100毫秒的短信，就不插入
                            if (abs(last.date.toLong() - sms.date.toLong()) < 1100) {
                                continue
                            }
                        }
                        lastSms = sms
                    }

                    if (SMSManager.getInstance(context.applicationContext).checkRepeatSms(sms.threadId, sms.date)){
                        KLog.e(TAG, "插入短信 fail--重复内容 $sms")
                        continue
                    }

                    val id = SMSManager.getInstance(context.applicationContext).insert(sms)
                    if (id == 0) {
                        KLog.e(TAG, "插入短信 fail $sms")
                    } else {
                        KLog.v(TAG, "插入短信 success")
                    }
                }
                // With start 30, 60 SMS and 40 MMS, SMS add 60*70/100 = 42, giving 72; the MMS
                // step later adds 28. Truncation can leave the total below 100.
                progress += (smsList.size * 70f / (smsList.size + mmsList.size)).toInt()
                listener?.onProgress(progress)
            }
        } catch (e: Exception) {
            listener?.onEnd(false, e.message)
            return false
        }

        if (checkUserCancel()) {
            return false
        }

        try {
            if (mmsList.isNotEmpty()) {
                for (sms in mmsList) {
                    // MMS whose backup thread was not recreated get a new thread from their own
                    // address, cached so later MMS with the same id join it.
                    var newId: String? = if (threadsCache.containsKey(sms.threadId)) threadsCache[sms.threadId] else ""
                    if (newId.isNullOrEmpty()) {
                        //add a new thread
                        newId = SMSManager.getInstance(context.applicationContext).addThread(sms.address)
                        threadsCache[sms.threadId] = newId
                    }

                    sms.threadId = newId
                    if (SMSManager.getInstance(context.applicationContext).checkRepeatMms(sms.threadId, sms.date)){
                        KLog.e(TAG, "插入彩信 fail--重复内容 $sms")
                        continue
                    }

                    val id = SMSManager.getInstance(context.applicationContext).insert(sms)
                    if (id == 0) {
                        KLog.e(TAG, "插入彩信 fail $sms")
                    } else {
                        KLog.v(TAG, "插入彩信 success")
                    }
                }
                // The reported value is not stored back into progress.
                listener?.onProgress(progress + (mmsList.size * 70f / (smsList.size + mmsList.size)).toInt())
            }

            // Reports success even if individual inserts returned 0; those failures are only
            // logged.
            listener?.onEnd(true, null)
        } catch (e: Exception) {
            listener?.onEnd(false, e.message)
        }
        return true
    }

    private fun checkUserCancel(): Boolean {
        if (userCancel) {
            userCancel = false
            listener?.onEnd(false, "user_cancel")
            return true
        }
        return false
    }

    companion object {
        private var singleInstance: RestoreManager? = null

        /**
         * Only the first caller's context is kept; later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): RestoreManager {
            if (singleInstance == null) {
                singleInstance = RestoreManager(context)
            }
            return singleInstance!!
        }
    }
}
