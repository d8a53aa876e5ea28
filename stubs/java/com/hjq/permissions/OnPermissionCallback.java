package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library's callback (the library is not served by Maven Central):
 * receives the granted and the refused part of one request.
 */
public interface OnPermissionCallback {

    /** all: every permission of the request is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the system will not ask again, only the settings page can grant them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
