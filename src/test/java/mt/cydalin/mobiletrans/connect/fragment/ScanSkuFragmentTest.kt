package mt.cydalin.mobiletrans.connect.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import com.king.zxing.util.CodeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanSkuFragmentTest {

    @Test
    fun theCodeInACameraFrameReachesTheScanCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val scanned = mutableListOf<String>()
        val fragment = ScanSkuFragment.newInstance().apply { setScanCallback { scanned += it } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(emptyList<String>(), scanned)

        val sku = """{"iosVIPExpireTime":1767225600}"""
        (fragment.requireView() as PreviewView).setFrame(CodeUtils.createQRCode(sku, 240))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(sku), scanned)
    }
}
