/*
 * Gives the fixed relative paths of data files, and of one folder, used when reading an iOS
 * backup, plus a check for storage access. Every path getter except getLabelsIosDataName picks one
 * of two constants with the same test: WB, or GD when UIUtils.getTransType() is 1, selects the
 * first. Any other type selects the second.
 */
package com.cydalin.dm.utils

import android.Manifest.permission as perm
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

import androidx.core.app.ActivityCompat

import com.cydalin.wa.domain.model.profile.TransType

import mt.cydalin.baselibrary.utils.UIUtils

object IOSBackupDataHelper {

    fun getIosDataName(transferType: TransType): String {
        // The first branch is taken for WB, and for GD only when UIUtils.getTransType() returns 1.
        // WA, and GD with any other value, get the second path.
        val iosDataName: String = if (transferType == TransType.WB ||
            (transferType == TransType.GD && UIUtils.getTransType() == 1)
        ) "/72/724bd3b98b18518b455a87c1f3ac3a0d189c4466" else "/7c/7c7fba66680ef796b916b067077cc246adacf01d"

        return iosDataName
    }

    fun getCallLogIosDataName(transferType: TransType): String {
        val iosDataName: String = if (transferType == TransType.WB ||
            (transferType == TransType.GD && UIUtils.getTransType() == 1)
        ) "/b4/b463f7c4365eefc5a8723930d97928d4e907c603" else "/1b/1b432994e958845fffe8e2f190f26d1511534088"

        return iosDataName
    }

    fun getContactIosDataName(transferType: TransType): String {
        val iosDataName: String = if (transferType == TransType.WB ||
            (transferType == TransType.GD && UIUtils.getTransType() == 1)
        ) "/d7/d7246a707f51ddf8b17ee2dddabd9e0a4da5c552" else "/b8/b8548dc30aa1030df0ce18ef08b882cf7ab5212f"

        return iosDataName
    }

    /**
     * Uses the same test as getIosDataName and returns the folder that starts that method's paths:
     * "/72/" with "/72/…" and "/7c/" with "/7c/…". The two methods must stay in step.
     */
    fun getIosDataDir(transferType: TransType): String {
        val iosDataName: String = if (transferType == TransType.WB ||
            (transferType == TransType.GD && UIUtils.getTransType() == 1)
        ) "/72/" else "/7c/"

        return iosDataName
    }


    fun getStickerIosDataName(transferType: TransType): String {
        val iosDataName: String = if (transferType == TransType.WB ||
            (transferType == TransType.GD && UIUtils.getTransType() == 1)
        ) "/bb/bb6ec5e3fd18067277b18a889b65eaf48a0eee4e" else "/6e/6eac32cfdd3d70d9b63aaca3a14ef15207608fe1"

        return iosDataName
    }

    /**
     * Takes no transfer type, so this path is the same for every app.
     */
    fun getLabelsIosDataName(): String {
        return "/51/51b069ef8359225fe560fe3cb4807212e6641cfd"
    }

    /**
     * 是否有读写权限
     */
    fun hasStoragePermission(context: Context): Boolean {
        // Below Android R, only a legacy read or write grant counts as access. On R and later, only
        // isExternalStorageManager decides.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (isGrant(context.applicationContext)) {
                true
            } else {
                false
            }
        } else {
            Environment.isExternalStorageManager()
        }
    }

    /**
     * 是否赋予了读写权限
     */
    private fun isGrant(context: Context): Boolean {
        // Either permission is enough: a read-only grant returns true.
        return (ActivityCompat.checkSelfPermission(context, perm.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
            context,
            perm.READ_EXTERNAL_STORAGE
        )
                == PackageManager.PERMISSION_GRANTED)
    }
}
