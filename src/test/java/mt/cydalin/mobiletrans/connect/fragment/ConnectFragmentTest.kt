package mt.cydalin.mobiletrans.connect.fragment

import com.cydalin.mobiletrans.waitFor
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.net.wifi.p2p.WifiP2pGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.ui.connect.CreateGroupViewModel
import com.king.wechat.qrcode.WeChatQRCodeDetector
import org.robolectric.util.ReflectionHelpers
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo as EngineConstantInfo
import com.cydalin.mobiletrans.ui.connect.ConnectWaitActivity
import com.cydalin.mobiletrans.ui.send.TransferMainActivity
import com.google.gson.Gson
import com.king.zxing.util.CodeUtils
import cydalin.common.utils.Base64Util
import cydalin.data.transfer.management.ConstantInfo
import cydalin.wifi.management.wifi.WifiDesGroupBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectFragmentTest {
    private val app = RuntimeEnvironment.getApplication().also {
        // what MainApplication does at start-up
        com.cydalin.mobiletrans.common.utils.UIUtils.init(it)
        mt.cydalin.baselibrary.utils.UIUtils.init(it, 1, "1.0.0", true)
    }

    private var hostScreen: org.robolectric.android.controller.ActivityController<AppCompatActivity>? = null

    @After
    fun leaveTheConnectPage() {
        // the page stops listening, the group and sockets close, and the engine's flags are as at start
        hostScreen?.pause()?.stop()?.destroy()
        com.cydalin.mobiletrans.core.logic.transfer.TransferManager.onReset(app)
        com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager.getInstance().stopServer()
        ConstantInfo.phoneToPhoneTransMode = ""
        EngineConstantInfo.isShowCode = false
    }

    private fun connectPage(mode: String): Pair<AppCompatActivity, ConnectFragment> {
        ConstantInfo.phoneToPhoneTransMode = mode
        hostScreen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = hostScreen!!.get()
        val page = ConnectFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to page
    }

    @Test
    fun theNewPhoneShowsItsGroupsCodeAndOpensTheTransferOnceTheOldPhoneConnects() {
        // The group owner is this machine, on a free port (parallel runs must not meet).
        System.setProperty("mobiletrans.peer.192.168.49.1", "127.0.0.1")
        System.setProperty("mobiletrans.port.8846", java.net.ServerSocket(0).use { it.localPort }.toString())
        val (host, page) = connectPage("RECEIVE_FROM_ANDROID")
        val codePage = page.childFragmentManager.fragments.single() as PhoneTransQrCodeFragment
        // the engine serves the socket on this phone
        assertTrue(EngineConstantInfo.isShowCode)

        // The system answers with the group it made (Robolectric's Wi-Fi Direct makes none).
        val group = WifiP2pGroup()
        ReflectionHelpers.callInstanceMethod<Any>(group, "setNetworkName", ReflectionHelpers.ClassParameter.from(String::class.java, "DIRECT-xy-Phone"))
        ReflectionHelpers.callInstanceMethod<Any>(group, "setPassphrase", ReflectionHelpers.ClassParameter.from(String::class.java, "secret12"))
        ViewModelProvider(host)[CreateGroupViewModel::class.java].getWifiGroup().postValue(group)
        val view = codePage.requireView()
        val image = view.findViewById<ImageView>(mt.cydalin.mobiletrans.R.id.image_code)
        waitFor("the code") { image.drawable != null }
        assertEquals("DIRECT-xy-Phone", view.findViewById<TextView>(mt.cydalin.mobiletrans.R.id.tv_wifi).text.toString())
        // what the old phone's camera reads: the group, in Base64
        val read = Gson().fromJson(WeChatQRCodeDetector.detectAndDecode((image.drawable as BitmapDrawable).bitmap).single(), WifiDesGroupBean::class.java)
        assertEquals("DIRECT-xy-Phone", String(android.util.Base64.decode(read.network, 0)))
        assertEquals(8846, read.port)

        // the old phone joins
        val client = SocketClientManager.getInstance()
        client.setPackageReadCallback(PackageDispatcherManager.getInstance(app))
        assertEquals(true, client.connect("192.168.49.1", 8846))
        waitFor("the transfer screen") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(TransferMainActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertTrue(host.isFinishing)
        client.disConnect()
    }

    @Test
    fun theOldPhoneScansTheNewPhonesCodeAndJoinsItsGroup() {
        val (host, page) = connectPage("SEND_TO_ANDROID")
        assertFalse(EngineConstantInfo.isShowCode)
        val scanPage = page.childFragmentManager.fragments.single() as ScanCodeFragment
        val camera = scanPage.childFragmentManager.fragments.single().requireView() as PreviewView

        // a code that is no group is refused
        camera.setFrame(CodeUtils.createQRCode("https://example.org", 240))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(mt.cydalin.mobiletrans.R.string.transfer_connect_invalid), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)

        // the code the new phone's PhoneTransQrCodeFragment shows
        val code = WifiDesGroupBean().apply {
            network = Base64Util.encodeToString("DIRECT-ab-Phone")
            password = Base64Util.encodeToString("pass1234")
            ip = Base64Util.encodeToString("192.168.49.1")
            port = 8846
            newPhone = true
        }
        camera.setFrame(CodeUtils.createQRCode(Gson().toJson(code), 240))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ConnectWaitActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
