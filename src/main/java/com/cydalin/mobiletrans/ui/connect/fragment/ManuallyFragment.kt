/*
 * Shows manual-connection instructions on the connect screen and, for an old phone, keeps trying
 * to reach the transfer socket until it connects. onCreateView starts the Wi-Fi state observable,
 * registers this fragment as its observer and picks the new-phone or old-phone layout. Each time
 * the fragment becomes visible before any attempt, setUserVisibleHint fills the texts and asks for
 * the Wi-Fi state again. A Connected state from onChange then starts tryConnect on a background
 * thread, which loops until SocketClientManager reports a connection and calls showSuccess. That
 * method records analytics and opens TransferMainActivity. The isTry flag and startTime are shared
 * between these steps, so only one loop runs and the timing spans the last attempt.
 */
package com.cydalin.mobiletrans.ui.connect.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cydalin.mobiletrans.MainApplication
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.connect.WifiStateObservable
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.databinding.ManuallyFragmentBinding
import com.cydalin.mobiletrans.ui.base.BaseFragment
import com.cydalin.mobiletrans.ui.send.TransferMainActivity

/**
 * Implements WifiStateObserver so the observable can push Wi-Fi connection states into onChange.
 */
class ManuallyFragment : BaseFragment(), WifiStateObservable.WifiStateObserver {
    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        private const val TAGTRANS_CONNECT_TEST = "TAGTRANS_CONNECT_TEST"

        fun newInstance(): ManuallyFragment {
            return ManuallyFragment()
        }
    }

    /**
     * Assigned in onCreateView; initManually, initView and the click listeners all read it, so
     * they need onCreateView to have run first.
     */
    private lateinit var binding: ManuallyFragmentBinding

    /**
     * Set to true when tryConnect starts and never set back to false in this class. After that,
     * setUserVisibleHint stops calling initView and later Connected events start no second loop.
     */
    private var isTry = false
    /**
     * Mirrors the last setUserVisibleHint value; onChange ignores Connected while this is false.
     */
    private var visibleToUser = false
    /**
     * Overwritten on the background thread at every loop pass, so showSuccess measures from the
     * start of the last attempt only.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ManuallyFragmentBinding.inflate(layoutInflater)
        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView: requestState")
        // activity!! throws if the fragment is not attached at this point.
        WifiStateObservable.start(activity!!.baseContext)
        WifiStateObservable.registerObserver(this)
        initManually()
        return binding!!.root
    }

    /**
     * The old-phone block rlOld is shown only when both flags are false; for example, isNewPhone
     * false with isClickIphone true still shows rlNew.
     */
    private fun initManually() {
        if (!ConstantInfo.isNewPhone && !ConstantInfo.isClickIphone) {
            binding!!.rlNew.visibility = View.GONE
            binding!!.rlOld.visibility = View.VISIBLE
        } else {
            binding!!.rlNew.visibility = View.VISIBLE
            binding!!.rlOld.visibility = View.GONE
        }
    }

    /**
     * Can run several times before a connection, and each run sets the click listeners again.
     */
    private fun initView() {


        if (ConstantInfo.isClickIphone) {
            binding!!.tvManuallyTips.text = UIUtils.getString(R.string.ios_scan_manally)
        } else {
            binding!!.tvManuallyTips.text = UIUtils.getString(R.string.manu_tips)
        }
        if (ConstantInfo.isNewPhone || ConstantInfo.isClickIphone) {
            KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView: ConnectInfo.isNewPhone is true")
            // Shows the group's networkName and passphrase directly when the group and its value
            // are both present. If either is null, it asks getWifiInfo instead and fills the texts
            // in the success callback; on error the texts stay unchanged.
            var p2pGroup = getGroupValue()
            if (p2pGroup == null || p2pGroup?.value == null) {
                KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView: groupValue?.value == null")
                getWifiInfo(object : RequestCallBack<WifiGroupBean> {
                    override fun success(wifiGroupBean: WifiGroupBean?) {
                        binding!!.tvWifi.text = wifiGroupBean!!.network
                        binding!!.tvKey.text = wifiGroupBean!!.password
                        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView:success-- " + wifiGroupBean)
                    }

                    override fun onError(errorMsg: String) {
                        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--onError: $errorMsg")
                    }
                })
            } else {
                binding!!.tvWifi.text = p2pGroup?.value!!.networkName
                binding!!.tvKey.text = p2pGroup?.value!!.passphrase
                KLog.e(TAGTRANS_CONNECT_TEST,
                    "ManuallyFragment--initView: networkName--" + p2pGroup?.value!!.networkName
                )
            }
        } else {
            KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView:ConnectInfo.isNewPhone is false")
            // The old phone joins the network by hand in the system Wi-Fi settings. The resulting
            // Connected state comes back through onChange, not through this click.
            binding!!.btnSet.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView: click btnSet")
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Connection_Type,
                        AppAnalytics.Mannay_Connection_Result,
                        AppAnalytics.Click_Old_Phone_Button_Go_Setting,
                        ""
                    )
                }
            })
        }
        // Bound on every branch, so the install link works for both new and old phones.
        binding!!.tvInstall.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--initView: click tvInstall")
                redirectToInstall()
            }
        })
    }

    override fun onChange(state: WifiStateObservable.ConnectState) {
        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--onChange: $state")
        // A new phone never starts tryConnect from here; only the old-phone side opens the socket.
        if (state == WifiStateObservable.ConnectState.Connected && visibleToUser) {
            if (!ConstantInfo.isNewPhone) {
                KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--onChange: !ConnectInfo.isNewPhone")
                tryConnect()
            }
        }
    }

    private fun tryConnect() {
        // Guards against repeated Connected events starting more than one retry loop.
        if (isTry) {
            return
        }
        isTry = true
        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--tryConnect: income")
        GlobalExecutorService.execute(object : Runnable {
            override fun run() {
                KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--tryConnect: try connect socket server")
                // The read callback is set before any connect call, so packages arriving on the
                // first socket are already dispatched.
                SocketClientManager.getInstance().setPackageReadCallback(PackageDispatcherManager.getInstance(MainApplication.context))
                var connectCount = 0
                // Keep retrying the group owner until a socket is connected or the activity goes away
                while (activity != null && !activity!!.isFinishing && SocketClientManager.getInstance().count < 1) {
                    KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--tryConnect: try connect socket")
                    sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Manual_Process, GooAnalytics.Connect_Start)
                    startTime = System.currentTimeMillis()
                    // On a failed connect the thread sleeps 800 ms before the loop checks its
                    // condition again.
                    if (!SocketClientManager.getInstance().connect("192.168.49.1", 8846)) {
                        Thread.sleep(800)
                        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--tryConnect: failed!")
                    } else {
                        // On the first success connectCount is still 0, so the 800 ms wait always
                        // runs. The loop condition then re-reads count to decide whether to stop.
                        if (SocketClientManager.getInstance().count >= connectCount) {
                            KLog.e(TAGTRANS_CONNECT_TEST, "Ma0nuallyFragment--tryConnect: SocketClientManager.getInstance().count >= connectCount")
                            Thread.sleep(800)
                        }
                        connectCount = connectCount + 1
                    }
                }
                // The loop can also end because the activity is gone or finishing; success is
                // shown only when at least one socket is counted.
                if (SocketClientManager.getInstance().count >= 1) {
                    KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--SocketClientManager.getInstance().count >= connectCount---showSuccess")
                    showSuccess()
                }
            }
        })
    }

    /**
     * Each visible call made before any attempt refreshes the texts and asks the observable for
     * the state again, so onChange can fire without a new network change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        KLog.e(TAGTRANS_CONNECT_TEST, "ManuallyFragment--setUserVisibleHint $isVisibleToUser")
        visibleToUser = isVisibleToUser
        if (isVisibleToUser && !isTry) {
            initView()
            WifiStateObservable.requestState()
        }
    }

    /**
     * Called on the executor thread from tryConnect.
     */
    private fun showSuccess() {
        try {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Connection_Type,
                AppAnalytics.Connecting_Page,
                AppAnalytics.Manual,
                ""
            )
            endTime = System.currentTimeMillis()
            // For example, startTime 1000 and endTime 1600 give 600 ms, which is formatted into
            // the result event; a total of zero or less sends no timing event.
            val totalTime = endTime - startTime
            if (totalTime > 0) {
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Connection_Type, AppAnalytics.Mannay_Connection_Result,
                    AppAnalytics.Mannay_Connection_Success, AppAnalytics.Mannay_Connection_Time + ":" + TimeUtil.formatLongToTimeStr(totalTime)
                )
            }
            // sendEvent returns an object that accepts further sendEvent calls, so the three
            // events are chained.
            sendEvent(GooAnalytics.Home_Behavior, GooAnalytics.Click_Phone, if (ConstantInfo.isNewPhone) GooAnalytics.NewPhone else GooAnalytics.OldPhone)
                .sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Manual_Process, GooAnalytics.Connect_Success)
                .sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Model, AppAnalytics.Manual)
            // Any exception here, including from the analytics calls above, is only printed; the
            // transfer screen is opened afterwards either way.
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val intent = Intent(UIUtils.getContext(), TransferMainActivity::class.java)
        // The fragment may already be detached when the loop finishes. The application context is
        // then used, and starting an activity from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        val host = activity
        if (host != null) {
            host.startActivity(intent)
        } else {
            UIUtils.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
