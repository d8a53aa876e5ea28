/*
 * Holds the call-log row's views, each found once by id when the holder is created, so
 * CallLogListAdapter.convert can set icon, name, date and call-type badge without repeated
 * lookups.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cydalin.whatsapp.toios.R

class CallLogViewHandler(val view: View) : BaseViewHolder(view) {
    val ivImageIcon: ImageView = view.findViewById(R.id.image_icon)
    val tvTxtName: TextView = view.findViewById(R.id.text_name)
    val tvTxtContent: TextView = view.findViewById(R.id.text_content)
    val imageContentTime: ImageView = view.findViewById(R.id.image_content_time)
    val viewLine: View = view.findViewById(R.id.viewLine)
}
