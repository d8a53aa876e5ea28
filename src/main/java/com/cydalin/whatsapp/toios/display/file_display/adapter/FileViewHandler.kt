/*
 * Holds the file row's views, found once by id at creation, which FileListAdapter.convert fills
 * with icon, name, size, date and divider visibility.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cydalin.whatsapp.toios.R

class FileViewHandler(val view: View) : BaseViewHolder(view) {
    val ivImageIcon: ImageView = view.findViewById(R.id.image_icon)
    val tvTxtName: TextView = view.findViewById(R.id.text_name)
    val tvTxtContent: TextView = view.findViewById(R.id.text_content)
    val tvTxtContentTime: TextView = view.findViewById(R.id.text_content_time)
    val viewLine: View = view.findViewById(R.id.viewLine)
}
