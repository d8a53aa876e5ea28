/*
 * Formats the fragment's transferTime in seconds with TimeUtil, puts it into the localized
 * remaining-time template, and passes the text to the transferring page.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.dm.utils.TimeUtil
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Shows the remaining transfer time on the transferring page, if it is the current one.
 */
class IosToAndroidTransferTimeUpdate constructor(private val fragment: A2ITransferDataMainFragment) {

    fun run(){
        (fragment.currentFragment as? TransferingFragment)?.let {
            val contentFormat = UIUtils.getString(fragment.context, R.string.remaining_time)
            val content = String.format(contentFormat, TimeUtil.formatSecondToTimeStr(fragment.transferTime))
            it.showTransferTime(content)
        }
    }
}
