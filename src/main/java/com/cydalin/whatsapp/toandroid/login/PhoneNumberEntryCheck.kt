/*
 * Routes a typed phone number to checkPhone or to a tip toast, based on its length.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.toandroid.R
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils

internal fun I2APhoneNumberFragment.checkPhoneNumberEntry(phoneNum:String):Unit = if (isDetached || isHidden || isRemoving) {
    Unit
} else if (phoneNum.length > 3) {
    checkPhone(phoneNum)
} else if (phoneNum.length > 0) {
    Toaster.show(UIUtils.getString(requireContext(), R.string.phone_format_incorrect))
} else {
    Toaster.show(UIUtils.getString(requireContext(), R.string.phone_empty_tips))
}
