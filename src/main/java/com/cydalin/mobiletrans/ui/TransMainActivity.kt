package com.cydalin.mobiletrans.ui

/**
 * The main screen's record of when a paywall last closed (ms since the epoch, 0 before any).
 */
class TransMainActivity {
    companion object {
        @set:JvmName("showFrontBillActivityEndTimeValue")
        var showFrontBillActivityEndTime = 0L

        fun setShowFrontBillActivityEndTime(time: Long) {
            showFrontBillActivityEndTime = time
        }
    }
}
