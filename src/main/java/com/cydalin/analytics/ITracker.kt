/*
 * What Tracker offers its callers: an event with optional parameters, and a key-value pair that
 * later events carry.
 */
package com.cydalin.analytics

interface ITracker {
    fun trackEvent(eventName: String, params: Map<String, Any>? = null)

    fun setKeyValue(key: String, value: Any)
}
