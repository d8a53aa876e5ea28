/*
 * Loads SMS data with dealSmsIos, then, when smsSelectitem is present, records its selection
 * state, updates its view alpha and reports its item count to tracking.
 */
package com.cydalin.ios.sms

import com.cydalin.tracking.TrackingA2IEvents

internal fun SendOtherDataToIosFragment.loadSmsData() {
    dealSmsIos()
    smsSelectitem?.let {
        addSelectState2list(
            it, boolSelectList
        )
    }
    smsSelectitem?.let { updateViewAlpha(it, smsBinding.root) }
    dispatchSelectEvent(smsSelectitem, smsBinding)
    smsSelectitem?.let {
        TrackingA2IEvents.DataLoading.eventLoadMessage(it.itemCount)
    }
}
