/*
 * Applies a one-time horizontal gradient shader to any TextView, sized to its current text width.
 * Later text changes do not resize it.
 */
@file:JvmName("ViewExtKt")

package cydalin.common.widget

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

fun TextView.setGradientText(colors: IntArray) {
    val paint = paint
    val text = text.toString()
    val width = paint.measureText(text)
    paint.shader = LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
    invalidate()
}
