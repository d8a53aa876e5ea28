package cydalin.common.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Drawables and colours of the paywall styles (PromotionStyleV2).
 */
object GradientDrawableUtil {

    /** "#AARRGGBB" or "#RRGGBB"; transparent when missing or unreadable. */
    @JvmStatic
    fun parseColor(color: String?): Int =
        runCatching { Color.parseColor(color) }.getOrDefault(Color.TRANSPARENT)

    /** One colour, or a top-to-bottom gradient of several, with the background's corner radius. */
    @JvmStatic
    fun createDrawable(background: PromotionStyleV2.Background?): Drawable {
        val colors = background?.colors.orEmpty().map { parseColor(it) }
        return GradientDrawable().apply {
            if (colors.size > 1) setColors(colors.toIntArray()) else setColor(colors.firstOrNull() ?: Color.TRANSPARENT)
            cornerRadius = UIUtils.dip2Px(background?.radius ?: 0).toFloat()
        }
    }

    /** A button's background: the selected one while pressed or selected, else the normal one. */
    @JvmStatic
    fun createStateListDrawable(normal: PromotionStyleV2.Background, selected: PromotionStyleV2.Background?): Drawable =
        StateListDrawable().apply {
            selected?.let {
                addState(intArrayOf(android.R.attr.state_pressed), createDrawable(it))
                addState(intArrayOf(android.R.attr.state_selected), createDrawable(it))
            }
            addState(intArrayOf(), createDrawable(normal))
        }
}
