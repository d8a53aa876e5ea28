/*
 * Phone-transfer analytics events: app start, help centre, data-type choice and permission
 * pages, and the call-log guide. Each method sends one event name to Tracker; the rate source is
 * kept as a global key that later events carry.
 */
package com.cydalin.tracking

import com.cydalin.analytics.Tracker

object TrackingEvents {
    private fun doTrackingEvent(eventName: String, params: Map<String, Any> = emptyMap()) {
        Tracker.trackEvent(eventName, params)
    }

    enum class RateSource(val value: String) {
        WA_PAGE("WA_Page")
    }

    object Rate {
        fun updateRateSource(source: RateSource) {
            Tracker.setKeyValue("Rate_Source", source.value)
        }
    }

    object PhoneTransfer {
        /**
         * @param launchTime start-up time in milliseconds
         */
        fun eventStart(launchTime: Long) {
            doTrackingEvent("MT_PT_Start", mapOf("Launch_Time" to launchTime))
        }

        fun eventFirstStart(launchTime: Long) {
            doTrackingEvent("MT_PT_First_Start", mapOf("Launch_Time" to launchTime))
        }

        fun eventHelpCenterView() = doTrackingEvent("MT_PT_HelpCenter_View")
        fun eventHelpCenterFeedbackView() = doTrackingEvent("MT_PT_HelpCenter_Feedback_View")
        fun eventHelpCenterFeedbackClick() = doTrackingEvent("MT_PT_HelpCenter_Feedback_Click")
        fun eventHelpCenterPTGuideView() = doTrackingEvent("MT_PT_HelpCenter_PTGuide_View")
        fun eventHelpCenterPTGuideClick() = doTrackingEvent("MT_PT_HelpCenter_PTGuide_Click")
        fun eventHelpCenterPTGuideTryButtonClick() = doTrackingEvent("MT_PT_HelpCenter_PTGuide_Try_Click")
        fun eventChooseView() = doTrackingEvent("MT_PT_Choose_View")
        fun eventChooseNextClick() = doTrackingEvent("MT_PT_Choose_Next_Click")
        fun eventA2ADatapermissionView() = doTrackingEvent("MT_PT_A2A_DataPermission_View")
        fun eventA2ADatapermissionAuthorizeClick() = doTrackingEvent("MT_PT_A2A_DataPermission_Authorize_Click")
        fun eventA2IDatapermissionView() = doTrackingEvent("MT_PT_A2I_DataPermission_View")
        fun eventA2IDatapermissionAuthorizeClick() = doTrackingEvent("MT_PT_A2I_DataPermission_Authorize_Click")
        fun eventA2ISendOtherDataClick() = doTrackingEvent("MT_PT_A2I_Send_OtherData_Click")
    }

    object NewPhoneTransfer {
        fun eventA2ICalllogtransferViewGuide() = doTrackingEvent("MT_NPT_A2I_CallLogTransfer_View_Guide")
        fun eventI2ACalllogtransferViewGuide() = doTrackingEvent("MT_NPT_I2A_CallLogTransfer_View_Guide")
    }
}
