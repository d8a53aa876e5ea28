/*
 * Turns one word of a TextView's current text into a blue, non-underlined clickable link. With a
 * one-character separator the word is the second-to-last piece of the text split on it; a longer
 * separator is itself the word. The clickable span, a blue color span and a transparent background
 * span are set on a copy of the text. That copy then replaces the view's text, along with a link
 * movement method, so taps reach the span.
 */
package com.cydalin.arch.ext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quick.qt.analytics.autotrack.ClickTracker

fun TextView.setTextHighlight(split: String, onClick: (() -> Unit)? = null) {
    var content =  this.text.toString()
    // Typographic quote marks become a plain double quote only for the check and the split. The
    // spans are still placed on the unchanged text, where the quote-free word can be found.
    if (split == "\"" && !content.contains(split)) {
        content = content
            .replace("„", "\"")
            .replace("“", "\"")
            .replace("«", "\"")
            .replace("»", "\"")
            .replace("「", "\"")
            .replace("」", "\"")
            .replace("“", "\"")
            .replace("”", "\"")
    }
    if (!content.contains(split)) return

    val spannableString = SpannableString(this.text.toString())
    val highLightWord = if (split.length > 1) {
        split
    } else {
        // Example: with separator " and text a "b" c, the split gives [a , b,  c], and index size
        // - 2 = 1 picks b.
        val splitWord = content.split(split)
        splitWord[splitWord.size - 2]
    }
    val startIndex = spannableString.indexOf(highLightWord)
    if (startIndex > -1) {
        val endIndex = startIndex + highLightWord.length
        val blueColor = Color.parseColor("#0084FF")

        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick?.invoke()
                    ClickTracker.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = blueColor
                    ds.isUnderlineText = false
                }
            },
            // a single-character separator is included in the clickable range
            if (split.length == 1) (startIndex - 1).coerceAtLeast(0) else startIndex,
            if (split.length == 1) endIndex + 1 else endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#0084FF")), startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            BackgroundColorSpan(
                ContextCompat.getColor(
                    this.context,
                    android.R.color.transparent
                )
            ), startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Runs whenever the separator is present, even if the word was not found. LinkMovementMethod
    // is what sends taps to a ClickableSpan.
    text = spannableString
    movementMethod = LinkMovementMethod.getInstance()
}
