/*
 * Prepares Wi-Fi and joins a network described by a WifiGroupBean through WifiConnectTool. onScan
 * turns Wi-Fi on, removes any Wi-Fi P2P group and stores the bean. connectWifi then joins the
 * stored network, while connect uses the bean passed to it.
 */
package com.cydalin.mobiletrans.core.logic.connect

import android.content.Context
import com.cydalin.mobiletrans.common.TagConstant
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.wifi.WifiConnectTool
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp

object ConnectManager {
    private lateinit var mWifiGroupBean: WifiGroupBean

    @Suppress("DEPRECATION")
    fun onScan(context: Context, wifiGroupBean: WifiGroupBean): Boolean {
        val wifiHelp = WifiConnectTool(context)
        wifiHelp.openWifi()
        val wifiP2pHelp = WifiP2pHelp(context)
        wifiP2pHelp.removeGroup()
        // openWifi and removeGroup run outside the try, so their exceptions propagate instead of
        // producing false.
        try {
            KLog.e(TagConstant.CONNECT_TEST, "onScan: income")
            mWifiGroupBean = wifiGroupBean
            return true
        } catch (e: Exception) {
            KLog.e(TagConstant.CONNECT_TEST, "onScan: ${e.localizedMessage}")
            e.printStackTrace()
        }
        return false

    }

    fun connect(context: Context, wifiGroupBean: WifiGroupBean) {
        val wifiConnectTool = WifiConnectTool(context)
        wifiConnectTool.connectWifi(context, wifiGroupBean.network, wifiGroupBean.password)
    }

    fun connectWifi(context: Context) {
        // The lateinit check makes a call before onScan do nothing, instead of throwing
        // UninitializedPropertyAccessException.
        if (::mWifiGroupBean.isInitialized) {
            val wifiConnectTool = WifiConnectTool(context)
            wifiConnectTool.connectWifi(
                context,
                mWifiGroupBean.network,
                mWifiGroupBean.password
            )
        }

    }
}
