/*
 * Shows a waiting screen while the phone joins Wi-Fi and then opens a socket to a fixed address
 * and port, moving to TransferMainActivity once connected. onCreate starts three timers on one
 * main-thread Handler: a 2-second state poll, a 5-second Wi-Fi reconnect retry, and a 50-second
 * switch to the failed view. When WifiStateObservable reports Connected, all timers are cleared
 * and a background loop retries the socket until the client count reaches one. Success runs on the
 * UI thread, or waits for onResume through isStart and delayDoConnected if the activity is
 * stopped.
 */
package com.cydalin.mobiletrans.ui.connect

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.TransInterval
import com.cydalin.mobiletrans.core.logic.connect.ConnectManager
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.connect.WifiStateObservable
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.SocketClientManager
import com.cydalin.mobiletrans.databinding.ConnectWaitBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity
import com.cydalin.mobiletrans.ui.send.TransferMainActivity
import com.cydalin.mobiletrans.ui.widget.CustomDialog

class ConnectWaitActivity : BaseTitleActivity(), WifiStateObservable.WifiStateObserver {

    /**
     * Reset by the 50-second timeout and before each socket attempt, so the duration in
     * doConnectSuccess is measured from the last attempt, not from page open.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    private val mHandler = Handler(Looper.getMainLooper())
    private var binding: ConnectWaitBinding? = null
    /**
     * Guards tryConnect so repeated Connected events start only one background socket loop; it is
     * never reset, so the loop runs at most once per activity.
     */
    private var isTry = false

    /**
     * Re-requests the Wi-Fi connection every 5 seconds by rescheduling itself through
     * tryConnectWifi, until it is removed by the timeout, a Connected event or onDestroy.
     */
    private val mConnectWifiRunnable: Runnable = object : Runnable {
        override fun run() {
            KLog.e("mConnectWifiRunnable")
            if (!isFinishing) {
                ConnectManager.connectWifi(this@ConnectWaitActivity)
                tryConnectWifi()
            }
        }
    }

    /**
     * Set by onStart and onStop and read inside runOnUiThread; if it is false when the socket
     * connects, delayDoConnected defers navigation to onResume.
     */
    var isStart = true
    var delayDoConnected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConnectWaitBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Starts in the waiting layout; the failed layout appears only after the 50-second
        // timeout.
        isShowFailed(false)
        if (ConstantInfo.isNewPhone()) {
            this.initToolBar(this, getString(R.string.home_connect_new))
        } else {
            this.initToolBar(this, getString(R.string.home_connect_old))
        }
        KLog.e("TAGTRANS_TRANSFER_MAIN", "connect wifi wait wifi state")
        WifiStateObservable.registerObserver(this)
        WifiStateObservable.start(this)
        ConnectManager.connectWifi(this)
        // Starts the state poll, which keeps rescheduling itself until Handler callbacks are
        // removed.
        checkIpState()
        binding?.btnCancel?.setOnClickListener {
            cancelDisconnect()
        }
        binding?.btnReconnect?.setOnClickListener {
            finish()
        }
        // After 50 s (1000 * 50 ms) with no Connected event, stops the reconnect retries and shows
        // the failed layout while the state poll continues; a Connected event cancels this timer.
        mHandler.postDelayed({
            startTime = System.currentTimeMillis()
            mHandler.removeCallbacks(mConnectWifiRunnable)
            isShowFailed(true)
        }, 1000 * 50)
        tryConnectWifi()
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Connection_Type, AppAnalytics.Connecting_Page, AppAnalytics.QRcode, "")
    }

    private fun tryConnectWifi() {
        mHandler.postDelayed(mConnectWifiRunnable, 1000 * 5)
    }

    override fun onChange(connectState: WifiStateObservable.ConnectState) {
        KLog.d("onChange state= $connectState")
        if (WifiStateObservable.ConnectState.Connected == connectState) {
            // Clears every pending callback (retry, state poll and timeout), so the failed view
            // can no longer appear once Wi-Fi connects.
            mHandler.removeCallbacksAndMessages(null)
            tryConnect()
        } else if (WifiStateObservable.ConnectState.Disable == connectState) {
            finish()
        }
    }

    private fun tryConnect() {
        if (isTry) {
            return
        }
        isTry = true
        // Socket connects and sleeps block, so the loop runs off the main thread and hands its
        // result back through runOnUiThread.
        GlobalExecutorService.execute {
            KLog.e("TAGTRANS_TRANSFER_MAIN", "try connect socket server")
            SocketClientManager.getInstance().setPackageReadCallback(PackageDispatcherManager.getInstance(this@ConnectWaitActivity))
            var connectCount = 0
            // Example: connect returns true with count 0 and connectCount 0, so 0 >= 0 sleeps 500
            // ms, connectCount becomes 1 and the loop repeats; once count reaches 1 it breaks at
            // the top.
            while (!isFinishing) {
                if (SocketClientManager.getInstance().count >= 1) {
                    break
                }
                startTime = System.currentTimeMillis()
                sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Qrcode_Process, GooAnalytics.Connect_Start)
                KLog.e("TAGTRANS_TRANSFER_MAIN", "try connect socket 192.168.49.1 connectCount=$connectCount")
                if (SocketClientManager.getInstance().connect("192.168.49.1", 8846)) {
                    if (SocketClientManager.getInstance().count >= connectCount) {
                        Thread.sleep(500)
                    } else {
                        Thread.sleep(200)
                    }
                } else {
                    // A failed connect skips the connectCount increment and retries after 500 ms;
                    // returning when finishing skips the success path.
                    if (isFinishing) return@execute
                    startTime = System.currentTimeMillis()
                    Thread.sleep(500)
                    continue
                }
                connectCount++
            }
            try {
                // Reached when connected or when the activity is finishing; Wi-Fi changes no
                // longer matter, and any exception from unregistering is ignored.
                WifiStateObservable.unregisterObserver(this)
            } catch (e: Exception) {
            }
            KLog.e("transfer_main connectCount = ${SocketClientManager.getInstance().count} $isStart")
            // Navigation happens only with a live connection; a loop that ended because the
            // activity finished does nothing more.
            if (SocketClientManager.getInstance().count >= 1) {
                runOnUiThread {
                    if (isStart) {
                        doConnectSuccess()
                    } else {
                        delayDoConnected = true
                    }
                }
            }

        }
    }

    override fun onStop() {
        super.onStop()
        isStart = false
    }

    override fun onStart() {
        super.onStart()
        isStart = true
    }

    override fun onResume() {
        super.onResume()
        // Completes a success that arrived while stopped, but only if the socket is still
        // connected.
        if (delayDoConnected && SocketClientManager.getInstance().isConnect) {
            doConnectSuccess()
        }
    }

    private fun doConnectSuccess() {

        endTime = System.currentTimeMillis()
        // Example: startTime 10 000 ms and endTime 13 500 ms give 3500 ms, and the integer
        // division below passes 3 seconds to getConnectTime.
        val duration = endTime - startTime
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Connection_Type, AppAnalytics.QRcode_Connection_Result, AppAnalytics.QRcode_Connection_Success, AppAnalytics.QRcode_Connection_Time + ":" + TimeUtil.formatLongToTimeStr(duration))
        sendEvent(GooAnalytics.Home_Behavior, GooAnalytics.Click_Phone, GooAnalytics.OldPhone)
        sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Qrcode_Process, GooAnalytics.Connect_Success)
        sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Model, AppAnalytics.QRcode)
        sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Time, TransInterval.getConnectTime(duration.toInt() / 1000))
        sendEvent(GooAnalytics.Android_Connect_Behavior, GooAnalytics.Connect_Result, "Success")
        startActivity(Intent(this@ConnectWaitActivity, TransferMainActivity::class.java))
        // Finishing removes the wait screen, so going back from TransferMainActivity does not
        // return here.
        finish()
    }


    private fun showInvalidCode() {
        KLog.e("showInvalidCode ")
        // Posting to the main Handler lets the dialog be requested from any thread.
        mHandler.post {
            CustomDialog.Show(this@ConnectWaitActivity, R.string.transfer_connect_invalid, true, object : CustomDialog.MyDialogCallBack {
                override fun Cancel() {
                }

                override fun Confirm() {
                    finish()
                    SocketClientManager.getInstance().disConnect()
                }
            })
        }

    }

    /**
     * 切換連接異常狀態
     */
    private fun isShowFailed(isShowFailed: Boolean) {
        // true hides the waiting layout and shows the failed layout with the reconnect button,
        // whose click finishes the activity; false does the reverse.
        KLog.e("switchStatus ")
        if (isShowFailed) {
            binding?.llConnectWait?.visibility = View.GONE
            binding?.llConnectFailed?.visibility = View.VISIBLE
            binding?.btnReconnect?.visibility = View.VISIBLE
        } else {
            binding?.llConnectWait?.visibility = View.VISIBLE
            binding?.llConnectFailed?.visibility = View.GONE
            binding?.btnReconnect?.visibility = View.GONE
        }
    }

    private val mCheckIpRunnable: Runnable = object : Runnable {
        override fun run() {
            checkIpState()
        }
    }

    private fun checkIpState() {
        KLog.d("checkIp ")
        // Asks for the current state, which arrives through onChange, then polls again in 2
        // seconds.
        WifiStateObservable.requestState()
        mHandler.postDelayed(mCheckIpRunnable, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the retry, poll and timeout so none run after destruction; the background socket
        // loop stops itself through its isFinishing check instead.
        mHandler.removeCallbacksAndMessages(null)
        try {
            WifiStateObservable.unregisterObserver(this)
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        KLog.d("onBackPressed")
        // Back does not close the page directly; it asks for confirmation as the cancel button
        // does.
        cancelDisconnect()
    }

    private fun cancelDisconnect() {
        CustomDialog.Show(this@ConnectWaitActivity, R.string.transfer_disconnect_tips, object : CustomDialog.MyDialogCallBack {
            override fun Cancel() {
            }

            override fun Confirm() {
                finish()
                // Confirming leaves the page and drops any socket connection.
                SocketClientManager.getInstance().disConnect()
            }
        })
    }

}
