/*
 * Shows two cards that start either a backup or a restore flow. Each tap records a collection
 * event, then asks for storage, SMS and call-log permissions through XXPermissions. Only when
 * every requested permission is granted does it open BackupActivity or RestoreActivity. A
 * permanent denial sends the user to the app's system permission settings, and any other denial is
 * only logged.
 */
package com.cydalin.ios.sms.backup

import android.os.Build
import android.os.Bundle
import android.content.Intent
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.cydalin.ios.sms.BaseTitleActivity
import com.cydalin.ios.sms.R
import com.cydalin.ios.sms.databinding.ActivityBackupMainBinding
import com.cydalin.logger.KLog

class BackupMainActivity : BaseTitleActivity() {

    private lateinit var binding: ActivityBackupMainBinding

    /**
     * Used on API 30 (R) and later, where the all-files access permission takes the place of the
     * legacy read/write storage pair; both arrays share the SMS and call-log permissions.
     */
    val PERMISSION_SMS = arrayOf(
        "android.permission.MANAGE_EXTERNAL_STORAGE",
        "android.permission.READ_SMS", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"
    )

    val PERMISSION_SMS_OLD = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_SMS", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"
    )

    /**
     * Evaluated on each access, so every click requests the array that matches the running
     * device's API level.
     */
    val smsPermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) PERMISSION_SMS else PERMISSION_SMS_OLD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        initToolBar(this, getString(R.string.blank))

        binding.cdBackup.setOnClickListener {
            sendDateCollectEvent("Backup_Restore_Firstpage", "Click_Backup")
            XXPermissions.with(this)
                .permission(smsPermission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // A partial grant returns without navigating; the user has to tap the card
                        // again to re-request the missing permissions.
                        if (all != true) return
                        startActivity(Intent(this@BackupMainActivity, BackupActivity::class.java))
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // When never is true the system dialog will not appear again, so the only
                        // way left is the app settings page, opened with the denied permissions.
                        if (never) {
                            KLog.e(
                                "fetchPermission",
                                "onDenied: 被永久拒绝授权，请手动授予存储权限"
                            )
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@BackupMainActivity,
                                permissions
                            )
                        } else {
                            // An ordinary denial only writes a log entry; no screen opens and the
                            // user stays here.
                            KLog.e("fetchPermission", "onDenied: 获取存储权限失败")
                        }
                    }
                })
        }

        // Same permission flow as the backup card; only the event label and the target
        // RestoreActivity differ.
        binding.cdRestore.setOnClickListener {
            sendDateCollectEvent("Backup_Restore_Firstpage", "Click_Restore")
            XXPermissions.with(this)
                .permission(smsPermission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all != true) return
                        startActivity(Intent(this@BackupMainActivity, RestoreActivity::class.java))
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            KLog.e(
                                "fetchPermission",
                                "onDenied: 被永久拒绝授权，请手动授予存储权限"
                            )
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@BackupMainActivity,
                                permissions
                            )
                        } else {
                            KLog.e("fetchPermission", "onDenied: 获取存储权限失败")
                        }
                    }

                })
        }
    }
}
