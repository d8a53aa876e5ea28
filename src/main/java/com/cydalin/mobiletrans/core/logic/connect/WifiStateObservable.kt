/*
 * Turns system Wi-Fi broadcasts into one of four connection states and pushes each result to every
 * registered WifiStateObserver. start registers one receiver for the Wi-Fi enable/disable action
 * and the network-state action. Each broadcast reads the first non-loopback IPv4 address of the
 * device, and isValidIp picks Connected or Connecting from it. requestState runs the same address
 * check on demand, so a caller can get a state without waiting for a broadcast. Observers are
 * added and removed through the methods inherited from android.database.Observable.
 */
package com.cydalin.mobiletrans.core.logic.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Observable
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.NetUtils
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Enumeration

object WifiStateObservable : Observable<WifiStateObservable.WifiStateObserver>() {
    /**
     * Set only by start, which uses it so the receiver is registered at most once; stop checks it
     * before unregistering.
     */
    private var isStart = false

    interface WifiStateObserver {
        fun onChange(connectState: ConnectState)
    }

    enum class ConnectState {
        Connecting,
        Connected,
        Disconnected,
        Disable
    }

    /**
     * Calls onChange on each observer in list order on the caller's thread, which for broadcasts
     * is the receiver's thread; holding the list lock makes registerObserver or unregisterObserver
     * from other threads wait until delivery ends.
     */
    fun update(connectState: ConnectState) {
        synchronized(mObservers) {
            for (observer in mObservers) {
                observer.onChange(connectState)
            }
        }
    }

    /**
     * A second call only logs; the receiver stays registered with the context passed on the first
     * call.
     */
    fun start(context: Context) {
        KLog.e("TAGTRANS_CONNECT_TEST", "start: income")
        if (!isStart) {
            isStart = true
            val filter = IntentFilter()
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            context.registerReceiver(wifiStateReceiver, filter)
        }
    }

    private fun stop(context: Context) {
        if (isStart) {
            context.unregisterReceiver(wifiStateReceiver)
        }
    }

    private val wifiStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The address is read once and reused by every state decision below; the log lines
            // call getLocalIpAddress again only for output.
            val ip = getLocalIpAddress()

            if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
                // A missing extra defaults to WIFI_STATE_DISABLING, which matches no branch below,
                // so such a broadcast emits nothing.
                val state = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLING
                )

                // Only DISABLED and ENABLED produce a state; ENABLING, DISABLING and UNKNOWN are
                // ignored.
                when (state) {
                    WifiManager.WIFI_STATE_DISABLED -> {
                        KLog.e("TAGTRANS_CONNECT_TEST", "--WIFI_STATE_DISABLED-- ${getLocalIpAddress()}")
                        update(ConnectState.Disable)
                    }

                    WifiManager.WIFI_STATE_ENABLED -> {
                        // If Wi-Fi is on but not connected, the state is Connecting whatever the
                        // address is.
                        if (!NetUtils.isWifiConnected(context)) {
                            KLog.e(
                                "TAGTRANS_CONNECT_TEST",
                                "--Connecting--${getLocalIpAddress()}"
                            )
                            update(ConnectState.Connecting)
                        } else {
                            // With no IPv4 address nothing is emitted, even though Wi-Fi reports
                            // connected.
                            ip?.let { it ->
                                if (isValidIp(it)) {
                                    KLog.e(
                                        "TAGTRANS_CONNECT_TEST",
                                        "--Connected--${getLocalIpAddress()}"
                                    )
                                    update(ConnectState.Connected)
                                } else {
                                    KLog.e(
                                        "TAGTRANS_CONNECT_TEST",
                                        "--Connecting--${getLocalIpAddress()}"
                                    )
                                    update(ConnectState.Connecting)
                                }
                            }
                        }
                    }
                }

            } else {
                // Any action that is not WIFI_STATE_CHANGED_ACTION lands here; the NetworkInfo
                // checks below only log, and the emitted state depends solely on the address.
                KLog.e("TAGTRANS_CONNECT_TEST", "isValidIp $ip")
                if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                    val networkInfo: NetworkInfo = intent.getParcelableExtra(
                        WifiManager.EXTRA_NETWORK_INFO
                    )!!
                    if (networkInfo.state == NetworkInfo.State.DISCONNECTED) {
                        KLog.e("TAGTRANS_CONNECT_TEST", "wifi断开")
                    } else if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiManager.connectionInfo
                        KLog.e("TAGTRANS_CONNECT_TEST", "wifi连接到网络 " + wifiInfo.ssid)
                    }
                }
                ip?.let { iv ->
                    if (isValidIp(iv)) {
                        KLog.e("TAGTRANS_CONNECT_TEST", "onReceive: Connected--")
                        update(ConnectState.Connected)
                    } else {
                        KLog.e("TAGTRANS_CONNECT_TEST", "onReceive: Connecting--")
                        update(ConnectState.Connecting)
                    }
                }
            }
        }
    }

    /**
     * Returns the first IPv4, non-loopback address in the order NetworkInterface lists interfaces
     * and their addresses, with no check of which interface it belongs to. It returns null when
     * there are no interfaces, when no address qualifies, or when a SocketException is thrown.
     */
    fun getLocalIpAddress(): String? {
        try {
            val en: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
            if (en != null) {
                val interfaces: List<NetworkInterface> =
                    Collections.list(en)
                for (intf in interfaces) {
                    val enumIpAddr: Enumeration<InetAddress> = intf.getInetAddresses()
                    val inetAddresses: List<InetAddress> =
                        Collections.list(enumIpAddr)
                    for (inetAddress in inetAddresses) {
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                            KLog.e("TAGTRANS_CONNECT_TEST", "getLocalIpAddress: " + inetAddress.hostAddress)
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Makes the same Connected/Connecting decision as a network-state broadcast, but sends nothing
     * when no IPv4 address exists.
     */
    fun requestState() {
        getLocalIpAddress()?.let { it ->
            KLog.e(
                "TAGTRANS_CONNECT_TEST",
                "isValidIp  ${getLocalIpAddress()}"
            )
            if (it.let { it1 -> isValidIp(it1) }) {
                update(ConnectState.Connected)
            } else {
                update(ConnectState.Connecting)
            }
        }
    }

    fun isValidIp(ip: String): Boolean {
        return (ip.contains("192.168.49.") && "192.168.49.1" != ip).also {
            KLog.e("TAGTRANS_CONNECT_TEST", "isValidIp--: $it")
        }
    }
}
