package com.cydalin.dm

import android.database.sqlite.SQLiteDatabase
import com.cydalin.dm.utils.MsgDataBaseUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MsgDataBaseUtilsTest {

    @Test
    fun mediaIsCountedByTypeAndAgeAndCallsOnlyWhenTheirTableExists() {
        val path = File(RuntimeEnvironment.getApplication().cacheDir, "msgstore.db").path
        val now = System.currentTimeMillis()
        val fiveYears = now - 5L * 365 * 24 * 3600 * 1000
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE media_and_messages_info (file_path TEXT, media_type INTEGER, origin INTEGER, timestamp INTEGER)")
            for ((type, origin, time) in listOf(Triple(1, 0, now), Triple(1, 0, fiveYears), Triple(2, 0, now), Triple(2, 1, now), Triple(2, 1, now))) {
                db.execSQL("INSERT INTO media_and_messages_info VALUES (?, ?, ?, ?)", arrayOf<Any>("Media/f", type, origin, time))
            }
        }
        assertEquals(2, MsgDataBaseUtils.selectPhotoRealCount(path, 0))
        assertEquals(1, MsgDataBaseUtils.selectPhotoRealCount(path, 2))
        assertEquals(1, MsgDataBaseUtils.selectAudiosRealCount(path, 0))
        assertEquals(2, MsgDataBaseUtils.selectVoiceRealCount(path, 0))
        assertEquals(0, MsgDataBaseUtils.getCallLogCount(path))

        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY)")
            db.execSQL("INSERT INTO call_log VALUES (1)")
        }
        assertEquals(1, MsgDataBaseUtils.getCallLogCount(path))
    }

    @Test
    fun leftOutKindsAndCallsGoAndAFailedCopyLosesNoMessage() {
        fun store(name: String, columns: String): String {
            val path = File(RuntimeEnvironment.getApplication().cacheDir, name).path
            SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
                db.execSQL("CREATE TABLE message ($columns)")
                for ((id, type) in listOf(1 to 0, 2 to 1, 3 to 90)) db.execSQL("INSERT INTO message (_id, chat_row_id, from_me, key_id, message_type) VALUES ($id, 1, 0, 'k$id', $type)")
                db.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY)")
                db.execSQL("INSERT INTO call_log VALUES (1)")
            }
            return path
        }
        fun read(path: String, sql: String) = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        }
        val all = "_id, chat_row_id, from_me, key_id, sender_jid_row_id, status, broadcast, recipient_count, participant_hash, " +
            "origination_flags, origin, timestamp, received_timestamp, receipt_server_timestamp, message_type, text_data, starred, lookup_tables, sort_id DEFAULT 0"
        val kept = store("large.db", "$all, message_add_on_flags")
        // text and call logs left out, with 10000 rows to delete: the rows to keep are copied into a new table
        assertEquals(1, MsgDataBaseUtils.dealNeedDeleteMsgByType(kept, 0, false, true, true, true, true, true, true, true, true, 10000, false))
        assertEquals(listOf(1L), read(kept, "SELECT message_type FROM message"))
        assertEquals(listOf(0L), read(kept, "SELECT count(*) FROM call_log"))

        val noCalls = store("nocalls.db", "$all, message_add_on_flags") // a few rows to delete, and no call log table
        SQLiteDatabase.openDatabase(noCalls, null, SQLiteDatabase.OPEN_READWRITE).use { it.execSQL("DROP TABLE call_log") }
        assertEquals(1, MsgDataBaseUtils.dealNeedDeleteMsgByType(noCalls, 0, false, true, true, true, true, true, true, true, true, -1, false))
        assertEquals(listOf(1L), read(noCalls, "SELECT message_type FROM message"))

        val older = store("older.db", all) // a store without the last column: the copy fails
        assertEquals(0, MsgDataBaseUtils.dealNeedDeleteMsgByType(older, 0, false, true, true, true, true, true, true, true, true, 10000, true))
        assertEquals(listOf(3L), read(older, "SELECT count(*) FROM message"))
    }
}
