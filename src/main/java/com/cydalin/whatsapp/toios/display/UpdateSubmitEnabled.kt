/*
 * Enables the submit button based on the total size held in a shared LongRef.
 */
package com.cydalin.whatsapp.toios.display

import kotlin.jvm.internal.Ref

fun updateSubmitEnabled(fragment: A2IShowBackupDataFragment,
                        fileSize: Ref.LongRef) {
    // Submit is only enabled once the size exceeds 6144 bytes
    fragment.binding.btnSubmit.isEnabled = fileSize.element > 6144
}
