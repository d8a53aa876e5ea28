/*
 * Stand-in for the consentmanager SDK's error kinds (a consent service that can't be had).
 */
package net.consentmanager.sdk.common

enum class CmpError { NETWORK_ERROR, TIMEOUT_ERROR, CONSENT_LAYER_ERROR }
