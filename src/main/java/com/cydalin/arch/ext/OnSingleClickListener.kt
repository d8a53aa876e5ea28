/*
 * Wraps a click listener so that clicks coming within 300 ms of the last accepted one are dropped;
 * every click, accepted or not, is still reported to ClickTracker.
 */
package com.cydalin.arch.ext

import android.os.SystemClock
import android.view.View
import com.quick.qt.analytics.autotrack.ClickTracker

class OnSingleClickListener(private val innerListener: View.OnClickListener) :
    View.OnClickListener {
    private var previousClickTimeMillis: Long = 0
    private val delayTime: Int = 300
    override fun onClick(v: View) {
        val clickTime = SystemClock.uptimeMillis()
        if (clickTime - previousClickTimeMillis > delayTime) {
            previousClickTimeMillis = clickTime
            innerListener.onClick(v)
        }
        ClickTracker.trackViewOnClick(v)
    }
}
