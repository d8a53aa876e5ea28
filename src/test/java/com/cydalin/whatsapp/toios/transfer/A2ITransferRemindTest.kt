package com.cydalin.whatsapp.toios.transfer

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.cydalin.dialog.AlertDialog
import com.cydalin.mutsapper.ui.view.LowBatteryDialog
import com.cydalin.res.databinding.DialogAlertBinding
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.StepPage
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The reminder page before the run: a low battery is shown first (the run from the flow's start, the backup password: A2ITransferToIphoneTest). */
@RunWith(RobolectricTestRunner::class)
class A2ITransferRemindTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<AppCompatActivity>>()
    private val uuid = "00008030-00REM"
    private lateinit var phone: File

    @Before
    fun setUp() = runBlocking<Unit> {
        val root = tmp.newFolder("devices")
        System.setProperty("connection.device.root", root.path)
        phone = File(root, uuid).apply { mkdirs() }
        File(phone, "device.txt").writeText("DeviceName=Test iPhone\n")
        WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID(uuid)
        WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyId(1)
    }

    /** The repositories outlive a test: leave no iPhone or backup behind for the next one. */
    @After
    fun tearDown() = runBlocking<Unit> {
        screens.forEach { it.destroy() } // stops the pages' work before the next test
        WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID("")
    }

    private fun settle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun battery(level: Int) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
    )

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all().filterIsInstance<T>().firstOrNull()

    /** Opens the page, taps start and confirms that the app is installed and logged in on the iPhone. */
    private fun startOn(): Pair<AppCompatActivity, A2iViewModel> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, A2ITransferRemindFragment()).commitNow()
        settle()
        val page = activity.supportFragmentManager.find<A2ITransferRemindFragment>()!!
        page.binding.btnStartTrans.performClick()
        settle()
        (activity.supportFragmentManager.find<AlertDialog>()!!.binding as DialogAlertBinding).btnDialogOk.performClick()
        settle()
        return activity to ViewModelProvider(activity)[A2iViewModel::class.java]
    }

    @Test
    fun lowBatteryIsShownFirstThenTheRunStarts() {
        battery(30)
        val (activity, steps) = startOn()
        val dialog = activity.supportFragmentManager.find<LowBatteryDialog>()!!
        assertEquals(StepPage(0, 0), steps.a2iUiState.value.stepPage)
        dialog.binding.ok.performClick()
        settle()
        assertEquals(StepPage(3, 1), steps.a2iUiState.value.stepPage)
    }
}
