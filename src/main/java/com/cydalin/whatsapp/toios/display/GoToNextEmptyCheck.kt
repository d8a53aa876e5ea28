/*
 * After a cancellation check and hiding the loading indicator, advances to step page (2, 0) unless
 * nothing would be transferred, in which case a toast is shown instead.
 */
package com.cydalin.whatsapp.toios.display

import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import mt.cydalin.baselibrary.utils.UIUtils

internal fun CoroutineScope.GoToNextEmptyCheck(fragment: A2IShowBackupDataFragment, gendbcount: Long, isTransContacts: Boolean) {
    ensureActive()
    fragment.hideLoading()
    val cbCheckWaBigGif = fragment.binding.cbCheckWaBigGif
    // Nothing to transfer: no messages, no stickers selected and no contacts
    val isEmpty = (gendbcount == 0L && (cbCheckWaBigGif==null || !cbCheckWaBigGif.isChecked || !fragment.hasStickerDB)) && !isTransContacts
    if (isEmpty){
        Toaster.show(UIUtils.getString(fragment.context, R.string.share_message_empty_tip))
    } else {
        fragment.viewModel.updateStepPage(StepPage(2, 0))
    }
}
