package com.cydalin.ios.sms

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.cydalin.ios.sms.data.calllog.CallLogManager
import com.cydalin.ios.sms.data.calllog.CalllogIosSQLiteHelper
import cydalin.base.data.management.PathUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmsToIosTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()

    private fun read(path: String, sql: String): List<String> =
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }

    @Test
    fun smsMmsAndCallLogsBecomeTheIphoneDatabases() {
        TelephonyTestProvider.install(tmp.root)

        val sms = SmsIosManager.getInstance().createIomSms2(context)
        val calls = CallLogManager(context).createiOSProvisional(context)

        assertEquals(4, sms.itemCount)
        val db = PathUtil.getPath2iOSSms(IosSQLiteHelper.DB_NAME)
        assertEquals(listOf("+15550202", "+15550101"), read(db, "SELECT chat_identifier FROM chat ORDER BY ROWID"))
        assertEquals(listOf("hello", "hi back", "look _@_", "see you"), read(db, "SELECT text FROM message ORDER BY send_time"))
        assertEquals(listOf("72_picture.jpg|1234"), read(db, "SELECT file_name || '|' || total_bytes FROM attachments"))
        assertEquals(1234L, java.io.File(PathUtil.getPath2iOSSms("72_picture.jpg")).length())
        assertEquals(2, calls.itemCount)
        assertEquals(listOf("+15550101", "+15550202"), read(CalllogIosSQLiteHelper.getInstance(context).databaseName, "SELECT number FROM table_calls ORDER BY date"))
    }
}
