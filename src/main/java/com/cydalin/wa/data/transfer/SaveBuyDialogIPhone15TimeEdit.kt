/*
 * When invoked on MutablePreferences, writes time under the iPhone 15 buy-dialog long key and
 * replaces any value stored there before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

internal class SaveBuyDialogIPhone15TimeEdit(val time: Long) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(longPreferencesKey("BuyDialogIPhone15Time"), time)
    }
}
