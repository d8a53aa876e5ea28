/*
 * Sends one data-collection event (category, action, label) to the app's Google Analytics tracker.
 */
package cydalin.common.utils

import com.cydalin.mobiletrans.MainApplication
import com.google.android.gms.analytics.HitBuilders

object GoogleAnalyticsUtils {
    @JvmStatic
    fun sendDateCollectEvent(category: String, action: String, label: String) {
        MainApplication.mInstance?.getDefaultTracker()?.send(
            HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build()
        )
    }
}
