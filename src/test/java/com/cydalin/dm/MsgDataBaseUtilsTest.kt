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
}
