/*
 * Navigates back from the country chooser only when the calling coroutine is active and the
 * fragment is added, visible and has a view.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.arch.router.Navigator

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive

internal suspend fun I2AChooseCountryFragment.navigateBack() {
    val sThis = this
    if (!coroutineContext.isActive) return
    if (!sThis.isAdded || sThis.isHidden || sThis.view == null) return
    Navigator.Back(this)
}
