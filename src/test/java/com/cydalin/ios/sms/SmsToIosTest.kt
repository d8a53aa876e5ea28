package com.cydalin.ios.sms

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.cydalin.ios.sms.backup.BackupCallback
import com.cydalin.ios.sms.backup.BackupManager
import com.cydalin.ios.sms.backup.RestoreManager
import com.cydalin.ios.sms.data.calllog.CallLogManager
import cydalin.base.data.management.PathUtil
import cydalin.base.data.management.TransferType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        assertEquals(listOf("+15550101", "+15550202"), read(PathUtil.getPath2iOSCalllog("calls.db"), "SELECT number FROM table_calls ORDER BY date"))
    }

    @Test
    fun backupFileRestoresSmsMmsAndCallLogs() {
        val provider = TelephonyTestProvider.install(tmp.root)
        val ends = mutableListOf<Boolean>()
        val callback = object : BackupCallback {
            override fun onProgress(progress: Int) {}
            override fun onTypeFinish(type: TransferType, bSuccess: Boolean) {}
            override fun onEnd(bSuccess: Boolean, errmsg: String?) { ends.add(bSuccess) }
        }
        val backup = BackupManager.getInstance(context).apply { setProgressListener(callback) }
        backup.createBackupFile(true, true)
        val file = java.io.File(android.os.Environment.getExternalStorageDirectory(), "MobileTrans/Backup").listFiles()!!.single()
        SMSManager.getInstance(context).deleteAll()
        CallLogManager(context).deleteAllCallLog()

        RestoreManager.getInstance(context).apply {
            setProgressListener(callback)
            setDbFilePath(file.path)
            assertEquals(4, getSmsCount())
            assertEquals(2, getCallCount())
            insertData(file.path)
        }

        assertEquals(listOf(true, true), ends)
        assertEquals(3, provider.count("sms"))
        assertEquals(1, provider.count("pdu"))
        assertEquals(2, provider.count("part"))
        assertEquals(2, provider.count("calls"))
        assertTrue(SMSManager.getInstance(context).querySms_ThreadNoParam().any { it.body == "hi back" && it.type == "2" })
    }
}
