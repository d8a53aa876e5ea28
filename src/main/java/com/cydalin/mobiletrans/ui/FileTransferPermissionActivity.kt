/*
 * Gates a file transfer behind storage, contacts and calendar permissions before opening a target
 * activity. The static startActivity asks isNeedGranted whether the groups that the transfer type
 * needs are all held. If they are, the caller's intent goes straight to the target class; if not,
 * it is routed here carrying the target class and the type as extras. onCreate forwards at once
 * when everything is already held, and otherwise shows one row per required group with an Allow
 * button. Permission results, onResume and the end of onCreate all call updatePermission, which
 * rechecks all three groups and redraws buttons, check marks, error rows and the Next button's
 * enabled state.
 */
package com.cydalin.mobiletrans.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.mobiletrans.databinding.ActivityFileTransferPermissionBinding
import mt.cydalin.mobiletrans.base.BaseTitleActivity
import com.cydalin.logger.KLog

class FileTransferPermissionActivity : BaseTitleActivity() {
    companion object {
        /**
         * The target class travels as a Serializable under keyClassName and the transfer type as
         * an Int under keyFileTransfer; onCreate reads the type back and onNext reads the class
         * back with these same keys.
         */
        const val keyClassName = "keyClassName"
        const val keyFileTransfer = "mFileTransfer"

        /**
         * The caller's own intent is reused either way, so any extras already on it reach the
         * final target. When the intent is routed through this screen, onNext later re-targets
         * that same intent.
         */
        fun startActivity(context: Context, intent: Intent, cls: Class<*>, type: Int) {
            if (isNeedGranted(context, type)) {
                intent.putExtra(keyClassName, cls)
                intent.putExtra(keyFileTransfer, type)
                intent.setClass(context, FileTransferPermissionActivity::class.java)
            } else {
                intent.setClass(context, cls)
            }
            // NEW_TASK allows the start from a non-Activity context such as an Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Returns true when at least one group the type needs is missing. Storage means
         * MANAGE_EXTERNAL_STORAGE on Android 11 (R) and later, and read/write external storage
         * below it. Example: type 2 with storage and contacts granted but calendar not gives !true
         * || !true || !false = true, so the caller is routed to this screen.
         */
        fun isNeedGranted(context: Context, type: Int): Boolean {
            val mStorageGranted = XXPermissions.isGrantedPermissions(
                context,
                arrayOf(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    } else {
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                )
            )
            val mContactGranted = XXPermissions.isGrantedPermissions(
                context,
                arrayOf(
                    arrayOf(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                    )
                )
            )
            val mCalendarGranted = XXPermissions.isGrantedPermissions(
                context,
                arrayOf(
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    )
                )
            )
            // Any type other than 1 or 2, including 0 and unknown values, needs storage only.
            return when (type) {
                1 -> !mStorageGranted || !mContactGranted
                2 -> !mStorageGranted || !mContactGranted || !mCalendarGranted
                else -> !mStorageGranted
            }
        }
    }

    // 0: storage only, 1: storage and contacts, 2: storage, contacts and calendar
    private var mFileTransfer = 0
    /**
     * Bound at the start of onCreate; the click listeners and updatePermission all read it, so it
     * must be set before any of them run.
     */
    private lateinit var binding: ActivityFileTransferPermissionBinding
    /**
     * Set when the user taps the matching Allow button. updatePermission shows a group's error row
     * only after that tap and only while the group is still not granted, so the screen opens with
     * no error shown.
     */
    private var mClickSdcard = false
    private var mClickContact = false
    private var mClickCalendar = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileTransferPermissionBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
        // A missing extra defaults to 0, the storage-only flow. Contacts and calendar rows are
        // made visible only for the types that need them; other types leave them as the layout
        // defines them.
        mFileTransfer = intent.getIntExtra(keyFileTransfer, 0)
        if (mFileTransfer == 1) {
            binding.rlContact.isVisible = true
        } else if (mFileTransfer == 2) {
            binding.rlContact.isVisible = true
            binding.rlCalendar.isVisible = true
        }
        initToolBar(
            this,
            getString(cydalin.data.transfer.management.R.string.connect_permission_titles)
        )
        // Checked here to decide whether to skip the screen entirely. updatePermission repeats the
        // same checks because grants can change while the screen is open.
        val mStorageGranted = XXPermissions.isGrantedPermissions(
            this,
            arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            })
        )

        val mContactGranted = XXPermissions.isGrantedPermissions(
            this,
            arrayOf(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                )
            )
        )

        val mCalendarGranted = XXPermissions.isGrantedPermissions(
            this,
            arrayOf(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        )
        // Forwards to the target straight away when the type's groups are already held. The
        // finish() inside onNext does not return from onCreate, so the listeners below and
        // updatePermission still run on the finishing activity. A type outside 0 to 2 never
        // forwards here.
        if (mFileTransfer == 1) {
            if (mStorageGranted && mContactGranted) {
                onNext(this)
            }
        }
        if (mFileTransfer == 2) {
            if (mStorageGranted && mContactGranted && mCalendarGranted) {
                onNext(this)
            }
        }
        if (mFileTransfer == 0) {
            if (mStorageGranted) {
                onNext(this)
            }
        }
        // Uses the same SDK split as isNeedGranted, so the permissions requested match the ones
        // that are later checked.
        binding.buttonSdcardAllow.setOnClickListener {
            mClickSdcard = true
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            XXPermissions.with(this)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    // A grant redraws the rows and may enable Next.
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        updatePermission()
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        // After a permanent denial the dialog can no longer be shown, so the app's
                        // system permission page is opened instead; onResume refreshes the screen
                        // when the user comes back.
                        if (never) {
                            KLog.e("fetchPermission", "onDenied: 被永久拒绝授权，请手动授予存储权限")
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@FileTransferPermissionActivity,
                                permissions
                            )
                        } else {
                            KLog.e("fetchPermission", "onDenied: 获取存储权限失败")
                        }
                    }
                })
            ClickTracker.trackViewOnClick(it)
        }
        binding.buttonContactAllow.setOnClickListener {
            mClickContact = true

            val permissions = arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
            )
            // Same grant and denial handling as the storage button, applied to the contacts pair.
            XXPermissions.with(this)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        updatePermission()
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        if (never) {
                            KLog.e("fetchPermission", "onDenied: 被永久拒绝授权，请手动授予联系人权限")
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@FileTransferPermissionActivity,
                                permissions
                            )
                        } else {
                            KLog.e("fetchPermission", "onDenied: 获取读取联系人失败")
                        }
                    }
                })
            ClickTracker.trackViewOnClick(it)
        }
        binding.buttonCalendarAllow.setOnClickListener {
            mClickCalendar = true

            val permissions = arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
            // Same handling again, applied to the calendar pair.
            XXPermissions.with(this)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        updatePermission()
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        if (never) {
                            KLog.e("fetchPermission", "onDenied: 被永久拒绝授权，请手动授予联系人权限")
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@FileTransferPermissionActivity,
                                permissions
                            )
                        } else {
                            KLog.e("fetchPermission", "onDenied: 获取读取联系人失败")
                        }
                    }
                })
            ClickTracker.trackViewOnClick(it)
        }
        // Next is enabled only when updatePermission finds every required group granted. Type 0
        // also sets RESULT_OK before forwarding; every type forwards through
        // onNext.
        binding.buttonNext.setOnClickListener {
            if (mFileTransfer == 0) {
                setResult(RESULT_OK)
                onNext(it.context)
            } else {
                onNext(it.context)
            }
            ClickTracker.trackViewOnClick(it)
        }
        // Draws the starting state of rows and Next; onResume, which follows onCreate, calls this
        // again.
        updatePermission()
    }

    /**
     * Points the intent that started this activity at the class supplied to startActivity, so the
     * original extras carry over, then finishes so this screen leaves the back stack. keyClassName
     * must be present, because the !! throws when it is absent.
     */
    fun onNext(context: Context) {
        val clazz = intent.getSerializableExtra(keyClassName)!!
        intent.setClass(context, clazz as Class<*>)
        startActivity(intent)
        finish()
    }

    /**
     * Rechecks all three groups on every call instead of caching them, so a change made in system
     * settings is picked up. Next is enabled only when all of the type's required groups are
     * granted, and any unknown type disables it.
     */
    fun updatePermission() {

        val mStorageGranted = XXPermissions.isGrantedPermissions(
            this,
            arrayOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            )
        )

        val mContactGranted = XXPermissions.isGrantedPermissions(
            this,
            arrayOf(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                )
            )
        )

        val mCalendarGranted = XXPermissions.isGrantedPermissions(
            this,
            arrayOf(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        )
        when (mFileTransfer) {
            1 -> {
                if (mStorageGranted && mContactGranted) {
                    binding.buttonNext.isEnabled = true
                } else {
                    binding.buttonNext.isEnabled = false
                }
            }
            2 -> {
                if (mStorageGranted && mContactGranted && mCalendarGranted) {
                    binding.buttonNext.isEnabled = true
                } else {
                    binding.buttonNext.isEnabled = false
                }
            }
            0 -> {
                if (mStorageGranted) {
                    binding.buttonNext.isEnabled = true
                } else {
                    binding.buttonNext.isEnabled = false
                }
            }
            else -> binding.buttonNext.isEnabled = false
        }
        // A group's Allow button and its check mark never show together: a granted group hides the
        // button and shows the mark. All three rows are updated even when a row is hidden for the
        // current type.
        binding.buttonSdcardAllow.visibility =
            if (mStorageGranted) View.GONE else View.VISIBLE
        binding.imageSdcardOk.visibility =
            if (mStorageGranted) View.VISIBLE else View.GONE
        binding.buttonContactAllow.visibility =
            if (mContactGranted) View.GONE else View.VISIBLE
        binding.imageContactOk.visibility =
            if (mContactGranted) View.VISIBLE else View.GONE
        binding.buttonCalendarAllow.visibility =
            if (mCalendarGranted) View.GONE else View.VISIBLE
        binding.imageCalendarOk.visibility =
            if (mCalendarGranted) View.VISIBLE else View.GONE
        // Error rows are cleared first and then re-shown only for groups the user has asked for
        // and still lacks. Example: the user tapped contacts Allow and denied it, so mClickContact
        // is true and mContactGranted is false, and layoutContactError becomes visible; once
        // contacts is granted in settings, the next onResume hides it.
        binding.layoutSdcardError.visibility = View.GONE
        binding.layoutContactError.visibility = View.GONE
        binding.layoutCalendarError.visibility = View.GONE
        if (mClickSdcard) {
            binding.layoutSdcardError.visibility =
                if (mStorageGranted) View.GONE else View.VISIBLE
        }
        if (mClickContact) {
            binding.layoutContactError.visibility =
                if (mContactGranted) View.GONE else View.VISIBLE
        }
        if (mClickCalendar) {
            binding.layoutCalendarError.visibility =
                if (mCalendarGranted) View.GONE else View.VISIBLE
        }
    }

    /**
     * Covers the return from the system permission page opened after a permanent denial.
     */
    override fun onResume() {
        super.onResume()
        updatePermission()
    }


    /**
     * Redraws after any permission dialog result that reaches this activity, in addition to the
     * callbacks given to XXPermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updatePermission()
    }
}
