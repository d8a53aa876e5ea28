/*
 * Stand-in for the consentmanager SDK's manager (a consent service whose layer is a web page of
 * its server, which can't be had here). The layer can't be shown, so opening it reports it opened
 * and then closed by the user's close button with no choice made: no purpose or vendor is
 * consented, and Google consent mode gets every type denied. The closed layer is remembered in
 * preferences, so checkAndOpenConsentLayer does not open it again.
 */
package net.consentmanager.sdk

import android.content.Context
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType

class CmpManager private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("consentmanager", Context.MODE_PRIVATE)
    private var onOpen: () -> Unit = {}
    private var onClose: () -> Unit = {}
    private var onNotOpened: () -> Unit = {}
    private var onButton: (CmpButtonEvent) -> Unit = {}
    private var googleConsent: (Map<ConsentType, ConsentStatus>) -> Unit = {}

    fun setCallbacks(
        onConsentLayerOpened: () -> Unit,
        onConsentLayerClosed: () -> Unit,
        onConsentLayerNotOpened: () -> Unit,
        onErrorOccurred: (CmpError, String) -> Unit,
        onButtonClicked: (CmpButtonEvent) -> Unit,
    ) {
        onOpen = onConsentLayerOpened
        onClose = onConsentLayerClosed
        onNotOpened = onConsentLayerNotOpened
        onButton = onButtonClicked
    }

    fun setGoogleAnalyticsCallback(callback: (Map<ConsentType, ConsentStatus>) -> Unit) {
        googleConsent = callback
    }

    fun openConsentLayer(context: Context) {
        onOpen()
        prefs.edit().putBoolean(KEY_LAYER_CLOSED, true).apply()
        googleConsent(ConsentType.values().associateWith { ConsentStatus.DENIED })
        onButton(CmpButtonEvent.CLOSE)
        onClose()
    }

    fun checkAndOpenConsentLayer(context: Context) {
        if (prefs.getBoolean(KEY_LAYER_CLOSED, false)) onNotOpened() else openConsentLayer(context)
    }

    fun hasPurposeConsent(id: String): Boolean = false

    fun hasVendorConsent(id: String): Boolean = false

    companion object {
        private const val KEY_LAYER_CLOSED = "layer_closed"

        fun createInstance(context: Context, config: CmpConfig): CmpManager = CmpManager(context)
    }
}
