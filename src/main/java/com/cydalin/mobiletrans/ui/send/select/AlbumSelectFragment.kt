/*
 * Lets the user select albums or document groups of one transfer type and open a group to pick
 * single files. onCreate reads the type from arguments, and onInitData loads the matching group's
 * children from the view model. onBindViewHolder draws each group with a thumbnail or document
 * icon, a "name (count)" label and a checkbox. Tapping a row opens a grid or list fragment on the
 * back stack, and toggling the checkbox changes the group's selection and calls onSelectChange.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.ui.send.progress.BaseAdapter
import com.cydalin.mobiletrans.ui.send.progress.BaseListAdapter
import com.cydalin.mobiletrans.ui.widget.RoundedCornerCenterCrop

import java.io.File

import kotlin.jvm.JvmStatic

class AlbumSelectFragment : BaseSelectFragment() {
    override fun getAdapter(): BaseListAdapter<SelectItem> {
        // The adapter starts empty; rows arrive later through update in onInitData.
        return BaseSelectListAdapter(this, ArrayList(), mType, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view, getString(R.string.phone_old_title))
    }

    override fun onInitData() {
        // Requires selectData to hold a value by the time the base class calls onInitData.
        val value = viewModel.selectData.value!!
        // Each matching entry replaces the previous one, so with several matches the last one is
        // shown.
        for (item in value) {
            if (item.mType.type == mType) {
                mAllItem = item
                mAdapter.update(item.mChildList)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseAdapter.ListViewHolder,
        item: SelectItem,
        position: Int
    ) {
        updateName(item, holder)
        holder.contentView.visibility = View.GONE
        holder.itemView.setOnClickListener {
            // Analytics is recorded only for image and video taps; other types only navigate.
            when (mType) {
                TransferType.Image.type -> {
                    SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Choose_Items, AppAnalytics.Click_Old_Phone_Photo_Ckeck)
                }
                TransferType.Video.type -> {
                    SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Choose_Items, AppAnalytics.Click_Old_Phone_Video_Ckeck)
                }
            }

            // Only group rows navigate; other items get just the analytics call.
            if (item is SelectGroupItem) {
                val fragment = when (mType) {
                    TransferType.Image.type, TransferType.Video.type -> {
                        GridSelectFragment.newInstance(item.mType.type, item.mBucket)
                    }
                    else -> {
                        ListItemSelectFragment.newInstance(item.mType.type, item.mBucket)
                    }
                }
                parentFragmentManager.beginTransaction().apply {
                    replace(R.id.container, fragment, "FileSelect")
                    // Pressing back returns to this album list instead of leaving the screen.
                    addToBackStack(null)
                    commit()
                }
            }
        }
        if (mType == TransferType.Document.type) {
            if (item is SelectGroupItem) {
                val type = DocumentType.getType(item.mBucket)
                holder.icon.setImageResource(type.icon)
            }
        } else {
            // Uses the first child's file as the album thumbnail, so a non-document group needs at
            // least one child whose value is a FileItem.
            val mPath = (item.mChildList[0].value as FileItem).mPath
            val file = File(mPath)
            val i = context!!.resources.getDimension(R.dimen.icon_corners).toInt()
            // Rounds corners by the radius from resources and asks Glide for a 300 by 300 target
            // size, showing image_error if loading fails.
            val options = RequestOptions.bitmapTransform(RoundedCornerCenterCrop(i))
                .override(300,300)

            Glide.with(context!!)
                .load(file)
                .apply(options)
                .apply(RequestOptions().error(R.mipmap.image_error))
                .into(holder.icon)
        }

        // After flipping the selection, the checkbox and the label are refreshed here, and the
        // base fragment is told through onSelectChange.
        holder.checkBox.setOnClickListener {
            if (item.selected) {
                item.changeSelected(false)
            } else {
                item.changeSelected(true)
            }
            updateState(item, holder.checkBox)
            updateName(item, holder)
            onSelectChange()
        }

        // Sets the checkbox on every bind, because recycled holders keep the previous row's state.
        updateState(item, holder.checkBox)
        holder.state.setImageResource(R.mipmap.ic_arrow_right)
    }

    private fun updateName(
        item: SelectItem,
        holder: BaseAdapter.ListViewHolder,
    ) {
        if (item is SelectGroupItem) {
            if (mType == TransferType.Document.type) {
                val type = DocumentType.getType(item.mBucket)
                // Documents are labeled with the localized category name and other groups with the
                // bucket text, each followed by selectCount. For example, a bucket named Camera
                // with selectCount 12 shows "Camera (12)".
                holder.nameView.text = "${context!!.getText(type.nameId)} (${item.selectCount})"
            } else {
                holder.nameView.text = "${item.mBucket} (${item.selectCount})"
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getString(ARG_TYPE).toString()
            mAlbum = it.getString(ARG_ALBUM).toString()
            KLog.d("$mType   $mAlbum")
        }
    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_ALBUM = "ARG_ALBUM"

        /**
         * Both values go into arguments so the fragment can be recreated with the same type and
         * album.
         */
        @JvmStatic
        fun newInstance(type: String, album: String) =
            AlbumSelectFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putString(ARG_ALBUM, album)
                }
            }
    }
}
