/*
 * When invoked on MutablePreferences, writes time under the Christmas buy-dialog long key and
 * replaces any value stored there before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

internal class SaveBuyDialogChristmasTimeEdit(val time: Long) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(longPreferencesKey("BuyDialogChristmasTime"), time)
    }
}
