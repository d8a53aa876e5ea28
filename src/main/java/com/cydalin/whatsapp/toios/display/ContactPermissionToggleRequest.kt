/*
 * Handles the contacts permission request behind the fragment's transfer-contacts checkbox. When
 * the permission is granted, it calls checkIsAllChecked on the fragment. Every denial unticks the
 * checkbox, and a permanent denial also offers the system settings page.
 */
package com.cydalin.whatsapp.toios.display

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.UIUtils

class ContactPermissionToggleRequest(private val fragment: A2IShowBackupDataFragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        fragment.checkIsAllChecked()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // The checkbox is unticked on every denial so that it is not left selected without the
        // permission.
        fragment.binding.cbCheckTransContacts.isChecked = false
        if (never) {
            Navigator.Dialog(fragment,
                AlertDialog().setContent(UIUtils.getString(fragment.context, R.string.contact_permission_has_not_been_enabled))
                    .setSure(UIUtils.getString(fragment.context, R.string.go_to_settings))
                    .setOnSureClickListener {
                        // The denied permissions are passed so that the settings page opens for
                        // them.
                        XXPermissions.startPermissionActivity(fragment.requireActivity(), permissions)
                    }
                    .setCancel(fragment.getString(R.string.cancel))
            )
        }
    }
}
