/*
 * Builds a SpannableString from a string resource, formatted with the given arguments, and styles
 * one substring of it that is found by text search. The constructor resolves the main text once
 * and finds the first occurrence of the substring resource, storing its range in indexStart and
 * indexEnd. Each styling call applies one span over that range and returns this, so calls chain.
 * Calling setSubString moves the range to another part of the same text, so styles can be stacked
 * on several parts before bind puts the result on a TextView. Every step catches and prints any
 * Throwable instead of passing it on.
 */
package com.cydalin.googlecloud.widget.span

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.googlecloud.R
import java.util.Locale

class SpanHelperSafety(
    private val context: Context,
    private val mainStringInt: Int,
    @StringRes subStringInt: Int,
    @NonNull private vararg var formatArgs: Any
) {
    /**
     * Resolved once; setSubString later changes only the target range, never this text.
     */
    private val mainString: CharSequence = getStringCheckFormatArgs(formatArgs, context, mainStringInt)

    val spanString = SpannableString(mainString)
    private var indexStart = 0
    private var indexEnd = 0

    private var subString = ""

    init {
        refreshSubString(subStringInt)
    }

    fun setColor(@ColorRes foregroundColor: Int): SpanHelperSafety {
        // A colour of -1 means no colour, so nothing is applied.
        if (foregroundColor == -1) return this
        try {
            //设置文字颜色
            spanString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, foregroundColor)),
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

    /**
     * Clears the format arguments first, so the new substring resource is read as plain text;
     * spans already set stay on their old ranges.
     */
    fun setSubString(@StringRes subStringInt: Int): SpanHelperSafety {
        formatArgs = arrayOf()
        refreshSubString(subStringInt)
        return this
    }

    /**
     * ClickableSpan only receives taps when the TextView has a movement method such as
     * LinkMovementMethod, which bind sets by default.
     */
    fun setClick(onSpanClick: SpanClick, underline: Boolean = false): SpanHelperSafety {
        try {
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onSpanClick.onClick(widget)
                    ClickTracker.trackViewOnClick(widget)
                }

                // Not calling super drops ClickableSpan's default link colour, so the text keeps
                // its own or ForegroundColorSpan colour and is underlined only when underline is
                // true.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = underline
                }
            }, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
        return this
    }

    fun setBold(): SpanHelperSafety {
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

    fun setSize(size: Int): SpanHelperSafety {
        try {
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

    private fun refreshSubString(@StringRes subStringInt: Int) {
        try {
            subString = context.getString(subStringInt)
            subString = getStringCheckFormatArgs(formatArgs, context, subStringInt)
            // indexOf returns the first match; for "Read the Terms" and "Terms", indexStart is 9
            // and indexEnd 14. With no match indexStart is -1, so later setSpan calls throw and
            // are caught, leaving the text unstyled.
            indexStart = mainString.indexOf(subString)
            indexEnd = indexStart + subString.length
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun newContext(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun getStringCheckFormatArgs(formatArgs: Array<out Any>, newConfigContext: Context, mainStringInt: Int): String {
        // Empty arguments take the plain getString path, so the string is not run through the
        // formatter.
        return if (formatArgs.isEmpty()) {
            newConfigContext.getString(mainStringInt)
        } else {
            newConfigContext.getString(mainStringInt, *formatArgs)
        }
    }

    /**
     * A null TextView is skipped through the safe calls, and the helper is still returned for
     * further chaining.
     */
    fun bind(textView: TextView?, movementMethod: MovementMethod = LinkMovementMethod.getInstance()): SpanHelperSafety {
        try {
            textView?.text = spanString
            textView?.movementMethod = movementMethod
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return this
    }

    /**
     * Holds the details of a failed substring lookup and prints them as a multi-line report; the
     * only factory records an indexOf result of -1.
     */
    class MatchFailed private constructor(private val langCode: String, private val mainString: String, private val subString: String, private val failedReason: String) {

        companion object {
            fun withIndexStart(langCode: String, mainString: String, subString: String): MatchFailed =
                MatchFailed(langCode, mainString, subString, "withIndexStart = -1")
        }

        override fun toString(): String = "\n" +
                "[ $mainString ]\n" +
                "index [ $subString ]\n" +
                "and result is [ $failedReason ]\n" +
                "on language = [ $langCode ]"
    }
}
