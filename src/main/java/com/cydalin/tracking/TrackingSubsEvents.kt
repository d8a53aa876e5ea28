/*
 * Subscription-page events: page and full page shown, plan clicked, closed, coupon shown and
 * taken. The page that led to the subscription is kept as a global key, so every later event
 * carries it.
 */
package com.cydalin.tracking

import com.cydalin.analytics.Tracker

object TrackingSubsEvents {
    private fun doTrackingEvent(eventName: String, params: Map<String, Any> = emptyMap()) {
        Tracker.trackEvent(eventName, params)
    }

    enum class SubsSource(val value: String) {
        COUPON("Coupon"),
        PT_A2A("PT_A2A"),
        PT_A2I("PT_A2I"),
        PT_A2I_OTHER("PT_A2I_Other"),
        WA_A2I("WA_A2I"),
        WA_I2A("WA_I2A"),
    }

    /**
     * DEFT: the regular price; OFFER: a coupon or offer price is shown.
     */
    enum class SubsType(val value: String) {
        DEFT("Default"),
        OFFER("Offer"),
    }

    fun updateSubsSource(source: SubsSource) {
        Tracker.setKeyValue("Subs_Source", source.value)
    }

    fun eventSubsShow(type: SubsType) = doTrackingEvent("MT_Subs_Show", mapOf("Subs_Type" to type.value))
    fun eventFullSubsShow(type: SubsType) = doTrackingEvent("MT_Subs_Full_Show", mapOf("Subs_Type" to type.value))

    fun eventSubsClick(sku: String?, planId: String?, type: SubsType) = doTrackingEvent(
        "MT_Subs_Click",
        mapOf("Sku" to (sku ?: ""), "Plan_Id" to (planId ?: ""), "Subs_Type" to type.value)
    )

    fun eventCloseClick() = doTrackingEvent("MT_Subs_Close_Click")
    fun eventFullCloseClick() = doTrackingEvent("MT_Subs_Full_Close_Click")
    fun eventViewPlansClick() = doTrackingEvent("MT_Subs_View_Plans_Click")
    fun eventCouponView() = doTrackingEvent("MT_Subs_Coupon_View")
    fun eventCouponReceiveClick() = doTrackingEvent("MT_Subs_Coupon_Receive_Click")
}
