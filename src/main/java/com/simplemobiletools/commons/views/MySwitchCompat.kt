/*
 * A SwitchCompat whose setColors tints the text, thumb and track from the given colors. The three
 * constructors only forward to SwitchCompat. backgroundColor is accepted but not read.
 */
package com.simplemobiletools.commons.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.magic.common.R
import com.magic.commons.extensions.adjustAlpha

class MySwitchCompat : SwitchCompat {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setColors(textColor: Int, accentColor: Int, backgroundColor: Int) {
        setTextColor(textColor)
        // The negated attribute id means "not checked". Index 0 of each color array applies while
        // unchecked, and index 1 while checked.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(resources.getColor(R.color.thumb_deactivated), accentColor)
        // When checked, the track shows the accent color with its alpha scaled by 0.3 through
        // adjustAlpha. The unchecked thumb and track colors come from resources.
        val trackColors = intArrayOf(resources.getColor(R.color.track_deactivated), accentColor.adjustAlpha(0.3f))

        // A ColorStateList picks the tint by matching the view's current state against the state
        // sets in order.
        DrawableCompat.setTintList(DrawableCompat.wrap(thumbDrawable), ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(trackDrawable), ColorStateList(states, trackColors))
    }
}
