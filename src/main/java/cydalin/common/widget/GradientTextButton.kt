/*
 * A button that paints its text with a horizontal gradient built from a color array resource named
 * in XML. The constructor reads that resource and posts a task that builds the shader once, sized
 * to the measured text. onDraw then reapplies the shader before every draw.
 */
package cydalin.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class GradientTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var gradient: LinearGradient? = null

    init {
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.GradientTextButton
                )
            val colorsId =
                ta.getResourceId(R.styleable.GradientTextButton_gradientTextButtonColors, 0)
            if (colorsId != 0) {

                val colors = context.resources.getIntArray(colorsId)
                // The text width is only known after layout
                post {
                    val text = text.toString()
                    val width = paint.measureText(text)
                    // The gradient runs from x 0 to the text width measured at that moment. If the
                    // text changes later, the old width is kept, and glyphs past it take the last
                    // color because of CLAMP.
                    gradient = LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
                    paint.shader = gradient
                    invalidate()
                }
            }
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (gradient != null) {
            paint.shader = gradient
        }
        super.onDraw(canvas)
    }
}
