/*
 * Forwards every call to each registered IAnalytics in the order they were added. Implementations
 * must be added before preInit and init, since those calls reach only the ones registered at that
 * moment.
 */
package com.cydalin.analytics

import android.content.Context
import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.analytics.impl.IAnalytics

object Tracker : ITracker {
    /**
     * Adding the same instance twice makes it receive every call twice.
     */
    private val strategies: MutableList<IAnalytics> = mutableListOf()

    fun addAnalytics(analytics: IAnalytics) {
        strategies.add(analytics)
    }

    fun preInit(context: Context, config: AnalyticsConfig) {
        strategies.forEach {
            it.preInit(context, config)
        }
    }

    fun init() {
        strategies.forEach {
            it.init()
        }
    }

    override fun trackEvent(eventName: String, params: Map<String, Any>?) {
        strategies.forEach {
            it.trackEvent(eventName, params)
        }
    }

    override fun setKeyValue(key: String, value: Any) {
        strategies.forEach {
            it.setKeyValue(key, value)
        }
    }
}
