/*
 * Shows a thumbnail grid of one transfer type's files, either the successful or the failed
 * transfers, chosen by the success flag in the arguments. onCreate reads the type key and the
 * flag. onViewCreated sets the toolbar title and then, on GlobalExecutorService, fetches the
 * success or fail list from TransferProgressHelp. For Video it also loads all videos from
 * VideoHelp into mAppList before posting the list, so rows can find a duration by path through
 * getVideoItem. DoneGridAdapter shows each file's size, loads its thumbnail with Glide and, for
 * non-image types, shows a duration label.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.common.utils.SecToTime
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.collect.image.ImageItem
import com.cydalin.mobiletrans.core.collect.media.VideoHelp
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.widget.RoundedCornerCenterCrop
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class DoneOldFileGridFragment : BaseGridFragment<FileSendInfo>() {

    private var mType = ""
    private var mSuccess = false
    private var mAppList = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing ARG_TYPE yields the text "null", and a missing ARG_SUCCESS reads as false,
            // which selects the fail list.
            mType = getString(ARG_TYPE).toString()
            mSuccess = getBoolean(ARG_SUCCESS)
        }
    }

    override fun getAdapter(): DoneGridAdapter<FileSendInfo> {
        return DoneGridAdapter(this@DoneOldFileGridFragment, ArrayList(), mType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = TransferType.getType(mType)
        val title = getString(type.nameId)
        initToolBar(view, title)
        GlobalExecutorService.execute {
            val list = if (mSuccess)
                TransferProgressHelp.getInstance().getSuccessList(context, type)
            else
                TransferProgressHelp.getInstance().getFailList(context, type)
            // mAppList is filled before mHandler.post runs, so binding already sees the videos;
            // for other types mAppList stays empty and getVideoItem returns null.
            if (TransferType.getType(mType) == TransferType.Video) {
                //所有视频都读取
                mAppList.addAll(VideoHelp().getItemList(context))
            }
            mHandler.post { mAdapter.update(list) }
        }
    }

    inner class DoneGridAdapter<T>(mFragment: Fragment, mList: List<FileSendInfo>, type: String)
        : BaseGridAdapter<FileSendInfo>(mFragment, mList, type) {

        private fun getTime(time: Long): String {
            val formatter = SimpleDateFormat("HH:mm:ss")
            val date = Date(time)
            return formatter.format(date)
        }

        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.checkBox.visibility = View.GONE
            val item = mList[position]
            // item.path is used exactly as stored for both the size and the Glide load;
            // File.length gives 0 when the file is missing.
            val file = File(item.path)

            holder.apply {
                contentView.text = TransferTool.getSizeString(mFragment.context!!, file.length())
                // Image cells hide both the state view and the name, leaving only the thumbnail
                // and the size.
                if (TransferType.getType(type) == TransferType.Image) {
                    state.visibility = View.GONE
                }
                if (TransferType.getType(type) == TransferType.Image) {
                    nameView.visibility = View.GONE
                } else {
                    // For example, a duration of 125000 becomes 125 before it goes to
                    // SecToTime.secToTime; when no entry matches, this code leaves the name text
                    // unchanged.
                    getVideoItem(item.path)?.let {
                        if (it is ImageItem)
                            nameView.text = SecToTime.secToTime((it.duration / 1000).toInt())
                    }
                }
                //设置ImageView的属性
                val options =
                    RequestOptions.bitmapTransform(
                        RoundedCornerCenterCrop(
                            mFragment.context!!.resources.getDimension(R.dimen.icon_corners).toInt()
                        )
                    )
                        .override(300, 300)
                // Thumbnails are decoded at 300 by 300 and cropped with corners sized by
                // R.dimen.icon_corners, and a failed load shows R.mipmap.image_error.
                Glide.with(mFragment.context!!).load(File(item.path)).apply(options)
                    .apply(RequestOptions().error(R.mipmap.image_error))
                    .into(icon)
            }
        }
    }

    /**
     * Scans mAppList in order and returns the first ImageItem whose mPath equals path exactly, or
     * null; entries of other classes are skipped.
     */
    fun getVideoItem(path: String): FileItem? {
        mAppList.forEach {
            if (it is ImageItem && it.mPath == path) {
                return it
            }
        }
        return null
    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_SUCCESS = "ARG_SUCCESS"

        @JvmStatic
        fun newInstance(
            type: String, success: Boolean
        ) =
            DoneOldFileGridFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putBoolean(ARG_SUCCESS, success)
                }
            }
    }
}
