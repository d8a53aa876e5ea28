/*
 * Shows the region-invalid toast using the fragment's context, so the fragment must be attached.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.toandroid.R
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils

internal fun I2APhoneNumberFragment.showRegionInvalidToast() {
    Toaster.show(UIUtils.getString(requireContext(), R.string.region_invalid))
}
