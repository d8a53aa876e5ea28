package com.cydalin.dm

import android.content.pm.PackageInfo
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.PkgUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DocumentAndPackageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun plainPathsAreCopiedOverAnOldCopyAndTreeUrisReadBackAsPaths() {
        val src = File(app.cacheDir, "Databases/msgstore.db").apply { parentFile!!.mkdirs(); writeText("new") }
        val dst = File(app.filesDir, "out/msgstore.db").apply { parentFile!!.mkdirs(); writeText("old and longer") }
        assertTrue(DocumentFileHelper.copyFileWhitOldPath(app, src.path, dst.path, "com.whatsapp", "WhatsApp"))
        assertEquals("new", dst.readText())
        assertFalse(DocumentFileHelper.copyFileWhitOldPath(app, File(app.cacheDir, "none").path, dst.path, "com.whatsapp", "WhatsApp"))

        assertEquals("Android/media/com.whatsapp/WhatsApp",
            DocumentFileHelper.covertWAUriToPath("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp"))
        assertEquals(listOf("Media", "Images"), DocumentFileHelper.getPathDirs("/sdcard/WhatsApp/Media/Images/a.jpg", "WhatsApp"))
    }

    @Test
    fun installedPackagesAndTheirVersionsAreFound() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp"; versionName = "2.24.1" })
        assertTrue(PkgUtil.isInstalled(app, "com.whatsapp"))
        assertEquals("2.24.1", PkgUtil.getVersion("com.whatsapp", app))
        assertFalse(PkgUtil.isInstalled(app, "com.whatsapp.w4b"))
        assertEquals("nullVersion", PkgUtil.getVersion("com.whatsapp.w4b", app))
    }
}
