/*
 * Answers presence and version queries about installed packages and Google Play services through
 * PackageManager and GoogleApiAvailability, turning any thrown exception into a fixed fallback
 * value instead of passing it on.
 */
package com.cydalin.dm.utils

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

object PkgUtil {
    private const val GOOGLE_NAME = "com.android.vending" //谷歌应用商店包名
    const val WHATS_APP = "com.whatsapp"

    /**
     * 判断谷歌商店是否存在
     */
    @JvmStatic
    fun isInstalledGooglePlay(context: Context): Boolean {
        return isInstalled(context, GOOGLE_NAME)
    }

    /**
     * 包是否存在
     */
    @JvmStatic
    fun isInstalled(context: Context, pkgName: String): Boolean {
        return try {
            // A missing package makes getPackageInfo throw, so the catch branch is what yields
            // false.
            context.packageManager.getPackageInfo(pkgName, 0) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取指定包的版本号，未安装返回"nullVersion"
     */
    @JvmStatic
    fun getVersion(pkgName: String, context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(pkgName, 0)
            // An installed package with no versionName yields "nullContext"; only a failed lookup
            // yields "nullVersion".
            info.versionName ?: "nullContext"
        } catch (e: Exception) {
            e.printStackTrace()
            "nullVersion"
        }
    }

    /**
     * 谷歌服务是否运行
     */
    @JvmStatic
    fun checkGooglePlayServicesStatus(context: Context): Int {
        return try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        // True needs the store package and a status call that did not throw, since -1 comes only
        // from the catch fallback.
        return PkgUtil.isInstalledGooglePlay(context) && PkgUtil.checkGooglePlayServicesStatus(
            context
        ) != -1
    }
}
