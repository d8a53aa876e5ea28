/*
 * SDK 23 to 25: light status bar icons exist, light navigation bar icons do not, so the
 * navigation bar keeps its color and only the status bar appearance follows statusBarIsDark.
 */
package com.cydalin.arch.ext

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class EdgeToEdgeApi23 : EdgeToEdgeBase() {

    override fun setUp(
        statusBarColor: Int,
        navigationBarColor: Int,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = !statusBarIsDark
    }
}
