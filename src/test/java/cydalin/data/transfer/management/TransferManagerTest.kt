package cydalin.data.transfer.management

import android.os.Looper
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.Socket

/** The new phone shows its WLAN code; the old phone's socket reaching it is reported on the main thread. */
@RunWith(RobolectricTestRunner::class)
class TransferManagerTest {
    private val states = mutableListOf<TransferState>()
    private val listener = object : TransferStateListener {
        override fun onTransferStateChange(state: TransferState) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper())
            states.add(state)
        }
    }

    @After
    fun tearDown() {
        TransferManager.removeTransferStateListener(listener)
        SocketServerManager.getInstance().removeOnConnectListener(TransferManager)
        SocketServerManager.getInstance().disConnect()
        SocketServerManager.getInstance().stopServer()
    }

    private fun waitFor(state: TransferState) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.lastOrNull() == state) return
            Thread.sleep(25)
        }
        throw AssertionError("no $state in $states")
    }

    @Test
    fun peerOnTheWlanCodeConnectsAndLeaves() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("mobiletrans.port.8846", port.toString())
        TransferManager.addTransferStateListener(listener)
        TransferManager.onGetWlanCodeCreated(RuntimeEnvironment.getApplication())
        Socket("127.0.0.1", port).use { waitFor(TransferState.ConnectSuccess) }
        waitFor(TransferState.Disconnect)
    }
}
