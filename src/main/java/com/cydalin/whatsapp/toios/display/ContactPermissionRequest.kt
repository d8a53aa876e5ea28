/*
 * Handles the result of a contacts permission request made from A2IShowBackupDataFragment. When
 * the permission is granted, it opens a ContactsListFragment through Navigator. When the
 * permission is permanently denied, it shows a dialog that offers the system permission settings.
 */
package com.cydalin.whatsapp.toios.display

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.display.contacts.ContactsListFragment
import mt.cydalin.baselibrary.utils.UIUtils

class ContactPermissionRequest(private val fragment: A2IShowBackupDataFragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // If the fragment is no longer attached, activity is null and nothing happens.
        fragment.activity?.let {
            Navigator.Goto(it, ContactsListFragment())
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // A plain denial does nothing, and the settings dialog appears only when the library
        // reports the permission as permanently denied.
        if (never) {
            Navigator.Dialog(
                fragment,
                AlertDialog().setContent(UIUtils.getString(fragment.context, R.string.contact_permission_has_not_been_enabled))
                    .setSure(UIUtils.getString(fragment.context, R.string.go_to_settings))
                    .setOnSureClickListener {
                        XXPermissions.startPermissionActivity(fragment.requireActivity(), permissions)
                    }
                    .setCancel(fragment.getString(R.string.cancel))
            )
        }
    }
}
