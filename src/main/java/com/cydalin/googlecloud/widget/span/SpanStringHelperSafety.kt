/*
 * Formats a string resource with a single text argument and styles the place where that argument
 * lands in the result. The range is found once at construction by searching the formatted text for
 * the argument. Each setter applies one span over that range and returns this, so calls chain, and
 * the caller reads spanString when done. Any Throwable from a span call is printed and swallowed.
 */
package com.cydalin.googlecloud.widget.span

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.googlecloud.R

class SpanStringHelperSafety(
    private val context: Context,
    private val mainStringInt: Int,
    subString: String
) {
    /**
     * The substring is the only format argument, e.g. "Send to %1$s" with "iPhone" gives "Send to
     * iPhone".
     */
    private val mainString: CharSequence = context.getString(mainStringInt, subString)
    val spanString: SpannableString = SpannableString(mainString)

    /**
     * For that example indexStart is 8 and indexEnd 14; if the same text also appears earlier in
     * the template, that first occurrence is the one styled.
     */
    private var indexStart: Int = mainString.indexOf(subString)
    private var indexEnd: Int = indexStart + subString.length

    fun setColor(@ColorRes foregroundColor: Int): SpanStringHelperSafety {
        // -1 is treated as no colour.
        if (foregroundColor == -1) return this
        try {
            //设置文字颜色
            spanString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context,foregroundColor)),
                indexStart,
                indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //设置背景色为透明
            spanString.setSpan(
                    BackgroundColorSpan(ContextCompat.getColor(context,R.color.transparent)),
                    indexStart,
                    indexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return this
    }

    fun setClick(onSpanClick: SpanClick, underline: Boolean = false): SpanStringHelperSafety {
        try {
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onSpanClick.onClick(widget)
                    ClickTracker.trackViewOnClick(widget)
                }

                // Skipping super drops ClickableSpan's default link colour and underline, leaving
                // the underline to the flag.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = underline
                }
            }, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
        return this
    }

    fun setBold(): SpanStringHelperSafety {
        try {
            spanString.setSpan(
                StyleSpan(Typeface.BOLD),
                indexStart,
                indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return this
    }

    fun setSize(size: Int): SpanStringHelperSafety {
        try {
            // The true flag makes size be read in dip.
            spanString.setSpan(
                AbsoluteSizeSpan(size, true),
                indexStart,
                indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return this
    }
}
