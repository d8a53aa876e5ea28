package com.cydalin.ios.sms

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.cydalin.ios.sms.data.calllog.CalllogIosSQLiteHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The phone's SMS, MMS and call-log providers for tests: one in-memory database behind the four authorities' providers. */
class TelephonyTestProvider : ContentProvider() {
    private val db get() = shared

    private fun createTables() = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person TEXT, date INTEGER, read INTEGER, type INTEGER, body TEXT, locked INTEGER, subject TEXT)")
        execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER, read INTEGER, m_id TEXT, sub TEXT, sub_cs INTEGER, locked INTEGER, exp INTEGER, ct_t TEXT, m_cls TEXT, m_type INTEGER, v INTEGER, m_size INTEGER, pri INTEGER, rr INTEGER, d_rpt INTEGER, seen INTEGER)")
        execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, seq INTEGER, ct TEXT, name TEXT, chset INTEGER, fn TEXT, cid TEXT, cl TEXT, _data TEXT, text TEXT)")
        execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, address TEXT, type INTEGER, charset INTEGER)")
        execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT)")
        execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER, message_count INTEGER, snippet TEXT, recipient_ids TEXT, read INTEGER, snippet_cs INTEGER)")
        execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, duration INTEGER, date INTEGER, type INTEGER, normalized_number TEXT, countryiso TEXT, geocoded_location TEXT)")
    }

    override fun onCreate() = true

    /** The table of a uri, and the MMS id that a content://mms/<id>/part|addr uri names. */
    private fun table(uri: Uri): Pair<String, String?> {
        val path = uri.pathSegments
        return when (uri.authority) {
            "sms" -> "sms" to null
            "call_log" -> "calls" to null
            "mms-sms" -> (if (path.firstOrNull() == "canonical-addresses") "canonical_addresses" else "threads") to null
            else -> when {
                path.isEmpty() -> "pdu" to null
                path[0] == "part" -> "part" to path.getOrNull(1)?.let { "_id=$it" }
                else -> path[1] to path[0]
            }
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        if (uri.authority == "mms-sms" && uri.pathSegments.firstOrNull() == "threadID") {
            return MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(threadId(uri.getQueryParameters("recipient")))) }
        }
        val (name, id) = table(uri)
        val where = listOfNotNull(selection, if (name == "addr") "msg_id=$id" else null).joinToString(" AND ").ifEmpty { null }
        return db.query(name, projection, where, args, null, null, sortOrder)
    }

    private fun threadId(recipients: List<String>): Long {
        val ids = recipients.map { address ->
            db.rawQuery("SELECT _id FROM canonical_addresses WHERE address=?", arrayOf(address)).use {
                if (it.moveToFirst()) it.getLong(0)
                else db.insert("canonical_addresses", null, ContentValues().apply { put("address", address) })
            }
        }.joinToString(" ")
        return db.rawQuery("SELECT _id FROM threads WHERE recipient_ids=?", arrayOf(ids)).use {
            if (it.moveToFirst()) it.getLong(0)
            else db.insert("threads", null, ContentValues().apply { put("recipient_ids", ids); put("date", 0) })
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (name, id) = table(uri)
        if (name == "addr") values!!.put("msg_id", id)
        return Uri.withAppendedPath(uri, db.insert(name, null, values).toString())
    }

    /** Like the phone's provider, deleting an MMS deletes its parts and addresses. */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(table(uri).first, selection, args).also {
        db.execSQL("DELETE FROM part WHERE mid NOT IN (SELECT _id FROM pdu)")
        db.execSQL("DELETE FROM addr WHERE msg_id NOT IN (SELECT _id FROM pdu)")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update(table(uri).first, values, selection, args)

    override fun getType(uri: Uri): String? = null

    fun count(table: String) = db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    companion object {
        private lateinit var shared: SQLiteDatabase

        /** Registers a fresh provider and fills it with two conversations (3 SMS, 1 MMS with a picture) and two calls. */
        fun install(dir: File): TelephonyTestProvider {
            // The app's one-per-process helpers keep the first test's storage folder: each test starts from none.
            IosSQLiteHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            File(CalllogIosSQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).databaseName).delete()
            val provider = TelephonyTestProvider()
            shared = provider.createTables()
            listOf("sms", "mms", "mms-sms", "call_log").forEach { Robolectric.setupContentProvider(TelephonyTestProvider::class.java, it) }
            val db = shared
            db.execSQL("INSERT INTO canonical_addresses VALUES (1, '+15550101'), (2, '+15550202')")
            db.execSQL("INSERT INTO threads (_id, date, message_count, recipient_ids) VALUES (1, 1700000300000, 3, '1'), (2, 1700000400000, 1, '2')")
            db.execSQL("INSERT INTO sms (thread_id, address, date, read, type, body, locked) VALUES " +
                "(1, '+15550101', 1700000100000, 1, 1, 'hello', 0), (1, '+15550101', 1700000200000, 1, 2, 'hi back', 0), " +
                "(2, '+15550202', 1700000400000, 0, 1, 'see you', 0)")
            db.execSQL("INSERT INTO pdu (_id, thread_id, date, msg_box, read, m_type, seen) VALUES (7, 1, 1700000300, 1, 1, 132, 1)")
            db.execSQL("INSERT INTO addr (msg_id, address, type) VALUES (7, '+15550101', 137)")
            val picture = File(dir, "picture.jpg").apply { writeBytes(ByteArray(1234) { it.toByte() }) }
            shadowOf(RuntimeEnvironment.getApplication().contentResolver)
                .registerInputStream(Uri.parse("content://mms/part/72"), picture.inputStream())
            db.execSQL("INSERT INTO part (_id, mid, seq, ct, name, _data, text) VALUES (70, 7, -1, 'application/smil', NULL, NULL, '<smil/>'), " +
                "(71, 7, 0, 'text/plain', NULL, NULL, 'look'), (72, 7, 1, 'image/jpeg', 'picture.jpg', '${picture.path}', NULL)")
            db.execSQL("INSERT INTO calls (name, number, duration, date, type) VALUES ('Ann', '+15550101', 60, 1700000500000, 1), ('Bob', '+15550202', 0, 1700000600000, 3)")
            return provider
        }
    }
}
