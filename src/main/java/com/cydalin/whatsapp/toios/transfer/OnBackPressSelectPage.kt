/*
 * Goes to the select page only while the fragment is added, not detached or removing, has a view,
 * and the scope is active.
 */
package com.cydalin.whatsapp.toios.transfer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun A2ITransferDataMainFragment.onBackPressSelectPage(coroutineScope: CoroutineScope) {
    if (!(isAdded && !isDetached && !isRemoving && view != null && coroutineScope.isActive)){
        return
    }
    toSelectPage()
}
