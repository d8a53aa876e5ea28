/*
 * Replays scripted sequences of TrackingWAEvents reports on a background thread, pausing 5 to 10
 * seconds between steps, for three transfer scenarios run singly or all in order. startSimulation
 * and simulateAllScenarios each create a single-thread executor and run the chosen sequence on it.
 * The shared isRunning and shouldStop flags block a second start and let stopSimulation or an
 * interrupt end a sequence at its next checkpoint. Every run ends by shutting its own executor down
 * and clearing it and isRunning while no newer run has replaced it.
 */
package com.cydalin.tracking

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import com.cydalin.logger.KLog

object TrackingSimulator {
    private const val TAG = "TrackingSimulator"

    private var executor: ScheduledExecutorService? = null
    private val isRunning = AtomicBoolean(false)
    /**
     * Checked before every step and after every sleep; set by stopSimulation and cleared at each
     * start.
     */
    private val shouldStop = AtomicBoolean(false)

    /**
     * Both bounds are inclusive in randomDelay, so each pause lasts 5000 to 10000 ms.
     */
    private const val MIN_DELAY_MS = 5000L
    private const val MAX_DELAY_MS = 10000L
    enum class TransferScenario {
        WA_IOS_TO_ANDROID,
        WA_ANDROID_TO_IOS,
        WB_ANDROID_TO_IOS
    }
    fun startSimulation(scenario: TransferScenario) {
        // A start while a run is active is ignored with a warning, and the current run keeps
        // going.
        if (isRunning.get()) {
            KLog.w(TAG, "WA已在运行中，请先停止当前WA")
            return
        }

        KLog.d(TAG, "开始WA上报场景: $scenario")
        // Cleared before the new run so that a stop left over from a previous run does not end it
        // at once.
        shouldStop.set(false)
        isRunning.set(true)

        val exec = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "TrackingSimulator-Thread")
        }
        executor = exec

        exec.execute {
            try {
                when (scenario) {
                    TransferScenario.WA_IOS_TO_ANDROID -> simulateWAiOSToAndroid()
                    TransferScenario.WA_ANDROID_TO_IOS -> simulateWAAndroidToiOS()
                    TransferScenario.WB_ANDROID_TO_IOS -> simulateWBAndroidToiOS()
                }
                KLog.d(TAG, "WA上报完成: $scenario")
            } catch (e: Exception) {
                KLog.e(TAG, "WA上报异常: ${e.message}")
            } finally {
                // Runs on the worker thread even after an exception, clearing the executor and
                // isRunning while no newer run has replaced it, then shutting its own executor down.
                if (executor === exec) {
                    executor = null
                    isRunning.set(false)
                }
                exec.shutdown()
            }
        }
    }


    fun stopSimulation() {
        KLog.d(TAG, "停止WA上报")
        shouldStop.set(true)
        isRunning.set(false)

        // shutdown lets the current task finish; if it has not ended within one second,
        // shutdownNow interrupts the worker, and a pending sleep in randomDelay then returns
        // false. With no executor, only the flags change.
        executor?.let { exec ->
            exec.shutdown()
            try {
                if (!exec.awaitTermination(1, TimeUnit.SECONDS)) {
                    exec.shutdownNow()
                }
            } catch (e: InterruptedException) {
                // If the calling thread is interrupted while waiting, the executor is forced down
                // and the interrupt flag is restored for the caller.
                exec.shutdownNow()
                Thread.currentThread().interrupt()
            }
        }
        executor = null
    }

    /**
     * 检查是否正在运行
     */
    fun isSimulationRunning(): Boolean {
        return isRunning.get()
    }

    /**
     * WA WhatsApp iOS to Android 场景
     */
    private fun simulateWAiOSToAndroid() {
        KLog.d(TAG, "开始WA WhatsApp iOS to Android 转移流程")

        // Each of the eight steps reports one event and then pauses; a false pause or a set
        // shouldStop ends the scenario without the remaining reports, so a full run takes eight
        // pauses, 40 to 80 seconds.
        if (shouldStop.get()) return

        // 1. 点击开始传输
        TrackingWAEvents.WAiOSToAndroid.eventClick()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 2. 开始连接
        TrackingWAEvents.WAiOSToAndroid.eventStartConnect()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 3. 连接结果
        TrackingWAEvents.WAiOSToAndroid.eventConnectResult("Connect_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 4. 开始下载
        TrackingWAEvents.WAiOSToAndroid.eventStartDownload()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 5. 下载完成
        TrackingWAEvents.WAiOSToAndroid.eventDownloadDone("Download_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 6. 开始解码
        TrackingWAEvents.WAiOSToAndroid.eventStartDecryptFile()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 7. 解码完成
        TrackingWAEvents.WAiOSToAndroid.eventDecryptDone("Decrypt_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return
        // 8. 同步完成
        TrackingWAEvents.WAiOSToAndroid.eventAuthorizedRestoreBackupDoneSuccess()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        KLog.d(TAG, "上报: WA I2A Click Start Transfer")
    }

    /**
     * WA WhatsApp Android to iOS 场景
     */
    private fun simulateWAAndroidToiOS() {
        KLog.d(TAG, "开始WA WhatsApp Android to iOS 转移流程")

        // Same eight-step pattern and timing as simulateWAiOSToAndroid, using the WAAndroidToiOS
        // events.
        if (shouldStop.get()) return

        // 1. 点击开始传输
        TrackingWAEvents.WAAndroidToiOS.eventClick()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 2. 开始连接
        TrackingWAEvents.WAAndroidToiOS.eventStartConnect()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 3. 连接结果
        TrackingWAEvents.WAAndroidToiOS.eventConnectResult("Connect_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 4. 开始下载
        TrackingWAEvents.WAAndroidToiOS.eventStartDownload()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 5. 下载完成
        TrackingWAEvents.WAAndroidToiOS.eventDownloadDone("Download_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 6. 开始解码
        TrackingWAEvents.WAAndroidToiOS.eventStartDecryptFile()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 7. 解码完成
        TrackingWAEvents.WAAndroidToiOS.eventDecryptDone("Decrypt_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return
        // 8. 同步完成
        TrackingWAEvents.WAAndroidToiOS.eventAuthorizedRestoreBackupDoneSuccess()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        KLog.d(TAG, "上报: WA A2I Click Start Transfer")
    }

    /**
     * WA WhatsApp Business Android to iOS 场景
     */
    private fun simulateWBAndroidToiOS() {
        KLog.d(TAG, "开始WA WhatsApp Business Android to iOS 转移流程")

        // Same pattern using the WBAndroidToiOS events, with one extra report after the eighth
        // pause.
        if (shouldStop.get()) return

        // 1. 点击开始传输
        TrackingWAEvents.WBAndroidToiOS.eventClick()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 2. 开始连接
        TrackingWAEvents.WBAndroidToiOS.eventStartConnect()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 3. 连接结果
        TrackingWAEvents.WBAndroidToiOS.eventConnectResult("Connect_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 4. 开始下载
        TrackingWAEvents.WBAndroidToiOS.eventStartDownload()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 5. 下载完成
        TrackingWAEvents.WBAndroidToiOS.eventDownloadDone("Download_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 6. 开始解码
        TrackingWAEvents.WBAndroidToiOS.eventStartDecryptFile()
        if (!randomDelay()) return
        if (shouldStop.get()) return

        // 7. 解码完成
        TrackingWAEvents.WBAndroidToiOS.eventDecryptDone("Decrypt_Success")
        if (!randomDelay()) return
        if (shouldStop.get()) return
        // 8. 同步完成
        TrackingWAEvents.WBAndroidToiOS.eventAuthorizedRestoreBackupDoneSuccess()
        if (!randomDelay()) return
        if (shouldStop.get()) return
        // Ninth report, sent only if the last pause completed; no pause follows it.
        TrackingWAEvents.WBAndroidToiOS.eventClickStartTransfer()
    }

    private fun randomDelay(): Boolean {
        // The upper bound of nextLong is exclusive, hence the +1, which puts 10000 in the range.
        val delay: Long = Random.nextLong(MIN_DELAY_MS, MAX_DELAY_MS + 1)
        return try {
            Thread.sleep(delay)
            // Returns false when a stop was requested during the sleep, so callers halt even if
            // the flag changed mid-pause.
            !shouldStop.get()
        } catch (e: InterruptedException) {
            KLog.d(TAG, "延迟被中断")
            // With the interrupt flag restored, any later randomDelay on this thread throws at
            // once and also returns false, so the remaining steps and scenarios are skipped.
            Thread.currentThread().interrupt()
            false
        }
    }

    /**
     * 模拟所有场景的WA（按顺序执行）
     * 执行顺序：WA iOS to Android -> WA Android to iOS -> WB Android to iOS
     */
    fun simulateAllScenarios() {
        // Returns silently if any simulation is active, unlike startSimulation, which logs a
        // warning.
        if (isSimulationRunning()) {
            return
        }

        KLog.d(TAG, "开始WA所有场景的埋点上报")
        shouldStop.set(false)
        isRunning.set(true)

        val exec = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "TrackingSimulator-AllScenarios-Thread")
        }
        executor = exec

        exec.execute {
            try {
                if (!shouldStop.get()) {
                    simulateWAiOSToAndroid()
                    KLog.d(TAG, "WA iOS to Android 场景完成，等待后开始下一个场景...")
                }

                // Each later scenario needs both no stop request and a completed gap pause; three
                // scenarios of 40 to 80 s plus two gaps of 5 to 10 s make a full run of 130 to 260
                // seconds.
                if (!shouldStop.get() && randomDelay()) {
                    simulateWAAndroidToiOS()
                    KLog.d(TAG, "WA Android to iOS 场景完成，等待后开始下一个场景...")
                }

                if (!shouldStop.get() && randomDelay()) {
                    simulateWBAndroidToiOS()
                    KLog.d(TAG, "所有场景WA完成")
                }

            } catch (e: Exception) {
                KLog.e(TAG, "WA所有场景异常: ${e.message}")
            } finally {
                // As in startSimulation, the flags are reset and the executor is released whatever
                // the outcome.
                if (executor === exec) {
                    executor = null
                    isRunning.set(false)
                }
                exec.shutdown()
            }
        }
    }
}
