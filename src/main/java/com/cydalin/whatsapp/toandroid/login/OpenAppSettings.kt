/*
 * Opens the system app-details settings screen for packageName if that package is installed. If it
 * is not installed, or starting the screen throws, it posts messages 1006 and then 1007 to the
 * fragment's mHandler.
 */
package com.cydalin.whatsapp.toandroid.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.walogin.FileUtils
import com.cydalin.logger.KLog

import mt.cydalin.baselibrary.utils.UIUtils

private suspend fun I2AParseAndCreate15DataFragment.openAppSettings(packageName: String, context: Context) {

    // The install check uses UIUtils.getContext(), but the screen is started with the passed
    // context. An empty name marks an uninstalled package.
    var installPackageName = if (FileUtils.checkAppInstalled(UIUtils.getContext(),packageName)) {
        packageName
    } else {
        ""
    }
    if (!TextUtils.isEmpty(installPackageName)) {
        try {
            val intent = Intent()
            // NEW_TASK lets the screen start even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.fromParts("package", installPackageName, null)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            KLog.e("I2AParseAndCreateData", "toSelfSetting: ${e.localizedMessage}")
            mHandler.sendEmptyMessage(I2AParseAndCreate15DataFragment.MSG_KEY_DB)
            mHandler.sendEmptyMessage(I2AParseAndCreate15DataFragment.PROGRESS_SHOW)
        }
    } else {
        mHandler.sendEmptyMessage(I2AParseAndCreate15DataFragment.MSG_KEY_DB)
        mHandler.sendEmptyMessage(I2AParseAndCreate15DataFragment.PROGRESS_SHOW)
    }
}
