/*
 * Reads the recorded size of a backup crypt file from a SQLite database. It looks for the first
 * backData row whose filename contains msgstore.db.crypt and whose phone matches the given value.
 * Empty inputs, a missing database file and any exception all give 0. Even though the return type
 * allows null, every path returns a number.
 */
package com.cydalin.googlecloud.util

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.cydalin.dm.utils.NumberUtils
import java.io.File

object GoogleDiveBackupFileUtils {
    fun readBackupCryptFileSize(dbFilePath: String?, dlPhone: String): Long? {
        if (TextUtils.isEmpty(dbFilePath) || TextUtils.isEmpty(dlPhone)) {
            return 0L
        }
        try {
            val dbFile = File(dbFilePath!!)
            if (!dbFile.exists()) {
                return 0L
            }
            var database: SQLiteDatabase?
            var szie = 0L
            try {
                // The database is opened read-write although only a query runs. An exception here,
                // or during the query, is caught below, and the last size found is returned.
                database = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READWRITE)
                if (database == null) {
                    return szie
                }
                val sql = "Select sizeBytes from backData where filename like '%msgstore.db.crypt%' and phone = ? limit 1;";
                // The phone is passed as a bound argument, not spliced into the SQL text.
                val cursor = database.rawQuery(sql, arrayOf(dlPhone))
                if (cursor.moveToNext()) {
                    if (cursor.count > 0) {
                        // sizeBytes is read as a string and turned into a Long by
                        // NumberUtils.toLong.
                        szie = NumberUtils.toLong(cursor.getString(0))
                    }
                }
                cursor.close()
                database.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return szie
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }
}
