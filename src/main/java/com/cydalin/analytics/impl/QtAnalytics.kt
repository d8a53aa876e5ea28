/*
 * Sends analytics events through the QtTrackAgent SDK. preInit sets the SDK's domain, logging and
 * keys, turns off automatic page and event collection, and registers the configured global
 * properties. It also keeps the config and a mutable copy of those properties. init later finishes
 * SDK start-up from the cached config, so it does nothing unless preInit ran first.
 */
package com.cydalin.analytics.impl

import android.content.Context
import com.quick.qt.analytics.QtTrackAgent
import com.quick.qt.commonsdk.QtConfigure
import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.logger.KLog

object QtAnalytics : IAnalytics {
    private var appContext: Context? = null
    private var configCache: AnalyticsConfig? = null
    private var globalProperties: MutableMap<String, Any>? = null
    override fun preInit(context: Context, config: AnalyticsConfig) {
        appContext = context
        configCache = config
        globalProperties = config.globalProperties.toMutableMap()
        KLog.d("Tracker", "config:$config")
        QtConfigure.setCustomDomain(config.host, null)
        QtConfigure.setLogEnabled(config.isDebug)
        QtConfigure.preInit(appContext, config.appKey, config.channel)
        //页面跳转记录
        QtTrackAgent.disableActivityPageCollection()
        //页面跳转记录
        QtTrackAgent.enableFragmentPageCollection(false)
        //自动事件采集
        QtTrackAgent.setAutoEventEnabled(false)
        //注册全局公共属性
        QtTrackAgent.registerGlobalProperties(appContext, config.globalProperties)
        KLog.d("Tracker", "utdid:${QtConfigure.getUMIDString(appContext)}")

    }

    override fun init() {
        configCache?.let {
            QtConfigure.init(appContext, it.appKey, it.channel, 1, "")
        }
    }

    override fun trackEvent(eventName: String, params: Map<String, Any>?) {
        KLog.d("Tracker", "eventName:$eventName params:$params")
        if (!params.isNullOrEmpty()) {
            // Events with at least one parameter go through onEventObject with null values
            // filtered out; a null or empty map sends only the event name.
            QtTrackAgent.onEventObject(appContext, eventName, params.filter { it.value!=null }.toMap())
        } else {
            QtTrackAgent.onEvent(appContext, eventName)
        }
    }

    override fun setKeyValue(key: String, value: Any) {
        globalProperties?.let {
            it.put(key, value)
            // The whole property map is registered again, so earlier keys stay and a repeated key
            // takes the new value.
            QtTrackAgent.registerGlobalProperties(appContext, it)
            KLog.d("Tracker", "key:$key-value:$value")
        }
    }

}
