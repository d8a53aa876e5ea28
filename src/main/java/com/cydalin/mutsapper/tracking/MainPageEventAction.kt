/*
 * Sends fixed analytics event names through Tracker.trackEvent for the first launch, privacy
 * popup, splash page, normal launch and home page. Each event has its own method, with no
 * parameters and no shared state. Callers invoke the matching method when the screen event
 * happens.
 */
package com.cydalin.mutsapper.tracking

import com.cydalin.analytics.Tracker

object MainPageEventAction {

    /**
     * Event names are sent exactly as written, so renaming a constant changes which event the
     * analytics side records.
     */
    private const val firstStart = "MS_FirstStart"
    private const val firstStartPrivatePopupView = "MS_FirstStart_PrivatePopup_View"
    private const val firstStartPrivatePopupClickGotit =
        "MS_FirstStart_PrivatePopup_Click_Gotit"
    private const val firstStartPrivatePopupClickClose =
        "MS_FirstStart_PrivatePopup_Click_Close"
    private const val firstStartSplashPageView = "MS_FirstStart_SplashPage_View"
    private const val firstStartSplashPageClickStart =
        "MS_FirstStart_SplashPage_Click_Start"

    private const val normalStart = "MS_NormalStart"

    private const val homePageView = "MS_HomePage_View"
    private const val homePageClickSubscribeEntry =
        "MS_HomePage_Click_SubscribeEntry"

    /**
     * Each method makes one Tracker.trackEvent call with its constant, and nothing here stops an
     * event from being sent more than once.
     */
    fun firstStartEvent() {
        Tracker.trackEvent(firstStart)
    }

    fun firstStartPrivatePopupViewEvent() {
        Tracker.trackEvent(firstStartPrivatePopupView)
    }

    fun firstStartPrivatePopupClickGotitEvent() {
        Tracker.trackEvent(firstStartPrivatePopupClickGotit)
    }

    fun firstStartPrivatePopupClickCloseEvent() {
        Tracker.trackEvent(firstStartPrivatePopupClickClose)
    }

    fun firstStartSplashPageViewEvent() {
        Tracker.trackEvent(firstStartSplashPageView)
    }

    fun firstStartSplashPageClickStartEvent() {
        Tracker.trackEvent(firstStartSplashPageClickStart)
    }

    fun normalStartEvent() {
        Tracker.trackEvent(normalStart)
    }

    fun homePageViewEvent() {
        Tracker.trackEvent(homePageView)
    }

    fun homePageClickSubscribeEntryEvent() {
        Tracker.trackEvent(homePageClickSubscribeEntry)
    }
}
