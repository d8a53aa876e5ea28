package com.cydalin.mobiletrans

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.cydalin.mobiletrans.common.utils.SaveUtils
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.ui.connect.GuideActivity
import com.cydalin.mobiletrans.ui.model.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The program's start as a user meets it: the manifest's launcher, the licence gate, home.
 * `mvn -B test -Dtest=StartProgramTest` is the README's start command: it saves a PNG of each
 * screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgramTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the launcher activity that the manifest names, as the phone's home screen would. */
    private fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Follows the intent that [from] started, to the screen it opens. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    private fun screenshot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val w = 480
        val h = 800
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screens/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun splashToGuide(): GuideActivity {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        screenshot(splash, "1-splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(splash.isFinishing)
        return follow(splash, GuideActivity::class.java)
    }

    @Test
    fun firstStartPassesTheLicenceGateToHome() {
        val guide = splashToGuide()
        screenshot(guide, "2-licence")
        val accept = guide.findViewById<View>(R.id.login_button)

        // The box unticked: the licence_check message, and the gate stays.
        accept.performClick()
        assertEquals(app.getString(R.string.license_check), ShadowToast.getTextOfLatestToast())
        assertFalse(guide.isFinishing)
        assertNull(shadowOf(guide).nextStartedActivity)

        guide.findViewById<View>(R.id.cb_accept).performClick()
        accept.performClick()
        assertTrue(SaveUtils.getInstance(app).getBoolean("licence_pass", false))
        val home = follow(guide, MainActivity::class.java)
        assertTrue(guide.isFinishing)
        screenshot(home, "3-home")
    }

    @Test
    fun secondStartSkipsTheGate() {
        SaveUtils.getInstance(app).putBoolean("licence_pass", true)
        val guide = splashToGuide()
        assertTrue(guide.isFinishing)
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("is_first", true))
    }
}
