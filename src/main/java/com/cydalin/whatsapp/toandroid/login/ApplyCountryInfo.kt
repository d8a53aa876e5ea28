/*
 * Fills the phone screen's country name, country code and phone fields from a chosen result. It
 * does nothing if the fragment is detached, hidden or being removed. The hasChooseResult flag is
 * true only while the fields are being written.
 */
package com.cydalin.whatsapp.toandroid.login

import android.text.TextUtils
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.res.databinding.ActivityToAndPhoneBinding
import com.cydalin.toandroid.R
import mt.cydalin.baselibrary.utils.UIUtils

internal fun applyCountryInfo(
    fragment: I2APhoneNumberFragment,
    country: String?,
    countryCode: String?,
    phoneNumber: String?
) {
    if (fragment.isDetached || fragment.isHidden || fragment.isRemoving) return
    fragment.hasChooseResult = true
    val invalidName =
        UIUtils.getString(fragment.requireContext(), R.string.region_invalid)
    // An empty or "invalid region" name is replaced with the name looked up from the code; if the
    // code is also null, the shown name is left unchanged.
    if (TextUtils.isEmpty(country) || invalidName == country) {
        if (countryCode != null) {
            (fragment.binding as ActivityToAndPhoneBinding).tvCounty.setText(
                PhoneUtil.getCountryNameByCode(
                    fragment.phoneViewModel.countryInfoList,
                    countryCode
                )
            )
        }
    } else {
        (fragment.binding as ActivityToAndPhoneBinding).tvCounty.setText(country)
    }
    (fragment.binding as ActivityToAndPhoneBinding).tvCountycode.setText(countryCode)
    if (phoneNumber != null) {
        (fragment.binding as ActivityToAndPhoneBinding).etPhone.setText(phoneNumber)
        // Only numbers longer than three characters are formatted, so "1234" is formatted while
        // "123" stays as set.
        if (phoneNumber.length > 3) {
            fragment.formatPhoneNumber(phoneNumber)
        }
    }
    // The flag is reset only on the path that set it, since the early return happens before it is
    // set.
    fragment.hasChooseResult = false
}
