/*
 * Estimates download progress from the app's received-byte counter, polling it once a second until
 * the transfer stalls or is cancelled. The constructor and resetStartReceiveTraffic record a
 * baseline byte count and a start time. getReceiveTrafficPercent turns the bytes received since
 * that baseline into a percentage of the expected size. startTrafficTimer reschedules itself on
 * the activity's lifecycleScope, passes each change to the DownloadListener, and calls its failure
 * callback once no new bytes have arrived for six minutes. taskCancel stops the next tick, and
 * resetStartReceiveTraffic clears that flag so the helper can be used again.
 */
package com.cydalin.googlecloud.util

import android.app.Application
import android.net.TrafficStats
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cydalin.logger.KLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载速度流量处理
 *
 * @param uid 应用的uid
 * @param willSpendReceiveTraffic 应用所需下载的流量大小
 *
 */
class TrafficHelper(private val uid: Int, private val willSpendReceiveTraffic: Long) {
    constructor(application: Application, receiveTraffic: Long) : this(
        application.applicationInfo.uid,
        receiveTraffic
    )

    private var startReceiveTraffic: Long
    /**
     * -1 means no sample has been taken yet, so the first tick normally counts as a change and
     * reports progress.
     */
    private var lastReceiveTraffic: Long = -1L
    private var startDownloadTime: Long
    private var lastDownloadPercentTime: Long
    private var currentReceiveTraffic: Long = 0L

    private var cancelTask = false

    init {
        startReceiveTraffic = getReceiveTraffic()
        startDownloadTime = System.currentTimeMillis()
        lastDownloadPercentTime = startDownloadTime
    }

    private fun getReceiveTraffic(): Long {
        return TrafficStats.getUidRxBytes(uid)
    }

    private fun getSendTraffic(): Long {
        return TrafficStats.getUidTxBytes(uid)
    }

    /**
     * Clears every counter and the cancel flag so that a later startTrafficTimer measures from
     * this moment.
     */
    fun resetStartReceiveTraffic() {
        startReceiveTraffic = getReceiveTraffic()
        startDownloadTime = System.currentTimeMillis()
        lastDownloadPercentTime = startDownloadTime
        currentReceiveTraffic = 0L
        lastReceiveTraffic = -1L
        cancelTask = false
    }

    private val failedTimeMills: Long = TimeUnit.MINUTES.toMillis(6)

    private fun getReceiveTrafficPercent(): Float {
        currentReceiveTraffic = getReceiveTraffic()
        val willDownloadReceiveTraffic = currentReceiveTraffic - startReceiveTraffic
        // With 50,000,000 bytes expected and 12,500,000 received since the baseline, this gives
        // 25.0. The count covers every byte the uid received, not only this download, and values
        // above 100 are reported as 99.
        val downloadProgress = willDownloadReceiveTraffic * 100F / willSpendReceiveTraffic
        KLog.d("TrafficHelper", "downloadProgress: $downloadProgress $willSpendReceiveTraffic $willDownloadReceiveTraffic")
        return if (downloadProgress > 100) 99F else downloadProgress
    }

    /**
     * Buckets the time elapsed since the baseline; 200,000 ms falls in 2-5min.
     */
    fun getSpentTime(): String {
        val spendTime = System.currentTimeMillis() - startDownloadTime
        return if (spendTime < 120_000L) {
            "0-2min"
        } else if (spendTime < 300_000L) {
            "2-5min"
        } else if (spendTime < 480_000L) {
            "5-8min"
        } else {
            "8min+"
        }
    }

    fun startTrafficTimer(activity: FragmentActivity, listener: DownloadListener) {
        if (listener.onDownloadOfInterceptTimer(activity)) return

        activity.lifecycleScope.launch {
            delay(1000)
            if (listener.onDownloadOfInterceptTimer(activity)) return@launch
            if (cancelTask) return@launch  //是否任务关闭
            val downloadProgress = getReceiveTrafficPercent()

            // Equal counts mean nothing arrived in the last second. The stall is measured from the
            // last tick that saw new bytes, and once it passes six minutes failure is reported and
            // the timer is not rescheduled.
            if (lastReceiveTraffic == currentReceiveTraffic) {
                if ((System.currentTimeMillis() - lastDownloadPercentTime) > failedTimeMills) {
                    listener.onDownloadFailedOfLaunch()
                    KLog.e("TrafficHelper", "download timeout")
                } else {
                    //继续调用
                    startTrafficTimer(activity, listener)
                }
            } else {
                lastReceiveTraffic = currentReceiveTraffic
                lastDownloadPercentTime = System.currentTimeMillis()
                withContext(Dispatchers.Main) {
                    listener.onDownloadOfTrafficChanged(downloadProgress)
                }
                startTrafficTimer(activity, listener)
            }
        }
    }

    fun taskCancel() {
        cancelTask = true
    }

}
