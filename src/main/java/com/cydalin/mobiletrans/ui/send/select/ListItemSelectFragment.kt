/*
 * Shows the items of one transfer category, or of one album within that category, as a checkable
 * list. The category and album come from fragment arguments set by newInstance and read in
 * onCreate. onInitData then takes the matching group from the view model's selectData and passes
 * its children to the adapter. Each bound row gets its name, size and icon according to the
 * category. Tapping a row opens the file unless the category is App, and the checkbox toggles the
 * item's selection, after which updateState and onSelectChange are called.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.collect.app.ApkItem
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.BaseAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseListAdapter
import java.io.File
import java.util.ArrayList

class ListItemSelectFragment : BaseSelectFragment() {

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_ALBUM = "ARG_ALBUM"

        @JvmStatic
        fun newInstance(type: String, album: String) =
            ListItemSelectFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putString(ARG_ALBUM, album)
                }
            }
    }

    override fun onInitData() {
        // Any exception during the lookup is swallowed, so the adapter keeps whatever it held
        // before.
        try {
            // No data is loaded yet, so nothing is shown.
            if (viewModel.selectData?.value == null) return
            viewModel.selectData?.value?.forEach { data ->
                if (data.mType.type == mType) {
                    // An empty album means the whole category group is listed. Otherwise the loop
                    // looks for the child SelectGroupItem whose bucket equals mAlbum, and if
                    // several match, the last one wins.
                    if (mAlbum.isEmpty()) {
                        mAllItem = data
                        mAdapter.update(data.mChildList)
                    } else {
                        data.mChildList.forEach {
                            if (it is SelectGroupItem && it.mBucket == mAlbum) {
                                mAllItem = it
                                mAdapter.update(it.mChildList)
                            }
                        }
                    }
                }
            }


        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The string template turns a missing argument into the text "null" rather than an
            // empty string. A missing album therefore makes onInitData look for a bucket with that
            // name.
            mType = "${it.getString(ARG_TYPE)}"
            mAlbum = "${it.getString(ARG_ALBUM)}"
            KLog.d("$mType   $mAlbum")
        }
    }

    override fun smallListHeight(): Boolean {
        // Only Document lists use the smaller list height.
        return mType == TransferType.Document.type
    }

    override fun onBindViewHolder(
        holder: BaseAdapter.ListViewHolder,
        item: SelectItem,
        position: Int
    ) {
        holder.state.visibility = View.GONE
        if (item.value is FileItem) {
            holder.nameView.text = (item.value as FileItem).mName
            holder.itemView.setOnClickListener {
                if (mType == TransferType.Audio.type) {
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Choose_Items,
                        AppAnalytics.Click_Old_Phone_Music_Ckeck
                    )
                } else if (mType == TransferType.Document.type) {
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Choose_Items,
                        AppAnalytics.Click_Old_Phone_File_Ckeck
                    )
                }
                // For Audio and Document, an analytics event is recorded first. App entries never
                // open anything when tapped.
                if (mType != TransferType.App.type) {
                    val path = (item.value as FileItem).mPath
                    TransferTool.openFile(File(path), holder.contentView.context)
                }
            }
        } else if (item is SelectGroupItem) {
            holder.nameView.text = item.mBucket
        }
        // The size text is derived from item.length, and the checkbox handler recomputes it after
        // changeSelected.
        holder.contentView.text = TransferTool.getSizeString(holder.contentView.context, item.length)
        if (mType == TransferType.Document.type) {
            holder.icon.visibility = View.GONE
        } else if (mType == TransferType.Audio.type) {
            holder.icon.setImageResource(R.mipmap.icon40_music)
        } else {
            // All other categories show an icon only when the value is an ApkItem. If the lookup
            // returns null, the image is left as it was.
            if (item.value is ApkItem) {
                getAppIcon((item.value as ApkItem).packageName)?.let {
                    holder.icon.setImageDrawable(it)
                }
            }
        }
        holder.checkBox.setOnClickListener {
            when {
                item.selected -> item.changeSelected(false)
                else -> item.changeSelected(true)
            }
            updateState(item, holder.checkBox)
            holder.contentView.text = TransferTool.getSizeString(holder.contentView.context, item.length)
            onSelectChange()
        }
        // Each bind syncs the checkbox with the item's current selection.
        updateState(item, holder.checkBox)
    }

    override fun getAdapter(): BaseListAdapter<SelectItem> {
        // The adapter starts empty and is filled later through update in onInitData.
        return BaseSelectListAdapter(this, ArrayList(), mType, this)
    }

    /**
     * 通过包名获取应用程序图标
     * @param packageName  包名
     * @return 获取应用程序图标
     */
    private fun getAppIcon(packageName: String): Drawable? {
        return try {
            // When the fragment is detached, context!! throws, and the catch returns null.
            val packageManager = context!!.packageManager
            packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
