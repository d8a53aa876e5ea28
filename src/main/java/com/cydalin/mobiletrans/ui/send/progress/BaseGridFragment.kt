package com.cydalin.mobiletrans.ui.send.progress

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The list in three columns.
 */
abstract class BaseGridFragment<T> : BaseListFragment<T>() {
    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager? = GridLayoutManager(context, 3)
}
