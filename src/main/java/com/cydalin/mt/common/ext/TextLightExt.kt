/*
 * Highlights text that a TextView already shows and makes each highlighted run clickable. It
 * highlights either the first occurrence of a multi-character word, or every run enclosed between
 * pairs of a single delimiter character. highlight prepares the text and picks the mode. Each
 * chosen range goes to applyHighlightSpan, which adds click, color and background spans to one
 * SpannableString that is then set back on the view.
 */
package com.cydalin.mt.common.ext

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quick.qt.analytics.autotrack.ClickTracker

/**
 * 高亮显示文本中的内容
 * @param split 处理高亮的字符，比如like"\""、"#"
 * @param color 高亮颜色，默认#0084FF，需要传入有#的值
 */
fun TextView.highlight(
    split: String = "\"",
    color: String = "#0084FF",
    onClick: ((Int) -> Unit)? = null
) {
    // Each typographic quote mark is one character and becomes one ASCII quote, so content keeps
    // its length and its indices match the original text that the spans are placed on.
    val content = this.text.toString().run {
        if (split == "\"" && !this.contains(split)) {
            replace("„", "\"")
                .replace("“", "\"")
                .replace("«", "\"")
                .replace("»", "\"")
                .replace("「", "\"")
                .replace("」", "\"")
                .replace("“", "\"")
                .replace("”", "\"")
        } else {
            this
        }
    }
    // With no delimiter present, the view is left untouched: its text, spans and movement method
    // stay as they were.
    if (!content.contains(split)) {
        return
    }

    val spanString = SpannableString(this.text.toString())
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
    // without the leading #.
    val highlightColor = Color.parseColor(color)

    // A delimiter longer than one character is treated as a word. Only its first occurrence gets
    // spans, and its click index is always 0.
    if (split.length > 1) {
        // 单词高亮
        val highStart = spanString.indexOf(split)
        val highEnd = highStart + split.length
        if (highStart > -1) {
            applyHighlightSpan(
                spanString,
                highStart,
                highEnd,
                highlightColor,
                onClick,
                this,
                0
            )
        }
    } else {
        // 处理所有被split包围的文本
        highlightAllQuotedText(spanString, content, split, highlightColor, onClick, this)
    }

    this.text = spanString
    // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
    this.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 处理所有被split包围的文本
 */
private fun highlightAllQuotedText(
    spanString: SpannableString,
    content: String,
    split: String,
    color: Int,
    onClick: ((Int) -> Unit)?,
    textView: TextView
) {
    // Delimiters are paired in text order. For the text a "b" "" "c, the first pair marks b with
    // index 0. The empty pair is skipped without using an index. The last quote opens a run that
    // never closes, so c stays plain.
    var startIndex = -1
    var inQuote = false
    var highlightIndex = 0

    for (i in content.indices) {
        if (content[i].toString() == split) {
            if (!inQuote) {
                // 开始引用
                inQuote = true
                startIndex = i + 1
            } else {
                // 结束引用
                inQuote = false
                if (startIndex != -1 && startIndex < i) {
                    // 高亮被引号包围的文本
                    applyHighlightSpan(
                        spanString,
                        startIndex,
                        i,
                        color,
                        onClick,
                        textView,
                        highlightIndex
                    )
                    highlightIndex++
                }
                startIndex = -1
            }
        }
    }
}

/**
 * 应用高亮span
 */
private fun applyHighlightSpan(
    spanString: SpannableString,
    start: Int,
    end: Int,
    color: Int,
    onClick: ((Int) -> Unit)?,
    textView: TextView,
    highlightIndex: Int
) {
    // Empty ranges and ranges outside the text are ignored, so no span is ever set with invalid
    // bounds.
    if (start < 0 || end > spanString.length || start >= end) {
        return
    }

    // 文字点击事件
    spanString.setSpan(object : ClickableSpan() {
        // The callback receives the run's position among highlighted runs, counted from 0 in text
        // order.
        override fun onClick(widget: View) {
            onClick?.invoke(highlightIndex)
            // 自动检测点击事件。
            ClickTracker.trackViewOnClick(widget)
        }

        // Without this override, the span draws in the theme's link color with an underline.
        override fun updateDrawState(ds: TextPaint) {
            // 修改url默认的颜色
            ds.color = color
            // 去除链接的下划线
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    // 文字高亮颜色
    spanString.setSpan(
        ForegroundColorSpan(color),
        start,
        end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // 文字高亮背景
    spanString.setSpan(
        BackgroundColorSpan(
            ContextCompat.getColor(
                textView.context,
                android.R.color.transparent
            )
        ),
        start,
        end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}
