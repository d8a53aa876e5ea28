/*
 * Decides whether the consentmanager SDK's consent layer should be shown, and records the outcome
 * in preferences and consent status. init must run first, because the lazily built storage and
 * consent-status managers and showCmp all read what it stores. showCmp builds a fresh config and
 * manager, then reports false early for non-EEA locales, after a recorded dismissal, or when the
 * layer was opened before. Otherwise it registers callbacks and opens the layer. Its callback gets
 * true only when the layer actually opens.
 */
package com.cydalin.cmp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.cydalin.logger.KLog
import java.lang.ref.WeakReference
import java.util.Locale
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.CmpConfig

/**
 * CMP (Consent Management Platform) 帮助类
 */
@SuppressLint("StaticFieldLeak")
object CmpHelper {

    /**
     * showCmp replaces this on every call and cleanup nulls it; the consent callbacks read it when
     * they fire.
     */
    private var cmpManager: CmpManager? = null
    
    @Volatile
    private var appContext: Context? = null
    
    @Volatile
    private var cmpId: String? = null
    
    @Volatile
    private var appName: String? = null
    
    @Volatile
    private var isDebugMode: Boolean = false
    
    @Volatile
    private var isInitialized = false

    /**
     * Accessing either manager before init throws IllegalStateException; once built, each keeps
     * its first context even after reset.
     */
    private val storageManager by lazy { CmpStorageManager(requireContext()) }
    private val consentStatusManager by lazy { ConsentStatusManager(requireContext()) }

    fun init(
        context: Context,
        cmpId: String,
        appName: String,
        isDebugMode: Boolean = false
    ) {
        // Later calls are ignored, so new values need reset first.
        if (isInitialized) return

        appContext = context.applicationContext
        this.cmpId = cmpId
        this.appName = appName
        this.isDebugMode = isDebugMode
        this.isInitialized = true

        KLog.d("CmpHelper", "Cmp init cmpId: $cmpId, appName: $appName, debugMode: $isDebugMode")
    }

    fun isInitialized(): Boolean {
        return isInitialized
    }

    private fun requireContext(): Context {
        return appContext ?: throw IllegalStateException("Cmp must be initialized first")
    }

    /**
     * 检查是否为欧洲经济区域国家
     */
    private fun isEeaAreaCountry(): Boolean {
        return try {
            val currentCountry = Locale.getDefault().country.uppercase(Locale.ENGLISH)
            val isEeaCountry = CmpConstants.EEA_COUNTRIES.contains(currentCountry)
            // Debug mode makes every locale count as EEA; for example, a country of "fr" is
            // uppercased to "FR" before the lookup.
            val result = isEeaCountry || isDebugMode
            KLog.d("CmpHelper", "Country check: $currentCountry, isEEA: $isEeaCountry, debugMode: $isDebugMode, result: $result")
            result
        } catch (e: Exception) {
            KLog.e("CmpHelper", "Error checking EEA area: $e")
            // Any failure is treated as non-EEA, which makes showCmp grant all consents.
            false
        }
    }

    fun showCmp(
        activity: Context,
        call: (Boolean?) -> Unit
    ) {

        val weakReference = WeakReference(activity)

        val appId = cmpId ?: throw IllegalStateException("CMP ID not set, call initialize() first")
        val appName = appName ?: throw IllegalStateException("App name not set, call initialize() first")
        val debugMode = isDebugMode

        // CmpConfig is an object, so apply mutates one shared config that every call overwrites.
        val config = CmpConfig.apply {
            this.id = appId
            this.appName = appName
            this.debugMode = debugMode
            this.language = Locale.getDefault().language
            this.domain = "delivery.consentmanager.net"
            this.timeout = 3000
        }

        KLog.d("CmpHelper", "CMP initialized with config: $config")

        // The manager is created before any early return, so the status refresh in the
        // already-opened branch has an instance to read.
        cmpManager = CmpManager.createInstance(activity, config)

        // Check if it's EEA area country
        if (!isEeaAreaCountry()) {
            // Non-EEA area, grant all consents
            consentStatusManager.updateFirebaseConsent(true, true)
            KLog.d("CmpHelper", "Non-EEA area, skipping CMP and granting all consents")
            call.invoke(false)
            return
        }


        // This is checked before the opened flag, so once a dismissal is stored, consent status is
        // no longer refreshed here.
        if (storageManager.isSdkDisOpened()){
            KLog.d("CmpHelper", "CMP dis needs to be shown")
            call.invoke(false)
            return
        }

        // Check if CMP has been opened before
        if (storageManager.isEeaOpened()) {
            consentStatusManager.updateAllConsentStatus(cmpManager)
            KLog.d("CmpHelper", "CMP already opened before, updating consent status")
            call.invoke(false)
            return
        }

        // When the layer is not opened or a button is clicked, the dismissal flag is persisted and
        // later calls stop early; an error stores nothing, so the next call tries again.
        cmpManager?.setCallbacks(
            onConsentLayerOpened = {
                // Mark as opened
                storageManager.markEeaOpened()
                KLog.d("CmpHelper", "onConsentLayerOpened")
                call.invoke(true)
            },
            onConsentLayerClosed = {
                KLog.d("CmpHelper", "onConsentLayerClosed")
                consentStatusManager.updateAllConsentStatus(cmpManager)
                call.invoke(false)
            },
            onConsentLayerNotOpened = {
                storageManager.markSdkDisOpened()
                KLog.d("CmpHelper", "onConsentLayerNotOpened")
                call.invoke(false)
            },
            onErrorOccurred = { errorEN, errorCode ->
                KLog.d("CmpHelper", "onErrorOccurred $errorEN msg:$errorCode")
                call.invoke(false)
            },
            onButtonClicked =  {
                storageManager.markSdkDisOpened()
                call.invoke(false)
                KLog.d("CmpHelper", "onButtonClicked $it")
            },
        )

        // Forwards the SDK's Google Analytics consent values to the status manager.
        cmpManager?.setGoogleAnalyticsCallback {
            consentStatusManager.updateGoogleConsent(it)
        }

        // This runs after the callbacks are registered, and any non-Activity context always fails
        // it.
        if (!isActivityValid(activity)) {
            KLog.w("CmpHelper", "Activity is not valid, skipping CMP display")
            call.invoke(false)
            return
        }

        // Debug builds always open the layer, while release lets the SDK decide whether it is
        // needed.
        weakReference.get()?.let { context ->
            if (isDebugMode) {
                KLog.d("CmpHelper", " openConsentLayer DEBUG ")
                cmpManager?.openConsentLayer(context)
            } else {
                KLog.d("CmpHelper", " checkAndOpenConsentLayer RELEASE")
                cmpManager?.checkAndOpenConsentLayer(context)
            }
        }
    }

    /**
     * Check if Activity is valid
     */
    private fun isActivityValid(context: Context): Boolean {
        return when (context) {
            is Activity -> !context.isFinishing && !context.isDestroyed
            else -> false
        }
    }

    /**
     * Cleanup CMP related resources
     */
    fun cleanup() {
        // Only the manager is dropped; init values remain, so showCmp can still run.
        cmpManager = null
        KLog.d("CmpHelper", "CmpHelper resources cleaned up")
    }

    /**
     * Reset CmpHelper state (for testing or reinitialization)
     */
    fun reset() {
        // After this, init accepts new values, but managers that were already created keep the old
        // context.
        cleanup()
        appContext = null
        cmpId = null
        appName = null
        isDebugMode = false
        isInitialized = false
        KLog.d("CmpHelper", "CmpHelper reset")
    }
}
