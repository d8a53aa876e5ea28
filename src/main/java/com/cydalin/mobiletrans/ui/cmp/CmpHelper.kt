/*
 * Decides from the device locale's country whether a consent layer is needed, shows it through the
 * consentmanager SDK, and passes the user's choices on to Firebase Analytics consent and Adjust
 * third-party sharing. needShow is the entry check. Outside the listed countries it grants all
 * Firebase consent at once. Inside them it reads a persisted show flag that defaults to true.
 * showCmp builds a fresh CmpManager, registers callbacks that update persisted flags and relay
 * events to a CmpCallback, then opens the layer. Flags kept in SaveUtils under the companion keys
 * carry the outcome across launches.
 */
package com.cydalin.mobiletrans.ui.cmp

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.firebase.analytics.FirebaseAnalytics
import com.cydalin.tracker.Tracker

import java.util.Locale

import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback
import net.consentmanager.sdk.common.callbacks.OnCloseCallback
import net.consentmanager.sdk.common.callbacks.OnErrorCallback
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback
import net.consentmanager.sdk.common.callbacks.OnOpenCallback
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface

import com.cydalin.logger.KLog
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * DEBUG forces the region check to pass and makes showCmp open the layer unconditionally. The
 * instance also serves as the SDK's Google consent sink through updateGoogleConsent.
 */
class CmpHelper(private val context: Context, private val DEBUG: Boolean = false) :
    CmpGoogleAnalyticsInterface {


    /**
     * Stays null until showCmp runs on this instance. Until then every consent read in
     * updateAdjustGoogleDma falls back to false.
     */
    private var cmpManager: CmpManager? = null

    /**
     * CmpConfig is used as a shared object, so these assignments change global SDK configuration,
     * and each call replaces cmpManager with a new instance.
     */
    private fun initCmp(id: String, appName: String) {
        val config = CmpConfig
        config.id = id
        config.language = Locale.getDefault().language
        config.domain = "delivery.consentmanager.net"

        config.appName = appName
        // Debug mode follows UIUtils.isDebug(), not the DEBUG constructor flag.
        config.debugMode = UIUtils.isDebug()
        config.timeout = 3000
        KLog.d(LOG_TAG, "init: $config")
        cmpManager = CmpManager.createInstance(context, config)
    }

    /**
     * The check uses the locale's country code, not the device's location. An empty code is not in
     * the set, so the result is false unless DEBUG is set.
     */
    private fun isEeaAreaCountry(): Boolean {
        return try {
            // 需要展示CMP的国家列表（EEA及CH、GB）
            val euCountries = hashSetOf(
                "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
                "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT",
                "RO", "SK", "SI", "ES", "SE", "CH", "GB"
            )
            val country = Locale.getDefault().country.uppercase(Locale.ENGLISH)

            KLog.e(LOG_TAG, "isEeaArea country: $country")
            // This return leaves the function directly from inside try. Any exception is handled
            // below and yields false.
            return euCountries.contains(country) || DEBUG
        }catch (e:Exception){
            KLog.e(LOG_TAG, "isEeaArea error: $e")
            false
        }
    }

    /*
    * false: 不需要显示， true: 需要显示
    * */
    fun needShow():Boolean {
        // For a country outside the list, all four Firebase consent types are granted (has52 and
        // has54 both true) and no layer is shown.
        if (!isEeaAreaCountry()){
            updateFirebasePrivacy(true, true)
            return false
        }
        // The flag defaults to true, so the first call in a listed country returns true until a
        // button click or a not-opened result clears it.
        if (getShowCmpFlag()) return true
        // IS_EEA is saved only once the layer has actually opened. Later launches then re-send the
        // Adjust DMA values without showing the layer again.
        if (SaveUtils.getInstance(context).getBoolean(IS_EEA, false)){
            updateAdjustGoogleDma()
        }
        return false
    }




    /**
     * has54 controls only ANALYTICS_STORAGE, while has52 drives all three ad types. For example,
     * (false, true) grants analytics storage and denies the three ad types.
     */
    private fun updateFirebasePrivacy(has52: Boolean, has54: Boolean) {
        val params = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
        // 分析数据存储权限
        params[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
            if (has54) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        // 广告数据存储权限
        params[FirebaseAnalytics.ConsentType.AD_STORAGE] =
            if(has52) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        // 广告用户数据权限
        params[FirebaseAnalytics.ConsentType.AD_USER_DATA] =
            if(has52) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        // 广告个性化权限
        params[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] =
            if(has52) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        FirebaseAnalytics.getInstance(context.applicationContext).setConsent(
            params
        )
    }

    /**
     * The SDK invokes this after setGoogleAnalyticsCallback registers this instance. It translates
     * each SDK enum to its Firebase counterpart. Only the types present in consentMap are included
     * in the setConsent call.
     */
    override fun updateGoogleConsent(consentMap: Map<ConsentType, ConsentStatus>) {
        KLog.d(LOG_TAG, "updateGoogleConsent $consentMap")
        val params = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
        consentMap.forEach {
                entry ->
            val consentType = when (entry.key) {
                ConsentType.ANALYTICS_STORAGE -> FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
                ConsentType.AD_STORAGE -> FirebaseAnalytics.ConsentType.AD_STORAGE
                ConsentType.AD_USER_DATA -> FirebaseAnalytics.ConsentType.AD_USER_DATA
                ConsentType.AD_PERSONALIZATION -> FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
            }

            val consentStatus = when (entry.value) {
                ConsentStatus.GRANTED -> FirebaseAnalytics.ConsentStatus.GRANTED
                ConsentStatus.DENIED -> FirebaseAnalytics.ConsentStatus.DENIED
            }

            params[consentType] = consentStatus
        }
        FirebaseAnalytics.getInstance(context.applicationContext).setConsent(
            params
        )
    }

    private fun getShowCmpFlag(): Boolean {
        return SaveUtils.getInstance(context.applicationContext).getBoolean(KEY_NEED_SHOW_CMP, true)
    }

    /**
     * Writing false here makes needShow return false on later calls in a listed country.
     */
    private fun setShowCmpFlag(flag: Boolean) {
        SaveUtils.getInstance(context.applicationContext).putBoolean(KEY_NEED_SHOW_CMP, flag)
    }

    private var callback: CmpCallback? = null
    /**
     * Set just before the layer is opened and read by getLoadTimeAction to bucket how long the
     * open or failure took.
     */
    private var loadStartTime : Long = 0

    fun showCmp(id: String, appName: String, cmpCallback: CmpCallback) {
        initCmp(id, appName)
        KLog.d(LOG_TAG, "checkShow ${cmpManager != null} ${cmpManager?.needsAcceptance()}")
        KLog.d(LOG_TAG, "checkShow ${cmpManager?.enabledPurposeList?.joinToString(",")}")
        // A null manager is reported through onError, and no SDK callbacks are registered.
        if (cmpManager == null) {
            cmpCallback.onError()
            return
        }
        cmpManager?.apply {
            // The callback is stored in a field so the SDK listeners below reach the latest
            // CmpCallback passed to showCmp.
            callback = cmpCallback
            setGoogleAnalyticsCallback(this@CmpHelper)
            setCallbacks(
                object : OnOpenCallback {
                    override fun onConsentLayerOpened() {
                        // Recording the region here is what lets needShow re-apply Adjust settings
                        // on later runs.
                        SaveUtils.getInstance(context).putBoolean(IS_EEA, true)
                        Tracker.trackEvent("CMP_Display_Time", mapOf("action" to getLoadTimeAction()))
                        KLog.d(LOG_TAG, "onConsentLayerOpened")
                        callback?.onOpen()
                    }
                },
                object : OnCloseCallback {
                    override fun onConsentLayerClosed() {
                        KLog.d(LOG_TAG, "onConsentLayerClosed")
                        // Closing re-sends the Adjust DMA values from the current consent but does
                        // not notify the CmpCallback.
                        updateAdjustGoogleDma()
                    }
                },
                object : OnNotOpenedCallback {
                    override fun onConsentLayerNotOpened() {
                        Tracker.trackEvent("CMP_NoDisplay_Time", mapOf("action" to getLoadTimeAction()))
                        // The show flag is cleared and no CmpCallback method is invoked.
                        setShowCmpFlag(false)
                        KLog.d(LOG_TAG, "onConsentLayerNotOpened")
                    }
                },
                object : OnErrorCallback {
                    override fun onErrorOccurred(type: CmpError, message: String) {
                        Tracker.trackEvent("CMP_NoDisplay_Time", mapOf("action" to getLoadTimeAction()))
                        KLog.d(LOG_TAG, "onErrorOccurred " + type + " msg:" + message)
                        // The show flag is left unchanged, so needShow returns true again next
                        // time.
                        callback?.onError()
                    }
                },
                object : OnButtonClickedCallback {
                    override fun onButtonClicked(event: CmpButtonEvent) {
                        // The show flag is cleared before the CmpCallback is told, so the choice
                        // counts as saved.
                        setShowCmpFlag(false)
                        KLog.d(LOG_TAG, "onButtonClicked $event and resultInfo=${getCmpInfoString()}")
                        callback?.onCloseAndSave()
                    }

                    private fun getCmpInfoString(): String {
                        return if (cmpManager == null) {
                            "cmpManager is null"
                        } else {
                            val enablePurpose = cmpManager?.enabledPurposeList
                            val allPurpose = cmpManager?.allPurposeList
                            val enableVendor = cmpManager?.enabledVendorList
                            val allVendor = cmpManager?.allVendorsList
                            return "enablePurpose=$enablePurpose allPurpose=$allPurpose enableVendor=$enableVendor allVendor=$allVendor"
                        }
                    }
                }
            )

            // Timing starts after the callbacks are registered and just before the open call.
            loadStartTime = System.currentTimeMillis()
            if (DEBUG) {
                // In debug the layer is opened regardless of whether the SDK thinks acceptance is
                // needed.
                openConsentLayer(context)
            } else {
                // In this mode the SDK decides whether to open. The outcome reaches the callbacks
                // registered above, and this listener only logs.
                checkAndOpenConsentLayer(context, object : CmpLayerAppEventListenerInterface {
                    override fun onCloseRequest() {
                        KLog.d(LOG_TAG, "onCloseRequest")
                    }

                    override fun onOpenRequest() {
                        KLog.d(LOG_TAG, "onOpenRequest")
                    }

                    override fun onError(error: CmpError) {
                        KLog.d(LOG_TAG, "onError: $error")
                    }
                })
            }
        }
    }

    /**
     * A gap of 7200 ms gives "5-10s". Exactly 5000 ms also falls into "5-10s", because the bounds
     * are strict less-than.
     */
    private fun getLoadTimeAction(): String {
        val endTimer = System.currentTimeMillis()
        val gapTime = endTimer - loadStartTime;
        val action = when {
            gapTime < 5000 -> "0-5s"
            gapTime < 10000 -> "5-10s"
            else -> "10s+"
        }
        return action
    }

    /**
     * 获取用户在cmp中的同意权限
     */
    private fun updateAdjustGoogleDma() {
        // With no manager, each of these reads evaluates to false.
        val has52 = cmpManager?.hasPurposeConsent("c52") ?: false
        val has54 = cmpManager?.hasPurposeConsent("c54") ?: false
        val hasAdjust = cmpManager?.hasVendorConsent("s1522") ?: false //Adjust 的vendor是s1522
        val hasGoogleAds = cmpManager?.hasVendorConsent("s1") ?: false //Google Ads 的vendor是s1
        val hasGoogleAnalytics = cmpManager?.hasVendorConsent("s26") ?: false //Google Analytics 的vendor是s26

        KLog.d(
            "CMP",
            "has52=$has52 has54=$has54 hasAdjust=$hasAdjust hasGoogleAds=$hasGoogleAds hasGoogleAnalytics=$hasGoogleAnalytics"
        )

        val has525 = SaveUtils.getInstance(context).getBoolean(HAS52, false)
        // Worked cases: with hasAdjust true, has52 is sent as is. With hasAdjust false and the
        // saved HAS52 true, has52 is still sent. With both false, refusal is sent even if has52
        // is true.
        if (!hasAdjust) {
            //Adjust未同意且未保存has52时，按未同意处理
            if (has525) {
                updateAdjustPrivacy(has52)
                return
            } else {
                updateAdjustPrivacy(false)
                return
            }
        }
        updateAdjustPrivacy(has52)
    }

    /**
     * eea is always "1". ad_personalization and ad_user_data mirror has52 and npa is its opposite,
     * so has52 = true sends "1", "1" and "0".
     */
    private fun updateAdjustPrivacy(has52: Boolean) {
        KLog.d("updateAdjustPrivacy", " has52=$has52 ")
        val atpsBuilder = AdjustThirdPartySharing(null)
        atpsBuilder.addGranularOption("google_dma", "eea", "1")
        atpsBuilder.addGranularOption("google_dma", "ad_personalization", if (has52) "1" else "0")
        atpsBuilder.addGranularOption("google_dma", "ad_user_data", if (has52) "1" else "0")
        atpsBuilder.addGranularOption("google_dma", "npa", if (has52) "0" else "1")
        Adjust.trackThirdPartySharing(atpsBuilder)
    }

    companion object {
        private const val LOG_TAG = "CmpHelper"

        /**
         * 当前用户的地区是否是EEA地区
         */
        private const val IS_EEA = "is_eea_user"

        /**
         * 需要展示CMP面板的标志位
         */
        private const val KEY_NEED_SHOW_CMP = "keyNeedShowCmp"


        /**
         * Read with default false in updateAdjustGoogleDma.
         */
        private const val HAS52 = "has52"
    }

    /**
     * onOpen fires when the layer opens. onError fires for a null manager or an SDK error.
     * onCloseAndSave fires on any button click.
     */
    interface CmpCallback {
        fun onOpen()
        fun onError()
        fun onCloseAndSave()

    }
}
