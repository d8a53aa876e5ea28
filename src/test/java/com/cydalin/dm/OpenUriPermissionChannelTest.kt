package com.cydalin.dm

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.dm.otherview.permission.OpenUriPermissionChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The answer of the system folder picker: only the chat app's folder is kept, and kept for good. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenUriPermissionChannelTest {

    @Test
    fun theChatAppsFolderIsPersistedAndAnotherFolderIsRefused() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val channel = OpenUriPermissionChannel()
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        val media = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp")
        val photos = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures")
        val code = OpenUriPermissionChannel.REQUEST_CODE_CHOOSE_DIR

        assertFalse(channel.handleResult(code, Intent().setData(photos).addFlags(flags), activity, "com.whatsapp", "WhatsApp"))
        assertTrue(channel.handleResult(code, Intent().setData(media).addFlags(flags), activity, "com.whatsapp", "WhatsApp"))
        assertEquals(listOf(media), activity.contentResolver.persistedUriPermissions.map { it.uri })
    }
}
