package com.cydalin.mobiletrans.ui.send

import com.cydalin.mobiletrans.waitFor
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.wifi.WifiManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.camera.view.PreviewView
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cydalin.mobiletrans.LoopbackSmtp
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.core.net.base.PackageReadCallback
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory
import com.cydalin.mobiletrans.core.net.protocol.VarLengthPackage
import com.cydalin.mobiletrans.core.logic.bean.DeviceInfo
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest
import com.cydalin.mobiletrans.core.logic.data.LastRole
import com.cydalin.mobiletrans.core.logic.data.TransferDatabase
import com.cydalin.mobiletrans.core.logic.data.TransferDetail
import com.cydalin.mobiletrans.core.logic.data.TransferProgress
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.ui.connect.fragment.ConnectSuccessFragment
import com.cydalin.mobiletrans.ui.send.progress.ProgressFragment
import com.cydalin.mobiletrans.ui.send.progress.DoneOldFileGridFragment
import com.cydalin.mobiletrans.ui.send.progress.DoneOldFileListFragment
import com.cydalin.mobiletrans.ui.send.select.ListItemSelectFragment
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.logic.connect.WifiStateObservable
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.transfer.FilePathHelp
import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferManager
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.king.zxing.util.CodeUtils
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.connect.ConnectWaitActivity
import com.cydalin.mobiletrans.ui.connect.fragment.ConnectCaptureFragment
import com.cydalin.mobiletrans.ui.send.progress.TransferDoneActivity
import com.cydalin.mobiletrans.ui.send.select.AlbumSelectFragment
import com.cydalin.mobiletrans.ui.send.select.GridSelectFragment
import com.cydalin.mobiletrans.ui.send.select.MediaViewPagerSelectFragment
import com.cydalin.mobiletrans.ui.send.select.TypeSelectFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import javax.mail.internet.MimeMultipart
import java.io.File

/**
 * The old phone, from its home screen: scan the new phone's code, join, choose everything, send;
 * the new phone's receiving side is this program's own, served on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class OldPhoneTransferTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.cacheDir, "media").apply { mkdirs() }
    private val photos = (1..3).map { n -> File(dir, "beach$n.jpg").apply { writeBytes(ByteArray(150_000 + n) { (it * n).toByte() }) } }
    private val photo = photos[0]
    private val song = File(dir, "song.mp3").apply { writeBytes(ByteArray(7_000) { (it * 3).toByte() }) }

    /** The phone's media: the photos in media/ (Camera album), the first of them as a video, and one song. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            val photos = File(context!!.cacheDir, "media").listFiles { f -> f.name.endsWith(".jpg") }!!.sorted()
            val files = if (uri.toString().contains("audio")) listOf(File(context!!.cacheDir, "media/song.mp3")) else if (uri.toString().contains("images")) photos else photos.take(1)
            if (!uri.toString().contains("file")) for (file in files) {
                cursor.addRow(projection!!.map {
                    when (it) {
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        MediaStore.MediaColumns.DATA -> file.path
                        MediaStore.MediaColumns.SIZE -> file.length()
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> "Camera"
                        else -> 1
                    }
                }.toTypedArray())
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val started = mutableListOf<Intent>()

    /** Whether an activity of that type was started (the intents are gathered across activities). */
    private fun started(type: Class<*>): Boolean {
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it) }
        return started.any { it.component?.className == type.name }
    }

    private fun <T : FragmentActivity> next(type: Class<T>): T {
        waitFor(type.simpleName) { started(type) }
        val intent = started.first { it.component?.className == type.name }
        started.remove(intent)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun tapRow(list: RecyclerView, position: Int, view: Int = 0) {
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(position)!!.itemView.run { if (view == 0) this else findViewById(view) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row that shows [name]. */
    private fun tapRow(list: RecyclerView, name: String) {
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        val found = ArrayList<View>()
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT)
        generateSequence(found.first()) { it.parent as? View }.first { it.parent === list }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Leaving the transfer ends the screen's reconnect attempts before the link goes.
        TransferManager.onTransferCancelManually()
        SocketClientManager.getInstance().disConnect()
        SocketServerManager.getInstance().disConnect()
        SocketServerManager.getInstance().stopServer()
    }

    /** From the home screen to the connection page, with the new phone's receiving side reading through [read]. */
    private fun openConnect(read: PackageReadCallback): ConnectActivity {
        // The group owner is this machine, on a free port (parallel runs must not meet).
        System.setProperty("mobiletrans.peer.192.168.49.1", "127.0.0.1")
        // Robolectric restarts its clock for each test; the debounce keeps the last test's click.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.cydalin.mobiletrans.common.utils.ClickUtil::class.java, "lastClickTime", 0L)
        System.setProperty("mobiletrans.port.8846", java.net.ServerSocket(0).use { it.localPort }.toString())
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        // The new phone: its socket server on this machine, where the setting points the group owner.
        SocketServerManager.getInstance().setPackageReadCallback(read)
        SocketServerManager.getInstance().startServer()

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.connect_old).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("BottomDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.ll_choose_android).performClick()
        return next(ConnectActivity::class.java)
    }

    /** From the home screen to the page that waits for the new phone's Wi-Fi, its code scanned. */
    private fun scanTheNewPhonesCode(read: PackageReadCallback): ConnectWaitActivity {
        val connect = openConnect(read)
        val code = WifiGroupBean().apply { network = "DIRECT-ab"; password = "12345678"; ip = "192.168.49.1"; port = 8846 }
        val camera = connect.supportFragmentManager.fragments.filterIsInstance<ConnectCaptureFragment>().single().requireView().findViewById<PreviewView>(R.id.previewView)
        // A foreign code is refused, and the camera reads on.
        camera.setFrame(CodeUtils.createQRCode("https://example.org", 240))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.transfer_connect_invalid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        camera.setFrame(CodeUtils.createQRCode(CodeFactory.encode(code), 240))
        val wait = next(ConnectWaitActivity::class.java)
        // The waiting page joins the Wi-Fi that the code names.
        assertEquals("\"DIRECT-ab\"", app.getSystemService(WifiManager::class.java).configuredNetworks.last().SSID)
        return wait
    }

    private fun connectToTheNewPhone(read: PackageReadCallback = PackageDispatcherManager.getInstance(app)): Pair<TransferMainActivity, TypeSelectFragment> {
        scanTheNewPhonesCode(read)
        WifiStateObservable.update(WifiStateObservable.ConnectState.Connected)
        val transfer = next(TransferMainActivity::class.java)

        waitFor("the data types") {
            transfer.supportFragmentManager.fragments.filterIsInstance<TypeSelectFragment>().singleOrNull()?.isVisible == true
        }
        val select = transfer.supportFragmentManager.fragments.filterIsInstance<TypeSelectFragment>().single()
        waitFor("the collected items") { select.requireView().findViewById<RecyclerView>(R.id.list).adapter!!.itemCount > 0 }
        return transfer to select
    }

    @Test
    fun photosAndMusicGoFromHomeScreenToTheNewPhone() {
        val (transfer, select) = connectToTheNewPhone()
        // Nothing chosen yet: no time to show and nothing to send.
        fun <T : View> view(id: Int) = select.requireView().findViewById<T>(id)
        assertEquals(app.getString(R.string.empty_min), view<TextView>(R.id.time_info).text)
        assertEquals(false, view<View>(R.id.select_done_button).isEnabled)

        // Photos open by album; the Camera album shows its photos in the grid, and a photo full size.
        tapRow(view(R.id.list), 0)
        val album = transfer.supportFragmentManager.fragments.filterIsInstance<AlbumSelectFragment>().single()
        tapRow(album.requireView().findViewById(R.id.list), 0)
        val grid = transfer.supportFragmentManager.fragments.filterIsInstance<GridSelectFragment>().single()
        assertEquals(3, grid.getMAdapter().itemCount)
        tapRow(grid.requireView().findViewById(R.id.list), 0)
        val preview = transfer.supportFragmentManager.fragments.filterIsInstance<MediaViewPagerSelectFragment>().single()
        assertEquals(3, preview.requireView().findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        transfer.supportFragmentManager.popBackStackImmediate()
        // Two of the three photos are chosen in the grid; the type list shows that choice.
        tapRow(grid.requireView().findViewById(R.id.list), 0, R.id.image_checkbox)
        tapRow(grid.requireView().findViewById(R.id.list), 1, R.id.image_checkbox)
        transfer.supportFragmentManager.popBackStackImmediate()
        transfer.supportFragmentManager.popBackStackImmediate()
        view<RecyclerView>(R.id.list).run { measure(0, 0); layout(0, 0, 480, 800) }
        assertTrue(view<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text_content).text.startsWith("2/3 items"))
        // Songs open as a list; the song is chosen on the type list.
        tapRow(view(R.id.list), TransferType.Audio.index)
        assertEquals(1, transfer.supportFragmentManager.fragments.filterIsInstance<ListItemSelectFragment>().single().getMAdapter().itemCount)
        transfer.supportFragmentManager.popBackStackImmediate()
        tapRow(view(R.id.list), TransferType.Audio.index, R.id.image_checkbox)
        assertEquals(true, view<View>(R.id.select_done_button).isEnabled)
        view<View>(R.id.select_done_button).performClick()

        val done = next(TransferDoneActivity::class.java)
        assertEquals(done.getString(R.string.done_old_title), done.findViewById<TextView>(R.id.title_text).text)
        photos.take(2).forEach { assertArrayEquals(it.readBytes(), FilePathHelp.getAndCreateFile(it.path).readBytes()) }
        assertFalse(FilePathHelp.getAndCreateFile(photos[2].path).exists())
        assertArrayEquals(song.readBytes(), FilePathHelp.getAndCreateFile(song.path).readBytes())

        // What went, by type: the photo in a grid, the song in a list.
        done.findViewById<View>(R.id.layout_detail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow(done.findViewById(R.id.recycler_view), app.getString(R.string.type_image))
        waitFor("the sent photos") { done.supportFragmentManager.fragments.filterIsInstance<DoneOldFileGridFragment>().singleOrNull()?.getMAdapter()?.itemCount == 2 }
        done.supportFragmentManager.popBackStackImmediate()
        tapRow(done.findViewById(R.id.recycler_view), app.getString(R.string.type_audio))
        waitFor("the sent song") { done.supportFragmentManager.fragments.filterIsInstance<DoneOldFileListFragment>().singleOrNull()?.getMAdapter()?.itemCount == 1 }
    }

    @Test
    fun switchingRoleAsksTheNewPhoneToSendAndWaitsForIt() {
        // The new phone's answer to the switch would reach this phone's page, which shares this process.
        val dispatcher = PackageDispatcherManager.getInstance(app)
        val asked = java.util.concurrent.CopyOnWriteArrayList<DeviceInfo>()
        val (transfer, select) = connectToTheNewPhone { pack, client ->
            val device = if ((pack as VarLengthPackage).header.type == ProtocolFactory.TYPE_DEVICE) CodeFactory.decode(pack.content, DeviceInfo::class.java) else null
            if (device?.change == true) asked.add(device) else dispatcher.onRead(pack, client)
        }
        select.requireView().findViewById<View>(R.id.switch_text).performClick()
        waitFor("the waiting page") { transfer.supportFragmentManager.fragments.filterIsInstance<ConnectSuccessFragment>().singleOrNull()?.isVisible == true }
        assertEquals(true, ConstantInfo.isNewPhone)
        waitFor("the switch request") { asked.isNotEmpty() }
        assertEquals(true, asked.last().change && asked.last().newPhone)
        ConstantInfo.isNewPhone = false
    }

    @Test
    fun theNewPhoneHoldingTheLastUnfinishedTransferGetsWhatDidNotGo() {
        // This phone last sent transfer 77: the song went, the photo did not.
        val db = TransferDatabase.getDb(app)
        db.transferInfoRequestDao().deleteAll()
        db.transferDetailDao().deleteAll()
        val items = listOf(TransferType.Image to photo, TransferType.Audio to song)
        db.transferInfoRequestDao().insert(TransferInfoRequest().apply {
            id = 77; length = photo.length() + song.length()
            list = items.map { (type, file) -> TransferInfoRequest.TypeInfo().apply { this.type = type.type; count = 1; length = file.length() } }
        })
        db.transferProgressDao().deleteAll()
        db.transferProgressDao().insert(TransferProgress().apply {
            typeProgress = items.map { (type, file) ->
                TypeItem(type.index).apply { count = 1; size = file.length(); if (file == song) { completeCount = 1; completeSize = size } }
            }
        })
        db.transferDetailDao().insert(TransferDetail().apply {
            items.forEach { (type, file) ->
                mFileMap[type] = listOf(FileSendInfo().apply {
                    id = type.index.toLong(); this.type = type.type; path = file.path; name = file.name; length = file.length(); end = length
                    progress = if (file == song) length else 0
                })
            }
        })
        LastRole(app).save(false)
        // The handshake's reader reads the last role through the application it first met: let it meet this one.
        org.robolectric.util.ReflectionHelpers.setStaticField(PackageDispatcherManager::class.java, "mInstance", null)
        // The new phone answers that it holds transfer 77.
        val dispatcher = PackageDispatcherManager.getInstance(app)
        val answer = CodeFactory.encode(DeviceInfo().apply { from = 1; newPhone = true; lastTransfer = 77 })
        connectToTheNewPhone { pack, client ->
            if ((pack as VarLengthPackage).header.type == ProtocolFactory.TYPE_DEVICE) client.send(ProtocolFactory.getBasePackage(answer, ProtocolFactory.TYPE_DEVICE))
            else dispatcher.onRead(pack, client)
        }
        val tip = app.getString(R.string.transfer_again_tip)
        ShadowDialog.getShownDialogs().single { it.isShowing && it.findViewById<TextView>(R.id.tvDescription)?.text?.toString() == tip }
            .findViewById<View>(R.id.btnConfirm).performClick()
        next(TransferDoneActivity::class.java)
        assertArrayEquals(photo.readBytes(), FilePathHelp.getAndCreateFile(photo.path).readBytes())
        assertFalse(FilePathHelp.getAndCreateFile(song.path).exists())
    }

    @Test
    fun wifiTurnedOffWhileWaitingClosesTheWaitingPage() {
        // The watcher registers once per process; an earlier test's application may hold it.
        org.robolectric.util.ReflectionHelpers.setStaticField(WifiStateObservable::class.java, "isStart", false)
        val wait = scanTheNewPhonesCode(PackageDispatcherManager.getInstance(app))
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wait.isFinishing)
    }

    @Test
    fun manualJoinThroughWifiSettingsOpensTheTransfer() {
        val connect = openConnect(PackageDispatcherManager.getInstance(app))
        connect.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        connect.findViewById<View>(R.id.btn_set).performClick()
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).nextStartedActivity.action)
        // Back from the settings, joined to the new phone's group.
        WifiStateObservable.update(WifiStateObservable.ConnectState.Connected)
        next(TransferMainActivity::class.java)
    }

    @Test
    fun cancelDuringProgressEndsOnTheInterruptedPageAndMailsTheReport() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The new phone never gets to write the files, so the transfer is still going when the old phone
        // cancels. Its own answer to the cancel is NewPhoneReceiveTest's: here it would reach the old
        // phone's page, which shares this process.
        val dispatcher = PackageDispatcherManager.getInstance(app)
        val dropped = setOf(ProtocolFactory.TYPE_FILE, ProtocolFactory.TYPE_CANCEL)
        LoopbackSmtp("mail.example").use { smtp ->
            val (transfer, select) = connectToTheNewPhone { pack, client ->
                if ((pack as VarLengthPackage).header.type !in dropped) dispatcher.onRead(pack, client)
            }
            select.requireView().findViewById<View>(R.id.image_all).performClick()
            select.requireView().findViewById<View>(R.id.select_done_button).performClick()
            waitFor("the progress") { transfer.supportFragmentManager.fragments.filterIsInstance<ProgressFragment>().singleOrNull()?.isVisible == true }
            transfer.findViewById<View>(R.id.cancel_button).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()

            val report = (smtp.next().content as MimeMultipart).getBodyPart(0).content.toString()
            assertTrue(report, report.startsWith("TRANS_PROGRESS_CANCEL:user click cancel in transfer progress--sendReport--transLog"))
            val done = next(TransferDoneActivity::class.java)
            assertEquals(done.getString(R.string.done_old_title_fail), done.findViewById<TextView>(R.id.title_text).text)
            assertEquals(done.getString(R.string.reconnect), done.findViewById<TextView>(R.id.try_button).text)
            // Reconnect: back to scanning the new phone's code.
            done.findViewById<View>(R.id.try_button).performClick()
            assertEquals(true, next(ConnectActivity::class.java).intent.getBooleanExtra(ConnectActivity.SHOW_CAPTURE, false))
        }
    }

    @Test
    fun backDuringProgressEndsOnTheDonePage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As in the cancel above, the new phone writes no file and does not answer the cancel.
        val dispatcher = PackageDispatcherManager.getInstance(app)
        val dropped = setOf(ProtocolFactory.TYPE_FILE, ProtocolFactory.TYPE_CANCEL)
        val (transfer, select) = connectToTheNewPhone { pack, client ->
            if ((pack as VarLengthPackage).header.type !in dropped) dispatcher.onRead(pack, client)
        }
        select.requireView().findViewById<View>(R.id.image_all).performClick()
        select.requireView().findViewById<View>(R.id.select_done_button).performClick()
        waitFor("the progress") { transfer.supportFragmentManager.fragments.filterIsInstance<ProgressFragment>().singleOrNull()?.isVisible == true }
        transfer.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()

        assertEquals(app.getString(R.string.done_old_title_fail), next(TransferDoneActivity::class.java).findViewById<TextView>(R.id.title_text).text)
    }
}
