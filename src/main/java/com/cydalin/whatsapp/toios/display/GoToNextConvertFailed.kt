/*
 * Ends loading and reports a failed backup conversion by toast, leaving the step page unchanged.
 */
package com.cydalin.whatsapp.toios.display

import com.cydalin.whatsapp.toios.R
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils

internal fun GoToNextConvertFailed(fragment: A2IShowBackupDataFragment) {
    fragment.hideLoading()
    Toaster.show(UIUtils.getString(fragment.context, R.string.failed_convert_backup))
}
