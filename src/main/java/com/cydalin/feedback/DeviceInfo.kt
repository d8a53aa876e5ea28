/*
 * Immutable device and product description; only the first four fields lack defaults.
 */
package com.cydalin.feedback

data class DeviceInfo(
    val deviceId: String,
    val productId: Int,
    val productVersion: String,
    val language: String,
    val platform: String = "android",
    val osVersion: String = "",
    val deviceModel: String = "",
    val appVersion: String = "",
)
