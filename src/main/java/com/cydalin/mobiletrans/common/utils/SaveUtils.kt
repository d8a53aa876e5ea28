/*
 * The phone-transfer screens name the app's one preferences store SaveUtils and SPUtils in this
 * package: both are cydalin.common.utils.SaveUtils.
 */
package com.cydalin.mobiletrans.common.utils

typealias SaveUtils = cydalin.common.utils.SaveUtils
typealias SPUtils = cydalin.common.utils.SaveUtils
