/*
 * Stand-in for the shadow-layout widget library (not served by Maven Central): a FrameLayout that
 * paints a soft halo in each child's shadowColor around it. The child's LayoutParams carry the
 * shadow's key (colour, and noSolid to leave the area under the child unpainted).
 */
package com.mosect.ashadow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class ShadowKey {
        var shadowColor = 0x33000000
        var noSolid = false
    }

    class LayoutParams : FrameLayout.LayoutParams {
        val shadowKey = ShadowKey()

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(width: Int, height: Int) : super(width, height)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        setWillNotDraw(false)
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams() = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams) = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    override fun dispatchDraw(canvas: Canvas) {
        val spread = 4 * resources.displayMetrics.density
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val key = (child.layoutParams as? LayoutParams)?.shadowKey ?: continue
            paint.color = key.shadowColor
            paint.style = if (key.noSolid) Paint.Style.STROKE else Paint.Style.FILL
            paint.strokeWidth = spread
            rect.set(child.left - spread, child.top - spread, child.right + spread, child.bottom + spread)
            canvas.drawRoundRect(rect, spread * 2, spread * 2, paint)
        }
        super.dispatchDraw(canvas)
    }
}
