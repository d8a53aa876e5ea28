package com.cydalin.mobiletrans.ui.send.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R

/**
 * List rows; smallHeight picks the low row (documents).
 */
open class BaseListAdapter<T>(mFragment: Fragment, list: List<T>, type: String, private val smallHeight: Boolean) :
    BaseAdapter<T>(mFragment, list, type) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val layout = if (smallHeight) R.layout.fragment_public_list_item_small else R.layout.fragment_public_list_item
        return ListViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }
}
