/*
 * Creates a Wi-Fi P2P group for an incoming connection and hands its connection details to the
 * caller. When the activity-scoped CreateGroupViewModel emits a group, the fragment starts the
 * socket server and registers itself as the connect listener. It then asks WifiP2pHelp for the
 * owner address, fills the shared mWifiGroupBean and returns it through the RequestCallBack. When
 * the socket later reports a connection, onConnectChange logs an analytics event and opens the
 * transfer screen. removeConnAndGroup undoes the listener and the group, and a progress dialog
 * helper created in onCreate is exposed through show and dismiss calls.
 */
package com.cydalin.mobiletrans.ui.base

import android.app.Activity
import android.content.Intent
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.ClickUtil
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.SocketServerManager
import com.cydalin.mobiletrans.core.net.base.BaseSocketManager
import com.cydalin.mobiletrans.core.net.base.PackageReadCallback
import com.cydalin.mobiletrans.core.wifi.WifiConnectTool
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp
import com.cydalin.mobiletrans.ui.connect.CreateGroupViewModel
import com.cydalin.mobiletrans.ui.model.InstallActivity
import com.cydalin.mobiletrans.ui.send.TransferMainActivity
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

open class BaseFragment:BaseSendFragment(), BaseSocketManager.OnConnectListener {

    /**
     * Scoped to the hosting activity, so fragments of that activity share the same group LiveData.
     * It is assigned only in getWifiInfo or getGroupValue, and reading it before either call
     * throws because it is lateinit.
     */
    private lateinit var viewModel: CreateGroupViewModel
    /**
     * Remembers the last registered observer so that a repeated getWifiInfo call removes it first.
     * Without this, each call would add another observer, and one group emission would run the
     * server setup and the callback several times.
     */
    private var mGroupObserver: Observer<WifiP2pGroup>? = null
    /**
     * A single instance reused for every result, so each emission overwrites its fields instead of
     * creating a new bean.
     */
    val mWifiGroupBean = WifiGroupBean()
    protected var mBaseProgressHelper: ProgressDialogHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment to be attached, because the unsafe cast throws when activity is null.
        mBaseProgressHelper = ProgressDialogHelper(activity as Activity)
    }

    fun getWifiInfo(requestCallBack: RequestCallBack<WifiGroupBean>) {
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(CreateGroupViewModel::class.java)
        mGroupObserver?.let { viewModel.getWifiGroup().removeObserver(it) }
        // Runs on every group emission, not just the first one, so each new group repeats the
        // server start, the listener registration and the connect-info request.
        val groupObserver = Observer<WifiP2pGroup> { wifiP2pGroup ->
            KLog.e("TAGTRANS_CONNECT_TEST", " BaseFragment--wifi group create "+wifiP2pGroup.networkName)
            SocketServerManager.getInstance().startServer()
            SocketServerManager.getInstance().setPackageReadCallback(PackageDispatcherManager.getInstance(context) as PackageReadCallback?)
            // Registers this fragment so that socket connection changes reach onConnectChange
            // below.
            SocketServerManager.getInstance().setOnConnectListener(this@BaseFragment)
            // If the fragment has no context when the group arrives, requestCallBack is never
            // called.
            context?.let {
                WifiP2pHelp(it).requestConnectInfo(object : WifiP2pHelp.ConnectCallback{
                    override fun onResult(group: WifiP2pInfo?) {
                        mWifiGroupBean.network = wifiP2pGroup.networkName
                        mWifiGroupBean.password = wifiP2pGroup.passphrase
                        // Null when the P2P info is null or has no group owner address, and the
                        // bean is still passed to success in that case.
                        mWifiGroupBean.ip = group?.groupOwnerAddress?.hostAddress
                        mWifiGroupBean.port = 8846
                        mWifiGroupBean.newPhone= ConstantInfo.isNewPhone
                        KLog.e("TAGTRANS_CONNECT_TEST", "BaseFragment--getWifiInfo:$mWifiGroupBean")
                        requestCallBack.success(mWifiGroupBean)
                    }

                })
            }
        }
        mGroupObserver = groupObserver
        // Ties the observer to the view lifecycle, so this must be called while the fragment's
        // view exists, otherwise viewLifecycleOwner throws.
        viewModel.getWifiGroup().observe(viewLifecycleOwner, groupObserver)

        val isWifiEnable = WifiConnectTool(context).isWifiEnable()
        // On Android 10 and later with Wi-Fi off, the Wi-Fi settings screen opens and no group is
        // created in this call, while the observer stays registered. Below Android 10, createGroup
        // runs even when Wi-Fi is off.
        if (!isWifiEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } else {
            viewModel.createGroup()
        }
    }

    fun removeConnAndGroup(){
        KLog.e("TAGTRANS_CONNECT_TEST", "removeConnAndGroup::--base")
        // Unregistering before removing the group stops connect callbacks from reaching this
        // fragment during teardown.
        SocketServerManager.getInstance().removeOnConnectListener(this)
        context?.let {
            WifiP2pHelp(it).removeGroup()
        }
    }

    fun removeWifiGroup(){
        context?.let {
            WifiP2pHelp(it).removeGroup()
        }
    }

    fun getGroupValue(): MutableLiveData<WifiP2pGroup> {
        // Also initialises the shared viewModel, so this method can be called instead of
        // getWifiInfo before viewModel is read.
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(CreateGroupViewModel::class.java)
        return viewModel.getWifiGroup()
    }

    override fun onConnectChange(connected: Boolean) {
        KLog.e("TAGTRANS_CONNECT_TEST", "BaseFragment--onConnectChange: $connected")
        // Only a true value acts; a false value is only logged.
        if (connected) {
            // The label follows ConstantInfo.isNewPhone, for example true gives
            // GooAnalytics.NewPhone.
            sendEvent(GooAnalytics.Home_Behavior, GooAnalytics.Click_Phone,if (ConstantInfo.isNewPhone) GooAnalytics.NewPhone else GooAnalytics.OldPhone)
            startActivity(Intent(UIUtils.getContext(), TransferMainActivity::class.java))
            // Finishes the hosting activity, so pressing Back from the transfer screen does not
            // return here.
            activity?.finish()
        }
    }
    fun redirectToInstall() {
        KLog.e("TAGTRANS_CONNECT_TEST", "BaseFragment--redirectToInstall: income")
        // Ignores a second tap that arrives too quickly after the first, so only one install
        // screen opens.
        if (!ClickUtil.isFastDoubleClick()) {
            startActivity(Intent(UIUtils.getContext(), InstallActivity::class.java))
        }
    }

    fun showLoadingDialog(){
        if (mBaseProgressHelper != null) {
            mBaseProgressHelper?.showProgressDialog()
        }
    }

    fun dismissLoadingDialog(){
        if (mBaseProgressHelper != null) {
            mBaseProgressHelper?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so that it does not outlive the fragment.
        mBaseProgressHelper?.dismiss()
    }
}
