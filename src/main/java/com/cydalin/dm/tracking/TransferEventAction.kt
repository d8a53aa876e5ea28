/*
 * Sends analytics events for the media and WA/WB authorization pages, tagged with which app the
 * transfer is for. The object keeps one shared transfer type, which setTransDataType changes and
 * every event method reads when it fires. Call setTransDataType before the events for a transfer;
 * otherwise each event uses the last type set, or WA if none was set.
 */
package com.cydalin.dm.tracking

import com.cydalin.analytics.Tracker
import com.cydalin.wa.domain.model.profile.TransType

object TransferEventAction {
    /**
     * Shared by all event methods and kept until setTransDataType is called again, so one
     * transfer's type carries over into later events.
     */
    private var transType: TransType = TransType.WA
    private const val msAppType = "MS_AppType"
    private const val msAppTypeWA = "WA"
    private const val msAppTypeWB = "WB"

    private const val a2iMediaPageView = "MS_A2I_MediaPage_View"
    private const val a2iMediaPageClickAuthorize = "MS_A2I_MediaPage_Click_Authorize"
    private const val a2iMediaAuthorizeSuccess = "MS_A2I_MediaAuthorize_Success"
    private const val a2iWAorWBPageView = "MS_A2I_WAorWBPage_View"
    private const val a2iWAorWBPageClickAuthorize = "MS_A2I_WAorWBPage_Click_Authorize"
    private const val a2iWAorWBAuhorizeSuccess = "MS_A2I_WAorWBAuhorize_Success"

    /**
     * Replaces the type for every event fired after this call; it does not check the value, so a
     * type other than WA or WB silences all events.
     */
    fun setTransDataType(type: TransType) {
        transType = type
    }
    fun a2iMediaPageViewEvent() {
        // Only WA and WB transfers are tracked; any other type, for example GD, sends nothing. The
        // inner check then maps the type to the MS_AppType value, so WA sends "WA" and WB sends
        // "WB".
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(a2iMediaPageView, mapOf(msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB))
        }
    }
    fun a2iMediaPageClickAuthorizeEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(a2iMediaPageClickAuthorize, mapOf(msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB))
        }
    }
    fun a2iMediaAuthorizeSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(a2iMediaAuthorizeSuccess, mapOf(msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB))
        }
    }
    fun a2iWAorWBPageViewEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(a2iWAorWBPageView, mapOf(msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB))
        }
    }
    fun a2iWAorWBPageClickAuthorizeEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(a2iWAorWBPageClickAuthorize, mapOf(msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB))
        }
    }
    /**
     * Its event name and constant are spelled "Auhorize"; since the name is sent as is, changing
     * the spelling would change the reported event.
     */
    fun a2iWAorWBAuhorizeSuccessEvent() {
        if (transType == TransType.WA || transType == TransType.WB) {
            Tracker.trackEvent(a2iWAorWBAuhorizeSuccess, mapOf(msAppType to if (transType == TransType.WA) msAppTypeWA else msAppTypeWB))
        }
    }
}
