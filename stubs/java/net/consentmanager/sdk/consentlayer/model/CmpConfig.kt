/*
 * Stand-in for the consentmanager SDK's settings object (a consent service that can't be had):
 * the fields the app sets before CmpManager.createInstance.
 */
package net.consentmanager.sdk.consentlayer.model

object CmpConfig {
    var id: String = ""
    var appName: String = ""
    var debugMode: Boolean = false
    var language: String = ""
    var domain: String = ""
    var timeout: Int = 0

    override fun toString() = "CmpConfig(id=$id, appName=$appName, debugMode=$debugMode, language=$language, domain=$domain, timeout=$timeout)"
}
