package mt.cydalin.mobiletrans.base

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import androidx.lifecycle.ViewModelProvider
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp
import com.cydalin.mobiletrans.ui.connect.CreateGroupViewModel
import com.trello.rxlifecycle3.components.support.RxFragment
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.data.transfer.management.ConstantInfo
import cydalin.data.transfer.management.TransferManager
import cydalin.wifi.management.wifi.WifiBand
import cydalin.wifi.management.wifi.WifiGroupBean

/** Base of the newer pages: Rx lifecycle binding, analytics, and the Wi-Fi Direct group a QR page shows. */
open class BaseFragment : RxFragment() {

    fun sendDateCollectEvent(key: String, value: String, label: String = "") {
        DataAnalyticsUtil.sendDateCollectEvent(key, value, label)
    }

    /**
     * Creates (or reuses) this phone's Wi-Fi Direct group, serves the transfer socket on it with
     * TransferManager told of the link, and hands the group to callBack (wifiType 1) and to
     * onWifiHotCreate. Must be called while the page's view exists.
     */
    fun createWifiGroup(callBack: RequestCallBack<WifiGroupBean>) {
        val viewModel = ViewModelProvider(requireActivity()).get(CreateGroupViewModel::class.java)
        viewModel.getWifiGroup().observe(viewLifecycleOwner) { group: WifiP2pGroup ->
            val server = SocketServerManager.getInstance()
            server.setPackageReadCallback(PackageDispatcherManager.getInstance(context))
            server.startServer()
            server.setOnConnectListener(TransferManager)
            WifiP2pHelp(requireContext()).requestConnectInfo(object : WifiP2pHelp.ConnectCallback {
                override fun onResult(info: WifiP2pInfo?) {
                    val bean = WifiGroupBean()
                    bean.network = group.networkName
                    bean.password = group.passphrase
                    bean.ip = info?.groupOwnerAddress?.hostAddress
                    bean.port = 8846
                    bean.newPhone = ConstantInfo.isNewPhone()
                    bean.wifiType = 1
                    callBack.success(bean)
                    onWifiHotCreate(bean, if (group.frequency >= 5000) WifiBand.BAND_5GHZ else WifiBand.BAND_2GHZ)
                }
            })
        }
        viewModel.createGroup()
    }

    /** Called once the group of createWifiGroup stands. */
    open fun onWifiHotCreate(mWifiGroupBean: WifiGroupBean, wifiBand: WifiBand) {}

    /** The name of the Wi-Fi this phone is on, without the quotes Android puts around it. */
    @Suppress("DEPRECATION")
    fun getConnectWifiSsid(): String {
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo?.ssid?.removeSurrounding("\"") ?: ""
    }

    /** Asks for the default-SMS role when messages are to be received; pages that receive them override it. */
    open fun checkDefaultSms(hasSms: Boolean, isServiceUuid: Boolean) {}

    /** True on the pages of a phone-to-phone transfer. */
    open fun isPhoneTrans(): Boolean = false
}
