/*
 * Opens the system app-details settings screen for the configured package. If the package is not
 * installed, or the screen cannot be started, it sends messages 1006 and then 1007 to the
 * fragment's handler instead.
 */
package com.cydalin.whatsapp.toandroid.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

import com.walogin.FileUtils
import com.cydalin.logger.KLog

import mt.cydalin.baselibrary.utils.UIUtils

class ToSelfSettingTask(
    private val packageName: String,
    private val context: Context,
    private val fragment: I2AParseAndCreateDataFragment,
) {
    suspend fun run() {
        // This local shadows the constructor property and stays empty unless the install check
        // passes, so the branch below opens settings only for an installed package.
        var packageName = ""
        if (FileUtils.checkAppInstalled(UIUtils.getContext(), this.packageName)) {
            packageName = this.packageName
        }
        if (!TextUtils.isEmpty(packageName)) {
            try {
                val detailsIntent = Intent()
                // The new-task flag lets startActivity work even when context is not an Activity.
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                detailsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                detailsIntent.data = uri
                context.startActivity(detailsIntent)
            } catch (e: Exception) {
                KLog.e(
                    "I2AParseAndCreateData",
                    "toSelfSetting: " + e.localizedMessage
                )
                fragment.mHandler.sendEmptyMessage(I2AParseAndCreateDataFragment.MSG_KEY_DB)
                fragment.mHandler.sendEmptyMessage(I2AParseAndCreateDataFragment.PROGRESS_SHOW)
            }
        } else {
            fragment.mHandler.sendEmptyMessage(I2AParseAndCreateDataFragment.MSG_KEY_DB)
            fragment.mHandler.sendEmptyMessage(I2AParseAndCreateDataFragment.PROGRESS_SHOW)
        }
    }
}
