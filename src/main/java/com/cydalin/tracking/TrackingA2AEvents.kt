/*
 * Android-to-Android transfer events: permissions granted and the connect page shown, for the
 * sending and the receiving phone.
 */
package com.cydalin.tracking

import com.cydalin.analytics.Tracker

object TrackingA2AEvents {
    private fun doTrackingEvent(eventName: String) {
        Tracker.trackEvent(eventName, emptyMap())
    }

    object Permission {
        fun eventSendPermissionBleSuccess() = doTrackingEvent("MT_A2A_Send_Permission_Ble_Success")
        fun eventSendPermissionNearbySuccess() = doTrackingEvent("MT_A2A_Send_Permission_Nearby_Success")
        fun eventReceivePermissionBleSuccess() = doTrackingEvent("MT_A2A_Receive_Permission_Ble_Success")
        fun eventReceivePermissionNearbySuccess() = doTrackingEvent("MT_A2A_Receive_Permission_Nearby_Success")
    }

    object DeviceConnection {
        fun eventSendConnectShow() = doTrackingEvent("MT_A2A_Send_Connect_Show")
        fun eventReceiveConnectShow() = doTrackingEvent("MT_A2A_Receive_Connect_Show")
    }
}
