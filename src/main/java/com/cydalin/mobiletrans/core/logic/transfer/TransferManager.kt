/*
 * Drives one transfer session: resetting state, announcing this device once connected, retrying
 * the client socket after errors, and tearing everything down on cancel or completion. All delayed
 * teardown goes through mDelayDisconnectRunnable on the main-thread handler, which calls
 * onDisconnectNow and then onReset. The isCancel flag is shared across these paths:
 * onTransferPrepare clears it, every disconnect path sets it, and the retry loop in tryConnect
 * stops once it is set. Database and socket work runs on GlobalExecutorService, not on the
 * caller's thread.
 */
package com.cydalin.mobiletrans.core.logic.transfer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cydalin.mobiletrans.MainApplication
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.core.collect.DataCollect
import com.cydalin.mobiletrans.core.logic.bean.DeviceInfo
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TransferDataBaseHelp
import com.cydalin.mobiletrans.core.logic.data.TransferDatabase
import com.cydalin.mobiletrans.core.logic.data.TransferInfoRequestDao
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp
import com.cydalin.mobiletrans.ui.send.progress.ProgressState

object TransferManager {
    /**
     * Bound to the main looper, so the delayed disconnect always runs on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * True while a tryConnect loop runs, so further calls return at once.
     */
    private var isTry = false
    /**
     * A single Runnable instance, so removeCallbacks in onReset cancels any pending delayed
     * disconnect posted with it.
     */
    private val mDelayDisconnectRunnable = Runnable { onDisconnectNow() }
    private var isCancel = false

    /**
     * Cancels any pending delayed disconnect first, then removes the Wi-Fi P2P group and closes
     * both the server and client socket managers.
     */
    fun onReset(context: Context) {
        KLog.e("TAGTRANS_CONNECT_TEST", "onReset")
        mHandler.removeCallbacks(mDelayDisconnectRunnable)
        val mWifiP2pHelp = WifiP2pHelp(context)
        mWifiP2pHelp.removeGroup()
        SocketServerManager.getInstance().disConnect()
        SocketClientManager.getInstance().disConnect()
    }

    /**
     * DataCollect.prepare runs in the background while the progress and data resets run at once.
     * isCancel is cleared last, so a retry loop started afterwards can run.
     */
    fun onTransferPrepare(context: Context) {
        GlobalExecutorService.execute(Runnable {
            DataCollect.getInstance().prepare(
                context
            )
        });
        TransferStartHelp.getInstance().resetTransferAgainState()
        TransferProgressHelp.getInstance().resetProgress()
        DataProviderManager.getInstance().onClear()
        isCancel = false
        KLog.e(
            "TAGTRANS_CONNECT_TEST",
            "onTransferPrepare reset isCancel=$isCancel"
        )
    }

    /**
     * Runs in the background because it queries the database. lastTransfer takes the id of the
     * first row getAll returns and stays unset when the table is empty. The info is sent with code
     * 11.
     */
    fun onTransferConnected(context: Context) {
        GlobalExecutorService.execute {
            val info = DeviceInfo()
            info.from = 1
            info.newPhone = ConstantInfo.isNewPhone()
            info.available = FileUtils.getAvailable()
            val transferDao: TransferInfoRequestDao =
                TransferDatabase.getDb(context).transferInfoRequestDao()
            val all: List<TransferInfoRequest> = transferDao.getAll()
            if (all.isNotEmpty()) {
                info.lastTransfer = all[0].id
            }
            ConstantInfo.getBaseSocketManager().send(CodeFactory.encode(info), 11)
            KLog.e(
                "TAGTRANS_CONNECT_TEST",
                "send device info newPhone " + info.newPhone
            )
        }
    }

    /**
     * Sets isCancel at once and disconnects after 800 ms instead of the 2000 ms used by the other
     * paths.
     */
    fun onTransferCancelNow() {
        KLog.e("TAGTRANS_CONNECT_TEST", "onTransferCancelNow() isCancel = true")
        onDelayDisconnect(800)
    }

    fun isCancel(): Boolean {
        return isCancel
    }

    /**
     * A new phone stops receiving and any other phone stops sending. An empty code-10 message then
     * goes to the peer before the 2 s delayed disconnect.
     */
    fun onTransferCancelManually() {
        val stopSend = !ConstantInfo.isNewPhone()
        val stopReceive = ConstantInfo.isNewPhone()
        KLog.e(
            "TAGTRANS_CONNECT_TEST",
            "onTransferCancelManually() stopSend=$stopSend  stopReceive=$stopReceive"
        )
        ConstantInfo.getBaseSocketManager().stopTransfer(stopSend, stopReceive)
        ConstantInfo.getBaseSocketManager().send("", 10, true)
        onDelayDisconnect()
    }

    fun onTransferError() {
        // Retries only when ConstantInfo.isShowCode() returns false.
        if (!ConstantInfo.isShowCode()) {
            tryConnect()
        }
    }

    private fun tryConnect() {
        if (isTry) {
            return
        }
        isTry = true
        GlobalExecutorService.execute {
            KLog.e(
                "TAGTRANS_CONNECT_TEST",
                "try connect socket server"
            )
            var suc = false
            // Loops until the client manager holds SOCKET_COUNT connections or isCancel is set. A
            // successful connect loops straight back to check the count again, and a failed one
            // waits 800 ms. With SOCKET_COUNT 1, the next pass breaks once getCount reaches 1.
            while (!isCancel) {
                val instance: SocketClientManager =
                    SocketClientManager.getInstance()
                if (instance.getCount() >= ConnectConfig.SOCKET_COUNT) {
                    break
                }
                KLog.e(
                    "TAGTRANS_CONNECT_TEST",
                    "try connect socket"
                )
                suc = SocketClientManager.getInstance()
                    .connect(
                        "192.168.49.1",
                        ConnectConfig.DEFAULT_PORT
                    )
                if (suc) {
                    continue
                }
                Thread.sleep(800)
            }
            // Cleared after the loop so a later error can start a new retry.
            isTry = false
            val instance: SocketClientManager =
                SocketClientManager.getInstance()
            KLog.e("connectCount = " + instance.getCount())

        }
    }

    /**
     * Normally run by mDelayDisconnectRunnable on the main thread; calling it directly tears down
     * without delay.
     */
    internal fun onDisconnectNow() {
        KLog.e("TAGTRANS_CONNECT_TEST", "onDisconnectNow")
        isCancel = true
        onReset(MainApplication.context)
    }

    /**
     * Sets isCancel at once so retry loops stop, but tears down only after 2 s.
     */
    private fun onDelayDisconnect() {
        KLog.e("TAGTRANS_CONNECT_TEST", "onDelayDisconnect")
        isCancel = true
        mHandler.postDelayed(mDelayDisconnectRunnable, 2000)
    }

    private fun onDelayDisconnect(time: Long) {
        KLog.e("TAGTRANS_CONNECT_TEST", "onDelayDisconnect")
        isCancel = true
        mHandler.postDelayed(mDelayDisconnectRunnable, time)
    }

    /**
     * Schedules the disconnect before finishing progress in the background. Saved transfer rows
     * are deleted only when the overall item ended in Fail or Success, so any other state keeps
     * them.
     */
    fun onTransferDone(context: Context) {
        KLog.e("TAGTRANS_CONNECT_TEST", "onTransferDone()  isCancel = true")
        onDelayDisconnect()
        GlobalExecutorService.execute {
            val allItem: TypeItem = TransferProgressHelp.getInstance().allItem
            TransferProgressHelp.getInstance().onTransferDone(context)
            if (allItem.state == ProgressState.Fail || allItem.state == ProgressState.Success) {
                TransferDataBaseHelp.getInstance().getDb(context)
                    .transferInfoRequestDao().deleteAll()
            }
        }
    }

}
