/*
 * Applies the call item's selection state and view alpha, then dispatches its select event.
 */
package com.cydalin.ios.sms

internal fun SendOtherDataToIosFragment.loadCallData() {
    callSelectitem?.let {
        addSelectState2list(
            it, boolSelectList
        )
    }
    callSelectitem?.let { updateViewAlpha(it, callBinding.root) }
    dispatchSelectEvent(callSelectitem, callBinding)
}
