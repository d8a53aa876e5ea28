/*
 * Forwards analytics events to Firebase Analytics and stamps each one with a set of global
 * properties. preInit must run first: it initializes Firebase, copies the configured global
 * properties and gets the analytics instance. Until then every other method does nothing, because
 * those fields stay null. After that, init switches collection on, setKeyValue adds to the shared
 * property map, and trackEvent merges that map with the event's parameters into a Bundle.
 */
package com.cydalin.analytics.impl

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.logger.KLog

object FbAnalytics : IAnalytics {
    private var appContext: Context? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var globalProperties: MutableMap<String, Any>? = null
    override fun preInit(context: Context, config: AnalyticsConfig) {
        appContext = context
        FirebaseApp.initializeApp(appContext!!.applicationContext)
        globalProperties = config.globalProperties.toMutableMap()
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(config.isDebug)
        firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
    }

    override fun init() {
        firebaseAnalytics?.setAnalyticsCollectionEnabled(true)
    }

    override fun trackEvent(eventName: String, params: Map<String, Any>?) {
        try {
            val bundle = Bundle()
            val temParams = Bundle()
            // 事件参数与全局属性合并到副本中，不改动全局属性
            val properties = globalProperties?.toMutableMap()
            if (params != null) {
                properties?.putAll(params)
            }
            properties?.forEach { (key, value) ->
                if (value != null) {
                    // String is matched before CharSequence, so plain strings use putString, and
                    // values of unlisted types are logged as their toString() text.
                    when (value) {
                        is String -> temParams.putString(key, value)
                        is Int -> temParams.putInt(key, value)
                        is Long -> temParams.putLong(key, value)
                        is Double -> temParams.putDouble(key, value)
                        is Float -> temParams.putFloat(key, value)
                        is Boolean -> temParams.putBoolean(key, value)
                        is Char -> temParams.putChar(key, value)
                        is CharSequence -> temParams.putCharSequence(key, value)
                        else -> temParams.putString(key, value.toString())
                    }
                }
            }

            // 触发 Firebase 事件
            firebaseAnalytics?.logEvent(eventName, temParams)
        } catch (_: Exception) {
        }
    }

    override fun setKeyValue(key: String, value: Any) {
        globalProperties?.let {
            it.put(key, value)
            KLog.d("Tracker", "key:$key-value:$value")
        }
    }
}
