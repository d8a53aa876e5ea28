/*
 * One way, per SDK level, to put a window edge to edge and to let it draw into the cutout.
 */
package com.cydalin.arch.ext

import android.view.View
import android.view.Window

internal interface EdgeToEdgeImpl {
    fun setUp(
        statusBarColor: Int,
        navigationBarColor: Int,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    )

    fun adjustLayoutInDisplayCutoutMode(window: Window)
}

/**
 * Below SDK 28 there is no cutout mode to set.
 */
internal abstract class EdgeToEdgeBase : EdgeToEdgeImpl {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {}
}
