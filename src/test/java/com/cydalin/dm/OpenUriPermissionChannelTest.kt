package com.cydalin.dm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.permission.OpenUriPermissionFragment
import com.cydalin.mobiletrans.waitFor
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The folder-grant page as the chat home opens it (MainWATransActivity): its button opens the system folder
 * picker; only the chat app's folder is kept, and kept for good, and the page then hands back.
 */
@RunWith(RobolectricTestRunner::class)
class OpenUriPermissionChannelTest {

    @Test
    fun theChatAppsFolderIsPersistedAndAnotherFolderIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        // the router keeps its last navigation and back times across tests, while the emulated clock restarts
        listOf("lastNavigationTime", "lastBackTime").forEach { Navigator::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        runBlocking { WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA) }
        var granted = 0
        val page = OpenUriPermissionFragment.newInstance("app_new_uri") { granted++ }
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainWATransActivity.startActivity(home, page)
        val host = Robolectric.buildActivity(MainWATransActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the grant page") { page.isResumed }

        fun pick(folder: String) {
            page.binding.btnWAAuthorize.performClick()
            var picker: Intent? = null
            waitFor("the folder picker") {
                picker = shadowOf(host).nextStartedActivityForResult?.intent
                picker?.action == Intent.ACTION_OPEN_DOCUMENT_TREE
            }
            val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            shadowOf(host).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse(folder)).addFlags(flags))
        }
        pick("content://com.android.externalstorage.documents/tree/primary%3APictures")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == UIUtils.getString(app, com.cydalin.res.R.string.wutsapper_uri_permission_not_whatsapp) }
        val media = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp"
        pick(media)
        waitFor("the page to hand back") { granted == 1 && host.isFinishing }
        assertEquals(listOf(Uri.parse(media)), host.contentResolver.persistedUriPermissions.map { it.uri })
    }
}
