package com.cydalin.googlecloud.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.dm.otherview.permission.ILaunchActivityResultCallback
import com.cydalin.googlecloud.ui.activity.GuideCloseEncryptedFragment
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The guide to turn off the encrypted backup: its button opens the chat app's details and reports back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideCloseEncryptedFragmentTest {
    @Test
    fun reBackupOpensAppDetailsAndReturnsOk() {
        val app = RuntimeEnvironment.getApplication()
        UIUtils.init(app, 1, "1.0", false)
        runBlocking { WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = ArrayList<Int>()
        val page = GuideCloseEncryptedFragment()
        page.javaClass.getDeclaredField("launchResultCallback").apply { isAccessible = true }
            .set(page, object : ILaunchActivityResultCallback {
                override fun onResult(resultCode: Int, data: Intent?) { results.add(resultCode) }
            })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        page.binding.btnReBackup.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertTrue(started.data.toString().startsWith("package:"))

        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
        assertEquals(listOf(Activity.RESULT_OK), results)
    }
}
