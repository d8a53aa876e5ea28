/*
 * Puts a saved country, dialing code and phone number back into the form. It builds the country
 * list first if it is empty, so that a code can be turned into a country name.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.UIUtils

internal fun A2IPhoneNumberFragment.initLocalSavePhoneInfo(country: String?, code: String?, phoneNum: String?) {
    // This flag is true only while the country fields are filled, and is cleared before the phone
    // number is set.
    hasChooseResult = true
    if (phoneViewModel.countryInfoList.isEmpty()) {
        phoneViewModel.initCountryList()
    }
    if (UIUtils.getString(context, R.string.region_invalid) != country && !TextUtils.isEmpty(country)) {
        binding.tvCounty.text = country
    } else if (code != null) {
        binding.tvCounty.text = PhoneUtil.getCountryNameByCode(phoneViewModel.countryInfoList, code)
    }
    if (!TextUtils.isEmpty(code)) {
        binding.editCountycode.setText(code)
    }
    hasChooseResult = false
    if (phoneNum != null) {
        binding.etPhone.setText(phoneNum)
        // Formatting runs only above three characters: "1234" is formatted, while "123" is set as
        // typed.
        if (phoneNum.length > 3) {
            formatPhoneNumber(phoneNum)
        }
    }
}
