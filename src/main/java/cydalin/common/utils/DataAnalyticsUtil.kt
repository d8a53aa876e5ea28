package cydalin.common.utils

import com.cydalin.analytics.Tracker

/** Data-collection events (category, action, label), sent through the app's analytics tracker. */
object DataAnalyticsUtil {

    fun sendDateCollectEvent(category: String, action: String, label: String = "") {
        Tracker.trackEvent(category, mapOf("action" to action, "label" to label))
    }
}
