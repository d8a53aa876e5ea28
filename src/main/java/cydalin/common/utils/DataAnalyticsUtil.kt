package cydalin.common.utils

import com.cydalin.analytics.Tracker
import org.json.JSONObject

/** Data-collection events (category, action, label), sent through the app's analytics tracker. */
object DataAnalyticsUtil {

    fun sendDateCollectEvent(category: String, action: String, label: String = "") {
        Tracker.trackEvent(category, mapOf("action" to action, "label" to label))
    }

    /** An event whose parameters come as a JSON object (one level of keys). */
    fun trackEvent(eventName: String, params: JSONObject) {
        Tracker.trackEvent(eventName, params.keys().asSequence().associateWith { params.get(it) })
    }
}
