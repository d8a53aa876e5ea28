package com.cydalin.ios.sms.fromIos

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.provider.CallLog

/** The iPhone's call history (CallHistory.storedata in its backup): its count, and its calls for a backup file. */
class FromIosCallSqlHelper private constructor(private val path: String) {

    private fun <T> read(block: (SQLiteDatabase) -> T): T =
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use(block)

    val callCount: Int
        get() = read { DatabaseUtils.queryNumEntries(it, "ZCALLRECORD").toInt() }

    /** Writes the calls into call_log_tab of a backup file: dates from seconds since 2001, unanswered incoming calls missed. */
    fun copyTo(db: SQLiteDatabase) = read { ios ->
        ios.rawQuery("SELECT Z_PK, ZADDRESS, ZDATE, ZDURATION, ZORIGINATED, ZANSWERED FROM ZCALLRECORD", null).use { c ->
            while (c.moveToNext()) {
                val type = when {
                    c.getInt(4) == 1 -> CallLog.Calls.OUTGOING_TYPE
                    c.getInt(5) == 1 -> CallLog.Calls.INCOMING_TYPE
                    else -> CallLog.Calls.MISSED_TYPE
                }
                db.insert("call_log_tab", null, ContentValues().apply {
                    put(CallLog.Calls._ID, c.getString(0))
                    put(CallLog.Calls.NUMBER, c.getString(1))
                    put(CallLog.Calls.DATE, (c.getDouble(2) * 1000).toLong() + FromIosSqLiteHelper.APPLE_EPOCH_MS)
                    put(CallLog.Calls.DURATION, c.getDouble(3).toLong())
                    put(CallLog.Calls.TYPE, type)
                })
            }
        }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context, path: String) = FromIosCallSqlHelper(path)
    }
}
