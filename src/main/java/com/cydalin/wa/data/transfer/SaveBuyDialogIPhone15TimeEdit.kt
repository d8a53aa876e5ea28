/*
 * When invoked on MutablePreferences, writes time under the iPhone 15 buy-dialog long key and
 * replaces any value stored there before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longKey

internal class SaveBuyDialogIPhone15TimeEdit(val time: Long) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(longKey("BuyDialogIPhone15Time"), time)
    }
}
