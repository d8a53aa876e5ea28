/*
 * State of the USB device that a connect page shows: nothing plugged in yet, or a link that failed.
 */
package com.cydalin.dm.otherview

enum class DeviceConnectionStatus {
    Unplug,
    Error,
}
