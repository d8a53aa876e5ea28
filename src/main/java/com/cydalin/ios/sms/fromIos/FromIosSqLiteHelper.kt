package com.cydalin.ios.sms.fromIos

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cydalin.ios.sms.backup.BackupSQLiteHelper

/**
 * The iPhone's messages in the app's backup format (Convert/sms_ios_2_andr.db), so that the
 * restore of a backup file writes them to this phone. smsCount counts its messages.
 */
class FromIosSqLiteHelper private constructor(context: Context, path: String) :
    BackupSQLiteHelper(context, path, true) {

    /**
     * Reads the iPhone's sms.db (its handle and message tables) into threads and messages: one
     * thread a contact, dates from nanoseconds since 2001 to milliseconds since 1970.
     */
    fun convert(iosSmsDb: String) {
        val db = writeDatabase
        try {
        SQLiteDatabase.openDatabase(iosSmsDb, null, SQLiteDatabase.OPEN_READONLY).use { ios ->
            db.beginTransaction()
            try {
                ios.rawQuery("SELECT ROWID, id FROM handle", null).use { c ->
                    while (c.moveToNext()) {
                        db.insert("sp_sms_thread", null, ContentValues().apply {
                            put("thread_id", c.getString(0))
                            put("address", c.getString(1))
                        })
                    }
                }
                val sql = "SELECT m.ROWID, m.handle_id, h.id, m.date, m.is_read, m.is_from_me, m.text " +
                        "FROM message m JOIN handle h ON m.handle_id = h.ROWID"
                ios.rawQuery(sql, null).use { c ->
                    while (c.moveToNext()) {
                        db.insert("sp_sms", null, ContentValues().apply {
                            put("_id", c.getString(0))
                            put("thread_id", c.getString(1))
                            put("address", c.getString(2))
                            put("date", (c.getLong(3) / 1_000_000 + APPLE_EPOCH_MS).toString())
                            put("read", c.getString(4))
                            put("type", if (c.getInt(5) == 1) "2" else "1")
                            put("body", c.getString(6))
                        })
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        } finally {
            closeWriteDatabase()
        }
    }

    companion object {
        /** 2001-01-01, where the iPhone counts its dates from. */
        const val APPLE_EPOCH_MS = 978_307_200_000L

        fun getInstance(context: Context, path: String) = FromIosSqLiteHelper(context.applicationContext, path)
    }
}
