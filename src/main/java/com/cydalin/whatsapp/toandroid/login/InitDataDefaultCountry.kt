/*
 * Applies a nullable default country on the main dispatcher, because it writes to views; a null
 * default does nothing.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.dm.utils.CountryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun I2APhoneNumberFragment.initDataDefaultCountry(defaultCode: CountryInfo?): Unit = if (defaultCode != null) {
    withContext(Dispatchers.Main) {
        applyDefaultCountryIfEmpty(defaultCode)
    }
} else Unit
