package com.cydalin.utils.coil3

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import com.cydalin.arch.R
import com.cydalin.arch.base.loading.Loading
import com.cydalin.mobiletrans.waitFor
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app's Coil loader (MainApplication, the manifest's Application) with the APK and music decoders. */
@RunWith(RobolectricTestRunner::class)
class CoilDecodersTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Coil keeps its loader in a static that an earlier test class may have made from another Application. */
    @Before
    fun freshLoader() = SingletonImageLoader.reset()

    @Test
    fun theLoadingDialogShowsAnApkFilesIcon() {
        // An APK file: under Robolectric the app's own package is its resource archive.
        val apk = File(app.cacheDir, "app.apk").also { File(app.applicationInfo.sourceDir).copyTo(it, true) }
        val loading = Loading(app)
        loading.showLoading(null, null, null)
        loading.setLoadingIcon(apk.path)
        // The app's launcher icon is a shape; the dialog's own loading image is a bitmap.
        waitFor("the APK's icon") { loading.findViewById<ImageView>(R.id.icon).drawable is GradientDrawable }
    }

    @Test
    fun anAudioFileGoesToTheMusicDecoder() {
        val loader = SingletonImageLoader.get(app)
        val song = File(app.cacheDir, "Song.MP3").apply { writeBytes(ByteArray(16)) }
        val fetched = SourceFetchResult(ImageSource(song.toOkioPath(), FileSystem.SYSTEM), null, DataSource.DISK)
        assertTrue(loader.components.newDecoder(fetched, Options(app), loader)?.first is MusicDecoder)
    }
}
