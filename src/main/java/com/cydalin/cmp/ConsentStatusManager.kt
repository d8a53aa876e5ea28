/*
 * Reads the consent manager's purpose and vendor consents and pushes them to Firebase Analytics
 * and Adjust. updateAllConsentStatus is the entry point: it queries the CmpManager, then calls
 * updateFirebaseConsent, which turns two booleans into a Firebase consent map, and
 * updateAdjustConsent, which sends granular sharing options to Adjust. updateGoogleConsent is a
 * separate path that converts a map already keyed by the consent manager's own ConsentType and
 * ConsentStatus into Firebase types. The class keeps no state besides the Context, whose
 * application context is used for Firebase.
 */
package com.cydalin.cmp

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.firebase.analytics.FirebaseAnalytics
import com.cydalin.logger.KLog
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType

/**
 * 同意状态管理器 - 基于CMP状态同步到第三方SDK
 */
class ConsentStatusManager(private val context: Context) {

    /**
     * 更新Firebase同意状态
     */
    fun updateFirebaseConsent(hasMarketing: Boolean, hasMeasurement: Boolean) {
        val consentMap = buildFirebaseConsentMap(hasMarketing, hasMeasurement)
        // Uses the application context, so the Firebase instance is not tied to whatever Activity
        // or other Context the manager was built with.
        FirebaseAnalytics.getInstance(context.applicationContext).setConsent(consentMap)
        KLog.d("CmpHelper", "Firebase consent updated: marketing=$hasMarketing, measurement=$hasMeasurement")
    }

    /**
     * 更新Google同意状态
     */
    fun updateGoogleConsent(consentMap: Map<ConsentType, ConsentStatus>) {
        KLog.d("CmpHelper", "updateGoogleConsent $consentMap")

        // Keys and values are converted one to one, so the result has the same size as the input;
        // an empty input map still calls setConsent, with an empty map.
        val firebaseMap = consentMap.mapKeys { (consentType, _) ->
            mapToFirebaseConsentType(consentType)
        }.mapValues { (_, consentStatus) ->
            mapToFirebaseConsentStatus(consentStatus)
        }

        FirebaseAnalytics.getInstance(context.applicationContext).setConsent(firebaseMap)
    }

    /**
     * 更新Adjust同意状态
     */
    fun updateAdjustConsent(hasMarketing: Boolean) {
        KLog.d("CmpHelper", "Adjust consent updated: marketing=$hasMarketing")

        val thirdPartySharing = AdjustThirdPartySharing(null).apply {
            // The eea option is always 1; only the three options below change with hasMarketing:
            // ad_personalization and ad_user_data follow it, and npa is its opposite.
            addGranularOption("google_dma", "eea", "1")
            addGranularOption("google_dma", "ad_personalization", if (hasMarketing) "1" else "0")
            addGranularOption("google_dma", "ad_user_data", if (hasMarketing) "1" else "0")
            addGranularOption("google_dma", "npa", if (hasMarketing) "0" else "1")
        }
        Adjust.trackThirdPartySharing(thirdPartySharing)
    }

    /**
     * 更新所有同意状态
     */
    fun updateAllConsentStatus(cmpManager: CmpManager?) {
        // With no manager nothing is sent, so Firebase and Adjust keep whatever consent they last
        // received.
        if (cmpManager == null) {
            KLog.w("CmpHelper", "CmpManager is null, cannot update consent status")
            return
        }

        // Purpose consents drive the Firebase split: marketingConsent decides the three ad
        // entries, measurementConsent decides analytics storage.
        val marketingConsent = cmpManager.hasPurposeConsent("c52")
        val measurementConsent = cmpManager.hasPurposeConsent("c54")

        val adjustConsent = cmpManager.hasVendorConsent("s1522")


        val googleAdsConsent = cmpManager.hasVendorConsent("s1")
        val googleAnalyticsConsent = cmpManager.hasVendorConsent("s26")

        KLog.d("CmpHelper",
            "Consent status - Marketing: $marketingConsent, Measurement: $measurementConsent" +
            ", Adjust: $adjustConsent, GoogleAds: $googleAdsConsent, GoogleAnalytics: $googleAnalyticsConsent")

        updateFirebaseConsent(marketingConsent, measurementConsent)
        // Adjust gets the marketing value only when its own vendor consent is present; for
        // example, marketing granted but vendor consent missing sends the refused values for the
        // three varying options. Firebase has already been updated by this point either way.
        if(adjustConsent) {
            updateAdjustConsent(marketingConsent)
        }else{
            updateAdjustConsent(false)
        }
    }

    /**
     * 构建Firebase同意状态Map
     */
    private fun buildFirebaseConsentMap(
        hasMarketingConsent: Boolean,
        hasMeasurementConsent: Boolean
    ): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> {
        // Example: marketing false and measurement true give ANALYTICS_STORAGE GRANTED and the
        // three ad entries DENIED.
        return mapOf(
            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to
                    if (hasMeasurementConsent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
            FirebaseAnalytics.ConsentType.AD_STORAGE to
                    if (hasMarketingConsent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
            FirebaseAnalytics.ConsentType.AD_USER_DATA to
                    if (hasMarketingConsent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to
                    if (hasMarketingConsent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        )
    }

    /**
     * 转换ConsentType到Firebase类型
     */
    private fun mapToFirebaseConsentType(consentType: ConsentType): FirebaseAnalytics.ConsentType {
        // The when has no else branch, so as a returned expression it must cover every ConsentType
        // value to compile; a new value in that type needs a branch here.
        return when (consentType) {
            ConsentType.ANALYTICS_STORAGE -> FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
            ConsentType.AD_STORAGE -> FirebaseAnalytics.ConsentType.AD_STORAGE
            ConsentType.AD_USER_DATA -> FirebaseAnalytics.ConsentType.AD_USER_DATA
            ConsentType.AD_PERSONALIZATION -> FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
        }
    }

    /**
     * 转换ConsentStatus到Firebase类型
     */
    private fun mapToFirebaseConsentStatus(consentStatus: ConsentStatus): FirebaseAnalytics.ConsentStatus {
        // Only GRANTED and DENIED are mapped; the same exhaustiveness rule means any new
        // ConsentStatus value needs a branch here to compile.
        return when (consentStatus) {
            ConsentStatus.GRANTED -> FirebaseAnalytics.ConsentStatus.GRANTED
            ConsentStatus.DENIED -> FirebaseAnalytics.ConsentStatus.DENIED
        }
    }

}
