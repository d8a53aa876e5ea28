/*
 * SDK 28: as on 26, and content may also reach into a cutout on the short edges.
 */
package com.cydalin.arch.ext

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
internal open class EdgeToEdgeApi28 : EdgeToEdgeApi26() {

    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
