/*
 * Turns XXPermissions results into fragment actions: the callback fires only on a full grant, and
 * a permanent denial opens the permission settings screen.
 */
package com.cydalin.ios.sms

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import com.cydalin.logger.KLog

class SendOtherDataToIosFragmentPermissionCallback internal constructor(
    private val callback: () -> Unit,
    private val fragment: SendOtherDataToIosFragment
) : OnPermissionCallback {

    override fun onGranted(permissions: List<String>, all: Boolean) {
        // A partial grant does nothing.
        if (all) {
            callback()
        }
    }

    override fun onDenied(permissions: List<String>, never: Boolean) {
        if (never) {
            // Stores the denied list on the fragment before opening settings; requireActivity
            // throws if the fragment is detached.
            fragment.deniedPermissions = permissions
            KLog.e("fetchPermission", "onDenied: 被永久拒绝授权，请手动授予存储权限")
            XXPermissions.startPermissionActivity(fragment.requireActivity(), permissions)
        } else {
            // A non-permanent denial is only logged.
            KLog.e("fetchPermission", "onDenied: 获取存储权限失败")
        }
    }
}
