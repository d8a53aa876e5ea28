package cydalin.android.data.management

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.cydalin.mobiletrans.core.collect.DataCollect
import com.cydalin.mobiletrans.core.collect.TransferType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** While the send pages are open, a new photo is scanned in; after closeUpdate it is not. */
@RunWith(RobolectricTestRunner::class)
class DataScanManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The phone's photos: [photos] of them, one file each. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri.toString().contains("images")) {
                repeat(photos) { i ->
                    val file = File(context!!.cacheDir, "p$i.jpg").apply { writeBytes(ByteArray(10)) }
                    cursor.addRow(arrayOf(i, file.name, file.path, file.length(), "Camera"))
                }
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        @Volatile var photos = 1
    }

    @After
    fun tearDown() = DataScanManager.getInstance().closeUpdate()

    private fun imageCount() = DataCollect.getInstance().getAllData(app)[TransferType.Image]?.size

    private fun waitForImages(count: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (imageCount() == count) return
            Thread.sleep(25)
        }
        assertEquals(count, imageCount())
    }

    @Test
    fun changesAreScannedUntilClosed() {
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        photos = 1
        DataScanManager.getInstance().startUpdate(app)
        waitForImages(1)

        photos = 2
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        waitForImages(2)

        DataScanManager.getInstance().closeUpdate()
        photos = 3
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        assertEquals(2, imageCount())
    }
}
