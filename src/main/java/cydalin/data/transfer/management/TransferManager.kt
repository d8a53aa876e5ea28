package cydalin.data.transfer.management

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.core.net.base.BaseSocketManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The newer screens' face of the transfer engine of com.cydalin.mobiletrans.core: it hands the
 * work on to it and tells its listeners, on the main thread, when the other phone connects.
 */
object TransferManager : BaseSocketManager.OnConnectListener {
    private val mHandler = Handler(Looper.getMainLooper())
    private val mListeners = CopyOnWriteArrayList<TransferStateListener>()
    private var reconnect = false

    /** Closes the Wi-Fi Direct group and both socket sides. */
    fun onReset(context: Context) {
        com.cydalin.mobiletrans.core.logic.transfer.TransferManager.onReset(context)
    }

    fun setReconnect(reconnect: Boolean) {
        this.reconnect = reconnect
    }

    fun isReconnect() = reconnect

    fun addTransferStateListener(listener: TransferStateListener) {
        mListeners.addIfAbsent(listener)
    }

    fun removeTransferStateListener(listener: TransferStateListener) {
        mListeners.remove(listener)
    }

    /**
     * The new phone shows a code with its address on the Wi-Fi both phones share: it serves the
     * socket there, and a phone that connects is reported as ConnectSuccess.
     */
    fun onGetWlanCodeCreated(context: Context?) {
        val server = SocketServerManager.getInstance()
        server.setPackageReadCallback(PackageDispatcherManager.getInstance(context))
        server.startServer()
        server.setOnConnectListener(this)
    }

    override fun onConnectChange(isConnect: Boolean) {
        val state = if (isConnect) TransferState.ConnectSuccess else TransferState.Disconnect
        mHandler.post {
            for (listener in mListeners) {
                listener.onTransferStateChange(state)
            }
        }
    }
}
