/*
 * Wraps the Adjust SDK. preInit keeps the context and builds an AdjustConfig. init then starts the
 * SDK and asks it, through callbacks, for the Adjust ad ID, the Google ad ID and the attribution
 * network. Each non-null result is kept in a memory field and written to a private
 * SharedPreferences file, so the getters answer from memory first and from disk after a restart.
 * preInit must run before init and before any getter, because both depend on its lateinit fields.
 */
package com.cydalin.adjust

import android.content.Context
import android.content.SharedPreferences
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

object AdjustManager {
    private lateinit var appContext: Context
    private lateinit var config: AdjustConfig

    private const val GOOGLE_ADID_CACHE = "GOOGLE_ADID_CACHE"
    private const val ADJUST_ADID_CONFIG = "GOOGLE_ADID_CACHE"
    private const val ADJUST_ADID_CACHE = "ADJUST_ADID_CACHE"
    private const val ADJUST_NETWORK_CACHE = "ADJUST_NETWORK_CACHE"

    /**
     * In-memory copies of the stored values. Each stays null until a callback delivers a value or
     * a getter loads it from preferences.
     */
    private var adjustAdIdCache: String? = null
    private var googleAdIdCache: String? = null
    private var adjustNetworkCache: String? = null

    /**
     * Created on first use, so it needs appContext from preInit; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(GOOGLE_ADID_CACHE, Context.MODE_PRIVATE)
    }

    /**
     * One editor is shared by all three save methods, and each put is followed by apply, which
     * writes asynchronously.
     */
    private val sharedPreferencesEditor: SharedPreferences.Editor by lazy {
        sharedPreferences.edit()
    }

    /**
     * 创建Adjust的配置
     *
     * @param context       应用的Context
     * @param token         Adjust的token
     * @param isTest        是否是测试环境
     */
    fun preInit(context: Context, token: String, isTest: Boolean) {
        appContext = context
        // Adjust receives the application context; isTest selects the sandbox environment,
        // otherwise production.
        config = AdjustConfig(context.applicationContext, token, if (isTest) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION)
    }

    /**
     * 初始化Adjust
     */
    fun init() {
        config.setLogLevel(LogLevel.VERBOSE)
        Adjust.initSdk(config)
        // These lookups answer through callbacks, so the caches may still be empty right after
        // init returns.
        Adjust.getAdid { adId -> saveAdjustAdId(adId) }
        Adjust.getGoogleAdId(appContext) { adId -> saveGoogleAdId(adId) }
        Adjust.getAttribution { attribution -> saveAdjustNetwork(attribution.network) }
    }

    /**
     * 统计事件
     *
     * @param eventName     事件ID
     * @param orderId       订单ID
     * @param price         金额
     * @param currency      货币类型
     */
    fun trackEvent(eventName: String, orderId: String? = null, price: Long? = null, currency: String? = null) {
        val event = AdjustEvent(eventName)
        // Revenue is attached only when both price and currency are given. Price is divided by one
        // million, so 4990000 becomes 4.99 in that currency.
        if (price != null && currency != null) {
            event.setRevenue(price / 1000000.0, currency)
        }
        if (orderId != null) {
            event.setOrderId(orderId)
        }
        Adjust.trackEvent(event)
    }

    /**
     * 保存Adjust的广告ID
     *
     * @param adId              广告ID
     */
    private fun saveAdjustAdId(adId: String?) {
        // A null result leaves both the memory cache and the stored value unchanged.
        if (adId != null) {
            adjustAdIdCache = adId
            sharedPreferencesEditor.putString(ADJUST_ADID_CACHE, adId).apply()
        }
    }

    /**
     * 保存Google的广告ID
     *
     * @param adId              广告ID
     */
    private fun saveGoogleAdId(adId: String?) {
        if (adId != null) {
            googleAdIdCache = adId
            sharedPreferencesEditor.putString(GOOGLE_ADID_CACHE, adId).apply()
        }
    }

    /**
     * 保存Adjust的NetWork
     *
     * @param adId              NetWork
     */
    private fun saveAdjustNetwork(adId: String?) {
        if (adId != null) {
            adjustNetworkCache = adId
            sharedPreferencesEditor.putString(ADJUST_NETWORK_CACHE, adId).apply()
        }
    }

    /**
     * 获取Adjust的广告ID
     *
     * @return Adjust的广告ID
     */
    fun getAdjustAdId(): String? {
        // Returns the memory value if set; otherwise it loads the stored value, caches it and
        // returns it, or returns null when neither exists. The two getters below follow the same
        // pattern.
        if (adjustAdIdCache != null) {
            return adjustAdIdCache
        }
        val adId = sharedPreferences.getString(ADJUST_ADID_CACHE, null)
        if (adId != null) {
            adjustAdIdCache = adId
        }
        return adjustAdIdCache
    }

    /**
     * 获取Google的广告ID
     *
     * @return Google的广告ID
     */
    fun getGoogleAdId(): String? {
        if (googleAdIdCache != null) {
            return googleAdIdCache
        }
        val adId = sharedPreferences.getString(GOOGLE_ADID_CACHE, null)
        if (adId != null) {
            googleAdIdCache = adId
        }
        return googleAdIdCache
    }

    /**
     * 获取归因
     *
     * @return NetWork
     */
    fun getAdjustNetwork(): String? {
        if (adjustNetworkCache != null) {
            return adjustNetworkCache
        }
        val network = sharedPreferences.getString(ADJUST_NETWORK_CACHE, null)
        if (network != null) {
            adjustNetworkCache = network
        }
        return adjustNetworkCache
    }
}
