/*
 * Small state and helpers the transfer screen's handler uses when the iPhone backup is built and
 * when the transfer ends: the backup counters kept in preferences, the WhatsApp check and launch
 * on this phone, media waiting to be deleted, and clearing the app's notification badge.
 */
package com.cydalin.whatsapp.toios.transfer

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File

val androidContext: Context
    get() = UIUtils.getContext()

object Constants {
    var IsAlreadyBackUp = false
    var NeedShowBackIosCall = true
}

object StorageUtil {
    private fun prefs() = SaveUtils.getInstance(androidContext)
    fun getBackIosCallTimes() = prefs().getInt("back_ios_call_times", 0)
    fun saveBackIosCallTimes(times: Int) = prefs().putInt("back_ios_call_times", times)
    fun getBackIosCallEnd() = prefs().getBoolean("back_ios_call_end", false)
    fun saveBackIosCallEnd(end: Boolean) = prefs().putBoolean("back_ios_call_end", end)
}

enum class AppTypes(val packageName: String) {
    WHATSAPP("com.whatsapp"),
    WHATSAPP_BUSINESS("com.whatsapp.w4b")
}

object AndroidUtils {
    fun checkIfWhatsAppInstall(context: Context, isBusiness: Boolean): Boolean = try {
        val type = if (isBusiness) AppTypes.WHATSAPP_BUSINESS else AppTypes.WHATSAPP
        context.packageManager.getPackageInfo(type.packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

object CacheHelper {
    /** set when media paths (one a line) wait in stringBuilder to be deleted */
    var isMustDelete = false
    val stringBuilder = StringBuilder()
}

object WhatsAppUtils {
    fun startWhatsApp(fragment: Fragment, type: AppTypes) {
        val context = fragment.context ?: return
        context.packageManager.getLaunchIntentForPackage(type.packageName)?.let { fragment.startActivity(it) }
    }

    fun deleteMedia(paths: StringBuilder) {
        paths.lines().filter { it.isNotBlank() }.forEach { File(it).delete() }
        paths.setLength(0)
        CacheHelper.isMustDelete = false
    }
}

object Badge {
    fun clear() {
        (androidContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
