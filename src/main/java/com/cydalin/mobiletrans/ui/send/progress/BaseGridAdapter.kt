package com.cydalin.mobiletrans.ui.send.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R

/**
 * Square grid cells (photos and videos).
 */
open class BaseGridAdapter<T>(mFragment: Fragment, list: List<T>, type: String) : BaseAdapter<T>(mFragment, list, type) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_public_grid_item, parent, false))
    }
}
