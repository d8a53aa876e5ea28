/*
 * RxBus events of the USB host: an iPhone plugged in or out, and the user's answer to the USB
 * permission request.
 */
package com.cydalin.ios.sms

import android.hardware.usb.UsbDevice

class DeviceAttachedEvent

class DeviceDetachedEvent(val usbDeviceInfo: UsbDevice?)

class DevicePermissionEvent(val usbDeviceInfo: UsbDevice?, val hadPermission: Boolean)
