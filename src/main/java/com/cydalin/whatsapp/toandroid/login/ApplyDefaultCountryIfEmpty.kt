/*
 * Writes a default country into the code and name fields when no other complete choice is shown.
 */
package com.cydalin.whatsapp.toandroid.login

import android.text.TextUtils
import com.cydalin.dm.utils.CountryInfo

internal fun I2APhoneNumberFragment.applyDefaultCountryIfEmpty(defaultCode: CountryInfo) {
    if (isDetached || isHidden || isRemoving) return
    hasChooseResult = true
    val countryCode = binding.tvCountycode.text.toString()
    val countryName = binding.tvCounty.text.toString()
    // Matching either field is enough, so a default code beside another name is rewritten whole.
    if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryName) || countryCode == defaultCode.phone_code || countryName == defaultCode.english_name) {
        binding.tvCountycode.setText(defaultCode.phone_code)
        binding.tvCounty.text = defaultCode.english_name
    }
    hasChooseResult = false
}
