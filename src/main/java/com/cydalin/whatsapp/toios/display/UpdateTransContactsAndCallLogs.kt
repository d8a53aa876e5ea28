/*
 * Sets the visibility of the contacts and call-log transfer rows and of the other-databases title
 * from the contact flag and the fragment's counts.
 */
package com.cydalin.whatsapp.toios.display

import android.view.View.GONE
import android.view.View.VISIBLE
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

fun updateTransContactsAndCallLogs(scope: CoroutineScope,
                                   fragment: A2IShowBackupDataFragment,
                                   showContact: Ref.BooleanRef) {
    // Throws CancellationException if the scope was cancelled, so no views are changed afterwards.
    scope.ensureActive()
    fragment.binding.viewTransContacts.visibility =
        if (showContact.element) VISIBLE else GONE
    // The title is hidden only when there are no stickers, no contacts and no call logs.
    fragment.binding.tvOtherDatabasesTitle.visibility =
        if (!fragment.hasStickerDB &&
            !showContact.element &&
            fragment.callLogCount < 1)
            GONE
        else VISIBLE
    fragment.binding.viewTransCallLogs.visibility =
        if (fragment.callLogCount > 0)
            VISIBLE
        else GONE
    fragment.binding.cbCheckTransCallLogs.isChecked = fragment.callLogCount > 0
}
