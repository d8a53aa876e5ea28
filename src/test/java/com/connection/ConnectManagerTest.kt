package com.connection

import android.database.sqlite.SQLiteDatabase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import mt.cydalin.baselibrary.utils.UIUtils

/** The USB link against the libConnection stand-in, whose iPhone is a folder. */
@RunWith(RobolectricTestRunner::class)
class ConnectManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val manager = ConnectManager.getConnectManager()
    private val uuid = "00008030-001A"
    private lateinit var phone: File
    private val events = ArrayList<String>()

    private inner class Screen(val name: String) : ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack {
        override fun onStepChange(step: Int) {}
        override fun onUserInteraction(userInteraction: ConnectJNI.ConnectUserInteraction) {
            events.add("$name:$userInteraction")
            File(phone, "untrusted").delete() // the user taps "Trust" on the phone
        }
        override fun onConnectResult(result: ConnectJNI.ConnectResult) {
            events.add("$name:${result.state}:${result.node.display_name}")
        }
        override fun transferStep(index: Int, result: Int) {
            events.add("$name:step$index=$result")
        }
        override fun progress_cb(progress: Double) {
            if (name == "cancel") manager.cancelTransfer(name)
        }
        override fun Backupprogress_cb(progress: Double) {}
        override fun BackupResult_cb(result: Int, id: String?) {
            events.add("$name:backup$result")
        }
    }

    private fun enter(name: String) = Screen(name).also {
        manager.into(name)
        manager.setmOnConnect(name, it)
        manager.setmCallBack(name, it)
    }

    @Before
    fun setUp() {
        val root = tmp.newFolder("devices")
        System.setProperty("connection.device.root", root.path)
        phone = File(root, uuid).apply { mkdirs() }
        File(phone, "device.txt").writeText("DeviceName=Test iPhone\nProductType=iPhone15,2\n")
        File(phone, "apps/WhatsApp/Documents").mkdirs()
        SQLiteDatabase.openOrCreateDatabase(File(phone, "apps/WhatsApp/ChatStorage.sqlite"), null).close()
        File(phone, "apps/WhatsApp/Documents/a.jpg").writeText("image")
    }

    @Test
    fun connectAsksForTrustAndReportsToTheScreenInFront() {
        File(phone, "untrusted").createNewFile()
        enter("list")
        enter("otg")
        manager.startConnect("otg", uuid, 0x05ac, 0x12a8)
        assertEquals(listOf("otg:NeedAuth", "otg:Success:Test iPhone"), events)
        manager.reSetTag()
        manager.startConnect("list", "absent", 0x05ac, 0x12a8)
        assertEquals("list:DeviceRemove:", events.last())
        manager.setmOnConnect("list", null)
        manager.setmOnConnect("otg", null)
    }

    @Test
    fun nativeAsksJavaToCopyAFile() {
        UIUtils.init(RuntimeEnvironment.getApplication(), 1, "1.0", false)
        val src = tmp.newFile("msgstore.db").apply { writeText("db") }
        val target = File(tmp.root, "copy.db")
        ConnectJNI().CopyFile_cb(src.path, target.path)
        assertEquals("db", target.readText())
    }

    @Test
    fun baseInfoAndBackupPassword() {
        val info = manager.getBaseInfo(uuid, 1)!!
        assertEquals("iPhone15,2", info.ProductType)
        assertTrue(info.DataAvailableCapacity in 1..info.DataTotalCapacity)
        assertNull(manager.getBaseInfo("absent", 1))
        File(phone, "password").writeText("secret")
        assertTrue(manager.isNeedPwd(uuid, 1))
        assertFalse(manager.disablePwd(uuid, 1, "a"))
        assertTrue(manager.backup("secret", uuid, 1, true))
        assertFalse(manager.isNeedPwd(uuid, 1))
        // a forgotten password is cleared on the phone
        enter("pwd")
        File(phone, "password").writeText("forgotten")
        manager.cleaniTunesBackupPassowrd(uuid, 1, tmp.root.path)
        assertFalse(manager.isNeedPwd(uuid, 1))
        assertEquals("pwd:backup0", events.last())
        manager.setmCallBack("pwd", null)
        manager.setmOnConnect("pwd", null)
    }

    @Test
    fun transferTypeMapsToTheAppOnTheIphone() {
        UIUtils.setTransType(1)
        assertEquals(ConnectJNI.SocialAppKind.WABusiness_Social.id, ConnectJNIUtil.getSocialId(2))
        UIUtils.setTransType(0)
        assertEquals(ConnectJNI.SocialAppKind.WhatsApp_Social.id, ConnectJNIUtil.getSocialId(2))
    }

    @Test
    fun copiesTheChatAppsDatabasesOutOfTheIphone() {
        enter("transfer")
        val backup = tmp.newFolder("backup")
        File(phone, "password").writeText("secret")
        assertFalse(manager.socialAppIOSBackupToAndroid(uuid, 1, backup.path, tmp.root.path, 1))
        assertEquals("transfer:backup259", events.last())
        // the database-only kind still copies the databases, and only them
        assertTrue(manager.socialAppIOSBackupToAndroid(uuid, 1, backup.path, tmp.root.path, ConnectJNIUtil.getSocialDBId(0)))
        assertEquals(listOf("transfer:backup259", "transfer:backup0"), events.takeLast(2)) // no other code: the pages read any as a failure
        assertTrue(File(backup, "$uuid/ChatStorage.sqlite").exists())
        assertFalse(File(backup, "$uuid/Documents/a.jpg").exists())
        manager.setmCallBack("transfer", null)
        manager.setmOnConnect("transfer", null)
    }
}
