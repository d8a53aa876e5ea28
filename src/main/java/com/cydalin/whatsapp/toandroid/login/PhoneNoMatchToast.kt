/*
 * Shows the toast saying the phone number and region do not match; the fragment must be attached.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.toandroid.R
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils

internal fun I2APhoneNumberFragment.showPhoneNoMatchToast() {
    Toaster.show(UIUtils.getString(requireContext(), R.string.phone_number_and_region_no_match))
}
