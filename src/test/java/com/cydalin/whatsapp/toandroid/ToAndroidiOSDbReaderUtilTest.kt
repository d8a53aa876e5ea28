package com.cydalin.whatsapp.toandroid

import android.database.sqlite.SQLiteDatabase
import com.cydalin.whatsapp.toandroid.utils.AssetsUtil
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import java.io.File
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToAndroidiOSDbReaderUtilTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun backupSummaryCountsEachKindAndSplitsMediaByOrigin() {
        val path = File(tmp.root, "ChatStorage.sqlite").path
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZMESSAGETYPE INTEGER)")
            db.execSQL("CREATE TABLE ZWAMEDIAITEM (Z_PK INTEGER PRIMARY KEY, ZMESSAGE INTEGER, ZMEDIAORIGIN INTEGER)")
            listOf(0, 0, 1, 3, 3, 3, 2, 8, 15, 5, 11).forEachIndexed { i, type ->
                db.execSQL("INSERT INTO ZWAMESSAGE VALUES (?, ?)", arrayOf(i + 1, type))
            }
            // messages 4 and 5 are stickers/gifs of origin 0 and 1; message 6 has no media row
            db.execSQL("INSERT INTO ZWAMEDIAITEM VALUES (1, 4, 0), (2, 5, 1)")
        }
        assertArrayEquals(longArrayOf(2, 1, 1, 1, 1, 1, 1, 1, 1), ToAndroidiOSDbReaderUtil.geniosdbcount(path))
        assertArrayEquals(LongArray(9), ToAndroidiOSDbReaderUtil.geniosdbcount(File(tmp.root, "missing").path))
    }

    @Test
    fun convertedDatabaseKeepsOneJidPerIdentity() {
        UIUtils.init(RuntimeEnvironment.getApplication(), 1, "1", false)
        val dir = tmp.newFolder("tmp")
        File(dir, "msgstore.db").outputStream().use { AssetsUtil.getIos2androidMsgStore(false).copyTo(it) }
        val path = File(dir, "msgstore.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            val insert = "INSERT INTO jid (user, server, agent, device, type, raw_string) VALUES (?, ?, 0, 0, 0, ?)"
            db.execSQL(insert, arrayOf("111", "s.whatsapp.net", "111@s.whatsapp.net"))
            db.execSQL(insert, arrayOf("111", "s.whatsapp.net", "111@s.whatsapp.net"))
            db.execSQL(insert, arrayOf("222", "s.whatsapp.net", "111@s.whatsapp.net"))
            db.execSQL(insert, arrayOf("333", "g.us", "333@g.us"))
        }
        ToAndroidiOSDbReaderUtil.modifyDbJid(path)
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT user FROM jid ORDER BY _id", null).use { c ->
                val users = generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
                assertEquals(listOf("111", "333"), users)
            }
        }
    }
}
