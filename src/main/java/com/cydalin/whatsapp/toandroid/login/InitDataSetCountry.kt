/*
 * Always writes the default country into both fields, with hasChooseResult true only while
 * writing.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.dm.utils.CountryInfo

internal fun I2APhoneNumberFragment.initDataSetCountry(defaultCode: CountryInfo) {
    hasChooseResult = true
    binding.tvCountycode.setText(defaultCode.phone_code)
    binding.tvCounty.text = defaultCode.english_name
    hasChooseResult = false
}
