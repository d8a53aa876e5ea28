package com.cydalin.mobiletrans

import android.content.Context
import android.os.Process
import com.cydalin.arch.base.app.BaseApplication
import com.cydalin.logger.KLog
import com.cydalin.logger.KLogDeftImpl
import com.cydalin.network.NetworkMonitor
import com.cydalin.mobiletrans.common.utils.CrashHandler
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.google.android.gms.analytics.Tracker

/**
 * The program's Application: keeps the instance and context that the screens read, and does the
 * start-up work that nothing else calls.
 */
class MainApplication : BaseApplication() {

    companion object {
        @JvmStatic
        var mInstance: MainApplication? = null

        @JvmStatic
        lateinit var context: Context
    }

    private var defaultTracker: Tracker? = null

    override fun initOnMainProcess() {
        mInstance = this
        context = applicationContext
        UIUtils.init(this)
        KLog.init(KLogDeftImpl(this, true, "logs"))
        CrashHandler.instance?.init()
        NetworkMonitor.init(this)
    }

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
