/*
 * Android-to-iPhone transfer events of the sending phone: permissions, the connect page, loading
 * of messages and call logs (with the counts found) and the send click.
 */
package com.cydalin.tracking

import com.cydalin.analytics.Tracker

object TrackingA2IEvents {
    private fun doTrackingEvent(eventName: String, params: Map<String, Any> = emptyMap()) {
        Tracker.trackEvent(eventName, params)
    }

    object Permission {
        fun eventSendPermissionBleSuccess() = doTrackingEvent("MT_A2I_Send_Permission_Ble_Success")
        fun eventSendPermissionNearbySuccess() = doTrackingEvent("MT_A2I_Send_Permission_Nearby_Success")
    }

    object DeviceConnection {
        fun eventSendConnectShow() = doTrackingEvent("MT_A2I_Send_Connect_Show")
    }

    object DataLoading {
        fun eventSendBasicPageShow() = doTrackingEvent("MT_A2I_Send_Basic_Page_Show")
        fun eventSendOtherPageShow() = doTrackingEvent("MT_A2I_Send_Other_Page_Show")
        fun eventLoadOtherAllStart() = doTrackingEvent("MT_A2I_Load_Other_All_Start")
        fun eventLoadMessageStart() = doTrackingEvent("MT_A2I_Load_Message_Start")
        fun eventLoadCallLogStart() = doTrackingEvent("MT_A2I_Load_CallLog_Start")

        /**
         * @param count number of items loaded
         */
        fun eventLoadMessage(count: Int) = doTrackingEvent("MT_A2I_Load_Message", mapOf("Count" to count))
        fun eventLoadCallLog(count: Int) = doTrackingEvent("MT_A2I_Load_CallLog", mapOf("Count" to count))
        fun eventLoadOtherAllData(count: Int) = doTrackingEvent("MT_A2I_Load_Other_All_Data", mapOf("Count" to count))
    }

    object DataTransfer {
        fun eventSendOtherClick() = doTrackingEvent("MT_A2I_Send_Other_Click")
    }
}
