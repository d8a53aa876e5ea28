/*
 * Builds FAQ link text made of a caption followed by a tappable help icon. getFAQImageDrawableSpan
 * makes the icon span, and getFaqTxtSpan puts that span and a click handler on the last character
 * of the text.
 */
package com.cydalin.dm.utils

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.res.R

import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.VerticalImageSpan

object FAQViewHelper {

    fun getFAQImageDrawableSpan(drawable: Int = R.drawable.wuts_ic_faq_help): VerticalImageSpan? {
        // Uses the application context from UIUtils, so it needs no Activity; it returns null when
        // the drawable cannot be loaded.
        val imageDrawable =ContextCompat.getDrawable(UIUtils.getContext(),drawable)
        imageDrawable?.let {
            // An image span draws at its drawable's bounds, so they are set to the drawable's own
            // minimum size here.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            return VerticalImageSpan(it)
        }
        return null
    }

    fun getFaqTxtSpan(txt: String?, ImageSpan: VerticalImageSpan?, clickListener: View.OnClickListener?): SpannableString {
        // The two spaces come after the caption: the first stays as a gap and the second is
        // replaced by the icon. A null txt becomes the text "null  ".
        val txtStr = txt + "  "
        var spannableStr = SpannableString(txtStr)
        ImageSpan?.let {
            spannableStr.setSpan(
                it, txtStr.length - 1, txtStr.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The click span covers the same last character as the icon, so only the icon can be
        // tapped. If ImageSpan is null, the trailing space becomes the tap area.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.onClick(widget)
                // The tap is reported to ClickTracker after the listener runs, even when
                // clickListener is null.
                ClickTracker.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns off the underline but keeps the link color set by super.
                ds.isUnderlineText = false
            }
        }
        spannableStr.setSpan(
            clickableSpan, txtStr.length - 1, txtStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        return spannableStr
    }


}
