/*
 * iPhone-to-Android transfer events of the receiving phone: permissions, connection (start,
 * scan, success, failure with its reason) and the start of the transfer.
 */
package com.cydalin.tracking

import com.cydalin.analytics.Tracker

object TrackingI2AEvents {
    private fun doTrackingEvent(eventName: String, params: Map<String, Any> = emptyMap()) {
        Tracker.trackEvent(eventName, params)
    }

    object Permission {
        fun eventReceivePermissionBleSuccess() = doTrackingEvent("MT_I2A_Receive_Permission_Ble_Success")
        fun eventReceivePermissionNearbySuccess() = doTrackingEvent("MT_I2A_Receive_Permission_Nearby_Success")
    }

    object DeviceConnection {
        fun eventReceiveConnectShow() = doTrackingEvent("MT_I2A_Receive_Connect_Show")
        fun eventReceiveOtherConnectShow() = doTrackingEvent("MT_I2A_Receive_Other_Connect_Show")
        fun eventReceiveOtherConnectStart() = doTrackingEvent("MT_I2A_Receive_Other_Connect_Start")
        fun eventReceiveScanSuccess() = doTrackingEvent("MT_I2A_Receive_Scan_Success")
        fun eventReceiveOtherConnectSuccessAction() = doTrackingEvent("MT_I2A_Receive_Other_Connect_Success")

        /**
         * @param reason why the connection failed, sent unchanged
         */
        fun eventReceiveOtherConnectFailAction(reason: String) =
            doTrackingEvent("MT_I2A_Receive_Other_Connect_Fail", mapOf("Fail_Reason" to reason))
    }

    object DataTransfer {
        fun eventReceiveOtherStartAction() = doTrackingEvent("MT_I2A_Receive_Other_Start")
    }
}
