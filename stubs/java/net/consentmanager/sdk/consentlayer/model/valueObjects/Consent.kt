/*
 * Stand-in types of the consentmanager SDK (a consent service that can't be had): the Google
 * consent-mode types and states, and the button that closed the layer.
 */
package net.consentmanager.sdk.consentlayer.model.valueObjects

enum class ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

enum class ConsentStatus { GRANTED, DENIED }

enum class CmpButtonEvent { ACCEPT_ALL, REJECT_ALL, SAVE, CLOSE }
