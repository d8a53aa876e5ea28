package com.cydalin.mobiletrans.core.logic.transfer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.After
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.collect.calendar.TransferCalendarManager
import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TransferDetail
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.ui.send.progress.ProgressState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The old phone (client) sends an event to the new phone (server) over loopback: it lands in the calendar of that name.
 */
@RunWith(RobolectricTestRunner::class)
class SocketTransferTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun connect() {
        // The group owner is this machine, on a free port (parallel runs must not meet).
        System.setProperty("mobiletrans.peer.192.168.49.1", "127.0.0.1")
        System.setProperty("mobiletrans.port.8846", java.net.ServerSocket(0).use { it.localPort }.toString())
        TransferProgressHelp.getInstance().resetProgress()
        val dispatcher = PackageDispatcherManager.getInstance(context)
        SocketServerManager.getInstance().setPackageReadCallback(dispatcher)
        SocketServerManager.getInstance().startServer()
        SocketClientManager.getInstance().setPackageReadCallback(dispatcher)
        ConstantInfo.isShowCode = false
        assertTrue(SocketClientManager.getInstance().connect("192.168.49.1", ConnectConfig.DEFAULT_PORT))
    }

    private fun sendAndWait(request: TransferInfoRequest, detail: TransferDetail) {
        TransferStartHelp.getInstance().startTransfer(context, request, detail)
        val deadline = System.currentTimeMillis() + 20_000
        while (TransferProgressHelp.getInstance().allItem.state != ProgressState.Success && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertEquals(ProgressState.Success, TransferProgressHelp.getInstance().allItem.state)
    }

    @After
    fun tearDown() {
        SocketClientManager.getInstance().disConnect()
        SocketServerManager.getInstance().stopServer()
    }

    /** The phone's calendar: one "Home" calendar; it keeps the events written to it. */
    class Calendar : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection!!).apply { if (uri == CalendarContract.Calendars.CONTENT_URI) addRow(arrayOf(3L, "Home", "LOCAL", "me", "me")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            events.add(values!!)
            return ContentUris.withAppendedId(uri, events.size.toLong())
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        val events = java.util.concurrent.CopyOnWriteArrayList<ContentValues>()
    }

    @Test
    fun receivedEventIsWrittenToThePhonesCalendar() {
        events.clear()
        Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        connect()
        val event = TextSendInfo().apply {
            id = 1; type = "calendar"; content = "{\"title\":\"Dentist\",\"calendarName\":\"home\",\"allDay\":\"0\"}"; length = content.length.toLong()
        }
        val detail = TransferDetail().apply { mTextMap[TransferType.Calendar] = listOf(event) }
        sendAndWait(TransferInfoRequest().apply {
            id = System.currentTimeMillis(); length = event.length
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "calendar"; count = 1; length = event.length })
        }, detail)
        assertEquals(listOf("3" to "Dentist"), events.map { it.getAsString(CalendarContract.Events.CALENDAR_ID) to it.getAsString(CalendarContract.Events.TITLE) })
    }

    /** A repeating event has a length and no end: it is written with its length, which the calendar needs for it. */
    @Test
    fun aRepeatingEventIsWrittenWithItsDuration() {
        events.clear()
        Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        val weekly = CalendarEvent().apply { title = "Run"; calendarName = "Home"; rrule = "FREQ=WEEKLY"; dtstart = "1700000000000"; duration = "P3600S" }
        TransferCalendarManager.insertCalendar(context, listOf(weekly), true)
        assertEquals("P3600S", events.single().getAsString(CalendarContract.Events.DURATION))
    }
}
