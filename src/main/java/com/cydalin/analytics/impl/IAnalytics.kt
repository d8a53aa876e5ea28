/*
 * One analytics service behind Tracker: preInit with the config, init once consent allows it,
 * then events and global key-value pairs.
 */
package com.cydalin.analytics.impl

import android.content.Context
import com.cydalin.analytics.config.AnalyticsConfig

interface IAnalytics {
    fun preInit(context: Context, config: AnalyticsConfig)

    fun init()

    fun trackEvent(eventName: String, params: Map<String, Any>?)

    fun setKeyValue(key: String, value: Any)
}
