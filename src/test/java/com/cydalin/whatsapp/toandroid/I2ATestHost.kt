package com.cydalin.whatsapp.toandroid

import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.os.Looper
import android.view.View
import com.cydalin.whatsapp.toandroid.guide.I2AFinishAndShowGuideFragment
import org.junit.Assert.assertEquals
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.router.Navigator
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.mutsapper.ui.view.MainWATransFragment
import com.cydalin.whatsapp.toandroid.connect.connect.BaseToAndConnectFragment
import com.cydalin.wa.data.WaRepositoryProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock

/** Starts a page of the flow in its host activity, as the chat home does, and follows the pages it opens. */
class I2ATestHost(first: Fragment, args: android.os.Bundle? = null) {
    private val controller: ActivityController<MainWATransActivity>
    val activity: MainWATransActivity

    init {
        ShadowChoreographer.setPaused(true) // the step header pulses for ever: one frame each 16 ms
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // the router's throttles start afresh (an earlier test's clock may have run further)
        for (name in listOf("lastNavigationTime", "lastBackTime")) {
            Navigator::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(null, 0L)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainWATransActivity.startActivity(launcher, first as BaseFragment<*>, args)
        controller = Robolectric.buildActivity(MainWATransActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        activity = controller.get()
        waitFor("first page") { top()?.javaClass == first.javaClass }
    }

    /** The user leaves the flow: its pages end, with their loops and their iPhone callbacks, before the next test. */
    fun close() {
        controller.pause().stop().destroy()
    }

    /** The page in front (the USB page's child pages left aside). */
    fun top(): Fragment? = activity.supportFragmentManager.fragments
        .lastOrNull { it.isAdded && !it.isHidden && it !is MainWATransFragment && it !is BaseToAndConnectFragment<*> }

    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        for (i in 0 until seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // then a click passes the router's throttle
            Thread.sleep(50)
        }
        throw AssertionError("no $what; on ${activity.supportFragmentManager.fragments}")
    }

    /** From Android 12 the chat app is installed (not logged in) before its data is written: the conversion page says so,
     *  the user installs it and retries, and the final guide follows. */
    fun installTheChatApp(failed: View, retry: View) {
        waitFor("install prompt", 60) { failed.visibility == View.VISIBLE }
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        retry.performClick()
        page<I2AFinishAndShowGuideFragment>(60)
    }

    companion object {
        /** Empties the shared storage that a test set up: the flow leaves the chat app's folders (with the written
         *  backup) and its own there, where a later test's backup search would find them. */
        fun clearStorage() = Environment.getExternalStorageDirectory().listFiles()?.forEach { it.deleteRecursively() }

        /** Decrypts a backup written for the chat app with the account's key and counts its messages. */
        fun messagesIn(backup: File, number: String, work: File): Int = runBlocking {
            val plain = File(work, "msgstore.db")
            assertEquals("0", WaRepositoryProvider.keyRepository(RuntimeEnvironment.getApplication()).decodeBackup(backup.path, number, plain.path))
            SQLiteDatabase.openDatabase(plain.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT count(*) FROM ZWAMESSAGE", null).use { it.moveToFirst(); it.getInt(0) }
            }
        }

        /** Signs the chat account out: no number and no key files (they stay on the shared storage between tests). */
        fun signOut(number: String) = runBlocking {
            val keys = WaRepositoryProvider.keyRepository(RuntimeEnvironment.getApplication())
            keys.setPhoneNumber("")
            listOfNotNull(keys.getKeyByPhoneNumber(number, false), keys.getHashRand(number), keys.getHashTagKey(number))
                .forEach { File(it).delete() }
        }
    }

    inline fun <reified T : Fragment> page(seconds: Int = 20): T {
        waitFor(T::class.java.simpleName, seconds) { top() is T }
        return top() as T
    }
}
