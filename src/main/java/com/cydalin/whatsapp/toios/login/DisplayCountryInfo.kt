/*
 * Shows a chosen country's name and dialing code in the fragment's fields, then logs them together
 * with the view model's saved phone code.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.dm.utils.CountryInfo
import com.cydalin.logger.KLog

suspend fun displayCountryInfo(countryInfo: CountryInfo,fragment: A2IPhoneNumberFragment) {
    // hasChooseResult is true only while the two fields are being set, and is reset right after.
    fragment.hasChooseResult = true
    fragment.binding.tvCounty.setText(countryInfo.english_name)
    fragment.binding.editCountycode.setText(countryInfo.phone_code)
    fragment.hasChooseResult = false
    KLog.e("preferencesTest",
        "initCountryInfo: binding.tvCounty--" + countryInfo.english_name + "--binding.editCountycode--" + countryInfo.phone_code + "--saveCode--" + fragment.phoneViewModel.getPhoneCode()
    )

}
