/*
 * Holds the settings handed to each analytics implementation. Its toString drops the last five
 * characters of host and shows only the first four of appKey.
 */
package com.cydalin.analytics.config

data class AnalyticsConfig(
        val host: String,
        val appKey: String,
        val channel: String,
        val isDebug: Boolean = false,
        val globalProperties: Map<String, Any> = emptyMap(),
        val extParams: Map<String, Any> = emptyMap()
) {
    override fun toString(): String {
        // host needs at least five characters and appKey at least four, otherwise substring
        // throws.
        val host = host.substring(0, host.length - 5)
        val secretKey = appKey.substring(0, 4)
        return "AnalyticsConfig(host='$$host******',appKey='$secretKey******', channel='$channel', isDebug=$isDebug, globalProperties=$globalProperties, extParams=$extParams)"
    }
}
