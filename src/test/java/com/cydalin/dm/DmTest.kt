package com.cydalin.dm

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.CaptchaDialog
import com.cydalin.dm.otherview.OTGConnectGuideFragment
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.dm.utils.ZipUtil
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.res.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DmTest {

    @Test
    fun theOtgGuideOpensInTheChatTransferHostAndItsBackArrowClosesIt() {
        // the router keeps its last navigation and back times across tests, while the emulated clock restarts
        listOf("lastNavigationTime", "lastBackTime").forEach { Navigator::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainWATransActivity.startActivity(home, OTGConnectGuideFragment(), bundleOf("from" to "I2A"))
        val host = Robolectric.buildActivity(MainWATransActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.requestedOrientation)
        val toolbar = host.findViewById<Toolbar>(com.cydalin.template.R.id.toolbar)
        assertEquals(host.getString(com.cydalin.template.R.string.otg_connect_guide_title), toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(host.isFinishing)
    }

    @Test
    fun theCaptchaDialogShowsTheImageAndHandsOnlyAFullThreeDigitCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val codes = mutableListOf<String?>()
        val dialog = CaptchaDialog()
        dialog.setListener(OnOneResultListener { codes.add(it) })
        Navigator.Dialog(activity, dialog, bundleOf("base64Image" to Base64.encodeToString(png, Base64.DEFAULT), "base64Audio" to ""))
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireDialog().window!!.decorView
        assertTrue(dialog.binding.imgBlob.drawable != null)
        view.findViewById<EditText>(R.id.etNumCode1).setText("4")
        view.findViewById<EditText>(R.id.etNumCode2).setText("7")
        dialog.binding.btnAccept.performClick()
        view.findViewById<EditText>(R.id.etNumCode3).setText("1")
        dialog.binding.btnAccept.performClick()
        assertEquals(listOf<String?>("471"), codes)
    }

    @Test
    fun theCountryListIsSortedByNameAndFoundByCode() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val list = PhoneUtil.getCountryInfoList(app)
        assertEquals(list.sortedBy { it.name }.map { it.name }, list.map { it.name })
        assertEquals("49", PhoneUtil.getCountry(app, "DE")!!.phone_code)
        assertNull(PhoneUtil.getCountry(app, "xx"))
        assertEquals("Germany", PhoneUtil.getCountryNameByCode(ArrayList(list), "49"))
    }

    @Test
    fun aDoubleKeepsItsSmallFraction() {
        assertEquals(0.0001, NumberUtils.toDouble(0.0001), 0.0)
    }

    @Test
    fun unzipPutsEntriesUnderAFolderNamedAfterTheZipAndKeepsThemInside() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val zip = File(dir, "pack1.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("animation/animation.json")); out.write("{}".toByteArray()); out.closeEntry()
            out.putNextEntry(ZipEntry("../escape.txt")); out.write("x".toByteArray()); out.closeEntry()
        }
        val folder = ZipUtil.unzip(zip.path, File(dir, "emojis").path)
        assertEquals(File(dir, "emojis/pack1").path, folder)
        assertEquals("{}", File(folder, "animation/animation.json").readText())
        assertTrue(!File(dir, "emojis/escape.txt").exists())
        assertEquals("", ZipUtil.unzip(File(dir, "missing.zip").path, dir.path))
    }
}
