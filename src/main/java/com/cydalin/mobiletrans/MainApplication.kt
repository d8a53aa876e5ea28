package com.cydalin.mobiletrans

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Process
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.cydalin.adjust.AdjustManager
import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.analytics.impl.FbAnalytics
import com.cydalin.analytics.impl.QtAnalytics
import com.cydalin.cmp.CmpHelper
import com.cydalin.feedback.FeedbackSDK
import com.cydalin.feedback.core.config.FeedbackConfigBuilder
import com.cydalin.arch.base.app.BaseApplication
import com.cydalin.logger.KLog
import com.cydalin.logger.KLogDeftImpl
import com.cydalin.network.NetworkMonitor
import com.cydalin.mobiletrans.common.utils.CrashHandler
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.ui.MSInitViewModel
import com.cydalin.mobiletrans.util.StartupTracker
import com.cydalin.utils.coil3.ApkDecoder
import com.cydalin.utils.coil3.MusicDecoder
import com.google.android.gms.analytics.Tracker
import kotlinx.coroutines.flow.launchIn

/**
 * The program's Application: keeps the instance and context that the screens read, and does the
 * start-up work that nothing else calls.
 */
class MainApplication : BaseApplication(), SingletonImageLoader.Factory {

    companion object {
        @JvmStatic
        var mInstance: MainApplication? = null

        @JvmStatic
        lateinit var context: Context
    }

    private var defaultTracker: Tracker? = null

    override fun initOnMainProcess() {
        StartupTracker.appStartTime = System.currentTimeMillis()
        StartupTracker.isColdStart = true
        mInstance = this
        context = applicationContext
        UIUtils.init(this)
        val info = packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        MSInitViewModel(this).initMSConfig(this, info.versionCode, info.versionName ?: "",
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        KLog.init(KLogDeftImpl(this, true, "logs"))
        CrashHandler.instance?.init()
        NetworkMonitor.init(this)
        // Collected for the life of the process, so that isNetworkConnected follows the network.
        NetworkMonitor.networkFlow.launchIn(ProcessLifecycleOwner.get().lifecycleScope)
        com.cydalin.analytics.Tracker.addAnalytics(FbAnalytics)
        com.cydalin.analytics.Tracker.addAnalytics(QtAnalytics)
        com.cydalin.analytics.Tracker.preInit(this, AnalyticsConfig(getString(R.string.analytics_host),
            getString(R.string.analytics_app_key), getString(R.string.analytics_channel)))
        com.cydalin.analytics.Tracker.init()
        AdjustManager.preInit(this, getString(R.string.adjust_app_token),
            isTest = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        AdjustManager.init()
        CmpHelper.init(this, getString(R.string.cmp_id), getString(R.string.app_name))
        FeedbackSDK.initialize(this, FeedbackConfigBuilder().baseUrl(getString(R.string.feedback_base_url))
            .userAgent(getString(R.string.app_name)).productId(resources.getInteger(R.integer.feedback_product_id))
            .productVersion(info.versionName ?: "1.0.0")
            .deviceId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: packageName)
            .logAccessKeyId(getString(R.string.feedback_log_key_id)).logAccessKeySecret(getString(R.string.feedback_log_key_secret))
            .wsAccessKeyId(getString(R.string.feedback_ws_key_id)).wsAccessKeySecret(getString(R.string.feedback_ws_key_secret))
            .build())
    }

    /** Coil's shared loader (SingletonImageLoader.get), which also draws APK icons and music covers. */
    override fun newImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context)
        .components { add(ApkDecoder.Factory()); add(MusicDecoder.Factory()) }
        .build()

    /** The analytics tracker of the app, made on first use. */
    @Synchronized
    fun getDefaultTracker(): Tracker? {
        if (defaultTracker == null) {
            defaultTracker = Tracker()
        }
        return defaultTracker
    }

    /** Leaves the app: the home screen calls it on back. */
    fun exitApp() {
        Process.killProcess(Process.myPid())
    }
}
