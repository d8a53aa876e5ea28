/*
 * Builds the DeviceInfo sent with a feedback: the configured device id and product, the language
 * (the configured default, else the device's), and the phone's OS version, model and app version.
 */
package com.cydalin.feedback.core.utils

import android.content.Context
import android.os.Build
import com.cydalin.feedback.DeviceInfo
import com.cydalin.feedback.core.config.FeedbackConfig
import java.util.Locale

class DeviceInfoProvider(private val context: Context, private val config: FeedbackConfig) {
    fun getDeviceInfo(): DeviceInfo {
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return DeviceInfo(
            deviceId = config.deviceId,
            productId = config.productId,
            productVersion = config.productVersion,
            language = config.defaultLanguage ?: Locale.getDefault().language,
            osVersion = Build.VERSION.RELEASE ?: "",
            deviceModel = Build.MODEL ?: "",
            appVersion = appVersion
        )
    }
}
