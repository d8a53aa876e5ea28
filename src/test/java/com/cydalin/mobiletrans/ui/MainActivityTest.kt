package com.cydalin.mobiletrans.ui

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.ClickUtil
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.model.AboutActivity
import com.cydalin.mobiletrans.ui.model.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

/** The home screen: new phone, old phone, the permissions, the menu and back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun wifiOn() {
        // The double-click guard keeps the last tap of an earlier test (the clock restarts each test).
        ClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        ConstantInfo.isShowPermissionDialog = false
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
    }

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lets the double-click guard pass between two taps. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The screens started since the last call. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun newPhoneNeedsWifiThenOpensTheConnection() {
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        val home = home()
        later()
        home.findViewById<View>(R.id.connect_new).performClick()
        assertEquals(app.getString(R.string.net_err), dialogText(R.id.tvDescription))
        assertTrue(ConnectActivity::class.java.name !in started())

        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        later()
        home.findViewById<View>(R.id.connect_new).performClick()
        assertTrue(ConstantInfo.isNewPhone)
        assertTrue(ConnectActivity::class.java.name in started())
    }

    @Test
    fun oldPhoneAsksForTheNewPhonesKind() {
        val home = home()
        later()
        home.findViewById<View>(R.id.connect_old).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("BottomDialog")!!
        sheet.requireView().findViewById<View>(R.id.ll_choose_iphone).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ConnectActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("SHOW_IPHONE", false))
        assertTrue(ConstantInfo.isClickIphone)
        assertTrue(!ConstantInfo.isNewPhone)
    }

    @Test
    fun newPhonesKindSheetOutlivesARotation() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        later()
        screen.get().findViewById<View>(R.id.connect_old).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("BottomDialog")!!
        assertTrue(sheet.requireView().findViewById<View>(R.id.ll_choose_iphone) != null)
    }

    @Test
    fun firstStartExplainsThePermissionsBeforeAskingForThem() {
        ConstantInfo.isShowPermissionDialog = true
        val home = home()
        assertEquals(app.getString(R.string.permission_explain), dialogText(R.id.tv_dialog_msg))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
    }

    @Test
    fun menuOpensAboutAndTheBundledFaq() {
        val home = home()
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.performIdentifierAction(R.id.action_about, 0))
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(menu.performIdentifierAction(R.id.action_faq, 0))
        val faq = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, faq.component!!.className)
        assertEquals("file:////android_asset/faq.html", faq.getStringExtra("Key_url"))
    }

    @Test
    fun backLeavesTheApp() {
        val home = home()
        @Suppress("DEPRECATION") home.onBackPressed()
        assertTrue(home.isFinishing)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
