package com.cydalin.whatsapp.toios

import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.DeviceConnectionStatus
import com.cydalin.mutsapper.ui.view.LowBatteryDialog
import com.cydalin.whatsapp.toios.backup.A2IReBackupDialog
import com.cydalin.whatsapp.toios.backup.MoreBackupInfoAdapter
import com.cydalin.whatsapp.toios.backup.MoreBackupInfoBean
import com.cydalin.whatsapp.toios.connect.A2ISelectConnectTypeFragment
import com.cydalin.whatsapp.toios.login.A2IChooseCountryFragment
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.whatsapp.toios.login.A2IPhoneNumberViewModel
import com.cydalin.whatsapp.toios.connect.connect.OtgWaitDeviceFragment
import androidx.lifecycle.ViewModelProvider
import com.cydalin.res.databinding.DialogAlertBinding
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The Android-to-iPhone flow's dialogs, backup list and USB wait page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class A2IDialogsAndPagesTest {
    private lateinit var activity: AppCompatActivity

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Before
    fun setUp() {
        UIUtils.init(RuntimeEnvironment.getApplication(), 1, "1.0", false)
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() % 1_000_000_000))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun lowBatteryDialogGoesOnOnlyWhenConfirmed() {
        var goneOn = 0
        val dialog = LowBatteryDialog.newInstance { goneOn++ }
        Navigator.Dialog(activity, dialog)
        settle()
        assertEquals(0, goneOn)
        dialog.binding.ok.performClick()
        settle()
        assertEquals(1, goneOn)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun reBackupDialogRunsTheChosenButtonThenCloses() {
        val calls = mutableListOf<String>()
        val dialog = A2IReBackupDialog().setContent("old backup")
            .setOnClickListener({ calls += "rebackup" }, { calls += "ok" })
        Navigator.Dialog(activity, dialog)
        settle()
        val binding = dialog.binding as DialogAlertBinding
        assertEquals("old backup", binding.info.text.toString())
        binding.btnDialogOk.performClick()
        settle()
        assertEquals(listOf("ok"), calls)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun backupListKeepsOneChoiceAndATapAgainClearsIt() {
        var changes = 0
        val adapter = MoreBackupInfoAdapter { changes++ }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 1200) })
        adapter.submitList(listOf(MoreBackupInfoBean("/a.crypt14", "******12", 1L), MoreBackupInfoBean("/b.crypt15", "******34", 2L)))
        settle()
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as MoreBackupInfoAdapter.BackupInfoViewHolder
        row(0).binding.viewBackupInfoItem.performClick()
        settle()
        row(1).binding.viewBackupInfoItem.performClick()
        settle()
        assertEquals("/b.crypt15", adapter.selectFilePath)
        assertFalse(row(0).binding.ivAdapterBackupInfoSelect.isSelected)
        assertTrue(row(1).binding.ivAdapterBackupInfoSelect.isSelected)
        row(1).binding.viewBackupInfoItem.performClick()
        settle()
        assertNull(adapter.selectFilePath)
        assertEquals(3, changes)
    }

    @Test
    fun usbWaitPageShowsTheFailureTheHostGave() {
        val page = OtgWaitDeviceFragment()
        page.setStatus(DeviceConnectionStatus.Error, "Connection failed")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        settle()
        assertEquals("Connection failed", page.binding.status.text.toString())
        page.setStatus(DeviceConnectionStatus.Unplug, "")
        assertEquals(android.view.View.GONE, page.binding.status.visibility)
    }

    @Test
    fun connectionChoiceOpensTheUsbPageOrTheDesktopPage() {
        val page = A2ISelectConnectTypeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val steps = ViewModelProvider(activity)[A2iViewModel::class.java]
        fun choose(button: android.view.View): StepPage {
            button.performClick()
            for (i in 0 until 30) {
                settle()
                Thread.sleep(20)
            }
            return steps.a2iUiState.value.stepPage
        }
        assertEquals(2 to 1, choose(page.binding.btnOtgCable).let { it.step to it.index })
        assertEquals(3 to 2, choose(page.binding.btnDesktopApplet).let { it.step to it.index })
    }

    @Test
    fun countrySearchNarrowsTheListAndThePickReachesThePhonePage() {
        val page = A2IChooseCountryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        fun wait() = repeat(30) { settle(); Thread.sleep(20) }
        wait()
        val list = page.binding.lvCountry  // as the user sees it
        assertTrue(list.count > 200)  // every country
        page.binding.etSearch.setText("Alg")
        wait()
        assertEquals(listOf("Algeria"), (0 until list.count).mapNotNull { (list.getItemAtPosition(it) as? CountryInfo)?.english_name })
        page.binding.lvCountry.performItemClick(null, 0, 0)
        wait()
        val phone = ViewModelProvider(activity)[A2IPhoneNumberViewModel::class.java]
        assertEquals("213", phone.driveTypeCountryCode.value!!.phone_code)
    }

    @Test
    fun withNoSavedCodeThePhonePageOffersTheSimsCountry() {
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setSimCountryIso("gb")
        val phone = ViewModelProvider(activity)[A2IPhoneNumberViewModel::class.java]
        runBlocking { phone.savePhoneCode("") }
        phone.initCountryList()
        repeat(100) { if (phone.driveTypeCountryCode.value == null) { settle(); Thread.sleep(20) } }
        assertEquals("44", phone.driveTypeCountryCode.value?.phone_code)
    }
}
