/*
 * SDK 30 and later: content may reach into a cutout on any edge.
 */
package com.cydalin.arch.ext

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.R)
internal open class EdgeToEdgeApi30 : EdgeToEdgeApi29() {

    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/**
 * SDK 35 lays every window out edge to edge by itself; the setup of 30 still sets the bar colors
 * and icon appearance.
 */
@RequiresApi(35)
internal class EdgeToEdgeApi35 : EdgeToEdgeApi30()
