/*
 * Carries a single tab index value, with no range check on it.
 */
package com.cydalin.userinfo.beans

data class SwitchTabEvent(
    val tabIndex: Int,
)
