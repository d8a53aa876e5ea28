/*
 * Stand-in for the recycler-view adapter library's view holder (its 3.x line is not served by
 * Maven Central): finds a row's views by id and sets their text, the members the app calls.
 */
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }
}
