package com.cydalin.mobiletrans.ui.icloud

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.ClickUtil
import com.cydalin.mobiletrans.core.collect.contact.TransferContactManager
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.connect.fragment.IcloudFragment
import android.provider.CalendarContract
import android.provider.ContactsContract
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.core.logic.transfer.FilePathHelp
import com.cydalin.mobiletrans.core.logic.transfer.SocketTransferTest
import com.cydalin.mobiletrans.ui.connect.NewPhoneReceiveTest
import com.cydalin.mobiletrans.waitFor
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The new phone's iCloud tab: sign in, wait for the account's data, choose, import, result.
 */
@RunWith(RobolectricTestRunner::class)
class CloudImportTest {
    @Test
    fun theChosenKindsOfTheAccountLandOnThePhone() {
        // The account: two contacts, an event, two photos and a video.
        val account = Files.createTempDirectory("icloud").toFile()
        System.setProperty("icloud.account", account.path)
        File(account, "contacts.json").writeText("""[{"names":"Ann","numbers":[{"type":"mobile","value":"555 0101"}]},{"names":"Bob"}]""")
        File(account, "calendar.json").writeText("""[{"title":"Dentist","allDay":"0","dtstart":"2024-05-02 09:00:00"}]""")
        val photos = (1..2).map { n -> File(account, "photos/IMG_000$n.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(70_000 * n) { n.toByte() }) } }
        File(account, "videos/clip.mov").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(9)) }
        NewPhoneReceiveTest.rows.clear()
        SocketTransferTest.events.clear()
        Robolectric.setupContentProvider(NewPhoneReceiveTest.Contacts::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(SocketTransferTest.Calendar::class.java, CalendarContract.AUTHORITY)

        // From the home screen, the new phone's connection page.
        ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickTime", 0L)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.connect_new).performClick()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        connect.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val login = connect.supportFragmentManager.fragments.filterIsInstance<IcloudFragment>().single().requireView()
        login.findViewById<View>(R.id.login_button).performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.name_error_view).visibility)

        login.findViewById<EditText>(R.id.et_apple_id).setText("me@icloud.example")
        login.findViewById<EditText>(R.id.et_pwd).setText("pw")
        login.findViewById<View>(R.id.login_button).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val cloud = Robolectric.buildActivity(CloudMainActivity::class.java, intent).setup().get()
        waitFor("the fetched data") { cloud.supportFragmentManager.fragments.any { it is CloudSelectFragment } }
        // Each kind with what the account holds of it; contacts and photos are chosen.
        val select = cloud.supportFragmentManager.fragments.filterIsInstance<CloudSelectFragment>().single().requireView()
        val list = select.findViewById<RecyclerView>(R.id.list).apply { measure(0, 0); layout(0, 0, 480, 800) }
        val rows = (0..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("0/2", "0/1", "0/2", "0/1"), rows.map { it.findViewById<TextView>(R.id.text_content).text.split(" ")[0] })
        listOf(0, 2).forEach { rows[it].findViewById<View>(R.id.image_checkbox).performClick() }
        select.findViewById<View>(R.id.select_done_button).performClick()
        waitFor("the result") { cloud.supportFragmentManager.fragments.any { it is CloudDoneFragment } }
        val done = cloud.supportFragmentManager.fragments.filterIsInstance<CloudDoneFragment>().single().requireView()
        assertEquals(cloud.getString(R.string.done_old_title), done.findViewById<TextView>(R.id.title_text).text)
        assertTrue(done.findViewById<TextView>(R.id.text_content).text.startsWith("4 items"))
        // The contacts (their iPhone labels made Android's), the photos: no event, no video.
        assertEquals(listOf("Ann", "555 0101", "Bob"), NewPhoneReceiveTest.rows)
        photos.forEach { assertArrayEquals(it.readBytes(), FilePathHelp.getAndCreateFile(it.path).readBytes()) }
        assertEquals(listOf<Any>(), SocketTransferTest.events + listOfNotNull(FilePathHelp.getAndCreateFile("clip.mov").takeIf { it.exists() }))
    }

    @Test
    fun aLargeAddressBookLandsWhole() {
        NewPhoneReceiveTest.rows.clear()
        Robolectric.setupContentProvider(NewPhoneReceiveTest.Contacts::class.java, ContactsContract.AUTHORITY)
        val contacts = (1..300).map { ITarget.TRawContact().apply { names = "Friend $it" } }
        TransferContactManager.insertContact(RuntimeEnvironment.getApplication(), contacts, false)
        assertEquals(300, NewPhoneReceiveTest.rows.size)
    }
}
