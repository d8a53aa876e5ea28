/*
 * Turns an HTML string into styled text in which each run with a foreground color becomes a
 * clickable region. Every such region calls one shared listener and then reports the click to the
 * analytics click tracker. getClickableHtml parses the markup and collects the color spans, and
 * setLinkClickable lays click handling over each span's exact range.
 */
package cydalin.common.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.cydalin.res.R
import com.quick.qt.analytics.autotrack.ClickTracker

object UIViewUtils {

    // Input boxes: a neutral frame at rest, the accent frame while typing, a red frame on an error.
    fun inputNoFocusedStatus(view: View) = view.setBackgroundResource(R.drawable.shape_input_normal)

    fun inputHasFocusedStatus(view: View) = view.setBackgroundResource(R.drawable.shape_input_focused)

    fun inputErrorStatus(view: View) = view.setBackgroundResource(R.drawable.shape_input_error)

    // Makes every colored span of the given HTML clickable
    fun getClickableHtml(html: String, isUnderline: Boolean = false, clickListener: View.OnClickListener): CharSequence {
        val sequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        val clickableHtmlBuilder = SpannableStringBuilder(sequence)
        // Only ForegroundColorSpan runs become clickable, so a link must be marked with a font
        // color in the HTML. Text without a color span is left as it is.
        val urls = clickableHtmlBuilder.getSpans(0, sequence.length, ForegroundColorSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span, clickListener, isUnderline)
        }
        return clickableHtmlBuilder
    }

    private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: ForegroundColorSpan,
        clickListener: View.OnClickListener,
        isUnderline: Boolean
    ) {
        val start: Int = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end: Int = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                clickListener.onClick(v)
                ClickTracker.trackViewOnClick(v)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Only the underline flag is set, and the paint color is not touched, so the link
                // keeps the color of the original color span.
                ds.isUnderlineText = isUnderline
            }
        }
        clickableHtmlBuilder.setSpan(BackgroundColorSpan(Color.TRANSPARENT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
