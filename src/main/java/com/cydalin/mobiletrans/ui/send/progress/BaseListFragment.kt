package com.cydalin.mobiletrans.ui.send.progress

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.databinding.FragmentSelectChildBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment

/**
 * A titled list of one type's rows; the subclass gives the adapter.
 */
abstract class BaseListFragment<T> : BaseTitleFragment() {
    lateinit var binding: FragmentSelectChildBinding
    val mHandler = Handler(Looper.getMainLooper())

    @get:JvmName("adapter")
    val mAdapter: BaseAdapter<T> by lazy { getAdapter() }

    abstract fun getAdapter(): BaseAdapter<T>

    fun getMAdapter(): BaseAdapter<T> = mAdapter

    open fun getLayoutManager(context: Context): RecyclerView.LayoutManager? = LinearLayoutManager(context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectChildBinding.inflate(inflater, container, false)
        binding.list.layoutManager = getLayoutManager(inflater.context)
        binding.list.adapter = mAdapter
        return binding.root
    }
}
