package com.cydalin.mobiletrans.ui.connect

import com.cydalin.mobiletrans.waitFor
import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.OperationApplicationException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest
import com.cydalin.mobiletrans.core.logic.data.TransferDetail
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.transfer.DataProviderManager
import com.cydalin.mobiletrans.core.logic.transfer.FilePathHelp
import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.core.logic.nps.NpsDialog
import com.cydalin.mobiletrans.ui.connect.fragment.ConnectCodeFragment
import com.cydalin.mobiletrans.ui.connect.fragment.ManuallyFragment
import androidx.viewpager.widget.ViewPager
import com.cydalin.mobiletrans.ui.send.TransferMainActivity
import com.cydalin.mobiletrans.ui.send.progress.DoneNewFileListFragment
import com.cydalin.mobiletrans.ui.send.progress.ProgressFragment
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory
import com.cydalin.mobiletrans.ui.send.progress.TransferDoneActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The new phone, from its home screen: it makes the group, shows the code, serves the link and
 * receives what the old phone (this program's sending side, on this machine) sends.
 */
@RunWith(RobolectricTestRunner::class)
class NewPhoneReceiveTest {
    private val app = RuntimeEnvironment.getApplication()
    private val started = mutableListOf<Intent>()

    private fun <T : FragmentActivity> next(type: Class<T>): T {
        waitFor(type.simpleName) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it) }
            started.any { it.component?.className == type.name }
        }
        val intent = started.first { it.component?.className == type.name }
        started.remove(intent)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @After
    fun tearDown() {
        SocketClientManager.getInstance().disConnect()
        SocketServerManager.getInstance().disConnect()
        SocketServerManager.getInstance().stopServer()
    }

    /** From the home screen to the transfer page, with the old phone (this machine's client) joined. */
    private fun showTheCodeAndLetTheOldPhoneJoin(): Pair<SocketClientManager, TransferMainActivity> {
        // The group owner is this machine, on a free port (parallel runs must not meet).
        System.setProperty("mobiletrans.peer.192.168.49.1", "127.0.0.1")
        // Robolectric restarts its clock for each test; the debounce keeps the last test's click.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.cydalin.mobiletrans.common.utils.ClickUtil::class.java, "lastClickTime", 0L)
        System.setProperty("mobiletrans.port.8846", java.net.ServerSocket(0).use { it.localPort }.toString())
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.connect_new).performClick()
        val connect = next(ConnectActivity::class.java)
        val tabs = connect.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("QR code", "Manual", "iCloud"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The system holds the group once made (Robolectric's Wi-Fi Direct makes none): the page asks again and shows it.
        val group = WifiP2pGroup()
        ReflectionHelpers.callInstanceMethod<Any>(group, "setNetworkName", ReflectionHelpers.ClassParameter.from(String::class.java, "DIRECT-xy-Phone"))
        ReflectionHelpers.callInstanceMethod<Any>(group, "setPassphrase", ReflectionHelpers.ClassParameter.from(String::class.java, "secret12"))
        val help = ReflectionHelpers.getField<WifiP2pHelp>(ViewModelProvider(connect)[CreateGroupViewModel::class.java], "wifiP2pHelp")
        shadowOf(app.getSystemService(WifiP2pManager::class.java)).setGroupInfo(ReflectionHelpers.getField(help, "mChannel"), group)
        val code = connect.supportFragmentManager.fragments.filterIsInstance<ConnectCodeFragment>().single().requireView()
        waitFor("the code") { code.findViewById<ImageView>(R.id.image_code).drawable != null }
        assertEquals("Wi-Fi: DIRECT-xy-Phone\nPassword: secret12", code.findViewById<TextView>(R.id.text_group_info).text.toString())
        // The manual tab shows the same group, to type in on the old phone.
        connect.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val manual = connect.supportFragmentManager.fragments.filterIsInstance<ManuallyFragment>().single().requireView()
        assertEquals("DIRECT-xy-Phone secret12", manual.findViewById<TextView>(R.id.tv_wifi).text.toString() + " " + manual.findViewById<TextView>(R.id.tv_key).text)

        // The old phone joins.
        val client = SocketClientManager.getInstance()
        client.setPackageReadCallback(PackageDispatcherManager.getInstance(app))
        assertEquals(true, client.connect("192.168.49.1", 8846))
        return client to next(TransferMainActivity::class.java)
    }

    /** The phone's contacts: it keeps the data rows written to it. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection ?: arrayOf("_id"))
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            if (uri == ContactsContract.Data.CONTENT_URI) rows.add(values!!.getAsString(ContactsContract.Data.DATA1))
            return ContentUris.withAppendedId(uri, rows.size.toLong() + 1)
        }
        /** As the phone's contacts provider: at most 500 operations between yield points. */
        override fun applyBatch(ops: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
            var run = 0
            ops.forEach { if (it.isYieldAllowed) run = 0; if (++run > 500) throw OperationApplicationException("too many operations") }
            return super.applyBatch(ops)
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        val rows = java.util.concurrent.CopyOnWriteArrayList<String>()
    }

    @Test
    fun newPhoneShowsItsGroupAndReceivesTheOldPhonesFiles() {
        rows.clear()
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val (client) = showTheCodeAndLetTheOldPhoneJoin()
        val dir = File(app.cacheDir, "old").apply { mkdirs() }
        // Two of them have one name: each lands whole, the second under a name of its own.
        val files = listOf(File(dir, "a.pdf").apply { writeBytes(ByteArray(90_000) { 7 }) }, File(dir, "b.txt").apply { writeText("note") },
            File(app.cacheDir, "other/a.pdf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(30_000) { 9 }) })
        val landed = listOf("a.pdf", "b.txt", "a (1).pdf").map { File(FilePathHelp.getAndCreateFile(it).parentFile, it) }
        val detail = TransferDetail()
        detail.mFileMap[TransferType.Document] = files.mapIndexed { i, f ->
            FileSendInfo().apply { id = i.toLong(); type = "document"; path = f.path; name = f.name; length = f.length(); end = length }
        }
        val contact = TextSendInfo().apply { id = 9; type = "contact"; content = "{\"names\":\"Ann\",\"numbers\":[{\"value\":\"555 0101\",\"type\":\"2\"}]}"; length = content.length.toLong() }
        detail.mTextMap[TransferType.Contact] = listOf(contact)
        val request = TransferInfoRequest().apply {
            id = 42; length = files.sumOf { it.length() } + contact.length
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "document"; count = 3; length = files.sumOf { it.length() } },
                TransferInfoRequest.TypeInfo().apply { type = "contact"; count = 1; length = contact.length })
        }
        client.start(request, DataProviderManager.getInstance().getDataProvider(detail))

        val done = next(TransferDoneActivity::class.java)
        assertEquals(done.getString(R.string.done_new_title), done.findViewById<TextView>(R.id.title_text).text)
        files.zip(landed).forEach { (sent, got) -> assertArrayEquals(sent.readBytes(), got.readBytes()) }
        // The received files are handed to the media scanner, so the phone's apps find them.
        assertEquals(landed.map { it.path }.toSet(), ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(listOf("Ann", "555 0101"), rows)

        // What arrived, by type, then the documents themselves.
        done.findViewById<View>(R.id.layout_detail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val types = done.findViewById<RecyclerView>(R.id.recycler_view)
        types.measure(0, 0); types.layout(0, 0, 480, 800)
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the received documents") {
            done.supportFragmentManager.fragments.filterIsInstance<DoneNewFileListFragment>().singleOrNull()?.getMAdapter()?.itemCount == 3
        }
        // A tap on a received document opens it in the phone's viewer.
        val list = done.supportFragmentManager.fragments.filterIsInstance<DoneNewFileListFragment>().single().binding.list
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "content", view.action to view.data!!.scheme)
        assertArrayEquals(files[0].readBytes(), app.contentResolver.openInputStream(view.data!!)!!.readBytes())

        // Done: the new phone asks for a rating of the transfer.
        done.supportFragmentManager.popBackStackImmediate()
        done.supportFragmentManager.popBackStackImmediate()
        done.findViewById<View>(R.id.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(done.supportFragmentManager.fragments.filterIsInstance<NpsDialog>().singleOrNull())
    }

    @Test
    fun oldPhoneCancellingDuringProgressEndsOnTheInterruptedPage() {
        val (client, transfer) = showTheCodeAndLetTheOldPhoneJoin()
        val request = TransferInfoRequest().apply {
            id = 43; length = 5000
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "document"; count = 1; length = 5000 })
        }
        client.send(CodeFactory.encode(request), ProtocolFactory.TYPE_REQUEST)
        waitFor("the progress") { transfer.supportFragmentManager.fragments.filterIsInstance<ProgressFragment>().singleOrNull()?.isVisible == true }
        // What the old phone's cancel sends.
        client.send("", ProtocolFactory.TYPE_CANCEL, true)
        val done = next(TransferDoneActivity::class.java)
        assertEquals(done.getString(R.string.done_new_title_fail), done.findViewById<TextView>(R.id.title_text).text)
        assertEquals(true, transfer.isFinishing)
    }

    /** The transfer page made anew, as a turn of the phone does, still moves on to the progress. */
    @Test
    fun aTransferPageMadeAnewByATurnOfThePhoneStillShowsTheProgress() {
        val (client, turned) = showTheCodeAndLetTheOldPhoneJoin()
        val transfer = ReflectionHelpers.getField<ActivityController<TransferMainActivity>>(shadowOf(turned), "controller").recreate().get()
        client.send(CodeFactory.encode(TransferInfoRequest().apply {
            id = 44; length = 5000
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "document"; count = 1; length = 5000 })
        }), ProtocolFactory.TYPE_REQUEST)
        waitFor("the progress") { transfer.supportFragmentManager.fragments.filterIsInstance<ProgressFragment>().singleOrNull()?.isVisible == true }
    }
}
