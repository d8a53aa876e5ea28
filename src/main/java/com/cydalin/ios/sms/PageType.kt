package com.cydalin.ios.sms

/** The steps of TransferStepView: scan the iPhone's code, then connect the iPhone. */
enum class PageType(val label: Int) {
    StepZero(R.string.step_scan_code),
    StepOne(R.string.step_connect_iphone)
}
