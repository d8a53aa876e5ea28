/*
 * Shows the same phone-and-region mismatch toast as showPhoneNoMatchToast, with an identical
 * string resource.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.toandroid.R
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils

internal fun I2APhoneNumberFragment.showPhoneNoMatchToastRepeat() {
    Toaster.show(UIUtils.getString(requireContext(), R.string.phone_number_and_region_no_match))
}
