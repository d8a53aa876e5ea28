/*
 * Click callback of a span built by SpanHelperSafety or SpanStringHelperSafety.
 */
package com.cydalin.googlecloud.widget.span

import android.view.View

fun interface SpanClick {
    fun onClick(view: View)
}
