/*
 * Divides mProgress by 10 to fit the bar's scale, so the capped 999 shows as 99.9.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.res.databinding.ActivityToAndParseKeyBinding

internal fun updateParseProgress(fragment: I2AParseAndCreate15DataFragment) {
    (fragment.binding as ActivityToAndParseKeyBinding).parseProgressbar.setProgress(
        (fragment.mProgress.toFloat() / 10f)
    )
}
