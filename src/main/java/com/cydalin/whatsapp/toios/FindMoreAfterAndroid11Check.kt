/*
 * Requests folder permission for the first directory, new before old, whose URI is missing yet
 * holds a crypt DB file; if none qualifies, shows the no-WhatsApp state.
 */
package com.cydalin.whatsapp.toios

import androidx.documentfile.provider.DocumentFile

import com.cydalin.dm.utils.DocumentFileHelper

internal suspend fun A2IFindBackupViewModel.findMoreAfterAndroid11Check(
    rootNewWAUri: DocumentFile?,
    rootOldWAUri: DocumentFile?
) {
    if (rootNewWAUri == null) {
        if (DocumentFileHelper.checkIsDirHasCryptDBFile(profile.getWutsNewDir())) {
            callUriPermissionIntent("app_new_uri")
            return
        }
    }
    if (rootOldWAUri == null) {
        if (DocumentFileHelper.checkIsDirHasCryptDBFile(profile.getWutsOldDir())) {
            callUriPermissionIntent("app_old_uri")
            return
        }
    }
    // Reached only when neither missing URI covers a directory with a crypt DB file.
    showNoWhatsApp()
}
