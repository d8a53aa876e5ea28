/*
 * Holds the views of one call log row, found once when the holder is created so the adapter can
 * fill them without further lookups.
 */
package com.cydalin.whatsapp.toandroid.display

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cydalin.toandroid.R

class CallLogViewHandler(val view: View) : BaseViewHolder(view) {
    val ivImageIcon: ImageView = view.findViewById(R.id.image_icon)
    val tvTxtName: TextView = view.findViewById(R.id.text_name)
    val tvTxtContent: TextView = view.findViewById(R.id.text_content)
    /**
     * The adapter puts the voice or video call-type icon in this view.
     */
    val imageContentTime: ImageView = view.findViewById(R.id.image_content_time)
    val viewLine: View = view.findViewById(R.id.viewLine)
}
