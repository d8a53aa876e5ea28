/*
 * Grid of media thumbnails for one transfer type, optionally narrowed to one album. The type and
 * album arrive as fragment arguments in onCreate, before onInitData reads them. onInitData then
 * finds the matching group in the shared selection data. Each cell loads its file through Glide
 * and toggles its own selection. Tapping the cell itself opens MediaViewPagerSelectFragment at
 * that position.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.SecToTime
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.collect.image.ImageItem
import com.cydalin.mobiletrans.ui.send.progress.BaseAdapter
import com.cydalin.mobiletrans.ui.widget.RoundedCornerCenterCrop

import java.io.File

class GridSelectFragment: BaseSelectFragment() {

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_ALBUM = "ARG_ALBUM"
        @JvmStatic
        fun newInstance(type: String, album: String) =
            GridSelectFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putString(ARG_ALBUM, album)
                }
            }
    }

    override fun getAdapter(): BaseSelectGridAdapter<SelectItem> {
        return BaseSelectGridAdapter(this, mutableListOf(), mType)
    }

    override fun onInitData() {
        // Requires the shared selection data to be loaded already; a null value throws here.
        val selectList = viewModel.selectData.value!!
        for (select in selectList) {
            if (select.mType.type == mType) {
                // An empty album means the whole type group is shown; otherwise only a child group
                // whose mBucket equals the album. If several children match, the last one wins.
                if (mAlbum.isEmpty()) {
                    mAllItem = select
                    getMAdapter().update(select.mChildList)
                } else {
                    val children = select.mChildList
                    for (child in children) {
                        if (child is SelectGroupItem) {
                            if (child.mBucket == mAlbum) {
                                mAllItem = child
                                getMAdapter().update(child.mChildList)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager? {
        // Three columns per row.
        return GridLayoutManager(context, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getString(ARG_TYPE).toString()
            mAlbum = it.getString(ARG_ALBUM).toString()
            KLog.d("$mType   $mAlbum")
        }
    }

    override fun onBindViewHolder(holder: BaseAdapter.ListViewHolder, item: SelectItem, position: Int) {
        val value = item.value
        // Every item here must wrap a FileItem; any other value throws a ClassCastException.
        val path = (value as FileItem).mPath
        val file = File(path)

        val radius = context!!.resources.getDimension(R.dimen.icon_corners).toInt()
        val options = RequestOptions.bitmapTransform(
            RoundedCornerCenterCrop(
                radius
            )
        ).override(300, 300)
        Glide.with(context!!)
            .load(file)
            .apply(options)
            .apply(
                RequestOptions()
                    .error(R.mipmap.image_error)
            )
            .into(holder.icon)

        // Image cells hide the state view and the label; other types show a duration label
        // instead.
        if (TransferType.getType(mType) == TransferType.Image) {
            holder.state.visibility = View.GONE
            holder.nameView.visibility = View.GONE
        } else {
            val value = item.value
            if (value is ImageItem) {
                // Treats the duration as milliseconds: 65500 becomes 65 seconds before formatting.
                val time = value.duration / 1000
                holder.nameView.text = SecToTime.secToTime(time.toInt())
            }
        }

        holder.itemView.setOnClickListener {
            val value = item.value
            if (value is ImageItem) {
                // A video reporting zero duration gets a toast and does not open the pager.
                if (value.duration == 0L &&
                    mType == TransferType.Video.type) {
                    ToastUtil.getInstance().show(getString(R.string.corrupted))
                    return@setOnClickListener
                }
            }
            val fragment = MediaViewPagerSelectFragment.newInstance(mType, mAlbum, position)

            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, "FileSelect")
            // On the back stack, so Back returns to this grid.
            transaction.addToBackStack(null)
            transaction.commit()
        }

        holder.checkBox.setOnClickListener {
            if (item.selected) {
                item.changeSelected(false)
            } else {
                item.changeSelected(true)
            }
            // Only this cell's icon is redrawn; onSelectChange then refreshes the title and
            // select-all label.
            updateGridState(item, holder.checkBox)
            onSelectChange()
        }

        // Sets the icon on every bind, since recycled holders may still show a previous item's
        // state.
        updateGridState(item, holder.checkBox)
    }

}
