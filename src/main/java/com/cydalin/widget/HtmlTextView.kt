/*
 * A text view that renders its text as HTML when it carries certain markers, and shows it
 * unchanged otherwise. setText detects the markers, strips CDATA and Data wrappers, and then
 * parses the result with Html.fromHtml in compact mode. Links become tappable through the movement
 * method set at construction.
 */
package com.cydalin.widget

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    
    init {
        // 设置链接可点击
        movementMethod = LinkMovementMethod.getInstance()
    }
    
    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null and empty text skip detection and reach the base view unchanged.
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }
        
        // 检查是否包含 HTML 标签或 CDATA
        val processedText = text.toString()
        if (containsHtmlOrCData(processedText)) {
            // 解析 HTML
            val htmlSpanned = Html.fromHtml(
                processHtmlText(processedText),
                Html.FROM_HTML_MODE_COMPACT
            )
            super.setText(htmlSpanned, type)
        } else {
            // 纯文本直接设置
            super.setText(text, type)
        }
    }
    
    private fun containsHtmlOrCData(text: String): Boolean {
        // Only these markers trigger parsing; e.g. "<i>x" on its own stays plain, while any text
        // containing a closing tag is parsed.
        return text.contains("<![CDATA[") || 
               text.contains("<Data>") ||
               text.contains("<b>") || 
               text.contains("<font") ||
               text.contains("</")
    }
    
    private fun processHtmlText(text: String): String {
        // 移除外层 CDATA
        var processed = text
        // E.g. "<![CDATA[<Data><b>Hi</b></Data>]]>" becomes "<b>Hi</b>"; every "]]>" is removed,
        // not just a final one.
        processed = processed.replace("<![CDATA[", "")
        processed = processed.replace("]]>", "")
        
        // 移除内部 Data 标签
        processed = processed.replace("<Data>", "")
        processed = processed.replace("</Data>", "")
        
        return processed
    }
}
