package cydalin.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that draws its text with a horizontal gradient. It uses two default colors unless an
 * XML attribute names a color array or setGradientColors replaces them. Unlike the button, onDraw
 * builds a new shader from the current text width on every draw.
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {


    private var gradientColors: IntArray = intArrayOf(
        0xFFE91E63.toInt(),
        0xFF2196F3.toInt()
    )

    init {
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)

            val colorsId = ta.getResourceId(R.styleable.GradientTextView_gradientColors, 0)

            if (colorsId != 0) {
                val array = resources.obtainTypedArray(colorsId)
                val size = array.length()
                gradientColors = IntArray(size)
                for (i in 0 until size) {
                    // Entries that are not defined fall back to 0, which is fully transparent.
                    gradientColors[i] = array.getColor(i, 0)
                }
                array.recycle()
            }

            ta.recycle()
        }
    }


    fun setGradientColors(colors: IntArray) {
        gradientColors = colors
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        val text = text.toString()
        val width = paint.measureText(text)
        // Rebuilding the shader on each draw keeps the gradient matched to text changes, at the
        // cost of one allocation per draw.
        paint.shader =
            LinearGradient(0f, 0f, width, 0f, gradientColors, null, Shader.TileMode.CLAMP)
        super.onDraw(canvas)
    }
}
