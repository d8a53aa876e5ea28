/*
 * Stand-in for the colour extension of the relocated views library (no registry here serves it):
 * the colour with its alpha scaled by factor.
 */
package com.magic.commons.extensions

import android.graphics.Color
import kotlin.math.roundToInt

fun Int.adjustAlpha(factor: Float): Int =
    Color.argb((Color.alpha(this) * factor).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
